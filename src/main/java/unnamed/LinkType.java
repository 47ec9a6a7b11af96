package unnamed;

/**
 * Where a media link points: a YouTube page, Google storage, the CDN or any other URL.
 */
public enum LinkType {
    /**
     * LinkResolver extracts only YOUTUBE and signs only GOOGLE; CDN and OTHER pass through
     * unchanged.
     */
    YOUTUBE, GOOGLE, CDN, OTHER
}
