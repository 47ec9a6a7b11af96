/*
 * Builds Retrofit services for the live-TV screen. Channel calls use the shared ServiceBuilder,
 * while guide calls get a new Retrofit instance based on RetrofitFactory's client, parse XML
 * leniently, and can unzip bodies with gzip.
 */
package unnamed;

import android.content.Context;

import com.garrilia.api.service.ChannelService;
import com.garrilia.api.service.GuideTvService;
import com.garrilia.tv.R;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.GzipSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Services of the live-TV screen: the channel API, and the XMLTV guide files read as XML (unzipped
 * first when the guide is a .gz file).
 */
public class GuideServiceFactory {
    public Context context;

    public GuideServiceFactory(Context context) {
        this.context = context;
    }

    public ChannelService getService() {
        return new ServiceBuilder(context).create(ChannelService.class);
    }

    public GuideTvService createService(boolean gzip) {
        // newBuilder copies the shared client's settings, so the interceptor added below affects
        // only this service.
        OkHttpClient.Builder client = RetrofitFactory.client().newBuilder();
        if (gzip) {
            // Replaces the body with a decompressing stream; this is needed because a .gz guide
            // file arrives as raw compressed bytes, not as Content-Encoding that OkHttp would
            // undo.
            client.addInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                ResponseBody body = response.body();
                // Failed responses and responses with no body pass through unchanged, so error
                // bodies are not unzipped.
                if (!response.isSuccessful() || body == null) return response;
                // A length of -1 marks the size as unknown, since the unzipped size differs from
                // the downloaded size.
                return response.newBuilder()
                        .body(ResponseBody.create(body.contentType(), -1, Okio.buffer(new GzipSource(body.source()))))
                        .build();
            });
        }
        // Non-strict parsing lets the guide XML carry elements or attributes that GuideTvService's
        // model does not declare.
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client.build())
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
                .build()
                .create(GuideTvService.class);
    }
}
