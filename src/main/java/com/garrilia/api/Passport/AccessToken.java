/*
 * Logs in again with the stored credentials and returns the new token. RefreshToken runs the auth
 * call synchronously on the calling thread and hands the response to getToken. getToken checks the
 * reply, adds the "Bearer" prefix and saves the result through Preference.
 */
package com.garrilia.api.Passport;

import android.content.Context;

import java.io.IOException;

import retrofit2.Response;

import unnamed.ErrorParser;
import unnamed.RetrofitFactory;

public class AccessToken {
    public static String RefreshToken(Context context, OAuthRequest request) throws IOException {
        RetrofitFactory factory = new RetrofitFactory(context);
        return getToken(context, factory.getRetrofit().create(AuthService.class).authenticate(request).execute());
    }

    public static String getToken(Context context, Response<OAuthResponse> response) throws IOException {

        // A failed reply becomes an IOException with the message from ErrorParser, and nothing is
        // saved.
        if (!response.isSuccessful()) throw new IOException(new ErrorParser(context).parse(response));

        if (response.body() == null) throw new IOException("error");
        if (response.body().getAccessToken() == null) throw new IOException("error");

        // The token is saved with its scheme, so it can go straight into an Authorization header;
        // token abc becomes "Bearer abc".
        String accessToken = String.format("%s %s", "Bearer", response.body().getAccessToken());
        savePrefs(context,accessToken);

        return accessToken;
    }

    public static void savePrefs(Context context, String accessToken) {
        Preference preference = new Preference(context);
        preference.saveAccessToken(accessToken);
    }
}
