/*
 * Home screen fragment that builds an optional slide row above a main menu of content sections,
 * and previews the focused slide in a player. onActivityCreated attaches a SlidePlayer to the
 * activity's player view and then, through initContent, reads the parental mode and slide list
 * before buildMainMenu sets the adapter. Slide focus changes arrive in onSlidePlaybackChanged,
 * which cancels any queued playback and schedules the new one after one second. Menu picks,
 * whether they come from a row click or the menu presenter, pass through onMenuOption, which stops
 * the preview before opening settings or a section.
 */
package com.garrilia.tv.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.garrilia.entity.SlideInfo;
import com.garrilia.tv.MainApplication;
import com.garrilia.tv.R;
import com.garrilia.tv.player.PlayerView;
import com.garrilia.tv.ui.activity.SettingActivity;

import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import unnamed.MenuOption;
import unnamed.ContentType;
import unnamed.SlideFragment;
import unnamed.ContentRowPresenter;
import unnamed.PlayerListener;
import unnamed.ParentalSettings;
import unnamed.SlidePlayer;
import unnamed.SlidePresenter;
import unnamed.MenuPresenter;
import unnamed.DashboardHost;

public class DashboardFragment extends SlideFragment implements OnItemViewClickedListener, SlidePresenter.Listener, DashboardHost, MenuPresenter.Listener, PlayerListener {

    /**
     * Created on the first slide change and bound to the looper of the calling thread.
     */
    public Handler handler;

    /**
     * Created by initPlayer before initContent, so slide and menu callbacks can use it.
     */
    public SlidePlayer playerController;

    public MainApplication app;

