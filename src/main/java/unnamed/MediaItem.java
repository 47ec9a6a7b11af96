package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields start non-null: empty strings, zero times, an empty genre list. The setters accept null
 * and can replace these values.
 */
public class MediaItem {

    public String title = "";
    public String description = "";
    public String imageUrl = "";
    public String backdropUrl = "";
    public boolean watched = false;
    public boolean favorite = false;
    public boolean hd = false;
    /**
     * Boxed Long: after setReleaseTime(null), unboxing the value throws NullPointerException.
     */
    public Long releaseTime = 0L;
    public List<String> genres = new ArrayList<>();
    public boolean available = false;
    public String summary = "";

    public int rating = 0;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setRatingHint(int ratingHint){

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setReleaseTime(Long releaseTime) {
        this.releaseTime = releaseTime;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public Long getReleaseTime() {
        return releaseTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isWatched() {
        return watched;
    }

    /**
     * Returns the live list; callers that modify it change this item.
     */
    public List<String> getGenres() {
        return genres;
    }

    public String getBackdropUrl() {
        return backdropUrl;
    }

    public void setBackdropUrl(String backdropUrl) {
        this.backdropUrl = backdropUrl;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating() {
        return rating;
    }

    public boolean isHd() {
        return hd;
    }

    public void setHd(boolean hd) {
        this.hd = hd;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean viewed = false;
    public boolean continueWatching = false;

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public Long getPosition() {
        return releaseTime;
    }

    public void setPosition(Long position) {
        this.releaseTime = position;
    }

    public List<String> getAudioList() {
        return genres;
    }

    public void setAudioList(List<String> audioList) {
        this.genres = audioList;
    }

    public String getCategory() {
        return title;
    }

    public String getAudio() {
        return imageUrl;
    }

    public void setAudio(String audio) {
        this.imageUrl = audio;
    }

    public String getSubtitle() {
        return description;
    }

    public void setSubtitle(String subtitle) {
        this.description = subtitle;
    }

    public String getQuality() {
        return backdropUrl;
    }

    public void setQuality(String quality) {
        this.backdropUrl = quality;
    }

    public int getQualityIndex() {
        return rating;
    }

    public void setQualityIndex(int qualityIndex) {
        this.rating = qualityIndex;
    }

    public void setContinueWatching(boolean continueWatching) {
        this.continueWatching = continueWatching;
    }
}
