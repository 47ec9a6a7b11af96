/*
 * Details screen that only inflates details_fragment and opens SearchActivity when search is
 * requested, returning true to mark the request as handled.
 */
package com.garrilia.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.garrilia.tv.R;

import androidx.fragment.app.FragmentActivity;

public class DetailsActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_fragment);
    }
    @Override
    public boolean onSearchRequested() {
        startActivity(new Intent(this, SearchActivity.class));
        return true;
    }
}
