/*
 * Robolectric tests of the live TV screen, run against the test backend (BackendServer) that
 * TestSupport starts. Each test signs in through StartFlow and opens TvChannelActivity with the
 * Intent the home screen builds. It then drives the screen through key events, presenter calls,
 * menus and clicks on bound rows. Checks read the presenter's fields, the ChannelAdapter's channel
 * list, local stores (ChannelPreferences, HistoryStore) and the favorites the server holds.
 * Because channels, guides and lists load in the background, most checks follow a
 * TestSupport.waitFor on the value they read.
 */
package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.entity.Channel;
import com.garrilia.server.BackendServer;
import com.garrilia.tv.ui.activity.DashboardActivity;
import com.garrilia.tv.ui.activity.RadioActivity;
import com.garrilia.tv.ui.activity.TvChannelActivity;
import com.garrilia.tv.ui.fragment.Dialog.SearchDialog;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChannelAdapter;
import unnamed.ChannelPreferences;
import unnamed.ContentType;
import unnamed.GuideTvAdapter;
import unnamed.HistoryStore;
import unnamed.PlayerPresenter;
import unnamed.UserPreferences;

/** Live TV: the TV section opened after signing in, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class TvTest {

    @Before
    public void setUp() {
        // Runs before every test, starting the server and then resetting it. Later tests expect
        // exact favorite counts on the server (0 or 1), which relies on this reset.
        TestSupport.startServer();
        BackendServer.reset();
    }

    /** Opens the TV or radio screen with the Intent the home menu starts for it. */
    static <T extends Activity> T open(Activity home, Class<T> screen) {
        // Only RadioActivity maps to RADIO; every other screen class, TvChannelActivity included,
        // is opened as TV. The cast below needs home to be a DashboardActivity, which signIn is
        // expected to return.
        ContentType section = screen == RadioActivity.class ? ContentType.RADIO : ContentType.TV;
        // setup() takes the activity through create, start and resume, so its views and presenter
        // exist when it is returned, though its data may still be loading.
        return Robolectric.buildActivity(screen, StartFlow.openFromHome((DashboardActivity) home, section)).setup().get();
    }

    /** Signs in on the login screen and returns the home screen the launcher opens. */
    static Activity signIn(String name, String password) {
        return StartFlow.signInToHome(name, password);
    }

    static View find(Activity activity, String idName) {
        // Looks the id up by resource name at run time; getIdentifier gives 0 for a name that is
        // not defined.
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's own channels list rather than the laid-out rows. The titles
        // therefore follow the current category, search or channel list even for rows off screen.
        for (Channel channel : ((ChannelAdapter) list.getAdapter()).channels) titles.add(channel.getTitle());
        return titles;
    }

    static TvChannelActivity openTv(String name, String password) {
        TvChannelActivity tv = open(signIn(name, password), TvChannelActivity.class);
        // The channel list arrives in the background, so callers can read channelList and
        // currentChannel only after this wait.
        TestSupport.waitFor(() -> tv.presenter.currentChannel != null);
        return tv;
    }

    @Test
    public void channelPlaysZapsAndGoesBackToThePreviousOne() {
        TvChannelActivity tv = openTv("demo", "demo123");
        // the normal profile gets every channel but the adult one, in number order
        assertEquals(List.of("Noticias 24", "Deportes HD", "Kids TV"), titles(tv.channelList));
        assertEquals("Noticias 24", tv.presenter.currentChannel.getTitle());
        // the internal link got the TV gateway of the settings
        assertEquals("http://127.0.0.1:" + System.getProperty("backend.port", "8089") + "/media/live/noticias24/master.m3u8", tv.presenter.currentChannel.getLink());
        // The title of the playing channel is also expected in the activity's intent extra
        // "title".
        assertEquals("Noticias 24", tv.getIntent().getStringExtra("title"));

        tv.onKeyDown(KeyEvent.KEYCODE_CHANNEL_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN));
        // down from the first channel wraps to the last
        assertEquals("Kids TV", tv.presenter.currentChannel.getTitle());
        // Up from Kids TV, the last of the three channels, wraps around to the first.
        tv.onKeyDown(KeyEvent.KEYCODE_CHANNEL_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP));
        assertEquals("Noticias 24", tv.presenter.currentChannel.getTitle());
        // Index 1 is Deportes HD, the second channel in number order. The click goes straight to
        // the presenter rather than through the row view.
        tv.presenter.onChannelClick(((ChannelAdapter) tv.channelList.getAdapter()).channels.get(1));
        assertEquals("Deportes HD", tv.presenter.currentChannel.getTitle());
        // The sequence so far is Noticias, Kids TV, Noticias, Deportes HD, so LAST_CHANNEL is
        // expected to return to Noticias 24, the channel before the click.
        tv.onKeyDown(KeyEvent.KEYCODE_LAST_CHANNEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_LAST_CHANNEL));
        assertEquals("Noticias 24", tv.presenter.currentChannel.getTitle());
    }

    @Test
    public void centerShowsThePlayerControlsAndBackHidesThem() {
        TvChannelActivity tv = openTv("demo", "demo123");
        PlayerPresenter player = tv.player.getPresenter();
        // Keys are sent only once ExoPlayer reports STATE_READY, so the center key reaches a
        // prepared player.
        TestSupport.waitFor(() -> player.player != null && player.player.getPlaybackState() == Player.STATE_READY);
        // The player's root view must hold focus so that the key events go to the player and not
        // to the channel list.
        assertTrue(tv.player.findViewById(R.id.root).requestFocus());
        PlayerTest.key(tv, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.isControllerShowing());
        PlayerTest.key(tv, KeyEvent.KEYCODE_BACK);
        assertFalse(player.isControllerShowing());
    }

    @Test
    public void guideShowsTheCurrentAndNextProgramme() {
        TvChannelActivity tv = openTv("demo", "demo123");
        // Kids TV's guide comes gzipped
        tv.onKeyDown(KeyEvent.KEYCODE_CHANNEL_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN));
        // The guide loads after the zap. The title is checked against Kids TV's three programmes
        // because which one is current depends on the clock when the test runs.
        TestSupport.waitFor(() -> tv.presenter.getCurrentProgram() != null);
        assertTrue(List.of("Dibujos animados", "Aprende jugando", "Cuentos").contains(tv.presenter.getCurrentProgram().getTitle()));
        assertNotNull(tv.presenter.getCurrentProgram().getNextChannel());
        // No assert follows; the check that guide rows were filled rests on this wait.
        TestSupport.waitFor(() -> tv.guideList.getAdapter() != null && tv.guideList.getAdapter().getItemCount() > 0);
    }

    @Test
    public void savedChannelMatchingTwoChannelsResumesOnlyTheFirst() {
        Activity home = signIn("demo", "demo123");
        // the channel last watched was saved under a number that another channel has now
        ChannelPreferences saved = new ChannelPreferences(home);
        // Number 3 belongs to Kids TV (the number search below finds it), while the title is
        // Deportes HD's, so the saved entry fits two channels. The asserts expect the title's
        // channel, and the presenter's settings to keep that title.
        saved.setChannelNumber(3);
        saved.setTitle("Deportes HD");
        // Saved before the screen is opened, so the saved entry is already in place when the
        // presenter picks the channel to resume.
        saved.savePreferences();
        TvChannelActivity tv = open(home, TvChannelActivity.class);
        TestSupport.waitFor(() -> tv.presenter.currentChannel != null);
        assertEquals("Deportes HD", tv.presenter.currentChannel.getTitle());
        assertEquals("Deportes HD", tv.presenter.settings.getTitle());
    }

    @Test
    public void programmeEndedWhileShownKeepsNoOtherProgrammeOnItsRow() {
        TvChannelActivity tv = openTv("demo", "demo123");
        // More than one row is needed, since the rows from position 1 on are compared with row 0
        // later.
        TestSupport.waitFor(() -> tv.guideList.getAdapter() != null && tv.guideList.getAdapter().getItemCount() > 1);
        GuideTvAdapter guide = (GuideTvAdapter) tv.guideList.getAdapter();
        // Gives the list an area of 1000 by 2000 so that its rows are bound and
        // findViewHolderForAdapterPosition finds their holders.
        tv.guideList.measure(0, 0);
        tv.guideList.layout(0, 0, 1000, 2000);
        List<String> shown = new ArrayList<>();
        // Collects the row texts from position 1 up to the first position that has no bound
        // holder.
        for (int i = 1; tv.guideList.findViewHolderForAdapterPosition(i) != null; i++) {
            shown.add(((TextView) tv.guideList.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        assertFalse(shown.isEmpty());

        // the first programme ends while the guide is on screen, and the rows are bound again
        guide.guideTvs.get(0).setStop("20000101000000 +0000");
        guide.notifyDataSetChanged();
        tv.guideList.measure(0, 0);
        tv.guideList.layout(0, 0, 1000, 2000);
        String first = ((TextView) tv.guideList.findViewHolderForAdapterPosition(0).itemView).getText().toString();
        // After rebinding, row 0 must not show the text of any programme from the other rows. The
        // assert message is row 0's text.
        assertFalse(first, shown.contains(first));
    }

    @Test
    public void categoryFiltersAndIsResumedWithTheChannel() {
        Activity home = signIn("demo", "demo123");
        TvChannelActivity tv = open(home, TvChannelActivity.class);
        TestSupport.waitFor(() -> tv.presenter.currentChannel != null);
        // The expected menu puts the two fixed entries first, then the categories in alphabetical
        // order.
        tv.showCategoryMenu();
        Menu menu = tv.categoryMenu.getMenu();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) names.add(menu.getItem(i).getTitle().toString());
        assertEquals(List.of("Todos", "Favoritos", "Deportes", "Infantil", "Noticias"), names);

        // Item 2 is Deportes. Filtering by it leaves only Deportes HD and sets the category label.
        tv.onCategoryClick(menu.getItem(2));
        assertEquals(List.of("Deportes HD"), titles(tv.channelList));
        assertEquals("Deportes", tv.tvCategory.getText().toString());
        // The channel chosen under the filter is the one the reopened screen must resume.
        tv.presenter.onChannelClick(((ChannelAdapter) tv.channelList.getAdapter()).channels.get(0));

        // Reopened from the same home activity, so the sign-in and the stored preferences are the
        // same. Both the channel and the Deportes filter are expected back.
        TvChannelActivity again = open(home, TvChannelActivity.class);
        TestSupport.waitFor(() -> again.presenter.currentChannel != null);
        assertEquals("Deportes HD", again.presenter.currentChannel.getTitle());
        assertEquals(List.of("Deportes HD"), titles(again.channelList));
    }

    @Test
    public void searchByNumberAndByTitleWithoutMatch() {
        TvChannelActivity tv = openTv("demo", "demo123");
        // "3" matches channel number 3, which is Kids TV. The label shows the search_results text
        // filled in with the query.
        search(tv, "3");
        assertEquals(List.of("Kids TV"), titles(tv.channelList));
        assertEquals(tv.getString(R.string.search_results, "3"), tv.tvCategory.getText().toString());

        // A title with no match empties the list and shows tvError with the no_data_to_search
        // text.
        search(tv, "Telenovela");
        assertTrue(titles(tv.channelList).isEmpty());
        assertEquals(View.VISIBLE, tv.tvError.getVisibility());
        assertEquals(tv.getString(R.string.no_data_to_search), tv.tvError.getText().toString());
    }

    static void search(Activity screen, String text) {
        // Clicking iv_search shows a SearchDialog, found by a fragment tag that depends on the
        // type of screen (see tagOf).
        find(screen, "iv_search").performClick();
        TestSupport.waitFor(() -> screen.getFragmentManager().findFragmentByTag(tagOf(screen)) != null);
        SearchDialog dialog = (SearchDialog) screen.getFragmentManager().findFragmentByTag(tagOf(screen));
        // Waits until the dialog and its search field exist, since the DialogFragment creates them
        // after its transaction runs.
        TestSupport.waitFor(() -> dialog.getDialog() != null && dialog.search != null);
        dialog.search.setText(text);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the fragment is gone, so callers assert only after the dialog has been
        // submitted and dismissed.
        TestSupport.waitFor(() -> screen.getFragmentManager().findFragmentByTag(tagOf(screen)) == null);
    }

    static String tagOf(Activity screen) {
        // TvChannelActivity uses the tag "ChannelPresenter"; every other screen uses
        // "RadioPresenter".
        return screen instanceof TvChannelActivity ? "ChannelPresenter" : "RadioPresenter";
    }

    @Test
    public void longPressTogglesAFavoriteChannel() throws Exception {
        TvChannelActivity tv = openTv("demo", "demo123");
        String favorite = tv.getString(R.string.favorite);
        // Row 1 is Deportes HD, whose id is ch2. The favorite is checked in three places: the
        // presenter's favorites category, the local HistoryStore card and the server.
        longPress(tv.channelList, 1);
        // channelsByCategory is keyed by the localized favorite string. The wait covers the round
        // trip to the server.
        TestSupport.waitFor(() -> tv.presenter.channelsByCategory.get(favorite).size() == 1);
        assertEquals("ch2", tv.presenter.channelsByCategory.get(favorite).get(0).getId());
        assertTrue(new HistoryStore(tv).getCard("ch2").isCvFavorite());
        assertEquals(1, countFavorites("demo", "ch2"));

        // A second long press on the same row removes the favorite. The category empties, the
        // card's id becomes "" and the server holds none.
        longPress(tv.channelList, 1);
        TestSupport.waitFor(() -> tv.presenter.channelsByCategory.get(favorite).isEmpty());
        assertEquals("", new HistoryStore(tv).getCard("ch2").getCvId());
        assertEquals(0, countFavorites("demo", "ch2"));
    }

    @Test
    public void channelFavoriteMadeOnAnotherDeviceShowsAfterSignIn() throws Exception {
        TvChannelActivity other = openTv("demo", "demo123");
        longPress(other.channelList, 1);
        TestSupport.waitFor(() -> other.presenter.channelsByCategory.get(other.getString(R.string.favorite)).size() == 1);
        // a new device: nothing stored, the favorite lives only on the server
        new HistoryStore(other).deleteAll();
        new UserPreferences(other).reset();
        // Signs in again from scratch, so the screen must take the favorite from the server's
        // reply alone.
        TvChannelActivity tv = open(StartFlow.signInToHome("demo", "demo123"), TvChannelActivity.class);
        TestSupport.waitFor(() -> tv.presenter.currentChannel != null);
        List<Channel> favorites = tv.presenter.channelsByCategory.get(tv.getString(R.string.favorite));
        assertEquals(1, favorites.size());
        assertEquals("ch2", favorites.get(0).getId());
    }

    static void longPress(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The holder is null if the position is not bound after this layout. The long click goes
        // to the cv_channel_list view inside the row, not to the row itself.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        holder.itemView.findViewById(R.id.cv_channel_list).performLongClick();
    }

    static int countFavorites(String user, String contentId) {
        int count = 0;
        // A favorite counts when its printed map contains contentId anywhere, in any field.
        for (Map<String, Object> f : BackendServer.favorites(user)) {
            if (String.valueOf(f).contains(contentId)) count++;
        }
        return count;
    }

    @Test
    public void customM3uListReplacesTheChannels() {
        // The "lista" account has custom channel lists; they load after the channels, hence the
        // wait.
        TvChannelActivity tv = openTv("lista", "lista123");
        TestSupport.waitFor(() -> !tv.presenter.channelLists.isEmpty());
        assertEquals(View.VISIBLE, tv.listView.getVisibility());
        tv.showListMenu();
        Menu menu = tv.listMenu.getMenu();
        // Item 0 is the default list and item 1 the account's "Mi lista".
        assertEquals(tv.getString(R.string.channel_list_default), menu.getItem(0).getTitle().toString());
        assertEquals("Mi lista", menu.getItem(1).getTitle().toString());

        tv.onListClick(menu.getItem(1));
        // The list's channels load in the background. The wait is on its last title, and the order
        // checked is the one the list gives.
        TestSupport.waitFor(() -> titles(tv.channelList).contains("Cocina en casa"));
        assertEquals(List.of("Música 24/7", "Noticias 24 (lista)", "Cocina en casa"), titles(tv.channelList));
        // Channels taken from the list are flagged as M3U.
        assertTrue(((ChannelAdapter) tv.channelList.getAdapter()).channels.get(0).isM3u());
        tv.presenter.onChannelClick(((ChannelAdapter) tv.channelList.getAdapter()).channels.get(0));
        // The programme comes from the list's own guide and depends on the clock, so it is checked
        // against two titles.
        TestSupport.waitFor(() -> tv.presenter.getCurrentProgram() != null);
        assertTrue(List.of("Música continua", "Videoclips").contains(tv.presenter.getCurrentProgram().getTitle()));

        // Asserted without a wait, so going back to the default list is expected to restore the
        // server's channels at once.
        tv.onListClick(menu.getItem(0));
        assertEquals(List.of("Noticias 24", "Deportes HD", "Kids TV"), titles(tv.channelList));
    }

    @Test
    public void customListWithoutGuideLinkShowsItsChannels() {
        TvChannelActivity tv = openTv("lista", "lista123");
        TestSupport.waitFor(() -> !tv.presenter.channelLists.isEmpty());
        // a list the server sends without a guide link
        tv.presenter.channelLists.get(0).guideLink = null;
        tv.showListMenu();
        tv.onListClick(tv.listMenu.getMenu().getItem(1));
        TestSupport.waitFor(() -> titles(tv.channelList).contains("Cocina en casa"));
        assertEquals(List.of("Música 24/7", "Noticias 24 (lista)", "Cocina en casa"), titles(tv.channelList));
    }

    @Test
    public void headerButtonsShowTheirWordAndFocusAsDoesTheChannelRow() {
        TvChannelActivity tv = openTv("demo", "demo123");
        TextView search = (TextView) find(tv, "iv_search");
        assertEquals(tv.getString(R.string.search), search.getText().toString());
        // The idle text color and the current background state are taken before focus. Focus must
        // change both.
        int idle = search.getCurrentTextColor();
        Object idleBackground = search.getBackground().getCurrent();
        assertTrue(search.requestFocus());
        assertNotEquals(idle, search.getCurrentTextColor());
        assertNotEquals(idleBackground, search.getBackground().getCurrent());

        tv.channelList.measure(0, 0);
        tv.channelList.layout(0, 0, 1000, 2000);
        View row = tv.channelList.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(row.findViewById(R.id.cv_channel_list).requestFocus());
        // The focused row's current background must be a ColorDrawable with the accent color; any
        // other drawable type makes the cast fail.
        assertEquals(tv.getColor(R.color.accent), ((ColorDrawable) row.getBackground().getCurrent()).getColor());
    }
}
