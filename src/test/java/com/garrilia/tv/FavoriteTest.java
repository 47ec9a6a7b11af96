package com.garrilia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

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
import org.robolectric.shadows.ShadowToast;

import unnamed.ContentType;

/** The favorites screen, opened from a catalogue's options row. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    static FavoriteActivity openFavorites(BrowseActivity browse) {
        BrowseTest.fragment(browse).openFavorites();
        Intent intent = shadowOf(browse).getNextStartedActivity();
        return Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
    }

    static FavoriteFragment fragment(FavoriteActivity favorites) {
        for (android.app.Fragment f : favorites.getFragmentManager().getFragments())
            if (f instanceof FavoriteFragment) return (FavoriteFragment) f;
        throw new AssertionError("no favorites");
    }

    static List<DetailCardView> cards(FavoriteFragment fragment) {
        List<DetailCardView> cards = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.size(); i++) {
            ObjectAdapter row = ((ListRow) fragment.adapter.get(i)).getAdapter();
            for (int j = 0; j < row.size(); j++) cards.add((DetailCardView) row.get(j));
        }
        return cards;
    }

    @Test
    public void movieFavoritesAreShownAndOneCanBeRemoved() {
        BrowseActivity browse = BrowseTest.openSection(ContentType.MOVIE);
        DetailCardView movie = BrowseTest.card(browse, "El Último Viaje");
        Presenter.ViewHolder holder = BrowseTest.bind(browse, movie, BrowseTest.fragment(browse));
        BrowseTest.fragment(browse).onItemSelected(holder, movie, null, null);
        holder.view.performLongClick();
        TestSupport.waitFor(() -> BackendServer.favorites("demo").toString().contains("m1"));
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);

        FavoriteActivity favorites = openFavorites(browse);
        FavoriteFragment fragment = fragment(favorites);
        TestSupport.waitFor(() -> cards(fragment).size() == 2 && !fragment.progressVisible);
        assertEquals("El Último Viaje", cards(fragment).get(0).getCvTitle().equals("El Último Viaje")
                ? "El Último Viaje" : cards(fragment).get(1).getCvTitle());

        DetailCardView first = cards(fragment).get(0);
        BrowseTest.bind(favorites, first, fragment).view.performLongClick();
        TestSupport.waitFor(() -> cards(fragment).size() == 1);
        assertFalse(BackendServer.favorites("demo").toString().contains("contentId=" + first.getCvId()));
    }

    @Test
    public void aTypeWithoutFavoritesShowsTheEmptyMessage() {
        BrowseActivity browse = BrowseTest.openSection(ContentType.DOCUMENT);
        FavoriteActivity favorites = openFavorites(browse);
        TestSupport.waitFor(() -> favorites.emptyView.getVisibility() == View.VISIBLE);
        assertTrue(cards(fragment(favorites)).isEmpty());
    }
}
