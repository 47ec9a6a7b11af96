package unnamed;

import android.graphics.Rect;

/**
 * Supplies the bounds rectangle for a given child object.
 */
public abstract class RectProvider {

    public abstract Rect getBounds(Object child);
}
