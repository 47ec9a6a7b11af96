package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.entity.Channel;
import com.garrilia.server.BackendServer;
import com.garrilia.entity.User;
import com.garrilia.tv.ui.activity.TvChannelActivity;
import com.garrilia.tv.ui.fragment.Dialog.SearchDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChannelAdapter;
import unnamed.HistoryStore;
import unnamed.LoginPresenter;
import unnamed.UserListener;

/** Live TV (issue 11): the TV section opened after signing in, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class TvTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        BackendServer.reset();
    }

    /** Opens a section's screen with the Intent the home menu builds for it (BaseBrowseFragment). */
    static <T extends Activity> T open(Activity home, Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(home, screen)).setup().get();
    }

    /** Signs in as the launcher does with a stored account; the returned screen stands for the home one. */
    static Activity signIn(String name, String password) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new User();
        user.setName(name);
        user.setPassword(password);
        String[] outcome = new String[1];
        new LoginPresenter(host, new UserListener() {
            @Override
            public void onLoginSuccess(User user) {
                outcome[0] = "ok";
            }

            @Override
            public void onLoginError(String message) {
                outcome[0] = message;
            }
        }).login(user);
        TestSupport.waitFor(() -> outcome[0] != null);
        assertEquals("ok", outcome[0]);
        return host;
    }

    static View find(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Channel channel : ((ChannelAdapter) list.getAdapter()).channels) titles.add(channel.getTitle());
        return titles;
    }

    static TvChannelActivity openTv(String name, String password) {
        TvChannelActivity tv = open(signIn(name, password), TvChannelActivity.class);
        TestSupport.waitFor(() -> tv.presenter.currentChannel != null);
        return tv;
    }

    @Test
    public void channelPlaysWithItsGuideAndZaps() {
        TvChannelActivity tv = openTv("demo", "demo123");
        // the normal profile gets every channel but the adult one, in number order
        assertEquals(List.of("Noticias 24", "Deportes HD", "Kids TV"), titles(tv.channelList));
        assertEquals("Noticias 24", tv.presenter.currentChannel.getTitle());
        // the internal link got the TV gateway of the settings
        assertEquals("http://127.0.0.1:" + System.getProperty("backend.port", "8089") + "/media/live/noticias24/master.m3u8", tv.presenter.currentChannel.getLink());
        assertEquals("Noticias 24", tv.getIntent().getStringExtra("title"));

        tv.onKeyDown(KeyEvent.KEYCODE_CHANNEL_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN));
        // down from the first channel wraps to the last: Kids TV, whose guide comes gzipped
        assertEquals("Kids TV", tv.presenter.currentChannel.getTitle());
        TestSupport.waitFor(() -> tv.presenter.getCurrentProgram() != null);
        assertTrue(List.of("Dibujos animados", "Aprende jugando", "Cuentos").contains(tv.presenter.getCurrentProgram().getTitle()));
        assertNotNull(tv.presenter.getCurrentProgram().getNextChannel());
        TestSupport.waitFor(() -> tv.guideList.getAdapter() != null && tv.guideList.getAdapter().getItemCount() > 0);

        tv.onKeyDown(KeyEvent.KEYCODE_CHANNEL_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP));
        assertEquals("Noticias 24", tv.presenter.currentChannel.getTitle());
        tv.presenter.onChannelClick(((ChannelAdapter) tv.channelList.getAdapter()).channels.get(1));
        assertEquals("Deportes HD", tv.presenter.currentChannel.getTitle());
        tv.onKeyDown(KeyEvent.KEYCODE_LAST_CHANNEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_LAST_CHANNEL));
        assertEquals("Noticias 24", tv.presenter.currentChannel.getTitle());
    }

    @Test
    public void categoryFiltersAndIsResumedWithTheChannel() {
        TvChannelActivity tv = openTv("demo", "demo123");
        tv.showCategoryMenu();
        Menu menu = tv.categoryMenu.getMenu();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) names.add(menu.getItem(i).getTitle().toString());
        assertEquals(List.of("Todos", "Favoritos", "Deportes", "Infantil", "Noticias"), names);

        tv.onCategoryClick(menu.getItem(2));
        assertEquals(List.of("Deportes HD"), titles(tv.channelList));
        assertEquals("Deportes", tv.tvCategory.getText().toString());
        tv.presenter.onChannelClick(((ChannelAdapter) tv.channelList.getAdapter()).channels.get(0));

        TvChannelActivity again = open(signIn("demo", "demo123"), TvChannelActivity.class);
        TestSupport.waitFor(() -> again.presenter.currentChannel != null);
        assertEquals("Deportes HD", again.presenter.currentChannel.getTitle());
        assertEquals(List.of("Deportes HD"), titles(again.channelList));
    }

    @Test
    public void searchByNumberAndByTitleWithoutMatch() {
        TvChannelActivity tv = openTv("demo", "demo123");
        search(tv, "3");
        assertEquals(List.of("Kids TV"), titles(tv.channelList));
        assertEquals(tv.getString(R.string.search_results, "3"), tv.tvCategory.getText().toString());

        search(tv, "Telenovela");
        assertTrue(titles(tv.channelList).isEmpty());
        assertEquals(View.VISIBLE, tv.tvError.getVisibility());
        assertEquals(tv.getString(R.string.no_data_to_search), tv.tvError.getText().toString());
    }

    static void search(Activity screen, String text) {
        find(screen, "iv_search").performClick();
        TestSupport.waitFor(() -> screen.getFragmentManager().findFragmentByTag(tagOf(screen)) != null);
        SearchDialog dialog = (SearchDialog) screen.getFragmentManager().findFragmentByTag(tagOf(screen));
        TestSupport.waitFor(() -> dialog.getDialog() != null && dialog.search != null);
        dialog.search.setText(text);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> screen.getFragmentManager().findFragmentByTag(tagOf(screen)) == null);
    }

    static String tagOf(Activity screen) {
        return screen instanceof TvChannelActivity ? "ChannelPresenter" : "RadioPresenter";
    }

    @Test
    public void longPressTogglesAFavoriteChannel() throws Exception {
        TvChannelActivity tv = openTv("demo", "demo123");
        String favorite = tv.getString(R.string.favorite);
        longPress(tv.channelList, 1);
        TestSupport.waitFor(() -> tv.presenter.channelsByCategory.get(favorite).size() == 1);
        assertEquals("ch2", tv.presenter.channelsByCategory.get(favorite).get(0).getId());
        assertTrue(new HistoryStore(tv).getCard("ch2").isCvFavorite());
        assertEquals(1, countFavorites("demo", "ch2"));

        longPress(tv.channelList, 1);
        TestSupport.waitFor(() -> tv.presenter.channelsByCategory.get(favorite).isEmpty());
        assertEquals("", new HistoryStore(tv).getCard("ch2").getCvId());
        assertEquals(0, countFavorites("demo", "ch2"));
    }

    static void longPress(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        holder.itemView.findViewById(R.id.cv_channel_list).performLongClick();
    }

    static int countFavorites(String user, String contentId) {
        int count = 0;
        for (Map<String, Object> f : BackendServer.favorites(user)) {
            if (String.valueOf(f).contains(contentId)) count++;
        }
        return count;
    }

    @Test
    public void customM3uListReplacesTheChannels() {
        TvChannelActivity tv = openTv("lista", "lista123");
        TestSupport.waitFor(() -> !tv.presenter.channelLists.isEmpty());
        assertEquals(View.VISIBLE, tv.listView.getVisibility());
        tv.showListMenu();
        Menu menu = tv.listMenu.getMenu();
        assertEquals(tv.getString(R.string.channel_list_default), menu.getItem(0).getTitle().toString());
        assertEquals("Mi lista", menu.getItem(1).getTitle().toString());

        tv.onListClick(menu.getItem(1));
        TestSupport.waitFor(() -> titles(tv.channelList).contains("Cocina en casa"));
        assertEquals(List.of("Música 24/7", "Noticias 24 (lista)", "Cocina en casa"), titles(tv.channelList));
        assertTrue(((ChannelAdapter) tv.channelList.getAdapter()).channels.get(0).isM3u());

        tv.onListClick(menu.getItem(0));
        assertEquals(List.of("Noticias 24", "Deportes HD", "Kids TV"), titles(tv.channelList));
    }
}