    // Pending slide playback, kept so it can be cancelled
    public Runnable pendingSlideTask;

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Slide items are ignored here; only MenuOption cards act on click.
        if (item instanceof MenuOption) {
            MenuOption action = (MenuOption) item;
            onMenuOption(ContentType.FromValue(action.getId()));
        }
    }

    @Override
    public void onMenuItemSelected(MenuOption menuItem) {
        ContentType contentType = ContentType.FromValue(menuItem.getId());
        onMenuOption(contentType);
    }

    public final void onMenuOption(ContentType contentType) {
        // Playback stops before the null check, so even an id that maps to no ContentType still
        // ends the preview.
        playerController.stop();

        if (contentType == null) {
            return;
        }

        if (contentType == ContentType.SETTING) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            // Settings opens through the activity with request code 5, so the activity receives
            // the result.
            getActivity().startActivityForResult(intent, 5);
        }else {
            openSection(contentType);
        }
    }

    @Override
    public void setPlayerVisible(boolean value) {
        showPlayer(value);
    }

    @Override
    public void onPlayerReady() {}

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onSlidePlaybackChanged(boolean started, SlideInfo slideInfo) {
        if (handler == null) {
            handler = new Handler();
        }

        // Every change cancels the previous delayed play. When moving quickly across slides, only
        // the slide that stays focused for 1000 ms starts playing.
        if (pendingSlideTask != null) {
            handler.removeCallbacks(pendingSlideTask);
        }

        // When playback stops, the player is reset and stopped and no task is queued.
        if (!started) {
            playerController.reset();
            hidePlayer();
            return;
        }

        showSlide(slideInfo);
        playerController.prepare();
        pendingSlideTask = createSlideTask(slideInfo);
        handler.postDelayed(pendingSlideTask, 1000);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onSlideDone() {
        // Posted with no delay, so hidePlayer runs after the current callback returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hidePlayer();
            }
        }, 0 );
    }

    public final Runnable createSlideTask(SlideInfo slideInfo){
        // The slide's content is read when the task runs, not when it is created.
        return () -> playerController.play(slideInfo.getContent());
    }

    public void hidePlayer() {
        playerController.stop();
    }

    @Override
    public void reloadRows() {
        refreshRows();
    }

    /**
     * Slides come from the child or default list depending on childrenMode; with an empty list no
     * slide row is added.
     */
    public final void addSlides(ArrayObjectAdapter row) {
        ArrayObjectAdapter slides = new ArrayObjectAdapter(new SlidePresenter(this));
        List<SlideInfo> slideInfos = (childrenMode
                ? childrenSlides
                : this.slides);

        for (SlideInfo slide: slideInfos) {
            slides.add(slide);
        }

        if (slideInfos.size() <= 0) {
            return;
        }

        // The slide row uses header id 0 with an empty title; the menu row built later uses id 1.
        HeaderItem slideHeader = new HeaderItem(0, "");
        row.add(new ListRow(slideHeader, slides));
    }

    public final void initContent() {
        ParentalSettings parental = new ParentalSettings(getActivity());
        // Children mode applies when the stored parental mode id equals the CHILDREN ordinal.
        childrenMode = (parental.getModeId() == ParentalSettings.ParentalMode.CHILDREN.ordinal());
        // childrenMode and allSlides are set before prepareSlides runs and before addSlides
        // chooses between childrenSlides and slides.
        allSlides = app.getSetting().getSlideInfos();
        prepareSlides();
        buildMainMenu();
    }

    public final void buildMainMenu() {
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new ContentRowPresenter());
        addSlides(adapter);
        HeaderItem mainMenu = new HeaderItem(1, "");

        // The seven cards use ContentType ordinals as ids, which onMenuOption maps back with
        // FromValue.
        ArrayObjectAdapter menuItems = new ArrayObjectAdapter(new MenuPresenter(this));

        menuItems.add(new MenuOption(ContentType.MOVIE.ordinal(),
                getString(R.string.movies).toUpperCase(),
                ContextCompat.getDrawable(getActivity(),R.mipmap.ic_menu_movie)));

        menuItems.add(new MenuOption(ContentType.SHOW.ordinal(),
                getString(R.string.shows).toUpperCase(),
                ContextCompat.getDrawable(getActivity(), R.mipmap.ic_menu_show)));

        menuItems.add(new MenuOption(ContentType.TV.ordinal(),
                getString(R.string.tvs).toUpperCase(),
                ContextCompat.getDrawable(getActivity(), R.mipmap.ic_menu_tv)));

        menuItems.add(new MenuOption(ContentType.RADIO.ordinal(),
                getString(R.string.radio).toUpperCase(),
                ContextCompat.getDrawable(getActivity(), R.mipmap.ic_menu_radio)));

        menuItems.add(new MenuOption(ContentType.DOCUMENT.ordinal(),
                getString(R.string.documentaries).toUpperCase(),
                ContextCompat.getDrawable(getActivity(), R.mipmap.ic_menu_documentary)));

        menuItems.add(new MenuOption(ContentType.MUSIC.ordinal(),
                getString(R.string.concerts).toUpperCase(),
                ContextCompat.getDrawable(getActivity(), R.mipmap.ic_menu_music)));

        menuItems.add(new MenuOption(ContentType.SETTING.ordinal(),
                getString(R.string.preferences).toUpperCase(),
                ContextCompat.getDrawable(getActivity(),R.mipmap.ic_menu_setting)));

        adapter.add(new ListRow(mainMenu, menuItems));
        setAdapter(adapter);
        // The main menu is the last row: row 1 after the slide row, or row 0 with no slides.
        setSelectedPosition(adapter.size() - 1);
    }

    public final void initPlayer() {
        playerController = new SlidePlayer();
        playerController.attach(this, (PlayerView)getActivity().findViewById(R.id.playerview));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // app must be set before initContent, which reads slide settings from it.
        app = (MainApplication) getActivity().getApplication();

        initPlayer();
        initView();
        setOnItemViewClickedListener(this);
        initContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Alert messages are shown and slides resumed on every resume.
        showAds(app.getSetting().getAlertMessages());
        resumeSlides();
    }
}
