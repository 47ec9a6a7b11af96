/*
 * Declares the user name and password text fields that a view binding fills from etUser and
 * etPassword.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.app.DialogFragment;
import android.widget.EditText;

import butterknife.BindView;

import com.garrilia.tv.R;

public class UserDialogFragment extends DialogFragment {

    @BindView(R.id.etPassword)
    public EditText password;

    @BindView(R.id.etUser)
    public EditText user;
}
