/*
 * Holds one documentary as Gson-filled fields and turns it into card display data in two ways:
 * getDetailCardView fills a new DetailCardView, and setDetailCardView fills this object's
 * inherited card fields. Both use year as the subtitle and pass the trailer URL, the YouTube flag
 * and the trailer provider. Parceling packs string values, including isYoutube as text, into one
 * array and then writes genres. Both directions depend on the array positions agreeing.
 */
package com.garrilia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Documentary card entity; it parcels sixteen fields as one string array, then genres; the other
 * lists, dates, position, isRecent, isNew, monoAudio and onlyEnglish are not carried.
 */
public class Documentary extends DetailCardView implements Parcelable {

    /**
     * Gson fills this field from the JSON key "_id".
     */
    @SerializedName("_id")
    public String id;
    public String  title;
    public String  year;
    public String  released;
    public String  runtime;
    public String  rated;
    public String synopsis;
    public String synopsisEng;
    public String covertImage;
    public String fullImage;
    public String trailer;
    public String quality;
    /**
     * isRecent and isNew are boxed Booleans, unlike the primitive flags below. The no-arg
     * constructor sets them to false, but the Parcel constructor leaves them null, so getRecent
     * and getNew can return null.
     */
    public Boolean isRecent;
    public Boolean isNew;
    /**
     * position is not parceled, so it is 0 after unparceling as well as on a fresh object.
     */
    public int position;
    public List<Content> content;
    public List<String> genres;
    public String category;
    public List<Category> categories;
    public String genre;
    public Date dateCreate;
    public Date dateView;
    public List<String> audio;
    public boolean isYoutube;
    public String trailerProvider;
    public boolean monoAudio;
    public boolean onlyEnglish;

    /**
     * Every string starts as "" and every list as an empty list, so a fresh object can run
     * getGenres().toString() and hand non-null lists to a card. dateCreate and dateView stay null.
     */
    public Documentary() {
        this.id = "";
        this.title = "";
        this.year = "";
        this.released = "";
        this.runtime = "";
        this.rated = "";
        this.synopsis = "";
        this.synopsisEng = "";
        this.covertImage = "";
        this.fullImage = "";
        this.trailer = "";
        this.quality = "";
        this.category = "";
        this.genre = "";
        this.isRecent = false;
        this.isNew = false;
        this.position = 0;
        this.monoAudio = false;
        this.onlyEnglish = false;
        this.content = new ArrayList<>();
        this.genres = new ArrayList<>();
        this.categories = new ArrayList<>();
        this.audio = new ArrayList<>();
        this.isYoutube = false;
        this.trailerProvider = "";
    }

    /**
     * The array length must equal the number of strings writeToParcel puts in its array, currently
     * 16, and each index must match its position there; genres follows the array.
     */
    public Documentary(Parcel parcel) {
        String[] data = new String[16] ;
        // readStringArray fills the given array in place and throws if its length differs from the
        // length that was written.
        parcel.readStringArray(data);
        this.id =data[0];
        this.title =data[1];
        this.year =data[2];
        this.released =data[3];
        this.runtime =data[4];
        this.rated =data[5];
        this.synopsis =data[6];
        this.synopsisEng =data[7];
        this.covertImage =data[8];
        this.fullImage =data[9];
        this.trailer=data[10];
        this.quality =data[11];
        this.category =data[12];
        this.genre =data[13];
        // isYoutube travels as the text from String.valueOf. Boolean.parseBoolean returns true
        // only for "true" in any letter case, so null or any other text becomes false.
        this.isYoutube =Boolean.parseBoolean(data[14]);
        this.trailerProvider =data[15];
        // Read after the array because writeToParcel writes genres after it. content and audio
        // stay null here, so a card built later from this object receives null for them.
        this.genres = parcel.createStringArrayList();
    }
    /**
     * Android passes this creator the Parcel that writeToParcel filled and gets back a Documentary
     * built by the Parcel constructor. newArray only allocates an array of nulls.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Documentary createFromParcel(Parcel source) {
            return new Documentary(source);
        }

        @Override
        public Documentary[] newArray(int size) {
            return new Documentary[size];
        }
    };

    public List<String> getAudio() {
        return audio;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public String getCategory() {
        return category;
    }

    public List<Content> getContent() {
        return content;
    }

    public String getCovertImage() {
        return covertImage;
    }

    public Date getDateCreate() {
        return dateCreate;
    }

    public Date getDateView() {
        return dateView;
    }

    /**
     * Fills a new card with year as the subtitle, plus the trailer URL, the YouTube flag and the
     * trailer provider. Media type is not set. Calling toString on genres requires genres to be
     * non-null, and it rewrites this object's genre; for example, genres [Nature] becomes
     * "[Nature]".
     */
    public DetailCardView getDetailCardView(){
        DetailCardView detailCardView  = new DetailCardView();
        detailCardView.setCvId(getId());
        detailCardView.setCvTitle(getTitle());
        detailCardView.setCvCovertUrl(getCovertImage());
        detailCardView.setCvBackgroundUlr(getFullImage());
        detailCardView.setCvTrailerUrl(getTrailer());
        detailCardView.setCvCategory(getCategory());
        detailCardView.setCvSubTitle(getYear());
        detailCardView.setCvSynopsi(getSynopsis());
        detailCardView.setCvContents(getContent());
        detailCardView.setCvMonoAudio(isMonoAudio());
        detailCardView.setCvAudio(getAudio());
        detailCardView.setCvYoutube(isYoutube());
        detailCardView.setCvTrailerProvider(getTrailerProvider());
        setGenre(getGenres().toString());
        return detailCardView;
    }

