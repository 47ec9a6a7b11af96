package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.garrilia.tv.R;

import unnamed.ViewUtils;

public class SearchDialog_ViewBinding implements Unbinder {
    public SearchDialog_ViewBinding(SearchDialog target, View view) {
        target.search = ViewUtils.findRequiredView(view, R.id.et_search, "field 'search'", EditText.class);
    }

}
