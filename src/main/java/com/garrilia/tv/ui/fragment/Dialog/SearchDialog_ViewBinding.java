/*
 * Fills a SearchDialog's search field from the et_search view, throwing if it is missing or not an
 * EditText; unbind keeps the reference.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrilia.tv.R;

public class SearchDialog_ViewBinding implements Unbinder {
    public SearchDialog_ViewBinding(SearchDialog target, View view) {
        target.search = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'search'", EditText.class);
    }

    @Override
    public void unbind() {
    }

}
