package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.garrilia.tv.R;

import unnamed.hk;

/**
 * Binds the order dialog's view ids to its fields.
 */
public class PrefeOrderDialgFragment_ViewBinding implements Unbinder {
    public PrefeOrderDialgFragment_ViewBinding(PrefeOrderDialgFragment target, View source) {
        target.rbYear = hk.b(source, R.id.rbYear, "field 'rbYear'", RadioButton.class);
        target.rbTitle = hk.b(source, R.id.rbTitle, "field 'rbTitle'", RadioButton.class);
        target.rbLastadded = hk.b(source, R.id.rbLastadded, "field 'rbLastadded'", RadioButton.class);
        target.rbAsc = hk.b(source, R.id.rbAsc, "field 'rbAsc'", RadioButton.class);
        target.rbDesc = hk.b(source, R.id.rbDesc, "field 'rbDesc'", RadioButton.class);
    }
}
