/*
 * Implements the child side of nested scrolling for one view. startNestedScroll walks up the
 * view's ancestors until one accepts, and remembers that parent separately for touch and non-touch
 * scrolling. The dispatch methods then forward pre-scroll, scroll and fling events to the
 * remembered parent, and stopNestedScroll notifies that parent and forgets it. Every dispatch is
 * skipped while nested scrolling is disabled, and dispatches of a given type need a start of that
 * type first.
 */
package unnamed;

import androidx.core.view.ViewParentCompat;

import androidx.core.view.ViewCompat;

import android.view.View;
import android.view.ViewParent;

public class NestedScrollHelper {

    public final View view;
    public boolean enabled;
    public ViewParent parentForTouch;
    public ViewParent parentForNonTouch;
    /**
     * Scratch buffer reused by dispatchNestedPreScroll when the caller passes no consumed array,
     * so no new array is allocated on each call.
     */
    public int[] tempConsumed;

    public NestedScrollHelper(View view) {
        this.view = view;
    }

    // type 0 is touch scrolling, type 1 is non-touch scrolling
    public final ViewParent getParentFor(int type) {
        switch (type) {
            case ViewCompat.TYPE_TOUCH:
                return parentForTouch;
            case ViewCompat.TYPE_NON_TOUCH:
                return parentForNonTouch;
            // Any other type maps to no parent, so hasNestedScrollingParent reports false for it
            // and dispatches of that type return false.
            default:
                return null;
        }
    }

    public final void setParentFor(int type, ViewParent parent) {
        // Unknown types are silently ignored.
        switch (type) {
            case ViewCompat.TYPE_TOUCH:
                parentForTouch = parent;
                break;
            case ViewCompat.TYPE_NON_TOUCH:
                parentForNonTouch = parent;
                break;
        }
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        // Changing the flag while it is on first asks the view to stop its current nested scroll.
        if (this.enabled) ViewCompat.stopNestedScroll(view);
        this.enabled = enabled;
    }

    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (isNestedScrollingEnabled()) {
            // Flings are only forwarded to the touch-scroll parent.
            final ViewParent parent = getParentFor(ViewCompat.TYPE_TOUCH);
            if (parent != null) {
                return ViewParentCompat.onNestedPreFling(parent, view, velocityX, velocityY);
            }
        }
        return false;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY,
                                       boolean consumed) {
        if (isNestedScrollingEnabled()) {
            final ViewParent parent = getParentFor(ViewCompat.TYPE_TOUCH);
            if (parent != null) {
                return ViewParentCompat.onNestedFling(
                        parent, view, velocityX, velocityY, consumed);
            }
        }
        return false;
    }

    public boolean startNestedScroll(int axes, int type) {
        // A scroll of this type already in progress counts as started, so the ancestor search is
        // not repeated.
        if (hasNestedScrollingParent(type)) {
            return true;
        }
        if (isNestedScrollingEnabled()) {
            ViewParent p = view.getParent();
            View child = view;
            while (p != null) {
                // child is always the direct child of p on the path to view, so the parent learns
                // which of its own children holds the scrolling view.
                if (ViewParentCompat.onStartNestedScroll(p, child, view, axes, type)) {
                    setParentFor(type, p);
                    ViewParentCompat.onNestedScrollAccepted(p, child, view, axes, type);
                    return true;
                }
                // A parent that is not a View leaves child unchanged while the search continues
                // upward.
                if (p instanceof View) {
                    child = (View) p;
                }
                p = p.getParent();
            }
        }
        return false;
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow,
                ViewCompat.TYPE_TOUCH);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow, int type) {
        if (isNestedScrollingEnabled()) {
            final ViewParent parent = getParentFor(type);
            if (parent == null) {
                return false;
            }

            // When all four deltas are zero nothing is sent; offsetInWindow, if given, is zeroed
            // and false is returned.
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    // offsetInWindow ends up holding how far the view moved in the window while
                    // the parent scrolled. For example, a move from (100, 200) before to (100,
                    // 180) after gives (0, -20).
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                ViewParentCompat.onNestedScroll(parent, view, dxConsumed, dyConsumed,
                        dxUnconsumed, dyUnconsumed, type);

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // Returns true whenever a non-zero event was sent, whether or not the parent
                // moved.
                return true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow,
                                           int type) {
        if (isNestedScrollingEnabled()) {
            final ViewParent parent = getParentFor(type);
            if (parent == null) {
                return false;
            }

            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                if (consumed == null) {
                    if (tempConsumed == null) {
                        tempConsumed = new int[2];
                    }
                    consumed = tempConsumed;
                }
                // consumed is reset before the call so that it reports only what the parent took
                // from this dx and dy.
                consumed[0] = 0;
                consumed[1] = 0;
                ViewParentCompat.onNestedPreScroll(parent, view, dx, dy, consumed, type);

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // Returns true only if the parent consumed part of either axis. For example, dy 30
                // with the parent taking 12 gives consumed (0, 12) and true.
                return consumed[0] != 0 || consumed[1] != 0;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    public boolean isNestedScrollingEnabled() {
        return enabled;
    }

    public boolean hasNestedScrollingParent(int type) {
        return getParentFor(type) != null;
    }

    public void stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    public void stopNestedScroll(int type) {
        ViewParent parent = getParentFor(type);
        if (parent != null) {
            ViewParentCompat.onStopNestedScroll(parent, view, type);
            // Forgetting the parent means the next startNestedScroll of this type searches the
            // ancestors again.
            setParentFor(type, null);
        }
    }
}
