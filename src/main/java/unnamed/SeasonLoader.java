/*
 * Starts loading the series as soon as it is constructed. When the result arrives, it merges each
 * episode's stored position, favourite and viewed flags from EpisodeCache before keeping the list.
 * loadSeason records the chosen index even before loading finishes, and onSerieLoaded later
 * reports onSeasonsLoaded and onSeasonSelected with that index on the main thread. Clicks, long
 * presses and menu actions from the episode adapter are forwarded to the Listener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Episode;
import com.garrilia.entity.Serie;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a series' episodes once, with the stored watch state, and hands out the episodes of one
 * season at a time as an EpisodeListAdapter. Seasons are indexed as in getSeasons().
 */
public class SeasonLoader implements LoadCallback, EpisodeListAdapter.EpisodeActionListener {

    public interface Listener {
        void onSeasonsLoaded();

        void onSeasonSelected(int number);

        void onEpisodeClicked(Episode episode);

        void onError(String contentId);

        void onEpisodesLoaded(EpisodeListAdapter controller, List<Episode> episodeList);

        void onFavoriteClicked(Episode episode);

        void onResetClicked(String episodeId);
    }

    public Context context;
    public Serie serie;
    public Listener listener;
    public List<Episode> episodes;
    /**
     * An index into getSeasons(), not a season number. It stays 0 until loadSeason is called.
     */
    public int selectedSeason = 0;
    /**
     * Load callbacks are posted to the main looper, so episodes and listener calls are handled
     * there.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public SeasonLoader(Context context, Serie serie) {
        this.context = context;
        this.serie = serie;
        // Loading begins before setListener can be called. A result that arrives with no listener
        // is stored but not reported.
        SerieLoader.loadSerie(context, serie.getId(), this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Season numbers ("Temporada 2" gives "2") from the series, else from its episodes.
     */
    public String[] getSeasons() {
        List<String> numbers = new ArrayList<>();
        // Season labels on the series take priority. Episode labels are used only when the series
        // lists none.
        if (serie.getSeasons() != null) {
            for (String season : serie.getSeasons())
                numbers.add(seasonNumber(season));
        }
        if (numbers.isEmpty() && episodes != null) {
            for (Episode episode : episodes) {
                // Labels are deduplicated in first-seen order, e.g. episodes in seasons 1, 1, 2, 1
                // give ["1", "2"].
                if (!numbers.contains(seasonNumber(episode.getSeason())))
                    numbers.add(seasonNumber(episode.getSeason()));
            }
        }
        return numbers.toArray(new String[0]);
    }

    public static String seasonNumber(String season) {
        // A null label becomes "", so episodes without a season compare equal to an empty season
        // entry.
        return season == null ? "" : season.replace("Temporada", "").trim();
    }

    public void loadSeason(int index) {
        selectedSeason = index;
        // Without episodes or a listener, only the index is kept. onSerieLoaded reports it later
        // through onSeasonSelected.
        if (episodes == null || listener == null)
            return;

        String[] seasons = getSeasons();
        // An index outside the current season list produces no callback.
        if (index < 0 || index >= seasons.length)
            return;

        List<Episode> seasonEpisodes = new ArrayList<>();
        for (Episode episode : episodes) {
            // Episodes are matched on the normalised label, so "Temporada 2" and "2" both match
            // the season "2".
            if (seasonNumber(episode.getSeason()).equals(seasons[index]))
                seasonEpisodes.add(episode);
        }
        listener.onEpisodesLoaded(new EpisodeListAdapter(seasonEpisodes, this), seasonEpisodes);
    }

    @Override
    public void onSerieLoaded(final Serie loaded) {
        handler.post(() -> {
            new EpisodeCache(context);
            List<DetailCardView> stored = EpisodeCache.fetchCardViews(serie.getId());
            for (Episode episode : loaded.getEpisodes()) {
                // Each episode is compared by id with every stored card. If several cards share an
                // id, the last one's values remain.
                for (DetailCardView card : stored) {
                    if (card.getCvId().equals(episode.getId())) {
                        episode.setCvPosition(card.getCvPosition());
                        // The stored position is also cast to int for the episode's own position
                        // field.
                        episode.setPosition((int) card.getCvPosition());
                        episode.setCvFavorite(card.isCvFavorite());
                        episode.setFavorite(card.isCvFavorite());
                        episode.setCvView(card.isCvView());
                    }
                }
            }
            // The list is assigned only after the merge, so loadSeason sees episodes that already
            // carry their watch state.
            episodes = loaded.getEpisodes();
            if (listener == null)
                return;
            listener.onSeasonsLoaded();
            // Replays the season chosen before loading finished, or 0 if none was chosen.
            listener.onSeasonSelected(selectedSeason);
        });
    }

    @Override
    public void onError(final Exception e) {
        handler.post(() -> {
            // The error is dropped when no listener is set. The listener receives only the
            // exception message.
            if (listener != null)
                listener.onError(e.getMessage());
        });
    }

    @Override
    public void onEpisodeClick(Episode episode) {
        // These forward without a null check. Adapters are only created in loadSeason, which
        // returns early without a listener.
        listener.onEpisodeClicked(episode);
    }

    @Override
    public void onEpisodeLongClick(Episode episode) {
        listener.onFavoriteClicked(episode);
    }

    @Override
    public void onEpisodeMenu(Episode episode) {
        // Reports the menu action as onResetClicked, passing only the episode id.
        listener.onResetClicked(episode.getId());
    }

    @Override
    public void onPlayPause() {
    }
}
