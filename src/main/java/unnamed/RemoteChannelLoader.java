/*
 * Requests the channel lists with the adult and children flags through the guide service and
 * reports to a Listener. An HTTP error becomes an Exception carrying the parsed message, and a
 * network failure passes through as is. A successful body reaches the listener only if the session
 * check accepts its user.
 */
package unnamed;

import android.app.Activity;

import com.garrilia.api.model.ChannelListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the user's remote channel lists (api/channel_lists); a denied user gets none.
 */
public class RemoteChannelLoader {
    public Activity activity;

    public RemoteChannelLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(boolean adult, boolean children, Listener listener) {
        new GuideServiceFactory(activity).getService().getChannelList(adult, children)
                .enqueue(new Callback<ChannelListResponse>() {
                    @Override
                    public void onResponse(Call<ChannelListResponse> call, Response<ChannelListResponse> response) {
                        if (!response.isSuccessful()) {
                            listener.onChannelListFailure(new Exception(new ErrorParser(activity).parse(response)));
                            return;
                        }
                        // A missing body is replaced by an empty ChannelListResponse before its
                        // user is checked.
                        ChannelListResponse body = response.body() == null ? new ChannelListResponse() : response.body();
                        // When UserSession.isDenied returns true, neither listener method is
                        // called, so a caller waiting on this request gets no callback at all.
                        if (!UserSession.isDenied(activity, body.getUser())) listener.onChannelListResponse(body);
                    }

                    @Override
                    public void onFailure(Call<ChannelListResponse> call, Throwable t) {
                        listener.onChannelListFailure(t);
                    }
                });
    }

    public interface Listener {
        void onChannelListResponse(ChannelListResponse response);

        void onChannelListFailure(Throwable t);
    }
}
