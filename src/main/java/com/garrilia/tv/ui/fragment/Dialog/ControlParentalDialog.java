/*
 * Shows the parental-control options in a dialog, loads them from ParentalSettings when the dialog
 * is built and writes them back when the user confirms. onCreateDialog binds the views, attaches
 * the adult-mode listener and then calls LoadSettings, so the settings and the views are ready
 * before any button is pressed. The remove-to-close box follows the mode: only adult mode lets the
 * user change it, and every other mode forces it on, both when loading and while the user switches
 * modes.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrilia.tv.R;

import unnamed.ParentalSettings;

public class ControlParentalDialog extends DialogFragment {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Created by LoadSettings and then used by SaveSettings, so SaveSettings needs LoadSettings to
     * have run first.
     */
    public ParentalSettings settings;
    @BindView(R.id.cbDominicanContent)
    public CheckBox dominicanContent;
    @BindView(R.id.cbPassword)
    public CheckBox password;
    @BindView(R.id.rbAdult)
    public RadioButton radioButtonAdult;
    @BindView(R.id.rbChildren)
    public RadioButton radioButtonChildren;
    @BindView(R.id.rbNormal)
    public RadioButton radioButtonNormal;
    @BindView(R.id.cbRemove)
    public CheckBox removeToClose;

    public static ControlParentalDialog newInstance(Context c) {
        ControlParentalDialog fragment = new ControlParentalDialog();
        appContext = c;
        return fragment;
    }

    /**
     * Must run after the views are bound. Example: for a stored children mode, rbChildren is
     * checked and the remove-to-close box ends up disabled and checked, whatever flag was stored.
     */
    public final void LoadSettings() {
        this.settings = new ParentalSettings(getActivity());
        this.removeToClose.setChecked(true);
        switch (ParentalSettings.ParentalMode.FromValue(this.settings.getModeId())) {
            case NORMAL:
                this.radioButtonNormal.setChecked(true);
                break;
            case CHILDREN:
                this.radioButtonChildren.setChecked(true);
                break;
            case ADULT:
                this.radioButtonAdult.setChecked(true);
                break;
        }
        this.removeToClose.setChecked(this.settings.isRemoveToClose());
        // Only the adult mode lets the user change this option.
        this.removeToClose.setEnabled(this.settings.getModeId() == ParentalSettings.ParentalMode.ADULT.ordinal());
        // Both checks compare the stored id with ADULT's ordinal, so the id is read as the enum
        // position. For any other mode, the stored flag loaded above is replaced with checked.
        if (this.settings.getModeId() != ParentalSettings.ParentalMode.ADULT.ordinal()) {
            this.removeToClose.setChecked(true);
        }
        // The box works the other way round from the stored value: checked means the password is
        // in use.
        this.password.setChecked(!this.settings.isPasswordDisabled());
        this.dominicanContent.setChecked(this.settings.isDominicanContent());
    }

    /**
     * Takes the mode from the first checked radio button and falls back to NORMAL when none is
     * checked. Returns what ParentalSettings.save reports, and the OK handler uses that to decide
     * whether to dismiss.
     */
    public final boolean SaveSettings() {
        ParentalSettings.ParentalMode parental = ParentalSettings.ParentalMode.NORMAL;
        if (this.radioButtonNormal.isChecked()) {
            parental = ParentalSettings.ParentalMode.NORMAL;
        } else if (this.radioButtonChildren.isChecked()) {
            parental = ParentalSettings.ParentalMode.CHILDREN;
        } else if (this.radioButtonAdult.isChecked()) {
            parental = ParentalSettings.ParentalMode.ADULT;
        }
        this.settings.setDominicanContent(this.dominicanContent.isChecked());
        return this.settings.save(this.removeToClose.isChecked(), !this.password.isChecked(), parental);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_dialog_control_parental, null);
        ButterKnife.bind(this, v);
        // The back key and touches outside the dialog do not close it; only its buttons do.
        setCancelable(false);
        this.radioButtonAdult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Leaving adult mode disables the option and checks it, matching what
                // LoadSettings enforces on open.
                ControlParentalDialog.this.removeToClose.setEnabled(isChecked);
                if (!isChecked) {
                    ControlParentalDialog.this.removeToClose.setChecked(true);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The positive button, labelled with the cancel text, only closes the dialog; the negative
        // one, labelled OK, saves.
        builder = builder.setView(v).setTitle(R.string.parental_control_description).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ControlParentalDialog.this.SaveSettings()) {
                    dialog.dismiss();
                }
            }
        });
        // Runs after the listener is attached, so checking the adult button here fires that
        // listener. The enable and check steps inside LoadSettings run afterwards and set the
        // final state.
        LoadSettings();
        return builder.create();
    }
}
