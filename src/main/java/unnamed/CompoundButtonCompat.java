/*
 * Applies button tint and reads the button drawable of a CompoundButton at every API level. Tint
 * calls go to the platform from API 21, or to the TintableCompoundButton interface below that. The
 * drawable comes from the public getter from API 23; on older releases it is read from a private
 * field through reflection, with the lookup cached in static state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

public final class CompoundButtonCompat {
    /**
     * Cached reflective handle; it is null when the lookup failed or a read was refused.
     */
    public static Field sButtonDrawableField;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so the lookup is never
     * repeated.
     */
    public static boolean sButtonDrawableFetched;

    public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
        // Before API 21, tinting only works on buttons that implement TintableCompoundButton. Otherwise
        // the call does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            button.setButtonTintList(tint);
        } else if (button instanceof TintableCompoundButton) {
            ((TintableCompoundButton) button).setSupportButtonTintList(tint);
        }
    }

    public static void setButtonTintMode(CompoundButton button, PorterDuff.Mode tintMode) {
        // Same split as setButtonTintList: below 21 only TintableCompoundButton buttons accept the
        // mode, and other buttons ignore it.
        if (Build.VERSION.SDK_INT >= 21) {
            button.setButtonTintMode(tintMode);
        } else if (button instanceof TintableCompoundButton) {
            ((TintableCompoundButton) button).setSupportButtonTintMode(tintMode);
        }
    }

    public static Drawable getButtonDrawable(CompoundButton button) {
        if (Build.VERSION.SDK_INT >= 23) {
            // API 23 added a public getter, so reflection is only needed below it.
            return button.getButtonDrawable();
        }
        if (!sButtonDrawableFetched) {
            try {
                sButtonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                sButtonDrawableField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("CompoundButtonCompat", "Failed to retrieve mButtonDrawable field", e);
            }
            // Set even when the field was not found, so later calls skip the lookup and return
            // null.
            sButtonDrawableFetched = true;
        }
        if (sButtonDrawableField != null) {
            try {
                return (Drawable) sButtonDrawableField.get(button);
            } catch (IllegalAccessException e) {
                Log.i("CompoundButtonCompat", "Failed to get button drawable via reflection", e);
                // Clearing the field stops all later calls from trying reflection again.
                sButtonDrawableField = null;
            }
        }
        return null;
    }
}
