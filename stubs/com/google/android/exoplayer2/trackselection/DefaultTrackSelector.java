// Stand-in for ExoPlayer 2's DefaultTrackSelector: per renderer an override (group and tracks) or a default (all video
// qualities, the DEFAULT=YES or first audio, the DEFAULT=YES subtitle if any), and renderers can be disabled.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultTrackSelector extends MappingTrackSelector {
    private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides = new HashMap<>();
    private final Set<Integer> disabled = new HashSet<>();

    /**
     * The factory is ignored, whereas ExoPlayer uses it to build adaptive video selections.
     */
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;
        public final int length;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
            this.length = tracks.length;
        }

        public boolean containsTrack(int track) {
            for (int t : tracks) {
                if (t == track) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Invalidates even when the same override is already set, where ExoPlayer returns early.
     */
    public final void setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
        overrides.computeIfAbsent(rendererIndex, k -> new HashMap<>()).put(groups, override);
        invalidate();
    }

    public final SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
        Map<TrackGroupArray, SelectionOverride> map = overrides.get(rendererIndex);
        return map == null ? null : map.get(groups);
    }

    /**
     * Invalidates even when no overrides exist, where ExoPlayer returns early.
     */
    public final void clearSelectionOverrides(int rendererIndex) {
        overrides.remove(rendererIndex);
        invalidate();
    }

    public final void setRendererDisabled(int rendererIndex, boolean disable) {
        if (disable ? disabled.add(rendererIndex) : disabled.remove(rendererIndex)) {
            invalidate();
        }
    }

    public final boolean getRendererDisabled(int rendererIndex) {
        return disabled.contains(rendererIndex);
    }

    @Override
    protected TrackSelectionArray selectTracks(MappedTrackInfo info) {
        TrackSelection[] selections = new TrackSelection[info.length];
        for (int r = 0; r < info.length; r++) {
            TrackGroupArray groups = info.getTrackGroups(r);
            SelectionOverride override = getSelectionOverride(r, groups);
            if (disabled.contains(r) || groups.length == 0) {
                continue;
            }
            if (override != null) {
                selections[r] = new Selection(groups.get(override.groupIndex), override.tracks);
            } else if (info.rendererTypes[r] == C.TRACK_TYPE_VIDEO) {
                // Video takes every track of the first group with no capability or bandwidth
                // check, unlike ExoPlayer's scored selection.
                int[] all = new int[groups.get(0).length];
                Arrays.setAll(all, i -> i);
                selections[r] = new Selection(groups.get(0), all);
            } else if (info.rendererTypes[r] == C.TRACK_TYPE_AUDIO || info.rendererTypes[r] == C.TRACK_TYPE_TEXT) {
                int chosen = info.rendererTypes[r] == C.TRACK_TYPE_AUDIO ? 0 : -1;
                for (int g = 0; g < groups.length; g++) {
                    if ((groups.get(g).getFormat(0).selectionFlags & Format.SELECTION_FLAG_DEFAULT) != 0) {
                        chosen = g;
                        break;
                    }
                }
                selections[r] = chosen < 0 ? null : new Selection(groups.get(chosen), 0);
            }
        }
        return new TrackSelectionArray(selections);
    }

    private static final class Selection implements TrackSelection {
        private final TrackGroup group;
        private final int[] tracks;

        Selection(TrackGroup group, int... tracks) {
            this.group = group;
            this.tracks = tracks;
        }

        @Override
        public int length() {
            return tracks.length;
        }

        @Override
        public Format getFormat(int index) {
            return group.getFormat(tracks[index]);
        }
    }
}
