// Stand-in for ExoPlayer 2's ConcatenatingMediaSource: plays its sources one after another (durations add up; the
// tracks are those of the first).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;

import java.io.IOException;

public final class ConcatenatingMediaSource implements MediaSource {
    private final MediaSource[] sources;

    public ConcatenatingMediaSource(MediaSource... sources) {
        this.sources = sources;
    }

    @Override
    public Loaded load() throws IOException {
        Loaded first = null;
        long durationUs = 0;
        for (MediaSource source : sources) {
            Loaded loaded = source.load();
            first = first == null ? loaded : first;
            durationUs = durationUs == C.TIME_UNSET || loaded.durationUs == C.TIME_UNSET ? C.TIME_UNSET
                    : durationUs + loaded.durationUs;
        }
        // With no sources this throws, unlike ExoPlayer.
        return new Loaded(durationUs, first.groups);
    }
}
