// Stand-in for ExoPlayer 2's DecoderCounters.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
