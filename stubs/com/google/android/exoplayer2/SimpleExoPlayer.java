// Stand-in for ExoPlayer 2's SimpleExoPlayer. It renders nothing: prepare() fetches the source's manifest on a
// background thread, then the player goes buffering -> ready (or reports an ExoPlaybackException), keeps its position
// by SystemClock.uptimeMillis while playing, ends at the duration, and offers the manifest's tracks to the selector.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    /** Renderer i plays tracks of this type: video, audio, text, metadata. */
    private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT,
            C.TRACK_TYPE_METADATA};

    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final MappingTrackSelector trackSelector;
    private final Runnable endAction = this::onEnded;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long basePositionMs;
    private long baseUptimeMs;
    private long durationMs = C.TIME_UNSET;
    private int generation;
    private float volume = 1;
    private TrackGroupArray[] rendererGroups;
    private TrackGroupArray allGroups = TrackGroupArray.EMPTY;
    private TrackSelectionArray selections = new TrackSelectionArray();

    public SimpleExoPlayer(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        trackSelector.init(this::selectTracks);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        final int load = ++generation;
        setState(STATE_BUFFERING);
        if (resetPosition) {
            basePositionMs = 0;
        }
        new Thread(() -> {
            try {
                MediaSource.Loaded loaded = mediaSource.load();
                handler.post(() -> onLoaded(load, loaded, null));
            } catch (Exception e) {
                handler.post(() -> onLoaded(load, null, e));
            }
        }, "player-load").start();
    }

    private void onLoaded(int load, MediaSource.Loaded loaded, Exception error) {
        if (load != generation) {
            return;
        }
        if (error != null) {
            setState(STATE_IDLE);
            ExoPlaybackException e = ExoPlaybackException.createForSource(error);
            for (Player.EventListener l : listeners) {
                l.onPlayerError(e);
            }
            return;
        }
        durationMs = C.usToMs(loaded.durationUs);
        rendererGroups = loaded.groups;
        List<TrackGroup> all = new ArrayList<>();
        for (TrackGroupArray groups : rendererGroups) {
            for (int i = 0; i < groups.length; i++) {
                all.add(groups.get(i));
            }
        }
        allGroups = new TrackGroupArray(all.toArray(new TrackGroup[0]));
        Timeline timeline = getCurrentTimeline();
        for (Player.EventListener l : listeners) {
            l.onTimelineChanged(timeline, loaded, 0);
        }
        selectTracks();
        basePositionMs = clamp(basePositionMs);
        setState(STATE_READY);
    }

    private void selectTracks() {
        if (rendererGroups == null) {
            return;
        }
        selections = trackSelector.selectTracks(RENDERER_TYPES, rendererGroups);
        for (Player.EventListener l : listeners) {
            l.onTracksChanged(allGroups, selections);
        }
    }

    private void setState(int newState) {
        basePositionMs = getCurrentPosition();
        baseUptimeMs = SystemClock.uptimeMillis();
        state = newState;
        handler.removeCallbacks(endAction);
        if (state == STATE_READY && playWhenReady && durationMs != C.TIME_UNSET) {
            // The end is a timer for the rest of the duration, whereas ExoPlayer reaches
            // STATE_ENDED when its renderers run out of media.
            handler.postDelayed(endAction, Math.max(0, durationMs - basePositionMs));
        }
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void onEnded() {
        basePositionMs = durationMs;
        setState(STATE_ENDED);
    }

    private long clamp(long positionMs) {
        return Math.max(0, durationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
    }

    @Override
    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            return clamp(basePositionMs + SystemClock.uptimeMillis() - baseUptimeMs);
        }
        return basePositionMs;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        basePositionMs = getCurrentPosition();
        baseUptimeMs = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        setState(state);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(0, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        basePositionMs = clamp(positionMs);
        baseUptimeMs = SystemClock.uptimeMillis();
        for (Player.EventListener l : listeners) {
            l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        setState(state == STATE_ENDED && basePositionMs < durationMs ? STATE_READY : state);
        for (Player.EventListener l : listeners) {
            l.onSeekProcessed();
        }
    }

    public void release() {
        generation++;
        handler.removeCallbacks(endAction);
        listeners.clear();
        state = STATE_IDLE;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getBufferedPosition() {
        // This reports the whole duration as buffered once it is known, whereas ExoPlayer reports
        // how far it has loaded.
        return durationMs == C.TIME_UNSET ? getCurrentPosition() : durationMs;
    }

    @Override
    public Timeline getCurrentTimeline() {
        return new Timeline(rendererGroups == null ? 0 : durationMs == C.TIME_UNSET ? C.TIME_UNSET : durationMs * 1000);
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public int getCurrentPeriodIndex() {
        return 0;
    }

    public int getRendererType(int index) {
        return RENDERER_TYPES[index];
    }

    public TrackSelectionArray getCurrentTrackSelections() {
        return selections;
    }

    /**
     * This only stores the value and nothing is played, while ExoPlayer applies it to its audio
     * renderers.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * This and the methods below are empty: the stub renders no video or text and sends no
     * metadata or debug events, which ExoPlayer does.
     */
    public void addTextOutput(TextOutput output) {
    }

    public void removeTextOutput(TextOutput output) {
    }

    public void addVideoListener(VideoListener listener) {
    }

    public void removeVideoListener(VideoListener listener) {
    }

    public void setVideoSurfaceView(SurfaceView view) {
    }

    public void clearVideoSurfaceView(SurfaceView view) {
    }

    public void setVideoTextureView(TextureView view) {
    }

    public void clearVideoTextureView(TextureView view) {
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
    }

    public void setMetadataOutput(MetadataOutput output) {
    }
}
