/*
 * Leanback details screen for one media item. onCreate runs setupRows, which pairs a
 * DetailPresenter holding the item and its playback state with a DetailViewAdapter that renders
 * the overview. setupRows then builds the overview row with a poster and actions, asks the
 * presenter for character and related rows, and after 500 ms starts the entrance transition. The
 * background is loaded in onActivityCreated and reloaded on later resumes. Action clicks are
 * forwarded by id, card clicks either search by title or open a player menu, and results for
 * request code 1 restore playback positions.
 */
package com.garrilia.tv.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.garrilia.entity.DetailCardView;
import com.garrilia.tv.MainApplication;
import com.garrilia.tv.R;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.DetailsFragment;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import unnamed.BackgroundImageLoader;
import unnamed.CharacterCardView;
import unnamed.DetailAction;
import unnamed.DetailFragment;
import unnamed.DetailPresenter;
import unnamed.DetailViewAdapter;
import unnamed.ImageLoader;

public class DetailsFragmentView extends DetailsFragment implements DetailFragment, OnItemViewClickedListener, OnItemViewSelectedListener, DetailViewAdapter.ReadyListener {

    /**
     * Created in onActivityCreated, which runs after onCreate, so loadBackground cannot run before
     * then.
     */
    public BackgroundImageLoader imageLoader = null;

    public ArrayObjectAdapter rowsAdapter;

    public DetailPresenter presenter;

    public DetailViewAdapter detailsPresenter;

    public boolean resumed = false;

    public final void loadBackground() {
        imageLoader.loadUrl(presenter.getMediaDetail().getBackgroundUrl());
    }

    /**
     * A trailer-only item gets just a trailer action. Otherwise the list is play, an optional
     * trailer, an optional favorite, then quality, audio and subtitle, which gives four to six
     * actions. The play title comes from the playback state, and the favorite label depends on the
     * current favorite state.
     */
    public ArrayObjectAdapter buildActions() {
        ArrayObjectAdapter adapter = new ArrayObjectAdapter();

        if (presenter.isTrailerOnly()) {
            adapter.add(new Action(DetailAction.TRAILER.GetID(), getResources().getString(R.string.watch_trailer)));
            return adapter;
        }

        adapter.add(new Action(DetailAction.PLAY.GetID(),presenter.getPlaybackState().getActionButtonTitle()));

        if (presenter.getPlaybackState().isShowTrailer()) {
            adapter.add(new Action(DetailAction.TRAILER.GetID(), getResources().getString(R.string.watch_trailer)));
        }

        if (presenter.getPlaybackState().isShowFavoriteButton()) {
            adapter.add(new Action(DetailAction.FAVORITE.GetID(), getString(presenter.getMediaDetail().isFavorite() ? R.string.favorite_remove : R.string.favorite_add)));
        }

        adapter.add(new Action(DetailAction.QUALITY.GetID(), getResources().getString(R.string.quality)));
        adapter.add(new Action(DetailAction.AUDIO.GetID(), getResources().getString(R.string.audio)));
        adapter.add(new Action(DetailAction.SUBTILE.GetID(), getResources().getString(R.string.subtitle)));
        return adapter;
    }

    @Override
    public Intent getLaunchIntent() {
        return getActivity().getIntent();
    }

    public void registerListeners() {
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageLoader = new BackgroundImageLoader(getActivity());
        loadBackground();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRows();
        registerListeners();
    }

    public void setupRows() {
        // The app-wide favorite flag is cleared when this screen is built.
        MainApplication.setFavoriteChanged(false);
        detailsPresenter = new DetailViewAdapter(getActivity(), this);
        presenter = new DetailPresenter(getActivity());
        presenter.attachHost(this);

        // The current card goes to the overview adapter before that adapter is handed to the
        // presenter as its detail view.
        detailsPresenter.setDetailCardView(presenter.getCurrentCard());
        presenter.setDetailView(detailsPresenter);

        // Each overview holder created by this presenter gets its action bar and frame recolored.
        FullWidthDetailsOverviewRowPresenter overviewPresenter = new FullWidthDetailsOverviewRowPresenter(detailsPresenter) {
            @Override
            public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
                RowPresenter.ViewHolder vh = super.createRowViewHolder(parent);
                vh.view.findViewById(R.id.details_overview_actions_background)
                        .setBackgroundColor(ContextCompat.getColor(DetailsFragmentView.this.getActivity(),R.color.detail_view_actionbar_background));
                vh.view.findViewById(R.id.details_frame).
                        setBackgroundColor(ContextCompat.getColor(DetailsFragmentView.this.getActivity(),R.color.detail_view_background));
                return vh;
            }
        };

