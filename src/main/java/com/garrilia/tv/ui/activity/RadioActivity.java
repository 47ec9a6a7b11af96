/*
 * Runs the radio channel screen: a one-column channel list, a category popup, header buttons for
 * search and repeat, and an embedded PlayerView switched to audio mode. onCreate inflates the
 * layout, binds the views, wires listeners in initViews, and only then creates the RadioPresenter
 * and attaches this activity. The presenter drives the screen through the RadioView callbacks such
 * as playRadio, scrollToChannel, showProgress and showError. The player's presenter calls back
 * through PlayerViewController methods such as onPlayNext, onPlayerReady and onPlaybackReset. The
 * isPlaying flag and the animated wave image track playback state, and key events reach the player
 * only while inPlayerMode is set.
 */
package com.garrilia.tv.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garrilia.entity.Radio;
import com.garrilia.tv.R;
import com.garrilia.tv.player.PlayerView;
import com.garrilia.tv.ui.fragment.GridLayoutManagerCustom;

import java.util.Timer;
import java.util.TimerTask;

import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import unnamed.ConfirmDialogFragment;
import unnamed.DialogListener;
import unnamed.HostActivity;
import unnamed.ImageLoader;
import unnamed.PlayerViewController;
import unnamed.RadioPresenter;
import unnamed.RadioView;

public class RadioActivity extends HostActivity implements RadioView, View.OnClickListener, PopupMenu.OnMenuItemClickListener, PlayerViewController {
    /**
     * Anchored to categoryView in initViews; showCategoryMenu has the presenter refill its items
     * each time before showing it.
     */
    public PopupMenu categoryMenu;
    /**
     * Assigned in onCreate after initViews, so code that runs during initViews must not use it.
     */
    public RadioPresenter presenter;
    /**
     * Filled in during onCreate by bindViews(); RadioActivity_ViewBinding assigns each of these
     * fields from the layout by id.
     */
    @BindView(R.id.play_button) public ImageView playButton;
    @BindView(R.id.iv_category) public View categoryView;
    @BindView(R.id.tv_category) public TextView tvCategory;
    @BindView(R.id.iv_logo) public ImageView flag;
    @BindView(R.id.iv_search) public View searchView;
    @BindView(R.id.tv_current_number) public TextView tvCurrentNumber;
    @BindView(R.id.tv_current_title) public TextView tvCurrentTitle;
    @BindView(R.id.rv_tv_list) public RecyclerView recycler;
    @BindView(R.id.loading) public View progressBar;
    @BindView(R.id.fragment_player) public View fragment;
    @BindView(R.id.error_view) public View errorView;
    @BindView(R.id.tv_error_title) public TextView tvError;
    @BindView(R.id.iv_audio_wave) public ImageView waveImage;
    @BindView(R.id.tv_info) public TextView tvInfo;

    /**
     * Found in initViews and set to audio mode; the lifecycle methods forward pause, stop, destroy
     * and permission results to its presenter.
     */
    public PlayerView player;
    /**
     * Gates key routing: while false, dispatchKeyEvent uses normal dispatch and the menu key opens
     * the category popup.
     */
    public boolean inPlayerMode = false;
    /**
     * Starts true. togglePlayButton reads the old value to pick the icon and then inverts it, and
     * playRadio sets it back to true.
     */
    public boolean isPlaying = true;

    /**
     * Acts only on what == 1, which hides tvInfo; showInfo and restartInfoTimer post that message
     * with a delay.
     */
    @SuppressLint("HandlerLeak")
    public Handler infoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tvInfo.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Hands the back action to the presenter; both dispatchKeyEvent and onKeyDown reach it on the
     * back key.
     */
    public final void exitPlayer() {
        presenter.handleBack();
    }

