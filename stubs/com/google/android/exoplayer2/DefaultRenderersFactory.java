// Stand-in for ExoPlayer 2's DefaultRenderersFactory (the stand-in player has fixed renderers).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;

public class DefaultRenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;

    /**
     * Ignores every argument, unlike ExoPlayer.
     */
    public DefaultRenderersFactory(Context context, DrmSessionManager<?> drmSessionManager, int extensionRendererMode) {
    }
}
