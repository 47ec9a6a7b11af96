/*
 * Runs a case-insensitive substring search over the in-memory catalogue of one content type.
 * search picks the list, builds each item's searchable text with text(), and returns the matches
 * in catalogue order without duplicates. Discover queries are delegated to DiscoverFilter instead.
 */
package unnamed;

import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Documentary;
import com.garrilia.entity.Movie;
import com.garrilia.entity.Music;
import com.garrilia.entity.Serie;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the loaded catalogue of a section by title, genre, year or cast member.
 */
public class SearchHelper {

    public static List<DetailCardView> search(String query, ContentType type) {
        List<DetailCardView> found = new ArrayList<>();
        if (query == null) return found;
        if (type == ContentType.DISCOVER) {
            found.addAll(DiscoverFilter.filterDiscovers(BrowsePresenter.discoveries, query));
            return found;
        }
        // SHOW, DOCUMENT and MUSIC map to their repositories. Every other type, including null,
        // falls back to the movie list.
        List<? extends DetailCardView> catalogue = type == ContentType.SHOW ? SerieCatalog.getAllSeries()
                : type == ContentType.DOCUMENT ? DocumentRepository.getDocumentaries()
                : type == ContentType.MUSIC ? MusicRepository.getMusics() : MovieRepository.getMovies();
        if (catalogue == null) return found;
        // Both sides are lowercased with the English locale so results do not depend on the device
        // language, e.g. the query "Noir" matches the genre "noir".
        String word = query.toLowerCase(Locale.ENGLISH);
        for (DetailCardView item : catalogue) {
            // Each match has its favourite state filled by FavoriteFetcher before it is returned.
            // contains() skips an item that was already added.
            if (text(item).toLowerCase(Locale.ENGLISH).contains(word) && !found.contains(item)) {
                FavoriteFetcher.fillCard(item);
                found.add(item);
            }
        }
        return found;
    }

    /**
     * Joins the searchable fields with spaces, so a query can hit any of them. Documentaries omit
     * actors.
     */
    public static String text(DetailCardView item) {
        if (item instanceof Movie) {
            Movie movie = (Movie) item;
            return movie.getTitle() + " " + movie.getGenre() + " " + movie.getYear() + " " + movie.getActors();
        }
        if (item instanceof Serie) {
            Serie serie = (Serie) item;
            return serie.getTitle() + " " + serie.getGenre() + " " + serie.getYear() + " " + serie.getActors();
        }
        if (item instanceof Documentary) {
            Documentary documentary = (Documentary) item;
            return documentary.getTitle() + " " + documentary.getGenre() + " " + documentary.getYear();
        }
        if (item instanceof Music) {
            Music music = (Music) item;
            return music.getTitle() + " " + music.getGenre() + " " + music.getYear() + " " + music.getActors();
        }
        // Card types other than the four above are searched by card title only.
        return item.getCvTitle();
    }
}
