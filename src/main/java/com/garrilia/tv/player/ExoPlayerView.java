/*
 * Hosts playback for a SimpleExoPlayer by inflating a layout, putting a SurfaceView or TextureView
 * into the aspect-ratio content frame, and swapping a placeholder view for a PlayerControlView.
 * Once setPlayer attaches a player, the inner listener drives what is on screen: the shutter
 * covers the surface until the first frame renders, video size sets the frame's aspect ratio, cues
 * go to the subtitle view, and track changes choose between video, embedded artwork or default
 * artwork. Touch, trackball and key input reach the controller through showOrHideController and
 * handleKeyEvent. Most other public methods forward titles, icons and button states to the
 * controller when one exists, while volume and caption style are pushed to the player and subtitle
 * view.
 */
package com.garrilia.tv.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.garrilia.tv.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.PlayerControlView;
import unnamed.PlayerSettings;
import unnamed.PlayerStyleables;
import unnamed.SubtitleSize;

@TargetApi(16)
public final class ExoPlayerView extends FrameLayout {
  /**
   * One listener object is registered with the player for video, text and player events, so
   * setPlayer can remove all three registrations through the same reference; it is null only in
   * edit mode.
   */
  public final ExoPlayerListener componentListener;
  /**
   * Holds the TextureView or SurfaceView created in the constructor, or null when surfaceType is 0
   * or the layout has no content frame; setPlayer checks its runtime type to pick the matching
   * player call.
   */
  public final View surfaceView;
  /**
   * Covers the video surface whenever a player is attached or video is off, and is hidden again
   * once the first frame renders.
   */
  public final View shutter;
  public final SubtitleView subtitleView;
  public final ImageView artworkView;
  public final AspectRatioFrameLayout contentFrame;
  public final FrameLayout overlayFrame;

  /**
   * Non-null only when the inflated layout has a controller placeholder; each use either
   * null-checks it, asserts it, or relies on useController being true.
   */
  public final PlayerControlView controller;

  public SimpleExoPlayer player;
  /**
   * Kept true only while controller is non-null: the constructor ANDs it with controller != null
   * and setUseController asserts the same, which lets setPlayer and handleKeyEvent use controller
   * without a null check.
   */
  public boolean useController;
  /**
   * When set, showOrHideController returns before touching the controller, so touch and trackball
   * input cannot show it.
   */
  public boolean noShowController;
  /**
   * Like useController, this is only true while artworkView exists, which the constructor and
   * setUseArtwork both enforce.
   */
  public boolean useArtwork;
  public Bitmap defaultArtwork;
  /**
   * Auto-hide delay handed to the controller while playing; the constructor forces it to 0 when
   * there is no controller.
   */
  public int controllerTimeoutMs;
  public boolean controllerHideOnTouch;
  /**
   * Percentage kept in 0..100 by applyVolume and divided by 100 for the player, so the default 50
   * becomes 0.5f.
   */
  public int volume = 50;

  public ExoPlayerView(Context context) {
    this(context, null);
  }

  public ExoPlayerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // In the layout editor no player UI is built: every final view field is set to null and only a
    // logo image is added, so the setup below must not run.
    if (isInEditMode()) {
      contentFrame = null;
      shutter = null;
      surfaceView = null;
      artworkView = null;
      subtitleView = null;
      controller = null;
      componentListener = null;
      overlayFrame = null;
      ImageView logoView = new ImageView(context, attrs);
      // Resources.getDrawable and getColor with a theme argument exist from API 23; older releases
      // use the deprecated single-argument forms.
      if (Util.SDK_INT >= 23) {
        setEditModeLogo(getResources(), logoView);
      } else {
        setEditModeLogoLegacy(getResources(), logoView);
      }
      addView(logoView);
      return;
    }

