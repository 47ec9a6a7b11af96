package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.garrilia.tv.R;

import unnamed.hk;

/**
 * Binds each layout view id to its field on the dialog.
 */
public class ControlParentalDialog_ViewBinding implements Unbinder {
    public ControlParentalDialog_ViewBinding(ControlParentalDialog target, View source) {
        target.radioButtonNormal = hk.b(source, R.id.rbNormal, "field 'radioButtonNormal'", RadioButton.class);
        target.radioButtonChildren = hk.b(source, R.id.rbChildren, "field 'radioButtonChildren'", RadioButton.class);
        target.radioButtonAdult = hk.b(source, R.id.rbAdult, "field 'radioButtonAdult'", RadioButton.class);
        target.removeToClose = hk.b(source, R.id.cbRemove, "field 'removeToClose'", CheckBox.class);
        target.password = hk.b(source, R.id.cbPassword, "field 'password'", CheckBox.class);
        target.dominicanContent = hk.b(source, R.id.cbDominicanContent, "field 'dominicanContent'", CheckBox.class);
    }
}
