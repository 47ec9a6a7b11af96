// Stand-in for ExoPlayer 2's TrackSelection: the tracks of one group that a renderer plays.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

public interface TrackSelection {
    interface Factory {
    }

    int length();

    Format getFormat(int index);
}
