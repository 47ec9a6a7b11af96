// Stand-in for ExoPlayer 2's PlaybackParameters (passed to listeners only).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
