/*
 * Presents a DetailsOverviewRow as a full-width details frame that holds a description view and a
 * horizontal grid of actions, with a logo view appended to the row's root. createRowViewHolder
 * inflates the layout and builds a ViewHolder whose constructor creates the description and logo
 * sub-views, then attaches an ActionsItemBridgeAdapter and applies defaultState. Binding passes
 * the row to the logo presenter and the row's item to the description presenter, then registers a
 * row listener. That listener rebinds the actions at once and posts logo rebinds on a handler
 * shared by every holder. A per-holder integer state (0, 2 or other) and alignmentMode drive the
 * margins that updateLayout and updateLayoutMargins set whenever setDetailsState changes the
 * state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.DetailsOverviewLogoPresenter;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnActionClickedListener;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row presenter for a {@link DetailsOverviewRow} that shows a description and a row of actions.
 */
public class DetailsOverviewPresenter extends RowPresenter {
    /**
     * Creates the view placed inside descriptionContainer, and is bound with the row's item rather
     * than with the row itself.
     */
    public final Presenter descriptionPresenter;
    /**
     * Creates the logo view appended to rootView and is bound with the whole row. In updateLayout
     * it also decides whether the logo width counts toward where the content starts.
     */
    public final DetailsOverviewLogoPresenter logoPresenter;

    /**
     * The value 1 aligns the content and logo to lb_details_v2_left; any other value uses
     * lb_details_v2_logo_margin_start.
     */
    public int alignmentMode;
    /**
     * Given to each new holder in createRowViewHolder. Holders start at 0, so the default of 0
     * triggers no layout pass there.
     */
    public int defaultState = 0;

    /**
     * Notified only from bindDetails, after the layout has been applied.
     */
    public SelectionListener listener;
    /**
     * When true, onRowViewActivated makes the row INVISIBLE while it is not activated, so it still
     * keeps its layout space.
     */
    public boolean useVisibility;
    /**
     * Read when an action binds and again when it is clicked; see ActionsItemBridgeAdapter.onBind.
     */
    public OnActionClickedListener actionListener;


    /**
     * Shared by every holder of every instance. The no-argument Handler takes the Looper of the
     * thread that runs this static initializer and throws if that thread has none, so the class
     * must first load on a looper thread such as the main thread.
     */
    public static final Handler handler;

    static {
        new Rect();
        handler = new Handler();
    }

    /**
     * The colour fields are applied only in createRowViewHolder, and only when the matching use
     * flag is set, so a change reaches only holders created after it.
     */
    public int backgroundColor = 0;
    public int actionsBackgroundColor = 0;
    public boolean useBackgroundColor = false;
    public boolean useActionsBackgroundColor = false;


    /**
     * Non-static, so every holder can reach this presenter's logoPresenter, actionListener and the
     * shared handler.
     */
    public class ViewHolder extends RowPresenter.ViewHolder {

        public final ViewGroup rootView;
        public final ViewGroup descriptionContainer;
        public final FrameLayout detailsFrame;
        public final HorizontalGridView actionsGrid;
        public final Presenter.ViewHolder descriptionViewHolder;
        /**
         * Null while the constructor runs. createRowViewHolder assigns it right after
         * construction, and setActions must not be called before that.
         */
        public ItemBridgeAdapter actionsAdapter;

        public final DetailsOverviewLogoPresenter.ViewHolder logoViewHolder;

        /**
         * Change it through setDetailsState, which also refreshes the margins; a direct write
         * leaves the layout stale.
         */
        public int state = 0;

        /**
         * Item count taken at the last setActions call; updateEdgeViews uses it to find the last
         * action.
         */
        public int actionsCount;
        /**
         * One instance per holder, so unbindRow removes exactly the listener that bindRow added.
         */
        public final DetailsOverviewRow.Listener rowListener = createRowListener();
        /**
         * Posted after onImageDrawableChanged, and does nothing once the holder has no item.
         */
        public final Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {
                // If the holder was unbound before the post ran, getRow is null and the logo is
                // left unbound.
                final Row item = getRow();
                if (item == null) {
                    return;
                }
                logoPresenter.onBindViewHolder(logoViewHolder, item);
            }
        };

