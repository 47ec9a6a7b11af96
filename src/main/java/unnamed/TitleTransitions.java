/*
 * Builds the slide-in and slide-out transitions for the browse_title_group view, returned as
 * Object. Within the version range checked below, each method builds a Slide from the top edge in
 * code. On every other level it inflates the lb_title_in or lb_title_out resource through
 * TransitionCompat.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.animation.AnimationUtils;

import android.transition.Slide;

import androidx.leanback.R;

/**
 * Helper class to create animations for the title.
 */
public class TitleTransitions {

    public static Object createTitleInTransition(Context context) {
        // True only for API levels 19 and 20, which are at least KITKAT and below LOLLIPOP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.TOP);
            slide.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator));
            slide.addTarget(R.id.browse_title_group);
            return slide;
        } else {
            return TransitionCompat.inflateTransition(context, R.transition.lb_title_in);
        }
    }

    public static Object createTitleOutTransition(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.TOP);
            // Unlike the slide-in transition, this one uses leanback's lb_decelerator_4
            // interpolator.
            slide.setInterpolator(AnimationUtils.loadInterpolator(context, R.anim.lb_decelerator_4));
            slide.addTarget(R.id.browse_title_group);
            return slide;
        } else {
            return TransitionCompat.inflateTransition(context, R.transition.lb_title_out);
        }
    }

}
