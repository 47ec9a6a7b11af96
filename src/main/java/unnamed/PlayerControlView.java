/*
 * Implements a remote-friendly playback control overlay for an ExoPlayer. It inflates a layout and
 * wires every button and the time bar to one ComponentListener, and it turns key presses into
 * play/pause, seek, skip and volume notices. Player events reach that listener, which calls
 * updateButtons, updateNavigation and updateProgress; each of these changes views only while the
 * overlay is visible and attached to a window. Auto-hide uses a posted hideAction whose deadline
 * is kept in hideAtMs, so a detach followed by a reattach resumes the countdown. Skip, track and
 * near-end requests are only forwarded to a Listener, and changeFasterToNextButton switches seek
 * keys to skipping and the progress area to a start/end time range.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.garrilia.tv.R;

import java.util.Arrays;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * As a FrameLayout it takes the inflated control layout as its child; it starts GONE and appears
 * only through show(), a handled key or a centre press.
 */
public class PlayerControlView extends FrameLayout {
    /**
     * May be null; every call site in this class checks it before use.
     */
    public Listener visibilityListener;
    /**
     * Stays null until setPlayer; togglePlayback, rewind, fastForward and seekToTime read it
     * without a check, so a player must be set before they run.
     */
    public ExoPlayer player;
    public final View controlLayout;

    /**
     * One object serves as player event listener, time-bar scrub listener and click listener for
     * every button.
     */
    public final ComponentListener componentListener;
    public final View playButton;
    public final View closedCaptionButton;
    public final View pauseButton;
    public final View rewindButton;
    public final View audioTrackButton;
    public final View fastForwardButton;
    public final View previousButton;
    public final View nextButton;
    public final TextView contentPreviewView;
    public final TextView contentNextView;
    public final TextView durationView;
    public final ImageView coverImage;
    public final TextView positionView;
    public final TimeBar timeBar;
    public final View contentView;
    public final ImageView imageQualityView;
    public final TextView nowTitleView;
    public final TextView nextTitleView;
    public final TextView titleView;

    /**
     * Scratch objects that Timeline.getWindow/getPeriod fill in place; updateNavigation,
     * updateProgress, isTimelineSupported and seekToPosition all reuse them on the UI thread.
     */
    public final Timeline.Period period;
    public final Timeline.Window window;
    /**
     * The formatter writes into formatBuilder, and Util.getStringForTime uses both as a shared
     * buffer for every time string shown here.
     */
    public final StringBuilder formatBuilder;
    public final Formatter formatter;

    /**
     * This runnable hides the controls; it is the auto-hide timer.
     * progressRunnable below is the periodic progress refresh.
     */
    public final Runnable hideAction;
    public final Runnable progressRunnable;

    /**
     * Never null: setControlDispatcher turns null into DEFAULT_DISPATCHER.
     */
    public ControlDispatcher controlDispatcher;
    /**
     * A value of zero or less disables the matching button in updateNavigation and makes
     * rewind()/fastForward() do nothing.
     */
    public int rewindIncrementMs;
    public int fastForwardIncrementMs;
    /**
     * Zero or less means the controls never hide on their own (resetHideTimeout then clears
     * hideAtMs).
     */
    public int showTimeoutMs;

    /**
     * Set by updateTimeBarMode; when true, updateProgress and seekToPosition treat all windows of
     * the timeline as one bar.
     */
    public boolean multiWindowTimeBar;
    /**
     * Set together by setEnableNextAnPrevios and read only in updateNavigation, which turns them
     * into button visibility.
     */
    public boolean previousEnabled;
    public boolean nextEnabled;
    /**
     * Tracks window attachment so callbacks are posted only while attached; updates also do
     * nothing while this is false.
     */
    public boolean attachedToWindow;
    /**
     * True between onScrubStart and onScrubStop; meanwhile updateProgress leaves positionView to
     * onScrubMove.
     */
    public boolean scrubbing;
    /**
     * Uptime deadline for auto-hide, or TIME_UNSET for none. It starts at 0, so the first attach
     * sees a negative delay and calls hide(), which does nothing while the view is still GONE.
     */
    public long hideAtMs;
    /**
     * Reused across updates and grown by doubling; only the first adGroupCount entries of a given
     * updateProgress pass are meaningful.
     */
    public long[] adGroupTimesMs;

    public boolean showMultiWindowTimeBarOption;
    /**
     * When set, seek keys and the left/right shortcuts skip items instead of seeking, the time bar
     * is disabled and progress shows the startTime/endTime range.
     */
    public boolean changeFasterToNextButton;

    /**
     * Read only by updateDateTimes; both must be non-null for the range to be drawn.
     */
    public Date startTime;
    public Date endTime;

