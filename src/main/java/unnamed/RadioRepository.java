/*
 * Fetches the radio catalogue asynchronously through the token-signing ServiceBuilder and reports
 * to a Callback. An HTTP error is passed on as the message ErrorParser extracts, a network failure
 * as its throwable's message, and a success as the response body.
 */
package unnamed;

import android.content.Context;

import com.garrilia.api.model.RadioResponse;
import com.garrilia.api.service.RadioService;
import com.garrilia.entity.Radio;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the radio stations (api/radios).
 */
public class RadioRepository {
    public Context context;

    public RadioRepository(Context context) {
        this.context = context;
    }

    public void loadRadios(Callback callback) {
        new ServiceBuilder(context).create(RadioService.class).getRadios().enqueue(new retrofit2.Callback<RadioResponse>() {
            @Override
            public void onResponse(Call<RadioResponse> call, Response<RadioResponse> response) {
                if (!response.isSuccessful()) {
                    callback.onError(new ErrorParser(context).parse(response));
                    return;
                }
                // A successful response with an empty body becomes a fresh RadioResponse, so
                // onLoaded never receives null.
                callback.onLoaded(response.body() == null ? new RadioResponse() : response.body());
            }

            @Override
            public void onFailure(Call<RadioResponse> call, Throwable t) {
                // Throwable.getMessage may be null, so onError can receive a null message.
                callback.onError(t.getMessage());
            }
        });
    }

    public interface Callback {
        void onLoaded(RadioResponse response);

        void onError(String message);
    }

    public interface Listener {
        void onRadios(List<Radio> radios);

        void onGroups(HashMap<String, List<Radio>> groups);

        void onError(String message);
    }
}
