/*
 * Requests the channel list from a Retrofit service and reports the result to a
 * ChannelResponseCallback. A successful HTTP status always yields a non-null ChannelResponse.
 * Error statuses are passed through ErrorParser, and network failures or exceptions while building
 * the call become one localized message.
 */
package unnamed;

import android.content.Context;

import com.garrilia.api.model.ChannelResponse;
import com.garrilia.entity.Channel;
import com.garrilia.entity.ChannelGuide;
import com.garrilia.tv.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelLoader {
    public Context context;

    public ChannelLoader(Context context) {
        this.context = context;
    }

    /**
     * Receivers of channel lists, guides and channels grouped under string keys, plus an error
     * message.
     */
    public interface ChannelDataCallback {
        void onError(String message);
        void onChannelsLoaded(List<Channel> channelList);
        void onGuidesLoaded(List<ChannelGuide> guides);
        void onGroupedChannels(HashMap<String, List<Channel>> groupedMap);
    }

    public interface ChannelResponseCallback {
        void onSuccess(ChannelResponse response);
        void onError(String message);
    }

    public void fetchChannels(boolean adult, boolean children, final ChannelResponseCallback callback) {
        try {
            // A new service factory is built on each call; adult and children are forwarded
            // unchanged.
            Call<ChannelResponse> call = new GuideServiceFactory(context).getService().getChannels(adult, children);
            call.enqueue(new Callback<ChannelResponse>() {
                @Override
                public void onResponse(Call<ChannelResponse> call, Response<ChannelResponse> response) {
                    if (response.isSuccessful()) {
                        ChannelResponse channelResponse = response.body();
                        // An empty body on a 2xx response, such as 204, is replaced by a default
                        // ChannelResponse so onSuccess never receives null.
                        if (channelResponse == null) {
                            channelResponse = new ChannelResponse();
                        }
                        callback.onSuccess(channelResponse);
                    } else {
                        // Non-2xx status: the message comes from parsing the error response rather
                        // than a fixed string.
                        String err = new ErrorParser(context).parse(response);
                        callback.onError(err);
                    }
                }

                @Override
                public void onFailure(Call<ChannelResponse> call, Throwable t) {
                    // The Throwable is dropped; the caller only learns that the server could not
                    // be reached.
                    callback.onError(context.getString(R.string.conect_server_failure));
                }
            });
        } catch (Exception e1) {
            // Failures while building or enqueuing the call reach onError synchronously on the
            // calling thread, not through Retrofit's callback.
            callback.onError(context.getString(R.string.conect_server_failure));
        }
    }
}
