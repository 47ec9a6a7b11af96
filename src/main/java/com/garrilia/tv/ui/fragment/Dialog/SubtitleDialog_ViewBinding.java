/*
 * Fills a SubtitleDialog's five colour buttons, three size buttons and track list from an inflated
 * view by id, checking each one's type. A missing or mistyped view throws at once. The list is
 * bound as ExpandableHeightListView, so the layout must use that class for listView2. unbind does
 * nothing, so the fragment keeps these references after its view is gone.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.garrilia.tv.R;
import com.garrilia.tv.ui.view.ExpandableHeightListView;

import butterknife.internal.Utils;

public class SubtitleDialog_ViewBinding implements Unbinder {
    public SubtitleDialog_ViewBinding(SubtitleDialog fragment, View view) {
        fragment.rbWhite = Utils.findRequiredViewAsType(view, R.id.rbWhite, "field 'rbWhite'", RadioButton.class);
        fragment.rbYellow = Utils.findRequiredViewAsType(view, R.id.rbYellow, "field 'rbYellow'", RadioButton.class);
        fragment.rbGreen = Utils.findRequiredViewAsType(view, R.id.rbGreen, "field 'rbGreen'", RadioButton.class);
        fragment.rbBlue = Utils.findRequiredViewAsType(view, R.id.rbBlue, "field 'rbBlue'", RadioButton.class);
        fragment.rbRed = Utils.findRequiredViewAsType(view, R.id.rbRed, "field 'rbRed'", RadioButton.class);
        fragment.rbSmall = Utils.findRequiredViewAsType(view, R.id.rbSmall, "field 'rbSmall'", RadioButton.class);
        fragment.rbMedium = Utils.findRequiredViewAsType(view, R.id.rbMedium, "field 'rbMedium'", RadioButton.class);
        fragment.rbLarge = Utils.findRequiredViewAsType(view, R.id.rbLarge, "field 'rbLarge'", RadioButton.class);
        fragment.listView = Utils.findRequiredViewAsType(view, R.id.listView2, "field 'listView'", ExpandableHeightListView.class);
    }

    @Override
    public void unbind() {
    }

}
