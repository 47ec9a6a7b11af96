/*
 * Robolectric tests for signing in, both from SplashActivity with an account saved by
 * StartFlow.storeAccount and from LoginActivity's form. Both paths run against the backend
 * replacement that TestSupport.startServer brings up before the activity is built. Outcomes are
 * read from the class of the next started activity, from the dialogs Robolectric records, from an
 * ErrorFragment placed in login_frame, and from what UserPreferences holds afterwards. The
 * server's answer arrives after setup returns, so the dialog and error checks wait for it first.
 */
package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.leanback.app.ErrorFragment;

import com.garrilia.tv.ui.activity.DashboardActivity;
import com.garrilia.tv.ui.activity.LoginActivity;
import com.garrilia.tv.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LoginDialog;
import unnamed.UserPreferences;

/** Sign in: automatically at launch with the stored account, and on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * This is only meant for explicit intents. An intent without a component would throw a
     * NullPointerException here.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void noStoredUserOpensLogin() {
        assertEquals(LoginActivity.class.getName(), started(StartFlow.runSplash()));
    }

    @Test
    public void storedAccountOpensHomeWithHistorySynced() {
        StartFlow.storeAccount("u1", "demo", "demo123");
        // With a valid stored pair the splash goes straight to the dashboard. It also sets the
        // history and favorite flags and keeps user id u1.
        assertEquals(DashboardActivity.class.getName(), started(StartFlow.runSplash()));
        UserPreferences preferences = new UserPreferences(StartFlow.context());
        assertTrue(preferences.isHistory());
        assertTrue(preferences.isFavorite());
        assertEquals("u1", preferences.getUser().getId());
    }

    @Test
    public void expiredAccountIsRefusedAndForgotten() {
        StartFlow.storeAccount("u3", "vencido", "vencido123");
        SplashActivity splash = showsLoginDialog();
        assertEquals(splash.getString(R.string.user_expired), messageOf(ShadowDialog.getLatestDialog()));
        // This runs while the dialog is still open, so the stored name is cleared before the user
        // answers.
        assertEquals("", new UserPreferences(splash).getUser().getName());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive button then opens the login screen.
        assertEquals(LoginActivity.class.getName(), started(StartFlow.nextStarted(splash)));
    }

    private static String messageOf(Dialog dialog) {
        return shadowOf((android.app.AlertDialog) dialog).getMessage().toString();
    }

    /** Runs the launcher until its message dialog shows, with the login button. */
    private static SplashActivity showsLoginDialog() {
        TestSupport.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This waits for any dialog at all. The assertion below then checks that it offers the
        // login button.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.login), dialog.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        return splash;
    }

    @Test
    public void wrongStoredPasswordShowsTheMessageWithItsLoginButton() {
        StartFlow.storeAccount("u1", "demo", "wrong");
        SplashActivity splash = showsLoginDialog();
        assertFalse(messageOf(ShadowDialog.getLatestDialog()).isEmpty());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // The negative button ends the splash screen instead of opening login.
        TestSupport.waitFor(splash::isFinishing);
    }

    /**
     * Each call builds a fresh LoginActivity, fills both fields and presses OK, then returns
     * without waiting for the server.
     */
    private LoginActivity login(String name, String password) {
        TestSupport.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etName)).setText(name);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnOk).performClick();
        return login;
    }

    @Test
    public void emptyNameOrPasswordIsRefused() {
        // An empty name is rejected with a field error. A second, separate activity then checks an
        // empty password.
        LoginActivity login = login("", "x");
        EditText name = login.findViewById(R.id.etName);
        assertEquals(login.getString(R.string.user_name_specify), name.getError().toString());
        login = login("demo", "");
        EditText password = login.findViewById(R.id.etPassword);
        assertEquals(login.getString(R.string.user_password_specify), password.getError().toString());
        // peekNextStartedActivity looks at the queue without consuming it. Only the second
        // activity is checked here.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        LoginActivity login = login("demo", "wrong");
        // A wrong password shows the server's own message and leaves no stored user id.
        TestSupport.waitFor(() -> login.getFragmentManager().findFragmentById(R.id.login_frame) instanceof ErrorFragment);
        ErrorFragment error = (ErrorFragment) login.getFragmentManager().findFragmentById(R.id.login_frame);
        assertFalse(error.getMessage().toString().isEmpty());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals("", new UserPreferences(login).getUser().getId());
    }

    @Test
    public void unreadableExpiryDateIsRefusedLikeAnExpiredOne() {
        // The "ilegible" account's expiry date cannot be read, and it gets the same user_expired
        // text as an expired account.
        LoginActivity login = login("ilegible", "ilegible123");
        TestSupport.waitFor(() -> login.getFragmentManager().findFragmentById(R.id.login_frame) instanceof ErrorFragment);
        ErrorFragment error = (ErrorFragment) login.getFragmentManager().findFragmentById(R.id.login_frame);
        assertEquals(login.getString(R.string.user_expired), error.getMessage().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void goodPairIsStoredAndLeadsHome() {
        LoginActivity login = login("demo", "demo123");
        // A good pair goes back through SplashActivity rather than straight home, after storing
        // the name and the history flag. Running the splash then reaches the dashboard.
        assertEquals(SplashActivity.class.getName(), started(StartFlow.nextStarted(login)));
        UserPreferences preferences = new UserPreferences(login);
        assertEquals("demo", preferences.getUser().getName());
        assertTrue(preferences.isHistory());
        Intent next = StartFlow.runSplash();
        assertEquals(DashboardActivity.class.getName(), started(next));
    }

    @Test
    public void languageToggleShowsTheOtherLanguage() {
        TestSupport.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen starts in Spanish. Ticking the checkbox starts a restart intent, and the
        // activity built from it shows English text.
        assertEquals(StartFlow.text("es", R.string.user_name_specify), login.getString(R.string.user_name_specify));
        ((CheckBox) login.findViewById(R.id.cbLanguage)).setChecked(true);
        Intent restart = StartFlow.nextStarted(login);
        LoginActivity english = Robolectric.buildActivity(LoginActivity.class, restart).setup().get();
        assertEquals(StartFlow.text("en", R.string.user_name_specify), english.getString(R.string.user_name_specify));
    }

    @Test
    public void macButtonShowsTheDeviceIdentity() {
        TestSupport.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_macaddress).performClick();
        // The dialog fragment is committed after the click returns, so the test waits for the
        // "LOGIN" tag.
        TestSupport.waitFor(() -> login.getFragmentManager().findFragmentByTag("LOGIN") != null);
        assertTrue(login.getFragmentManager().findFragmentByTag("LOGIN") instanceof LoginDialog);
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
