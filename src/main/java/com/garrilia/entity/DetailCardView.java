/*
 * Parcelable view model for a title's detail card: text fields for ids, titles, images, trailer,
 * category, synopsis and rating, a list of Content sources, audio tracks, and view, favourite,
 * mono audio and YouTube flags. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, and Android rebuilds cards through CREATOR. Booleans travel as the
 * strings true or false. getCvContents filters the sources by status and by whether their link is
 * reserved, giving either the reserved set or the rest.
 */
package com.garrilia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DetailCardView implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild one card and newArray to size arrays. Each simply
     * delegates to the Parcel constructor or to a plain array.
     */
    public static final Parcelable.Creator<DetailCardView> CREATOR = new Parcelable.Creator<DetailCardView>() {
        @Override
        public DetailCardView createFromParcel(Parcel in) {
            return new DetailCardView(in);
        }

        @Override
        public DetailCardView[] newArray(int size) {
            return new DetailCardView[size];
        }
    };

    public String cvId = "";

    public String cvTitle = "";

    public String cvSubTitle = "";

    public String cvCovertUrl = "";

    public String cvBackgroundUlr = "";

    public String cvTrailerUrl = "";

    public String cvCategory = "";

    public String cvPreference = "";

    public String cvDateView = "";

    public List<Content> cvContents = new ArrayList<>();

    public List<String> cvAudio = new ArrayList<>();

    public boolean cvView = false;

    public long cvPosition = 0;

    public boolean cvFavorite = false;

    public boolean cvMonoAudio = false;

    public String cvRating = "";

    public String cvMediaType = "";

    public boolean cvYoutube = false;

    public String cvTrailerProvider = "";

    /**
     * Unlike the other text fields it has no default, so it is null until it is set or read from a
     * parcel.
     */
    public String cvSynopsi;

    public DetailCardView() {
    }

    /**
     * Reads in the order writeToParcel writes: ten strings, the audio list, three flags, rating,
     * media type, the YouTube flag, then the trailer provider. Moving a line on one side only
     * silently shifts every later field.
     */
    public DetailCardView(Parcel in) {
        cvId = in.readString();
        cvTitle = in.readString();
        cvSubTitle = in.readString();
        cvCovertUrl = in.readString();
        cvBackgroundUlr = in.readString();
        cvTrailerUrl = in.readString();
        cvCategory = in.readString();
        cvSynopsi = in.readString();
        cvPreference = in.readString();
        cvDateView = in.readString();
        cvAudio = in.readArrayList(String.class.getClassLoader());
        // parseBoolean gives true only for the text true, ignoring case. Anything else, including
        // null, gives false.
        cvView = Boolean.parseBoolean(in.readString());
        cvFavorite = Boolean.parseBoolean(in.readString());
        cvMonoAudio = Boolean.parseBoolean(in.readString());
        cvRating = in.readString();
        cvMediaType = in.readString();
        cvYoutube = Boolean.parseBoolean(in.readString());
        cvTrailerProvider = in.readString();
    }

    /**
     * Sets only the title; every other field keeps its default.
     */
    public DetailCardView(String cvTitle) {
        this.cvTitle = cvTitle;
    }

    /**
     * Returns 0 because the card holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public List<String> getCvAudio() {
        return cvAudio;
    }

    public String getCvBackgroundUlr() {
        return cvBackgroundUlr;
    }

    public String getCvCategory() {
        return cvCategory;
    }

    /**
     * Returns a new list on each call. Items with status false are always dropped. Of the rest,
     * isCdn true keeps those with a reserved link and false keeps those without. Example: A
     * (active, reserved), B (active, not reserved) and C (inactive, reserved) give [A] for true
     * and [B] for false. isCdn is a boxed Boolean, so null throws when it is unboxed, which
     * happens once an active item is reached.
     */
    public List<Content> getCvContents(Boolean isCdn) {
        List<Content> cdnOrPortal = new ArrayList<>();
        for (Content item : cvContents) {
            if (!item.isStatus()) continue; //check status for show content or not

            if (isCdn) {
                if (item.isLinkReserved()) cdnOrPortal.add(item);
            } else {
                if (!item.isLinkReserved()) cdnOrPortal.add(item);
            }
        }
        return cdnOrPortal;
    }

    public String getCvCovertUrl() {
        return cvCovertUrl;
    }

    public String getCvDateView() {
        return cvDateView;
    }

    public String getCvId() {
        return cvId;
    }

    public String getCvMediaType() {
        return cvMediaType;
    }

    public long getCvPosition() {
        return cvPosition;
    }

    public String getCvPreference() {
        return cvPreference;
    }

    public String getCvRating() {
        return cvRating;
    }

    public String getCvSubTitle() {
        return cvSubTitle;
    }

    public String getCvSynopsi() {
        return cvSynopsi;
    }

    public String getCvTitle() {
        return cvTitle;
    }

    public String getCvTrailerProvider() {
        return cvTrailerProvider;
    }

    public String getCvTrailerUrl() {
        return cvTrailerUrl;
    }

    public boolean isCvFavorite() {
        return cvFavorite;
    }

    public boolean isCvMonoAudio() {
        return cvMonoAudio;
    }

    public boolean isCvView() {
        return cvView;
    }

    public boolean isCvYoutube() {
        return cvYoutube;
    }

    public void setCvAudio(List<String> cvAudio) {
        this.cvAudio = cvAudio;
    }

    public void setCvBackgroundUlr(String cvBackgroundUlr) {
        this.cvBackgroundUlr = cvBackgroundUlr;
    }

    public void setCvCategory(String cvCategory) {
        this.cvCategory = cvCategory;
    }

    public void setCvContents(List<Content> cvContents) {
        this.cvContents = cvContents;
    }

    public void setCvCovertUrl(String cvCovertUrl) {
        this.cvCovertUrl = cvCovertUrl;
    }

    public void setCvDateView(String cvDateView) {
        this.cvDateView = cvDateView;
    }

    public void setCvFavorite(boolean cvFavorite) {
        this.cvFavorite = cvFavorite;
    }

    public void setCvId(String cvId) {
        this.cvId = cvId;
    }

    public void setCvMediaType(String cvMediaType) {
        this.cvMediaType = cvMediaType;
    }

    public void setCvMonoAudio(boolean cvMonoAudio) {
        this.cvMonoAudio = cvMonoAudio;
    }

    public void setCvPosition(long cvPosition) {
        this.cvPosition = cvPosition;
    }

    public void setCvPreference(String cvPreference) {
        this.cvPreference = cvPreference;
    }

    public void setCvRating(String cvRating) {
        this.cvRating = cvRating;
    }

    public void setCvSubTitle(String cvSubTitle) {
        this.cvSubTitle = cvSubTitle;
    }

    public void setCvSynopsi(String cvSynopsi) {
        this.cvSynopsi = cvSynopsi;
    }

    public void setCvTitle(String cvTitle) {
        this.cvTitle = cvTitle;
    }

    public void setCvTrailerProvider(String cvTrailerProvider) {
        this.cvTrailerProvider = cvTrailerProvider;
    }

    public void setCvTrailerUrl(String cvTrailerUrl) {
        this.cvTrailerUrl = cvTrailerUrl;
    }

    public void setCvView(boolean cvView) {
        this.cvView = cvView;
    }

    public void setCvYoutube(boolean cvYoutube) {
        this.cvYoutube = cvYoutube;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cvId);
        parcel.writeString(cvTitle);
        parcel.writeString(cvSubTitle);
        parcel.writeString(cvCovertUrl);
        parcel.writeString(cvBackgroundUlr);
        parcel.writeString(cvTrailerUrl);
        parcel.writeString(cvCategory);
        parcel.writeString(cvSynopsi);
        parcel.writeString(cvPreference);
        parcel.writeString(cvDateView);
        // writeList stores the audio strings so that readArrayList with the String class loader
        // can restore them in the constructor.
        parcel.writeList(cvAudio);
        // Flags are written in text form so that the constructor can turn them back into booleans
        // with parseBoolean.
        parcel.writeString(String.valueOf(cvView));
        parcel.writeString(String.valueOf(cvFavorite));
        parcel.writeString(String.valueOf(cvMonoAudio));
        parcel.writeString(String.valueOf(cvRating));
        parcel.writeString(cvMediaType);
        parcel.writeString(String.valueOf(cvYoutube));
        parcel.writeString(String.valueOf(cvTrailerProvider));
    }

}
