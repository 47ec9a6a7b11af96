/*
 * Gson model of a TV channel: id mapped from _id, title, number, image, links, category, EPG id
 * and flag, plus adult, favourite, selection and m3u flags. Each field starts as empty, zero or
 * false.
 */
package com.garrilia.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Channel {

    @SerializedName(value = "_id")
    public String id = "";

    public String title = "";

    /**
     * A boxed Integer starting at 0. setNumber takes a primitive int, so that setter can never
     * store null.
     */
    public Integer number = 0;

    public String image = "";

    public String link = "";

    public String category = "";

    public String epgId = "";

    public boolean isAdult = false;

    public boolean isFavorite = false;

    /**
     * Expose with both directions off hides this field only from a Gson built to require Expose. A
     * default Gson ignores Expose and still maps it.
     */
    @Expose(serialize = false, deserialize = false)
    public boolean selected = false;

    public String linkInternal = "";

    public String flag = "";

    /**
     * Carries the same Expose setting as selected, so whether it appears in JSON depends on how
     * the Gson instance is built.
     */
    @Expose(serialize = false, deserialize = false)
    public boolean m3u = false;

    public Channel() {
    }

    public String getCategory() {
        return category;
    }

    public String getEpgId() {
        return epgId;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getLinkInternal() {
        return linkInternal;
    }

    public Integer getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAdult() {
        return isAdult;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isM3u() {
        return m3u;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Writes isAdult. Likewise setFavorite writes isFavorite, and the getters isAdult() and
     * isFavorite() read those same fields.
     */
    public void setAdult(boolean adult) {
        isAdult = adult;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkInternal(String linkInternal) {
        this.linkInternal = linkInternal;
    }

    public void setM3u(boolean m3u) {
        this.m3u = m3u;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