    /**
     * True only when the UI mode type is television, so a TV box returns true and a phone returns
     * false.
     */
    public final boolean isTvMode() {
        UiModeManager uiModeManager = ((UiModeManager) this.getSystemService(Context.UI_MODE_SERVICE));
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Flips the player first, then updates the icon and wave through togglePlayButton, which also
     * inverts isPlaying.
     */
    public final void togglePlayback() {
        player.getPresenter().togglePlayPause();
        togglePlayButton();
    }

    /**
     * On TV devices, makes the category, search and repeat controls clickable and focusable so a
     * D-pad can reach them. Elsewhere it changes nothing.
     */
    public final void applyTvFocus() {
        boolean isTvMode = isTvMode();
        if (!isTvMode) {
            return;
        }

        categoryView.setClickable(true);
        categoryView.setFocusable(true);
        searchView.setClickable(true);
        searchView.setFocusable(true);
        RadioActivity.this.findViewById(R.id.iv_repeat).setClickable(true);
        RadioActivity.this.findViewById(R.id.iv_repeat).setFocusable(true);
    }

    /**
     * Empty hook, run after each playRadio and on onPlaybackReset.
     */
    public void resetPlaybackUi() {
    }

    /**
     * Needs the bound views, since it uses recycler, categoryView, playButton and searchView
     * directly.
     */
    public final void initViews() {

        GridLayoutManagerCustom gridLayoutManager = new GridLayoutManagerCustom(this, 1);
        // Moving focus left out of the list makes the header controls focusable again, which gives
        // the D-pad a way back to them.
        gridLayoutManager.setFocusSearchListener(new GridLayoutManagerCustom.OnFocusSearchListener() {
            @Override
            public void onFocusSearch(int direction) {
                if (direction == View.FOCUS_LEFT) {
                    setHeaderFocusable(true);
                }
            }
        });
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setHasFixedSize(true);
        categoryView.setOnClickListener(this);
        categoryMenu = new PopupMenu(this, categoryView);
        categoryMenu.setOnMenuItemClickListener(this);
        player = (PlayerView) findViewById(R.id.playerview);
        // Registers this activity as the player's controller so the PlayerViewController callbacks
        // arrive here.
        player.getPresenter().setController(this);
        player.getPresenter().setAudioMode(true);
        playButton.setClickable(true);
        playButton.setOnClickListener(this);
        searchView.setOnClickListener(this);
        findViewById(R.id.iv_repeat).setOnClickListener(this);
        applyTvFocus();
        // Shows the wave at start to match isPlaying's initial true.
        setWaveVisible(true);
    }

    /**
     * Waits 500 ms on a Timer thread, then switches to the UI thread to fill and show the
     * PopupMenu. The timer cancels itself after its single run so that its thread ends.
     */
    public void showCategoryMenu() {
        Timer timer = new Timer();

        timer.schedule(new TimerTask() {

             @Override
             public void run() {
                 timer.cancel();
                 RadioActivity.this.runOnUiThread(() -> {
                     presenter.fillCategoryMenu(categoryMenu);
                     // An empty menu is not shown, so getItem is never called on it.
                     if (categoryMenu.getMenu().size() <= 0) {
                         return;
                     }
                     // The presenter's selected index must lie within the menu's item count.
                     categoryMenu.getMenu().getItem(presenter.getSelectedCategoryIndex()).setChecked(true);
                     categoryMenu.show();
                 });
             }
         },
                500);
    }


    @Override
    public void onPlayNext() {
        // true selects the next channel; onPlayPrevious passes false.
        presenter.switchChannel(true);
    }

    @Override
    public void scrollToChannel(int position, boolean focusCategoryMenu) {
        try {
            if (recycler != null) {
                recycler.scrollToPosition(position);
                setHeaderFocusable(true);
                if (focusCategoryMenu) {
                    categoryView.requestFocus();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setChannelsAdapter(RecyclerView.Adapter chennelsListAdapterCustom) {
        // Passing true removes and recycles the views of the old adapter before the list takes
        // focus.
        recycler.swapAdapter(chennelsListAdapterCustom, true);
        recycler.requestFocus();
    }

    @Override
    public void playRadio(Radio radio) {
        if (fragment == null) {
            return;
        }

        String currentNumber = String.valueOf(radio.getNumber());
        tvCurrentNumber.setText(currentNumber);
        tvCurrentTitle.setText(radio.getTitle());
        // The wave stays hidden until onPlayerReady calls setPlaying with the isPlaying value set
        // below.
        setWaveVisible(false);
        try {
            player.getPresenter().playWithDetails(String.format("%s - %s", currentNumber, radio.getTitle()), radio.getLink(), radio.getImage(), radio.getId());
            player.getPresenter().setChannelInfo(radio.getTitle(), radio.getNumber(), inPlayerMode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        resetPlaybackUi();
        isPlaying = true;

        try {
            // Clearing first keeps the previous station's logo from lingering when the new station
            // has no image or its load fails.
            flag.setImageDrawable(null);
            player.getPresenter().setThumbnail(null);
            if (radio.getImage() == null || radio.getImage().isEmpty()) {
                return;
            }

            ImageLoader.load(this, radio.getImage(), new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(int resource) {}

                @Override
                public void onLoaded(Drawable resource) {
                    flag.setImageDrawable(resource);
                }

            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showNotice(String message) {}

    @Override
    public void setHeaderFocusable(boolean focus) {
        // Sets focusability of the three header controls and copies the flag into
        // presenter.headerFocusable.
        categoryView.setFocusable(focus);
        RadioActivity.this.findViewById(R.id.iv_search).setFocusable(focus);
        RadioActivity.this.findViewById(R.id.iv_repeat).setFocusable(focus);
        presenter.headerFocusable = focus;
    }

    @Override
    public void onPlayPrevious() {
        presenter.switchChannel(false);
    }

    @Override
    public void setCategoryTitle(String title) {
        tvCategory.setText(title);
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // Any change to the progress state also hides a visible error view.
        if (errorView.getVisibility() == View.VISIBLE) {
            showErrorView(false);
        }
    }

    @Override
    public void requestSearchFocus() {
        searchView.requestFocus();
    }

    @Override
    public void showFatalError(String message) {
        // Neither button keeps the activity: both finish it, and the dialog can't be dismissed any
        // other way.
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(new DialogListener() {
            @Override
            public void onPositive() {
                RadioActivity.this.finish();
            }
            @Override
            public void onNegative() {
                RadioActivity.this.finish();
            }
        }, false);

        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showErrorView(boolean show) {
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadChannels() {
        // Runs the presenter's channel loading on a new background thread instead of the UI
        // thread.
        new Thread(() -> presenter.loadChannels()).start();
    }

    @Override
    public void showError(String error) {
        showErrorView(true);
        tvError.setText(error);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Outside player mode, or before the player is found, keys follow normal dispatch.
        if (player == null || !inPlayerMode) {
            return super.dispatchKeyEvent(event);
        }

        // True only for an initial ACTION_DOWN with repeat count 0. Repeats and key-ups turn it
        // false.
        boolean isFirstPress = true;
        if (event.getRepeatCount() > 0) {
            isFirstPress = false;
        }

        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            isFirstPress = false;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isFirstPress && inPlayerMode) {
            // Back leaves the player only while its controls are hidden. Otherwise, as for every
            // other key, the event goes to the player's presenter, and its result is returned.
            if (!player.getPresenter().isControllerShowing()) {
                exitPlayer();
                return true;
            }
        }

        return player.getPresenter().dispatchKey(event);
    }

    @Override
    public void focusPlayer() {
        player.getPresenter().setFocused(true);
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        // Keeps the wave visibility in step with the stored state.
        this.isPlaying = isPlaying;
        setWaveVisible(isPlaying);
    }

    @Override
    public void onPlayerReady() {
        // Reapplies the current flag, which shows the wave after playRadio set it to true.
        setPlaying(isPlaying);
    }

    @Override
    public void onPlayerError(String error) {
        // Forwards to showNotice, which does nothing in this class.
        showNotice(error);
    }

    @Override
    public void onControllerShown() {
        focusPlayer();
    }

    @Override
    public void setReconnecting(boolean reconnecting) {
    }

    @Override
    public void onPlaybackReset() {
        resetPlaybackUi();
    }

    /**
     * Hides with INVISIBLE rather than GONE; adjustVolume checks for INVISIBLE to tell whether
     * playback is stopped. On show, it reloads the GIF through Glide with the source cached on
     * disk. Exceptions are printed.
     */
    public final void setWaveVisible(boolean isVisible) {
        try {
            if (!isVisible) {
                waveImage.setVisibility(View.INVISIBLE);
                return;
            }

            waveImage.setVisibility(View.VISIBLE);
            GifTypeRequest<Integer> glide = Glide.with(this)
                    .load(R.mipmap.audio_wave)
                    .asGif();
            glide.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            glide.dontAnimate();
            glide.into(waveImage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    public final void showInfo(String msg) {
        tvInfo.setText(msg);
        tvInfo.setVisibility(View.VISIBLE);

        // Hides the info text after two seconds.
        Message message = infoHandler.obtainMessage(1);
        infoHandler.sendMessageDelayed(message, 2000);
    }

    /**
     * Always changes the volume, but shows the "label: value" text (for example "label: 5") only
     * while the wave is not INVISIBLE.
     */
    public final void adjustVolume(boolean increase) {
        player.getPresenter().onVolumeChanged(increase);
        if (waveImage.getVisibility() == View.INVISIBLE) {
            return;
        }
        showInfo(String.format("%s: %s", getString(R.string.volume), String.valueOf(player.getPresenter().getVolume())));
    }

    @Override
    public void reconnect() {
        presenter.reload();
    }

    /**
     * Drops any pending hide message, so only the new 3-second delay applies.
     */
    public final void restartInfoTimer() {
        Message message = infoHandler.obtainMessage(1);
        infoHandler.removeMessages(1);
        infoHandler.sendMessageDelayed(message, 3000);
    }

    @Override
    public void togglePlayButton() {
        if (isPlaying) {
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_circle_outline));
            setWaveVisible(false);
        }
        else {
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause_circle_outline));
            setWaveVisible(true);
        }

        isPlaying = !isPlaying;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the four controls that initViews registered.
        switch (view.getId()) {
            case R.id.play_button:
                togglePlayback();
                break;

            case R.id.iv_category:
                showCategoryMenu();
                break;

            case R.id.iv_repeat:
                presenter.onRepeatClicked();
                break;

            case R.id.iv_search:
                presenter.onSearchClicked();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_channel);

        // Views must be bound before initViews uses them, and the presenter is attached last.
        bindViews();

        initViews();
        presenter = new RadioPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        // Releases the player before the activity is torn down.
        player.getPresenter().releasePlayer();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                togglePlayback();
                break;
            case KeyEvent.KEYCODE_MENU:
                if (!inPlayerMode) {
                    showCategoryMenu();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                adjustVolume(false);
                break;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                adjustVolume(true);
                break;
            case KeyEvent.KEYCODE_BACK:
                exitPlayer();
                break;
        }
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Picks the category by its title string, so two items with the same title select the same
        // category.
        presenter.selectCategory(item.getTitle().toString());
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        player.getPresenter().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults is forwarded; requestCode and permissions are ignored.
        player.getPresenter().onPermissionResult(grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        player.getPresenter().onStop();
    }
}
