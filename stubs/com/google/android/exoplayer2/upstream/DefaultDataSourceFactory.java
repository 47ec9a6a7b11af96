// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: local files directly, everything else through the base factory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import java.io.FileInputStream;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final DataSource.Factory baseFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter listener, DataSource.Factory baseFactory) {
        this.baseFactory = baseFactory;
    }

    @Override
    public DataSource createDataSource() {
        // Only file URIs are read locally; ExoPlayer also handles asset and content URIs.
        return uri -> "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : baseFactory.createDataSource().open(uri);
    }
}
