/*
 * Wraps SerieService, built on the token-signing ServiceBuilder, and turns its Retrofit callbacks
 * into two callback styles. loadSeries reports one of three outcomes: the series with the user, a
 * parsed HTTP error message through onMessage, or a network throwable through onError. fetchSerie
 * reports either the loaded series or an Exception through LoadCallback.
 */
package unnamed;

import android.content.Context;

import com.garrilia.api.model.SerieResponse;
import com.garrilia.api.service.SerieService;
import com.garrilia.entity.Serie;
import com.garrilia.entity.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The series catalogue (api/series) and one series with its episodes (api/series/episodes/{id}).
 */
public class SerieApi {
    public Context context;
    public SerieService service;

    public SerieApi(Context context) {
        this.context = context;
        service = new ServiceBuilder(context).create(SerieService.class);
    }

    /**
     * The two flags are passed to the request unchanged.
     */
    public void loadSeries(boolean parentalControl, boolean specialContent, SerieFetchCallback callback) {
        service.get(parentalControl, specialContent).enqueue(new Callback<SerieResponse>() {
            @Override
            public void onResponse(Call<SerieResponse> call, Response<SerieResponse> response) {
                if (!response.isSuccessful()) {
                    callback.onMessage(new ErrorParser(context).parse(response));
                    return;
                }
                // An empty body is replaced by a new SerieResponse, so onSeriesLoaded is still
                // called, with whatever that empty response holds.
                SerieResponse body = response.body() == null ? new SerieResponse() : response.body();
                callback.onSeriesLoaded(body.getSeries(), body.getUser());
            }

            @Override
            public void onFailure(Call<SerieResponse> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    public void fetchSerie(String id, LoadCallback callback) {
        service.getEpisodes(id).enqueue(new Callback<Serie>() {
            @Override
            public void onResponse(Call<Serie> call, Response<Serie> response) {
                // Unlike loadSeries, a successful response with no body counts as an error here
                // and carries ErrorParser's message.
                if (response.isSuccessful() && response.body() != null) callback.onSerieLoaded(response.body());
                else callback.onError(new Exception(new ErrorParser(context).parse(response)));
            }

            @Override
            public void onFailure(Call<Serie> call, Throwable t) {
                // The network failure is wrapped with its message, and the original throwable is
                // kept as the cause.
                callback.onError(new Exception(t.getMessage(), t));
            }
        });
    }

    /**
     * Retrofit calls onResponse or onFailure once per request, so exactly one of these three
     * methods is called for each loadSeries.
     */
    public interface SerieFetchCallback {
        void onSeriesLoaded(List<Serie> series, User user);

        void onError(Throwable error);

        void onMessage(String message);
    }
}
