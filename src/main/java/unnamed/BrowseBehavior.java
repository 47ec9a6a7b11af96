/*
 * Base for a leanback browse screen whose content kind is held in option. setupToolbar enables
 * headers, sets the badge icon and brand colors, and routes the search button to openSearch.
 * openSearch starts the search activity only when searchAllowed is set. Favorites are added or
 * removed through FavoriteFetcher with this fragment as the callback, and a change of sort order
 * relaunches the browse activity. onActivityCreated builds backgroundLoader, so tintBackground
 * only works after that.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BrowseFragment;

import com.garrilia.tv.R;
import com.garrilia.tv.ui.activity.BrowseActivity;
import com.garrilia.tv.ui.activity.FavoriteActivity;
import com.garrilia.tv.ui.activity.SearchTextActivity;
import com.garrilia.tv.ui.fragment.Dialog.PrefeOrderDialgFragment;

public abstract class BrowseBehavior extends BrowseFragment implements BrowseView, FavoriteFetcher.Callback, DataSource.DataListener {


    /**
     * Passed by its int value as OPTION_ID to every activity started from here, and it picks the
     * badge icon. It must be non-null before setupToolbar, openSearch or openFavorites runs, since
     * each dereferences it.
     */
    public ContentType option;

    /**
     * Runs the delayed progress message posted by showProgress.
     */
    public Handler handler = new Handler();

    public LoadingFragment progressFragment;

    /**
     * Context handed to FavoriteFetcher. This class never assigns it, so it must be set before a
     * favorite is added or removed.
     */
    public Activity hostActivity;

    /**
     * While false, the search button does nothing.
     */
    public boolean searchAllowed;

    /**
     * Null until onActivityCreated, so calling tintBackground before then fails on a null
     * reference.
     */
    public BackgroundImageLoader backgroundLoader = null;


    public void openFavorites() {
        Intent favorite = new Intent(getActivity(), FavoriteActivity.class);
        favorite.putExtra("OPTION_ID", option.getValue());
        this.startActivity(favorite);


    }

    /**
     * The dialog reports back through onOrderChanged, with this fragment as its listener.
     */
    public void openOrder() {
        PrefeOrderDialgFragment fragment = PrefeOrderDialgFragment.newInstance(getActivity());
        fragment.setOrderListener(BrowseBehavior.this);
        fragment.show(getFragmentManager(), "BrowseBehavior");
    }

    /**
     * Passes the dark color resource as a drawable, so it replaces any current background image.
     */
    public void tintBackground() {
        backgroundLoader.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.dark_primary));
    }

    public final void initBackgroundLoader() {
        backgroundLoader = new BackgroundImageLoader(getActivity());
    }


    /**
     * Only the five listed content kinds have icons. Any other value leaves icon at 0 and the
     * badge unchanged.
     */
    public final void setMenuIcon() {
        int icon = 0;
        switch (option) {
            case MOVIE:
                icon = R.mipmap.ic_menu_movie;
                break;
            case RADIO:
                icon = R.mipmap.ic_menu_radio;
                break;
            case SHOW:
                icon = R.mipmap.ic_menu_show;
                break;
            case DOCUMENT:
                icon = R.mipmap.ic_menu_documentary;
                break;
            case MUSIC:
                icon = R.mipmap.ic_menu_music;
                break;
        }
        if (icon != 0) setBadgeDrawable(ContextCompat.getDrawable(getActivity(), icon));
    }

    public void setupToolbar() {
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        this.setMenuIcon();
        setActionBarColor(false);
        setSearchAffordanceColor(ContextCompat.getColor(getActivity(), R.color.accent));
        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });

    }

    public final void openSearch() {
        if (!searchAllowed)
            return;
        Intent search = new Intent(getActivity(), SearchTextActivity.class);
        search.putExtra("OPTION_ID", option.getValue());
        this.startActivity(search);
    }


    /**
     * isFavorite picks the favoriteId path; otherwise item is added. Both paths report back to this
     * fragment through FavoriteFetcher.
     */
    public void toggleFavorite(final Object item, boolean isFavorite, final String favoriteId) {
        if (isFavorite)
            removeFavorite(favoriteId);
        else
            addFavorite(item);


    }

    /**
     * A failure while starting the request is printed and not reported to the user. The result
     * comes back through this fragment's FavoriteFetcher callback.
     */
    public final void addFavorite(Object item) {
        try {
            (new FavoriteFetcher(hostActivity)).add(item, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Starts the browse activity again with the same option and finishes the current one, so the
     * screen is built anew rather than updated in place.
     */
    @Override
    public void onOrderChanged() {
        try {
            Intent i = new Intent(getActivity(), BrowseActivity.class);
            i.putExtra("OPTION_ID", option.getValue());
            BrowseBehavior.this.startActivity(i);
            getActivity().finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * favoriteId comes from the card long-press, which passes the content id when the item is a
     * Favorite; errors are only printed, as in addFavorite.
     */
    public final void removeFavorite(String favoriteId) {
        try {
            (new FavoriteFetcher(hostActivity)).remove(favoriteId, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * A LoadingFragment is added to main_frame only when none is pending, and a second later the
     * pending one shows text. Example: calls at 0 ms and 400 ms add one fragment. The first
     * runnable shows the first text and clears the field, and the second finds it null and does
     * nothing.
     */
    public void showProgress(final String text) {
        try {

            if (progressFragment == null) {
                progressFragment = new LoadingFragment();
                if (progressFragment.isAdded())
                    return;
                this.getFragmentManager()
                        .beginTransaction()
                        .add(R.id.main_frame, progressFragment)
                        .commit();
            }
            handler.postDelayed(new Runnable() {
                public void run() {

                    try {
                        if (progressFragment != null) {
                            progressFragment.showMessage(text, true);
                            // Clearing the field lets the next call add a fresh LoadingFragment.
                            progressFragment = null;
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                        progressFragment = null;
                    }

                }
            }, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void setActionBarColor(boolean isShow) {
        try {
            // true picks the primary color and false the dark one; any error is swallowed.
            setBrandColor(ContextCompat.getColor(getActivity(), isShow ? R.color.primary : R.color.dark_primary));
        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the loader from getActivity() here, before setTitle.
        initBackgroundLoader();

        setTitle("");

    }


}
