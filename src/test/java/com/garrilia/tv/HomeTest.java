/*
 * Robolectric tests for the home screen, reached through StartFlow.signInToHome with the demo
 * account. The helpers get the dashboard fragment by its id and treat the last row of its adapter
 * as the menu of MenuOption items. option finds a menu entry by matching its id to a ContentType
 * value, and text reads a TextView by id. Parental mode is saved through ParentalSettings before
 * signing in, so the screen reads it when it starts. Timeouts are reached by advancing the main
 * looper's clock, not by real waiting.
 */
package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.garrilia.tv.ui.activity.BrowseActivity;
import com.garrilia.tv.ui.activity.DashboardActivity;
import com.garrilia.tv.ui.fragment.DashboardFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ContentType;
import unnamed.MenuOption;
import unnamed.ParentalSettings;

/** The home screen after signing in through the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static DashboardFragment fragment(DashboardActivity home) {
        return (DashboardFragment) home.getFragmentManager().findFragmentById(R.id.dashboard_browse);
    }

    static List<MenuOption> menu(DashboardActivity home) {
        ObjectAdapter rows = fragment(home).getAdapter();
        // The menu is always the last row. The slides are row 0, as the children-mode test reads
        // them.
        ObjectAdapter items = ((ListRow) rows.get(rows.size() - 1)).getAdapter();
        List<MenuOption> options = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) options.add((MenuOption) items.get(i));
        return options;
    }

    static MenuOption option(DashboardActivity home, ContentType type) {
        // The first option whose id equals the type's value wins. If none matches, the test fails
        // with the type named.
        for (MenuOption option : menu(home)) if (option.getId() == type.getValue()) return option;
        throw new AssertionError(type + " not in the menu");
    }

    static String text(DashboardActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void slideShowsItsTitleAndType() {
        DashboardActivity home = StartFlow.signInToHome("demo", "demo123");
        // The slide title is filled in after setup, so the test waits for it before it checks the
        // type label.
        TestSupport.waitFor(() -> !text(home, R.id.tv_title_info).isEmpty());
        assertFalse(text(home, R.id.tv_type).isEmpty());
    }

    @Test
    public void announcementIsShown() {
        DashboardActivity home = StartFlow.signInToHome("demo", "demo123");
        assertTrue(text(home, R.id.tvAds).contains("Bienvenido a Garrilia TV"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.llAds).getVisibility());
    }

    @Test
    public void expiryAndTheFewDaysLeftWarningAreShown() {
        DashboardActivity home = StartFlow.signInToHome("demo", "demo123");
        // For the demo account the warning must read the count 7 followed by the credit_min_day
        // string.
        assertEquals("7 " + home.getString(R.string.credit_min_day), text(home, R.id.credit_notify));
        assertEquals(View.VISIBLE, home.findViewById(R.id.credit_notify).getVisibility());
        // The expiry line begins with the expires string in upper case.
        assertTrue(text(home, R.id.tv_date_expired).startsWith(home.getString(R.string.expires).toUpperCase()));
    }

    @Test
    public void childrenModeKeepsOnlyChildrenSlidesAndShowsItsLabel() {
        ParentalSettings parental = new ParentalSettings(StartFlow.context());
        // Children mode is saved before sign-in. Only one slide is left in row 0, and the mode
        // label shows the upper-cased children text.
        parental.save(true, false, ParentalSettings.ParentalMode.CHILDREN);
        DashboardActivity home = StartFlow.signInToHome("demo", "demo123");
        ObjectAdapter rows = fragment(home).getAdapter();
        ObjectAdapter slides = ((ListRow) rows.get(0)).getAdapter();
        assertEquals(1, slides.size());
        assertEquals(home.getString(R.string.mode_children).toUpperCase(), text(home, R.id.tv_adult_mode));
    }

    @Test
    public void adultModeIsResetAtStart() {
        // ADULT is saved before start. Afterwards the stored mode id equals NORMAL's ordinal and
        // the label is gone, so starting the home screen resets this mode.
        new ParentalSettings(StartFlow.context()).save(true, false, ParentalSettings.ParentalMode.ADULT);
        DashboardActivity home = StartFlow.signInToHome("demo", "demo123");
        assertEquals(ParentalSettings.ParentalMode.NORMAL.ordinal(), new ParentalSettings(home).getModeId());
        assertEquals(View.GONE, home.findViewById(R.id.tv_adult_mode).getVisibility());
    }

    @Test
    public void menuListsTheSectionsAndMoviesOpensTheMovieCatalogue() {
        DashboardActivity home = StartFlow.signInToHome("demo", "demo123");
        List<String> labels = new ArrayList<>();
        for (MenuOption option : menu(home)) labels.add(option.getLabel());
        // Seven entries, first movies and last preferences, all upper-cased.
        assertEquals(7, labels.size());
        assertEquals(home.getString(R.string.movies).toUpperCase(), labels.get(0));
        assertEquals(home.getString(R.string.preferences).toUpperCase(), labels.get(6));

        Intent browse = StartFlow.openFromHome(home, ContentType.MOVIE);
        assertEquals(BrowseActivity.class.getName(), browse.getComponent().getClassName());
        // The -1 default makes a missing OPTION_ID extra fail instead of matching by chance.
        assertEquals(ContentType.MOVIE.getValue(), browse.getIntExtra("OPTION_ID", -1));
    }

    @Test
    public void backAsksToExit() {
        DashboardActivity home = StartFlow.signInToHome("demo", "demo123");
        // onKeyDown is called directly, so the check does not depend on key dispatch.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.exit_confirm), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void sessionTimesOutAfterFourHours() {
        DashboardActivity home = StartFlow.signInToHome("demo", "demo123");
        // Advancing the clock by 4 hours (14,400,000 ms) runs every main-looper task due by then,
        // which brings up the timeout dialog.
        ShadowLooper.idleMainLooper(Duration.ofHours(4).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.timeout_alert), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 11 seconds after the positive button is pressed, the activity must still not be
        // finishing.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(home.isFinishing());
    }
}
