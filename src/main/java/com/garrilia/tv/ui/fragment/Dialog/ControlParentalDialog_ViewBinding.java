/*
 * Binds each annotated field of ControlParentalDialog to its view in the inflated layout.
 * ButterKnife.bind finds this class from the target's name plus the _ViewBinding suffix and calls
 * this constructor.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.garrilia.tv.R;

import butterknife.internal.Utils;

public class ControlParentalDialog_ViewBinding implements Unbinder {
    public ControlParentalDialog_ViewBinding(ControlParentalDialog target, View source) {
        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing or the view has another type, so the layout and these fields must change
        // together.
        target.radioButtonNormal = Utils.findRequiredViewAsType(source, R.id.rbNormal, "field 'radioButtonNormal'", RadioButton.class);
        target.radioButtonChildren = Utils.findRequiredViewAsType(source, R.id.rbChildren, "field 'radioButtonChildren'", RadioButton.class);
        target.radioButtonAdult = Utils.findRequiredViewAsType(source, R.id.rbAdult, "field 'radioButtonAdult'", RadioButton.class);
        target.removeToClose = Utils.findRequiredViewAsType(source, R.id.cbRemove, "field 'removeToClose'", CheckBox.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.cbPassword, "field 'password'", CheckBox.class);
        target.dominicanContent = Utils.findRequiredViewAsType(source, R.id.cbDominicanContent, "field 'dominicanContent'", CheckBox.class);
    }

    @Override
    public void unbind() {
    }
}
