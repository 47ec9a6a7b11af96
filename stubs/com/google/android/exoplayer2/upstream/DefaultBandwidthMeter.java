// Stand-in for ExoPlayer 2's DefaultBandwidthMeter (nothing here measures bandwidth).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
