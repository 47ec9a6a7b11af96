// Stand-in for ExoPlayer 2's Format: what a track is (as read from the HLS master playlist).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.metadata.Metadata;

public final class Format {
    public static final int NO_VALUE = -1;
    public static final int SELECTION_FLAG_DEFAULT = 1;
    public final String id;
    public final String sampleMimeType;
    public final int bitrate;
    public final int width;
    public final int height;
    public final String language;
    public final String label;
    public final int selectionFlags;
    /**
     * This field is mutable here, while in ExoPlayer it is final.
     */
    public Metadata metadata;

    public Format(String id, String sampleMimeType, int bitrate, int width, int height, String language, String label,
                  int selectionFlags) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.language = language;
        this.label = label;
        this.selectionFlags = selectionFlags;
    }
}
