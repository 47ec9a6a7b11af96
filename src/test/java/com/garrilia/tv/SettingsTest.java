/*
 * Robolectric tests drive the settings screen. Each test signs in through StartFlow to the home
 * screen and builds SettingActivity from the Intent the home screen starts for its settings entry.
 * It then clicks guided-step actions by id and works the dialogs they open. Results are read from
 * the stored settings classes and from the backend replacement. They are also read by handing the
 * finished activity's result back to the home screen through backHome and taking the Intent it
 * starts next. openSettings sets the home field that backHome and some tests read, so it must run
 * first.
 */
package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidedAction;

import com.garrilia.server.BackendServer;
import com.garrilia.tv.player.PlayerActivity;
import com.garrilia.tv.ui.activity.DashboardActivity;
import com.garrilia.tv.ui.activity.LoginActivity;
import com.garrilia.tv.ui.activity.SettingActivity;
import com.garrilia.tv.ui.fragment.Dialog.ControlParentalDialog;
import com.garrilia.tv.ui.fragment.Dialog.SubtitleDialog;
import com.garrilia.tv.ui.fragment.Dialog.TermsDialog;
import com.garrilia.tv.ui.fragment.Dialog.UserPasswordConfirmDialog;
import com.google.android.exoplayer2.ui.SubtitleView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ContentType;
import unnamed.LoginDialog;
import unnamed.ParentalSettings;
import unnamed.PlayerSettings;
import unnamed.PreferenceSettingFragment;
import unnamed.SettingGuidedStepFragment;
import unnamed.SettingsManager;
import unnamed.SubtitleSize;
import unnamed.UserPreferences;

