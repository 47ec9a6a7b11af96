// Stand-in for ExoPlayer 2's ExoPlaybackException: a source (loading) or renderer failure.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public final int type;

    private ExoPlaybackException(int type, Exception cause) {
        super(cause);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(Exception cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }

    /**
     * Unlike ExoPlayer, which throws unless type is TYPE_RENDERER, this returns any cause.
     */
    public Exception getRendererException() {
        return (Exception) getCause();
    }
}
