/*
 * Runs a typed search for one content type and shows the matches as a single row of cards in a
 * child RowsFragment. Each change in the search bar restarts a one-second timer on searchHandler.
 * When the timer fires, loadResults queries SearchHelper on a pool thread and replaces the row on
 * the main thread. The content type and an optional first query come from the activity intent in
 * onCreate. Clicking a card opens ItemOptionsDialog with this fragment as its LoadListener, and
 * onQueryChanged opens a SearchFragment in the search_text_fragment container.
 */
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

import unnamed.ContentType;
import unnamed.SearchHelper;
import unnamed.LoadListener;
import androidx.leanback.app.BackgroundManager;
import unnamed.ItemOptionsDialog;
import unnamed.DetailCardPresenter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.HeaderItem;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Row;

public class SearchTextFragment extends Fragment implements OnItemViewClickedListener, LoadListener {
    /**
     * Created with the fragment, so it posts to the looper of the thread that built the fragment.
     */
    public final Handler searchHandler = new Handler();
    public ArrayObjectAdapter rowsAdapter;
    /**
     * The last accepted query; scheduleSearch and onCreate write it, and a search reads it when
     * the search starts.
     */
    public String query;
    public RowsFragment rowsFragment;
    public ContentType contentType;
    public Handler queryHandler = new Handler();
    /**
     * Keeps more than one options dialog from opening; the first click sets it and onStart clears
     * it.
     */
    public boolean itemClicked;
    public BackgroundManager backgroundManager = null;
    public final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            SearchTextFragment.this.loadResults();
        }
    };

    /**
     * Needs the backgroundManager set in onCreate, which runs before onCreateView calls this
     * method.
     */
    public final void applyBackgroundColor() {
        this.backgroundManager.setColor(ContextCompat.getColor(getActivity(), R.color.dark_primary));
    }

    /**
     * Moves focus into the results only when there is at least one row; otherwise focus is left
     * where it is.
     */
    public final void focusResults() {
        if (this.rowsFragment != null && this.rowsFragment.getVerticalGridView() != null && this.rowsAdapter.size() != 0) {
            this.rowsFragment.getVerticalGridView().requestFocus();
        }
    }

    // Waits a second after the last change before searching; "nil" is ignored.
    public final void scheduleSearch(String newQuery) {
        // Removing the pending search first restarts the timer on every change, so typing a, ab
        // and abc within a second runs one search, for abc. An empty query cancels any pending
        // search but keeps the results already shown.
        this.searchHandler.removeCallbacks(this.searchRunnable);
        if (!TextUtils.isEmpty(newQuery) && !newQuery.equals("nil")) {
            this.query = newQuery;
            this.searchHandler.postDelayed(this.searchRunnable, 1000);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadResults() {
        // THREAD_POOL_EXECUTOR lets several searches run at the same time, which is why
        // onPostExecute clears the rows again.
        new AsyncTask<String, Void, ListRow>() {
            // Captured when the task is created, so later edits to query do not change this search
            // or its header.
            final String searchedQuery = SearchTextFragment.this.query;

            @Override
            public ListRow doInBackground(String... params) {
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new DetailCardPresenter());
                // Runs off the main thread and touches only the new adapter; the shared
                // rowsAdapter changes only in the main-thread callbacks.
                listRowAdapter.addAll(0, SearchHelper.search(this.searchedQuery, SearchTextFragment.this.contentType));
                return new ListRow(new HeaderItem(SearchTextFragment.this.getString(R.string.search_results, this.searchedQuery)), listRowAdapter);
            }

            @Override
            public void onPostExecute(ListRow listRow) {
                // A slower earlier search may have added its row since this one cleared them.
                SearchTextFragment.this.rowsAdapter.clear();
                SearchTextFragment.this.rowsAdapter.add(listRow);
                SearchTextFragment.this.rowsFragment.setAdapter(SearchTextFragment.this.rowsAdapter);
                // An empty row is still shown with its header, and the toast adds a notice.
                if (listRow.getAdapter().size() == 0)
                    Toast.makeText(getActivity(), R.string.no_data_to_show, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPreExecute() {
                SearchTextFragment.this.rowsAdapter.clear();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    public void openSearchQuery(String query) {
        try {
            // commit only schedules the transaction, so the query is set once the time_delay
            // resource has passed, which gives the new fragment time to be added.
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            final SearchFragment searchQueryFragment = new SearchFragment();
            transaction.add(R.id.search_text_fragment, searchQueryFragment).commit();
            this.queryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        searchQueryFragment.setSearchQuery(query, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, getActivity().getResources().getInteger(R.integer.time_delay));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onQueryDone() {
        focusResults();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        // OPTION_ID defaults to 0 when absent. searchtext may be null, and onCreateView treats
        // null as no first query.
        this.contentType = ContentType.FromValue(getActivity().getIntent().getIntExtra("OPTION_ID", 0));
        this.query = getActivity().getIntent().getStringExtra("searchtext");
        // After recreation the fragment manager restores the child RowsFragment, so it is looked
        // up rather than added a second time.
        if (getChildFragmentManager().findFragmentById(R.id.lb_results_frame) == null) {
            this.rowsFragment = new RowsFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.lb_results_frame, this.rowsFragment).commit();
        } else {
            this.rowsFragment = (RowsFragment) getChildFragmentManager().findFragmentById(R.id.lb_results_frame);
        }
        this.rowsFragment.setOnItemViewClickedListener(this);
        this.rowsFragment.setExpand(true);
        this.backgroundManager = BackgroundManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lb_search_fragment, container, false);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.lb_search_frame);
        applyBackgroundColor();
        SearchBar searchBar = (SearchBar) frameLayout.findViewById(R.id.lb_search_bar);
        searchBar.setTitle(getString(R.string.search_by));
        // Only typed input is offered.
        searchBar.findViewById(R.id.lb_search_bar_speech_orb).setVisibility(View.GONE);
        searchBar.setSearchBarListener(new SearchBar.SearchBarListener() {
            @Override
            public void onSearchQueryChange(String query) {
                SearchTextFragment.this.scheduleSearch(query);
            }

            @Override
            public void onSearchQuerySubmit(String query) {
                SearchTextFragment.this.onQueryDone();
            }

            @Override
            public void onKeyboardDismiss(String query) {
                SearchTextFragment.this.onQueryDone();
            }
        });
        String initialQuery = this.query;
        if (initialQuery != null && !initialQuery.isEmpty()) {
            // A query passed in the intent is searched after the same one-second delay as typed
            // input.
            scheduleSearch(this.query);
        }
        return view;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // The flag stays set until onStart, so later clicks are ignored until the fragment starts
        // again. The header id of the clicked row is passed on to the dialog.
        if (!this.itemClicked) {
            this.itemClicked = true;
            if (item instanceof DetailCardView) {
                ItemOptionsDialog detailLauncher = new ItemOptionsDialog(getActivity(), this.contentType, this);
                detailLauncher.setCancelable(false);
                detailLauncher.show(itemViewHolder, item, row.getHeaderItem().getId());
                return;
            }
            // Items that are not cards are expected to be Strings and are shown as a toast.
            Toast.makeText(getActivity(), (String) item, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSearchStarted() {
    }

    @Override
    public void onStart() {
        super.onStart();
        this.itemClicked = false;
        // Aligns the rows at a fixed pixel offset from the top, taken from the leanback search
        // dimension, instead of at a percentage of the window.
        VerticalGridView gridView = this.rowsFragment.getVerticalGridView();
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.lb_search_browse_rows_align_top);
        gridView.setItemAlignmentOffset(0);
        gridView.setItemAlignmentOffsetPercent(VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
        gridView.setWindowAlignmentOffset(dimensionPixelSize);
        gridView.setWindowAlignmentOffsetPercent(VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
        gridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_NO_EDGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A search still waiting for its delay would run on the left screen.
        this.searchHandler.removeCallbacks(this.searchRunnable);
    }

    @Override
    public void onQueryChanged(String query) {
        // LoadListener callback: a changed query opens a new search screen instead of updating
        // this one.
        openSearchQuery(query);
    }
}
