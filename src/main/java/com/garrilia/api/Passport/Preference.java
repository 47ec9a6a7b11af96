/*
 * Wraps SessionManager to read and save the access token and to build the login request from the
 * stored credentials.
 */
package com.garrilia.api.Passport;

import android.content.Context;

import com.garrilia.entity.User;

import unnamed.ProviderHelper;
import unnamed.SessionManager;
import unnamed.UserPreferences;

public class Preference {
    public Context context;
    public SessionManager sessionPrefs;

    public Preference(Context context) {
        this.context = context;
        sessionPrefs = new SessionManager(context);
    }

    public String getAccessToken() {
        return sessionPrefs.getAccessToken();
    }

    public void saveAccessToken(String accessToken) {
        sessionPrefs.setAccessToken(accessToken);
        sessionPrefs.commit();
    }

    public OAuthRequest getAuthRequest() {

        // When no username is stored yet, the name and password of the user kept in
        // UserPreferences are copied into the session, so later calls read them from there.
        if (sessionPrefs.getUsername().isEmpty()){
            UserPreferences preferences = new UserPreferences(context);
            User user = preferences.getUser();

            sessionPrefs.setUsername(user.getName());
            sessionPrefs.setPassword(user.getPassword());
        }

        OAuthRequest request = new OAuthRequest(sessionPrefs.getUsername(), sessionPrefs.getPassword());
        // Each request built here carries the provider from ProviderHelper next to the
        // credentials.
        request.setProvider(ProviderHelper.getProvider(context));
        return request;
    }
}
