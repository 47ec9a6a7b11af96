package com.garrilia.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.EditText;

import com.garrilia.tv.ui.activity.DashboardActivity;
import com.garrilia.tv.ui.activity.LoginActivity;
import com.garrilia.tv.ui.activity.SplashActivity;

import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ContentType;
import unnamed.UserPreferences;

/** The app's own way in, shared by the start, login, home and settings tests. */
final class StartFlow {
    private StartFlow() {
    }

    static Context context() {
        // The Robolectric application, shared by the tests.
        return RuntimeEnvironment.getApplication();
    }

    /** A string in the given language. */
    static String text(String language, int id) {
        // Works on a copy, so the app's own configuration keeps its language.
        Configuration configuration = new Configuration(context().getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context().createConfigurationContext(configuration).getString(id);
    }

    /** Stores an account the way a sign-in on the login screen leaves it. */
    static void storeAccount(String id, String name, String password) {
        UserPreferences preferences = new UserPreferences(context());
        preferences.getUser().setId(id);
        preferences.getUser().setName(name);
        preferences.getUser().setPassword(password);
        // Nothing is stored until this call.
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
        // The peek leaves the Intent in place; the get then consumes it.
        TestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** Signs in on the login screen, then lets the launcher take the stored account to the home screen. */
    static DashboardActivity signInToHome(String name, String password) {
        TestSupport.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etName)).setText(name);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnOk).performClick();
        // Consumes the login screen's Intent, then runs the launcher afresh so it reads the stored
        // account.
        nextStarted(login);
        Intent next = runSplash();
        // Any screen other than home means the sign-in did not lead there; the Intent is put in
        // the message.
        if (!DashboardActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("home not opened: " + next);
        }
        return Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
    }

    /** Picks a section on the home menu and returns the Intent the home screen starts for it. */
    static Intent openFromHome(DashboardActivity home, ContentType type) {
        HomeTest.fragment(home).onMenuItemSelected(HomeTest.option(home, type));
        // Robolectric gives null here when the home screen started nothing.
        return shadowOf(home).getNextStartedActivity();
    }
}
