/*
 * Music record with exactly the same fields, JSON mapping, parcel layout and card mapping as
 * Movie. It is read from JSON and passed between components as a Parcelable. Part of the fields go
 * into one string array in a fixed order, and the Parcel constructor reads them back by index.
 * setDetailCardView fills the inherited card fields from these values.
 */
package com.garrilia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Music (concert) card entity, parcelled like Documentary as one string array (lists and dates are not
 * carried).
 */
public class Music extends DetailCardView implements Parcelable {

    /**
     * The JSON key _id maps here; the value is also parcel slot 0 and the card id.
     */
    @SerializedName("_id")
    public String id = "";
    public String title = "";
    public String year = "";
    public String released = "";
    public String runtime = "";
    public String rated = "";
    public String rating = "";
    public String genre = "";
    public String category = "";
    public String synopsis = "";
    public String synopsisEng = "";
    public String actors = "";
    public String covertImage = "";
    public String fullImage = "";
    public String trailer = "";
    public String trailerProvider = "";
    public String quality = "";
    public boolean isYoutube;
    public boolean monoAudio;
    public boolean onlyEnglish;
    public boolean isNew;
    public boolean isRecent;
    public int position;
    public Date dateCreate;
    public Date dateView;
    /**
     * The lists start empty, so genres.toString() gives "[]" by default; setDetailCardView needs
     * genres to be non-null.
     */
    public List<String> genres = new ArrayList<>();
    public List<String> audio = new ArrayList<>();
    public List<Content> content = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();

    public Music() {
    }

    public Music(Parcel parcel) {
        // The length must stay equal to the eighteen values writeToParcel writes, because every
        // slot is matched by its index.
        String[] data = new String[18];
        parcel.readStringArray(data);
        id = data[0];
        title = data[1];
        year = data[2];
        released = data[3];
        runtime = data[4];
        rated = data[5];
        rating = data[6];
        genre = data[7];
        category = data[8];
        synopsis = data[9];
        synopsisEng = data[10];
        actors = data[11];
        covertImage = data[12];
        fullImage = data[13];
        trailer = data[14];
        trailerProvider = data[15];
        quality = data[16];
        // The flag travels as text: "true" parses back to true, and any other text, null included,
        // gives false.
        isYoutube = Boolean.parseBoolean(data[17]);
    }

    /**
     * Android reads this static field to rebuild Music objects from a parcel through the Parcel
     * constructor and to create typed arrays.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Music createFromParcel(Parcel source) {
            return new Music(source);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: id goes in slot 0, quality in
        // slot 16 and isYoutube as text in slot 17. monoAudio, onlyEnglish, isNew, isRecent,
        // position, both dates and the four lists are not written, so a rebuilt copy has their
        // defaults.
        dest.writeStringArray(new String[]{id, title, year, released, runtime, rated, rating, genre, category, synopsis,
                synopsisEng, actors, covertImage, fullImage, trailer, trailerProvider, quality, String.valueOf(isYoutube)});
    }

    /**
     * Fills this object's own card fields; the subtitle is the year.
     */
    public void setDetailCardView() {
        // The card setters get the values as they stand at this call, so call it again after
        // changing a field if the card has to follow.
        setCvId(id);
        setCvTitle(title);
        setCvCovertUrl(covertImage);
        setCvBackgroundUlr(fullImage);
        setCvTrailerUrl(trailer);
        setCvCategory(category);
        setCvSynopsi(synopsis);
        setCvSubTitle(year);
        setCvRating(rating);
        setCvMonoAudio(monoAudio);
        setCvAudio(audio);
        setCvContents(content);
        setCvYoutube(isYoutube);
        setCvTrailerProvider(trailerProvider);
        // This calls this class's own setGenre, so the genre field is replaced by the list's text
        // form. For example, ["Rock", "Live"] becomes "[Rock, Live]" and an empty list becomes
        // "[]".
        setGenre(genres.toString());
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getYear() { return year; }
    public String getReleased() { return released; }
    public String getRuntime() { return runtime; }
    public String getRated() { return rated; }
    public String getRating() { return rating; }
    public String getGenre() { return genre; }
    public String getCategory() { return category; }
    public String getSynopsis() { return synopsis; }
    public String getSynopsisEng() { return synopsisEng; }
    public String getActors() { return actors; }
    public String getCovertImage() { return covertImage; }
    public String getFullImage() { return fullImage; }
    public String getTrailer() { return trailer; }
    public String getTrailerProvider() { return trailerProvider; }
    public String getQuality() { return quality; }
    public boolean isYoutube() { return isYoutube; }
    public boolean isMonoAudio() { return monoAudio; }
    public boolean isOnlyEnglish() { return onlyEnglish; }
    public boolean isNew() { return isNew; }
    public boolean isRecent() { return isRecent; }
    public int getPosition() { return position; }
    public Date getDateCreate() { return dateCreate; }
    public Date getDateView() { return dateView; }
    public List<String> getGenres() { return genres; }
    public List<String> getAudio() { return audio; }
    public List<Content> getContent() { return content; }
    public List<Category> getCategories() { return categories; }

    public void setId(String id) { this.id = id; }
    public void setGenre(String genre) { this.genre = genre; }
    public void setCategory(String category) { this.category = category; }
    public void setPosition(int position) { this.position = position; }
    public void setRecent(boolean recent) { isRecent = recent; }
    public void setDateView(Date dateView) { this.dateView = dateView; }
    public void setGenres(List<String> genres) { this.genres = genres; }
    public void setAudio(List<String> audio) { this.audio = audio; }
    public void setCategories(List<Category> categories) { this.categories = categories; }
}
