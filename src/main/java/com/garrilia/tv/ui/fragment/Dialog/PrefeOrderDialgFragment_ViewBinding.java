/*
 * Assigns the five sort-option radio buttons of PrefeOrderDialgFragment from the inflated layout;
 * ButterKnife.bind reaches this class through its _ViewBinding name. A missing id or a view of
 * another type makes the lookup throw an IllegalStateException naming the field.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.garrilia.tv.R;

import butterknife.internal.Utils;

public class PrefeOrderDialgFragment_ViewBinding implements Unbinder {
    public PrefeOrderDialgFragment_ViewBinding(PrefeOrderDialgFragment target, View source) {
        target.rbYear = Utils.findRequiredViewAsType(source, R.id.rbYear, "field 'rbYear'", RadioButton.class);
        target.rbTitle = Utils.findRequiredViewAsType(source, R.id.rbTitle, "field 'rbTitle'", RadioButton.class);
        target.rbLastadded = Utils.findRequiredViewAsType(source, R.id.rbLastadded, "field 'rbLastadded'", RadioButton.class);
        target.rbAsc = Utils.findRequiredViewAsType(source, R.id.rbAsc, "field 'rbAsc'", RadioButton.class);
        target.rbDesc = Utils.findRequiredViewAsType(source, R.id.rbDesc, "field 'rbDesc'", RadioButton.class);
    }

    @Override
    public void unbind() {
    }
}
