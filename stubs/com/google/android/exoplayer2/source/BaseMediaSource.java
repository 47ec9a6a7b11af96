// Stand-in for ExoPlayer 2's BaseMediaSource: fetches the link through its data source (so a link that can't be
// fetched fails); a source it can't parse offers no tracks and an unknown duration.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class BaseMediaSource implements MediaSource {
    protected final Uri uri;
    protected final DataSource.Factory dataSourceFactory;

    protected BaseMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    protected final String read(Uri link) throws IOException {
        try (InputStream in = dataSourceFactory.createDataSource().open(link)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Override
    public Loaded load() throws IOException {
        read(uri);
        return new Loaded(C.TIME_UNSET, new TrackGroupArray[]{TrackGroupArray.EMPTY, TrackGroupArray.EMPTY,
                TrackGroupArray.EMPTY, TrackGroupArray.EMPTY});
    }
}
