/*
 * Mutable holder for one item's audio, subtitle and quality strings, a list of audio entries, a
 * position, a quality index and flags for trailer, favorite, HD, viewed and continue-watching.
 * Values pass in and out unchanged through plain getters and setters, with no validation or checks
 * between fields. Every field is also public, so callers can bypass the accessors.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields start non-null: empty strings, a zero position, an empty audio list. The setters accept null
 * and can replace these values.
 */
public class MediaItem {

    public String category = "";
    public String subtitle = "";
    public String audio = "";
    public String quality = "";
    /**
     * Every flag starts false.
     */
    public boolean showTrailer = false;
    public boolean favorite = false;
    public boolean hd = false;
    /**
     * Boxed Long: after setPosition(null), unboxing the value throws NullPointerException.
     */
    public Long position = 0L;
    /**
     * setAudioList stores the caller's list itself and getAudioList returns that same list, so
     * changes made through either side show up in the other.
     */
    public List<String> audioList = new ArrayList<>();
    public boolean showFavoriteButton = false;
    /**
     * Starts empty and is returned exactly as stored.
     */
    public String actionButtonTitle = "";

    /**
     * Kept separately from quality; nothing here keeps the index and the string in step.
     */
    public int qualityIndex = 0;

    public String getActionButtonTitle() {
        return actionButtonTitle;
    }

    public void setActionButtonTitle(String actionButtonTitle) {
        this.actionButtonTitle = actionButtonTitle;
    }

    /**
     * Accepts a value and discards it; no field stores a rating hint.
     */
    public void setRatingHint(int ratingHint){

    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAudioList(List<String> audioList) {
        this.audioList = audioList;
    }

    public void setShowTrailer(boolean showTrailer) {
        this.showTrailer = showTrailer;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isShowTrailer() {
        return showTrailer;
    }

    public List<String> getAudioList() {
        return audioList;
    }

    public boolean isHd() {
        return hd;
    }

    public void setHd(boolean hd) {
        this.hd = hd;
    }

    public void setShowFavoriteButton(boolean showFavoriteButton) {
        this.showFavoriteButton = showFavoriteButton;
    }

    public boolean isShowFavoriteButton() {
        return showFavoriteButton;
    }

    public boolean viewed = false;
    /**
     * Has a setter but no getter, so readers use the public field directly.
     */
    public boolean continueWatching = false;

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public String getCategory() {
        return category;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getQualityIndex() {
        return qualityIndex;
    }

    public void setQualityIndex(int qualityIndex) {
        this.qualityIndex = qualityIndex;
    }

    public void setContinueWatching(boolean continueWatching) {
        this.continueWatching = continueWatching;
    }
}
