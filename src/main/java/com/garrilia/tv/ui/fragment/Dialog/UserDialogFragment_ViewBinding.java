/*
 * Fills a UserDialogFragment's user and password fields from the etUser and etPassword views,
 * throwing if either is missing or not an EditText. unbind keeps both references.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.garrilia.tv.R;

import butterknife.internal.Utils;

public class UserDialogFragment_ViewBinding implements Unbinder {
    public UserDialogFragment_ViewBinding(UserDialogFragment target, View view) {
        target.user = Utils.findRequiredViewAsType(view, R.id.etUser, "field 'user'", EditText.class);
        target.password = Utils.findRequiredViewAsType(view, R.id.etPassword, "field 'password'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