        /**
         * The actions grid is looked up inside detailsFrame and the other views in the whole row
         * view. The layout must contain all of these ids, or a cast or a call on null fails here.
         */
        public ViewHolder(View v, final Presenter descriptionPresenter,
                   DetailsOverviewLogoPresenter logoPresenter) {
            super(v);
            rootView = (ViewGroup) v.findViewById(LeanbackIds.details_root);
            detailsFrame = (FrameLayout) v.findViewById(LeanbackIds.details_frame);
            descriptionContainer = (ViewGroup) v.findViewById(
                    LeanbackIds.details_overview_description);
            actionsGrid = (HorizontalGridView) detailsFrame
                    .findViewById(LeanbackIds.details_overview_actions);
            actionsGrid.setHasOverlappingRendering(false);

            actionsGrid.setOnScrollListener(scrollListener);
            actionsGrid.setAdapter(actionsAdapter);
            actionsGrid.setOnChildSelectedListener(childSelectedListener);

            // One fade length, read once from resources, is used for both edges.
            final int length = v.getResources()
                    .getDimensionPixelSize(DimenResources.lb_details_overview_actions_fade_size);
            actionsGrid.setFadingRightEdgeLength(length);
            actionsGrid.setFadingLeftEdgeLength(length);

            descriptionViewHolder = descriptionPresenter.onCreateViewHolder(
                    descriptionContainer);
            descriptionContainer.addView(descriptionViewHolder.view);

            // The logo view is added as the last child of rootView, so by default it draws above
            // the earlier children.
            logoViewHolder = (DetailsOverviewLogoPresenter.ViewHolder)
                    logoPresenter.onCreateViewHolder((ViewGroup) rootView);
            rootView.addView(logoViewHolder.view);
        }

        /**
         * Wraps the row's adapter in this holder's bridge adapter and sets it on the grid again so
         * the grid reloads. actionsCount is read from the bridge adapter after the swap.
         */
        public void setActions(ObjectAdapter adapter) {
            actionsAdapter.setAdapter(adapter);
            actionsGrid.setAdapter(actionsAdapter);
            actionsCount = actionsAdapter.getItemCount();
        }

