package com.garrilia.tv.ui.fragment.Dialog;

import android.app.DialogFragment;
import android.widget.EditText;

import butterknife.BindView;

public class UserDialogFragment extends DialogFragment {

    @BindView
    public EditText password;

    @BindView
    public EditText user;
}
