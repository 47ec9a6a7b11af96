/*
 * Shows the search layout and keeps its SearchFragment so the search key can either open a fresh
 * search screen or start recognition.
 */
package com.garrilia.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.garrilia.tv.R;
import com.garrilia.tv.ui.fragment.SearchFragment;

import androidx.fragment.app.FragmentActivity;

public class SearchActivity extends FragmentActivity {

    public SearchFragment searchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        // Uses the framework fragment manager, so the fragment is looked up there by its layout
        // id.
        this.searchFragment = (SearchFragment) getFragmentManager().findFragmentById(R.id.search_fragment);
    }

    @Override
    public boolean onSearchRequested() {
        // Depending on the fragment's hasRows() result, either a fresh search screen opens or
        // startRecognition() runs in place.
        if (this.searchFragment.hasRows()) {
            startActivity(new Intent(this, SearchActivity.class));
        } else {
            this.searchFragment.startRecognition();
        }
        return true;
    }
}
