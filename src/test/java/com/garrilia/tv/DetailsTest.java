/*
 * Drives the details screen under Robolectric. setUp starts and resets BackendServer and stores
 * the demo account in UserPreferences and SessionManager; movie and series load catalogue entries
 * through MovieRepository and SerieApi and wait for the callback. open hands an entry to
 * ItemOptionsDialog on a bare Activity, builds DetailsActivity from the Intent it starts, and
 * returns its DetailsFragmentView. Tests click actions by DetailAction id, answer the choice and
 * replay dialogs, and read the player Intent that nextStarted polls for, checking extras and
 * stream URL. Two tests start from the catalogue through BrowseTest's helpers.
 */
package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Movie;
import com.garrilia.entity.Serie;
import com.garrilia.server.BackendServer;
import com.garrilia.tv.player.PlayerActivity;
import com.garrilia.tv.ui.activity.BrowseActivity;
import com.garrilia.tv.ui.activity.DetailsActivity;
import com.garrilia.tv.ui.fragment.DetailsFragmentView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.CharacterCardView;
import unnamed.ContentType;
import unnamed.DetailAction;
import unnamed.ItemOptionsDialog;
import unnamed.MovieRepository;
import unnamed.SerieApi;
import unnamed.SessionManager;
import unnamed.UserPreferences;

