/*
 * Builds an OkHttpClient whose interceptor adds the stored token as the Authorization header to
 * each request, plus a User-Agent when one is available. The token sits in a static field shared
 * by all Passport instances. Each constructor reloads it from Preference, and getNewToken replaces
 * it by logging in again through AccessToken, which also saves it. The interceptor fetches a token
 * first when the field is empty. On a 401 it closes that reply, refreshes and sends the same
 * request again.
 */
package com.garrilia.api.Passport;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.UserAgentProvider;

public class Passport {

    //region Variables Global
    public Context context;
    public Preference preference;
    /**
     * Static, so a refresh made by any client's interceptor changes the header for every client
     * built from any Passport.
     */
    public static String accessToken;
    //endregion

    //region Constructor
    public Passport(Context context) {
        this.context = context;
        preference = new Preference(context);
        accessToken = preference.getAccessToken();
    }
    //endregion


    //region Private Methods
    private Request.Builder createBuilderRequest(Request request) {

        Request.Builder builder = request
                .newBuilder()
                .addHeader("Authorization", accessToken)
                .method(request.method(), request.body());
        if (new UserAgentProvider().getUserAgent(context) != null) {
            builder.addHeader("User-Agent", new UserAgentProvider().getUserAgent(context));
        }
        return builder;
    }

    private Interceptor createInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (accessToken.isEmpty()) getNewToken();

                Request request = chain.request();
                Response response = chain.proceed(createBuilderRequest(request).build());

                // There is only one retry, so a second 401 goes back to the caller as it is.
                if (response.code() == 401) {
                    response.close();
                    getNewToken();
                    response = chain.proceed(createBuilderRequest(request).build());
                }
                return response;
            }
        };
    }

    private void getNewToken() throws IOException {
        accessToken = AccessToken.RefreshToken(context, preference.getAuthRequest());
    }
    //endregion

    //region App Methods
    /**
     *
     * @return OkHttpClient
     */
    public OkHttpClient Auth(){
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        // Connecting may take up to a minute, while reads and writes each time out after 30
        // seconds.
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.interceptors().add(createInterceptor());

        return builder.build();
    }

    //endregion
}
