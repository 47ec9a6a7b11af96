package com.garrilia.tv.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.leanback.widget.SearchBar;

import com.garrilia.entity.DetailCardView;
import com.garrilia.tv.R;

import java.util.Collection;

import unnamed.ContentType;
import unnamed.SearchHelper;
import unnamed.SearchQueryFragment;
import unnamed.SearchQueryListener;
import unnamed.BackgroundManager;
import unnamed.DetailLauncher;
import unnamed.CardPresenter;
import unnamed.ResultsPresenter;
import unnamed.ae;
import unnamed.dd;
import unnamed.ka0;
import unnamed.md;
import unnamed.qb;
import unnamed.rd;
import unnamed.tb;
import unnamed.uc;
import unnamed.x5;
import unnamed.xd;

/**
 * Leanback-style search screen: typing is debounced into a background search, and results replace
 * the single row in rowsAdapter.
 */
public class SearchTextFragment extends Fragment implements md, SearchQueryListener {
    public final Handler searchHandler = new Handler();
    public qb rowsAdapter;
    public String query;
    public ka0 rowsFragment;
    public ContentType contentType;
    public Handler queryHandler = new Handler();
    public boolean itemClicked;
    public BackgroundManager backgroundManager = null;
    /**
     * Posted and removed on searchHandler; the same instance must be used so removeCallbacks can
     * cancel a pending search.
     */
    public final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            SearchTextFragment.this.loadResults();
        }
    };

    public static void notifyQueryDone(SearchTextFragment searchTextFragment) {
        searchTextFragment.onQueryDone();
    }

    public static void notifyQueryChanged(SearchTextFragment searchTextFragment, String str) {
        searchTextFragment.scheduleSearch(str);
    }

    public static void runSearch(SearchTextFragment searchTextFragment) {
        searchTextFragment.loadResults();
    }

    public static String getQuery(SearchTextFragment searchTextFragment) {
        return searchTextFragment.query;
    }

    public static qb getRowsAdapter(SearchTextFragment searchTextFragment) {
        return searchTextFragment.rowsAdapter;
    }

    public static ContentType getContentType(SearchTextFragment searchTextFragment) {
        return searchTextFragment.contentType;
    }

    public static ka0 getRowsFragment(SearchTextFragment searchTextFragment) {
        return searchTextFragment.rowsFragment;
    }

    public final void applyBackgroundColor() {
        this.backgroundManager.setColor(x5.c(getActivity(), R.color.dark_primary));
    }

    public final void focusResults() {
        // Focus moves to the results only when the grid exists and at least one row is present;
        // otherwise focus stays in the search bar.
        if (this.rowsFragment != null && this.rowsFragment.n() != null && this.rowsAdapter.f() != 0) {
            this.rowsFragment.n().requestFocus();
        }
    }

    // Waits a second after the last change before searching; "nil" is ignored.
    public final void scheduleSearch(String str) {
        // Any pending search is cancelled first, so an empty or "nil" value also drops the search
        // scheduled for the previous text.
        this.searchHandler.removeCallbacks(this.searchRunnable);
        if (!TextUtils.isEmpty(str) && !str.equals("nil")) {
            this.query = str;
            this.searchHandler.postDelayed(this.searchRunnable, 1000);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadResults() {
        new AsyncTask<String, Void, dd>() {
            // Captured when the task is created, so the query searched and shown in the row header
            // is the one current at that moment, even if query changes while the task runs.
            final String searchedQuery = SearchTextFragment.this.query;

            @Override
            public dd doInBackground(String... strArr) {
                // The result row is built off the main thread; only onPostExecute touches
                // rowsAdapter and rowsFragment.
                qb listRowAdapter = new qb(new ResultsPresenter());
                listRowAdapter.a(0, (Collection) SearchHelper.search(this.searchedQuery, SearchTextFragment.this.contentType));
                return new dd(new uc(SearchTextFragment.this.getString(R.string.search_results, this.searchedQuery)), listRowAdapter);
            }

            @Override
            public void onPostExecute(dd listRow) {
                SearchTextFragment.this.rowsAdapter.a(listRow);
                SearchTextFragment.this.rowsFragment.a(SearchTextFragment.this.rowsAdapter);
            }

            @Override
            public void onPreExecute() {
                // Clears the old results before the search starts, so each search leaves at most
                // one result row.
                SearchTextFragment.this.rowsAdapter.g();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    public void openSearchQuery(String str) {
        try {
            final FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
            final SearchQueryFragment searchQueryFragment = new SearchQueryFragment();
            // The query fragment is added asynchronously; the delayed post gives it time to be
            // created before setSearchQuery is called.
            beginTransaction.add(R.id.search_text_fragment, searchQueryFragment).commit();
            final String str2 = str;
            this.queryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        searchQueryFragment.setSearchQuery(str2, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, (long) getActivity().getResources().getInteger(R.integer.time_delay));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void onQueryDone() {
        focusResults();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.rowsAdapter = new qb(new CardPresenter());
        // Missing "OPTION_ID" falls back to value 0.
        this.contentType = ContentType.FromValue(getActivity().getIntent().getIntExtra("OPTION_ID", 0));
        this.query = getActivity().getIntent().getStringExtra("searchtext");
        // After recreation the child fragment manager already holds the results fragment; reusing
        // it avoids stacking a second one.
        if (getChildFragmentManager().findFragmentById(R.id.lb_results_frame) == null) {
            this.rowsFragment = new ka0();
            getChildFragmentManager().beginTransaction().replace(R.id.lb_results_frame, this.rowsFragment).commit();
        } else {
            this.rowsFragment = (ka0) getChildFragmentManager().findFragmentById(R.id.lb_results_frame);
        }
        this.rowsFragment.a(this);
        this.rowsFragment.c(true);
        this.backgroundManager = new BackgroundManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.lb_search_fragment, viewGroup, false);
        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.lb_search_frame);
        // backgroundManager is created in onCreate, which runs before onCreateView.
        applyBackgroundColor();
        SearchBar searchBar = (SearchBar) frameLayout.findViewById(R.id.lb_search_bar);
        searchBar.setTitle(getString(R.string.search_by));
        // 8 is View.GONE; only typed input is offered.
        searchBar.findViewById(R.id.lb_search_bar_speech_orb).setVisibility(8);
        searchBar.setSearchBarListener(new SearchBar.SearchBarListener() {
            @Override
            public void a(String str) {
                SearchTextFragment.notifyQueryChanged(SearchTextFragment.this, str);
            }

            @Override
            public void b(String str) {
                SearchTextFragment.notifyQueryDone(SearchTextFragment.this);
            }

            @Override
            public void c(String str) {
                SearchTextFragment.notifyQueryDone(SearchTextFragment.this);
            }
        });
        String initialQuery = this.query;
        // A query passed in the intent starts a search as soon as the view is built.
        if (initialQuery != null && !initialQuery.isEmpty()) {
            scheduleSearch(this.query);
        }
        return inflate;
    }

    @Override
    public void b(rd.a itemViewHolder, Object obj, ae.b rowViewHolder, xd row) {
        // Only the first click is handled until onStart resets the flag, so repeated presses do
        // not open the item twice.
        if (!this.itemClicked) {
            this.itemClicked = true;
            if (obj instanceof DetailCardView) {
                DetailLauncher detailLauncher = new DetailLauncher(getActivity(), this.contentType, this);
                detailLauncher.setEnabled(false);
                detailLauncher.open(itemViewHolder, obj, row.a().c());
                return;
            }
            // Any other item is expected to be a String; another type would throw
            // ClassCastException here.
            Toast.makeText(getActivity(), (String) obj, 0).show();
        }
    }

    @Override
    public void onSearchStarted() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning to this screen allows clicks again.
        this.itemClicked = false;
        tb gridView = this.rowsFragment.n();
        // The grid is aligned to a fixed pixel offset from the top; the -1 percentages turn off
        // percentage-based alignment.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.lb_search_browse_rows_align_top);
        gridView.setItemAlignmentOffset(0);
        gridView.setItemAlignmentOffsetPercent(-1.0f);
        gridView.setWindowAlignmentOffset(dimensionPixelSize);
        gridView.setWindowAlignmentOffsetPercent(-1.0f);
        gridView.setWindowAlignment(0);
    }

    @Override
    public void onQueryChanged(String str) {
        openSearchQuery(str);
    }
}
