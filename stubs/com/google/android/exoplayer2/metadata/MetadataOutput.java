// Stand-in for ExoPlayer 2's MetadataOutput (the stand-in player reads no in-stream metadata, so it sends none).
package com.google.android.exoplayer2.metadata;

public interface MetadataOutput {
}
