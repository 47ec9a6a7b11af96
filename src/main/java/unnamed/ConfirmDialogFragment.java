/*
 * The factory keeps the listener and the optional button label in fields, while the text comes
 * from the fragment arguments set by the caller. onCreateDialog builds an AlertDialog from both.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.garrilia.tv.R;

/**
 * Shows the "message" argument with a positive button (its label, or OK) and a cancel button,
 * reporting the choice to the listener.
 */
public class ConfirmDialogFragment extends DialogFragment {
    public DialogListener listener;
    public String positiveLabel;

    public static ConfirmDialogFragment newInstance(DialogListener listener, boolean showLogin) {
        return newInstance(listener, showLogin, null);
    }

    public static ConfirmDialogFragment newInstance(DialogListener listener, boolean showLogin, String label) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.listener = listener;
        // The custom label is used only when showLogin is true; otherwise the positive button
        // falls back to the OK string.
        dialog.positiveLabel = showLogin ? label : null;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments or no "message" entry, the dialog shows only its title and buttons.
        String message = getArguments() != null ? getArguments().getString("message") : null;
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.alert)
                .setMessage(message)
                .setPositiveButton(positiveLabel != null ? positiveLabel : getString(R.string.ok),
                        (dialog, which) -> listener.onPositive())
                .setNegativeButton(R.string.cancel, (dialog, which) -> listener.onNegative())
                .create();
    }
}