    /**
     * Constructor used for XML inflation; it defers to the three-argument form with no default
     * style attribute.
     */
    public PlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerControlView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.progressRunnable = new Runnable() {
            public void run() {
                updateProgress();
            }
        };
        this.hideAction = new Runnable() {
            public void run() {
                hide();
            }
        };
        // Defaults: 5 s rewind, 15 s fast forward and 5 s auto-hide. Each is replaced below only
        // when the XML supplies that attribute.
        this.rewindIncrementMs = 5000;
        this.fastForwardIncrementMs = 15000;
        this.showTimeoutMs = 5000;
        int controllerLayoutId = R.layout.playback_control_view;
        // Styled attributes exist only when inflated from XML; the TypedArray must be recycled, so
        // the recycle sits in finally and runs even if a read throws.
        if (attributeSet != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, PlayerStyleables.PlayerControlView, 0, 0);
            try {
                this.rewindIncrementMs = a.getInt(9, this.rewindIncrementMs);
                this.fastForwardIncrementMs = a.getInt(5, this.fastForwardIncrementMs);
                this.showTimeoutMs = a.getInt(16, this.showTimeoutMs);
                // An XML attribute can replace the default controller layout, and that layout is
                // inflated below.
                controllerLayoutId = a.getResourceId(4, controllerLayoutId);
            } finally {
                a.recycle();
            }
        }

        this.period = new Timeline.Period();
        this.window = new Timeline.Window();
        this.formatBuilder = new StringBuilder();
        // The locale is captured once here, so later locale changes do not affect the time
        // strings.
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
        // Empty array so the first ad marker in updateProgress grows it to one slot.
        this.adGroupTimesMs = new long[0];
        this.componentListener = new ComponentListener();
        this.controlDispatcher = DEFAULT_DISPATCHER;
        // Inflating with this as root adds the layout's views as children, which the findViewById
        // calls below depend on.
        LayoutInflater.from(context).inflate(controllerLayoutId, this);
        // Children are offered focus before this container, so D-pad focus lands on the buttons.
        this.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        // Some of these views are null-checked later, but contentView, imageQualityView,
        // controlLayout, rewindButton and titleView are used without checks, so any replacement
        // layout must supply those ids.
        this.durationView = findViewById(R.id.exo_duration);
        this.positionView = findViewById(R.id.exo_position);
        this.timeBar = findViewById(R.id.exo_progress);
        this.coverImage = findViewById(R.id.iv_covert);
        this.titleView = findViewById(R.id.tv_title);
        this.contentView = findViewById(R.id.content_view);
        this.contentNextView = findViewById(R.id.content_next);
        this.contentPreviewView = findViewById(R.id.content_preview);
        this.imageQualityView = findViewById(R.id.iv_image_quality);
        this.controlLayout = findViewById(R.id.ll_control);
        this.nowTitleView = findViewById(R.id.tv_now_title);
        this.nextTitleView = findViewById(R.id.tv_next_title);


        // Each optional control is registered only when the layout contains it.
        if (this.timeBar != null) {
            this.timeBar.addListener(this.componentListener);
        }

        this.playButton = findViewById(R.id.exo_play);
        if (this.playButton != null) {
            this.playButton.setOnClickListener(this.componentListener);
        }

        this.pauseButton = findViewById(R.id.exo_pause);
        if (this.pauseButton != null) {
            this.pauseButton.setOnClickListener(this.componentListener);
        }

        this.previousButton = findViewById(R.id.exo_prev);
        if (this.previousButton != null) {
            this.previousButton.setOnClickListener(this.componentListener);
        }

        this.nextButton = findViewById(R.id.exo_next);
        if (this.nextButton != null) {
            this.nextButton.setOnClickListener(this.componentListener);
        }

        this.rewindButton = findViewById(R.id.exo_rew);
        if (this.rewindButton != null) {
            this.rewindButton.setOnClickListener(this.componentListener);
        }

        this.fastForwardButton = findViewById(R.id.exo_ffwd);
        if (this.fastForwardButton != null) {
            this.fastForwardButton.setOnClickListener(this.componentListener);
        }

        this.audioTrackButton = findViewById(R.id.exo_audiotrack);
        if (this.audioTrackButton != null) {
            this.audioTrackButton.setOnClickListener(this.componentListener);
        }

        this.closedCaptionButton = findViewById(R.id.exo_closedcaption);
        if (this.closedCaptionButton != null) {
            this.closedCaptionButton.setOnClickListener(this.componentListener);
        }

        // Initial state: content panel and quality badge hidden, both track buttons dimmed and
        // disabled, and the whole overlay GONE. Disabling the audio button also points rewind's
        // left focus at the previous button.
        this.contentView.setVisibility(GONE);
        this.imageQualityView.setVisibility(GONE);
        this.setAudioTackButtonEnable(false);
        this.setClosedcaptioButtonEnable(false);
        this.setVisibility(GONE);
        // Runs last because it needs every button already looked up; on a TV it calls methods on
        // each button without a null check.
        this.setupFocusableViews();
    }

    /**
     * The second title goes into contentPreviewView, not nextTitleView, which is hidden; the
     * content panel is then shown if it was GONE.
     */
    public void setNowAndPreviewTitles(String nowTitle, String nextTitle) {
        nowTitleView.setText(nowTitle);
        contentPreviewView.setText(nextTitle);
        nextTitleView.setVisibility(GONE);
        showContentView();
    }

    /**
     * Only stored; the values take effect the next time updateProgress runs in skip mode.
     */
    public void setTimeRange(Date startDate, Date endDate) {
        this.startTime = startDate;
        this.endTime = endDate;
    }

    /**
     * Volume notices go out only while the controls are hidden; while visible the key is not
     * reported.
     */
    public void notifyVolumeChanged(boolean isUpDown) {
        if (this.visibilityListener != null && !this.isVisible()) {
            this.visibilityListener.onVolumeChanged(isUpDown);
        }
    }

    /**
     * A null target is ignored. Disabled views are drawn at 30% opacity and enabled views at full
     * opacity.
     */
    public final void setViewEnabled(boolean enabled, View targetView) {
        if (targetView == null) {
            return;
        }
        targetView.setEnabled(enabled);
        setViewAlpha(targetView, enabled ? 1.0F : 0.3F);
    }

    /**
     * View.setAlpha first appeared in API 11, hence the annotation.
     */
    @TargetApi(11)
    public final void setViewAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /**
     * isDown is true only for the first ACTION_DOWN of a press, so held keys (repeat count above
     * 0) and key-up events never trigger seeks or toggles. The return value tells the caller
     * whether the key was consumed.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            // Back is always consumed, even when the controls are already hidden, so it never
            // reaches the parent from here.
            case KeyEvent.KEYCODE_BACK:
                if (isDown && this.isVisible()) {
                    this.hide();
                }
                return true;
            // D-pad up/down and volume keys are reported as volume changes only
            // while the controls are hidden; while visible, D-pad up/down keep their normal focus
            // movement.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (isDown) {
                    this.notifyVolumeChanged(true);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (isDown) {
                    this.notifyVolumeChanged(false);
                }
                break;
            // D-pad left/right and the media rewind/fast-forward keys seek or skip
            // only while the controls are hidden; while visible, left/right move focus between the
            // buttons.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (isDown && !this.isVisible()) {
                    this.rewindOrPrevious();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isDown && !this.isVisible()) {
                    this.fastForwardOrNext();
                }
                break;
            // D-pad center on hidden controls only reveals them and is consumed, so the first
            // press never also clicks a focused button.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (!this.isVisible()) {
                    this.show();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isDown) {
                    this.notifyVolumeChanged(true);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isDown) {
                    this.notifyVolumeChanged(false);
                }
                break;
            // Headset hook, media play/pause and space all toggle playback and are
            // always consumed.
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (isDown) {
                    this.togglePlaybackAndHide();
                }

                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (isDown) {
                    this.togglePlaybackAndHide();
                }

                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                if (isDown && !this.isVisible()) {
                    this.rewindOrPrevious();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if (isDown && !this.isVisible()) {
                    this.fastForwardOrNext();
                }
                break;
            // Unlike the other cases there is no isDown check, so both the down and the up event
            // of this key set playWhenReady, and the key then still reaches the children.
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                this.controlDispatcher.dispatchSetPlayWhenReady(this.player, true);
                break;
            case KeyEvent.KEYCODE_SPACE:
                if (isDown) {
                    this.togglePlaybackAndHide();
                }

                return true;
        }

        // Keys not consumed above go through FrameLayout's dispatch to the focused child.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Flips the current playWhenReady through the dispatcher and requires a non-null player.
     */
    public void togglePlayback() {
        this.controlDispatcher.dispatchSetPlayWhenReady(this.player, !this.player.getPlayWhenReady());
    }

    /**
     * Flips play/pause and then calls show(), which reveals the controls if needed and restarts
     * the hide timeout.
     */
    public void togglePlaybackAndHide() {
        this.controlDispatcher.dispatchSetPlayWhenReady(this.player, !this.player.getPlayWhenReady());
        this.show();
    }

    /**
     * In skip mode this asks the listener for the previous item; otherwise it seeks back by
     * rewindIncrementMs.
     */
    public final void rewindOrPrevious() {
        if (changeFasterToNextButton) {
            this.dispatchPrevious();
        } else {
            this.rewind();
        }
    }

    public final void fastForwardOrNext() {
        if (changeFasterToNextButton) {
            this.dispatchNext();
        } else {
            this.fastForward();
        }
    }

    /**
     * The listener gets the target time text before the seek result is known. If the dispatcher
     * declines (returns false), progress is redrawn at once from the player's actual position.
     * DEFAULT_DISPATCHER always returns true, so in that case the redraw comes from player events.
     */
    public final void seekTo(int windowIndex, long positionMs) {
        boolean dispatched = this.controlDispatcher.dispatchSeekTo(this.player, windowIndex, positionMs);
        if (this.visibilityListener != null) {
            visibilityListener.onTimeTextChanged(Util.getStringForTime(this.formatBuilder, this.formatter, positionMs));
        }
        if (!dispatched) {
            this.updateProgress();
        }

    }

    /**
     * Seeks within the current window only.
     */
    public final void seekToTime(long timeMs) {
        this.seekTo(this.player.getCurrentWindowIndex(), timeMs);
    }

    /**
     * Clamped at zero: position 3000 ms with increment 5000 ms seeks to 0, not -2000.
     */
    public final void rewind() {
        if (this.rewindIncrementMs > 0) {
            this.seekToTime(Math.max(this.player.getCurrentPosition() - this.rewindIncrementMs, 0L));
        }

    }

    /**
     * Clamped to a known duration: position 50 000 ms plus 15 000 ms with duration 60 000 ms seeks
     * to 60 000 ms. With an unset duration no clamp is applied.
     */
    public final void fastForward() {
        if (this.fastForwardIncrementMs > 0) {
            long durationMs = this.player.getDuration();
            long seekTimeMs = this.player.getCurrentPosition() + this.fastForwardIncrementMs;
            if (durationMs != C.TIME_UNSET) {
                seekTimeMs = Math.min(seekTimeMs, durationMs);
            }

            this.seekToTime(seekTimeMs);
        }

    }

    /**
     * Applied only in television UI mode, where D-pad navigation must be able to reach each
     * button.
     */
    public final void setupFocusableViews() {
        if (isTelevision()) {
            makeFocusable(audioTrackButton);
            makeFocusable(previousButton);
            makeFocusable(rewindButton);
            makeFocusable(playButton);
            makeFocusable(pauseButton);
            makeFocusable(fastForwardButton);
            makeFocusable(nextButton);
            makeFocusable(closedCaptionButton);
        }
    }

    /**
     * Focusable in touch mode too, so the button can hold focus and take centre presses; a null
     * view would throw here.
     */
    public final void makeFocusable(View focusableView) {
        focusableView.setClickable(true);
        focusableView.setFocusable(true);
        focusableView.setFocusableInTouchMode(true);
    }

    /**
     * Does nothing when already hidden. Otherwise it tells the listener, cancels the pending
     * refresh and hide callbacks, and clears hideAtMs so a later attach schedules no hide.
     */
    public void hide() {
        if (this.isVisible()) {
            this.setVisibility(GONE);
            if (this.visibilityListener != null) {
                this.visibilityListener.onVisibilityChanged(this.getVisibility() == VISIBLE);
            }

            removeCallbacks(this.progressRunnable);
            removeCallbacks(this.hideAction);
            this.hideAtMs = C.TIME_UNSET;
        }

    }

    public boolean isVisible() {
        return this.getVisibility() == VISIBLE;
    }

    /**
     * The deadline is recorded even while detached so onAttachedToWindow can post the remainder.
     * For example, showTimeoutMs 5000 at uptime 100 000 gives hideAtMs 105 000.
     */
    public final void resetHideTimeout() {
        removeCallbacks(this.hideAction);
        if (this.showTimeoutMs > 0) {
            this.hideAtMs = SystemClock.uptimeMillis() + this.showTimeoutMs;
            if (this.attachedToWindow) {
                postDelayed(this.hideAction, this.showTimeoutMs);
            }
        } else {
            this.hideAtMs = C.TIME_UNSET;
        }

    }

    /**
     * Passing the current player is a no-op. The old player's listener is removed before the swap,
     * so its events stop reaching this view; updateAll then redraws, though only if the controls
     * are visible.
     */
    public void setPlayer(ExoPlayer player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(this.componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(this.componentListener);
        }
        this.updateAll();
    }

    public ExoPlayer getPlayer() {
        return this.player;
    }

    public int getShowTimeoutMs() {
        return this.showTimeoutMs;
    }

    public String getTitle() {
        return this.titleView.getText().toString();
    }

    /**
     * Zeroes the bar and clears both time texts; timeBar, durationView and positionView must all
     * exist.
     */
    public void resetPlayerViews() {
        this.timeBar.setBufferedPosition(0);
        this.timeBar.setDuration(0);
        this.timeBar.setPosition(0);
        this.durationView.setText("");
        this.positionView.setText("");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key this view handles, or that a child handles, shows the controls and restarts the
        // hide timeout, except Back, which has just hidden them.
        boolean handled = this.handleKeyEvent(event) || super.dispatchKeyEvent(event);
        if (handled && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            this.show();
        }

        return handled;
    }

    public void hideSeekButtons() {
        this.fastForwardButton.setVisibility(GONE);
        this.rewindButton.setVisibility(GONE);
    }

    /**
     * Only stores the flag; views reflect it on the next show, key press or update.
     */
    public void setChangeFasterToNextButton(boolean changeFasterToNextButton) {
        this.changeFasterToNextButton = changeFasterToNextButton;
    }

    /**
     * Resumes a recorded hide deadline. With hideAtMs 105 000, reattaching at uptime 103 000 posts
     * hideAction in 2000 ms, while reattaching at 106 000 hides at once.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attachedToWindow = true;
        if (this.hideAtMs != C.TIME_UNSET) {
            long delayMs = this.hideAtMs - SystemClock.uptimeMillis();
            if (delayMs <= 0L) {
                this.hide();
            } else {
                postDelayed(this.hideAction, delayMs);
            }
        }

        this.updateAll();
    }

    /**
     * Pending callbacks are dropped but hideAtMs is kept, so the hide deadline can be resumed on
     * the next attach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attachedToWindow = false;
        removeCallbacks(this.progressRunnable);
        removeCallbacks(this.hideAction);
    }

    /**
     * Queries the UI mode service on each call rather than caching the result.
     */
    public final boolean isTelevision() {
        return ((UiModeManager)getContext().getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view takes no space and cannot take focus.
     */
    public final void setViewVisible(boolean enabled, View targetView) {
        if (targetView != null) {
            targetView.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    /**
     * Passing false does nothing; a timer that is already running stops only by its own rules.
     */
    public void setAllWayGePosition(boolean active) {
        if (active) {
            startTimerCheck();
        }
    }

    // Every second, notifies the listener once playback is within 15 s of the end, fifteen times
    // at most.
    public final void startTimerCheck() {
        // java.util.Timer runs its task on its own background thread, so each check is posted to
        // the main thread, where the player and the listener are used. Each call starts a separate
        // timer, which ends after its fifteen notices or once this view is detached.
        new Timer().scheduleAtFixedRate(new TimerTask() {
            // Decremented only when a notice is sent, so quiet ticks do not use up the budget.
            public int checks = 14;
            public void run() {
                if (player == null || checks < 0 || !attachedToWindow) {
                    cancel();
                    return;
                }
                // The player is checked on the timer thread, then read again inside the posted
                // block on the UI thread. A duration that is not positive sends no notice;
                // duration 600 000 with position 590 000 leaves 10 000 ms, which is within 15 000,
                // so a notice is sent.
                post(() -> {
                    long duration = player.getDuration();
                    long position = player.getCurrentPosition();
                    if (duration > 0L && (duration - position) <= 15000) {
                        checks--;
                        if (visibilityListener != null) {
                            visibilityListener.onNearEnd();
                        }
                    }
                });

            }
        }, 1000L, 1000L);
    }

    /**
     * Buttons first, then navigation, then progress; updateProgress also reschedules the periodic
     * refresh.
     */
    public final void updateAll() {
        this.updateButtons();
        this.updateNavigation();
        this.updateProgress();
    }

    /**
     * isSeekable comes from the current window and stays false with no player or an empty
     * timeline, which disables the seek buttons and the time bar.
     */
    public final void updateNavigation() {
        Timeline currentTimeline;
        boolean haveNonEmptyTimeline;
        boolean isSeekable;
        if (this.isVisible() && this.attachedToWindow) {
            currentTimeline = this.player != null ? this.player.getCurrentTimeline() : null;
            haveNonEmptyTimeline = currentTimeline != null && !currentTimeline.isEmpty();
            isSeekable = false;
            if (haveNonEmptyTimeline) {
                int windowIndex = this.player.getCurrentWindowIndex();
                currentTimeline.getWindow(windowIndex, this.window);
                isSeekable = this.window.isSeekable;

                if (currentTimeline.isEmpty()) {
                    this.hide();
                }
            }

            // Visibility uses setViewVisible (GONE/VISIBLE), while the seek buttons below only dim
            // and disable through setViewEnabled.
            this.setViewVisible(this.nextEnabled, this.previousButton);
            this.setViewVisible(this.previousEnabled, this.nextButton);
            this.setViewEnabled(this.fastForwardIncrementMs > 0 && isSeekable, this.fastForwardButton);
            this.setViewEnabled(this.rewindIncrementMs > 0 && isSeekable, this.rewindButton);
            if (this.timeBar != null) {
                // In skip mode the time bar stays disabled whatever the window allows.
                this.timeBar.setEnabled(!changeFasterToNextButton ? isSeekable : false);
            }

        }
    }

    /**
     * Play and pause are never both visible. If the focused one is about to turn GONE, focus moves
     * to the other: while playing with playButton focused, playButton hides and pauseButton gets
     * focus.
     */
    public final void updateButtons() {
        if (this.isVisible() && this.attachedToWindow) {
            boolean playing = this.player != null && this.player.getPlayWhenReady();
            boolean requestFocus = false;
            if (this.playButton != null) {
                requestFocus |= playing && this.playButton.isFocused();
                this.playButton.setVisibility(playing ? GONE : VISIBLE);
            }

            if (this.pauseButton != null) {
                requestFocus |= !playing && this.pauseButton.isFocused();
                this.pauseButton.setVisibility(playing ? VISIBLE : GONE);
            }

            if (requestFocus) {
                this.requestDefaultFocus();
            }

        }
    }

    /**
     * Focuses play while paused and pause while playing, matching the one that updateButtons
     * leaves visible.
     */
    public final void requestDefaultFocus() {
        boolean playing = this.player != null && this.player.getPlayWhenReady();
        if (!playing && this.playButton != null) {
            this.playButton.requestFocus();
        } else if (playing && this.pauseButton != null) {
            this.pauseButton.requestFocus();
        }

    }

    /**
     * In skip mode it draws the wall-clock range and returns before any refresh is posted, so that
     * display changes only when something else calls updateProgress.
     */
    public final void updateProgress() {
        if (this.isVisible() && this.attachedToWindow) {
            if (this.changeFasterToNextButton) {
                updateDateTimes();
                return;
            }
            long duration;
            long position;
            long bufferedPosition;
            if (this.player != null) {
                // Sums the windows into one bar: durations of windows before the current index are
                // added to the position and buffered position, and every window adds to the total
                // duration.
                if (this.multiWindowTimeBar) {
                    Timeline timeline = this.player.getCurrentTimeline();
                    int windowCount = timeline.getWindowCount();
                    int currentWindowIndex = this.player.getCurrentPeriodIndex();
                    long positionUs = 0L;
                    long bufferedPositionUs = 0L;
                    long durationUs = 0L;
                    boolean currentPeriodIsAd = false;
                    int adGroupCount = 0;
                    boolean previousWasAdGroup = false;

                    for(int i = 0; i < windowCount; ++i) {
                        timeline.getWindow(i, this.window);

                        for(int j = this.window.firstPeriodIndex; j <= this.window.lastPeriodIndex; ++j) {
                            timeline.getPeriod(j, this.period);
                            if (!timeline.isEmpty()) {
                                long periodDurationUs = this.period.getDurationUs();
                                // Throws IllegalStateException on a period of unknown length;
                                // isTimelineSupported rejects such timelines before this mode can
                                // be turned on.
                                Assertions.checkState(periodDurationUs != C.TIME_UNSET);
                                if (j == this.window.firstPeriodIndex) {
                                    // The first period is trimmed by the window's offset into it,
                                    // so each window counts from its own start.
                                    periodDurationUs -= this.window.positionInFirstPeriodUs;
                                }

                                // Example: windows of 30 s and 60 s with current index 1 and
                                // player position 10 s give position 40 s and duration 90 s.
                                if (i < currentWindowIndex) {
                                    positionUs += periodDurationUs;
                                    bufferedPositionUs += periodDurationUs;
                                }

                                durationUs += periodDurationUs;
                                previousWasAdGroup = false;
                            } else {
                                currentPeriodIsAd |= j == currentWindowIndex;
                                if (!previousWasAdGroup) {
                                    if (adGroupCount == this.adGroupTimesMs.length) {
                                        // Capacity grows 0, 1, 2, 4 and so on, and the array is
                                        // kept for later passes.
                                        this.adGroupTimesMs = Arrays.copyOf(this.adGroupTimesMs, this.adGroupTimesMs.length == 0 ? 1 : this.adGroupTimesMs.length * 2);
                                    }

                                    this.adGroupTimesMs[adGroupCount++] = C.usToMs(durationUs);
                                    previousWasAdGroup = true;
                                }
                            }
                        }
                    }

                    position = C.usToMs(positionUs);
                    bufferedPosition = C.usToMs(bufferedPositionUs);
                    duration = C.usToMs(durationUs);
                    // The player's own position is added only when the current period is not
                    // flagged as an ad.
                    if (!currentPeriodIsAd) {
                        position += this.player.getCurrentPosition();
                        bufferedPosition += this.player.getBufferedPosition();
                    }

                    if (this.timeBar != null) {
                        boolean[] playedAdGroups = new boolean[0];
                        this.timeBar.setAdGroupTimesMs(this.adGroupTimesMs, playedAdGroups, adGroupCount);
                    }
                } else {
                    // Single-window mode takes the player's values directly; the duration may be
                    // unset here.
                    position = this.player.getCurrentPosition();
                    bufferedPosition = this.player.getBufferedPosition();
                    duration = this.player.getDuration();
                }
            } else {
                position = 0L;
                bufferedPosition = 0L;
                duration = 0L;
            }

            if (this.durationView != null) {
                this.durationView.setText(Util.getStringForTime(this.formatBuilder, this.formatter, duration));
            }

            // While the user drags, the text follows the scrub position rather than playback.
            if (this.positionView != null && !this.scrubbing) {
                this.positionView.setText(Util.getStringForTime(this.formatBuilder, this.formatter, position));
            }

            if (this.timeBar != null) {
                this.timeBar.setPosition(position);
                this.timeBar.setBufferedPosition(bufferedPosition);
                this.timeBar.setDuration(duration);
            }

            // Removing before posting keeps at most one refresh pending.
            removeCallbacks(this.progressRunnable);
            int playbackState = this.player == null ? Player.STATE_IDLE : this.player.getPlaybackState();
            // Refreshes are scheduled only while the player is neither idle nor ended;
            // with no player the state counts as idle, so nothing is posted. When buffering or
            // paused, the refresh runs on a flat 1000 ms cadence.
            if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                boolean playing = this.player.getPlayWhenReady() && playbackState == Player.STATE_READY;
                long delayMs = 1000L;
                if (playing) {
                    // While playing, the next refresh lands on the next whole second. At position
                    // 12 350 ms the delay is 650 ms; at 12 900 ms it would be 100 ms, below 200,
                    // so it becomes 1100 ms.
                    delayMs = 1000L - position % 1000L;
                    if (delayMs < 200L) {
                        delayMs += 1000L;
                    }
                }

                postDelayed(this.progressRunnable, delayMs);
            }

        }
    }

    /**
     * Requires both the option and a supported timeline; with no player the previous mode is kept.
     */
    public final void updateTimeBarMode() {
        if (this.player != null) {
            this.multiWindowTimeBar = this.showMultiWindowTimeBarOption && this.isTimelineSupported(this.player.getCurrentTimeline(), this.period);
        }

    }

    /**
     * Rejects timelines with more than 100 windows or with any period of unknown duration; the
     * caller's period object is reused as scratch.
     */
    public final boolean isTimelineSupported(Timeline timeline, Timeline.Period period) {
        if (timeline.getWindowCount() > 100) {
            return false;
        } else {
            int periodCount = timeline.getPeriodCount();

            for(int i = 0; i < periodCount; ++i) {
                timeline.getPeriod(i, period);
                if (!timeline.isEmpty() && period.durationUs == C.TIME_UNSET) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Only notifies the listener; the player is not changed here.
     */
    public final void dispatchPrevious() {
        if (this.visibilityListener != null) {
            this.visibilityListener.onPreviousRequested();
        }

    }

    public final void dispatchNext() {
        if (this.visibilityListener != null) {
            this.visibilityListener.onNextRequested();
        }

    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        this.controlDispatcher = controlDispatcher == null ? DEFAULT_DISPATCHER : controlDispatcher;
    }

    /**
     * Re-runs updateNavigation so the rewind button's enabled state follows the new value right
     * away.
     */
    public void setRewindIncrementMs(int rewindMs) {
        this.rewindIncrementMs = rewindMs;
        this.updateNavigation();
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardIncrementMs = fastForwardMs;
        this.updateNavigation();
    }

    /**
     * Used from the next resetHideTimeout on; an already posted hide keeps its old delay.
     */
    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
    }

    public void setVisibilityListener(Listener listener) {
        this.visibilityListener = listener;
    }

    /**
     * controlLayout is made visible on every call. The remaining steps run only on a
     * hidden-to-visible change: the views are refreshed after the visibility change because the
     * update methods do nothing while hidden. The timeout restarts on every call, so repeated key
     * presses keep the controls up.
     */
    public void show() {
        this.controlLayout.setVisibility(VISIBLE);
        if (!this.isVisible()) {
            this.setVisibility(VISIBLE);
            if (this.timeBar != null) {
                this.timeBar.setEnabled(!changeFasterToNextButton);
            }
            if (this.visibilityListener != null) {
                this.visibilityListener.onVisibilityChanged(this.getVisibility() == VISIBLE);
            }

            this.updateAll();
            this.requestDefaultFocus();
        }

        this.resetHideTimeout();
    }

    /**
     * Recomputes the mode immediately; the bar shows it on the next progress update.
     */
    public void setShowMultiWindowTimeBar(boolean showMultiWindowTimeBar) {
        this.showMultiWindowTimeBarOption = showMultiWindowTimeBar;
        this.updateTimeBarMode();
    }

    /**
     * Rewind's left-focus target follows the options, so D-pad left never lands on a GONE
     * audio-track button.
     */
    public void setTrackOptionVisible(boolean showOptions) {
        this.audioTrackButton.setVisibility(showOptions ? VISIBLE : GONE);
        this.closedCaptionButton.setVisibility(showOptions ? VISIBLE : GONE);
        this.rewindButton.setNextFocusLeftId(showOptions ? R.id.exo_audiotrack : R.id.exo_prev);
    }

    /**
     * Keeps rewind's left focus away from a disabled audio-track button by pointing it at the
     * previous button instead.
     */
    public void setAudioTackButtonEnable(boolean enable) {
        this.setViewEnabled(enable, this.audioTrackButton);
        this.rewindButton.setNextFocusLeftId(enable ? R.id.exo_audiotrack : R.id.exo_prev);
    }

    public void setClosedcaptioButtonEnable(boolean enable) {
        this.setViewEnabled(enable, this.closedCaptionButton);
    }

    /**
     * Only stores the flags; they apply on the next updateNavigation.
     */
    public void setEnableNextAnPrevios(boolean enable) {
        previousEnabled = enable;
        nextEnabled = enable;
    }

    /**
     * Same dimming as setViewEnabled, but nextButton must exist because there is no null check.
     */
    public void setEnableNext(boolean enable) {
        this.nextButton.setEnabled(enable);
        setViewAlpha(this.nextButton, enable ? 1.0F : 0.3F);
    }

    public void setEnablePrevious(boolean enable) {
        this.previousButton.setEnabled(enable);
        setViewAlpha(this.previousButton, enable ? 1.0F : 0.3F);
    }

    /**
     * The old cover is cleared first so it is not shown while the new one loads; on error the
     * image stays empty.
     */
    public void setImageCovert(String url) {
        this.coverImage.setImageDrawable(null);
        ImageLoader.load(getContext(), url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                coverImage.setImageDrawable(drawable);
                coverImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int code) {

            }
        });
    }

    /**
     * A null drawable leaves the badge unchanged; otherwise the badge is shown with the new image.
     */
    public void setImageQuality(Drawable quality) {
        if(quality == null)
            return;
        imageQualityView.setVisibility(View.VISIBLE);
        this.imageQualityView.setImageDrawable(quality);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setContentTitleNext(String contentTitle) {
        this.contentNextView.setText(contentTitle);
        showContentView();
    }

    /**
     * Only a GONE panel is shown, so a panel set to INVISIBLE stays as it is.
     */
    public final void showContentView() {
        if(contentView.getVisibility() == View.GONE)
            setContentViewVisibility(true);
    }

    public void setContentTitlePreview(String contentTitle) {
        this.contentPreviewView.setText(contentTitle);
        showContentView();
    }

    public void setContentViewVisibility(boolean visible) {
        this.contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The bar works in whole seconds here. With the end 3 600 000 ms after the start and now 900
     * 000 ms after the start, duration is 3600 and position 900. Position is set only when the
     * duration is positive, and the texts show the formatted end and start times rather than
     * elapsed time.
     */
    public void updateDateTimes() {
        if (this.durationView != null)
            durationView.setText("");
        if (this.positionView != null)
            this.positionView.setText("");

        if (startTime != null && endTime != null) {
            long end = endTime.getTime();
            long start = startTime.getTime();
            long duration = (end - start) / 1000;
            long progress = ((new Date()).getTime() - start) / 1000;
            if (this.timeBar != null) {
                if (duration > 0)
                    this.timeBar.setPosition(progress);
                this.timeBar.setDuration(duration);
            }

            if (this.durationView != null)
                this.durationView.setText(DateUtils.formatTime(endTime));
            if (this.positionView != null)
                this.positionView.setText(DateUtils.formatTime(startTime));
        }
    }

    /**
     * Every method is called on this view's UI thread; onNearEnd also arrives there because it is
     * posted.
     */
    public interface Listener {
        void onVisibilityChanged(boolean visible);

        void onNextRequested();

        void onPreviousRequested();

        void onAudioTrackRequested();

        void onClosedCaptionRequested();

        void onTimeTextChanged(String formatTime);

        void onNearEnd();

        void onVolumeChanged(boolean isUpDown);
    }

    /**
     * A false from dispatchSeekTo makes seekTo redraw progress itself; the result of
     * dispatchSetPlayWhenReady is not read anywhere here.
     */
    public interface ControlDispatcher {
        boolean dispatchSetPlayWhenReady(ExoPlayer player, boolean playWhenReady);

        boolean dispatchSeekTo(ExoPlayer player, int windowIndex, long positionMs);
    }

    /**
     * Applies each request straight to the player and always reports that it was dispatched.
     */
    public static final ControlDispatcher DEFAULT_DISPATCHER = new ControlDispatcher() {
        @Override
        public boolean dispatchSetPlayWhenReady(ExoPlayer player, boolean playWhenReady) {
            player.setPlayWhenReady(playWhenReady);
            return true;
        }

        @Override
        public boolean dispatchSeekTo(ExoPlayer player, int windowIndex, long positionMs) {
            player.seekTo(windowIndex, positionMs);
            return true;
        }
    };

    public final class ComponentListener implements Player.EventListener, TimeBar.OnScrubListener, OnClickListener {

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Only delegates to the default; the button refresh comes from onPlayerStateChanged.
            Player.EventListener.super.onIsPlayingChanged(isPlaying);
        }

        public ComponentListener() {
        }

        /**
         * Cancels the pending hide so the controls stay up while dragging; hideAtMs itself is left
         * as it was.
         */
        public void onScrubStart(TimeBar timeBar, long position) {
            PlayerControlView.this.removeCallbacks(PlayerControlView.this.hideAction);
            PlayerControlView.this.scrubbing = true;
        }

        /**
         * Only the position text follows the drag; no seek happens until the scrub stops.
         */
        public void onScrubMove(TimeBar timeBar, long position) {
            if (PlayerControlView.this.positionView != null) {
                PlayerControlView.this.positionView.setText(Util.getStringForTime(PlayerControlView.this.formatBuilder, PlayerControlView.this.formatter, position));
            }

        }

        /**
         * Seeks only when the scrub is not cancelled and a player exists; the hide timeout
         * restarts either way.
         */
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            PlayerControlView.this.scrubbing = false;
            if (!canceled && PlayerControlView.this.player != null) {
                PlayerControlView.this.seekToPosition(position);
            }

            PlayerControlView.this.resetHideTimeout();
        }

        /**
         * With no player every click is ignored apart from restarting the timeout. Play and pause
         * set an explicit state instead of toggling.
         */
        public void onClick(View view) {
            if (PlayerControlView.this.player != null) {
                if (PlayerControlView.this.nextButton == view) {
                    PlayerControlView.this.dispatchNext();
                } else if (PlayerControlView.this.previousButton == view) {
                    PlayerControlView.this.dispatchPrevious();
                } else if (PlayerControlView.this.fastForwardButton == view) {
                    PlayerControlView.this.fastForward();
                } else if (PlayerControlView.this.rewindButton == view) {
                    PlayerControlView.this.rewind();
                } else if (PlayerControlView.this.playButton == view) {
                    PlayerControlView.this.controlDispatcher.dispatchSetPlayWhenReady(PlayerControlView.this.player, true);
                } else if (PlayerControlView.this.pauseButton == view) {
                    PlayerControlView.this.controlDispatcher.dispatchSetPlayWhenReady(PlayerControlView.this.player, false);
                } else if (PlayerControlView.this.audioTrackButton == view) {
                    if (visibilityListener != null)
                        visibilityListener.onAudioTrackRequested();
                } else if (PlayerControlView.this.closedCaptionButton == view) {
                    if (visibilityListener != null)
                        visibilityListener.onClosedCaptionRequested();
                }

            }
            PlayerControlView.this.resetHideTimeout();
        }

        /**
         * Redraws play/pause and progress; updateProgress also reschedules the refresh for the new
         * playback state.
         */
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            PlayerControlView.this.updateButtons();
            PlayerControlView.this.updateProgress();
        }

        /**
         * The time-bar mode is recomputed before progress so the redraw uses the new timeline's
         * mode.
         */
        public void onTimelineChanged(Timeline timeline, @androidx.annotation.Nullable Object manifest, int reason) {
            PlayerControlView.this.updateNavigation();
            PlayerControlView.this.updateTimeBarMode();
            PlayerControlView.this.updateProgress();
        }

        /**
         * After a jump the seekability and the bar are refreshed right away rather than waiting
         * for the next scheduled refresh.
         */
        public void onPositionDiscontinuity(int reason) {
            PlayerControlView.this.updateNavigation();
            PlayerControlView.this.updateProgress();
        }

        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        public void onLoadingChanged(boolean isLoading) {
        }

        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        public void onRepeatModeChanged(int repeatMode) {
        }

        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        public void onPlayerError(ExoPlaybackException error) {
        }

        public void onSeekProcessed() {
        }
    }

    /**
     * Turns a position on the combined bar back into a window and offset by subtracting period
     * lengths in order. With periods of 30 s and 60 s in windows 0 and 1, position 40 s skips the
     * first (40 - 30 = 10) and seeks window 1 at its period offset plus 10 s. A position past the
     * last period seeks to the last window's duration.
     */
    public final void seekToPosition(long position) {
        if (this.multiWindowTimeBar) {
            Timeline timeline = this.player.getCurrentTimeline();
            int windowCount = timeline.getWindowCount();

            for(int windowIndex = 0; windowIndex < windowCount; ++windowIndex) {
                timeline.getWindow(windowIndex, this.window);

                for(int periodIndex = this.window.firstPeriodIndex; periodIndex <= this.window.lastPeriodIndex; ++periodIndex) {
                    timeline.getPeriod(periodIndex, this.period);
                    if (!timeline.isEmpty()) {
                        long periodDurationMs = this.period.getDurationMs();
                        // Same rule as in updateProgress: every period's length must be known.
                        if (periodDurationMs == C.TIME_UNSET) {
                            throw new IllegalStateException();
                        }

                        if (periodIndex == this.window.firstPeriodIndex) {
                            periodDurationMs -= this.window.getPositionInFirstPeriodMs();
                        }

                        if (windowIndex == windowCount - 1 && periodIndex == this.window.lastPeriodIndex && position >= periodDurationMs) {
                            this.seekTo(windowIndex, this.window.getDurationMs());
                            return;
                        }

                        if (position < periodDurationMs) {
                            this.seekTo(windowIndex, this.period.getPositionInWindowMs() + position);
                            return;
                        }

                        position -= periodDurationMs;
                    }
                }
            }
        } else {
            this.seekToTime(position);
        }

    }
}
