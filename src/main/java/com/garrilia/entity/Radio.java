/*
 * Radio station read from JSON, with the _id key mapped to id. Every field has a default, so
 * missing keys give empty strings, number 0 and favorite false.
 */
package com.garrilia.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Radio station; "favorite" is set by the server for the signed-in user and toggled locally.
 */
public class Radio {
    @SerializedName("_id")
    public String id = "";
    public Integer number = 0;
    public String title = "";
    public String link = "";
    public String image = "";
    public String category = "";
    public boolean favorite = false;

    public String getId() { return id; }
    public Integer getNumber() { return number; }
    public String getTitle() { return title; }
    public String getLink() { return link; }
    public String getImage() { return image; }
    public String getCategory() { return category; }
    public boolean isFavorite() { return favorite; }
    /**
     * This is the only setter, so favorite is the only field that changes after parsing.
     */
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
}
