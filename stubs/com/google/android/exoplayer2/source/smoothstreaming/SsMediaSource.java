// Stand-in for ExoPlayer 2's SsMediaSource (SmoothStreaming): the manifest is fetched, not parsed.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SsMediaSource extends BaseMediaSource {
    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                         DefaultSsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                         MediaSourceEventListener eventListener) {
        // Chunk source factory, handler and listener are ignored, unlike ExoPlayer.
        super(manifestUri, manifestDataSourceFactory);
    }
}