    int playerLayoutId = R.layout.exo_player_view;
    boolean useArtwork = true;
    int defaultArtworkId = 0;
    boolean useController = true;
    // 0: no surface, 1: SurfaceView, 2: TextureView.
    int surfaceType = 1;
    int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    int controllerShowTimeoutMs = 5000;
    boolean controllerHideOnTouch = true;
    // The defaults above stay in force for any attribute the XML does not set; the integer
    // arguments are indices into the PlayerStyleables.PlayerView attribute array.
    if (attrs != null) {
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, PlayerStyleables.PlayerView,
          0, 0);
      try {
        playerLayoutId = a.getResourceId(13, playerLayoutId);
        useArtwork = a.getBoolean(30, useArtwork);
        defaultArtworkId = a.getResourceId(6, defaultArtworkId);
        useController = a.getBoolean(31, useController);
        surfaceType = a.getInt(26, surfaceType);
        resizeMode = a.getInt(15, resizeMode);
        controllerShowTimeoutMs = a.getInt(24, controllerShowTimeoutMs);
        controllerHideOnTouch = a.getBoolean(9, controllerHideOnTouch);
      } finally {
        // Recycling in finally returns the TypedArray to the framework even if one of the reads
        // throws.
        a.recycle();
      }
    }

    // The layout is inflated directly into this view, so the findViewById calls below search it;
    // each looked-up view may be absent and is null-checked where it is used.
    LayoutInflater.from(context).inflate(playerLayoutId, this);
    componentListener = new ExoPlayerListener();
    // This view takes focus only when none of its children want it, leaving key focus with the
    // controller's buttons.
    setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

    // Content frame.
    contentFrame = findViewById(R.id.exo_content_frame);
    if (contentFrame != null) {
      applyResizeMode(contentFrame, resizeMode);
    }

    // Shutter view.
    shutter = findViewById(R.id.exo_shutter);

    // Create a surface view and insert it into the content frame, if there is one.
    if (contentFrame != null && surfaceType != 0) {
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // Value 2 selects a TextureView; any other non-zero value, including the default 1, selects
      // a SurfaceView.
      surfaceView = surfaceType == 2 ? new TextureView(context)
          : new SurfaceView(context);
      surfaceView.setLayoutParams(params);
      // Index 0 makes the surface the content frame's first child, so it draws beneath the frame's
      // other children.
      contentFrame.addView(surfaceView, 0);
    } else {
      surfaceView = null;
    }

    // Overlay frame layout.
    overlayFrame = findViewById(R.id.exo_overlay);

    // Artwork view.
    artworkView = findViewById(R.id.exo_artwork);
    // Artwork is turned off when the layout lacks an artwork view, keeping the rule that
    // setUseArtwork asserts.
    this.useArtwork = useArtwork && artworkView != null;
    // A resource id of 0 means no default artwork was configured, so defaultArtwork stays null and
    // showArtwork(defaultArtwork) returns false.
    if (defaultArtworkId != 0) {
      defaultArtwork = BitmapFactory.decodeResource(context.getResources(), defaultArtworkId);
    }

    // Subtitle view.
    subtitleView = findViewById(R.id.exo_subtitles);
    if (subtitleView != null) {
      // Starts from the system caption style and size; applyCaptionOptions later replaces both.
      subtitleView.setUserDefaultStyle();
      subtitleView.setUserDefaultTextSize();
    }

    // Playback control view.
    View controllerPlaceholder = findViewById(R.id.exo_controller_placeholder);
    if (controllerPlaceholder != null) {
      // The controller takes the placeholder's layout params and child index, so it lands in the
      // same position and drawing order the layout gave the placeholder.
      this.controller = new PlayerControlView(context, attrs);
      controller.setLayoutParams(controllerPlaceholder.getLayoutParams());
      ViewGroup parent = ((ViewGroup) controllerPlaceholder.getParent());
      int controllerIndex = parent.indexOfChild(controllerPlaceholder);
      parent.removeView(controllerPlaceholder);
      parent.addView(controller, controllerIndex);
    } else {
      this.controller = null;
    }
    this.controllerTimeoutMs = controller == null ? 0 : controllerShowTimeoutMs;
    this.controllerHideOnTouch = controllerHideOnTouch;
    this.useController = useController && controller != null;
    // The controller starts hidden and appears only through user input or showOrHideController.
    resetController();
  }

  /** Clears what the controller shows of the previous stream before another one loads. */
  public void reset() {
    updateController();
    // Cues are cleared only when the layout provides a subtitle view, since clearSubtitles writes
    // to it without a check.
    if (subtitleView != null) {
      clearSubtitles();
    }
  }

  public void applySettings(PlayerSettings settings) {
    // Only caption options are taken from the settings; applyCaptionOptions maps their color and
    // size.
    applyCaptionOptions(settings);
  }

  public void hideController() {
    if (controller != null) {
      controller.hide();
    }
  }

  /** Watches the position so the listener hears when an episode nears its end. */
  public void setAllWayGePosition(boolean active) {
    if (controller != null) {
      controller.setAllWayGePosition(active);
    }
  }

  public void hideProgramInfo() {
    setContentViewVisibility(false);
  }

  public void setEpisodeInfo(String season, String episode) {
    if (controller != null) {
      // Season and episode become the controller's now and preview titles through
      // setTitleAndSubtitle.
      setTitleAndSubtitle(season, episode);
    }
  }

  /** Live channels can't seek or pick tracks. */
  public void enableChannelMode() {
    // Hides the track options, then calls showController, which only hides the seek buttons.
    setTrackOptionVisible(false);
    showController();
  }

  public void onCenterKeyPressed() {
    // Only a hidden controller is toggled, so a center key press while it is visible does nothing
    // here; toggleController also does nothing unless useController is true.
    if (controller != null && !controller.isVisible()) {
      toggleController();
    }
  }

  @TargetApi(23)
  public static void setEditModeLogo(Resources resources, ImageView logo) {
    logo.setImageDrawable(resources.getDrawable(R.drawable.exo_edit_mode_logo, null));
    logo.setBackgroundColor(resources.getColor(R.color.exo_edit_mode_background_color, null));
  }

  @SuppressWarnings("deprecation")
  public static void setEditModeLogoLegacy(Resources resources, ImageView logo) {
    logo.setImageDrawable(resources.getDrawable(R.drawable.exo_edit_mode_logo));
    logo.setBackgroundColor(resources.getColor(R.color.exo_edit_mode_background_color));
  }

  public static void applyResizeMode(AspectRatioFrameLayout contentFrame,
                                     int resizeMode) {
    contentFrame.setResizeMode(resizeMode);
  }

  public SimpleExoPlayer getPlayer() {
    return player;
  }

  /**
   * Sets the {@link SimpleExoPlayer} to use, moving the video output and listeners from the
   * previous player to the new one.
   *
   * @param player The {@link SimpleExoPlayer} to use.
   * @param isResetControler Whether the controller is reset afterwards.
   */
  public void setPlayer(SimpleExoPlayer player, boolean isResetControler) {
    // Setting the same player again returns early, so the listener is never registered twice on
    // one player.
    if (this.player == player) {
      return;
    }
    // The old player is detached first: its three listener registrations are removed and its video
    // output is cleared from this view's surface, so it no longer renders here or calls back.
    if (this.player != null) {
      this.player.removeListener(this.componentListener);
      this.player.removeTextOutput(this.componentListener);
      this.player.removeVideoListener(this.componentListener);
      if (surfaceView instanceof TextureView) {
        this.player.clearVideoTextureView((TextureView) surfaceView);
      } else if (surfaceView instanceof SurfaceView) {
        this.player.clearVideoSurfaceView((SurfaceView) surfaceView);
      }
    }
    this.player = player;
    if (useController) {
      // useController being true implies a controller exists, so no null check is needed; a null
      // player is passed on as well.
      controller.setPlayer(player);
    }
    if (shutter != null) {
      // Closing the shutter hides whatever the surface last showed until the new player's first
      // frame triggers onRenderedFirstFrame.
      shutter.setVisibility(View.VISIBLE);
    }
    if (player != null) {
      if (surfaceView instanceof TextureView) {
        player.setVideoTextureView((TextureView) surfaceView);
      } else if (surfaceView instanceof SurfaceView) {
        player.setVideoSurfaceView((SurfaceView) surfaceView);
      }
      // The video output is set before the listeners are added; updateArtworkVisibility then
      // decides artwork from the new player's current track selections.
      player.addVideoListener(this.componentListener);
      player.addTextOutput(this.componentListener);
      player.addListener(this.componentListener);
      updateArtworkVisibility();
    } else {
      // With no player there are no tracks to choose art from, so artwork is cleared.
      hideArtwork();
    }
    // Passing false keeps the controller's current visibility; true hides it through
    // resetController.
    if (isResetControler)
      resetController();
  }

  public void setQualityIcoView(String quality) {
    Drawable icon = null;
    // Strings other than the four listed leave icon null, so the controller keeps its current
    // quality icon; a null string throws NullPointerException from the switch.
    switch (quality) {
      case "4K":
        icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_quality_4k);
        break;
      case "HD":
        icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_quality_hd);
        break;
      case "3D":
        icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_quality_3d);
        break;
      case "DVD":
        icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_quality_dvd);
        break;

    }
    if (icon != null)
      setImageQuality(icon);
  }


  private void setImageQuality(Drawable image) {
    if (controller != null)
      controller.setImageQuality(image);
  }

  public View getVideoSurfaceView() {
    return surfaceView;
  }

  public FrameLayout getOverlayFrameLayout() {
    return overlayFrame;
  }

  public boolean getUseArtwork() {
    return useArtwork;
  }

  public void setUseArtwork(boolean useArtwork) {
    // Turning artwork on requires an artwork view, while turning it off is always allowed; a
    // change re-runs updateArtworkVisibility so the view follows the new flag at once.
    Assertions.checkState(!useArtwork || artworkView != null);
    if (this.useArtwork != useArtwork) {
      this.useArtwork = useArtwork;
      updateArtworkVisibility();
    }
  }

  public Bitmap getDefaultArtwork() {
    return defaultArtwork;
  }

  public void setDefaultArtwork(Bitmap defaultArtwork) {
    // Compares by reference, so setting the same Bitmap object again does nothing.
    if (this.defaultArtwork != defaultArtwork) {
      this.defaultArtwork = defaultArtwork;
      updateArtworkVisibility();
    }
  }

  public boolean getUseController() {
    return useController;
  }

  public void setUseController(boolean useController) {
    // Enabling requires a controller to exist; disabling hides the controller before clearing its
    // player.
    Assertions.checkState(!useController || controller != null);
    if (this.useController == useController) {
      return;
    }
    this.useController = useController;
    // A null player is passed through, which detaches the controller.
    if (useController) {
      controller.setPlayer(player);
    } else if (controller != null) {
      controller.hide();
      controller.setPlayer(null);
    }
  }

  public boolean getControllerHideOnTouch() {
    return controllerHideOnTouch;
  }

  public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
    // Both this setter and the timeout setter assert that a controller exists, since the values
    // only affect how it is shown.
    Assertions.checkState(controller != null);
    this.controllerHideOnTouch = controllerHideOnTouch;
  }

  public int getControllerShowTimeoutMs() {
    return controllerTimeoutMs;
  }

  public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
    Assertions.checkState(controller != null);
    // The stored value reaches the controller only the next time showOrHideController runs.
    this.controllerTimeoutMs = controllerShowTimeoutMs;
  }

  public void setControllerVisibilityListener(PlayerControlView.Listener listener) {
    Assertions.checkState(controller != null);
    if (controller != null) {
      controller.setVisibilityListener(listener);
    }
  }

  public void setRewindIncrementMs(int rewindMs) {
    Assertions.checkState(controller != null);
    if (controller != null) {
      controller.setRewindIncrementMs(rewindMs);
    }
  }

  public void setFastForwardIncrementMs(int fastForwardMs) {
    Assertions.checkState(controller != null);
    if (controller != null) {
      controller.setFastForwardIncrementMs(fastForwardMs);
    }
  }

  public void setResizeMode(@AspectRatioFrameLayout.ResizeMode int resizeMode) {
    Assertions.checkState(contentFrame != null);
    contentFrame.setResizeMode(resizeMode);
  }

  public SubtitleView getSubtitleView() {
    return subtitleView;
  }

  public void clearSubtitles() {
    // An empty list removes all cues; the subtitle view must exist when this is called.
    subtitleView.setCues(new ArrayList<>());
  }

  public void setControlDispatcher(PlayerControlView.ControlDispatcher
                                       controlDispatcher) {
    Assertions.checkState(controller != null);
    if (controller != null)
      this.controller.setControlDispatcher(controlDispatcher);
  }

  public boolean handleKeyEvent(KeyEvent event) {
    // Returns false without consulting the controller when controller use is off; otherwise the
    // controller's answer says whether the key was consumed.
    return useController && controller.handleKeyEvent(event);
  }

  public void setTitleNow(String content) {
    if (controller != null)
      controller.setContentTitlePreview(content);
  }

  public void setTitleNext(String content) {
    if (controller != null)
      controller.setContentTitleNext(content);
  }

  public void setVolume(int volume) {
    this.volume = volume;
    applyVolume();
  }

  public void setVolume(boolean isUp) {
    // Each call moves volume by 5 points; for example, from 98, up gives 103, which applyVolume
    // clamps to 100 and sends as 1.0f.
    volume += isUp ? 5 : -5;
    applyVolume();
  }

  /**
   * Clamps volume into 0..100 before converting, so 55 becomes 0.55f; a player must already be
   * set, as it is used without a check.
   */
  public final void applyVolume() {
    if (volume > 100)
      volume = 100;
    if (volume < 0)
      volume = 0;
    player.setVolume((float) volume / 100);
  }

  public int getVolume() {
    return volume;
  }

  public void setCovertImage(String covertImage) {
    if (controller != null)
      controller.setImageCovert(covertImage);
  }

  public void setEnablePrevious(boolean enable) {
    if (controller != null)
      controller.setEnablePrevious(enable);
  }

  public void setEnableNext(boolean enable) {
    if (controller != null)
      controller.setEnableNext(enable);
  }

  public void setEnableNextAndPrevious(boolean enable) {
    if (controller != null) {
      // Besides the combined setter, the separate previous and next setters are called as well.
      controller.setEnableNextAnPrevios(enable);
      controller.setEnablePrevious(enable);
      controller.setEnableNext(enable);
    }
  }

  public void setAudioTackButtonEnable(boolean enable) {
    if (controller != null)
      controller.setAudioTackButtonEnable(enable);
  }

  public void setClosedcaptioButtonEnable(boolean enable) {
    if (controller != null)
      controller.setClosedcaptioButtonEnable(enable);
  }

  public void setContentViewVisibility(boolean isVisibility) {
    if (controller != null) {
      controller.setContentViewVisibility(isVisibility);
    }
  }

  public void updateController() {
    if (controller != null) {
      controller.resetPlayerViews();
    }
  }

  public void setTrackOptionVisible(boolean settingVisible) {
    if (controller != null) {
      controller.setTrackOptionVisible(settingVisible);
    }
  }

  public void setTimeRange(Date start, Date end) {
    if (controller != null) {
      controller.setTimeRange(start, end);
    }
  }

  public void setShowMultiWindowTimeBar(boolean showMultiWindowTimeBar) {
    Assertions.checkState(controller != null);
    if (controller != null) {
      controller.setShowMultiWindowTimeBar(showMultiWindowTimeBar);
    }
  }

  public boolean isControllerVisible() {
    // Requires the layout to have provided a controller, as it is read without a check.
    return controller.isVisible();
  }

  public void toggleController() {
    // Passing true makes showOrHideController call show whenever controller use is on, a player is
    // set and noShowController is off, so this shows rather than toggles.
    if (useController)
      showOrHideController(true);
  }

  public void showController() {
    // Only calls hideSeekButtons on the controller; it does not make the controller visible.
    if (controller != null)
      controller.hideSeekButtons();
  }

  public void resetController() {
    // Hides the controller; it runs at construction and after setPlayer when asked.
    if (controller != null)
      controller.hide();
  }

  public void setChangeFasterToNextButton(boolean setIsChangeFasterToNextButton) {
    if (controller != null) {
      this.controller.setChangeFasterToNextButton(setIsChangeFasterToNextButton);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only ACTION_DOWN is handled, so one tap gives one show or hide; returning false for other
    // events leaves them to other handlers.
    if (!useController || player == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
      return false;
    }
    // A hidden controller is shown; a visible one is hidden only when controllerHideOnTouch allows
    // it, and the touch is consumed either way.
    if (!controller.isVisible()) {
      showOrHideController(true);
    } else if (controllerHideOnTouch) {
      controller.hide();
    }
    return true;
  }

  @Override
  public boolean onTrackballEvent(MotionEvent ev) {
    if (!useController || player == null) {
      return false;
    }

    // Trackball motion always shows the controller rather than toggling it.
    showOrHideController(true);
    return true;
  }

  public String getTitleView() {
    if (controller != null) {
      return controller.getTitle();
    }
    return null;
  }

  public PlayerControlView getController() {
    return controller;
  }

  public void setTitleView(String content) {
    if (controller != null)
      controller.setTitle(content);
  }

  public void setTitleAndSubtitle(String title, String subtitle) {
    // setEpisodeInfo calls this only after checking the controller; direct callers also need a
    // controller present.
    controller.setNowAndPreviewTitles(title, subtitle);
  }

  public void setNoShowController(boolean noShowController) {
    this.noShowController = noShowController;
  }

  public final void showOrHideController(boolean isUserAction) {
    if (useController && player != null) {
      // noShowController blocks both showing and any change to the timeout.
      if (noShowController) return;
      int playbackState = player.getPlaybackState();
      // Idle, ended or paused playback keeps the controller up with no timeout; for example, a
      // paused player gets timeout 0 and show is called even for calls that are not user actions.
      boolean showIndefinitely =
          playbackState == Player.STATE_IDLE
              || playbackState == Player.STATE_ENDED
              || !player.getPlayWhenReady();
      // A controller already on screen with timeout 0 was showing indefinitely; showing it again
      // lets it pick up the timed hide once playback resumes.
      boolean wasShowingIndefinitely = controller.isVisible()
          && controller.getShowTimeoutMs() <= 0;
      controller.setShowTimeoutMs(showIndefinitely ? 0 : controllerTimeoutMs);
      // For example, while playing, a call that is not a user action on a controller visible with
      // a 5000 ms timeout resets the timeout to controllerTimeoutMs but does not call show.
      if (isUserAction || showIndefinitely || wasShowingIndefinitely) {
        controller.show();
      }
    }
  }

  public final boolean applyMetadataArtwork(Metadata metadata) {
    // Only the first ApicFrame is used, and its result is returned even if decoding fails, so
    // later entries are not tried; BitmapFactory returns null for undecodable data, which
    // showArtwork rejects.
    for (int i = 0; i < metadata.length(); i++) {
      Metadata.Entry metadataEntry = metadata.get(i);
      if (metadataEntry instanceof ApicFrame) {
        byte[] bitmapData = ((ApicFrame) metadataEntry).pictureData;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
        return showArtwork(bitmap);
      }
    }
    return false;
  }

  public final boolean showArtwork(Bitmap bitmap) {
    if (bitmap != null) {
      int bitmapWidth = bitmap.getWidth();
      int bitmapHeight = bitmap.getHeight();
      // Zero-sized bitmaps are rejected; the content frame takes the bitmap's aspect ratio, so
      // 800x600 gives 1.333 and the artwork is laid out like a video frame.
      if (bitmapWidth > 0 && bitmapHeight > 0) {
        if (contentFrame != null) {
          contentFrame.setAspectRatio((float) bitmapWidth / bitmapHeight);
        }
        // Callers in this class reach here only while useArtwork is true, which guarantees an
        // artwork view.
        artworkView.setImageBitmap(bitmap);
        artworkView.setVisibility(VISIBLE);
        return true;
      }
    }
    return false;
  }

  public final void hideArtwork() {
    if (artworkView != null) {
      artworkView.setImageResource(android.R.color.transparent); // Clears any bitmap reference.
      // INVISIBLE rather than GONE keeps the artwork view's layout space.
      artworkView.setVisibility(INVISIBLE);
    }
  }

  public final void updateArtworkVisibility() {
    // Without a player there are no track selections, so the artwork is left as it is.
    if (player == null) {
      return;
    }
    TrackSelectionArray trackSelections = player.getCurrentTrackSelections();
    for (int i = 0; i < trackSelections.length; i++) {
      // Renderer index i lines up with selection index i; a selection on any video-type renderer
      // means video will be shown instead of artwork.
      if (player.getRendererType(i) == C.TRACK_TYPE_VIDEO && trackSelections.get(i) != null) {
        // Video enabled so artwork must be hidden. If the shutter is closed, it will be opened in
        // onRenderedFirstFrame().
        hideArtwork();
        return;
      }
    }

    // Video disabled so the shutter must be closed.
    if (shutter != null) {
      shutter.setVisibility(VISIBLE);
    }

    // Display artwork if enabled and available, else hide it.
    if (useArtwork) {
      // A picture embedded in any selected format's metadata takes precedence over the default
      // artwork.
      for (int i = 0; i < trackSelections.length; i++) {
        TrackSelection selection = trackSelections.get(i);
        if (selection != null) {
          for (int j = 0; j < selection.length(); j++) {
            Metadata metadata = selection.getFormat(j).metadata;
            if (metadata != null && applyMetadataArtwork(metadata)) {
              return;
            }
          }
        }
      }
      if (showArtwork(defaultArtwork)) {
        return;
      }
    }

    // Artwork disabled or unavailable.
    hideArtwork();
  }

  private float getUserCaptionFontScale() {
    // CaptioningManager exists from API 19; earlier releases fall back to a scale of 1.
    if (Util.SDK_INT >= 19) {
      return getUserCaptionFontScaleV19();
    } else {
      return 1;
    }
  }

  @TargetApi(19)
  private float getUserCaptionFontScaleV19() {
    CaptioningManager captioningManager = (CaptioningManager) getContext()
        .getSystemService(Context.CAPTIONING_SERVICE);
    return captioningManager.getFontScale();
  }

  public void applyCaptionOptions(PlayerSettings captionOptions) {
    try {
      int foregroundColor = ContextCompat.getColor(getContext(), R.color.yellow);
      float sizeCaption = getUserCaptionFontScale();
      // A color of 0 means none was chosen and keeps the app's yellow; Color.YELLOW is also mapped
      // to that resource color rather than the framework value, and any other color is used as
      // given.
      if (captionOptions.getColor() != 0) {
        if (captionOptions.getColor() == Color.YELLOW)
          foregroundColor = ContextCompat.getColor(getContext(), R.color.yellow);
        else
          foregroundColor = captionOptions.getColor();
      }
      // Size codes are compared with SubtitleSize ordinals and multiply the system scale, so with
      // scale 1.0 MEDIUM gives 1.2 and LARGE 1.8; any other code keeps the system scale.
      if (captionOptions.getSize() == SubtitleSize.SMALL.ordinal()) {
        sizeCaption = sizeCaption * .9f;
      } else if (captionOptions.getSize() == SubtitleSize.MEDIUM.ordinal()) {
        sizeCaption = sizeCaption * 1.2f;
      } else if (captionOptions.getSize() == SubtitleSize.LARGE.ordinal()) {
        sizeCaption = sizeCaption * 1.8f;
      }
      int edgeColor = Color.BLACK;
      Typeface typeface = null;
      int edgeType = CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW;
      // Background and window are transparent, with a black drop-shadow edge and the default
      // typeface, so only text color and size vary.
      CaptionStyleCompat captionStyle = new CaptionStyleCompat(foregroundColor,
          Color.TRANSPARENT, Color.TRANSPARENT, edgeType, edgeColor, typeface);
      applyCaptionStyle(captionStyle, sizeCaption);
    } catch (Exception e) {
      // Any exception is printed and the subtitle view keeps whatever style it had before.
      e.printStackTrace();
    }

  }

  public final void applyCaptionStyle(CaptionStyleCompat captionStyle, float fontScale) {
    subtitleView.setStyle(captionStyle);
    // Fractional size is relative to the subtitle view's height; for example, scale 1.2 gives 1.2
    // × 0.0613 = 0.07356.
    subtitleView.setFractionalTextSize(fontScale * 0.0613f);
  }

  /**
   * Registered and removed as a unit in setPlayer; it acts only on views owned by the enclosing
   * player view, and the callbacks that are left empty ignore their events.
   */
  public final class ExoPlayerListener implements SimpleExoPlayer.VideoListener,
      TextOutput, Player.EventListener {

    @Override
    public void onCues(List<Cue> cues) {
      if (subtitleView != null) {
        // Cues are forwarded only when the layout has a subtitle view; otherwise they are dropped.
        subtitleView.onCues(cues);
      }
    }


    @Override
    public void onRenderedFirstFrame() {
      if (shutter != null) {
        // Opening the shutter only once a frame has rendered keeps a blank or stale surface
        // covered until video arrives.
        shutter.setVisibility(INVISIBLE);
      }
    }

    @Override
    public void onTracksChanged(TrackGroupArray tracks, TrackSelectionArray selections) {
      // Artwork is re-evaluated on every track change, such as a stream without video replacing
      // one with video.
      updateArtworkVisibility();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
      if (contentFrame != null) {
        // Applies the pixel aspect ratio, so 1440x1080 with ratio 1.333 gives about 1.778; a zero
        // height falls back to 1 rather than dividing by zero.
        float aspectRatio =
            height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
        contentFrame.setAspectRatio(aspectRatio);
      }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
      // Do nothing.
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
      // Do nothing.
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
      // Do nothing.
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
      // Do nothing.
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
      // Do nothing.
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
      // Do nothing.
    }

    @Override
    public void onSeekProcessed() {
      // Do nothing
    }


  }
}
