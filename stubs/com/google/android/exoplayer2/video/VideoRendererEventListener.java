// Stand-in for ExoPlayer 2's VideoRendererEventListener (the stand-in player decodes no video, so it sends none).
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
}
