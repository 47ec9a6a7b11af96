/*
 * Builds the dialog from the pref-order layout and reads the stored order and direction into the
 * radio buttons. On OK it writes them back and notifies the static OrderListener. onCreateDialog
 * binds the views and creates the settings before LoadOrder runs, because LoadOrder reads both.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrilia.tv.R;

import unnamed.OrderListener;
import unnamed.SortOrder;
import unnamed.SortSettings;

/**
 * Sort-order preferences; the chosen order and direction are saved to SortSettings.
 */
public class PrefeOrderDialgFragment extends DialogFragment {
    /**
     * Both static fields are shared by every instance; newInstance and setOrderListener overwrite
     * them.
     */
    public static Context context;
    public static OrderListener orderListener;
    @BindView(R.id.rbAsc)
    public RadioButton rbAsc;
    @BindView(R.id.rbDesc)
    public RadioButton rbDesc;
    @BindView(R.id.rbLastadded)
    public RadioButton rbLastadded;
    @BindView(R.id.rbTitle)
    public RadioButton rbTitle;
    @BindView(R.id.rbYear)
    public RadioButton rbYear;
    public SortSettings settings;

    public static PrefeOrderDialgFragment newInstance(Context c) {
        PrefeOrderDialgFragment frag = new PrefeOrderDialgFragment();
        context = c;
        return frag;
    }

    /**
     * Any exception is printed and leaves the remaining buttons as they were. A true sort flag
     * means ascending.
     */
    public final void LoadOrder() {
        try {
            switch (SortOrder.GetValue(this.settings.getOrder())) {
                case YEAR:
                    this.rbYear.setChecked(true);
                    break;
                case TITLE:
                    this.rbTitle.setChecked(true);
                    break;
                case LAST_ADDED:
                    this.rbLastadded.setChecked(true);
                    break;
            }
            if (this.settings.getSort()) {
                this.rbAsc.setChecked(true);
            } else {
                this.rbDesc.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This instance method writes the shared static listener, so the change applies to every
     * instance.
     */
    public void setOrderListener(OrderListener orderListener) {
        PrefeOrderDialgFragment.orderListener = orderListener;
    }

    /**
     * Expects setOrderListener to have been called, since onOrderChanged is invoked directly.
     * Takes the first checked order button, or YEAR when none is checked. The direction is
     * ascending only when rbAsc is checked, so with neither direction checked it saves descending.
     * Always returns true.
     */
    public final boolean SaveOrder() {
        SortOrder order = SortOrder.YEAR;
        if (this.rbYear.isChecked()) {
            order = SortOrder.YEAR;
        } else if (this.rbTitle.isChecked()) {
            order = SortOrder.TITLE;
        } else if (this.rbLastadded.isChecked()) {
            order = SortOrder.LAST_ADDED;
        }
        this.settings.setOrder(order.GetID());
        this.settings.setSort(this.rbAsc.isChecked());
        this.settings.save();
        orderListener.onOrderChanged();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_pref_order, null);
        ButterKnife.bind(this, view);
        this.settings = new SortSettings(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The positive button, labelled back, only closes the dialog; the negative one, labelled
        // OK, saves and notifies.
        builder = builder.setView(view).setTitle(R.string.prefs_order).setPositiveButton(R.string.guidedstep_back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PrefeOrderDialgFragment.this.SaveOrder()) {
                    dialog.dismiss();
                }
            }
        });
        LoadOrder();
        return builder.create();
    }
}