        FullWidthDetailsOverviewSharedElementHelper sharedElementHelper = new FullWidthDetailsOverviewSharedElementHelper();
        // The enter transition is keyed to this name, which must match the transition name on the
        // launching screen's shared view.
        sharedElementHelper.setSharedElementEnterTransition(getActivity(), "t_for_transition");

        overviewPresenter.setListener(sharedElementHelper);
        overviewPresenter.setParticipatingEntranceTransition(false);
        // Holds the entrance transition until the delayed task below calls
        // startEntranceTransition.
        prepareEntranceTransition();

        ListRowPresenter actionsPresenter = new ListRowPresenter();
        actionsPresenter.setShadowEnabled(false);

        ClassPresenterSelector rowPresenterSelector = new ClassPresenterSelector();
        rowPresenterSelector.addClassPresenter(DetailsOverviewRow.class, overviewPresenter);
        rowPresenterSelector.addClassPresenter(ListRow.class, actionsPresenter);

        // Registered for the same ListRow class as actionsPresenter, so the selector ends up
        // with whichever registration it keeps.
        ListRowPresenter listRowPresenter = new ListRowPresenter() ;
        listRowPresenter.setShadowEnabled(false);
        rowPresenterSelector.addClassPresenter(ListRow.class, listRowPresenter);

        rowsAdapter = new ArrayObjectAdapter(rowPresenterSelector);

        DetailsOverviewRow detailsRow = new DetailsOverviewRow(presenter.getMediaDetail());
        // A placeholder image is shown until loadPoster replaces it.
        detailsRow.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.mipmap.ic_movie_white));
        loadPoster(detailsRow);

        detailsRow.setActionsAdapter(buildActions());
        // The overview row is added first, so it sits at index 0 where getDetailsRow reads it; the
        // character and related rows are requested after it.
        rowsAdapter.add(detailsRow);
        presenter.addCharacterRow();
        presenter.showRelatedContent();

        setAdapter(rowsAdapter);

        if (presenter.isTrailerOnly()) {
            // For a trailer-only item, selection moves to the row after the overview, with
            // animation.
            setSelectedPosition(1, true);
        }

        // After 500 ms the transition starts and the presenter refreshes the detail view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startEntranceTransition();
                presenter.updateDetailView();
            }
        }, 500);
    }

    public void loadPoster(final DetailsOverviewRow row) {
        ImageLoader.load(getActivity(), presenter.getMediaDetail().getImageUrl(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                row.setImageDrawable(drawable);
            }

            @Override
            public void onError(int resId) {
                // On a load failure the default icon is shown; the reported resource id is not
                // used.
                row.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_movie_white));
            }
        });
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof Action) {
            // The action's long id is narrowed to int for the presenter.
            presenter.onOptionSelected((int) ((Action) item).getId());
            return;
        }

        if (item instanceof DetailCardView) {
            // Relies on the row holder being a ListRowPresenter.ViewHolder whenever the clicked item
            // is a DetailCardView.
            int detailId = ((ListRowPresenter.ViewHolder)rowViewHolder).getSelectedPosition();
            // Character cards start a title search. Any other card opens the player menu with its
            // position in the row.
            if (itemViewHolder.view instanceof CharacterCardView) {
                presenter.searchByTitle((DetailCardView) item);
                return;
            }
            presenter.showPlayerMenu(itemViewHolder, item, detailId);
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled. The "entidad" extra is restored first,
        // and an optional "play_list" list follows; failures while reading that list are caught,
        // so the first restore still stands.
        if (requestCode == 1) {
            if(resultCode == Activity.RESULT_OK){
                presenter.restorePosition(data.getStringExtra("entidad"));

                try {
                    if (data.hasExtra("play_list")) {
                        presenter.restorePositions((ArrayList) data.getSerializableExtra("play_list"));
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageLoader.clearBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because onActivityCreated has already loaded the background;
        // later resumes load it again.
        if (resumed) loadBackground();
        resumed = true;
    }

    @Override
    public void launchForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public ArrayObjectAdapter getRowsAdapter() {
        return rowsAdapter;
    }

    @Override
    public DetailsOverviewRow getDetailsRow() {
        // The cast relies on the overview row being at index 0.
        return (DetailsOverviewRow) rowsAdapter.get(0);
    }

    @Override
    public void onReady() {
        // The overview adapter is attached to the presenter once it reports that it is ready.
        presenter.attachDetailView(detailsPresenter);
    }

    @Override
    public Context getViewContext() {
        return null;
    }
}
