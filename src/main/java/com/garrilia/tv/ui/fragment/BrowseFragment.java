/*
 * Shows rows of media cards for a single content type, read from the launching intent's
 * "OPTION_ID" extra, behind a leading options row. onActivityCreated builds that options row, and
 * connect then creates a BrowsePresenter. The presenter delivers the finished rows once through
 * onRowsReady. Focus stores pendingItem, and a card click stores selectedHolder and selectedItem
 * and opens an ItemOptionsDialog; actionInProgress blocks further clicks until onResume or an
 * error clears it. Watched and favorite icons on the remembered card are refreshed from
 * HistoryStore through applyViewState and applyCardState, while favorite toggles go through
 * onFavoriteChanged and loadCardDetails, which save the choice and show a toast.
 */
package com.garrilia.tv.ui.fragment;

import android.os.Bundle;

import com.garrilia.entity.DetailCardView;
import com.garrilia.entity.Documentary;
import com.garrilia.entity.Movie;
import com.garrilia.entity.Music;
import com.garrilia.entity.Serie;
import com.garrilia.entity.Sport;
import com.garrilia.entity.User;
import com.garrilia.tv.MainApplication;
import com.garrilia.tv.R;

import unnamed.UserMenu;
import unnamed.BrowseListener;
import androidx.leanback.widget.RowPresenter;
import unnamed.ErrorListener;
import unnamed.UserSession;
import androidx.leanback.widget.ListRow;
import unnamed.BrowsePresenter;
import unnamed.RowsListener;
import unnamed.BrowseHost;
import unnamed.MenuOption;
import unnamed.ImageCardView;
import unnamed.HistoryStore;
import unnamed.BaseBrowseFragment;
import unnamed.DetailCardPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import unnamed.ContentType;
import unnamed.ContentRowPresenter;
import unnamed.MessageDialog;
import unnamed.ItemOptionsDialog;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import unnamed.ApiClient;
import androidx.leanback.widget.HeaderItem;
import unnamed.SerieCatalog;
import unnamed.OptionCardPresenter;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Row;

public class BrowseFragment extends BaseBrowseFragment implements OnItemViewClickedListener, OnItemViewSelectedListener, BrowseListener, DetailCardPresenter.OnCardActionListener, ApiClient.Listener, ErrorListener, RowsListener {

    /**
     * Set by a card click; the next onStart calls the host's onReturn once and clears it.
     */
    public Boolean pendingStart = false;

    public ArrayObjectAdapter rowsAdapter;

    /**
     * Holder of the card whose watched and favorite icons applyViewState and resetViewState
     * update.
     */
    public Presenter.ViewHolder selectedHolder;

    /**
     * pendingItem follows focus on every selection. selectedItem is the item whose stored state is
     * shown: it is set by a click, copied from pendingItem on the menu key, or built by
     * loadCardDetails.
     */
    public Object pendingItem, selectedItem;

    public BrowsePresenter presenter;

    /**
     * True while an options dialog opened by a card click is pending; onResume and
     * showErrorMessage clear it.
     */
    public boolean actionInProgress;

    public HistoryStore cardRepository;

