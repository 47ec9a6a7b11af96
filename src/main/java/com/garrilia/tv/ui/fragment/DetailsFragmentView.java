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

import unnamed.RowPresenter;
import unnamed.ContentRow;
import unnamed.ListPresenter;
import unnamed.OverviewPresenter;
import unnamed.TransitionHelper;
import unnamed.DetailPresenter;
import unnamed.ImageFetcher;
import unnamed.BackgroundLoader;
import unnamed.ItemClickListener;
import unnamed.DetailAction;
import unnamed.ItemSelectListener;
import unnamed.GuidedAction;
import unnamed.TitleCardView;
import unnamed.RowListPresenter;
import unnamed.ItemAdapter;
import unnamed.DetailView;
import unnamed.ItemPresenter;
import unnamed.BaseDetailsFragment;
import unnamed.BaseItemSelectListener;
import unnamed.DescriptionPresenter;
import unnamed.BaseItemClickListener;
import unnamed.RowPresenterSelector;
import unnamed.DrawableUtil;
import unnamed.RowItem;
import unnamed.OverviewRow;

public class DetailsFragmentView extends BaseDetailsFragment implements DetailView, ItemClickListener, ItemSelectListener, DescriptionPresenter.Listener {

    public BackgroundLoader imageLoader = null;

    public ItemAdapter rowsAdapter;

    public DetailPresenter presenter;

    public DescriptionPresenter detailsPresenter;

    public boolean resumed = false;

    /**
     * Needs both presenter and imageLoader set, so it can only run after onCreate and after
     * onActivityCreated.
     */
    public final void loadBackground() {
        imageLoader.load(presenter.getDetail().getBackgroundUrl());
    }

    /**
     * A trailer-only item gets just the trailer action; otherwise play comes first, followed by
     * optional trailer and favorite actions, then quality, audio and subtitle.
     */
    public ItemAdapter buildActions() {
        ItemAdapter adapter = new ItemAdapter();

        if (presenter.isTrailerOnly()) {
            adapter.add(new GuidedAction(DetailAction.TRAILER.GetID(), getResources().getString(R.string.watch_trailer)));
            return adapter;
        }

        adapter.add(new GuidedAction(DetailAction.PLAY.GetID(),presenter.getOptions().getPlayLabel()));

        if (presenter.getOptions().hasTrailer()) {
            adapter.add(new GuidedAction(DetailAction.TRAILER.GetID(), getResources().getString(R.string.watch_trailer)));
        }

        if (presenter.getOptions().canFavorite()) {
            // The label reflects the current favorite state, offering removal when the item is
            // already a favorite.
            adapter.add(new GuidedAction(DetailAction.FAVORITE.GetID(), getString(presenter.getDetail().isFavorite() ? R.string.favorite_remove : R.string.favorite_add)));
        }

        adapter.add(new GuidedAction(DetailAction.QUALITY.GetID(), getResources().getString(R.string.quality)));
        adapter.add(new GuidedAction(DetailAction.AUDIO.GetID(), getResources().getString(R.string.audio)));
        adapter.add(new GuidedAction(DetailAction.SUBTILE.GetID(), getResources().getString(R.string.subtitle)));
        return adapter;
    }

    @Override
    public Intent getLaunchIntent() {
        return getActivity().getIntent();
    }

