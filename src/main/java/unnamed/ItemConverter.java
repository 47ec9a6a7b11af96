/*
 * Maps six catalogue entity types onto one MediaDetail shape, with one toItem overload per type
 * and convert choosing an overload from the fixed mediaType after casting the Object it is given.
 * Each overload copies fields one by one, reformats the genre text and fills only the fields that
 * its type carries, so the remaining fields keep MediaDetail's defaults.
 */
package unnamed;

import com.garrilia.entity.Discover;
import com.garrilia.entity.Documentary;
import com.garrilia.entity.Movie;
import com.garrilia.entity.Music;
import com.garrilia.entity.Serie;
import com.garrilia.entity.Sport;

/**
 * Turns catalogue entities into MediaDetail items; mediaType chooses which converter convert uses.
 */
public class ItemConverter {
    /**
     * Public and not final, so changing it redirects later convert calls; a mismatch with the
     * argument's class makes the cast in convert throw ClassCastException.
     */
    public ContentType mediaType;

    public ItemConverter(ContentType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Favorite is always false here instead of being read from the entity; year comes from
     * getReleased, and mediaType is copied only by this overload.
     */
    public final MediaDetail toItem(Discover discover) {
        MediaDetail item = new MediaDetail();
        item.setAudio(discover.getAudio());
        item.setFullImage(discover.getFullImage());
        item.setCoverImage(discover.getCovertImage());
        item.setRuntime(discover.getRuntime());
        item.setFavorite(false);
        // Strips brackets and turns commas into " -", so "[Drama,Comedy]" becomes "Drama -
        // Comedy"; a null or empty genre leaves the item's genre unset.
        if (discover.getGenre() != null && !discover.getGenre().isEmpty())
            item.setGenre(discover.getGenre().replace("[", "").replace("]", "").replace(",", " -"));
        item.setId(discover.getId());
        item.setSynopsis(discover.getSynopsis());
        item.setTitle(discover.getTitle());
        item.setViewed(discover.isCvView());
        item.setYear(discover.getReleased());
        // Splitting on bare commas keeps surrounding spaces, so "A, B" gives "A" and " B".
        if (discover.getActors() != null && !discover.getActors().isEmpty())
            item.setActors(discover.getActors().split(","));

        item.setSynopsisEng(discover.getSynopsisEng());
        item.setMediaType(discover.getMediaType());

        return item;
    }

    /**
     * Carries no actors, rating or mediaType, unlike the Movie overload.
     */
    public final MediaDetail toItem(Documentary documentary) {
        MediaDetail item = new MediaDetail();
        item.setAudio(documentary.getAudio());
        item.setFullImage(documentary.getFullImage());
        item.setCoverImage(documentary.getCovertImage());
        item.setRuntime(documentary.getRuntime());
        item.setFavorite(documentary.isCvFavorite());
        if (documentary.getGenre() != null && !documentary.getGenre().isEmpty())
            item.setGenre(documentary.getGenre().replace("[", "").replace("]", "").replace(",", " -"));
        // Any quality other than exactly "DVD" counts as HD, so "dvd" and "720p" both give true;
        // hd stays unset for a null or empty quality, while quality itself is copied even when
        // null.
        if (documentary.getQuality() != null && !documentary.getQuality().isEmpty())
            item.setHd(!documentary.getQuality().equals("DVD"));
        item.setQuality(documentary.getQuality());

        item.setId(documentary.getId());
        item.setSynopsis(documentary.getSynopsis());

        item.setSynopsisEng(documentary.getSynopsisEng());

        item.setTitle(documentary.getTitle());
        item.setViewed(documentary.isCvView());
        item.setYear(documentary.getYear());
        item.setRated(documentary.getRated());

        return item;
    }

    public final MediaDetail toItem(Movie movie) {
        MediaDetail item = new MediaDetail();
        item.setAudio(movie.getAudio());
        item.setFullImage(movie.getFullImage());
        item.setCoverImage(movie.getCovertImage());
        item.setRuntime(movie.getRuntime());
        item.setFavorite(movie.isCvFavorite());
        if (movie.getGenre() != null && !movie.getGenre().isEmpty())
            item.setGenre(movie.getGenre().replace("[", "").replace("]", "").replace(",", " -"));
        if (movie.getQuality() != null && !movie.getQuality().isEmpty())
            item.setHd(!movie.getQuality().equals("DVD"));
        item.setQuality(movie.getQuality());

        item.setId(movie.getId());
        item.setSynopsis(movie.getSynopsis());

        item.setTitle(movie.getTitle());
        item.setViewed(movie.isCvView());
        item.setYear(movie.getYear());
        if (movie.getActors() != null && !movie.getActors().isEmpty())
            item.setActors(movie.getActors().split(","));
        item.setRated(movie.getRated());
        item.setSynopsisEng(movie.getSynopsisEng());
        // Float.parseFloat throws on null or non-numeric text such as "N/A"; the catch stores 0.0
        // instead, so "7.5" gives 7.5 but a missing rating gives 0.
        try {
            item.setRating(Float.parseFloat(movie.getRating()));
        } catch (Exception e) {
            item.setRating(0.0F);
        }
        return item;
    }

    /**
     * Has no rated or rating fields; genre, quality and actors are handled as in the Movie
     * overload.
     */
    public final MediaDetail toItem(Music music) {
        MediaDetail item = new MediaDetail();
        item.setAudio(music.getAudio());
        item.setFullImage(music.getFullImage());
        item.setCoverImage(music.getCovertImage());
        item.setRuntime(music.getRuntime());
        item.setFavorite(music.isCvFavorite());
        if (music.getGenre() != null && !music.getGenre().isEmpty())
            item.setGenre(music.getGenre().replace("[", "").replace("]", "").replace(",", " -"));
        if (music.getQuality() != null && !music.getQuality().isEmpty())
            item.setHd(!music.getQuality().equals("DVD"));
        item.setQuality(music.getQuality());

        item.setId(music.getId());
        item.setSynopsis(music.getSynopsis());
        item.setSynopsisEng(music.getSynopsisEng());
        item.setTitle(music.getTitle());
        item.setViewed(music.isCvView());
        item.setYear(music.getYear());
        if (music.getActors() != null && !music.getActors().isEmpty())
            item.setActors(music.getActors().split(","));

        return item;
    }

    /**
     * Sets no audio, runtime, quality or hd, and is the only overload that marks the item as a
     * series.
     */
    public final MediaDetail toItem(Serie serie) {
        MediaDetail item = new MediaDetail();
        item.setFullImage(serie.getFullImage());
        item.setCoverImage(serie.getCovertImage());
        item.setFavorite(serie.isCvFavorite());
        if (serie.getGenre() != null && !serie.getGenre().isEmpty())
            item.setGenre(serie.getGenre().replace("[", "").replace("]", "").replace(",", " -"));
        item.setId(serie.getId());
        item.setSynopsis(serie.getSynopsis());
        item.setSynopsisEng(serie.getSynopsisEng());
        item.setTitle(serie.getTitle());
        item.setViewed(serie.isCvView());
        item.setYear(serie.getYear());

        if (serie.getActors() != null && !serie.getActors().isEmpty())
            item.setActors(serie.getActors().split(","));

        item.setRated(serie.getRated());
        item.setSeries(true);
        try {
            item.setRating(Float.parseFloat(serie.getRating()));
        } catch (Exception e) {
            item.setRating(0.0F);
        }
        return item;
    }

    /**
     * Copies no actors, rated or rating.
     */
    public final MediaDetail toItem(Sport sport) {
        MediaDetail item = new MediaDetail();
        item.setAudio(sport.getAudio());
        item.setFullImage(sport.getFullImage());
        item.setCoverImage(sport.getCovertImage());
        item.setRuntime(sport.getRuntime());
        item.setFavorite(sport.isCvFavorite());
        if (sport.getGenre() != null && !sport.getGenre().isEmpty())
            item.setGenre(sport.getGenre().replace("[", "").replace("]", "").replace(",", " -"));
        if (sport.getQuality() != null && !sport.getQuality().isEmpty())
            item.setHd(!sport.getQuality().equals("DVD"));
        item.setQuality(sport.getQuality());

        item.setId(sport.getId());
        item.setSynopsis(sport.getSynopsis());
        item.setSynopsisEng(sport.getSynopsisEng());
        item.setTitle(sport.getTitle());
        item.setViewed(sport.isCvView());
        item.setYear(sport.getYear());

        return item;
    }

    /**
     * A constant not listed in the switch falls through and returns null; a null mediaType makes
     * the switch itself throw.
     */
    public MediaDetail convert(Object value) {
        switch (mediaType) {
            case SHOW:
                // A null value passes the cast, but the chosen toItem then throws on its first
                // getter.
                return toItem((Serie) value);
            case MOVIE:
                return toItem((Movie) value);
            case DOCUMENT:
                return toItem((Documentary) value);
            case SPORT:
                return toItem((Sport) value);
            case MUSIC:
                return toItem((Music) value);
            case DISCOVER:
                return toItem((Discover) value);
        }

        return null;
    }
}
