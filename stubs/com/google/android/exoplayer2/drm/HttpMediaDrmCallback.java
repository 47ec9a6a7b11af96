// Stand-in for ExoPlayer 2's HttpMediaDrmCallback: the licence server link and its request properties.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.HashMap;
import java.util.Map;

public final class HttpMediaDrmCallback {
    public final String licenseUrl;
    public final Map<String, String> keyRequestProperties = new HashMap<>();

    /**
     * dataSourceFactory is ignored; no licence request is made.
     */
    public HttpMediaDrmCallback(String licenseUrl, HttpDataSource.Factory dataSourceFactory) {
        this.licenseUrl = licenseUrl;
    }

    public void setKeyRequestProperty(String name, String value) {
        keyRequestProperties.put(name, value);
    }
}
