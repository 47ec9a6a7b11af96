/*
 * Robolectric tests drive the radio screen against the backend replacement, which
 * TestSupport.startServer reaches through the HTTP proxy properties and which is reset before each
 * test. Each test opens the screen through openRadio, which returns only once the presenter has
 * chosen a current station. The tests then act through presenter calls, menu items, clicks and key
 * events, and check list titles, labels and view visibility.
 */
package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.garrilia.server.BackendServer;
import com.garrilia.tv.ui.activity.RadioActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.HistoryStore;

/** Radio: the radio section opened after signing in, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        BackendServer.reset();
    }

    /**
     * Package-private and static. waitFor pumps the main looper until currentRadio is set, so
     * callers can read the current-station labels at once. If no station is chosen within 20
     * seconds of real time, the test fails.
     */
    static RadioActivity openRadio() {
        RadioActivity radio = TvTest.open(TvTest.signIn("demo", "demo123"), RadioActivity.class);
        TestSupport.waitFor(() -> radio.presenter.currentRadio != null);
        return radio;
    }

    /**
     * Tests call this before clicking an item, and again after a change such as a new favourite,
     * so that index i in the returned list is the item getItem(i) they then click.
     */
    static List<String> categories(RadioActivity radio) {
        radio.presenter.fillCategoryMenu(radio.categoryMenu);
        Menu menu = radio.categoryMenu.getMenu();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) names.add(menu.getItem(i).getTitle().toString());
        return names;
    }

    @Test
    public void stationPlaysWithItsLabel() {
        RadioActivity radio = openRadio();
        // The list order drives the wrap-around checks below: index 0 is Radio Caribe and index 3
        // is Bachata Mix.
        assertEquals(List.of("Radio Caribe", "Clásica FM", "Noticias Radio", "Bachata Mix"), TvTest.titles(radio.recycler));
        assertEquals("Radio Caribe", radio.tvCurrentTitle.getText().toString());
        assertEquals("1", radio.tvCurrentNumber.getText().toString());

        // Takes the station at index 3 straight from the adapter's channels list and hands it to
        // the presenter.
        radio.presenter.onChannelClick(((unnamed.ChannelAdapter) radio.recycler.getAdapter()).channels.get(3));
        assertEquals("Bachata Mix", radio.tvCurrentTitle.getText().toString());
        // The link is checked by its suffix only, so the host and port are not pinned.
        assertTrue(radio.presenter.currentRadio.getLink().endsWith("/media/radio/bachata/master.m3u8"));

        // Next from the last station (index 3) wraps to index 0. Two steps back from 0 go to 3 and
        // then 2, which is Noticias Radio.
        radio.onPlayNext();
        assertEquals("Radio Caribe", radio.tvCurrentTitle.getText().toString());
        radio.onPlayPrevious();
        radio.onPlayPrevious();
        assertEquals("Noticias Radio", radio.tvCurrentTitle.getText().toString());

        // the last station is resumed
        RadioActivity again = TvTest.open(TvTest.signIn("demo", "demo123"), RadioActivity.class);
        // Same wait as openRadio, so the title is read only after this new screen has chosen its
        // station.
        TestSupport.waitFor(() -> again.presenter.currentRadio != null);
        assertEquals("Noticias Radio", again.tvCurrentTitle.getText().toString());
    }

    @Test
    public void categoryMenuFiltersTheStations() {
        RadioActivity radio = openRadio();
        assertEquals(List.of("Todos", "Favoritos", "Clásica", "Noticias", "Tropical"), categories(radio));
        // Index 4 leaves only the two Tropical stations, and getSelectedCategoryIndex reports that
        // same menu index, 4.
        radio.onMenuItemClick(radio.categoryMenu.getMenu().getItem(4));
        assertEquals(List.of("Radio Caribe", "Bachata Mix"), TvTest.titles(radio.recycler));
        assertEquals("Tropical", radio.tvCategory.getText().toString());
        assertEquals(4, radio.presenter.getSelectedCategoryIndex());
    }

    @Test
    public void favoritesCategoryHoldsTheStationsMarkedFavorite() throws Exception {
        RadioActivity radio = openRadio();
        categories(radio);
        radio.onMenuItemClick(radio.categoryMenu.getMenu().getItem(1));
        // With no favourite yet, the Favoritos list is empty and the error view is shown instead.
        assertTrue(TvTest.titles(radio.recycler).isEmpty());
        assertEquals(View.VISIBLE, radio.errorView.getVisibility());

        // Back to all stations, so position 1 is Clásica FM. The long press on it must mark card
        // r2 as favourite in HistoryStore.
        radio.presenter.selectCategory(radio.getString(R.string.category_all));
        TvTest.longPress(radio.recycler, 1);
        assertTrue(new HistoryStore(radio).getCard("r2").isCvFavorite());
        // The menu is refilled before index 1 is clicked a second time.
        categories(radio);
        radio.onMenuItemClick(radio.categoryMenu.getMenu().getItem(1));
        assertEquals(List.of("Clásica FM"), TvTest.titles(radio.recycler));
        // With one station in the list, the error view is gone.
        assertEquals(View.GONE, radio.errorView.getVisibility());
    }

    @Test
    public void searchButtonFindsAStationAndRepeatReloadsIt() {
        RadioActivity radio = openRadio();
        // The list and the category label both follow the query.
        TvTest.search(radio, "bachata");
        assertEquals(List.of("Bachata Mix"), TvTest.titles(radio.recycler));
        assertEquals(radio.getString(R.string.search_results, "bachata"), radio.tvCategory.getText().toString());

        // repeat reloads the station playing: a new player starts on the same link
        Object before = radio.player.getPresenter().player;
        // The old player object is kept in before, and the wait ends only on a non-null player
        // that differs from it.
        TvTest.find(radio, "iv_repeat").performClick();
        TestSupport.waitFor(() -> radio.player.getPresenter().player != null && radio.player.getPresenter().player != before);
        // The title stays on the station that was playing, Radio Caribe, even though the search
        // list shows only Bachata Mix.
        assertEquals("Radio Caribe", radio.tvCurrentTitle.getText().toString());
    }

    /**
     * Delivers a fast-forward key press straight to onKeyDown. The tests below check its effect
     * through tvInfo.
     */
    static void volumeUp(RadioActivity radio) {
        radio.onKeyDown(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
    }

    @Test
    public void playButtonPausesWithoutWaveOrVolumeLevel() {
        RadioActivity radio = openRadio();
        // Waits for the wave image to be visible before the first click.
        TestSupport.waitFor(() -> radio.waveImage.getVisibility() == View.VISIBLE);
        // The button toggles: the first click hides the wave as INVISIBLE and the second shows it
        // again.
        radio.playButton.performClick();
        assertEquals(View.INVISIBLE, radio.waveImage.getVisibility());
        // paused, the volume keys show no level
        volumeUp(radio);
        // While paused, the key leaves tvInfo GONE.
        assertEquals(View.GONE, radio.tvInfo.getVisibility());

        radio.playButton.performClick();
        assertEquals(View.VISIBLE, radio.waveImage.getVisibility());
    }

    @Test
    public void volumeLevelHidesOnceAfterTwoSeconds() {
        RadioActivity radio = openRadio();
        TestSupport.waitFor(() -> radio.waveImage.getVisibility() == View.VISIBLE);
        volumeUp(radio);
        assertEquals(View.VISIBLE, radio.tvInfo.getVisibility());
        // Moves the main looper clock on by 2 seconds, which runs the delayed hide.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, radio.tvInfo.getVisibility());
        // nothing is left queued to hide it again
        assertFalse(radio.infoHandler.hasMessages(1));
    }
}
