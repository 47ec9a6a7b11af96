/*
 * Exercises the catalogue screen under Robolectric. signIn starts and resets BackendServer, stores
 * the demo account, runs the splash flow and builds the home screen it routes to; open builds a
 * BrowseActivity from an Intent and waits for its BrowseFragment to set rowsLoaded. The rows and
 * card helpers read the fragment's adapter past index 0, and bind makes a card view through
 * DetailCardPresenter so a test can select, long-press, rebind or send MENU to it. Tests check row
 * contents against parental and sort settings, favorites and history on the server, cover loading
 * on recycled cards, and the error screen's timed switch from spinner to message. DetailsTest
 * reuses openSection and fragment.
 */
package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.leanback.app.ErrorFragment;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.garrilia.entity.DetailCardView;
import com.garrilia.server.BackendServer;
import com.garrilia.tv.ui.activity.BrowseActivity;
import com.garrilia.tv.ui.activity.BrowseErrorActivity;
import com.garrilia.tv.ui.activity.DashboardActivity;
import com.garrilia.tv.ui.fragment.BrowseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ContentType;
import unnamed.DetailCardPresenter;
import unnamed.HistoryStore;
import unnamed.ImageCardView;
import unnamed.ParentalSettings;
import unnamed.SortOrder;
import unnamed.SortSettings;

