/*
 * Asks for the stored user's password in an alert dialog, checks it against the one kept in user
 * preferences, and reports the outcome to a static listener. onCreateDialog binds the views,
 * creates the preferences helper, wires both the confirm button and the password field's editor
 * action to confirmPassword, then fills the form with populateUser.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrilia.tv.R;

import unnamed.UserListener;
import unnamed.UserPreferences;

public class UserPasswordConfirmDialog extends DialogFragment {

    public Context context;
    /**
     * Static, so the listener from the most recent newInstance call serves every instance.
     */
    public static UserListener callback;
    public UserPreferences accountHelper;

    @BindView(R.id.etPassword)
    public EditText password;

    @BindView(R.id.tvUser)
    public TextView tvUser;

    @BindView(R.id.etUser)
    public EditText user;

    public static UserPasswordConfirmDialog newInstance(Context context, UserListener cb) {
        UserPasswordConfirmDialog result = new UserPasswordConfirmDialog();
        result.context = context;
        callback = cb;
        return result;
    }

    /**
     * Needs accountHelper from onCreateDialog and a non-null callback. The comparison is exact, so
     * an empty entry matches only an empty stored password.
     */
    public final boolean confirmPassword() {
        if (this.password.getText().toString().equals(this.accountHelper.getUser().getPassword())) {
            callback.onLoginSuccess(this.accountHelper.getUser());
            // On a match the dialog closes itself. The confirm button closes the alert dialog
            // either way, so after a mismatch it stays open only when reached from the editor
            // action.
            dismiss();
            return true;
        }
       callback.onLoginError(getString(R.string.user_password_no_match));
        // Returning false leaves the editor action to the field's normal handling.
        return false;
    }

    public final void populateUser() {
        this.user.setText(this.accountHelper.getUser().getName());
        this.password.setText("");
        // With a stored name, the user fields are hidden and focus moves to the password; with an
        // empty name they stay visible and show it empty.
        if (!TextUtils.isEmpty(this.accountHelper.getUser().getName())) {
            this.password.requestFocus();
            this.tvUser.setVisibility(View.GONE);
            this.user.setVisibility(View.GONE);
        }
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override 
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_user, null);
        ButterKnife.bind(this, view);
        // Must be created before populateUser and before any confirm, since both read the user
        // from it.
        this.accountHelper = new UserPreferences(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view).setTitle(R.string.user_password_confirm).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override 
            public void onClick(DialogInterface dialog, int id) {
                UserPasswordConfirmDialog.this.confirmPassword();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override 
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        this.password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override 
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                return UserPasswordConfirmDialog.this.confirmPassword();
            }
        });
        populateUser();
        return builder.create();
    }

}
