package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.garrilia.tv.R;
import com.garrilia.tv.ui.view.ExpandableHeightListView;

import unnamed.ViewUtils;

public class SubtitleDialog_ViewBinding implements Unbinder {
    public SubtitleDialog_ViewBinding(SubtitleDialog fragment, View view) {
        fragment.rbWhite = ViewUtils.findRequiredView(view, R.id.rbWhite, "field 'rbWhite'", RadioButton.class);
        fragment.rbYellow = ViewUtils.findRequiredView(view, R.id.rbYellow, "field 'rbYellow'", RadioButton.class);
        fragment.rbGreen = ViewUtils.findRequiredView(view, R.id.rbGreen, "field 'rbGreen'", RadioButton.class);
        fragment.rbBlue = ViewUtils.findRequiredView(view, R.id.rbBlue, "field 'rbBlue'", RadioButton.class);
        fragment.rbRed = ViewUtils.findRequiredView(view, R.id.rbRed, "field 'rbRed'", RadioButton.class);
        fragment.rbSmall = ViewUtils.findRequiredView(view, R.id.rbSmall, "field 'rbSmall'", RadioButton.class);
        fragment.rbMedium = ViewUtils.findRequiredView(view, R.id.rbMedium, "field 'rbMedium'", RadioButton.class);
        fragment.rbLarge = ViewUtils.findRequiredView(view, R.id.rbLarge, "field 'rbLarge'", RadioButton.class);
        fragment.listView = ViewUtils.findRequiredView(view, R.id.listView2, "field 'listView'", ExpandableHeightListView.class);
    }

}
