/*
 * Holds one episode of a series as Gson-filled fields and turns it into card display data.
 * getMediaCardView builds a new DetailCardView, and setDetailCardView fills this object's
 * inherited card fields. Both take isReserved and pass on only the contents that getContents
 * selects for it. The subtitle is "Ep: " followed by the episode value, and the series id goes
 * into the card's preference field. Parceling carries eighteen strings in one array, with
 * isYoutube as text, and nothing else.
 */
package com.garrilia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Episode extends DetailCardView implements Parcelable {

    /**
     * Gson fills this field from the JSON key "_id".
     */
    @SerializedName("_id")
    public String id;
    public String season;
    public String episode;
    public String imdbId;
    public String title;
    public String year;
    public String released;
    public String runtime;
    public String synopsis;
    public String rating;
    public String covertImage;
    public String fullImage;
    public boolean monoAudio;
    public boolean onlyEnglish;
    public List<String> audio;
    public String trailer;
    public String quality;
    /**
     * Boxed, so it can be null. The Parcel constructor leaves it null, and getIsPremier and
     * getPremier both return this same field.
     */
    public Boolean isPremier;
    public String serieId;
    /**
     * Gson fills this list from the JSON key "content", even though the field is named contents.
     */
    @SerializedName("content")
    public List<Content> contents;
    public String serieTitle;
    public String serieGenres;
    public boolean isViewed;
    public int position;
    public boolean isFavorite ;
    public boolean  isYoutube;

    /**
     * Reads the array that writeToParcel writes. The array length must equal the written length,
     * and each index must match its position there. contents, audio and isPremier stay null, the
     * primitive flags stay false, and position stays 0.
     */
    public Episode(Parcel parcel) {
        String data[] = new String[18];
        parcel.readStringArray(data);
        this.id = data[0];
        this.season = data[1];
        this.episode = data[2];
        this.imdbId = data[3];
        this.title = data[4];
        this.year = data[5];
        this.released = data[6];
        this.runtime = data[7];
        this.synopsis = data[8];
        this.rating = data[9];
        this.covertImage = data[10];
        this.fullImage = data[11];
        this.trailer = data[12];
        this.quality = data[13];
        this.serieId = data[14];
        this.serieTitle = data[15];
        this.serieGenres = data[16];
        // Only the text "true", in any letter case, gives true; null or any other value gives
        // false.
        this.isYoutube =Boolean.parseBoolean(data[17]);
    }

    /**
     * Every string starts as "" and both lists start empty, so getContents and the card builders
     * work on a fresh object. onlyEnglish, isViewed and isFavorite keep their default false.
     */
    public Episode() {
        this.id = "";
        this.season = "";
        this.episode = "";
        this.imdbId = "";
        this.title = "";
        this.year = "";
        this.released = "";
        this.runtime = "";
        this.synopsis = "";
        this.rating = "";
        this.covertImage = "";
        this.fullImage = "";
        this.trailer = "";
        this.quality = "";
        this.serieId = "";
        this.isPremier = false;
        this.contents = new ArrayList<>();
        this.serieTitle = "";
        this.serieGenres = "";
        this.position = 0;
        this.monoAudio = false;
        this.audio = new ArrayList<>();
        this.isYoutube = false;
    }

    public static final Creator<Episode> CREATOR = new Creator<Episode>() {
        @Override
        public Episode createFromParcel(Parcel in) {
            return new Episode(in);
        }

        @Override
        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };

    public List<String> getAudio() {
        return audio;
    }

    /**
     * Returns a new list holding each content whose isStatus is true and whose isLinkReserved
     * equals isReserved. For example, with isReserved false, an active item with a reserved link
     * is dropped and an active item without one is kept. this.contents must be non-null, and an
     * Episode rebuilt from a Parcel has it null. isReserved is unboxed only for items whose status
     * is true, and it must not be null then.
     */
    public List<Content> getContents(Boolean isReserved) {
        List<Content> contents = new ArrayList<>();
        for (Content content : this.contents) {
            if (content.isStatus() && (isReserved ? content.isLinkReserved() : !content.isLinkReserved())) {
                contents.add(content);
            }
        }
        return contents;
    }

    public String getCovertImage() {
        return covertImage;
    }

    public String getEpisode() {
        return episode;
    }

    public String getFullImage() {
        return fullImage;
    }

    public String getId() {
        return id;
    }

    public String getImdbId() {
        return imdbId;
    }

    public Boolean getIsPremier() {
        return isPremier;
    }

    /**
     * Builds a separate card with the trailer URL, the viewed and favorite flags, audio and the
     * YouTube flag. Only the contents that match isReserved are included. Category and media type
     * are not set.
     */
    public DetailCardView getMediaCardView(Boolean isReserved) {
        DetailCardView  detailCardView   = new DetailCardView ();
        detailCardView.setCvId(getId());
        detailCardView.setCvTitle(getTitle());
        detailCardView.setCvCovertUrl(getCovertImage());
        detailCardView.setCvBackgroundUlr(getFullImage());
        detailCardView.setCvTrailerUrl(getTrailer());
        // For example, episode "5" gives the subtitle "Ep: 5", and a null episode gives "Ep:
        // null".
        detailCardView.setCvSubTitle("Ep: "+ getEpisode());
        detailCardView.setCvSynopsi(getSynopsis());
        detailCardView. setCvPreference(getSerieId());
        detailCardView. setCvContents(getContents(isReserved));
        detailCardView. setCvMonoAudio(isMonoAudio());
        detailCardView. setCvView(isViewed);
        detailCardView. setCvFavorite(isFavorite);
        detailCardView.setCvAudio(getAudio());
        detailCardView.setCvYoutube(isYoutube());
        return detailCardView;
    }

    public int getPosition() {
        return position;
    }

    public Boolean getPremier() {
        return isPremier;
    }

    public String getQuality() {
        return quality;
    }

    public String getRating() {
        return rating;
    }

    public String getReleased() {
        return released;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getSeason() {
        return season;
    }

    public String getSerieGenres() {
        return serieGenres;
    }

    public String getSerieId() {
        return serieId;
    }

    public String getSerieTitle() {
        return serieTitle;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getTitle() {
        return title;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getYear() {
        return year;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isMonoAudio() {
        return monoAudio;
    }

    public boolean isOnlyEnglish() {
        return onlyEnglish;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public boolean isYoutube() {
        return isYoutube;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public void setCovertImage(String covertImage) {
        this.covertImage = covertImage;
    }

    /**
     * Writes the same values as getMediaCardView into this object's inherited card fields,
     * including the contents filtered by isReserved, so the same null rules for isReserved and
     * contents apply.
     */
    public void setDetailCardView(Boolean isReserved){
        setCvId(getId());
        setCvTitle(getTitle());
        setCvCovertUrl(getCovertImage());
        setCvBackgroundUlr(getFullImage());
        setCvTrailerUrl(getTrailer());
        setCvSubTitle("Ep: "+ getEpisode());
        setCvSynopsi(getSynopsis());
        setCvPreference(getSerieId());
        setCvMonoAudio(isMonoAudio());
        setCvView(isViewed());
        setCvFavorite(isFavorite());
        setCvContents(getContents(isReserved));
        setCvAudio(getAudio());
        setCvYoutube(isYoutube());
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public void setIsPremier(Boolean premier) {
        isPremier = premier;
    }

    public void setMonoAudio(boolean monoAudio) {
        this.monoAudio = monoAudio;
    }

    public void setOnlyEnglish(boolean onlyEnglish) {
        this.onlyEnglish = onlyEnglish;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPremier(Boolean premier) {
        isPremier = premier;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReleased(String released) {
        this.released = released;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setSerieGenres(String serieGenres) {
        this.serieGenres = serieGenres;
    }

    public void setSerieId(String serieId) {
        this.serieId = serieId;
    }

    public void setSerieTitle(String serieTitle) {
        this.serieTitle = serieTitle;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setYoutube(boolean youtube) {
        isYoutube = youtube;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This array order defines the indexes the Parcel constructor reads, from id at 0 to
        // isYoutube as text at 17. Adding a field means changing this array, the constructor's
        // array length and its reads together.
        parcel.writeStringArray(new String[]{id, season, episode, imdbId, title, year, released, runtime, synopsis,
                rating, covertImage, fullImage, trailer, quality, serieId, serieTitle, serieGenres,String.valueOf(isYoutube)});
    }
}
