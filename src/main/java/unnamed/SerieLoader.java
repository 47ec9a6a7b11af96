/*
 * Loads a Serie by id through SerieApi and passes it on to the caller's callback once the
 * requested id has been stored on it.
 */
package unnamed;

import android.content.Context;

import com.garrilia.entity.Serie;

public class SerieLoader {

    public static void loadSerie(Context context, final String id, final LoadCallback callback) {
        SerieApi serieApi = new SerieApi(context);
        serieApi.fetchSerie(id, new LoadCallback() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onSerieLoaded(Serie serie) {
                // The requested id is written onto the loaded object before it is forwarded.
                serie.setId(id);
                callback.onSerieLoaded(serie);
            }
        });
    }
}
