package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;

import java.lang.ref.WeakReference;

/**
 * Holds the screen with ActivityCompat.postponeEnterTransition until a row is selected or the
 * timeout fires. After that, showOnce resumes it exactly once.
 */
public class SharedElementHelper extends FullWidthDetailsOverviewRowPresenter.Listener {

    public Activity activity;
    public String sharedElementName;
    public FullWidthDetailsOverviewRowPresenter.ViewHolder target;
    public boolean enabled = true;
    /**
     * shown is never reset, so one helper resumes one screen at most once.
     */
    public boolean shown;

    /**
     * Posts showOnce to the looper of the calling thread so it runs on a later loop pass, not
     * inline.
     */
    public void scheduleShow() {
        // new Handler() binds to the calling thread's looper and throws on a thread without one.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                showOnce();
            }
        });
    }

    public void show(Activity activity, String sharedElementName) {
        // Uses a default timeout of 5000 ms.
        showWithTimeout(activity, sharedElementName, 5000);
    }

    public void showWithTimeout(Activity activity, String sharedElementName, long timeout) {
        // Activity and shared element name must be given together. One without the other throws.
        if (activity == null && !TextUtils.isEmpty(sharedElementName)
                || activity != null && TextUtils.isEmpty(sharedElementName)) {
            throw new IllegalArgumentException();
        }

        // Repeating the same activity and name is a no-op, so no second postpone or timeout is
        // scheduled.
        if (activity == this.activity && TextUtils.equals(sharedElementName, this.sharedElementName)) {
            return;
        }
        this.activity = activity;
        this.sharedElementName = sharedElementName;
        // Row handling is enabled only when the window has a shared element enter transition.
        setEnabled(TransitionCompat.getSharedElementEnterTransition(activity.getWindow()) != null);
        ActivityCompat.postponeEnterTransition(this.activity);
        // A timeout of zero or less means the screen is resumed only through row selection.
        if (timeout > 0) {
            // Also bound to the calling thread. The timeout goes through scheduleShow, so it
            // resumes one loop pass later.
            new Handler().postDelayed(new TimeoutRunnable(this), timeout);
        }
    }

    public static class TimeoutRunnable implements Runnable {
        /**
         * A weak reference, so a pending timeout does not keep the helper alive.
         */
        public WeakReference<SharedElementHelper> owner;

        public TimeoutRunnable(SharedElementHelper owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            // If the helper has already been collected, nothing happens.
            SharedElementHelper owner = this.owner.get();
            if (owner == null) {
                return;
            }
            owner.scheduleShow();
        }
    }

    @Override
    public void onBindLogo(FullWidthDetailsOverviewRowPresenter.ViewHolder vh) {
        // The target is stored even when disabled, because showOnce needs a non-null target to
        // resume.
        target = vh;

        if (!enabled) {
            return;
        }
        if (vh != null) {
            // Clears the transition name now. sharedElementName is set as the name on the next
            // animation frame.
            ViewCompat.setTransitionName(vh.getLogoViewHolder().view, null);
        }
        target.getOverviewView().postOnAnimation(new Runnable() {
            @Override
            public void run() {
                ViewCompat.setTransitionName(target.getLogoViewHolder().view, sharedElementName);
                Object sharedEnterTransition = TransitionCompat.getSharedElementEnterTransition(
                        activity.getWindow());
                if (sharedEnterTransition != null) {
                    ObjectCallbacks listener = new ObjectCallbacks() {
                        @Override
                        public void onStop(Object transition) {
                            if (target.getActionsRow().isFocused()) {

                                target.getActionsRow().requestFocus();
                            }
                            // The listener removes itself, so it acts once per transition.
                            TransitionCompat.removeTransitionListener(transition, this);
                        }
                    };
                    TransitionCompat.addTransitionListener(sharedEnterTransition, listener);
                }
                // Runs after the listener is attached, so the started transition's stop is not
                // missed.
                showOnce();
            }
        });
    }

    /**
     * Only affects later onBindLogo calls.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void showOnce() {
        // The shown flag guarantees resume is called at most once, and only after a target exists.
        if (!shown && target != null) {
            // Requires the activity given to show.
            ActivityCompat.startPostponedEnterTransition(activity);
            shown = true;
        }
    }
}
