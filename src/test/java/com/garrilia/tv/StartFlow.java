package com.garrilia.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.test.core.app.ApplicationProvider;

import com.garrilia.tv.ui.activity.DashboardActivity;
import com.garrilia.tv.ui.activity.SplashActivity;

import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import unnamed.UserPreferences;

/** The app's own way in, shared by the start, login, home and settings tests. */
final class StartFlow {
    private StartFlow() {
    }

    static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /** A string in the given language. */
    static String text(String language, int id) {
        Configuration configuration = new Configuration(context().getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context().createConfigurationContext(configuration).getString(id);
    }

    /** Stores an account the way the login screen leaves it. */
    static void storeAccount(String name, String password) {
        UserPreferences preferences = new UserPreferences(context());
        preferences.getUser().setName(name);
        preferences.getUser().setPassword(password);
        preferences.saveToPreferences();
    }

    /** Runs the launcher screen until it opens the next screen, and returns that intent. */
    static Intent runSplash() {
        TestSupport.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return nextStarted(splash);
    }

    static Intent nextStarted(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        TestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** Signs in with the stored account through the launcher and opens the home screen it leads to. */
    static DashboardActivity signInToHome(String name, String password) {
        storeAccount(name, password);
        Intent next = runSplash();
        if (!DashboardActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("home not opened: " + next);
        }
        return Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
    }
}