    /**
     * The base refresh and the hide are guarded separately, so a failure in the base refresh still
     * hides the progress bar; the hide runs on the UI thread through runOnUiThread.
     */
    @Override
    public void refreshBrowseView() {
        try {
            super.refreshBrowseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getProgressBarManager() != null) {
                        getProgressBarManager().hide();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no holder is remembered; the cast requires the remembered holder's view to
     * be an ImageCardView.
     */
    public final void applyViewState() {
        try {
            if (selectedHolder == null) {
                return;
            }
            ImageCardView cardView = (ImageCardView) selectedHolder.view;
            if (cardView == null) {
                return;
            }
            applyCardState(cardView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the watched check is cleared; the favorite icon is left as it is.
     */
    public final void resetViewState() {
        try {
            if (selectedHolder == null) {
                return;
            }
            ImageCardView cardView = (ImageCardView) selectedHolder.view;
            if (cardView == null) {
                return;
            }
            cardView.setCheckImageVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment is passed in as all three callback arguments. At this point rowsAdapter is the
     * adapter built in onActivityCreated, which holds the options row.
     */
    public final void createPresenter() {
        presenter = new BrowsePresenter(
                getActivity(),
                contentType,
                rowsAdapter,
                this,
                this,
                this);
    }

    @Override
    public void showUserMenu(User user) {
        // Errors reported by the menu, or thrown while building it, go to showErrorMessage;
        // choosing a user starts a UserSession for that user.
        try {
            UserMenu menu = new UserMenu(getActivity());
            menu.show(user, new UserMenu.Listener() {
                @Override
                public void onError(String message) {
                    showErrorMessage(message);
                }

                @Override
                public void onUserSelected(User current) {
                    UserSession.start(getActivity(), current);
                }
            });
        } catch (Exception e) {
            showErrorMessage(e.getMessage());
        }
    }

    /**
     * Casts selectedItem to the entity that matches contentType to get its id, so any other
     * content type leaves cardId empty. Shows are looked up with findShow and everything else with
     * findMovie. When no stored entry exists, both icons stay untouched.
     */
    public final void applyCardState(ImageCardView cardView) {

        if (selectedItem == null) {
            return;
        }

        try {
            String cardId = "";

            // Shows are looked up and handled apart from the other media
            boolean isShow = false;

            switch (contentType) {
                case MOVIE:
                    cardId = ((Movie) selectedItem).getId();
                    break;
                case SHOW:
                    isShow = true;
                    cardId = ((Serie) selectedItem).getId();
                    break;
                case DOCUMENT:
                    cardId = ((Documentary) selectedItem).getId();
                    break;
                case SPORT:
                    cardId = ((Sport) selectedItem).getId();
                    break;
                case MUSIC:
                    cardId = ((Music) selectedItem).getId();
                    break;
                default:
                    break;
            }

            DetailCardView card = !isShow ?
                    cardRepository.findMovie(cardId) :
                    cardRepository.findShow(cardId);
            if (card == null) {
                return;
            }

            // The watched check always follows the stored entry.
            cardView.setCheckImageVisible(card.isCvView());

            // For shows, only the watched check is updated.
            if (isShow) {
                return;
            }

            // The favorite icon changes only if the entry is a favorite or the app-wide flag
            // reports a change. For example, a non-favorite entry with the flag false keeps its
            // icon, but after a removal sets the flag, the icon is hidden and the flag is cleared.
            if (card.isCvFavorite() || MainApplication.isFavoriteChanged()) {
                cardView.setFavoriteVisible(card.isCvFavorite());
                MainApplication.setFavoriteChanged(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error) {
    }

    @Override
    public void onError(final Exception e) {
        showErrorMessage(e.getMessage());
    }

    @Override
    public void onErrorMessage(final String message) {
        showErrorMessage(message);
    }

    @Override
    public void onFavoriteChanged(final String id, Object item, final boolean isFavorite) {
        try {
            // The flag is set first so the applyViewState posted below also updates the icon when
            // the item is no longer a favorite.
            MainApplication.setFavoriteChanged(true);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The save runs before the refresh, because loadCardDetails sets the
                    // selectedItem that applyViewState reads.
                    loadCardDetails(id, isFavorite);
                    applyViewState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshRequested(final String movieId) {
        try {
            // Only clears the watched check of the remembered card, posted through the handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resetViewState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFailure(Throwable error) {
    }

    @Override
    public void onConnectionError(final String message) {
        showErrorMessage(message);
    }

    @Override
    public void onMenuKey(Presenter.ViewHolder holder, DetailCardView cardView) {
        // The holder is always remembered, but with no focused item the method returns before
        // syncing. Otherwise it promotes the focused item, syncs the card's id in the history
        // store, and then posts a refresh.
        selectedHolder = holder;
        if (pendingItem == null) {
            return;
        }
        selectedItem = pendingItem;
        cardRepository.sync(cardView.getCvId(), null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                applyViewState();
            }
        });
    }

    /**
     * Builds selectedItem from the previewed item, or from SerieCatalog for shows, then saves
     * the favorite choice against the stored history entry. The lookup always uses findMovie,
     * including for shows; when no entry exists nothing is saved.
     */
    public final void loadCardDetails(String cardId, boolean isFavorite) {
        try {
            // Every listed type replaces this default. For non-show types, pendingItem must be a
            // DetailCardView; otherwise the cast throws, the exception is caught, and nothing is
            // saved.
            DetailCardView entityCard = new DetailCardView();

            switch (contentType) {
                case MOVIE:
                    entityCard = (DetailCardView) pendingItem;
                    break;
                case SHOW:
                    entityCard = SerieCatalog.findSerieById(cardId);
                    break;
                case DOCUMENT:
                    entityCard = (DetailCardView) pendingItem;
                    break;
                case SPORT:
                    entityCard = (DetailCardView) pendingItem;
                    break;
                case MUSIC:
                    entityCard = (DetailCardView) pendingItem;
                    break;
                default:
                    break;
            }

            selectedItem = entityCard;
            entityCard = cardRepository.findMovie(cardId);

            if (entityCard == null) {
                return;
            }

            // The stored position and watched flag are written back unchanged, so only the
            // favorite value changes.
            cardRepository.save(
                    cardId,
                    ContentType.getMediaType(contentType),
                    entityCard.getCvPosition(),
                    entityCard.isCvView(),
                    isFavorite);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed outside the try, so the toast appears even when nothing was saved.
        showFavoriteToast(isFavorite);
    }

    public final void showFavoriteToast(boolean isFavorite) {
        try {
            MessageDialog dialog = MessageDialog.make(getActivity());
            dialog.setColor(R.color.dark_primary);
            // false selects the removal text and true selects the addition text.
            dialog.setMessage(getString(!isFavorite
                    ? R.string.favorite_was_removed
                    : R.string.favorite_was_added));
            dialog.show(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder holder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        pendingItem = item;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder holder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Ignores clicks while an earlier card click's dialog is still pending.
        if (actionInProgress) {
            return;
        }

        // Options cards map their id back to a ContentType; only SORT and FAVORITE do anything,
        // and they never set the busy flag.
        if (item instanceof MenuOption) {
            ContentType option = ContentType.FromValue(((MenuOption) item).getId());

            switch (option) {
                case SORT:
                    openOrder();
                    break;
                case FAVORITE:
                    openFavorites();
                    break;
                default:
                    break;
            }
            return;
        }

        // These flags are set before the dialog opens, so clicks stay blocked and the next onStart
        // notifies the host.
        actionInProgress = true;
        selectedHolder = holder;
        selectedItem = item;
        pendingStart = true;
        showLoading();

        ItemOptionsDialog dialog = new ItemOptionsDialog(getActivity(), contentType, this);
        dialog.setCancelable(false);
        dialog.show(holder, item, row.getHeaderItem().getId());
    }

    @Override
    public void onCardLongPress(Presenter.ViewHolder holder, Object item, boolean isFavorite, String favId) {
        selectedHolder = holder;
        ImageCardView cardView = (ImageCardView) holder.view;
        if (cardView == null) return;
        // The icon's current visibility is passed as the current favorite state, and holders
        // without a view are ignored.
        toggleFavorite(item, cardView.isFavoriteVisible(), favId);
    }

    public final void connect() {
        // If building the presenter throws, the connection failure text is shown and the view is
        // refreshed so the spinner is hidden.
        try {
            showLoading();
            createPresenter();
        } catch (Exception e) {
            showProgress(getActivity().getString(R.string.conect_server_failure));
            refreshBrowseView();
        }
    }

    @Override
    public void onRowsReady(ArrayObjectAdapter rowsAdapter, int maxSize) {
        // Only the first delivery is used; rowsLoaded stays true afterwards, so later calls do
        // nothing.
        if (rowsLoaded) return;
        this.rowsAdapter = rowsAdapter;
        setAdapter(rowsAdapter);
        setRowsVisible(true);
        refreshBrowseView();
        rowsLoaded = true;
    }

    public final void showLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getProgressBarManager().show();
            }
        });
    }

    public final void showErrorMessage(String message) {
        actionInProgress = false;
        // Clears the busy flag so clicks work again. Any message containing "Failed to connect" is
        // replaced with the localized text, and a null message passes through unchanged.
        if (message != null && message.contains("Failed to connect")) {
            message = getString(R.string.error_api_connect);
        }
        showProgress(message);
        refreshBrowseView();
    }

    @Override
    public void onDataChanged() {
        refreshBrowseView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
        hostActivity = getActivity();
        cardRepository = new HistoryStore(getActivity());
        // A missing extra gives 0, which FromValue maps like any other id.
        contentType = ContentType.FromValue(getActivity().getIntent().getIntExtra("OPTION_ID", 0));
        setupView();
        rowsAdapter = new ArrayObjectAdapter(new ContentRowPresenter());
        HeaderItem options = new HeaderItem(0, getString(R.string.preference));
        OptionCardPresenter optionPresenter = new OptionCardPresenter(this);
        ArrayObjectAdapter optionItems = new ArrayObjectAdapter(optionPresenter);

        optionItems.add(new MenuOption(ContentType.SORT.ordinal(),
                ContextCompat.getColor(getActivity(), R.color.primary),
                ContextCompat.getDrawable(getActivity(), R.drawable.ic_filter_list)));

        // In discover mode the favorites card is left out, so the options row holds one or two
        // cards.
        if (contentType != ContentType.DISCOVER) {
            optionItems.add(new MenuOption(ContentType.FAVORITE.ordinal(),
                    ContextCompat.getColor(getActivity(), R.color.primary),
                    ContextCompat.getDrawable(getActivity(), R.drawable.ic_favorite_noborder)));
        }

        rowsAdapter.add(new ListRow(options, optionItems));

        // Called last, because createPresenter reads contentType and rowsAdapter, which are both
        // set above.
        connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null here when createPresenter threw during connect.
        if (presenter != null) presenter.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables clicks after returning, then refreshes the icons of the remembered card.
        actionInProgress = false;
        updateState();
        applyViewState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The host activity must implement BrowseHost; it is notified only when this start follows
        // a card click.
        if (pendingStart) {
            ((BrowseHost) getActivity()).onReturn();
        }
        pendingStart = false;
    }
}
