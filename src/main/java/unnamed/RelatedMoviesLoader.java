/*
 * Builds a leanback row of movies related to a detail card. load walks the cached movie list and
 * keeps each movie whose genre string shares a genre with the card's category and whose title
 * differs from the card's. It then appends the matches under the given title. isRelated and addRow
 * are also reused by the music loader.
 */
package unnamed;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Movie;


/**
 * Adds a row of the cached movies sharing a genre with the card's category, without the card itself.
 */
public class RelatedMoviesLoader {

    public static void load(Context context, String title, DetailCardView card, ArrayObjectAdapter rows) {
        ArrayObjectAdapter related = new ArrayObjectAdapter(new DetailCardPresenter());
        if (MovieRepository.getMovies() != null) {
            for (Object item : MovieRepository.getMovies()) {
                Movie movie = (Movie) item;
                if (isRelated(card, movie.getGenre(), movie.getTitle())) {
                    movie.setDetailCardView();
                    related.add(movie);
                }
            }
        }
        addRow(title, related, rows);
    }

    public static boolean isRelated(DetailCardView card, String genres, String title) {
        if (card == null || card.getCvCategory() == null || genres == null || card.getCvTitle().equals(title))
            return false;
        // Genres arrive as a bracketed comma list, e.g. "[Drama, Crime]" splits into "Drama" and "
        // Crime". Each trimmed, non-empty genre is tested as a substring of the card's category,
        // so "Crime" matches a category "Crime Thriller".
        for (String genre : genres.replace("[", "").replace("]", "").split(",")) {
            if (!genre.trim().isEmpty() && card.getCvCategory().contains(genre.trim()))
                return true;
        }
        return false;
    }

    public static void addRow(String title, ArrayObjectAdapter related, ArrayObjectAdapter rows) {
        // An empty result adds no row, so the screen never shows a header with no cards under it.
        if (rows != null && related.size() > 0)
            rows.add(new ListRow(new HeaderItem(0L, title), related));
    }
}
