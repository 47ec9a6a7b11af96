// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.C: the constants the app uses.
package com.google.android.exoplayer2;

/**
 * Unlike ExoPlayer's C.usToMs, which also passes TIME_END_OF_SOURCE through unchanged, only
 * TIME_UNSET is kept here.
 */
public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;
    public static final int TRACK_TYPE_TEXT = 3;
    public static final int TRACK_TYPE_METADATA = 4;
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    public @interface ContentType {
    }

    private C() {
    }

    public static long usToMs(long timeUs) {
        return timeUs == TIME_UNSET ? TIME_UNSET : timeUs / 1000;
    }
}