/** The catalogues, opened from the home screen after signing in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** Signs in as the launcher does with the stored account, and opens the home screen it leads to. */
    static DashboardActivity signIn() {
        // The server is reset on every sign-in, so a test that signs in does not see favorites or
        // history changes made by an earlier test, as far as reset restores them.
        TestSupport.startServer();
        BackendServer.reset();
        StartFlow.storeAccount("u1", "demo", "demo123");
        Intent next = StartFlow.runSplash();
        // Fails here if the splash led anywhere but DashboardActivity, because every later step
        // needs the home screen and its section intents.
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so the home screen is live
        // before a section is opened from it.
        return Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
    }

    static BrowseActivity openSection(ContentType type) {
        // Chains a fresh sign-in, the home screen's Intent for the section and open, so each call
        // starts from a reset server.
        return open(StartFlow.openFromHome(signIn(), type));
    }

    static BrowseActivity open(Intent intent) {
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();
        // Without this wait, rows() and card() could read an adapter that is still being filled,
        // and the assertions would see missing rows.
        TestSupport.waitFor(() -> fragment(browse).rowsLoaded);
        return browse;
    }

    static BrowseFragment fragment(BrowseActivity browse) {
        // The catalogue uses the platform android.app fragments, so the search goes through
        // getFragmentManager; the first BrowseFragment found is returned.
        for (android.app.Fragment f : browse.getFragmentManager().getFragments())
            if (f instanceof BrowseFragment) return (BrowseFragment) f;
        throw new AssertionError("no catalogue");
    }

    /** Each row: its header, then the titles of its cards. */
    static List<String> rows(BrowseActivity browse) {
        List<String> rows = new ArrayList<>();
        ObjectAdapter adapter = fragment(browse).getAdapter();
        for (int i = 0; i < adapter.size(); i++) {
            // Index 0 is skipped because it holds the options row, not a catalogue; for Discover
            // that row has one item, as discoverLoadsWithoutTheFavoritesOption checks. Entries
            // that are not ListRow are skipped too.
            if (!(adapter.get(i) instanceof ListRow) || i == 0) continue;
            ListRow row = (ListRow) adapter.get(i);
            StringBuilder text = new StringBuilder(row.getHeaderItem().getName()).append(":");
            // Each title is followed by ";", so a row headed "Familia" with one card reads
            // "Familia: Aventuras en el Bosque;" and a contains check on the whole text cannot
            // match a title that merely starts the same way.
            for (int j = 0; j < row.getAdapter().size(); j++)
                text.append(" ").append(((DetailCardView) row.getAdapter().get(j)).getCvTitle()).append(";");
            rows.add(text.toString());
        }
        return rows;
    }

    static DetailCardView card(BrowseActivity browse, String title) {
        ObjectAdapter adapter = fragment(browse).getAdapter();
        // Starts at 1 to skip the options row; a title shown in several rows, such as El Último
        // Viaje in both the latest-added row and Estrenos, returns the card from the earliest row.
        for (int i = 1; i < adapter.size(); i++) {
            if (!(adapter.get(i) instanceof ListRow)) continue;
            ObjectAdapter row = ((ListRow) adapter.get(i)).getAdapter();
            for (int j = 0; j < row.size(); j++)
                if (((DetailCardView) row.get(j)).getCvTitle().equals(title)) return (DetailCardView) row.get(j);
        }
        throw new AssertionError(title + " not shown");
    }

    /** The card view the row's presenter makes for the title, focused as the remote would. */
    static Presenter.ViewHolder bind(Activity browse, DetailCardView item, DetailCardPresenter.OnCardActionListener listener) {
        // A fresh presenter, not the one the row itself uses; the listener passed in, the fragment
        // in these tests, receives the card's actions.
        DetailCardPresenter presenter = new DetailCardPresenter(listener);
        // The FrameLayout only supplies a context for creating the view; the view is not attached,
        // which is why pressMenu adds it to the activity before sending a key.
        Presenter.ViewHolder holder = presenter.onCreateViewHolder(new FrameLayout(browse));
        presenter.onBindViewHolder(holder, item);
        return holder;
    }

    /**
     * With default parental settings the adult title must be absent from every row, while El
     * Último Viaje appears both in the latest-added row and in Estrenos.
     */
    @Test
    public void moviesShowRowsFromTheServerWithoutAdultTitles() {
        BrowseActivity browse = openSection(ContentType.MOVIE);
        String rows = String.join("\n", rows(browse));
        assertTrue(rows, rows.contains(browse.getString(R.string.last_added) + ": El Último Viaje;"));
        assertTrue(rows, rows.contains("Estrenos: El Último Viaje;"));
        assertTrue(rows, rows.contains("Familia: Aventuras en el Bosque;"));
        assertFalse(rows, rows.contains("Noches Rojas"));
    }

    @Test
    public void showRowsEachHaveTheirOwnHeader() {
        ObjectAdapter adapter = fragment(openSection(ContentType.SHOW)).getAdapter();
        Set<Long> ids = new HashSet<>();
        // HashSet.add returns false for an id already seen, so two rows sharing a header id fail
        // with the second row's name as the message.
        for (int i = 1; i < adapter.size(); i++)
            if (adapter.get(i) instanceof ListRow)
                assertTrue(((ListRow) adapter.get(i)).getHeaderItem().getName(), ids.add(((ListRow) adapter.get(i)).getHeaderItem().getId()));
    }

    @Test
    public void adultProfileShowsTheAdultTitle() {
        DashboardActivity home = signIn();
        // Saved before the section is opened, so the catalogue built next reads the adult mode;
        // adultProfileShowsTheAdultTitle then expects the Adultos row.
        new ParentalSettings(home).save(true, false, ParentalSettings.ParentalMode.ADULT);
        BrowseActivity browse = open(StartFlow.openFromHome(home, ContentType.MOVIE));
        assertTrue(String.join("\n", rows(browse)).contains("Adultos: Noches Rojas;"));
    }

    @Test
    public void showsDocumentariesAndConcertsLoad() {
        assertTrue(String.join("\n", rows(openSection(ContentType.SHOW))).contains("Dramas: La Casa del Río"));
        assertTrue(String.join("\n", rows(openSection(ContentType.DOCUMENT))).contains("Naturaleza: Planeta Azul;"));
        assertTrue(String.join("\n", rows(openSection(ContentType.MUSIC))).contains("Merengue: Concierto en Santo Domingo;"));
    }

    @Test
    public void discoverLoadsWithoutTheFavoritesOption() {
        // Discover has no home menu entry: the Intent is the one BaseBrowseFragment.onCategorySelected builds
        BrowseActivity browse = open(new Intent(signIn(), BrowseActivity.class)
                .putExtra("OPTION_ID", ContentType.DISCOVER.getValue()));
        // Row 0 here must hold a single item, where other sections carry the favorites entry as
        // well.
        assertTrue(String.join("\n", rows(browse)).contains("Aventura: Montañas Sagradas;"));
        assertEquals(1, ((ListRow) fragment(browse).getAdapter().get(0)).getAdapter().size());
    }

    @Test
    public void sortByTitleDescendingReordersTheRows() {
        DashboardActivity home = signIn();
        ParentalSettings parental = new ParentalSettings(home);
        // Settings are saved before the section opens; with year order and the sort flag true the
        // Comedia row lists Cortos del Malecón before Merengue de Oro.
        parental.setDominicanContent(true);
        parental.save();
        SortSettings order = new SortSettings(home);
        order.setOrder(SortOrder.YEAR.GetID());
        order.setSort(true);
        order.save();
        BrowseActivity browse = open(StartFlow.openFromHome(home, ContentType.MOVIE));
        assertTrue(rows(browse).contains("Comedia: Cortos del Malecón; Merengue de Oro;"));

        // openOrder shows the order dialog; idling the main looper lets it appear so
        // getLatestDialog returns it.
        fragment(browse).openOrder();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rbTitle)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.rbDesc)).setChecked(true);
        // The negative button applies title descending; the catalogue then finishes and starts
        // itself again, which the next two lines check and open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(browse.isFinishing());
        // getNextStartedActivity yields the Intent the finished catalogue started; opening it
        // shows the two Comedia titles reversed.
        BrowseActivity sorted = open(shadowOf(browse).getNextStartedActivity());
        assertTrue(rows(sorted).contains("Comedia: Merengue de Oro; Cortos del Malecón;"));
    }

    @Test
    public void concertsAreSortedLikeTheOtherSections() {
        DashboardActivity home = signIn();
        SortSettings order = new SortSettings(home);
        order.setOrder(SortOrder.TITLE.GetID());
        order.setSort(false);
        order.save();
        // Title order with the sort flag false puts Sinfonía Nocturna before Concierto en Santo
        // Domingo, the same outcome the order dialog gives other sections.
        assertTrue(rows(open(StartFlow.openFromHome(home, ContentType.MUSIC))).contains("En vivo: Sinfonía Nocturna; Concierto en Santo Domingo;"));
    }

    @Test
    public void longPressAddsThenRemovesAFavorite() {
        BrowseActivity browse = openSection(ContentType.MOVIE);
        BrowseFragment fragment = fragment(browse);
        DetailCardView movie = card(browse, "El Último Viaje");
        Presenter.ViewHolder holder = bind(browse, movie, fragment);
        ImageCardView view = (ImageCardView) holder.view;
        // The fragment is told this card is selected before the long press, as remote focus would
        // do.
        fragment.onItemSelected(holder, movie, null, null);

        // The favorite request finishes later, so the test waits for the badge before checking the
        // server's favorites for demo.
        view.performLongClick();
        TestSupport.waitFor(view::isFavoriteVisible);
        assertTrue(BackendServer.favorites("demo").toString().contains("m1"));

        // A second long press on the same card removes m1 again and hides the badge, so the action
        // toggles.
        view.performLongClick();
        TestSupport.waitFor(() -> !view.isFavoriteVisible());
        assertFalse(BackendServer.favorites("demo").toString().contains("m1"));
    }

    @Test
    public void cardReboundBeforeItsCoverArrivesShowsTheNewTitlesCover() {
        BrowseActivity browse = openSection(ContentType.MOVIE);
        DetailCardView shown = card(browse, "El Último Viaje"), earlier = card(browse, "Aventuras en el Bosque");
        System.gc(); // covers earlier tests loaded are fetched again, not handed back at once
        DetailCardPresenter presenter = new DetailCardPresenter(fragment(browse));
        Presenter.ViewHolder holder = presenter.onCreateViewHolder(new FrameLayout(browse));
        presenter.onBindViewHolder(holder, shown);
        ImageView cover = ((ImageCardView) holder.view).getMainImageView();
        TestSupport.waitFor(() -> cover.getDrawable() != null);
        // Kept to compare by identity after the rebinds, so a same-looking but different bitmap
        // would fail.
        Object shownCover = ((GlideBitmapDrawable) cover.getDrawable()).getBitmap();

        // recycled for another title, then back to the first one while the other cover still loads
        presenter.onUnbindViewHolder(holder);
        presenter.onBindViewHolder(holder, earlier);
        presenter.onUnbindViewHolder(holder);
        presenter.onBindViewHolder(holder, shown);
        // A separate holder bound to the other title makes the test wait until that cover has
        // loaded; the first holder must still show the bitmap of the title it was last bound to.
        ImageView other = ((ImageCardView) bind(browse, earlier, fragment(browse)).view).getMainImageView();
        TestSupport.waitFor(() -> other.getDrawable() != null);
        assertTrue(shownCover == ((GlideBitmapDrawable) cover.getDrawable()).getBitmap());
    }

    /** Presses MENU on the watched card of the title, then waits for its check badge to go. */
    static void pressMenu(BrowseActivity browse, String title) {
        // Binds a view for the title and marks it selected; the card must start with the watched
        // check badge shown.
        DetailCardView item = card(browse, title);
        Presenter.ViewHolder holder = bind(browse, item, fragment(browse));
        ImageCardView view = (ImageCardView) holder.view;
        fragment(browse).onItemSelected(holder, item, null, null);
        assertTrue(view.isCheckImageVisible());

        // Attaching the view and idling the looper lets it take focus, which it needs before it
        // can receive the MENU key.
        browse.addContentView(view, new ViewGroup.LayoutParams(200, 200));
        ShadowLooper.idleMainLooper();
        view.requestFocus();
        // Only ACTION_DOWN is sent; the check badge disappearing is the sign the key was handled.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        TestSupport.waitFor(() -> !view.isCheckImageVisible());
    }

    @Test
    public void menuOnAWatchedCardClearsTheMark() throws Exception {
        BrowseActivity browse = openSection(ContentType.MOVIE);
        // m1 starts marked as watched in the local HistoryStore.
        assertTrue(new HistoryStore(browse).getCard("m1").isCvView());
        pressMenu(browse, "El Último Viaje");
        // The local store is cleared by the time pressMenu returns, but the server history changes
        // later, so its entry with view false is polled for.
        assertFalse(new HistoryStore(browse).getCard("m1").isCvView());
        TestSupport.waitFor(() -> BackendServer.history("demo").stream()
                .anyMatch(h -> "m1".equals(h.get("_id")) && Boolean.FALSE.equals(h.get("view"))));
    }

    @Test
    public void menuOnAWatchedShowClearsItsEpisodes() throws Exception {
        // The same home screen is reused for both openings, so the second catalogue is loaded
        // after the history change without a new sign-in.
        DashboardActivity home = signIn();
        BrowseActivity browse = open(StartFlow.openFromHome(home, ContentType.SHOW));
        String recent = home.getString(R.string.recent_view) + ": La Casa del Río";
        assertTrue(String.join("\n", rows(browse)).contains(recent));
        pressMenu(browse, "La Casa del Río");
        // Clearing the show also clears its first episode s1e1, and reopening the section no
        // longer lists the show in the recently viewed row.
        assertFalse(new HistoryStore(browse).getCard("s1e1").isCvView());
        assertFalse(String.join("\n", rows(open(StartFlow.openFromHome(home, ContentType.SHOW)))).contains(recent));
    }

    @Test
    public void errorScreenShowsTheSpinnerThenTheMessage() {
        // Only the server is started: the error screen needs no sign-in and reads its text from
        // the "message" extra.
        TestSupport.startServer();
        BrowseErrorActivity error = Robolectric.buildActivity(BrowseErrorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowseErrorActivity.class).putExtra("message", "Sin conexión")).setup().get();
        // The spinner fragment is added first; advancing the main looper clock by 3000 ms lets the
        // delayed switch remove it and show the error fragment.
        assertTrue(error.progressFragment.isAdded());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertFalse(error.progressFragment.isAdded());
        ErrorFragment shown = error.errorFragment;
        assertEquals("Sin conexión", ((TextView) shown.getView().findViewById(androidx.leanback.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, shown.getView().findViewById(androidx.leanback.R.id.message).getVisibility());
    }

    @Test
    public void errorScreenLeftDuringTheSpinnerShowsTheMessageOnReturn() {
        TestSupport.startServer();
        ActivityController<BrowseErrorActivity> controller = Robolectric.buildActivity(BrowseErrorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowseErrorActivity.class).putExtra("message", "Sin conexión")).setup();
        // The activity is paused, saves its state and is stopped before the delay runs out, so the
        // switch falls due while it is not visible.
        controller.pause().saveInstanceState(new Bundle()).stop();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // After restart and resume the spinner must be gone and the message from the extra shown.
        controller.restart().resume();
        BrowseErrorActivity error = controller.get();
        assertFalse(error.progressFragment.isAdded());
        assertEquals("Sin conexión", ((TextView) error.errorFragment.getView().findViewById(androidx.leanback.R.id.message)).getText().toString());
    }
}
