/*
 * Shows the favorites of one media type, chosen by the OPTION_ID intent extra, as a grid of card
 * rows inside a child RowsFragment. Each loadFavorites call matches history entries flagged as
 * favorite against the catalog for that type. After a one-second debounce it builds ListRows on a
 * background thread and posts them to the shared adapter. Card clicks open an options dialog, and
 * long presses add or remove a favorite through FavoriteFetcher; its callbacks, like those of
 * HistoryStore, lead back to a reload. A progress fragment overlays the screen while loading, and
 * progressVisible blocks clicks during that time.
 */
package com.garrilia.tv.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.leanback.widget.SearchBar;

import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Favorite;
import com.garrilia.tv.R;
import com.garrilia.tv.ui.activity.FavoriteActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.app.BackgroundManager;
import unnamed.DetailCardPresenter;
import unnamed.ItemOptionsDialog;
import unnamed.ContentType;
import androidx.core.content.ContextCompat;
import unnamed.DocumentRepository;
import unnamed.FavoriteFetcher;
import unnamed.HistoryStore;
import unnamed.ImageCardView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import unnamed.LoadListener;
import unnamed.MessageDialog;
import unnamed.MovieRepository;
import unnamed.MusicRepository;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import unnamed.LoadingFragment;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.app.ErrorFragment;
import unnamed.SerieCatalog;
import androidx.leanback.widget.VerticalGridView;

