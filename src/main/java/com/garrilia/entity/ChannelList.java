package com.garrilia.entity;

/**
 * A remote M3U channel list offered to the user, with the guide that goes with it.
 */
public class ChannelList {
    public String title = "";
    public String link = "";
    public String guideLink = "";
    /**
     * Defaults to false, so a list lacking the flag counts as not adult.
     */
    public boolean adult = false;

    public String getTitle() { return title; }
    public String getLink() { return link; }
    public String getGuideLink() { return guideLink; }
    public boolean isAdult() { return adult; }
}
