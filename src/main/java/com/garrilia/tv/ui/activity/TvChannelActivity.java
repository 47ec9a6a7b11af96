/*
 * Live-TV screen that wires views and remote keys to a ChannelPresenter and to an embedded
 * PlayerView. onCreate binds the lists, popup menus and click handlers, registers this activity as
 * the player's controller, and attaches the presenter last. onAttached starts the loading. The
 * presenter then drives the screen through the ChannelView methods: adapters, busy state, errors,
 * guide and the chosen channel. Keys and player callbacks travel the other way as channel steps,
 * reverts and reloads. Lifecycle events are forwarded to the player's own presenter.
 */
package com.garrilia.tv.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.entity.Channel;
import com.garrilia.entity.GuideTv;
import com.garrilia.tv.R;
import com.garrilia.tv.player.PlayerView;

import unnamed.ChannelAdapter;
import unnamed.ChannelPresenter;
import unnamed.ChannelView;
import unnamed.GuideTvAdapter;
import unnamed.PlayerViewController;
import unnamed.TimeoutActivity;

/**
 * Live-TV screen: the channel list of the chosen category, the embedded player showing the
 * chosen channel, and its programme guide. Channel up/down keys zap, the last-channel key goes
 * back to the previous one.
 */
public class TvChannelActivity extends TimeoutActivity implements ChannelView, PlayerViewController,
        View.OnClickListener {
    public ChannelPresenter presenter;
    public PlayerView player;
    public RecyclerView channelList;
    public RecyclerView guideList;
    public TextView tvCategory;
    public TextView tvError;
    public View emptyView;
    public View progress;
    public View categoryView;
    public View listView;
    public PopupMenu categoryMenu;
    public PopupMenu listMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_channel);
        channelList = findViewById(R.id.rv_tv_list);
        // Each RecyclerView needs a layout manager before it can show rows from the adapters set
        // later in setAdapter and showGuide.
        channelList.setLayoutManager(new LinearLayoutManager(this));
        guideList = findViewById(R.id.rv_guide);
        guideList.setLayoutManager(new LinearLayoutManager(this));
        tvCategory = findViewById(R.id.tv_category);
        tvError = findViewById(R.id.tv_error_title);
        emptyView = findViewById(R.id.tv_empty);
        progress = findViewById(R.id.loading);
        categoryView = findViewById(R.id.iv_category);
        listView = findViewById(R.id.iv_list);
        categoryView.setOnClickListener(this);
        listView.setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        // The menus are anchored to their buttons and start empty; they are filled by the
        // presenter each time just before they are shown.
        categoryMenu = new PopupMenu(this, categoryView);
        categoryMenu.setOnMenuItemClickListener(this::onCategoryClick);
        listMenu = new PopupMenu(this, listView);
        listMenu.setOnMenuItemClickListener(this::onListClick);
        player = findViewById(R.id.playerview);
        // Registers this activity with the player, so player events come back through onPlayNext,
        // onPlayPrevious, reconnect and the empty handlers below.
        player.getPresenter().setController(this);

        // The presenter comes last, after every view and the player have been looked up, so any
        // callback made during attachView finds the fields set.
        presenter = new ChannelPresenter();
        presenter.attachView(this);
    }

    /**
     * A menu item reaches the presenter only by its title text; the category menu calls
     * selectCategory and the list menu calls onCategorySelected.
     */
    public final boolean onCategoryClick(MenuItem item) {
        presenter.selectCategory(item.getTitle().toString());
        return true;
    }

    public final boolean onListClick(MenuItem item) {
        presenter.onCategorySelected(item.getTitle().toString());
        return true;
    }

    public void showCategoryMenu() {
        presenter.populateCategoryMenu(categoryMenu);
        // With no categories there is nothing to check or show, and getItem on an empty menu would
        // fail.
        if (categoryMenu.getMenu().size() <= 0) return;
        // The presenter's index has to fall within the menu that was just filled.
        categoryMenu.getMenu().getItem(presenter.getCategoryIndex()).setChecked(true);
        categoryMenu.show();
    }

    public void showListMenu() {
        presenter.populateChannelListMenu(listMenu);
        listMenu.getMenu().getItem(presenter.getListIndex()).setChecked(true);
        listMenu.show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; clicks on other views fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_category:
                showCategoryMenu();
                break;
            case R.id.iv_list:
                showListMenu();
                break;
            case R.id.iv_search:
                presenter.showSearchDialog();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Channel keys and d-pad up/down zap the same way: up steps with true and down with false.
        // Returning true marks the key as handled, so the default handling is skipped.
        switch (keyCode) {
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_DPAD_UP:
                presenter.stepChannel(true);
                return true;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                presenter.stepChannel(false);
                return true;
            case KeyEvent.KEYCODE_LAST_CHANNEL:
                presenter.revertToPreviousChannel();
                return true;
            case KeyEvent.KEYCODE_MENU:
                showCategoryMenu();
                return true;
            // Back opens the presenter's exit dialog; because true is returned, the activity does
            // not finish on its own.
            case KeyEvent.KEYCODE_BACK:
                presenter.showExitDialog();
                return true;
        }
        // Any other key gets the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle event is forwarded to the player right after the activity's own super
        // call.
        player.getPresenter().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The channel presenter resumes before the player does.
        presenter.onResume();
        player.getPresenter().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.getPresenter().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        player.getPresenter().onStop();
    }

    @Override
    public void onDestroy() {
        // This runs before super.onDestroy, the reverse of the other callbacks, so the player is
        // released while the activity is still alive.
        player.getPresenter().releasePlayer();
        super.onDestroy();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onAttached() {
        // Loading starts only after the presenter reports that the view is attached.
        presenter.loadInitialData();
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCategoryTitle(String title) {
        tvCategory.setText(title);
    }

    /**
     * The guide of the current channel, and its programme now and next on the player. The stored
     * guide may arrive on another thread.
     */
    @Override
    public void showGuide(GuideTvAdapter guide) {
        // runOnUiThread runs the work at once when called on the UI thread, and otherwise posts it
        // there, so a guide delivered from a background thread can still touch the views.
        runOnUiThread(() -> showGuideNow(guide));
    }

    public final void showGuideNow(GuideTvAdapter guide) {
        guideList.setAdapter(guide);
        GuideTv now = presenter.getCurrentProgram();
        // With no current programme, or one whose nextChannel is null, the now-and-next display
        // gets null dates and empty texts. Otherwise it gets that programme's start, stop and
        // title, plus nextChannel as the second text.
        if (now == null || now.getNextChannel() == null) {
            player.getPresenter().showNowAndNext(null, null, "", "");
        } else {
            player.getPresenter().showNowAndNext(now.getDateStart(), now.getDateStop(), now.getTitle(), now.getNextChannel());
        }
    }

    @Override
    public void selectItem(int position, boolean focus) {
        // A negative position is ignored, so nothing scrolls and focus stays where it is.
        if (position < 0) return;
        channelList.scrollToPosition(position);
        if (focus) channelList.requestFocus();
    }

    @Override
    public void clearSearch() {
        // The header goes back to the presenter's category field.
        tvCategory.setText(presenter.category);
    }

    @Override
    public void setChannelListEnabled(boolean enabled) {
        listView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setChannelsVisible(boolean visible) {
        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String message) {
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void notifyChannel(Channel channel) {
        // Passes the chosen channel's title, link, image and id to the player's playWithDetails.
        player.getPresenter().playWithDetails(channel.getTitle(), channel.getLink(), channel.getImage(), channel.getId());
    }

    @Override
    public void setBusy(boolean busy) {
        // Any change to the busy state also hides the previous error text.
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ChannelAdapter adapter) {
        channelList.setAdapter(adapter);
    }

    @Override
    public void onPlayNext() {
        // The player's next and previous actions step channels exactly like the channel up and
        // down keys.
        presenter.stepChannel(true);
    }

    @Override
    public void onPlayPrevious() {
        presenter.stepChannel(false);
    }

    @Override
    public void reconnect() {
        // A reconnect request reloads the current channel through the presenter.
        presenter.reloadCurrentChannel();
    }

    /**
     * The player events ready, error, controller shown and reconnecting cause no action on this
     * screen.
     */
    @Override
    public void onPlayerReady() {
    }

    @Override
    public void onPlayerError(String error) {
    }

    @Override
    public void onControllerShown() {
    }

    @Override
    public void setReconnecting(boolean reconnecting) {
    }
}
