package com.garrilia.entity;

/**
 * One programme-guide source of the channel response: an XMLTV file, gzip-compressed when gzip is
 * set.
 */
public class ChannelGuide {
    public String url = "";
    /**
     * Defaults to false, so a guide counts as uncompressed unless this is set.
     */
    public boolean gzip = false;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isGzip() { return gzip; }
    public void setGzip(boolean gzip) { this.gzip = gzip; }
}
