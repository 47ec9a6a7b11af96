package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garrilia.tv.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit on a plain OkHttpClient (no token), used to fetch the token itself and for
 * hosts that must not see it.
 */
public class RetrofitFactory {
    public static OkHttpClient client;
    public Context context;

    public RetrofitFactory(Context context) {
        this.context = context;
    }

    /**
     * Every call builds a new Retrofit, but all of them share the one client.
     */
    public Retrofit getRetrofit() {
        return builder(context).client(client()).build();
    }

    /**
     * Synchronized so concurrent first callers cannot create two clients.
     */
    public static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /**
     * Base URL from the api_base_url resource, JSON through gson, return types as RxJava 2
     * Observables, and callbacks delivered on the main thread.
     */
    public static Retrofit.Builder builder(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
