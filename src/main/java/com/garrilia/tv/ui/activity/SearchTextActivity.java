/*
 * Shows the text search layout and returns true from onSearchRequested, so the search key is
 * consumed without starting anything.
 */
package com.garrilia.tv.ui.activity;

import android.os.Bundle;

import com.garrilia.tv.R;

import androidx.fragment.app.FragmentActivity;

public class SearchTextActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_text);
    }

    @Override
    public boolean onSearchRequested() {
        return true;
    }
}
