// Stand-in for ExoPlayer 2's MappingTrackSelector: maps the loaded track groups to the player's renderers and tells
// the player to select again when its choices change.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class MappingTrackSelector {
    public interface InvalidationListener {
        void onTrackSelectionsInvalidated();
    }

    private InvalidationListener listener;
    private MappedTrackInfo currentMappedTrackInfo;

    public final void init(InvalidationListener listener) {
        this.listener = listener;
    }

    protected final void invalidate() {
        if (listener != null) {
            listener.onTrackSelectionsInvalidated();
        }
    }

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    public final TrackSelectionArray selectTracks(int[] rendererTypes, TrackGroupArray[] rendererTrackGroups) {
        currentMappedTrackInfo = new MappedTrackInfo(rendererTypes, rendererTrackGroups);
        return selectTracks(currentMappedTrackInfo);
    }

    protected abstract TrackSelectionArray selectTracks(MappedTrackInfo info);

    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;
        public final int length;
        final int[] rendererTypes;
        private final TrackGroupArray[] trackGroups;

        MappedTrackInfo(int[] rendererTypes, TrackGroupArray[] trackGroups) {
            this.rendererTypes = rendererTypes;
            this.trackGroups = trackGroups;
            this.length = trackGroups.length;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        public int getTrackTypeRendererSupport(int trackType) {
            for (int i = 0; i < length; i++) {
                // Only playable or none here; ExoPlayer can also report unsupported tracks.
                if (rendererTypes[i] == trackType && trackGroups[i].length > 0) {
                    return RENDERER_SUPPORT_PLAYABLE_TRACKS;
                }
            }
            return RENDERER_SUPPORT_NO_TRACKS;
        }

        public int getTrackFormatSupport(int rendererIndex, int groupIndex, int trackIndex) {
            // Always FORMAT_HANDLED, unlike ExoPlayer, which asks the renderer's capabilities.
            return RendererCapabilities.FORMAT_HANDLED;
        }

        public int getAdaptiveSupport(int rendererIndex, int groupIndex, boolean includeCapabilitiesExceededTracks) {
            // Seamless whenever the group has two or more tracks, whereas ExoPlayer checks the
            // formats' adaptive support.
            return trackGroups[rendererIndex].get(groupIndex).length > 1 ? RendererCapabilities.ADAPTIVE_SEAMLESS
                    : RendererCapabilities.ADAPTIVE_NOT_SUPPORTED;
        }
    }
}
