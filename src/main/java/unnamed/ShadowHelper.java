/*
 * Adds optical-bounds shadow views to a ViewGroup on API 21 and up, and cross-fades them by focus
 * progress. createShadow inflates the shadow layout into the group and returns a ShadowViews
 * handle, or null on older versions. setShadowProgress expects that handle. isSupported reports
 * the same version check.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ShadowHelper {


    public static Object createShadow(ViewGroup group) {
        if (Build.VERSION.SDK_INT >= 21) {
            group.setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
            // Attached to group, so the lookups below find the inflated views.
            LayoutInflater.from(group.getContext())
                    .inflate(LayoutIds.lb_shadow, group, true);
            ShadowViews views = new ShadowViews();
            views.normalView = group.findViewById(LeanbackIds.lb_shadow_normal);
            views.focusedView = group.findViewById(LeanbackIds.lb_shadow_focused);
            return views;
        }
        return null;
    }


    /**
     * progress runs from 0, only the normal shadow, to 1, only the focused one. For example, 0.25
     * gives alphas of 0.75 and 0.25. impl must be the handle that createShadow returned.
     */
    public static void setShadowProgress(Object impl, float progress) {
        if (Build.VERSION.SDK_INT >= 21) {
            ShadowViews views = (ShadowViews) impl;
            views.normalView.setAlpha(1.0f - progress);
            views.focusedView.setAlpha(progress);
        }
    }

    public static boolean isSupported() {
        return (Build.VERSION.SDK_INT >= 21);
    }


    public static void initLayout(ViewGroup group) {
        if (Build.VERSION.SDK_INT >= 21) {
            group.setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
        }
    }


    public static class ShadowViews {
        public View normalView;
        public View focusedView;

    }
}
