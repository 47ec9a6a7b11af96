/*
 * Runs a type-filtered search inside the leanback search screen, with the media type read from the
 * OPTION_ID extra. Typed or submitted text is debounced for one second. searchAsync then queries
 * SearchHelper on a background thread and posts one headed results row to rowsAdapter, which the
 * leanback fragment shows through getResultsAdapter. Voice input may go to an external recognizer
 * activity, whose result returns through onActivityResult. Clicking a card opens an options
 * dialog, and LoadListener messages appear in an ErrorFragment.
 */
package com.garrilia.tv.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.garrilia.entity.DetailCardView;
import com.garrilia.tv.R;

import androidx.leanback.app.ErrorFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SpeechRecognitionCallback;

import unnamed.ContentType;
import unnamed.DetailCardPresenter;
import unnamed.ItemOptionsDialog;
import unnamed.LoadListener;
import unnamed.SearchHelper;
import unnamed.SpeechUtils;

public class SearchFragment extends androidx.leanback.app.SearchFragment implements androidx.leanback.app.SearchFragment.SearchResultProvider, LoadListener {

    public ArrayObjectAdapter rowsAdapter;
    /**
     * Carries the debounced searchTask; onPause removes everything pending on it.
     */
    public final Handler handler = new Handler();
    /**
     * One instance reused by every showResults call.
     */
    public ErrorFragment resultsFragment = new ErrorFragment();
    public ContentType mediaType;
    /**
     * Latest accepted query, read when searchTask fires.
     */
    public String query;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mediaType = ContentType.FromValue(getActivity().getIntent().getIntExtra("OPTION_ID", 0));

        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        setSearchResultProvider(this);
        setOnItemViewClickedListener(new ItemClickListener());
        // 16 is the request code matched in onActivityResult.
        if (SpeechUtils.useExternalRecognizer(getActivity()))
            setSpeechRecognitionCallback(new SpeechRecognitionCallback() {
                @Override
                public void recognizeSpeech() {
                    try {
                        startActivityForResult(SearchFragment.this.getRecognizerIntent(), 16);
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    }
                }
            });
    }

    @Override
    public void onPause() {
        try {
            // Drops a pending search, so none starts after the fragment pauses.
            handler.removeCallbacksAndMessages(null);
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            searchAsync();
        }
    };

    /**
     * Each call cancels the pending search first, so empty text or the literal "nil" also cancels
     * an earlier query. Any other text runs one second after the last keystroke.
     */
    public final void scheduleSearch(String newQuery) {

        handler.removeCallbacks(searchTask);
        if (TextUtils.isEmpty(newQuery) || newQuery.equals("nil"))
            return;
        query = newQuery;
        handler.postDelayed(searchTask, 1000);
    }

    public final void searchAsync() {

        new AsyncTask<String, Void, ListRow>() {

            // Captured when the task is created on the main thread, so a later keystroke cannot
            // change what this task searches or shows in its header.
            public final String q = query;

            @Override
            public void onPreExecute() {
                // Old results are removed before the new row arrives, so only one results row
                // shows.
                rowsAdapter.clear();
            }

            @Override
            public ListRow doInBackground(String... params) {

                ArrayObjectAdapter resultsAdapter = new ArrayObjectAdapter(new DetailCardPresenter());
                // The results row is built with an empty card adapter. The query is passed to
                // SearchHelper along with the type.
                resultsAdapter.addAll(0, SearchHelper.search(q, mediaType));

                // getString formats the search_results text with the query.
                HeaderItem header = new HeaderItem(getString(R.string.search_results, q));
                return new ListRow(header, resultsAdapter);
            }

            @Override
            public void onPostExecute(ListRow listRow) {
                rowsAdapter.add(listRow);

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onQueryChanged(final String query) {

        showResults(query);
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {

        scheduleSearch(newQuery);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        scheduleSearch(query);
        return true;
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return rowsAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 16) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // true asks leanback to submit the recognized text, which then reaches
                    // onQueryTextSubmit.
                    setSearchQuery(data, true);
                    break;
                case Activity.RESULT_CANCELED:
                    if (!hasRows()) {
                        // Exit the activity if there was no result from the speech server
                        getActivity().onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Used after a cancelled voice search to decide whether to leave the screen.
     */
    public boolean hasRows() {
        return rowsAdapter.size() > 0;
    }

    public final class ItemClickListener implements OnItemViewClickedListener {

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {

            // Card results open the options dialog without a listener, passing the row header id;
            // any other item is shown as toast text.
            if (item instanceof DetailCardView) {
                ItemOptionsDialog opener = new ItemOptionsDialog(getActivity(), mediaType, null);
                opener.setCancelable(true);
                opener.show(itemViewHolder, item, row.getHeaderItem().getId());
            } else {
                Toast.makeText(getActivity(), (String) item, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onSearchStarted() {
    }

    /**
     * Reached from onQueryChanged. The message is set after the time_delay interval on a fresh
     * Handler, which onPause does not clear.
     */
    public void showResults(final String message) {
        try {
            getFragmentManager().beginTransaction().add(R.id.search_fragment, resultsFragment).commit();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        resultsFragment.setMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, getActivity().getResources().getInteger(R.integer.time_delay));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
