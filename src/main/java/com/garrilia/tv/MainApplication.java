/*
 * Holds process-wide app state: a static handle to the running Application, a lazily built shared
 * HTTP client, connection and favorite-change flags, and the signed-in user's token, profile
 * fields, episode list and settings. On creation it sets that handle, blanks the user fields,
 * applies the saved language, then runs the app initializer followed by the startup services.
 * attachBaseContext applies the same saved language even earlier, before onCreate runs.
 */
package com.garrilia.tv;

import android.app.Application;
import android.content.Context;

import com.garrilia.entity.Episode;
import com.garrilia.entity.Setting;
import com.garrilia.entity.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import unnamed.AppInitializer;
import unnamed.HistoryStore;
import unnamed.LanguagePrefs;
import unnamed.LocaleHelper;
import unnamed.NetworkUtils;
import unnamed.StartupTask;
import unnamed.UserPreferences;

public class MainApplication extends Application {
    public String token, name, email, phone, avatar, userId;
    public List<Episode> episodes;

    /**
     * Set in onCreate, so getApp and the static network helpers that read it need onCreate to have
     * run first.
     */
    public static Application app;
    public static boolean connected;
    public static boolean favoriteChanged;
    public static OkHttpClient httpClient;
    public Setting setting;

    public static void setConnected(boolean c) {
        connected = c;
    }

    public static Context getApp() {
        return app;
    }

    /**
     * Builds the client on the first call and returns that same instance afterwards; checkNetwork
     * throws a localized failure when no network is available, so callers must handle the
     * exception.
     */
    public static OkHttpClient getHttpClient() throws Exception {
        if (!checkNetwork())
            return null;
        if (httpClient == null) {
            Cache cache = null;
            try {
                // 10 MB response cache
                cache = new Cache(app.getCacheDir(), 10 * 1024 * 1024);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If creating the cache failed, cache is still null and the client is built without a
            // response cache.
            httpClient = new OkHttpClient().newBuilder().cache(cache).build();
        }
        return httpClient;
    }

    public static boolean checkNetwork() throws Exception {
        // Reports a missing network by throwing with the localized connection message rather than
        // by returning false.
        if (!NetworkUtils.isNetworkAvailable(getApp()))
            throw new Exception(getApp().getString(R.string.conect_failure));
        return true;
    }

    public static boolean isFavoriteChanged() {
        return favoriteChanged;
    }

    public static void setFavoriteChanged(boolean changed) {
        favoriteChanged = changed;
    }

    public static boolean isConnected() {
        return connected;
    }

    public void initServices() {
        try {
            // If StartupTask throws, the history store is not initialized and the error is only
            // logged.
            new StartupTask().run();
            new HistoryStore(getApp()).init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public void saveUser(User user) {
        new UserPreferences(getApp()).saveUser(user);
    }

    /**
     * Argument order is token, name, email, avatar, phone, id, which differs from the field
     * declaration order, so callers must match it.
     */
    public void setUserInfo(String token, String name, String email, String avatar, String phone, String id) {
        this.token = token;
        this.email = email;
        this.avatar = avatar;
        this.phone = phone;
        this.name = name;
        this.userId = id;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Runs before onCreate, so the static app handle is not set yet and the language is read
        // through the raw base context; the wrapped context then carries that locale into
        // resources loaded through it.
        LanguagePrefs languagePrefs = new LanguagePrefs(base);
        Locale locale = new Locale(languagePrefs.getLanguageCode());
        base = LocaleHelper.wrap(base, locale);
        super.attachBaseContext(base);
    }

    public final void initApp() {
        try {
            // A failure here is only logged, and initServices still runs.
            AppInitializer.init(getApp());
        } catch (Exception e) {
            e.printStackTrace();
        }
        initServices();
    }

    public String getName() {
        return name;
    }

    public String getUserID() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public Setting getSetting() {
        return setting;
    }

    public String getToken() {
        return token;
    }

    public void updateLocale() {
        try {
            LocaleHelper.setLocale(this, new Locale(new LanguagePrefs(this).getLanguageCode()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts with an empty episode list and empty user fields so the getters return empty
        // values, not null, before setUserInfo or setEpisodes is called.
        episodes = new ArrayList<>();
        // Must be set before initApp, which passes getApp() to the initializer and the history
        // store.
        app = this;
        if (setting == null)
            setting = new Setting();
        token = "";
        name = "";
        email = "";
        avatar = "";
        phone = "";
        userId = "";
        updateLocale();
        initApp();
    }
}
