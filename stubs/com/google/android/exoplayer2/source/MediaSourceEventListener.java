// Stand-in for ExoPlayer 2's MediaSourceEventListener (the stand-in sources report through the player instead).
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
