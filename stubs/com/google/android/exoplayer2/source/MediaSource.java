// Stand-in for ExoPlayer 2's MediaSource: here a source loads its manifest and says which tracks it offers.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {
    /** What a loaded source offers: its duration (C.TIME_UNSET when live or unknown) and, per renderer
     *  (video, audio, text, metadata), its track groups. */
    final class Loaded {
        public final long durationUs;
        public final TrackGroupArray[] groups;

        public Loaded(long durationUs, TrackGroupArray[] groups) {
            this.durationUs = durationUs;
            this.groups = groups;
        }
    }

    /** Fetches the source; called off the main thread. */
    Loaded load() throws IOException;
}
