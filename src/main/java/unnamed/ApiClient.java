/*
 * Posts problem reports through Retrofit without blocking and reports the outcome to a
 * ResultCallback.
 */
package unnamed;

import android.content.Context;

import com.garrilia.api.service.IssueService;
import com.garrilia.entity.Issue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends problem reports to the API.
 */
public class ApiClient {
    public Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public void postIssue(Issue issue, ResultCallback callback) {
        // A new service is built for each call; enqueue returns at once, and the callbacks run
        // later on Retrofit's Android callback thread, usually the main thread.
        new ServiceBuilder(context).create(IssueService.class).post(issue).enqueue(new Callback<Issue>() {
            @Override
            public void onResponse(Call<Issue> call, Response<Issue> response) {
                // A non-2xx HTTP reply also arrives in onResponse. ErrorParser turns its error
                // into a message, which is wrapped in an Exception, while network failures arrive
                // in onFailure instead.
                if (response.isSuccessful()) callback.onSuccess();
                else callback.onFailure(new Exception(new ErrorParser(context).parse(response)));
            }

            @Override
            public void onFailure(Call<Issue> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    public interface ResultCallback {
        void onSuccess();

        void onFailure(Throwable error);
    }

    public interface Listener {
        void onFailure(Throwable error);
    }
}
