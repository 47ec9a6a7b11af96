/*
 * Fills a ReplayDialog's resume and restart radio buttons and its not-ask checkbox from an
 * inflated view by id. Each lookup throws if the view is missing or has another type, and unbind
 * clears nothing.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.garrilia.tv.R;

import butterknife.internal.Utils;

public class ReplayDialog_ViewBinding implements Unbinder {
    public ReplayDialog_ViewBinding(ReplayDialog rep, View view) {
        rep.rbResume = Utils.findRequiredViewAsType(view, R.id.rbResume, "field 'rbResume'", RadioButton.class);
        rep.rbRestart = Utils.findRequiredViewAsType(view, R.id.rbRestart, "field 'rbRestart'", RadioButton.class);
        rep.cbNotAsk = Utils.findRequiredViewAsType(view, R.id.cbNotAsk, "field 'cbNotAsk'", CheckBox.class);
    }

    @Override
    public void unbind() {
    }

}
