/*
 * Fills a TermsDialog's web view field from the wb_terms view, throwing if it is missing or not a
 * WebView; unbind releases nothing.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.garrilia.tv.R;

import butterknife.internal.Utils;

public class TermsDialog_ViewBinding implements Unbinder {
    public TermsDialog_ViewBinding(TermsDialog dialog, View view) {
        dialog.webView = Utils.findRequiredViewAsType(view, R.id.wb_terms, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
    }
}
