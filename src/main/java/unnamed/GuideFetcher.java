/*
 * Fetches a channel's program guide over HTTP and reports the outcome through a GuideCallback. The
 * constructor builds one GuideServiceFactory for the given Context, and fetchGuide asks it for a
 * service matching the channel's gzip flag, then issues a GET on the channel URL. Results and
 * errors both reach the caller only through onGuideLoaded or onGuideError.
 */
package unnamed;

import android.content.Context;

import com.garrilia.entity.ChannelGuide;
import com.garrilia.entity.Guide;
import com.garrilia.tv.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuideFetcher {

    public GuideServiceFactory guideApi;

    public Context context;

    public GuideFetcher(Context context) {
        this.context = context;
        guideApi = new GuideServiceFactory(context);
    }

    public void fetchGuide(final ChannelGuide channelGuide, final GuideCallback callback) {
        try {
            // A null channel is reported as an error right away, so a caller can tell it apart
            // from an empty URL, which returns without calling the callback at all.
            if (channelGuide == null) {
                callback.onGuideError(new Exception("ChannelGuide don't should null"));
                return;
            }
            if (channelGuide.getUrl().isEmpty()) {
                return;
            }

            // enqueue runs the request asynchronously, so fetchGuide returns before either
            // callback method fires.
            guideApi.createService(channelGuide.isGzip()).get(channelGuide.getUrl()).enqueue(new Callback<Guide>() {
                @Override
                public void onResponse(Call<Guide> call, Response<Guide> response) {
                    // HTTP error statuses arrive in onResponse rather than onFailure, so they are
                    // turned into a Throwable carrying the response message.
                    if (!response.isSuccessful()) {
                        callback.onGuideError(new Throwable(response.message()));
                        return;
                    }
                    callback.onGuideLoaded(response.body());
                }

                @Override
                public void onFailure(Call<Guide> call, Throwable t) {
                    callback.onGuideError(t);
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building or enqueuing the request, such as a null URL, is
            // reported with the localized connection-failure string instead of the original
            // exception.
            callback.onGuideError(new Exception(context.getString(R.string.conect_server_failure)));
        }
    }

    public interface GuideCallback {
        void onGuideLoaded(Guide guide);

        void onGuideError(Throwable error);
    }
}
