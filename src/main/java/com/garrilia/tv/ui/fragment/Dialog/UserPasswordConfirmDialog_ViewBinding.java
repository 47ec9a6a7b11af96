/*
 * Fills a UserPasswordConfirmDialog's user field, user label and password field from the inflated
 * view by id, throwing if any is missing or of the wrong type. unbind releases nothing, so the
 * references outlive the view.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garrilia.tv.R;

import butterknife.internal.Utils;

public class UserPasswordConfirmDialog_ViewBinding implements Unbinder {
    public UserPasswordConfirmDialog_ViewBinding(UserPasswordConfirmDialog dialog, View view) {
        dialog.user = Utils.findRequiredViewAsType(view, R.id.etUser, "field 'user'", EditText.class);
        dialog.tvUser = Utils.findRequiredViewAsType(view, R.id.tvUser, "field 'tvUser'", TextView.class);
        dialog.password = Utils.findRequiredViewAsType(view, R.id.etPassword, "field 'password'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