    public String getFullImage() {
        return fullImage;
    }

    public String getGenre() {
        return genre;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getId() {
        return id;
    }

    public Boolean getNew() {
        return isNew;
    }

    public int getPosition() {
        return position;
    }

    public String getQuality() {
        return quality;
    }

    public String getRated() {
        return rated;
    }

    public Boolean getRecent() {
        return isRecent;
    }

    public String getReleased() {
        return released;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getSynopsisEng() {
        return synopsisEng;
    }

    public String getTitle() {
        return title;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getTrailerProvider() {
        return trailerProvider;
    }

    public String getYear() {
        return year;
    }

    public boolean isMonoAudio() {
        return monoAudio;
    }

    public boolean isOnlyEnglish() {
        return onlyEnglish;
    }

    public boolean isYoutube() {
        return isYoutube;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public void setCovertImage(String covertImage) {
        this.covertImage = covertImage;
    }

    public void setDateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
    }

    public void setDateView(Date dateView) {
        this.dateView = dateView;
    }

    /**
     * Writes the same values as getDetailCardView into this object's inherited card fields. Unlike
     * getDetailCardView, it does not set the card contents.
     */
    public void setDetailCardView(){
        setCvId(getId());
        setCvTitle(getTitle());
        setCvCovertUrl(getCovertImage());
        setCvBackgroundUlr(getFullImage());
        setCvTrailerUrl(getTrailer());
        setCvCategory(getCategory());
        setCvSynopsi(getSynopsis());
        setCvSubTitle(getYear());
        setCvMonoAudio(isMonoAudio());
        setCvAudio(getAudio());
        setCvYoutube(isYoutube());
        setCvTrailerProvider(getTrailerProvider());
        // genre is replaced by the list text here too, and writeToParcel then sends that text at
        // index 13.
        setGenre(getGenres().toString());
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonoAudio(boolean monoAudio) {
        this.monoAudio = monoAudio;
    }

    public void setNew(Boolean aNew) {
        isNew = aNew;
    }

    public void setOnlyEnglish(boolean onlyEnglish) {
        this.onlyEnglish = onlyEnglish;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    public void setRecent(Boolean recent) {
        isRecent = recent;
    }

    public void setReleased(String released) {
        this.released = released;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setSynopsisEng(String synopsisEng) {
        this.synopsisEng = synopsisEng;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setTrailerProvider(String trailerProvider) {
        this.trailerProvider = trailerProvider;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setYoutube(boolean youtube) {
        isYoutube = youtube;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{id, title, year, released, runtime, rated, synopsis, synopsisEng, covertImage,
                fullImage, trailer, quality, category, genre, String.valueOf(isYoutube), trailerProvider });
        // genres is written separately after the array. A null list is written as null, and
        // createStringArrayList reads it back as null.
        dest.writeStringList(genres);
    }

}
