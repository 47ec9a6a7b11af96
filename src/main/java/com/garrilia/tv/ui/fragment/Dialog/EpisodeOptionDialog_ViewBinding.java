/*
 * Fills the five annotated view fields of EpisodeOptionDialog from the inflated layout.
 * ButterKnife.bind reaches this constructor through the class name. Each lookup throws an
 * IllegalStateException naming the field if its id is absent or the view has a different type.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garrilia.tv.R;
import com.garrilia.tv.ui.view.ExpandableHeightListView;

import butterknife.internal.Utils;

public class EpisodeOptionDialog_ViewBinding implements Unbinder {
    public EpisodeOptionDialog_ViewBinding(EpisodeOptionDialog target, View source) {
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_episode_option, "field 'listView'", ExpandableHeightListView.class);
        target.tvRatingTitle = Utils.findRequiredViewAsType(source, R.id.tv_rating_title, "field 'tvRatingTitle'", TextView.class);
        target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    }

    @Override
    public void unbind() {
    }
}
