/*
 * Adds nested scroll start, progress, pre-scroll and acceptance hooks, most carrying an extra type
 * argument, to the AndroidX nested scrolling parent contract.
 */
package unnamed;

import androidx.core.view.NestedScrollingParent;

import android.view.View;

public interface NestedViewCallback extends NestedScrollingParent { public abstract void onScrollStarted(View target,int nestScrollAxes);
    public abstract void onScrolled(View target,int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,int type);
    /**
     * consumed is an output array the implementer fills with the dx and dy it used.
     */
    public abstract void onPreScroll(View target, int dx, int dy, int[] consumed,int type);
    public abstract void onNestedScrollAccepted(View child, View target, int nestedScrollAxes,int type);
    public abstract boolean onStartNestedScroll(View child, View target, int nestedScrollAxes,int type);
}
