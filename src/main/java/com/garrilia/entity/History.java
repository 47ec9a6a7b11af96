package com.garrilia.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST/PUT api/histories: one history record of a user (the fields of HistoryResponse plus
 * the user id).
 */
public class History {
    /**
     * Serialized under the key "_id", like the id of Movie and Radio.
     */
    @SerializedName("_id")
    public String id;
    public String user;
    public String mediaType;
    public String date;
    public long position;
    public boolean view;
    public boolean favorite;
    public String preference;

    /**
     * Arguments are positional. view and favorite are adjacent booleans, so swapping them still
     * compiles; keep the argument order.
     */
    public History(String id, String user, String mediaType, String date, long position, boolean view,
                   boolean favorite, String preference) {
        this.id = id;
        this.user = user;
        this.mediaType = mediaType;
        this.date = date;
        this.position = position;
        this.view = view;
        this.favorite = favorite;
        this.preference = preference;
    }
}
