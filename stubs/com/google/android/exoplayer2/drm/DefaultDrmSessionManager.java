// Stand-in for ExoPlayer 2's DefaultDrmSessionManager.
package com.google.android.exoplayer2.drm;

import java.util.HashMap;
import java.util.UUID;

public final class DefaultDrmSessionManager<T> implements DrmSessionManager<T> {
    /**
     * All arguments are ignored, unlike ExoPlayer.
     */
    public DefaultDrmSessionManager(UUID uuid, FrameworkMediaDrm mediaDrm, HttpMediaDrmCallback callback,
                                    HashMap<String, String> optionalKeyRequestParameters) {
    }
}
