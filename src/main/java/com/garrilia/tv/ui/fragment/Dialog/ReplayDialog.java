/*
 * Asks whether playback should resume or restart, prefilled from ReplaySettings, and reports the
 * answer, or a cancel, to a ReplayListener. The caller sets the static dontAskAgain flag, which
 * relabels the check box. It also makes saveChoice store the answer even when the box is
 * unchecked, so a stored not-ask setting can be turned back off.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrilia.tv.R;

import unnamed.ReplayListener;
import unnamed.ReplaySettings;

public class ReplayDialog extends DialogFragment {
    /**
     * Static, so a value set through any instance holds for all later instances until it is set
     * again.
     */
    public static boolean dontAskAgain;
    public ReplaySettings settings;
    public Context context;
    @BindView(R.id.cbNotAsk)
    public CheckBox cbNotAsk;
    public ReplayListener listener;
    @BindView(R.id.rbRestart)
    public RadioButton rbRestart;
    @BindView(R.id.rbResume)
    public RadioButton rbResume;

    public static ReplayDialog newInstance(Context c) {
        ReplayDialog frag = new ReplayDialog();
        frag.context = c;
        return frag;
    }

    /**
     * Example: with the box unchecked and dontAskAgain false, nothing is stored, yet the listener
     * still gets the choice. With dontAskAgain true and the box unchecked, notAsk is stored as
     * false. The listener gets true for resume and false for restart.
     */
    public final void saveChoice() {
        try {
            if (this.cbNotAsk.isChecked() || dontAskAgain) {
                this.settings.setNotAsk(this.cbNotAsk.isChecked());
                this.settings.setResume(this.rbResume.isChecked());
                this.settings.save();
            }
            if (this.listener != null) {
                this.listener.onReplaySelected(this.rbResume.isChecked());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(ReplayListener listener) {
        this.listener = listener;
    }

    public void setDontAskAgain(boolean b) {
        dontAskAgain = b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_dialog_replay, null);
        ButterKnife.bind(this, v);
        this.settings = new ReplaySettings(getActivity());
        this.cbNotAsk.setChecked(this.settings.isNotAsk());
        // Checked first so that one button is set before the stored preference picks one. The
        // chosen button also takes focus, so the remote starts on it.
        this.rbResume.setChecked(true);
        if (this.settings.isResume()) {
            this.rbResume.setChecked(true);
            this.rbResume.requestFocus();
        } else {
            this.rbRestart.setChecked(true);
            this.rbRestart.requestFocus();
        }
        if (dontAskAgain) {
            this.cbNotAsk.setText(getString(R.string.askAgain));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Every back-key event calls onReplayCancelled, without checking the key action. Returning
        // false leaves the event to the dialog's own handling.
        builder = builder.setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && ReplayDialog.this.listener != null) {
                    ReplayDialog.this.listener.onReplayCancelled();
                }
                return false;
            }
        });
        // Cancel closes the dialog first and then notifies; OK stores the choice before closing.
        builder.setView(v).setTitle(R.string.player_option).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (ReplayDialog.this.listener != null) {
                    ReplayDialog.this.listener.onReplayCancelled();
                }
            }
        }).setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ReplayDialog.this.saveChoice();
                dialog.dismiss();
            }
        });
        return builder.create();
    }
}
