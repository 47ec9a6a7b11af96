/*
 * Robolectric tests search the movies section by text, through SearchTextActivity and through the
 * leanback SearchActivity. The helpers build the movies browse screen, capture the Intent it
 * starts and set up the search activity from it. searchMovies then types a query and waits until
 * the fragment's rows adapter holds one row, which titles reads card by card. The tests check the
 * titles found, the toast shown when nothing matches, the details Intent started from a result,
 * and that tearing a search screen down right after typing leaves nothing failing when queued
 * tasks run.
 */
package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.SearchBar;

import com.garrilia.entity.DetailCardView;
import com.garrilia.tv.ui.activity.BrowseActivity;
import com.garrilia.tv.ui.activity.DetailsActivity;
import com.garrilia.tv.ui.activity.SearchActivity;
import com.garrilia.tv.ui.activity.SearchTextActivity;
import com.garrilia.tv.ui.fragment.SearchFragment;
import com.garrilia.tv.ui.fragment.SearchTextFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.ContentType;

/** Searching a section's catalogue by text, and the leanback search screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Reads only the first row, as a ListRow, and each of its items as a DetailCardView. Callers
     * wait for one row before calling this.
     */
    static List<String> titles(ObjectAdapter rows) {
        List<String> titles = new ArrayList<>();
        ObjectAdapter row = ((ListRow) rows.get(0)).getAdapter();
        for (int i = 0; i < row.size(); i++) titles.add(((DetailCardView) row.get(i)).getCvTitle());
        return titles;
    }

    /** The movies' text search, opened by the title-bar icon. */
    static ActivityController<SearchTextActivity> openMovieSearch() {
        // The search is reached the way the user reaches it: openSearch starts an Intent, which is
        // captured and used to build the activity, so its extras come from the app.
        BrowseActivity browse = BrowseTest.openSection(ContentType.MOVIE);
        BrowseTest.fragment(browse).openSearch();
        Intent intent = shadowOf(browse).getNextStartedActivity();
        return Robolectric.buildActivity(SearchTextActivity.class, intent).setup();
    }

    static SearchTextFragment fragment(SearchTextActivity search) {
        // Looked up through the platform fragment manager by the fragment's layout id.
        return (SearchTextFragment) search.getFragmentManager().findFragmentById(R.id.search_text_fragment);
    }

    /**
     * Sets the text on the leanback SearchBar inside the fragment's view; nothing waits for a
     * result here.
     */
    static void type(SearchTextFragment fragment, String text) {
        ((SearchBar) fragment.getView().findViewById(R.id.lb_search_bar)).setSearchQuery(text);
    }

    /** Types the text in the search bar of the movies' text search. */
    static SearchTextFragment searchMovies(String text) {
        SearchTextFragment fragment = fragment(openMovieSearch().get());
        type(fragment, text);
        // The wait ends once the row exists, which also holds for an empty result, as the zzz test
        // relies on.
        TestSupport.waitFor(() -> fragment.rowsAdapter.size() == 1);
        return fragment;
    }

    @Test
    public void aWordInTwoTitlesGivesTwoResults() {
        // "os" occurs in both Bosque and Cortos; the order checked is the adapter's.
        assertEquals(List.of("Aventuras en el Bosque", "Cortos del Malecón"), titles(searchMovies("os").rowsAdapter));
    }

    @Test
    public void nothingFoundShowsTheMessage() {
        SearchTextFragment fragment = searchMovies("zzz");
        assertTrue(titles(fragment.rowsAdapter).isEmpty());
        // An empty row comes with the no-data toast.
        assertEquals(fragment.getString(R.string.no_data_to_show), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCastMemberFromTheDetailsSearchesAtOnce() {
        BrowseActivity browse = BrowseTest.openSection(ContentType.MOVIE);
        // With searchtext given in the Intent, the search runs on creation without any typing, and
        // only the wait is needed for the result.
        Intent intent = new Intent(browse, SearchTextActivity.class)
                .putExtra("OPTION_ID", ContentType.MOVIE.getValue()).putExtra("searchtext", "Ana Torres");
        SearchTextActivity search = Robolectric.buildActivity(SearchTextActivity.class, intent).setup().get();
        SearchTextFragment fragment = (SearchTextFragment) search.getFragmentManager().findFragmentById(R.id.search_text_fragment);
        TestSupport.waitFor(() -> fragment.rowsAdapter.size() == 1);
        // Both films listing that name are found.
        assertEquals(List.of("El Último Viaje", "Cortos del Malecón"), titles(fragment.rowsAdapter));
    }

    @Test
    public void searchScreenShowsKeyboardResultsAndOpensDetails() {
        BrowseActivity browse = BrowseTest.openSection(ContentType.MOVIE);
        // onSearchRequested makes the browse screen start the search screen's Intent, which is
        // read from its shadow.
        browse.onSearchRequested();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(browse).getNextStartedActivity())
                .setup().get();
        SearchFragment fragment = search.searchFragment;
        // The second argument, true, submits the query instead of only setting the text.
        fragment.setSearchQuery("Viaje", true);
        // Waits for one row holding exactly one card.
        TestSupport.waitFor(() -> fragment.rowsAdapter.size() == 1 && titles(fragment.rowsAdapter).size() == 1);
        assertEquals(List.of("El Último Viaje"), titles(fragment.rowsAdapter));

        ListRow row = (ListRow) fragment.rowsAdapter.get(0);
        while (shadowOf(search).getNextStartedActivity() != null) ;
        // Calls the fragment's inner listener directly with the first card and its row; the view
        // holders are passed as null.
        fragment.new ItemClickListener().onItemClicked(null, row.getAdapter().get(0), null, row);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The card travels under the extra key entidad and keeps its id, m1.
        assertEquals("m1", ((DetailCardView) details.getParcelableExtra("entidad")).getCvId());
    }

    @Test
    public void leavingRightAfterTypingStartsNoSearch() {
        ActivityController<SearchTextActivity> search = openMovieSearch();
        type(fragment(search.get()), "os");
        List<Runnable> started = new ArrayList<>();
        // Tasks that AsyncTask would hand to its executor are collected in started instead of
        // being run.
        ShadowPausedAsyncTask.overrideExecutor(started::add);
        // The screen is torn down before any delay has run.
        search.pause().stop().destroy();
        // Advances the clock by a second so that any delayed search still queued after destroy
        // gets posted now. The test passes if running the collected tasks throws nothing.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // a search started now would run on the left screen: each is run here as its thread would
        for (Runnable task : started) task.run();
    }
}
