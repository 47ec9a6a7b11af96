/*
 * Lets the user pick a subtitle track from a list, a text colour from five radio buttons and a
 * size from three, and writes the choices into player settings. A factory loads the settings into
 * static fields. onCreateDialog fills the list from options, then setupRadioButtons checks the
 * controls that match the settings. The button labelled ok runs saveSettings, which reads the
 * controls back, stores them if saving is on, and passes them to the listener.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrilia.tv.R;
import com.garrilia.tv.ui.view.ExpandableHeightListView;

import java.util.ArrayList;

import unnamed.PlayerSettings;
import unnamed.ResultCallback;
import unnamed.SettingsManager;
import unnamed.SubtitleSize;

public class SubtitleDialog extends DialogFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * These are static, so every instance shares the settings and prefs last loaded by either
     * factory, and each factory call replaces them.
     */
    public static PlayerSettings subtitleConfig;
    public static SettingsManager subtitlePrefs;

    @BindView(R.id.listView2)
    public ExpandableHeightListView listView;

    @BindView(R.id.rbBlue)
    public RadioButton rbBlue;

    @BindView(R.id.rbGreen)
    public RadioButton rbGreen;

    @BindView(R.id.rbLarge)
    public RadioButton rbLarge;

    @BindView(R.id.rbMedium)
    public RadioButton rbMedium;

    @BindView(R.id.rbRed)
    public RadioButton rbRed;

    @BindView(R.id.rbSmall)
    public RadioButton rbSmall;

    @BindView(R.id.rbWhite)
    public RadioButton rbWhite;

    @BindView(R.id.rbYellow)
    public RadioButton rbYellow;
    /**
     * Also static: whether saveSettings writes to prefs, taken from whichever factory ran last.
     */
    public static boolean saveToPrefs;
    /**
     * ARGB value of the last colour button to be checked; it is zero until onCheckedChanged runs,
     * and saveSettings treats zero as yellow.
     */
    public int selectedColor;
    public ResultCallback listener;
    /**
     * Track names for the list. They must be set through setOptions before the dialog is created,
     * because the adapter and the index check both read them.
     */
    public ArrayList<String> options;

    public static SubtitleDialog newInstance(Context context) {
        SubtitleDialog result = new SubtitleDialog();
        subtitlePrefs = new SettingsManager(context);
        subtitleConfig = subtitlePrefs.getSettings();
        saveToPrefs = true;
        return result;
    }

    /**
     * Starts from the stored settings and overrides the track index, colour and size in memory
     * only; nothing is written until saveSettings runs with savePrefs true.
     */
    public static SubtitleDialog newInstanceWithSettings(Context context, int textPosition, boolean savePrefs, int textColor, int textSize) {
        SubtitleDialog result = new SubtitleDialog();
        subtitlePrefs = new SettingsManager(context);
        subtitleConfig = subtitlePrefs.getSettings();
        subtitleConfig.setSubtitleIndex(textPosition);
        subtitleConfig.setColor(textColor);
        subtitleConfig.setSize(textSize);
        saveToPrefs = savePrefs;
        return result;
    }

    public final void saveSettings() {
        try {
            // no colour picked: fall back to yellow
            if (this.selectedColor == 0) {
                this.selectedColor = Color.YELLOW;
            }
            this.subtitleConfig.setColor(this.selectedColor);
            // Size is stored as the enum ordinal. If no size button is checked, the previous size
            // stays.
            if (this.rbSmall.isChecked()) {
                this.subtitleConfig.setSize(SubtitleSize.SMALL.ordinal());
            } else if (this.rbMedium.isChecked()) {
                this.subtitleConfig.setSize(SubtitleSize.MEDIUM.ordinal());
            } else if (this.rbLarge.isChecked()) {
                this.subtitleConfig.setSize(SubtitleSize.LARGE.ordinal());
            }
            // When no row is checked this is ListView.INVALID_POSITION (-1), and that value is
            // stored.
            this.subtitleConfig.setSubtitleIndex(this.listView.getCheckedItemPosition());
            if (this.saveToPrefs) {
                this.subtitlePrefs.applySettings(this.subtitleConfig);
            }
            // The listener receives the same settings object that was just filled in.
            if (this.listener != null) {
                this.listener.onResult(this.subtitleConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(ResultCallback callback) {
        this.listener = callback;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    /**
     * Listeners are attached before any button is checked, so checking the stored colour's button
     * also runs onCheckedChanged and sets selectedColor. Without that order, pressing ok without
     * touching a colour would save yellow.
     */
    public final void setupRadioButtons() {
        try {
            this.rbWhite.setOnCheckedChangeListener(this);
            this.rbYellow.setOnCheckedChangeListener(this);
            this.rbGreen.setOnCheckedChangeListener(this);
            this.rbBlue.setOnCheckedChangeListener(this);
            this.rbRed.setOnCheckedChangeListener(this);
            // Zero means no colour is stored, so yellow is used and written back into the
            // settings.
            if (this.subtitleConfig.getColor() == 0) {
                this.subtitleConfig.setColor(Color.YELLOW);
            }
            // colours are ARGB ints: blue, green, red, yellow, white
            switch (this.subtitleConfig.getColor()) {
                // A colour other than these five checks no button, and selectedColor then stays
                // zero.
                case Color.BLUE:
                    this.rbBlue.setChecked(true);
                    this.rbBlue.requestFocus();
                    break;
                case Color.GREEN:
                    this.rbGreen.setChecked(true);
                    this.rbGreen.requestFocus();
                    break;
                case Color.RED:
                    this.rbRed.setChecked(true);
                    this.rbRed.requestFocus();
                    break;
                case Color.YELLOW:
                    this.rbYellow.setChecked(true);
                    this.rbYellow.requestFocus();
                    break;
                case Color.WHITE:
                    this.rbWhite.setChecked(true);
                    this.rbWhite.requestFocus();
                    break;
            }
            // An index past the end of options, e.g. index 4 with three options (last index 2),
            // checks row 1 instead.
            if (this.options.size() - 1 < this.subtitleConfig.getSubtitleIndex()) {
                this.listView.setItemChecked(1, true);
            } else {
                this.listView.setItemChecked(this.subtitleConfig.getSubtitleIndex(), true);
            }
            // Only sizes below -1 are replaced with the medium id; -1 itself goes on to GetValue.
            if (this.subtitleConfig.getSize() < -1) {
                this.subtitleConfig.setSize(SubtitleSize.MEDIUM.GetID());
            }
            switch (SubtitleSize.GetValue(this.subtitleConfig.getSize())) {
                case SMALL:
                    this.rbSmall.setChecked(true);
                    break;
                case MEDIUM:
                    this.rbMedium.setChecked(true);
                    break;
                case LARGE:
                    this.rbLarge.setChecked(true);
                    break;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onCheckedChanged(CompoundButton radioButton, boolean isChecked) {
        if (!isChecked) {
           return;
        }
        int checked = radioButton.getId();
        int color;
        switch (checked) {
            case R.id.rbBlue:
                color = Color.BLUE;
                break;
            case R.id.rbGreen:
                color = Color.GREEN;
                break;
            case R.id.rbRed:
                color = Color.RED;
                break;
            case R.id.rbWhite:
                color = Color.WHITE;
                break;
            case R.id.rbYellow:
                color = Color.YELLOW;
                break;
            default:
                return;
        }
        this.selectedColor = color;
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override 
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_subtitle, null);
        ButterKnife.bind(this, view);
        // options must be set by now. Single-choice mode makes getCheckedItemPosition in
        // saveSettings report one row.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.list_item_check, this.options);
        this.listView.setAdapter(adapter);
        this.listView.setItemsCanFocus(false);
        this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.listView.setExpanded(true);
        // This runs after binding and after the adapter is set, because it needs both the buttons
        // and the row count.
        setupRadioButtons();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The back key does not cancel this dialog.
        builder.setCancelable(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override 
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        // The positive slot carries the cancel label and only dismisses; the negative slot carries
        // the ok label and saves before dismissing.
        builder.setView(view).setTitle(R.string.subtitle_option).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override 
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override 
            public void onClick(DialogInterface dialog, int id) {
                SubtitleDialog.this.saveSettings();
                dialog.dismiss();
            }
        });
        return builder.create();
    }

}