public class FavoriteFragment extends Fragment implements OnItemViewClickedListener, LoadListener, DetailCardPresenter.OnCardActionListener,
        FavoriteFetcher.Callback, HistoryStore.Callback {

    /**
     * Threshold set by computeColumns; buildRowsAsync fills each row with columns - 1 cards.
     */
    public int columns;
    public BackgroundManager background = null;
    public RowsFragment rowsFragment;
    public FavoriteActivity favoriteActivity;
    /**
     * Replaced by a new list on every collectFavorites call rather than cleared.
     */
    public List<DetailCardView> favorites;
    public ArrayObjectAdapter adapter;
    public ContentType mediaType;
    /**
     * Last card holder touched by a click, long press or menu key.
     */
    public Presenter.ViewHolder selectedHolder;
    /**
     * True between showProgress and hideProgress; onItemClicked ignores clicks while it is set.
     */
    public boolean progressVisible;
    public LoadingFragment progressFragment;
    /**
     * Posts both the debounced row build and the not-found dialog; removeCallbacks before each
     * post keeps at most one of each pending.
     */
    public final Handler handler = new Handler();
    /**
     * Separate handler used only for the delayed ErrorFragment message.
     */
    public Handler delayHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ArrayObjectAdapter(new ListRowPresenter());
        // A missing extra is read as 0 and passed to ContentType.FromValue unchanged.
        mediaType = ContentType.FromValue(getActivity().getIntent().getIntExtra("OPTION_ID", 0));

        // Reuses a RowsFragment the child manager already holds, as after recreation, so a second
        // one is not stacked in lb_results_frame.
        if (getChildFragmentManager().findFragmentById(R.id.lb_results_frame) == null)
        {
            rowsFragment = new RowsFragment();
            // The container belongs to the layout inflated in onCreateView; the child fragment is
            // attached to it once that view exists.
            getChildFragmentManager().beginTransaction().replace(R.id.lb_results_frame, rowsFragment).commit();
        }
        else
            rowsFragment = (RowsFragment) getChildFragmentManager().findFragmentById(R.id.lb_results_frame);

        // Created once; showProgress and hideProgress add and remove this same instance.
        progressFragment = new LoadingFragment();
        rowsFragment.setOnItemViewClickedListener(this);
        rowsFragment.setExpand(true);
        rowsFragment.setAlignment(64);
        background = BackgroundManager.getInstance(getActivity());
        if (getActivity() instanceof FavoriteActivity)
            favoriteActivity = (FavoriteActivity) getActivity();
        favorites = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the leanback search layout for its results frame; the search bar and its speech
        // orb are hidden below so only the rows show.
        View v = inflater.inflate(R.layout.lb_search_fragment, container, false);
        FrameLayout searchFrame = v.findViewById(R.id.lb_search_frame);
        // Needs getActivity(), so it runs here, after attachment and before any rows are built.
        computeColumns();
        RelativeLayout searchLayout = (SearchBar) searchFrame.findViewById(R.id.lb_search_bar);
        searchLayout.setVisibility(View.GONE);
        // Microphone

        View mic = searchLayout.findViewById(R.id.lb_search_bar_speech_orb);
        mic.setVisibility(View.GONE);

        return v;
    }


    @Override
    public void onResume() {

        super.onResume();

        favoriteActivity.setEmptyVisible(false);
        applyBackground();
        // Reloads on every resume, so favorites changed on other screens show when the user
        // returns.
        loadFavorites();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStart() {

        super.onStart();
        // Turns off offset-based item and window alignment and keeps WINDOW_ALIGN_NO_EDGE, so rows
        // scroll without a fixed focus offset.
        VerticalGridView gridView = rowsFragment.getVerticalGridView();
        gridView.setItemAlignmentOffset(0);
        gridView.setItemAlignmentOffsetPercent(VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
        gridView.setWindowAlignmentOffsetPercent(VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
        gridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_NO_EDGE);
    }


    /**
     * Divides the screen width by a 100 dp slot and subtracts one. Example: 1920 px at density 2.0
     * gives 1920 / 200 = 9.6, minus 1 = 8.6, cast to 8, so rows hold 7 cards. A failure is printed
     * and leaves columns unchanged, which is 0 if it was never set.
     */
    public final void computeColumns() {
        try {
            float density = getResources().getDisplayMetrics().density;
            float widthPixels = 100 * density;
            columns = (int) ((getActivity().getWindowManager().getDefaultDisplay().getWidth() / widthPixels) - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadFavorites() {

        // When nothing matched, hideProgress follows at once; otherwise it runs when
        // buildRowsAsync posts the rows.
        showProgress();
        if (adapter != null)
            adapter.clear();
        try {
            String type;
            ArrayList list;

            // Each case copies the catalog list but not its items, which collectFavorites marks as
            // favorite. A type without a case leaves favorites as the last load left it.
            switch (mediaType) {
                case MOVIE:
                    type = Favorite.type.MOVIE;
                    list = new ArrayList<>(MovieRepository.getMovies());
                    collectFavorites(type, list);
                    break;
                case SHOW:
                    type = Favorite.type.SERIE;
                    list = new ArrayList<>(SerieCatalog.getAllSeries());
                    collectFavorites(type, list);
                    break;
                case DOCUMENT:
                    type = Favorite.type.DOCUMENTARY;
                    list = new ArrayList<>(DocumentRepository.getDocumentaries());
                    collectFavorites(type, list);
                    break;
                case MUSIC:
                    type = Favorite.type.MUSIC;
                    list = new ArrayList<>(MusicRepository.getMusics());
                    collectFavorites(type, list);
                    break;

            }
            // With no matches the not-found dialog is scheduled. scheduleLoad still runs, so the
            // grid is rebuilt as a single empty row.
            if (favorites.size() <= 0) {
                hideProgress();
                scheduleNotFound();
            }
            scheduleLoad();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For series, the latest history entry per preference is used, and its preference string is
     * compared with catalog ids; other types compare each entry's own id. Every catalog item whose
     * id matches a history entry marked favorite is flagged and added, so a duplicate id in either
     * list yields a duplicate card. Cost is history size times catalog size.
     */
    public final void collectFavorites(String type, List<DetailCardView> list) {

        // Starts empty on each call so earlier loads never carry over; on an exception, favorites
        // keeps whatever was matched before it.
        favorites = new ArrayList<>();
        boolean isSerie = type.equals(Favorite.type.SERIE);
        try {
            HistoryStore history = new HistoryStore();

            List<DetailCardView> history_list = isSerie ?
                    history.findLatestPerPreference(type, true) :
                    history.findByMediaType(type);

            for (DetailCardView item_history : history_list) {
                String id = isSerie ? item_history.getCvPreference()
                        : item_history.getCvId();
                for (DetailCardView item : list) {
                    if (item.getCvId().equals(id) && item_history.isCvFavorite()) {
                        item.setCvFavorite(true);
                        favorites.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyBackground() {
        // Sets the activity-wide BackgroundManager drawable to a plain color resource on each
        // resume.
        background.setDrawable(ContextCompat.getDrawable(getActivity(), R.color.dark_primary)); // Background of the fragment
    }

    /**
     * Debounces reloads: a call within one second of the previous one cancels the pending build,
     * so a burst of changes builds rows once.
     */
    public final void scheduleLoad() {
        handler.removeCallbacks(loadFavoritesTask);
        handler.postDelayed(loadFavoritesTask, 1000);
    }

    public final Runnable loadFavoritesTask = new Runnable() {
        @Override
        public void run() {
            FavoriteFragment.this.buildRowsAsync();
        }
    };

    @SuppressLint("StaticFieldLeak")
    public final void buildRowsAsync() {

        // executeOnExecutor runs the task on the thread pool, so this build does not queue behind
        // other AsyncTasks on the serial executor.
        new AsyncTask<String, Void, List<ListRow>>() {
            // Taken on the main thread: a reload gives favorites a new list while this task runs.
            final List<DetailCardView> items = favorites;

            @Override
            public void onPreExecute() {
                // Clears on the main thread before building, so old rows disappear while the new
                // ones are computed.
                adapter.clear();
            }

            @Override
            public List<ListRow> doInBackground(String... params) {

                List<ListRow> mRows = new ArrayList<>();
                DetailCardView item;
                // Each row gets its own adapter and presenter, with this fragment as the card
                // action listener.
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new DetailCardPresenter(FavoriteFragment.this));
                // count starts at 1 and rises before each test, so a row takes columns - 1 cards.
                // With columns = 8, items 0 to 6 bring count from 2 to 8; item 7 makes it 9, which
                // closes that row and starts a new one.
                int count = 1;
                boolean needsPadding = true;

                // Splits the favorites into rows of (columns - 1) cards
                for (int i = 0; i < items.size(); i++) {
                    count++;
                    if (count <= columns) {
                        item = items.get(i);
                        listRowAdapter.add(item);
                        needsPadding = true;
                    } else {
                        ListRow listRow = new ListRow(listRowAdapter);
                        mRows.add(listRow);
                        listRowAdapter = new ArrayObjectAdapter(new DetailCardPresenter(FavoriteFragment.this));
                        item = items.get(i);
                        listRowAdapter.add(item);
                        needsPadding = true;
                        // Set to 2, not 1, because the card just added already counts toward the
                        // new row.
                        count = 2;
                    }
                }
                // Adds the last row with the leftover cards, or an empty row when the list was
                // empty.
                if (needsPadding) {
                    ListRow listRow = new ListRow(listRowAdapter);
                    mRows.add(listRow);
                }
                return mRows;
            }

            @Override
            public void onPostExecute(List<ListRow> mRows) {

                for (int i = 0; i < mRows.size(); i++) {
                    ListRow row = mRows.get(i);
                    adapter.add(row);
                }
                // Setting the adapter after all rows are added shows the whole grid at once; focus
                // then moves into it.
                rowsFragment.setAdapter(adapter);
                hideProgress();
                focusRows();

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows the empty state on the activity and a dialog with the favorite_not_found text, then
     * clears progress. Exceptions are printed, for example once the fragment is detached and
     * getActivity() returns null.
     */
    public final Runnable notFoundTask = new Runnable() {
        @Override
        public void run() {
            try {
                favoriteActivity.setEmptyVisible(true);
                Resources resources = getResources();
                String message = resources.getString(R.string.favorite_not_found);
                MessageDialog dialog = MessageDialog.make(getActivity().getApplicationContext());
                dialog.setColor(R.color.dark_primary);
                dialog.setMessage(message);
                dialog.show(getActivity());

                hideProgress();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Delayed by one second like scheduleLoad; a repeat call replaces the pending dialog instead
     * of adding a second one.
     */
    public final void scheduleNotFound() {

        handler.removeCallbacks(notFoundTask);
        handler.postDelayed(notFoundTask, 1000);
    }

    /**
     * Moves D-pad focus into the rows grid after rows are posted; returns quietly while there is
     * no RowsFragment.
     */
    public final void focusRows() {
        try {
            if (rowsFragment == null)
                return;
            if (rowsFragment.getVerticalGridView() != null || adapter.size() > 0)
                rowsFragment.getVerticalGridView().requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        try {
            // Clicks during a load are dropped, so no dialog opens over a half-built grid.
            if (progressVisible || item == null)
                return;

            DetailCardView cardView = (DetailCardView) item;
            // Passing this fragment lets the dialog report back through the callbacks it
            // implements.
            ItemOptionsDialog opener = new ItemOptionsDialog(getActivity(), mediaType, this);
            opener.setContentId(cardView.getCvId());
            opener.show(itemViewHolder, item);
            selectedHolder = itemViewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder's view must be an ImageCardView, or the cast throws; when that view is null,
     * nothing happens.
     */
    @Override
    public void onCardLongPress(Presenter.ViewHolder itemViewHolder, Object item, boolean wasFavorite, String id) {

        selectedHolder = itemViewHolder;
        ImageCardView cardView = (ImageCardView) itemViewHolder.view;
        if (cardView == null)
            return;

        openItem(item, cardView.isFavoriteVisible(), id);

    }

    /**
     * A visible favorite mark on the card sends the id to openContentById; otherwise the item goes
     * to openContent.
     */
    public void openItem(Object item, boolean fromFavorite, String id) {

        if (fromFavorite)
            openContentById(id);
        else
            openContent(item);
    }

    /**
     * Hands the item to FavoriteFetcher.add with this fragment as the callback; onSuccess then
     * reloads the grid.
     */
    public final void openContent(Object item) {

        try {
            FavoriteFetcher fetcher = new FavoriteFetcher(getActivity());
            fetcher.add(item, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of openContent: calls FavoriteFetcher.remove by id with the same callback.
     */
    public final void openContentById(String id) {
        try {
            FavoriteFetcher fetcher = new FavoriteFetcher(getActivity());
            fetcher.remove(id, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        loadFavorites();
    }

    @Override
    public void onQueryChanged(String message) {
        showError(message);
    }

    /**
     * Adds a new ErrorFragment over favorite_fragment on each call and sets its message only after
     * the time_delay integer resource, in milliseconds, has passed.
     */
    public void showError(String message) {
        try {
            final ErrorFragment fragment = new ErrorFragment();
            getFragmentManager().beginTransaction().add(R.id.favorite_fragment, fragment).commit();
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        fragment.setMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, getActivity().getResources().getInteger(R.integer.time_delay));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSearchStarted() {
    }

    @Override
    public void onError(Throwable exc) {
        exc.printStackTrace();
    }

    public void logError(Throwable exc) {
        exc.printStackTrace();
    }

    /**
     * An error message leads to a reload, not an error screen.
     */
    @Override
    public void onErrorMessage(String message) {
        loadFavorites();
    }

    /**
     * Removes the progress overlay, then shows the exception message in an ErrorFragment.
     */
    @Override
    public void onLoadFailure(Throwable exc) {
        hideProgress();
        showError(exc.getMessage());
    }

    @Override
    public void onFavoriteChanged(final String id, final Object item, final boolean wasFavorite) {
        resumeContent(id);
        loadFavorites();
    }

    /**
     * Reads the stored card for id and saves it again under the current media type, with its
     * position, its view flag and false as the last argument. A stored card with an empty id means
     * nothing is saved.
     */
    public final void resumeContent(String id) {

        try {
            HistoryStore store = new HistoryStore(getActivity());
            DetailCardView detail = store.getCard(id);
            if (detail.getCvId().equals(""))
                return;

            store.save(id, ContentType.getMediaType(mediaType), detail.getCvPosition(),
                    detail.isCvView(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuKey(Presenter.ViewHolder selectedViewHolder, DetailCardView selectedMovie) {

        // Only Favorite cards are synced; for those, HistoryStore.sync gets the content id and
        // reports back to this fragment.
        selectedHolder = selectedViewHolder;
        if (!(selectedMovie instanceof Favorite))
            return;

        Favorite favorite = (Favorite) selectedMovie;
        HistoryStore store = new HistoryStore(getActivity());
        store.sync(favorite.getContent().getContentId(), this);

    }

    /**
     * The tag lookup keeps the progress fragment from being added twice; hideProgress looks up the
     * same tag string.
     */
    public void showProgress() {

        try {
            progressVisible = true;
            if (getFragmentManager().findFragmentByTag("progressFramgent") == null) {
                getFragmentManager().beginTransaction()
                        .add(R.id.favorite_fragment, progressFragment, "progressFramgent").commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is reset first, so clicks are accepted again even if removing the overlay throws.
     */
    public final void hideProgress() {

        try {
            progressVisible = false;
            if (getFragmentManager().findFragmentByTag("progressFramgent") != null) {
                getFragmentManager().beginTransaction().remove(progressFragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
