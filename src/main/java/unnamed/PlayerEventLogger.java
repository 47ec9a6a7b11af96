/*
 * ExoPlayer listener that writes to logcat. It logs the play-when-ready flag and playback state on
 * each change, errors with their stack traces, and, when tracks change, each selected format's id
 * and language per renderer index. Of the interfaces it implements, it overrides only these three
 * callbacks; all others keep their default behaviour.
 */
package unnamed;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Logs the player's states, errors and selected tracks.
 */
public class PlayerEventLogger implements Player.EventListener, AudioRendererEventListener,
        VideoRendererEventListener, MetadataOutput, MediaSourceEventListener {
    private static final String TAG = "PlayerEventLogger";
    public final MappingTrackSelector trackSelector;

    public PlayerEventLogger(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // playbackState is the raw Player.STATE_* int: 1 idle, 2 buffering, 3 ready, 4 ended.
        Log.d(TAG, "state [" + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(TAG, "playerFailed", error);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // i is the renderer index. A null selection means that renderer has no track selected, and
        // the inner loop's null check skips it.
        for (int i = 0; i < trackSelections.length; i++) {
            TrackSelection selection = trackSelections.get(i);
            for (int j = 0; selection != null && j < selection.length(); j++) {
                // Produces lines such as "renderer 1: 2 spa". A format without id or language
                // prints "null" for that value.
                Log.d(TAG, "renderer " + i + ": " + selection.getFormat(j).id + " " + selection.getFormat(j).language);
            }
        }
    }
}
