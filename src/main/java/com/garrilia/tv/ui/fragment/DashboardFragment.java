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

import unnamed.RowPresenter;
import unnamed.ContentRow;
import unnamed.MenuOption;
import unnamed.BaseItemAdapter;
import unnamed.ItemClickListener;
import unnamed.ContentType;
import unnamed.BaseDashboardFragment;
import unnamed.RowListPresenter;
import unnamed.PlayerListener;
import unnamed.ParentalSettings;
import unnamed.ItemAdapter;
import unnamed.SlidePlayer;
import unnamed.SlidePresenter;
import unnamed.ItemPresenter;
import unnamed.MenuPresenter;
import unnamed.RowHeader;
import unnamed.DrawableUtil;
import unnamed.RowItem;
import unnamed.DashboardHost;

public class DashboardFragment extends BaseDashboardFragment implements ItemClickListener, SlidePresenter.Listener, DashboardHost, MenuPresenter.Listener, PlayerListener {

    public Handler handler;

    public SlidePlayer playerController;

    public MainApplication app;

    // Pending slide playback, kept so it can be cancelled
    public Runnable pendingSlideTask;

    @Override
    public void onItemClicked(ItemPresenter.Holder itemViewHolder, Object item, RowPresenter.Holder rowViewHolder, RowItem row) {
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

    /**
     * Any menu choice stops slide playback first, including a null type that is otherwise ignored.
     */
    public final void onMenuOption(ContentType contentType) {
        playerController.stop();

        if (contentType == null) {
            return;
        }

        if (contentType == ContentType.SETTING) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            // Request code 5 identifies the settings screen result for the hosting activity.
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
        // The handler is created lazily on first use, on the thread delivering this callback.
        if (handler == null) {
            handler = new Handler();
        }

        // Cancelling before anything else stops a slide that was scheduled earlier from starting
        // after a newer change or a stop.
        if (pendingSlideTask != null) {
            handler.removeCallbacks(pendingSlideTask);
        }

        if (!started) {
            playerController.reset();
            hidePlayer();
            return;
        }

        showSlideInfo(slideInfo);
        playerController.prepare();
        pendingSlideTask = createSlideTask(slideInfo);
        // Playback starts one second after the slide info is shown, giving focus time to settle; a
        // change within that second cancels it.
        handler.postDelayed(pendingSlideTask, 1000);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onSlideDone() {
        // A zero delay still defers hiding until after the current message finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hidePlayer();
            }
        }, 0 );
    }

    public final Runnable createSlideTask(SlideInfo slideInfo){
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
     * Slides come from the child or default list depending on childMode; with an empty list no
     * slide row is added.
     */
    public final void addSlides(ItemAdapter row) {
        ItemAdapter slides = new ItemAdapter(new SlidePresenter(this));
        List<SlideInfo> slideInfos = (childMode
                ? childSlides
                : defaultSlides);

        for (SlideInfo slide: slideInfos) {
            slides.add(slide);
        }

        if (slideInfos.size() <= 0) {
            return;
        }

        RowHeader slideInfo = new RowHeader(0, "");
        row.add(new ContentRow(slideInfo, slides));
    }

    public final void initContent() {
        ParentalSettings parental = new ParentalSettings(getActivity());
        // Child mode holds when the stored profile equals the CHILDREN ordinal.
        childMode = (parental.getProfile() == ParentalSettings.Profile.CHILDREN.ordinal());
        slideInfos = app.getSetting().getSlideInfos();
        loadSlides();
        buildMainMenu();
    }

    public final void buildMainMenu() {
        ItemAdapter adapter = new ItemAdapter(new RowListPresenter());
        addSlides(adapter);
        RowHeader mainMenu = new RowHeader(1, "");

        ItemAdapter menuItems = new ItemAdapter(new MenuPresenter(this));

        menuItems.add(new MenuOption(ContentType.MOVIE.ordinal(),
                getString(R.string.movies).toUpperCase(),
                DrawableUtil.getDrawable(getActivity(),R.mipmap.ic_menu_movie)));

        menuItems.add(new MenuOption(ContentType.SHOW.ordinal(),
                getString(R.string.shows).toUpperCase(),
                DrawableUtil.getDrawable(getActivity(), R.mipmap.ic_menu_show)));

        menuItems.add(new MenuOption(ContentType.TV.ordinal(),
                getString(R.string.tvs).toUpperCase(),
                DrawableUtil.getDrawable(getActivity(), R.mipmap.ic_menu_tv)));

        menuItems.add(new MenuOption(ContentType.RADIO.ordinal(),
                getString(R.string.radio).toUpperCase(),
                DrawableUtil.getDrawable(getActivity(), R.mipmap.ic_menu_radio)));

        menuItems.add(new MenuOption(ContentType.DOCUMENT.ordinal(),
                getString(R.string.documentaries).toUpperCase(),
                DrawableUtil.getDrawable(getActivity(), R.mipmap.ic_menu_documentary)));

        menuItems.add(new MenuOption(ContentType.MUSIC.ordinal(),
                getString(R.string.concerts).toUpperCase(),
                DrawableUtil.getDrawable(getActivity(), R.mipmap.ic_menu_music)));

        menuItems.add(new MenuOption(ContentType.SETTING.ordinal(),
                getString(R.string.preferences).toUpperCase(),
                DrawableUtil.getDrawable(getActivity(),R.mipmap.ic_menu_setting)));

        adapter.add(new ContentRow(mainMenu, menuItems));
        setMenuAdapter((BaseItemAdapter) adapter);
        // Row 1 is the main menu, because the slide row added first sits at index 0. With no
        // slides the menu becomes row 0 and this index points past it.
        setSelectedRow(1);
    }

    public final void initPlayer() {
        playerController = new SlidePlayer();
        playerController.attach(this, (PlayerView)getActivity().findViewById(R.id.playerview));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        app = (MainApplication) getActivity().getApplication();

        // The player is attached before the content is built, since menu and slide callbacks call
        // playerController.
        initPlayer();
        initView();
        registerListener(this);
        initContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        showAlerts(app.getSetting().getAlertMessages());
        resumeSlides();
    }
}
