package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainer;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class FragmentHost<E> extends FragmentContainer {

    public final Activity activity;
    public final Context context;
    public final Handler handler;
    /**
     * Each host owns exactly one manager, created with the host and never replaced.
     */
    public final FragmentManagerImpl fragmentManager = new FragmentManagerImpl();

    /**
     * Only context and handler are null-checked; activity is stored exactly as passed and may be
     * null.
     */
    public FragmentHost(Activity activity, Context context,
                 Handler handler, int windowAnimations) {
        this.activity = activity;
        Preconditions.checkNotNull(context, "context == null");
        this.context = context;
        Preconditions.checkNotNull(handler, "handler == null");
        this.handler = handler;
    }

    /**
     * Creates a new instance of {@link FragmentHost}
     */
    public FragmentHost(FragmentActivity activityHost) {
        // The FragmentActivity serves as both the Activity and the Context, its handler is reused, and
        // windowAnimations is passed as 0.
        this(activityHost, activityHost, activityHost.handler, 0);
    }

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract void attachFragment(Fragment fragment);

    public abstract boolean removeFragment(Fragment fragment);

    public abstract int getAnimationState();

    /**
     * Get the associated {@link Activity}
     *
     * @return The {@link Activity}
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Get the associated {@link Context}
     *
     * @return The {@link Context}
     */
    public Context getContext() {
        return context;
    }

    /**
     * Get the associated {@link FragmentManagerImpl}
     */
    public FragmentManagerImpl getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Get the associated {@link Handler}
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Get the {@link LayoutInflater} to use to inflate views.
     */
    public abstract LayoutInflater getLayoutInflater();

    public abstract void onDestroy();

    public abstract boolean isReady();

}
