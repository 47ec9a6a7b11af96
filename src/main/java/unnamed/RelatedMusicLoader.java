/*
 * Does the same as the movie loader but over the cached concerts. Each Music whose genre overlaps
 * the card's category, other than the card itself by title, is prepared as a card and collected.
 * The shared addRow appends the row only when something matched, and nothing is added when the
 * music cache is null.
 */
package unnamed;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Music;

/**
 * Adds a row of the cached concerts sharing a genre with the card's category.
 */
public class RelatedMusicLoader {

    public static void load(Context context, String title, DetailCardView card, ArrayObjectAdapter rows) {
        ArrayObjectAdapter related = new ArrayObjectAdapter(new DetailCardPresenter());
        if (MusicRepository.getMusics() != null) {
            for (Object item : MusicRepository.getMusics()) {
                Music music = (Music) item;
                if (RelatedMoviesLoader.isRelated(card, music.getGenre(), music.getTitle())) {
                    music.setDetailCardView();
                    related.add(music);
                }
            }
        }
        RelatedMoviesLoader.addRow(title, related, rows);
    }
}
