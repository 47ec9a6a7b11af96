/*
 * Robolectric tests for the favorites screen, reached from a catalogue screen. openFavorites asks
 * the browse fragment to open favorites, takes the intent that call started and builds a
 * FavoriteActivity from it. fragment and cards then read what that screen shows, flattening every
 * row into one list of DetailCardView. The list fills in after setup returns, so each test waits
 * on a condition instead of asserting at once, and removal is checked against the backend
 * replacement's stored favorites as well as the screen.
 */
package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.garrilia.entity.DetailCardView;
import com.garrilia.server.BackendServer;
import com.garrilia.tv.ui.activity.BrowseActivity;
import com.garrilia.tv.ui.activity.FavoriteActivity;
import com.garrilia.tv.ui.fragment.FavoriteFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ContentType;

/** The favorites screen, opened from a catalogue's options row. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    static FavoriteActivity openFavorites(BrowseActivity browse) {
        BrowseTest.fragment(browse).openFavorites();
        // getNextStartedActivity takes the recorded intent off the queue, so call this once for
        // each openFavorites request.
        Intent intent = shadowOf(browse).getNextStartedActivity();
        return Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
    }

    static FavoriteFragment fragment(FavoriteActivity favorites) {
        for (android.app.Fragment f : favorites.getFragmentManager().getFragments())
            if (f instanceof FavoriteFragment) return (FavoriteFragment) f;
        // Failing with a message here is clearer than a null pointer later in the test.
        throw new AssertionError("no favorites");
    }

    static List<DetailCardView> cards(FavoriteFragment fragment) {
        List<DetailCardView> cards = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.size(); i++) {
            // Each row must be a ListRow, or the cast throws. Cards are collected row by row and
            // then left to right, so rows of 2 and 1 cards give a list of 3.
            ObjectAdapter row = ((ListRow) fragment.adapter.get(i)).getAdapter();
            for (int j = 0; j < row.size(); j++) cards.add((DetailCardView) row.get(j));
        }
        return cards;
    }

    @Test
    public void movieFavoritesAreShownAndOneCanBeRemoved() {
        FavoriteActivity favorites = openFavorites(BrowseTest.openSection(ContentType.MOVIE));
        FavoriteFragment fragment = fragment(favorites);
        // Waiting for the progress indicator to hide as well keeps a half-finished load from
        // passing the check.
        TestSupport.waitFor(() -> cards(fragment).size() == 1 && !fragment.progressVisible);
        assertEquals("Aventuras en el Bosque", cards(fragment).get(0).getCvTitle());

        // A long click on the bound card removes it. The assertion then reads the backend record
        // for "demo", so the removal must reach the server and not only the screen.
        BrowseTest.bind(favorites, cards(fragment).get(0), fragment).view.performLongClick();
        TestSupport.waitFor(() -> cards(fragment).isEmpty());
        assertFalse(BackendServer.favorites("demo").toString().contains("contentId=m2"));
    }

    @Test
    public void aTypeWithoutFavoritesShowsTheEmptyMessage() {
        BrowseActivity browse = BrowseTest.openSection(ContentType.DOCUMENT);
        FavoriteActivity favorites = openFavorites(browse);
        // DOCUMENT has no favorites in the backend replacement, so the empty message is the only
        // thing that appears.
        TestSupport.waitFor(() -> favorites.emptyView.getVisibility() == View.VISIBLE);
        assertTrue(cards(fragment(favorites)).isEmpty());
    }
}