/** Settings, opened from the home screen's preferences card, and what the home screen does with their result. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Null until openSettings sets it.
     */
    private DashboardActivity home;

    /** Signs in, picks "preferences" on the home screen and opens the screen it asks for. */
    private SettingActivity openSettings() {
        // signInToHome fills the login form, runs the launcher screen and builds the home screen,
        // throwing an AssertionError if the launcher opens anything else.
        home = StartFlow.signInToHome("demo", "demo123");
        // openFromHome selects the settings option on the home fragment and returns the Intent the
        // home screen started for it.
        return Robolectric.buildActivity(SettingActivity.class, StartFlow.openFromHome(home, ContentType.SETTING)).setup().get();
    }

    /**
     * Returns whichever guided step is on top, so after a click that pushes a step it returns the
     * new one.
     */
    private static GuidedStepFragment step(Activity settings) {
        return GuidedStepFragment.getCurrentGuidedStepFragment(settings.getFragmentManager());
    }

    private static void click(Activity settings, long id) {
        GuidedStepFragment step = step(settings);
        // Runs the step's own click handler for the action with that id. The ids are ContentType
        // values or PreferenceSettingFragment constants.
        step.onGuidedActionClicked(step.findActionById(id));
        // waitFor with a condition that already holds still idles the main looper once, so work
        // posted by the click runs before the caller looks for dialogs or fragments.
        TestSupport.waitFor(() -> true);
    }

    /** Hands the settings result to the home screen and returns the screen it opens next. */
    private Intent backHome(SettingActivity settings) {
        // Only a finishing activity has a result to hand back.
        assertTrue(settings.isFinishing());
        // The result code and data are taken from the shadow, as the activity set them.
        home.onActivityResult(5, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // Consumes the next started Intent, or returns null if the home screen started none.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void languageChangeReloadsHomeInEnglish() {
        SettingActivity settings = openSettings();
        click(settings, ContentType.LANGUAGE.getValue());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the language list is picked. The home screen rebuilt from the next Intent must
        // show its first menu label in English, in upper case.
        shadowOf(dialog).clickOnItem(1);
        Intent next = backHome(settings);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        DashboardActivity english = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        // StartFlow.text reads the string through a configuration set to the en locale.
        assertEquals(StartFlow.text("en", R.string.movies).toUpperCase(), HomeTest.menu(english).get(0).getLabel());
    }

    @Test
    public void childrenModeBehindThePassword() {
        // Parental settings are saved, then enabled and saved again, before the screen opens. Here
        // the parental action asks for the password first.
        new ParentalSettings(StartFlow.context()).save(true, false, ParentalSettings.ParentalMode.NORMAL);
        ParentalSettings enabled = new ParentalSettings(StartFlow.context());
        enabled.setEnabled(true);
        enabled.save();
        SettingActivity settings = openSettings();
        click(settings, ContentType.PARENTAL_CONTROL.getValue());
        UserPasswordConfirmDialog confirm = (UserPasswordConfirmDialog) settings.getFragmentManager().findFragmentByTag("LoginGuidFragment");
        confirm.password.setText("wrong");
        // A wrong password returns false, shows a toast and opens no parental dialog.
        assertFalse(confirm.confirmPassword());
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertEquals(null, settings.getFragmentManager().findFragmentByTag("ControlParentalDialog"));

        confirm.password.setText("demo123");
        // The sign-in password, demo123, passes. The parental dialog then appears once the looper
        // has run.
        assertTrue(confirm.confirmPassword());
        TestSupport.waitFor(() -> settings.getFragmentManager().findFragmentByTag("ControlParentalDialog") != null);
        ControlParentalDialog parental = (ControlParentalDialog) settings.getFragmentManager().findFragmentByTag("ControlParentalDialog");
        parental.radioButtonChildren.setChecked(true);
        assertTrue(parental.SaveSettings());

        // A new home screen is built to read the stored mode: its adult-mode label shows the
        // children text in upper case, and parental control stays enabled.
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class, new Intent(home, DashboardActivity.class)).setup().get();
        assertEquals(again.getString(R.string.mode_children).toUpperCase(), HomeTest.text(again, R.id.tv_adult_mode));
        assertTrue(new ParentalSettings(again).isEnabled());
    }

    @Test
    public void leavingAdultModeKeepsRemoveToCloseOn() {
        new ParentalSettings(StartFlow.context()).save(false, true, ParentalSettings.ParentalMode.ADULT);
        SettingActivity settings = openSettings();
        click(settings, ContentType.PARENTAL_CONTROL.getValue());
        // Unlike the test above, the parental dialog is found right after the click, with no
        // password step in between.
        ControlParentalDialog parental = (ControlParentalDialog) settings.getFragmentManager().findFragmentByTag("ControlParentalDialog");
        assertFalse(parental.removeToClose.isChecked());
        parental.radioButtonNormal.performClick();
        ((AlertDialog) parental.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button is pressed, and the wait ends when the dialog is gone.
        TestSupport.waitFor(() -> settings.getFragmentManager().findFragmentByTag("ControlParentalDialog") == null);
        ParentalSettings saved = new ParentalSettings(settings);
        // The stored mode id is compared with the enum ordinal.
        assertEquals(ParentalSettings.ParentalMode.NORMAL.ordinal(), saved.getModeId());
        assertTrue(saved.isRemoveToClose());
    }

    @Test
    public void defaultAudioLanguageIsSaved() {
        SettingActivity settings = openSettings();
        click(settings, ContentType.PREFERENCE.getValue());
        assertTrue(step(settings) instanceof PreferenceSettingFragment);
        // AUDIO opens a list: item 1 stores English and item 0 Spanish, each read back through a
        // new SettingsManager.
        click(settings, PreferenceSettingFragment.AUDIO);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(settings.getString(R.string.english), new SettingsManager(settings).getSettings().getAudio());
        click(settings, PreferenceSettingFragment.AUDIO);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(settings.getString(R.string.spanish), new SettingsManager(settings).getSettings().getAudio());
    }

    @Test
    public void subtitleChoiceIsSavedAndTheNextPlaybackUsesIt() {
        SettingActivity settings = openSettings();
        click(settings, ContentType.PREFERENCE.getValue());
        click(settings, PreferenceSettingFragment.SUBTITLE);
        SubtitleDialog subtitles = (SubtitleDialog) settings.getFragmentManager().findFragmentByTag("SubtitleDialog");
        // The options run off, Spanish, English in that order, so list position 1 is Spanish.
        assertEquals(List.of(settings.getString(R.string.off), settings.getString(R.string.spanish),
                settings.getString(R.string.english)), subtitles.options);
        subtitles.listView.setItemChecked(1, true);
        subtitles.rbGreen.setChecked(true);
        subtitles.rbLarge.setChecked(true);
        ((AlertDialog) subtitles.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog has been closed with its negative button; the wait ends once it is gone.
        TestSupport.waitFor(() -> settings.getFragmentManager().findFragmentByTag("SubtitleDialog") == null);
        // a later choice on the same screen keeps the subtitle one
        click(settings, PreferenceSettingFragment.QUALITY);
        // Quality item 0 is stored as 4K.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        PlayerSettings saved = new SettingsManager(settings).getSettings();
        assertEquals(settings.getString(R.string.spanish), saved.getLocalizedName(settings));
        // The size is compared as the SubtitleSize ordinal.
        assertEquals(SubtitleSize.LARGE.ordinal(), saved.getSize());
        assertEquals("4K", saved.getQuality());

        // m1 is played at 4K from the details screen. The player's subtitle view must get a style
        // whose foreground colour is green, as chosen above.
        PlayerActivity player = PlayerTest.play(PlayerTest.playFromDetails(DetailsTest.movie("m1"), "4K"));
        SubtitleView captions = player.presenter.playerView.getSubtitleView();
        TestSupport.waitFor(() -> captions.style != null && captions.style.foregroundColor == Color.GREEN);
    }

    @Test
    public void backInPlaybackPreferencesReturnsToSettings() {
        SettingActivity settings = openSettings();
        click(settings, ContentType.PREFERENCE.getValue());
        GuidedStepFragment preferences = step(settings);
        // Back is the last action of the preferences step.
        GuidedAction back = preferences.getActions().get(preferences.getActions().size() - 1);
        assertEquals(settings.getString(R.string.guidedstep_back), back.getTitle().toString());
        preferences.onGuidedActionClicked(back);
        // Waits until the main settings step is on top again; no subtitle dialog may be left
        // behind.
        TestSupport.waitFor(() -> step(settings) instanceof SettingGuidedStepFragment);
        assertEquals(null, settings.getFragmentManager().findFragmentByTag("SubtitleDialog"));
    }

    @Test
    public void signOutOpensLoginWithTheUserGone() {
        SettingActivity settings = openSettings();
        click(settings, ContentType.USER.getValue());
        // USER opens the account step, and LOGIN in it is the sign-out action.
        click(settings, ContentType.LOGIN.getValue());
        Intent next = backHome(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        UserPreferences preferences = new UserPreferences(home);
        // The stored user name is cleared to empty and history is turned off.
        assertEquals("", preferences.getUser().getName());
        assertFalse(preferences.isHistory());
    }

    @Test
    public void detachDeviceReachesTheServer() {
        SettingActivity settings = openSettings();
        // Before the click, the server records no detach for demo.
        assertFalse(BackendServer.detached("demo"));
        click(settings, ContentType.USER.getValue());
        click(settings, ContentType.DETACH.getValue());
        // Waits for the screen to finish before asking the server. The home screen must then open
        // the login screen.
        TestSupport.waitFor(settings::isFinishing);
        assertTrue(BackendServer.detached("demo"));
        assertEquals(LoginActivity.class.getName(), backHome(settings).getComponent().getClassName());
    }

    @Test
    public void termsAndAboutOpen() {
        SettingActivity settings = openSettings();
        click(settings, ContentType.TERMS.getValue());
        // The terms dialog is found under the tag LOGIN, and INFO opens a LoginDialog under the
        // same tag, so the first must be dismissed and gone before the second is looked up.
        Fragment terms = settings.getFragmentManager().findFragmentByTag("LOGIN");
        assertTrue(terms instanceof TermsDialog);
        assertNotNull(((TermsDialog) terms).webView);
        ((TermsDialog) terms).dismiss();
        TestSupport.waitFor(() -> settings.getFragmentManager().findFragmentByTag("LOGIN") == null);
        click(settings, ContentType.INFO.getValue());
        assertTrue(settings.getFragmentManager().findFragmentByTag("LOGIN") instanceof LoginDialog);
    }
}
