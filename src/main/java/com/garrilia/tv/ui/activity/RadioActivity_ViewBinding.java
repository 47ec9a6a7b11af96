/*
 * Copies each view from a source view into the matching field of RadioActivity by id, using
 * ButterKnife's required lookups. A required lookup throws when an id is absent from the layout or
 * has the wrong type. The constructor fills all fourteen fields at once and keeps the target.
 */
package com.garrilia.tv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrilia.tv.R;

public class RadioActivity_ViewBinding implements Unbinder {
    public RadioActivity target;

    /**
     * The string arguments only name the field in the failure message when a required view is
     * missing or has the wrong type.
     */
    public RadioActivity_ViewBinding(RadioActivity target, View source) {
        target.recycler = Utils.findRequiredViewAsType(source, R.id.rv_tv_list, "field 'recycler'", RecyclerView.class);
            target.progressBar = Utils.findRequiredView(source, R.id.loading, "field 'progressBar'");
            target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
            target.categoryView = Utils.findRequiredView(source, R.id.iv_category, "field 'categoryView'");
            target.searchView = Utils.findRequiredView(source, R.id.iv_search, "field 'searchView'");
            target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
            target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvError'", TextView.class);
            target.fragment = Utils.findRequiredView(source, R.id.fragment_player, "field 'fragment'");
            target.tvCurrentNumber = Utils.findRequiredViewAsType(source, R.id.tv_current_number, "field 'tvCurrentNumber'", TextView.class);
            target.tvCurrentTitle = Utils.findRequiredViewAsType(source, R.id.tv_current_title, "field 'tvCurrentTitle'", TextView.class);
            target.flag = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'flag'", ImageView.class);
            target.playButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'playButton'", ImageView.class);
            target.waveImage = Utils.findRequiredViewAsType(source, R.id.iv_audio_wave, "field 'waveImage'", ImageView.class);
            target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        this.target = target;
    }

    @Override
    public void unbind() {
        target = null;
    }
}
