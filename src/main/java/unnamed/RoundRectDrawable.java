/*
 * A RoundedBitmapDrawable whose bitmap is placed by Gravity inside the bounds and whose outline
 * follows the drawn rounded rectangle.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.Gravity;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

public class RoundRectDrawable extends RoundedBitmapDrawable {
    public RoundRectDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public void applyGravity(int gravity, int width, int height, Rect inBounds, Rect outRect) {
        Gravity.apply(gravity, width, height, inBounds, outRect, 0);
    }

    @Override
    public void getOutline(Outline outline) {
        // Recomputes destRect for the current bounds and gravity first, so the outline matches
        // where the bitmap is drawn.
        updateDestRect();
        outline.setRoundRect(this.destRect, getCornerRadius());
    }
}
