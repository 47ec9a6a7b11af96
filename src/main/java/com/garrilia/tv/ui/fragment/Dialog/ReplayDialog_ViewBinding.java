package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.garrilia.tv.R;

import unnamed.ViewUtils;

public class ReplayDialog_ViewBinding implements Unbinder {
    public ReplayDialog_ViewBinding(ReplayDialog rep, View view) {
        rep.rbResume = ViewUtils.findRequiredView(view, R.id.rbResume, "field 'rbResume'", RadioButton.class);
        rep.rbRestart = ViewUtils.findRequiredView(view, R.id.rbRestart, "field 'rbRestart'", RadioButton.class);
        rep.cbNotAsk = ViewUtils.findRequiredView(view, R.id.cbNotAsk, "field 'cbNotAsk'", CheckBox.class);
    }

}
