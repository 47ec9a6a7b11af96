/*
 * Holds one saved favorite: its owner, date and media type, plus a nested FavoriteContent.
 * setDetailCardView fills this object's inherited card fields from that nested content. Every
 * field has a non-null default, so the copy can run on a fresh object. The nested type class
 * groups media-kind labels as public static strings.
 */
package com.garrilia.entity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Favorite extends DetailCardView {

    @SerializedName("_id")
    public String id = "";
    public String date = "";
    public String user = "";
    public String mediaType = "";
    public FavoriteContent content = new FavoriteContent();
    public boolean isViewed = false;
    public int position = 0;
    public List<String>audio = new ArrayList<>();

    public List<String> getAudio() {
        return audio;
    }

    public FavoriteContent getContent() {
        return content;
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

    public int getPosition() {
        return position;
    }

    public String getUser() {
        return user;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public void setContent(FavoriteContent content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Title, cover image, background image and year all come from the nested content, so content
     * must be non-null. The trailer URL is set to empty and the favorite flag to true regardless
     * of any field value. The card id is this favorite's own id, not an id from the nested
     * content.
     */
    public void setDetailCardView(){
        setCvId(getId());
        setCvTitle(getContent().getTitle());
        setCvCovertUrl(getContent().getCovertImage());
        setCvBackgroundUlr(getContent().getFullImage());
        setCvTrailerUrl("");
        setCvSubTitle(getContent().getYear());
        setCvFavorite(true);
        setCvAudio(getAudio());
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setViewed(boolean isViewed) {
        this.isViewed = isViewed;
    }

    /**
     * Label strings for media kinds. The fields are static but not final, so any code can reassign
     * them.
     */
    public static class type{
      public static  String RADIO ="Radio";
      public static String SPORT ="Sport";
      public static String  CHANNEL ="Channel";
      public static String MOVIE ="Movie";
      public static  String  DOCUMENTARY = "Documentary";
      public static String SERIE ="Serie";
      public static  String  MUSIC ="Music";

    }

}
