/*
 * Serializable model of one playable source: link, quality, audio and caption track lists, and
 * flags for storage, YouTube, status, reserved link and CDN. Gson fills it, mapping _id to id and
 * isYoutube to youtube. A second constructor rebuilds it from an Android Parcel in a fixed field
 * order.
 */
package com.garrilia.entity;

import android.os.Parcel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Content implements Serializable {
    @SerializedName(value = "_id")
    public String id = "";

    public String link = "";

    public String quality = "";

    public List<String> audio = new ArrayList<>();

    public List<String> closedCaption = new ArrayList<>();

    public boolean googleStorage = false;

    /**
     * Mapped explicitly because the JSON key is isYoutube while the field is named youtube.
     */
    @SerializedName(value = "isYoutube")
    public boolean youtube = false;

    public boolean status = false;

    public boolean isLinkReserved = false;

    public String linkType = "";

    public boolean isCdnLink = false;

    public Content() {
    }

    public Content(Parcel in) {
        // Runs the no-arg constructor first, so isCdnLink, which is not read from the parcel,
        // keeps its false default.
        this();
        // Read order is fixed: id, link, quality, audio, captions, four boolean bytes, then
        // linkType. Any writer must use the same order, or every later field is misread.
        id = in.readString();
        link = in.readString();
        quality = in.readString();
        // readArrayList returns null when a null list was written, which replaces the empty-list
        // default.
        audio = in.readArrayList(String.class.getClassLoader());
        closedCaption = in.readArrayList(String.class.getClassLoader());
        // Each flag is one byte, and any nonzero value reads as true: 1 and 255 both give true,
        // only 0 gives false.
        googleStorage = in.readByte() != 0;
        youtube = in.readByte() != 0;
        status = in.readByte() != 0;
        isLinkReserved = in.readByte() != 0;
        linkType = in.readString();
    }

    public List<String> getAudio() {
        return audio;
    }

    public List<String> getClosedCaption() {
        return closedCaption;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getQuality() {
        return quality;
    }

    public boolean isCdnLink() {
        return isCdnLink;
    }

    public boolean isGoogleStorage() {
        return googleStorage;
    }

    public boolean isLinkReserved() {
        return isLinkReserved;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isYoutube() {
        return youtube;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public void setCdnLink(boolean cdnLink) {
        isCdnLink = cdnLink;
    }

    public void setClosedCaption(List<String> closedCaption) {
        this.closedCaption = closedCaption;
    }

    public void setGoogleStorage(boolean googleStorage) {
        this.googleStorage = googleStorage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkReserved(boolean linkReserved) {
        isLinkReserved = linkReserved;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setYoutube(boolean youtube) {
        this.youtube = youtube;
    }
}