    public void registerListeners() {
        setClickListener((BaseItemClickListener)this);
        setSelectListener((BaseItemSelectListener)this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageLoader = new BackgroundLoader(getActivity());
        loadBackground();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRows();
        registerListeners();
    }

    /**
     * Resets the global favorite-change flag so the browse screen only reacts to changes made from
     * this detail view onward.
     */
    public void setupRows() {
        MainApplication.setFavoriteChanged(false);
        detailsPresenter = new DescriptionPresenter(getActivity(), this);
        presenter = new DetailPresenter(getActivity());
        presenter.attachView(this);

        detailsPresenter.setContent(presenter.getContent());
        presenter.setDescriptionPresenter(detailsPresenter);

        OverviewPresenter presenterSelector = new OverviewPresenter(detailsPresenter) {
            @Override
            public RowPresenter.Holder onCreateHolder(ViewGroup parent) {
                RowPresenter.Holder vh = super.onCreateHolder(parent);
                vh.view.findViewById(R.id.details_overview_actions_background)
                        .setBackgroundColor(DrawableUtil.getColor(DetailsFragmentView.this.getActivity(),R.color.detail_view_actionbar_background));
                vh.view.findViewById(R.id.details_frame).
                        setBackgroundColor(DrawableUtil.getColor(DetailsFragmentView.this.getActivity(),R.color.detail_view_background));
                return vh;
            }
        };

        TransitionHelper logoPresenter = new TransitionHelper();
        logoPresenter.prepare(getActivity(), "t_for_transition");

        presenterSelector.setTransitionHelper(logoPresenter);
        presenterSelector.setTransitionEnabled(false);
        prepareTransition();

        ListPresenter actionsPresenter = new RowListPresenter();
        actionsPresenter.setShadowEnabled(false);

        RowPresenterSelector rowPresenterSelector = new RowPresenterSelector();
        rowPresenterSelector.addPresenter(OverviewRow.class, presenterSelector);
        rowPresenterSelector.addPresenter(ContentRow.class, actionsPresenter);

        // Registered for the same ContentRow class as actionsPresenter, so the selector ends up
        // with whichever registration it keeps.
        ListPresenter actionsPresenter1 = new RowListPresenter() ;
        actionsPresenter1.setShadowEnabled(false);
        rowPresenterSelector.addPresenter(ContentRow.class, actionsPresenter1);

        rowsAdapter = new ItemAdapter(rowPresenterSelector);

        OverviewRow detailsRow = new OverviewRow(presenter.getDetail());
        detailsRow.setImage(DrawableUtil.getDrawable(getActivity(),R.mipmap.ic_movie_white));
        // A placeholder image is set first and replaced when the poster loads; on failure the
        // placeholder is set again.
        loadPoster(detailsRow);

        detailsRow.setActions(buildActions());
        rowsAdapter.add(detailsRow);
        presenter.loadDetail();
        presenter.loadRelated();

        setAdapter(rowsAdapter);

        if (presenter.isTrailerOnly()) {
            // In trailer-only mode the selection moves to position 1, the row after the overview.
            setSelectedPosition(1, true);
        }

        // The transition and view update are delayed by 500 ms, after the adapter has been set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startTransition();
                presenter.updateDetailView();
            }
        }, 500);
    }

    public void loadPoster(final OverviewRow row) {
        ImageFetcher.load(getActivity(), presenter.getDetail().getImageUrl(), new ImageFetcher.Callback() {
            @Override
            public void onLoaded(Drawable drawable) {
                row.setImage(drawable);
            }

            @Override
            public void onError(int resId) {
                row.setImage(DrawableUtil.getDrawable(getActivity(), R.mipmap.ic_movie_white));
            }
        });
    }

    @Override
    public void onItemClicked(ItemPresenter.Holder itemViewHolder, Object item, RowPresenter.Holder rowViewHolder, RowItem row) {
        if (item instanceof GuidedAction) {
            presenter.onOptionSelected((int) ((GuidedAction) item).getId());
            return;
        }

        if (item instanceof DetailCardView) {
            // Relies on the row holder being a ListPresenter.ListHolder whenever the clicked item
            // is a DetailCardView.
            int detailId = ((ListPresenter.ListHolder)rowViewHolder).getSelectedPosition();
            // Title cards start a search by title instead of opening the player menu.
            if (itemViewHolder.view instanceof TitleCardView) {
                presenter.searchByTitle((DetailCardView) item);
                return;
            }
            presenter.showPlayerMenu(itemViewHolder, item, detailId);
        }
    }

    @Override
    public void onItemPreview(ItemPresenter.Holder itemViewHolder, Object item, RowPresenter.Holder rowViewHolder, RowItem row) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with RESULT_OK restores playback positions; the play_list extra is
        // optional and a bad cast there is swallowed.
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
        imageLoader.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because onActivityCreated has already loaded the background.
        if (resumed) loadBackground();
        resumed = true;
    }

    @Override
    public void launchForResult(Intent intent, int options) {
        startActivityForResult(intent, options);
    }

    @Override
    public ItemAdapter getRowsAdapter() {
        return rowsAdapter;
    }

    @Override
    public OverviewRow getDetailsRow() {
        // Relies on the overview row always being at index 0, where setupRows adds it first.
        return (OverviewRow) rowsAdapter.get(0);
    }

    @Override
    public void bindActions() {
        presenter.bindDescription(detailsPresenter);
    }

    @Override
    public Context getViewContext() {
        return null;
    }
}
