package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.garrilia.tv.R;

import unnamed.ViewUtils;

public class UserDialogFragment_ViewBinding implements Unbinder {
    public UserDialogFragment_ViewBinding(UserDialogFragment target, View view) {
        target.user = ViewUtils.findRequiredView(view, R.id.etUser, "field 'user'", EditText.class);
        target.password = ViewUtils.findRequiredView(view, R.id.etPassword, "field 'password'", EditText.class);
    }

}
