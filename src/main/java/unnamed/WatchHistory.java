/*
 * Records a playback event for six media classes, each mapped to its id and a media-type label.
 * The event is written to HistoryStore first, then the same record is posted to the history
 * service. Each record is marked viewed. The position is either given, or when null it is re-read
 * from the stored card, so a plain watched save does not reset it. Every failure is only printed,
 * so callers of these methods never see one.
 */
package unnamed;

import android.content.Context;

import com.garrilia.api.service.HistoryService;
import com.garrilia.entity.Discover;
import com.garrilia.entity.Documentary;
import com.garrilia.entity.Episode;
import com.garrilia.entity.History;
import com.garrilia.entity.Movie;
import com.garrilia.entity.Music;
import com.garrilia.entity.Sport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the player plays goes to the local history and to the user's history on the server: a title that starts is
 * marked viewed, and the position reached is kept. Episodes keep their show id as preference.
 */
public class WatchHistory {

    public static void saveWatched(Context context, Object item, boolean inFavorite) {
        save(context, item, null, inFavorite);
    }

    /**
     * The int position is widened to a non-null Long, so the stored position is replaced.
     */
    public static void savePosition(Context context, Object item, int position, boolean inFavorite) {
        save(context, item, (long) position, inFavorite);
    }

    /**
     * A null position keeps the one stored locally. Items of other classes are not recorded.
     */
    public static void save(Context context, Object item, Long position, boolean inFavorite) {
        String id;
        String mediaType;
        // Only episodes set a preference (their show id); every other type sends an empty string.
        String preference = "";
        if (item instanceof Episode) {
            id = ((Episode) item).getId();
            mediaType = "Serie";
            preference = ((Episode) item).getSerieId();
        } else if (item instanceof Movie) {
            id = ((Movie) item).getId();
            mediaType = "Movie";
        } else if (item instanceof Documentary) {
            id = ((Documentary) item).getId();
            mediaType = "Documentary";
        } else if (item instanceof Music) {
            id = ((Music) item).getId();
            mediaType = "Music";
        } else if (item instanceof Sport) {
            id = ((Sport) item).getId();
            mediaType = "Sport";
        } else if (item instanceof Discover) {
            id = ((Discover) item).getId();
            mediaType = "Discover";
        } else {
            return;
        }
        try {
            HistoryStore store = new HistoryStore(context);
            // If reading the card throws, the catch below skips both the local and the server
            // save.
            if (position == null) {
                position = store.getCard(id).getCvPosition();
            }
            store.save(id, mediaType, position, true, inFavorite, preference);
            // The server record carries the stored user's id and HistoryStore.now() as its time,
            // alongside the same values just saved locally.
            History history = new History(id, new UserPreferences(context).getUser().getId(), mediaType,
                    HistoryStore.now(), position, true, inFavorite, preference);
            // The answer body is ignored; only a transport failure is printed.
            new ServiceBuilder(context).create(HistoryService.class).create(history).enqueue(new Callback<History>() {
                @Override
                public void onResponse(Call<History> call, Response<History> response) {
                }

                @Override
                public void onFailure(Call<History> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
