package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;

/**
 * Chooses the layout-direction aware Gravity calls on API 17 and newer, and the older forms below
 * that.
 */
public final class GravityCompat {
    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Gravity.getAbsoluteGravity(gravity, layoutDirection);
        } else {
            // Below API 17 there is no RTL resolution, so only the relative flag bit is cleared
            // and start/end bits stay as they are.
            return gravity & ~Gravity.RELATIVE_LAYOUT_DIRECTION;
        }
    }

    /**
     * Apply a gravity constant to an object.
     *
     * @param gravity        The desired placement of the object, as defined by the
     *                       constants in {@link Gravity}.
     * @param w              The horizontal size of the object.
     * @param h              The vertical size of the object.
     * @param container      The frame of the containing space, in which the object
     *                       will be placed.  Should be large enough to contain the
     *                       width and height of the object.
     * @param outRect        Receives the computed frame of the object in its
     *                       container.
     * @param layoutDirection The layout direction.
     */
    public static void applyGravity(int gravity, int w, int h, Rect container,
                             Rect outRect, int layoutDirection) {
        if (Build.VERSION.SDK_INT >= 17) {
            Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
        } else {
            // The layout direction is ignored on older platforms.
            Gravity.apply(gravity, w, h, container, outRect);
        }
    }
}