/** Details screen: opened from a catalogue card against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * Set in setUp and used for string resources in assertions and by row to match headers.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before every test, so each starts from a reset server with the demo account stored.
        signIn();
        app = RuntimeEnvironment.getApplication();
    }

    /** Stores the signed-in account as the login screen leaves it. */
    static void signIn() {
        TestSupport.startServer();
        BackendServer.reset();
        // Both UserPreferences and SessionManager get the same name and password, each persisted
        // by its own call.
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = new UserPreferences(app);
        prefs.getUser().setId("u1");
        prefs.getUser().setName("demo");
        prefs.getUser().setPassword("demo123");
        prefs.saveToPreferences();
        SessionManager session = new SessionManager(app);
        session.setUsername("demo");
        session.setPassword("demo123");
        session.commit();
    }

    private static List<Movie> movies() {
        final List<Movie> out = new ArrayList<>();
        // The error callbacks turn any failure report into an AssertionError; the flag arguments
        // are passed as they stand.
        new MovieRepository(RuntimeEnvironment.getApplication()).loadMovies(false, false, true, new MovieRepository.MovieCallback() {
            @Override public void onMoviesLoaded(List<Movie> movies, com.garrilia.entity.User user) { out.addAll(movies); }
            @Override public void onException(Throwable ex) { throw new AssertionError(ex); }
            @Override public void onErrorMessage(String msg) { throw new AssertionError(msg); }
        });
        // Waits until at least one movie arrives; a successful but empty result would leave this
        // waiting.
        TestSupport.waitFor(() -> !out.isEmpty());
        return out;
    }

    /**
     * Reloads the whole list on each call and returns the entry with the id, prepared with
     * setDetailCardView; an unknown id throws an AssertionError naming it.
     */
    static Movie movie(String id) {
        for (Movie movie : movies()) {
            if (movie.getId().equals(id)) {
                movie.setDetailCardView();
                return movie;
            }
        }
        throw new AssertionError(id);
    }

    /** Opens the details screen the way a catalogue card does (ItemOptionsDialog). */
    static DetailsFragmentView open(ContentType type, DetailCardView item, String category) {
        // A bare Activity is enough as host: its shadow records the Intent that ItemOptionsDialog
        // starts, read on the next line.
        Activity browse = Robolectric.buildActivity(Activity.class).setup().get();
        // Passes null for the first argument of show and for the dialog's third constructor
        // argument; only the type, the item and the category reach the details screen.
        new ItemOptionsDialog(browse, type, null).show(null, item, category);
        Intent intent = shadowOf(browse).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> true);
        // The details fragment is found by its container id R.id.details_fragment in the platform
        // fragment manager.
        return (DetailsFragmentView) details.getFragmentManager().findFragmentById(R.id.details_fragment);
    }

    private static List<Action> actions(DetailsFragmentView fragment) {
        List<Action> out = new ArrayList<>();
        // Actions are read in adapter order, so tests can rely on positions: 0 is watch, 1 the
        // trailer and 2 the favorite toggle.
        ObjectAdapter adapter = fragment.getDetailsRow().getActionsAdapter();
        for (int i = 0; i < adapter.size(); i++) out.add((Action) adapter.get(i));
        return out;
    }

    static void click(DetailsFragmentView fragment, DetailAction action) {
        for (Action a : actions(fragment)) {
            // Matched by the id from DetailAction.GetID; the first match is clicked through
            // onItemClicked with null views, bypassing the on-screen buttons.
            if (a.getId() == action.GetID()) {
                fragment.onItemClicked(null, a, null, null);
                return;
            }
        }
        throw new AssertionError("no action " + action);
    }

    private ListRow row(DetailsFragmentView fragment, int title) {
        for (int i = 0; i < fragment.getRowsAdapter().size(); i++) {
            // Headers are compared with the resource text, and null is returned when no row
            // matches so tests can assertNotNull.
            Object row = fragment.getRowsAdapter().get(i);
            if (row instanceof ListRow && ((ListRow) row).getHeaderItem().getName().equals(app.getString(title)))
                return (ListRow) row;
        }
        return null;
    }

    /**
     * Starts are recorded on the application's shadow, which includes those made from
     * DetailsActivity; getNextStartedActivity removes the Intent it returns, so the array keeps it
     * for the caller.
     */
    static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static AlertDialog choiceDialog() {
        // Waits for the newest alert dialog to exist and be showing; an older dialog still showing
        // would satisfy it as well.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Items are compared by String.valueOf, and the click goes through the dialog's shadow at the
     * matching position; a missing label throws.
     */
    static void choose(AlertDialog dialog, String label) {
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(String.valueOf(list.getItemAtPosition(i)))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }

    @Test
    public void movieShowsActionsCastWithPhotosAndRelatedTitles() {
        // m4 offers six actions with watch, trailer and favorite-add first, two cast members led
        // by Luis Medina, and Cortos del Malecón first among related movies.
        DetailsFragmentView fragment = open(ContentType.MOVIE, movie("m4"), "Comedia");
        List<Action> actions = actions(fragment);
        assertEquals(DetailAction.PLAY.GetID(), actions.get(0).getId());
        assertEquals(app.getString(R.string.watch), actions.get(0).getLabel1());
        assertEquals(app.getString(R.string.watch_trailer), actions.get(1).getLabel1());
        assertEquals(app.getString(R.string.favorite_add), actions.get(2).getLabel1());
        assertEquals(6, actions.size());

        ListRow cast = row(fragment, R.string.character_header);
        assertNotNull(cast);
        assertEquals(2, cast.getAdapter().size());
        assertEquals("Luis Medina", ((DetailCardView) cast.getAdapter().get(0)).getCvTitle());
        // A standalone card is bound to the cast name; the photo counts as loaded once the main
        // image holds a RoundedBitmapDrawable.
        CharacterCardView card = new CharacterCardView(fragment.getActivity());
        card.bindName("Luis Medina");
        TestSupport.waitFor(() -> ((ImageView) card.findViewById(R.id.main_image)).getDrawable() instanceof RoundedBitmapDrawable);

        ListRow related = row(fragment, R.string.related_movies);
        assertNotNull(related);
        assertEquals("Cortos del Malecón", ((Movie) related.getAdapter().get(0)).getTitle());
    }

    @Test
    public void concertOpenedFromItsRowListsTheConcertsOfItsGenre() {
        BrowseActivity browse = BrowseTest.openSection(ContentType.MUSIC);
        ListRow merengue = null;
        // Scans from index 1 to skip the options row; if several rows were named Merengue, the
        // last would win.
        for (int i = 1; i < BrowseTest.fragment(browse).getAdapter().size(); i++) {
            Object row = BrowseTest.fragment(browse).getAdapter().get(i);
            if (row instanceof ListRow && ((ListRow) row).getHeaderItem().getName().equals("Merengue")) merengue = (ListRow) row;
        }
        // Passing the row as the last argument is what lets the details screen know the concert's
        // genre for its related list.
        BrowseTest.fragment(browse).onItemClicked(null, merengue.getAdapter().get(0), null, merengue);
        Activity details = Robolectric.buildActivity(DetailsActivity.class, shadowOf(browse).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> true);
        ListRow related = row((DetailsFragmentView) details.getFragmentManager().findFragmentById(R.id.details_fragment), R.string.related_music);
        assertNotNull(related);
        assertEquals("Sinfonía Nocturna", ((DetailCardView) related.getAdapter().get(0)).getCvTitle());
    }

    @Test
    public void trailerOnlyTitleOffersJustTheTrailer() {
        // m5 must offer exactly one action, the trailer.
        DetailsFragmentView fragment = open(ContentType.MOVIE, movie("m5"), "Comedia");
        assertEquals(1, actions(fragment).size());
        assertEquals(DetailAction.TRAILER.GetID(), actions(fragment).get(0).getId());
    }

    @Test
    public void seriesShowsSeasonsAndEpisodesAndSwitchesSeason() {
        Serie serie = series("s1");
        DetailsFragmentView fragment = open(ContentType.SHOW, serie, "Dramas");
        final Activity activity = fragment.getActivity();
        // Season 1 shows two episodes; the spinner has two entries, the second labelled with the
        // season string and " 2".
        TestSupport.waitFor(() -> episodeCount(activity) == 2);
        Spinner seasons = activity.findViewById(R.id.sp_season);
        assertEquals(2, seasons.getAdapter().getCount());
        assertEquals(app.getString(R.string.season) + " 2", seasons.getAdapter().getItem(1));

        // The spinner's listener is called directly with position 1, which loads the second season
        // with its single episode.
        seasons.getOnItemSelectedListener().onItemSelected(seasons, null, 1, 1);
        TestSupport.waitFor(() -> episodeCount(activity) == 1);
    }

    private static Serie series(String id) {
        final List<Serie> out = new ArrayList<>();
        new SerieApi(RuntimeEnvironment.getApplication()).loadSeries(false, true, new SerieApi.SerieFetchCallback() {
            @Override public void onSeriesLoaded(List<Serie> series, com.garrilia.entity.User user) { out.addAll(series); }
            @Override public void onError(Throwable error) { throw new AssertionError(error); }
            @Override public void onMessage(String message) { throw new AssertionError(message); }
        });
        TestSupport.waitFor(() -> !out.isEmpty());
        for (Serie serie : out) {
            if (serie.getId().equals(id)) {
                serie.setDetailCardView();
                return serie;
            }
        }
        throw new AssertionError(id);
    }

    private static int episodeCount(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_episode);
        // Returns -1 while the list or its adapter is not there yet, so waitFor keeps polling
        // instead of failing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void favoriteIsMarkedAndUnmarked() {
        // The starting count is read from the server, so the checks do not depend on favorites
        // demo already has.
        int before = BackendServer.favorites("demo").size();
        DetailsFragmentView fragment = open(ContentType.MOVIE, movie("m1"), "Drama");
        click(fragment, DetailAction.FAVORITE);
        // The label at index 2 switching to favorite_remove shows the toggle finished; only then
        // is the server count compared.
        TestSupport.waitFor(() -> app.getString(R.string.favorite_remove).equals(actions(fragment).get(2).getLabel1()));
        assertEquals(before + 1, BackendServer.favorites("demo").size());

        click(fragment, DetailAction.FAVORITE);
        TestSupport.waitFor(() -> app.getString(R.string.favorite_add).equals(actions(fragment).get(2).getLabel1()));
        assertEquals(before, BackendServer.favorites("demo").size());
    }

    @Test
    public void chosenQualityAndAudioReachThePlayer() {
        DetailsFragmentView fragment = open(ContentType.MOVIE, movie("m1"), "Drama");
        // English is chosen as audio before watching, and must come back in the player's
        // audioselect extra.
        click(fragment, DetailAction.AUDIO);
        choose(choiceDialog(), app.getString(R.string.english));

        click(fragment, DetailAction.PLAY);
        // Watching offers two qualities; choosing 4K sets the quality extra and a stream URL
        // ending in the m1-4k master playlist.
        AlertDialog quality = choiceDialog();
        assertEquals(2, quality.getListView().getCount());
        choose(quality, "4K");

        Intent player = nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("4K", player.getStringExtra("quality"));
        assertEquals(app.getString(R.string.english), player.getStringExtra("audioselect"));
        assertTrue(player.getDataString().endsWith("/media/movies/m1-4k/master.m3u8"));
    }

    @Test
    public void googleStorageLinkIsSignedBeforePlaying() {
        // Choosing HD yields a storage.googleapis.com URL for m1 that carries GoogleAccessId and
        // Signature query parameters, alongside the content_id extra.
        DetailsFragmentView fragment = open(ContentType.MOVIE, movie("m1"), "Drama");
        click(fragment, DetailAction.PLAY);
        choose(choiceDialog(), "HD");
        Intent player = nextStarted();
        assertTrue(player.getDataString(), player.getDataString()
                .startsWith("http://storage.googleapis.com/garrilia-vod/movies/m1/master.m3u8?GoogleAccessId="));
        assertTrue(player.getDataString().contains("&Signature="));
        assertEquals("m1", player.getStringExtra("content_id"));
    }

    @Test
    public void storedPositionAsksToResumeOrRestart() {
        // A stored position of 60000 makes watch ask whether to resume or restart; the negative
        // button confirms the checked choice.
        Movie movie = movie("m2");
        movie.setCvPosition(60000L);
        DetailsFragmentView fragment = open(ContentType.MOVIE, movie, "Familia");
        click(fragment, DetailAction.PLAY);
        AlertDialog replay = replayDialog(fragment);
        ((RadioButton) replay.findViewById(R.id.rbResume)).setChecked(true);
        replay.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Resume passes 60000 as position and restart passes 0; the default -1 tells a missing
        // extra apart from a restart.
        assertEquals(60000, nextStarted().getIntExtra("position", -1));

        click(fragment, DetailAction.PLAY);
        replay = replayDialog(fragment);
        ((RadioButton) replay.findViewById(R.id.rbRestart)).setChecked(true);
        replay.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(0, nextStarted().getIntExtra("position", -1));
    }

    @Test
    public void resumeQuestionStaysOpenWhenTheScreenIsRecreated() {
        Movie movie = movie("m2");
        movie.setCvPosition(60000L);
        // Built by hand instead of through open, so the ActivityController is kept and can
        // recreate the details screen.
        Activity browse = Robolectric.buildActivity(Activity.class).setup().get();
        new ItemOptionsDialog(browse, ContentType.MOVIE, null).show(null, movie, "Familia");
        ActivityController<DetailsActivity> details = Robolectric.buildActivity(DetailsActivity.class, shadowOf(browse).getNextStartedActivity()).setup();
        TestSupport.waitFor(() -> true);
        click((DetailsFragmentView) details.get().getFragmentManager().findFragmentById(R.id.details_fragment), DetailAction.PLAY);
        // Waits for the replay dialog before recreating, so the question is open when the activity
        // is rebuilt; afterwards it must be back with Resume checked.
        replayDialog((DetailsFragmentView) details.get().getFragmentManager().findFragmentById(R.id.details_fragment));
        details.recreate();
        AlertDialog replay = replayDialog((DetailsFragmentView) details.get().getFragmentManager().findFragmentById(R.id.details_fragment));
        assertTrue(((RadioButton) replay.findViewById(R.id.rbResume)).isChecked());
    }

    @Test
    public void leavingDetailsBeforeItsBackgroundArrivesKeepsTheAppRunning() throws InterruptedException {
        // The first opening is not used further; m2 is then opened from a new host.
        open(ContentType.MOVIE, movie("m1"), "Drama");
        // another title opened, then left at once
        Activity browse = Robolectric.buildActivity(Activity.class).setup().get();
        Glide.get(browse).clearMemory(); // a background shown by an earlier test is fetched again, not handed back at once
        new ItemOptionsDialog(browse, ContentType.MOVIE, null).show(null, movie("m2"), "Familia");
        // The details activity is destroyed right after setup; the timers then run for the full
        // 3000 ms, since the condition never holds, and the test passes if nothing throws.
        Robolectric.buildActivity(DetailsActivity.class, shadowOf(browse).getNextStartedActivity()).setup()
                .pause().stop().destroy();
        // the background is fetched after a 700 ms pause, on the app's own threads
        TestSupport.runTimers(3000, () -> false);
    }

    private static AlertDialog replayDialog(DetailsFragmentView fragment) {
        final DialogFragment[] dialog = new DialogFragment[1];
        // The array lets the lambda hand back the "DetailPlayer" dialog fragment; the wait also
        // requires its dialog to exist.
        TestSupport.waitFor(() -> (dialog[0] = (DialogFragment) fragment.getActivity().getFragmentManager()
                .findFragmentByTag("DetailPlayer")) != null && dialog[0].getDialog() != null);
        return (AlertDialog) dialog[0].getDialog();
    }

    @Test
    public void youtubeTrailerStartsThePlayer() {
        // The trailer action starts the player with istrailer true and a URL ending in the 720 mp4
        // under /media/yt.
        DetailsFragmentView fragment = open(ContentType.MOVIE, movie("m1"), "Drama");
        click(fragment, DetailAction.TRAILER);
        Intent player = nextStarted();
        assertTrue(player.getBooleanExtra("istrailer", false));
        assertTrue(player.getDataString(), player.getDataString().endsWith("/media/yt/ytTrailer01/720.mp4"));
    }

    @Test
    public void missingTrailerIsShown() {
        // Show s3 has no trailer: the error dialog must carry player_custom_error and no activity
        // may be started.
        Serie serie = series("s3");
        DetailsFragmentView fragment = open(ContentType.SHOW, serie, "Dramas");
        click(fragment, DetailAction.TRAILER);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.player_custom_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(shadowOf(app).getNextStartedActivity() != null);
    }

    @Test
    public void episodeWatchStartsThePlayerWithThePlayList() {
        // The episode Intent carries s1e1 as content_id, with play_list and enableNextAndPrevious
        // both true.
        Intent player = watchFirstEpisode();
        assertEquals("s1e1", player.getStringExtra("content_id"));
        assertTrue(player.getBooleanExtra("play_list", false));
        assertTrue(player.getBooleanExtra("enableNextAndPrevious", false));
        assertTrue(player.getDataString().endsWith("/media/series/s1e1/master.m3u8"));
    }

    /** Opens the first show's details and picks "watch" on its first episode: the player's intent. */
    static Intent watchFirstEpisode() {
        // Waits for season 1's two episodes, then for the first row's view holder before clicking
        // it.
        DetailsFragmentView fragment = open(ContentType.SHOW, series("s1"), "Dramas");
        final Activity activity = fragment.getActivity();
        TestSupport.waitFor(() -> episodeCount(activity) == 2);
        RecyclerView list = activity.findViewById(R.id.rv_episode);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        final DialogFragment[] options = new DialogFragment[1];
        // The episode click opens a dialog fragment tagged "Detail"; watch must be its first
        // option, chosen by performItemClick at position 0.
        TestSupport.waitFor(() -> (options[0] = (DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("Detail")) != null && options[0].getDialog() != null);
        ListView choices = options[0].getDialog().findViewById(R.id.lv_episode_option);
        assertEquals(activity.getString(R.string.watch), choices.getItemAtPosition(0));
        choices.performItemClick(null, 0, 0);
        return nextStarted();
    }
}
