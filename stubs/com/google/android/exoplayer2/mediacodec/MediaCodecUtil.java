// Stand-in for ExoPlayer 2's MediaCodecUtil (its decoder query error only).
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecUtil {
    public static class DecoderQueryException extends Exception {
    }
}
