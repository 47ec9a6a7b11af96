/*
 * Dialog fragment that shows the terms text from string resources as HTML in a WebView, with an OK
 * button that dismisses it.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrilia.tv.R;

/**
 * The terms of use of the service, in a WebView.
 */
public class TermsDialog extends DialogFragment {
    @BindView(R.id.wb_terms)
    public WebView webView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_terms, null);
        // Binding has to come before loadData, because webView stays null until ButterKnife sets
        // it from the inflated view.
        ButterKnife.bind(this, view);
        // The resource string is rendered as UTF-8 HTML, so markup in it shows as formatting.
        webView.loadData(getString(R.string.terms_text), "text/html; charset=utf-8", "UTF-8");
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(R.string.terms)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
