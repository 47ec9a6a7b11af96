/*
 * Favorites screen that inflates its layout and exposes setEmptyVisible to show or hide the
 * empty-list message.
 */
package com.garrilia.tv.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.garrilia.tv.R;

import androidx.fragment.app.FragmentActivity;

public class FavoriteActivity extends FragmentActivity {
    public View emptyView;

    /**
     * Needs onCreate to have run first, because emptyView is null until then.
     */
    public void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        emptyView = findViewById(R.id.tv_empty);
    }

}
