package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garrilia.tv.R;
import com.garrilia.tv.ui.view.ExpandableHeightListView;

import unnamed.hk;

/**
 * Binds the episode dialog's view ids to its fields.
 */
public class EpisodeOptionDialog_ViewBinding implements Unbinder {
    public EpisodeOptionDialog_ViewBinding(EpisodeOptionDialog target, View source) {
        target.listView = hk.b(source, R.id.lv_episode_option, "field 'listView'", ExpandableHeightListView.class);
        target.tvRatingTitle = hk.b(source, R.id.tv_rating_title, "field 'tvRatingTitle'", TextView.class);
        target.tvRating = hk.b(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
        target.tvTitle = hk.b(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ratingBar = hk.b(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    }
}
