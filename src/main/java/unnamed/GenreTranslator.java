package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Spanish genre names (as the catalogue sends them) with their English names.
 */
public class GenreTranslator {
    public static final String GENRES = "[[\"Acción\",\"Action\"],[\"Aventura\",\"Adventure\"],[\"Animación\",\"Animation\"],"
            + "[\"Comedia\",\"Comedy\"],[\"Crimen\",\"Crime\"],[\"Documental\",\"Documentary\"],[\"Drama\",\"Drama\"],"
            + "[\"Familia\",\"Family\"],[\"Fantasía\",\"Fantasy\"],[\"Historia\",\"History\"],[\"Terror\",\"Horror\"],"
            + "[\"Música\",\"Music\"],[\"Misterio\",\"Mystery\"],[\"Romance\",\"Romance\"],"
            + "[\"Ciencia ficción\",\"Science Fiction\"],[\"Suspenso\",\"Thriller\"],[\"Guerra\",\"War\"],[\"Infantil\",\"Kids\"]]";

    /**
     * Parsed anew on each call. Callers can keep the array and pass it to translate for many
     * lookups.
     */
    public static JSONArray loadGenres() {
        try {
            // Any parse error gives an empty array, which makes translate return every genre
            // unchanged.
            return new JSONArray(GENRES);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * The English (english true) or Spanish name of a genre given in either language; an unknown
     * genre is returned as given.
     */
    public static String translate(String genre, boolean english, JSONArray genres) {
        // Case is ignored and either language matches, so the result always uses the table's
        // spelling. For example, "comedy" gives "Comedy".
        for (int i = 0; i < genres.length(); i++) {
            JSONArray pair = genres.optJSONArray(i);
            // genre must not be null, since equalsIgnoreCase is called on it.
            if (pair != null && (genre.equalsIgnoreCase(pair.optString(0)) || genre.equalsIgnoreCase(pair.optString(1)))) {
                return pair.optString(english ? 1 : 0);
            }
        }
        return genre;
    }
}
