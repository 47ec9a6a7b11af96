/*
 * Loads one series and turns its episodes into one leanback row per season. load stores the target
 * adapter, resets the season map and starts SerieLoader with this object as callback.
 * onSerieLoaded then switches to the UI thread, indexEpisodes merges saved card state into each
 * episode and groups the episodes by season, and buildSeasonRows replaces the season rows in the
 * adapter. All state is static, so every instance shares the same maps, context and adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Episode;
import com.garrilia.entity.Serie;
import com.garrilia.tv.R;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class EpisodeCache  implements LoadCallback {

    public static HashMap<String, List<Episode>> episodesBySeason;
    public static HashMap<String, Episode> episodesById;
    public static Context context;
    public static ArrayObjectAdapter rowAdapter;

    public EpisodeCache(Context context) {
        EpisodeCache.context = context;
    }

    /**
     * Looks up saved cards stored under the series' preference id with media type "Serie". Any
     * exception yields an empty list, so indexing still runs without saved positions or flags.
     */
    public static List<DetailCardView> fetchCardViews(String serieId) {
        try {
            HistoryStore searcher = new HistoryStore(context);
            return searcher.findByPreferenceAndMediaType(serieId, "Serie");
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Every season key gets a row, in numeric order: shorter keys first, so "2" comes before "10".
     */
    public static void buildSeasonRows() {
        List<String> seasonKeys = new ArrayList<>(episodesBySeason.keySet());
        // Example: keys "10", "2", "1" sort as "1", "2", "10", because length is compared first
        // and text only breaks ties.
        seasonKeys.sort(Comparator.comparing(String::length).thenComparing(Comparator.naturalOrder()));
        boolean hasExistingRows = false;
        for (int i = 0; i < rowAdapter.size(); i++) {
            if (rowAdapter.get(i) instanceof ListRow) {
                hasExistingRows = true;
            }
        }
        if (hasExistingRows) {
            // drop the previously built season rows, keeping the first row
            rowAdapter.removeItems(1, rowAdapter.size() - 1);
        }
        // Header ids count only the rows actually added, so a season whose episodes are all null
        // leaves no gap in the ids.
        int rowIndex = 0;
        for (int season = 0; season < seasonKeys.size(); season++) {
            String seasonKey = seasonKeys.get(season);
            if (episodesBySeason.containsKey(seasonKey)) {
                ArrayObjectAdapter rowCollection = new ArrayObjectAdapter(new DetailCardPresenter());
                for (int ep = 0; ep < episodesBySeason.get(seasonKey).size(); ep++) {
                    if (episodesBySeason.get(seasonKey).get(ep) != null) {
                        rowCollection.add(episodesBySeason.get(seasonKey).get(ep));
                    }
                }
                if (rowCollection.size() > 0) {
                    HeaderItem header = new HeaderItem(rowIndex, context.getString(R.string.season) +
                            " " + seasonKey);
                    rowIndex++;
                    rowAdapter.add(new ListRow(header, rowCollection));
                }
            }
        }
    }

    public static void applySerie(Serie serie) {
        indexEpisodes(serie);
    }

    /**
     * Requires episodesBySeason to be non-null, which load or loadWithListener ensures. For each
     * episode, the saved card with the same id copies its position (also truncated to an int),
     * favorite flag and viewed flag onto the episode. A later episode with a duplicate id replaces
     * the earlier one in episodesById.
     */
    public static void indexEpisodes(Serie serie) {
        List<DetailCardView> cardViews = fetchCardViews(serie.getCvPreference());
        episodesById = new HashMap<>();
        for (Episode episode : serie.getEpisodes()) {
            for (DetailCardView card : cardViews) {
                if (card.getCvId().equals(episode.getId())) {
                    episode.setCvPosition(card.getCvPosition());
                    episode.setPosition((int) card.getCvPosition());
                    episode.setCvFavorite(card.isCvFavorite());
                    episode.setCvView(card.isCvView());
                }
            }
            episodesById.put(episode.getId(), episode);
            // The season key is the season text with the literal "Temporada" removed and then
            // trimmed, so "Temporada 2" and "2" share one key.
            if (episodesBySeason.containsKey(episode.getSeason().
                    replace("Temporada", "").trim())) {
                episodesBySeason.get(episode.getSeason().
                        replace("Temporada", "").trim()).add(episode);
            } else {
                List<Episode> episodeList = new ArrayList<>();
                episodeList.add(episode);
                episodesBySeason.put(
                        episode.getSeason().replace("Temporada", "").trim(),
                        episodeList);
            }
        }
        buildSeasonRows();
    }

    @Override
    public void onSerieLoaded(final Serie serie) {
        ((Activity) context).runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                applySerie(serie);
            }
        });
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }

    public void load(String serieId, ArrayObjectAdapter adapter) {
        try {
            rowAdapter = adapter;
            episodesBySeason = new HashMap<>();
            SerieLoader.loadSerie(context, serieId, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets the season map but leaves rowAdapter untouched, and hands results to the given
     * callback instead of this object.
     */
    public void loadWithListener(String serieId, LoadCallback callback) {
        try {
            episodesBySeason = new HashMap<>();
            SerieLoader.loadSerie(context, serieId, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
