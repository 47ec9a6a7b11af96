/*
 * Model of one watch-history record returned by the history-by-user calls. It holds the content
 * id, media type, date string, playback position, view and favorite flags and a preference string.
 * Its three constructors fill the same fields and differ only in whether preference is given. The
 * accessors read and write the public fields directly.
 */
package com.garrilia.api.model;

import com.google.gson.annotations.SerializedName;

public class HistoryResponse {

    /**
     * Gson reads the JSON "_id" key into id, and every other field uses its own name as the key.
     */
    @SerializedName("_id")
    public String id;
    public String mediaType;
    public String date;
    /**
     * A boxed Long, so unlike the flags it can hold null when null is passed to a constructor or
     * setter.
     */
    public Long position;
    public boolean view;
    public boolean favorite;
    public String preference;


    /**
     * view starts true and favorite false, so a record built this way counts as viewed but not
     * favorited.
     */
    public HistoryResponse() {
        this.id = "";
        this.mediaType = "";
        this.date = "";
        this.position = 0L;
        this.view = true;
        this.favorite = false;
        this.preference = "";
    }

    /**
     * This form leaves preference as an empty string, and only the seven-argument form sets it.
     */
    public HistoryResponse(String id, String mediaType, String date, Long position, boolean view, boolean favorite) {
        this.id = id;
        this.mediaType = mediaType;
        this.date = date;
        this.position = position;
        this.view = view;
        this.favorite = favorite;
        this.preference = "";
    }

    public HistoryResponse(String id, String mediaType, String date, Long position, boolean view, boolean favorite, String preference) {
        this.id = id;
        this.mediaType = mediaType;
        this.date = date;
        this.position = position;
        this.view = view;
        this.favorite = favorite;
        this.preference = preference;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getMediaType() {
        return mediaType;
    }

    public Long getPosition() {
        return position;
    }

    public String getPreference() {
        return preference;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isView() {
        return view;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public void setView(boolean view) {
        this.view = view;
    }
}
