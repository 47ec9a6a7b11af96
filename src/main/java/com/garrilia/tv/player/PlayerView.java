/*
 * Custom RelativeLayout that embeds the player layout together with its own PlayerPresenter, so
 * the player can sit inside another screen. In the layout editor it only shows a placeholder logo.
 * At run time every constructor ends in initView, which inflates the player layout into this view
 * and then binds the presenter to the inflated children. It also passes title, channel number and
 * flag views that PlayerActivity does not.
 */
package com.garrilia.tv.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.util.Util;
import com.hmomeni.verticalslider.VerticalSlider;
import com.garrilia.tv.R;

import unnamed.PlayerHost;
import unnamed.PlayerPresenter;

@TargetApi(16)
public final class PlayerView extends RelativeLayout implements PlayerHost {

    /**
     * Stays null when the view is built in edit mode, because initPresenter only runs on the
     * run-time path.
     */
    public PlayerPresenter presenter;


    public PlayerPresenter getPresenter() {
        return presenter;
    }

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public static void setEditModeLogo(Resources resources, ImageView imageView) {
        imageView.setImageDrawable(resources.getDrawable(R.drawable.exo_edit_mode_logo));
        imageView.setBackgroundColor(resources.getColor(R.color.exo_edit_mode_background_color));
    }

    /**
     * Uses the API 23 overloads that take a theme; passing null applies no theme.
     */
    @TargetApi(23) public static void setEditModeLogoApi23(Resources resources, ImageView imageView) {
        imageView.setImageDrawable(resources.getDrawable(R.drawable.exo_edit_mode_logo, null));
        imageView.setBackgroundColor(resources.getColor(R.color.exo_edit_mode_background_color, null));
    }

    /**
     * Initialise the controller
     */
    public void initPresenter() {
        presenter = new PlayerPresenter(true);
        presenter.attachView(this);
        // Must run after the layout is inflated into this view, because every findViewById here
        // searches this view's children.
        presenter.bindViews((ExoPlayerView) findViewById(R.id.player_view),
                findViewById(R.id.llWait),
                (TextView) findViewById(R.id.tv_info_player),
                (FrameLayout) findViewById(R.id.root),
                findViewById(R.id.title_layout),
                (TextView) findViewById(R.id.tv_title_tv),
                (TextView) findViewById(R.id.tv_number),
                (ImageView) findViewById(R.id.tv_iv_flag),
                (VerticalSlider) findViewById(R.id.verticalSlider),
                (TextView) findViewById(R.id.volumeProgressText)
        );
    }

    public void initLayout(Context context) {
        // The inflated layout is attached with this view as its parent, which is what lets
        // initPresenter find its children.
        LayoutInflater.from(context).inflate(R.layout.player_activity, this);
        initPresenter();
    }

    public void initView(Context context, AttributeSet attrs) {
        // In the layout editor no presenter or player is created; a logo filling the whole view is
        // added instead.
        if (isInEditMode()) {
            ImageView logo = new ImageView(getContext(), attrs);
            if (Util.SDK_INT >= 23) {
                setEditModeLogoApi23(getResources(), logo);
            } else {
                setEditModeLogo(getResources(), logo);
            }
            logo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(logo);
        } else {
            initLayout(context);
        }
    }

    @Override public Context getViewContext() {
        return getContext();
    }

    @Override public void setLogoVisible(boolean visible) {

    }

    @Override public void setNextViewVisible(boolean visible) {

    }

}
