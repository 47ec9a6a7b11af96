package unnamed;

import android.content.Context;

import com.garrilia.api.Passport.Passport;
import com.garrilia.api.service.MusicService;

import retrofit2.Retrofit;

/**
 * Builds the services of the app's API on the Passport client, which signs every call with the
 * stored token.
 */
public class ServiceBuilder {
    public Retrofit retrofit;

    public ServiceBuilder(Context context) {
        // Uses the same base URL, converters and main-thread callbacks as RetrofitFactory, on the
        // Passport client.
        retrofit = RetrofitFactory.builder(context).client(new Passport(context).Auth()).build();
    }

    /**
     * Shortcut for the music service.
     */
    public MusicService build() {
        return create(MusicService.class);
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
