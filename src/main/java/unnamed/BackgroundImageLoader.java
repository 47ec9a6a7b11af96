/*
 * Shows images as the window background through the leanback BackgroundManager, and collapses
 * requests that arrive close together into one load. loadUrl parses the string and scheduleLoad
 * stores it in pendingUri. restartTimer then replaces any running Timer with one that fires after
 * 700 ms. Its task moves to the main thread through mainHandler and hands the pending URI to
 * loadUri, which loads it with ImageLoader. The constructor attaches the manager to the activity
 * window and sets the dark fallback color that resetBackground restores.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BackgroundManager;

import com.garrilia.tv.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

public class BackgroundImageLoader {
    public static final String TAG = "BackgroundImageLoader";


    /**
     * Timer tasks run on the timer's own thread, so this handler, bound to the main looper, moves
     * the load onto the main thread before it touches the background.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public BackgroundManager backgroundManager;
    public Timer timer;
    /**
     * Written by scheduleLoad and read when the timer fires, so the URI loaded is whichever was
     * stored last at that moment. It is never cleared, so it stays set after the load.
     */
    public URI pendingUri;
    public Activity activity;

    public BackgroundImageLoader(Activity context) {
        activity = context;
        this.backgroundManager = BackgroundManager.getInstance(activity);

        this.backgroundManager.attach(context.getWindow());
        this.backgroundManager.setColor(ContextCompat.getColor(context, R.color.dark_primary));

        DisplayMetrics metrics = new DisplayMetrics();

        Display display = context.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

    }

    /**
     * Drops any image and restores the dark color the constructor set; the failed-load callback in
     * loadUri uses this.
     */
    public final void resetBackground() {
        this.backgroundManager.setDrawable(null);
        this.backgroundManager.setColor(ContextCompat.getColor(activity, R.color.dark_primary));

    }

    /**
     * A null drawable is ignored and the current background stays, unlike clearBackground, which
     * removes it.
     */
    public void setBackgroundDrawable(Drawable drawable) {
        if (drawable != null)
            this.backgroundManager.setDrawable(drawable);


    }

    /**
     * A malformed string is logged and nothing is scheduled, so a timer already running still
     * loads the earlier pending URI.
     */
    public void loadUrl(String url) {
        try {
            scheduleLoad(new URI(url));
        } catch (URISyntaxException ex) {
            Log.e(TAG, ex.toString());

        }

    }

    /**
     * Starts the load at once, without the delay. An exception thrown while starting it is logged,
     * and results arrive through the callback below.
     */
    public final void loadUri(final URI uri) {

        try {
            ImageLoader.load(activity, uri.toString(), new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError(int stringId) {
                    // A failed load falls back to the plain dark color. A load that ends after the
                    // screen is destroyed finds its background manager detached and is dropped.
                    if (backgroundManager.isAttached()) resetBackground();
                }

                @Override
                public void onLoaded(Drawable backgroundDrawable) {
                    if (backgroundManager.isAttached()) backgroundManager.setDrawable(backgroundDrawable);
                }


            });


        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }


    }

    public void clearBackground() {
        backgroundManager.setDrawable(null);
    }


    public final void scheduleLoad(URI uri) {
        this.pendingUri = uri;
        restartTimer();
    }

    // waits briefly so that quick successive requests only load the last one
    public final void restartTimer() {
        // Cancelling the old Timer drops its task. Example: requests at 0 ms and 500 ms cancel the
        // first timer, so one load runs, for the second URI, at about 1200 ms.
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = new Timer();
        this.timer.schedule(new DelayedLoadTask(), 700);
    }

    /**
     * Each new Timer gets its own instance. run only posts to mainHandler, and pendingUri is read
     * there when the post runs, not when the task was made.
     */
    public class DelayedLoadTask extends TimerTask {

        @Override
        public void run() {
            mainHandler.post(new Runnable() {
                public void run() {
                    if (pendingUri != null)
                        loadUri(pendingUri);


                }


            });
        }


    }


}
