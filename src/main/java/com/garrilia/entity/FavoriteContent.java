/*
 * Plain holder for the content behind a favorite: two ids, a title, two image links and a year.
 * All are strings that start empty, so an unset field reads as "" rather than null unless a setter
 * stores null.
 */
package com.garrilia.entity;

/**
 * The content a Favorite points at (JSON "content").
 */
public class FavoriteContent {
    public String contentId = "";
    /**
     * Set apart from contentId; nothing here links the two, so either can be filled without the
     * other.
     */
    public String serieId = "";
    public String title = "";
    public String covertImage = "";
    public String fullImage = "";
    public String year = "";

    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public String getSerieId() { return serieId; }
    public void setSerieId(String serieId) { this.serieId = serieId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCovertImage() { return covertImage; }
    public void setCovertImage(String covertImage) { this.covertImage = covertImage; }
    public String getFullImage() { return fullImage; }
    public void setFullImage(String fullImage) { this.fullImage = fullImage; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
}
