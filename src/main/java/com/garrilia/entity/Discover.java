/*
 * Holds one discovered title as plain fields filled by Gson and turns it into display data for a
 * card. There are two routes: getDetailCardView copies the fields into a new DetailCardView, and
 * setDetailCardView writes the same values into this object's own inherited card fields. Both
 * routes also overwrite genre with the text of genres, so each one changes the entity as a side
 * effect. writeToParcel and the Parcel constructor must write and read the same fields in the same
 * order, because a Parcel stores values without field names.
 */
package com.garrilia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Card entity that can also build a DetailCardView; only the strings, the two flags, dateCreate and
 * genres cross a Parcel, so the other lists come back null after unparceling.
 */
public class Discover extends DetailCardView implements Parcelable{

    /**
     * Gson fills this field from the JSON key "_id" instead of "id".
     */
    @SerializedName("_id")
    public String id;
    public String imdbId;
    public String mediaType;
    public String title;
    public String released;
    public String runtime;
    public String genre;
    public String synopsis;
    public String synopsisEng;
    public String covertImage;
    public String fullImage;
    public String actors;
    public String category;
    public boolean monoAudio;
    public List<String> genres;
    public List<Category> categories;
    public List<Content> content;
    public List<String> audio;
    public boolean onlyEnglish;
    public Date dateCreate;

    /**
     * Every string starts empty and every list starts as an empty list, so a fresh object can run
     * getGenres().toString() and hand non-null lists to a card. dateCreate is left null.
     */
    public Discover() {
        this.id = "";
        this.imdbId = "";
        this.mediaType = "";
        this.title = "";
        this.released = "";
        this.runtime = "";
        this.genre = "";
        this.synopsis = "";
        this.synopsisEng = "";
        this.covertImage = "";
        this.fullImage = "";
        this.actors = "";
        this.category = "";
        this.monoAudio = false;
        this.onlyEnglish = false;
        this.genres = new ArrayList<>();
        this.categories = new ArrayList<>();
        this.audio = new ArrayList<>();
        this.content = new ArrayList<>();
    }

    /**
     * Reads values in the order writeToParcel writes them: thirteen strings, two ints used as
     * flags, the date, then genres. Adding or moving a field means changing both methods together,
     * or every later value lands in the wrong field.
     */
    public Discover(Parcel in) {
        this.id = in.readString();
        this.imdbId = in.readString();
        this.mediaType = in.readString();
        this.title = in.readString();
        this.released = in.readString();
        this.runtime = in.readString();
        this.genre = in.readString();
        this.synopsis = in.readString();
        this.synopsisEng = in.readString();
        this.covertImage = in.readString();
        this.fullImage = in.readString();
        this.actors = in.readString();
        this.category = in.readString();
        // A flag is true only when the stored int is exactly 1, which matches the 1 or 0 that
        // writeToParcel writes for true or false.
        this.monoAudio = in.readInt() == 1;
        this.onlyEnglish = in.readInt() == 1;
        // readSerializable returns the Date that writeSerializable stored, and a null dateCreate
        // comes back as null.
        this.dateCreate = (Date) in.readSerializable();
        this.genres = in.createStringArrayList();
    }

    /**
     * Android uses this static field to rebuild Discover objects from a Parcel by calling the
     * Parcel constructor. newArray only allocates an array of nulls.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Discover createFromParcel(Parcel source) {
            return new Discover(source);
        }

        @Override
        public Discover[] newArray(int size) {
            return new Discover[size];
        }
    };

    public String getActors() {
        return actors;
    }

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

    /**
     * Fills a new card from this entity, with released as the subtitle and mediaType passed along.
     * After unparceling, content and audio are null, so the card receives null for them. genres
     * must be non-null because toString is called on it.
     */
    public DetailCardView getDetailCardView(){
        DetailCardView detailCardView  = new DetailCardView();
        detailCardView.setCvId(getId());
        detailCardView.setCvTitle(getTitle());
        detailCardView.setCvCovertUrl(getCovertImage());
        detailCardView.setCvBackgroundUlr(getFullImage());
        detailCardView.setCvCategory(getCategory());
        detailCardView.setCvSubTitle(getReleased());
        detailCardView.setCvSynopsi(getSynopsis());
        detailCardView.setCvContents(getContent());
        detailCardView.setCvMonoAudio(isMonoAudio());
        detailCardView.setCvAudio(getAudio());
        // Overwrites genre with the list's toString form, e.g. genres [Drama, Crime] gives
        // "[Drama, Crime]".
        setGenre(getGenres().toString());
        detailCardView.setCvMediaType(getMediaType());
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

    public String getImdbId() {
        return imdbId;
    }

    public String getMediaType() {
        return mediaType;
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

    public boolean isMonoAudio() {
        return monoAudio;
    }

    public boolean isOnlyEnglish() {
        return onlyEnglish;
    }

    public void setActors(String actors) {
        this.actors = actors;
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

    /**
     * Copies the same values as getDetailCardView into this object's inherited card fields so the
     * entity itself can serve as the card. Unlike getDetailCardView, it does not set the card
     * contents.
     */
    public void setDetailCardView(){
        setCvId(getId());
        setCvTitle(getTitle());
        setCvCovertUrl(getCovertImage());
        setCvBackgroundUlr(getFullImage());
        setCvCategory(getCategory());
        setCvSynopsi(getSynopsis());
        setCvSubTitle(getReleased());
        setCvMonoAudio(isMonoAudio());
        setCvAudio(getAudio());
        // genre is overwritten here as well, so a later writeToParcel sends the bracketed list
        // text rather than the value Gson set.
        setGenre(getGenres().toString());
        setCvMediaType(getMediaType());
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

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMonoAudio(boolean monoAudio) {
        this.monoAudio = monoAudio;
    }

    public void setOnlyEnglish(boolean onlyEnglish) {
        this.onlyEnglish = onlyEnglish;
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

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.imdbId);
        parcel.writeString(this.mediaType);
        parcel.writeString(this.title);
        parcel.writeString(this.released);
        parcel.writeString(this.runtime);
        parcel.writeString(this.genre);
        parcel.writeString(this.synopsis);
        parcel.writeString(this.synopsisEng);
        parcel.writeString(this.covertImage);
        parcel.writeString(this.fullImage);
        parcel.writeString(this.actors);
        parcel.writeString(this.category);
        // Each boolean is stored as 1 for true and 0 for false, and the constructor decodes it
        // with == 1.
        parcel.writeInt(this.monoAudio ? 1 : 0);
        parcel.writeInt(this.onlyEnglish ? 1 : 0);
        // The date goes through Java serialization, and a null date is kept as null.
        parcel.writeSerializable(this.dateCreate);
        // genres is written last so the constructor can read it with createStringArrayList after
        // the date. A null list is written as null and read back as null.
        parcel.writeStringList(this.genres);
    }
}
