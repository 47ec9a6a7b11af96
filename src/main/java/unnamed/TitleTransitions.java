package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.animation.AnimationUtils;

import androidx.leanback.transition.SlideKitkat;

/**
 * Helper class to create animations for the title.
 */
public class TitleTransitions {

    /**
     * Returns Object because the type depends on the API level. It is a SlideKitkat on API 19 and
     * 20, and otherwise whatever TransitionCompat inflates.
     */
    public static Object createTitleInTransition(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SlideKitkat slide = new SlideKitkat();
            slide.setSlideEdge(Gravity.TOP);
            slide.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator));
            slide.addTarget(ViewIds.browse_title_group);
            return slide;
        } else {
            // Also reached below KitKat, not only from Lollipop on.
            return TransitionCompat.inflateTransition(context, TransitionIds.lb_title_in);
        }
    }

    public static Object createTitleOutTransition(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SlideKitkat slide = new SlideKitkat();
            slide.setSlideEdge(Gravity.TOP);
            // The in transition uses the platform decelerate interpolator, while the out slide
            // uses lb_decelerator_4.
            slide.setInterpolator(AnimationUtils.loadInterpolator(context, InterpolatorIds.lb_decelerator_4));
            slide.addTarget(ViewIds.browse_title_group);
            return slide;
        } else {
            return TransitionCompat.inflateTransition(context, TransitionIds.lb_title_out);
        }
    }

}
