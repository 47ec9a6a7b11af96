/*
 * Serializable Gson model of a content category whose id comes from the JSON key _id. Every text
 * field starts as an empty string and status starts as false, so when a JSON reply omits a key the
 * getter returns that default rather than null.
 */
package com.garrilia.entity;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Category implements Serializable {
    @SerializedName(value = "_id")
    public String id = "";

    public String description = "";

    public String descriptionEnglish = "";

    public boolean status = false;

    public String typeContent = "";

    /**
     * The no-arg constructor lets Gson run the field initializers, so the defaults above survive
     * deserialization.
     */
    public Category() {
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionEnglish() {
        return descriptionEnglish;
    }

    public String getId() {
        return id;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public boolean isStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionEnglish(String descriptionEnglish) {
        this.descriptionEnglish = descriptionEnglish;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }
}
