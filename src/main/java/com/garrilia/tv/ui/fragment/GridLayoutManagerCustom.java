/*
 * Extends GridLayoutManager so that D-pad focus the RecyclerView cannot place moves to a neighbour
 * by index. getDirectionDelta turns the key into an index step, isAtEdge stops moves across a row
 * or past either end, and getNextIndex combines the two. onInterceptFocusSearch also reports the
 * direction of each focus search to a listener held in a static field.
 */
package com.garrilia.tv.ui.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A  GridLayoutManager with an extra focus search fallback.
 */
public class GridLayoutManagerCustom extends GridLayoutManager {

    /**
     * Static, so the last listener set through any instance is shared by all of them.
     */
    public static OnFocusSearchListener focusSearchListener;

    public GridLayoutManagerCustom(Context context, int columns) {
        super(context, columns);
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler,
            RecyclerView.State state) {
        // The default result only decides whether to continue: when it is null, null is returned;
        // otherwise the neighbour is picked by index.
        View view = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
        if (view == null)
            return null;
        try {
            int focusedIndex = getPosition(focused);
            int nextFocusIndex = getNextIndex(focusedIndex, focusDirection);
            // May be null when the target position is not laid out; any exception keeps focus
            // where it is.
            return findViewByPosition(nextFocusIndex);
        } catch (Exception exc) {
            Log.e(GridLayoutManagerCustom.class.getName(), exc.getMessage(), exc);
            return focused;
        }
    }

    public void setFocusSearchListener(OnFocusSearchListener listener) {

        focusSearchListener = listener;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {

        if (focusSearchListener != null)
            focusSearchListener.onFocusSearch(direction);

        return super.onInterceptFocusSearch(focused, direction);
    }

    public final int getNextIndex(int position, int focusDirection) {
        int direction = getDirectionDelta(focusDirection);
        if (isAtEdge(position, direction))
            return position;
        else
            return position + direction;
    }

    /**
     * Single steps are tested against the column. With 4 columns, position 7 is in column 3, and a
     * step of +1 gives 4, so the move is blocked. Row-sized steps and a 0 step take the second
     * branch; a 0 step is never an edge.
     */
    public final boolean isAtEdge(final int position, final int direction) {
        int columns = getSpanCount();
        int directionAbsolute = Math.abs(direction);
        if (directionAbsolute == 1) {
            int newIndex = (position % columns) + direction;
            return newIndex < 0 || newIndex >= columns;
        } else {
            // A row-sized step is past the edge before the first or after the last item.
            int newIndex = position + direction;
            return newIndex < 0 || newIndex >= getItemCount();
        }
    }

    /**
     * Vertical grids step by 1 within a row and by the span count between rows; horizontal grids
     * swap these. Other directions, such as FOCUS_FORWARD, give 0, so focus stays put.
     */
    public final int getDirectionDelta(int focusDirection) {
        int columns = getSpanCount();
        int orientation = getOrientation();
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (focusDirection == View.FOCUS_LEFT) {
                return -1;
            } else if (focusDirection == View.FOCUS_UP) {
                return -columns;
            } else if (focusDirection == View.FOCUS_RIGHT) {
                return 1;
            } else if (focusDirection == View.FOCUS_DOWN) {
                return columns;
            }
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            if (focusDirection == View.FOCUS_LEFT) {
                return -columns;
            } else if (focusDirection == View.FOCUS_UP) {
                return -1;
            } else if (focusDirection == View.FOCUS_RIGHT) {
                return columns;
            } else if (focusDirection == View.FOCUS_DOWN) {
                return 1;
            }
        }
        return 0;
    }

    public interface OnFocusSearchListener {

        void onFocusSearch(int direction);
    }
}