        public final OnChildSelectedListener childSelectedListener
                = new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position,
                                    long id) {
                dispatchSelection(view);
            }
        };

        /**
         * Uses the given child, or, when view is null, the grid's selected position. When no
         * holder is found, the selection listener still fires, with a null item and holder.
         * Nothing is reported while the row is detached.
         */
        public void dispatchSelection(View view) {
            if (!isAttached()) {
                return;
            }
            final ItemBridgeAdapter.ViewHolder holder = (ItemBridgeAdapter.ViewHolder)
                    (view != null ? actionsGrid.getChildViewHolder(view)
                            : actionsGrid.findViewHolderForPosition(actionsGrid.getSelectedPosition()));

            if (holder == null) {
                if (getOnItemViewSelectedListener() != null) {
                    getOnItemViewSelectedListener().onItemSelected(null, null, this, getRow());
                }
            } else if (getOnItemViewSelectedListener() != null) {
                getOnItemViewSelectedListener().onItemSelected(
                        holder.getViewHolder(), holder.getItem(), this, getRow());
            }
        }


        // Reads the bounds of the last and first action views; the values are not used.
        public void updateEdgeViews(boolean allowDelay) {
            RecyclerView.ViewHolder last = actionsGrid.findViewHolderForPosition(actionsCount - 1);
            if (last != null) {
                last.itemView.getRight();
                actionsGrid.getWidth();
            }
            RecyclerView.ViewHolder first = actionsGrid.findViewHolderForPosition(0);
            if (first != null) {
                first.itemView.getLeft();
            }
        }

        public final RecyclerView.OnScrollListener scrollListener
                = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateEdgeViews(true);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
            }
        };
        /**
         * A single listener shared by every action item view of this holder.
         * ActionsItemBridgeAdapter adds and removes it as items attach and detach.
         */
        public final View.OnLayoutChangeListener layoutListener
                = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateEdgeViews(false);
            }
        };


        /**
         * onActionsAdapterChanged rebinds the actions at once. onImageDrawableChanged drops any
         * pending update before posting, so several updates in one loop pass bind the logo only
         * once.
         */
        public class RowListener extends DetailsOverviewRow.Listener {
            @Override
            public void onActionsAdapterChanged(DetailsOverviewRow row) {
                setActions(row.getActionsAdapter());
            }

            @Override
            public void onImageDrawableChanged(DetailsOverviewRow row) {
                handler.removeCallbacks(updateRunnable);
                handler.post(updateRunnable);
            }
        }

        /**
         * Called from a field initializer, so an override runs before the constructor has set any
         * of the view fields.
         */
        public DetailsOverviewRow.Listener createRowListener() {
            return new RowListener();
        }
        public final ViewGroup getActionsGroup() {
            return actionsGrid;
        }

        public final ViewGroup getDescriptionGroup() {
            return descriptionContainer;
        }

        public final DetailsOverviewLogoPresenter.ViewHolder getLogoViewHolder() {
            return logoViewHolder;
        }

        public final ViewGroup getDetailsFrame() {
            return detailsFrame;
        }

        public final int getState() {
            return state;
        }

        /**
         * The item must be a DetailsOverviewRow. unbindRow, called on unbind, removes the listener
         * added here.
         */
        public void bindRow() {
            final DetailsOverviewRow overviewRow = (DetailsOverviewRow) getRow();
            setActions(overviewRow.getActionsAdapter());
            overviewRow.addListener(rowListener);
        }

        public void unbindRow() {
            final DetailsOverviewRow overviewRow = (DetailsOverviewRow) getRow();
            overviewRow.removeListener(rowListener);
            // Drops a pending update so it cannot run for this holder after unbind.
            handler.removeCallbacks(updateRunnable);
        }


    }

    /**
     * One per row holder, created in createRowViewHolder. In onBind the parameter named holder is
     * the action's holder and shadows the field, which is why the row holder is reached as
     * ActionsItemBridgeAdapter.this.holder.
     */
    public class ActionsItemBridgeAdapter extends ItemBridgeAdapter {
        public DetailsOverviewPresenter.ViewHolder holder;

        public ActionsItemBridgeAdapter(DetailsOverviewPresenter.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onBind(final ItemBridgeAdapter.ViewHolder holder) {
            // A click listener is installed only if one of the two listeners is set when the
            // action binds. Setting one later needs the actions to bind again.
            if (this.holder.getOnItemViewClickedListener() != null || actionListener != null) {
                holder.getPresenter().setOnClickListener(holder.getViewHolder(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both listeners are read again at click time, so clearing one
                                // after binding stops its call.
                                if (ActionsItemBridgeAdapter.this.holder.getOnItemViewClickedListener() != null) {
                                    ActionsItemBridgeAdapter.this.holder.getOnItemViewClickedListener()
                                            .onItemClicked(holder.getViewHolder(),
                                                    holder.getItem(),
                                                    ActionsItemBridgeAdapter.this.holder,
                                                    ActionsItemBridgeAdapter.this.holder.getRow());
                                }
                                if (actionListener != null) {
                                    // When actionListener is set, every action item must be an
                                    // Action or this cast throws.
                                    actionListener.onActionClicked((Action) holder.getItem());
                                }
                            }
                        });
            }
        }

        @Override
        public void onUnbind(ItemBridgeAdapter.ViewHolder actionViewHolder) {
            // Clears the click listener under the same test as onBind, so the action view keeps no
            // listener from an earlier bind.
            if (holder.getOnItemViewClickedListener() != null || actionListener != null) {
                actionViewHolder.getPresenter().setOnClickListener(actionViewHolder.getViewHolder(),
                        null);
            }
        }

        @Override
        public void onAttachedToWindow(ItemBridgeAdapter.ViewHolder actionViewHolder) {
            // Removing first keeps the listener from being registered twice when the same view
            // attaches again.
            actionViewHolder.itemView.removeOnLayoutChangeListener(holder.layoutListener);
            actionViewHolder.itemView.addOnLayoutChangeListener(holder.layoutListener);
        }

        @Override
        public void onDetachedFromWindow(ItemBridgeAdapter.ViewHolder actionViewHolder) {
            actionViewHolder.itemView.removeOnLayoutChangeListener(holder.layoutListener);
            // Rereads the edge action views once this one has left the grid.
            holder.updateEdgeViews(false);
        }
    }

    /**
     * Callback for bindDetails, which hands it the holder after its layout has been applied.
     */
    public static abstract class SelectionListener {
        public abstract void onRowSelected(ViewHolder vh);
    }

    @Override
    public boolean isRowSelectable() {
        return true;
    }

    @Override
    public void updateForegroundColor(RowPresenter.ViewHolder vh) {
        super.updateForegroundColor(vh);
        if (isUsingDefaultSelectEffect()) {
            ViewHolder ovh = (ViewHolder) vh;
            int color = ovh.colorDimmer.getPaint().getColor();
            ((ColorDrawable) ovh.detailsFrame.getForeground().mutate()).setColor(color);
        }
    }


    /**
     * Creates a presenter that uses a default {@link DetailsOverviewLogoPresenter} for the logo.
     */
    public DetailsOverviewPresenter(Presenter presenter) {
        // Delegates to the two-argument constructor with a new default logo presenter.
        this(presenter, new DetailsOverviewLogoPresenter());
    }

    /**
     * Creates a presenter with the given description and logo presenters.
     */
    public DetailsOverviewPresenter(Presenter detailsPresenter, DetailsOverviewLogoPresenter logoPresenter) {
        // The select effect is off from here on, so createRowViewHolder clears the frame
        // foreground unless the effect is enabled before holders are made.
        setOnItemViewSelectedListener(null);
        setSelectEffectEnabled(false);
        descriptionPresenter = detailsPresenter;
        this.logoPresenter = logoPresenter;
    }

    public final void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the current state as the old one, with animate true, so updateLayout always runs and
     * the margins are set even when the state has not changed.
     */
    public final void bindDetails(ViewHolder holder) {
        updateLayout(holder, holder.getState(), true);
        updateLayoutMargins(holder, holder.getState(), true);
        if (listener != null) {
            listener.onRowSelected(holder);
        }
    }

    /**
     * Called with animate false, so updateLayout acts only when the state crosses into or out of
     * 2. The logo margins are always recomputed.
     */
    public void refreshDetails(ViewHolder holder, int oldState) {
        updateLayout(holder, oldState, false);
        updateLayoutMargins(holder, oldState, false);
    }

    /**
     * The result depends only on alignmentMode, the holder's current state and the logo's layout
     * width and height.
     */
    public void updateLayoutMargins(ViewHolder holder, int oldState,
                                       boolean animate) {
        final View logoView = holder.getLogoViewHolder().view;
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                logoView.getLayoutParams();

        // In alignmentMode 1 the start is lb_details_v2_left minus the logo view's width, e.g.
        // 200 − 120 = 80 px. The width must be in pixels, since MATCH_PARENT (−1) or WRAP_CONTENT
        // (−2) would only shift the margin by 1 or 2.
        final int start;
        if (alignmentMode != 1) {
            start = logoView.getResources().getDimensionPixelSize(
                    DimenResources.lb_details_v2_logo_margin_start);
        } else {
            start = logoView.getResources().getDimensionPixelSize(
                    DimenResources.lb_details_v2_left) - params.width;
        }

        final int offset;
        // State 0 places the logo below the blank area, the actions height and the description
        // margin. State 2 puts them at the top. Any other state centres them on the blank area's
        // bottom edge, e.g. 100 − 40 / 2 = 80 px.
        switch (holder.getState()) {
            case 0:
                offset = logoView.getResources().getDimensionPixelSize(DimenResources.lb_details_v2_blank_height)
                        + logoView.getResources().getDimensionPixelSize(DimenResources.lb_details_v2_actions_height)
                        + logoView.getResources().getDimensionPixelSize(DimenResources.lb_details_v2_description_margin_top);
                break;
            case 2:
                offset = 0;
                break;
            default:
                offset = logoView.getResources()
                        .getDimensionPixelSize(DimenResources.lb_details_v2_blank_height) - (params.height / 2);
                break;
        }
        params.setMarginStart(start);
        params.topMargin = offset;
        logoView.setLayoutParams(params);
    }

    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutResourceId(),
                parent, false);
        final ViewHolder vh = new ViewHolder(v, descriptionPresenter, logoPresenter);
        logoPresenter.setContext(vh.logoViewHolder, vh, this);

        setDetailsState(vh, defaultState);
        vh.actionsAdapter = new ActionsItemBridgeAdapter(vh);

        final View view = vh.detailsFrame;
        if (useBackgroundColor) {
            view.setBackgroundColor(backgroundColor);
        }
        if (useActionsBackgroundColor) {
            view.findViewById(LeanbackIds.details_overview_actions_background)
                    .setBackgroundColor(actionsBackgroundColor);
        }
        ViewUtils.setTransitionGroup(view, true);
        if (!isUsingDefaultSelectEffect()) {
            vh.detailsFrame.setForeground(null);
        }
        // Forwards keys the actions grid does not handle to the row's key listener
        vh.actionsGrid.setOnUnhandledKeyListener(new BaseGridView.OnUnhandledKeyListener() {
            @Override
            public boolean onUnhandledKey(KeyEvent event) {
                // Returns false when the row has no key listener, which leaves the key unhandled.
                return vh.getOnKeyListener() != null
                        && vh.getOnKeyListener().onKey(vh.view, event.getKeyCode(), event);
            }
        });

        return vh;
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        // super runs first, so getRow already returns this row when bindRow reads it.
        super.onBindRowViewHolder(holder, item);
        final DetailsOverviewRow row = (DetailsOverviewRow) item;
        final ViewHolder vh = (ViewHolder) holder;

        logoPresenter.onBindViewHolder(vh.logoViewHolder, row);
        descriptionPresenter.onBindViewHolder(vh.descriptionViewHolder,
                row.getItem());

        vh.bindRow();
    }

    @Override
    public void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        // The row listener is removed here, before super clears the item, not on detach.
        final ViewHolder vh = (ViewHolder) holder;
        vh.unbindRow();
        // The sub-presenters are unbound after super, in the reverse of the bind order.
        super.onUnbindRowViewHolder(holder);
        descriptionPresenter.onUnbindViewHolder(vh.descriptionViewHolder);
        logoPresenter.onUnbindViewHolder(vh.logoViewHolder);
    }

    @Override
    public void onRowViewAttachedToWindow(RowPresenter.ViewHolder holder) {
        // super runs first on attach and last on detach, so the sub-views attach within the row's
        // attach and detach within its detach.
        super.onRowViewAttachedToWindow(holder);
        final ViewHolder vh = (ViewHolder) holder;
        descriptionPresenter.onViewAttachedToWindow(vh.descriptionViewHolder);
        logoPresenter.onViewAttachedToWindow(vh.logoViewHolder);
    }

    @Override
    public void onRowViewDetachedFromWindow(RowPresenter.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        // The row listener stays registered until unbind, so a reattached row still follows it.
        // super runs last.
        descriptionPresenter.onViewDetachedFromWindow(vh.descriptionViewHolder);
        logoPresenter.onViewDetachedFromWindow(vh.logoViewHolder);
        super.onRowViewDetachedFromWindow(holder);
    }

    @Override
    public void onRowViewActivated(RowPresenter.ViewHolder holder, boolean activated) {
        super.onRowViewActivated(holder, activated);
        if (useVisibility) {
            holder.view.setVisibility(activated ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public final boolean isSelectableCandidate() {
        return false;
    }

    public final void setUseVisibility(boolean useVisibility) {
        this.useVisibility = useVisibility;
    }

    /**
     * Override this to inflate another layout. That layout must contain the ids the ViewHolder
     * constructor looks up, with details_overview_actions inside details_frame.
     */
    public int getLayoutResourceId() {
        return LayoutIds.lb_fullwidth_details_overview;
    }

    /**
     * Does nothing unless animate is set or the state crosses into or out of 2. Take mode 0,
     * logo width 120 and logo margin 24. When not full, the description and actions start at
     * 144 px with no frame side margins. When full, they start at 120 px and the frame gets 24 px
     * margins.
     */
    public void updateLayout(ViewHolder vh, int oldState, boolean animate) {
        final boolean wasFull = oldState == 2;
        final boolean isFull = vh.getState() == 2;
        if (wasFull != isFull || animate) {
            Resources res = vh.view.getResources();

            int alignedWith;
            // alignedWith starts from the logo view's width only when that view shows for this
            // row.
            if (logoPresenter.isBoundToImage(vh.getLogoViewHolder(), (DetailsOverviewRow) vh.getRow())) {
                alignedWith = vh.getLogoViewHolder().view
                        .getLayoutParams().width;
            } else {
                alignedWith = 0;
            }

            int frameLeftRightPadding;
            // Example for mode 1 with the logo bound, lb_details_v2_left 200 and a logo width of
            // 120. When full, the frame side margins are 80 and the content starts at 120, so the
            // content lines up 200 from the edge. When not full, the content starts at 200 and the
            // frame has no side margins.
            if (alignmentMode != 1) {
                frameLeftRightPadding = res.getDimensionPixelSize(DimenResources.lb_details_v2_logo_margin_start);
                if (!isFull) {
                    alignedWith += frameLeftRightPadding;
                    frameLeftRightPadding = 0;
                }
            } else if (isFull) {
                frameLeftRightPadding = res.getDimensionPixelSize(DimenResources.lb_details_v2_left) - alignedWith;
            } else {
                alignedWith = res.getDimensionPixelSize(DimenResources.lb_details_v2_left);
                frameLeftRightPadding = 0;
            }

            final ViewGroup.MarginLayoutParams frameLayoutParams =
                    (ViewGroup.MarginLayoutParams) vh.getDetailsFrame().getLayoutParams();
            // When full, the blank band above the frame and the actions row both collapse to a
            // height of 0.
            frameLayoutParams.topMargin = isFull ? 0 :
                    res.getDimensionPixelSize(DimenResources.lb_details_v2_blank_height);
            frameLayoutParams.rightMargin = frameLeftRightPadding;
            frameLayoutParams.leftMargin = frameLeftRightPadding;
            vh.getDetailsFrame().setLayoutParams(frameLayoutParams);

            View viewDescr = vh.getDescriptionGroup();

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewDescr.getLayoutParams();
            params.setMarginStart(alignedWith);
            viewDescr.setLayoutParams(params);
            viewDescr = vh.getActionsGroup();
            params = (ViewGroup.MarginLayoutParams) viewDescr.getLayoutParams();

            params.setMarginStart(alignedWith);
            params.height = isFull ? 0 :
                    res.getDimensionPixelSize(DimenResources.lb_details_v2_actions_height);
            viewDescr.setLayoutParams(params);
        }
    }



    /**
     * Does nothing if the state is unchanged. The new state is stored before the refresh because
     * updateLayout and updateLayoutMargins read it from the holder as the current state.
     */
    public final void setDetailsState(ViewHolder vh, int state) {
        if (vh.getState() != state) {
            int oldState = vh.getState();
            vh.state = state;
            refreshDetails(vh, oldState);
        }
    }

}
