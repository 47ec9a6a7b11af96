/*
 * Full-screen player screen that hands playback, key handling and lifecycle events to a
 * PlayerPresenter and serves as that presenter's host. onCreate inflates the layout and initPlayer
 * builds the presenter and binds the player views. presenter and nextView must therefore exist
 * before any key or next-panel call arrives. The "next chapter" panel runs a countdown on a Timer
 * thread whose ticks are posted back with runOnUiThread, and the panel hides when the count
 * reaches zero.
 */
package com.garrilia.tv.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hmomeni.verticalslider.VerticalSlider;
import com.garrilia.tv.R;

import java.util.Timer;
import java.util.TimerTask;

import androidx.fragment.app.FragmentActivity;
import unnamed.PlayerHost;
import unnamed.PlayerPresenter;
import unnamed.PlayerUi;

public class PlayerActivity extends FragmentActivity implements PlayerHost, PlayerUi.Callback {

    /**
     * Created in initPlayer; the key, back and lifecycle methods below dereference it without a
     * check, so they assume onCreate has already run.
     */
    public PlayerPresenter presenter;
    public TextView nextChapterText;
    public View nextView;
    public Timer countdown;

    @Override public Context getViewContext() {
        return this;
    }

    @Override public void showError(Throwable error) {
        error.printStackTrace();
    }

    @Override public void showHint(String message) {

    }

    @Override public void setLogoVisible(boolean visible) {
        findViewById(R.id.iv_youtube).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override public void setNextViewVisible(boolean visible) {
        // Posted to the UI thread so this method can be called from any thread, since the views
        // may only be changed on the main thread.
        runOnUiThread(() -> {
            if (!visible) {
                nextView.setVisibility(View.GONE);
            } else {
                // When the panel is already showing during a playlist, the running countdown is
                // left alone instead of being restarted. Otherwise each call resets the label to
                // 15 and starts a fresh countdown.
                if (nextView.getVisibility() == View.VISIBLE && presenter.isInPlaylist()) {
                    return;
                }
                nextView.setVisibility(View.VISIBLE);
                nextChapterText.setText(getString(R.string.next_chapter, 15));
                startCountdown();
            }
        });
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Only the first down press counts as a back press here; back key releases and
        // auto-repeats fall through to presenter.dispatchKey like any other key.
        boolean downEvent = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && downEvent) {
            // Back is consumed in priority order: it first dismisses the next panel, then the
            // on-screen controls, and only then lets the presenter decide what leaving means.
            if (nextView.getVisibility() == View.VISIBLE) {
                presenter.resetNextState();
                handled = true;
            } else if (presenter.isControllerShowing()) {
                presenter.hideControls();
                handled = true;
            } else {
                handled = presenter.handleBack();
            }
        } else {
            handled = presenter.dispatchKey(event);
        }

        // The superclass dispatch is never called, so the presenter's answer alone decides whether
        // the key counts as consumed.
        return handled;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity);
        initPlayer();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = presenter.handleBack();
        }
        return handled;
    }

    @Override public void onNewIntent(Intent intent) {
        presenter.onNewIntent(intent);
    }

    @Override public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        presenter.onPermissionResult(grantResults);
    }

    @Override public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override public void onStart() {
        super.onStart();
        presenter.onResume();
    }

    @Override public void onStop() {
        super.onStop();
        presenter.onPause();
    }

    /**
     * Each call creates a new Timer thread and cancels the one an earlier call started, so only
     * one countdown runs at once.
     */
    public final void startCountdown() {
        if (countdown != null) {
            countdown.cancel();
        }
        countdown = new Timer();
        countdown.scheduleAtFixedRate(new TimerTask() {
            // The label already reads 15 when the countdown starts. The first tick after 1000 ms
            // shows 14, the labels then run down to 1 about once a second, and the tick near 15 s
            // finds 0 and hides the panel.
            public int secondsRemaining = 14;

            @Override
            public void run() {
                if (secondsRemaining <= 0) {
                    runOnUiThread(() -> nextView.setVisibility(View.GONE));
                    // Ends the timer's thread, not just this task.
                    countdown.cancel();
                } else {
                    runOnUiThread(() -> {
                        nextChapterText.setText(getString(R.string.next_chapter, secondsRemaining));
                        // Decremented inside the UI-thread runnable, right after the label has
                        // shown the current value.
                        secondsRemaining--;
                    });
                }
            }
        }, 1000, 1000);
    }

    public void initPlayer() {
        presenter = new PlayerPresenter(false);
        presenter.attachView(this);
        presenter.initPlayerViews((ExoPlayerView) findViewById(R.id.player_view),
                findViewById(R.id.llWait),
                (TextView) findViewById(R.id.tv_info_player),
                (FrameLayout) findViewById(R.id.root),
                (VerticalSlider) findViewById(R.id.verticalSlider),
                (TextView) findViewById(R.id.volumeProgressText)
        );

        // Hidden at start; setNextViewVisible and dispatchKeyEvent read this view without a null
        // check.
        nextView = findViewById(R.id.next_view);
        nextView.setVisibility(View.GONE);
        nextChapterText = (TextView) findViewById(R.id.tv_next_chaper_tile);
        if (nextChapterText != null) {
            // Seeds the label with the same 15 that setNextViewVisible writes before each
            // countdown.
            nextChapterText.setText(getString(R.string.next_chapter, 15));
        }
    }
}
