/*
 * Holds the display fields of one title as public fields with empty defaults: empty strings, an
 * empty list, an empty array, 0 and false. A field that was never set therefore reads as empty
 * rather than null, unless a setter stored null. Several getters are named for where a value is
 * shown rather than for the field they return, for example getDuration returns runtime and
 * getImageUrl returns coverImage, so match getters to fields by their bodies.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the detail screen shows of a title, built from a catalogue entity by ItemConverter.
 */
public class MediaDetail {

    public String id = "";
    public String title = "";
    public String genre = "";
    public String runtime = "";
    public String year = "";
    public String synopsis = "";
    public String synopsisEng = "";
    public String rated = "";
    public String quality = "";
    public String mediaType = "";
    public String fullImage = "";
    public String coverImage = "";
    /**
     * Stays 0 until setRating is called.
     */
    public float rating = 0f;
    public boolean favorite;
    public boolean viewed;
    public boolean hd;
    public boolean series;
    public List<String> audio = new ArrayList<>();
    public String[] actors = new String[0];

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the single genre string as it was set; it is not split into a list.
     */
    public String getGenres() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getDuration() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    /**
     * Returns synopsisEng, the value given to setSynopsisEng.
     */
    public String getTranslatedSynopsis() {
        return synopsisEng;
    }

    public void setSynopsisEng(String synopsisEng) {
        this.synopsisEng = synopsisEng;
    }

    public String getRated() {
        return rated;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Returns mediaType, not the title.
     */
    public String getUpperTitle() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * The background image is fullImage, while the card image below is coverImage.
     */
    public String getBackgroundUrl() {
        return fullImage;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public String getImageUrl() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Reads the same flag as isFavorite, so the two never differ.
     */
    public boolean isFavoriteEnabled() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Reads the viewed flag set through setViewed.
     */
    public boolean isWatchEnabled() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public void setHd(boolean hd) {
        this.hd = hd;
    }

    public boolean isSeries() {
        return series;
    }

    public void setSeries(boolean series) {
        this.series = series;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show here.
     */
    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    /**
     * Actor names as split from the entity, trimmed; blank names are left out.
     */
    public List<String> getCharacters() {
        // Builds a new list on each call from the current actors array. Each entry is trimmed and
        // blank ones are dropped, for example {" Ana ", "  ", "Luis"} gives ["Ana", "Luis"].
        // Entries must be non-null, because every one is trimmed.
        List<String> names = new ArrayList<>();
        for (String actor : Arrays.asList(actors)) {
            if (!actor.trim().isEmpty())
                names.add(actor.trim());
        }
        return names;
    }

    /**
     * Stores the array reference; getCharacters reads it at call time.
     */
    public void setActors(String[] actors) {
        this.actors = actors;
    }
}
