/*
 * Shows a text field in an alert dialog and hands its text to a listener given at creation. Both
 * the ok button and any editor action on the field submit the text, then close the dialog.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrilia.tv.R;

public class SearchDialog extends DialogFragment {

    @BindView(R.id.et_search)
    public EditText search;
    public OnSearchListener listener;


    public interface OnSearchListener {
        void onSearch(String query);
    }


    /**
     * Only the listener is kept, and submitSearch calls it without a null check, so cb must not be
     * null.
     */
    public static SearchDialog newInstance(Context context, OnSearchListener cb) {
        SearchDialog result = new SearchDialog();
        result.listener = cb;
        return result;
    }

    /**
     * Passes the field's current text as it stands, which may be empty.
     */
    public final void submitSearch() {
        this.listener.onSearch(this.search.getText().toString());
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override 
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_tv_seach_dialog, null);
        ButterKnife.bind(this, view);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view).setTitle(R.string.search_channel_title).setPositiveButton(R.string.ok, (dialog, id) -> {
            SearchDialog.this.submitSearch();
            dialog.dismiss();
        });
        // Focus goes to the field so typing can start at once; the listener below returns true, so
        // it consumes every editor action.
        this.search.setFocusableInTouchMode(true);
        this.search.requestFocus();
        this.search.setOnEditorActionListener((v, actionId, event) -> {
            SearchDialog.this.submitSearch();
            SearchDialog.this.dismiss();
            return true;
        });
        return builder.create();
    }

}
