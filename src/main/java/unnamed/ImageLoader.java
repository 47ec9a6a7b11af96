/*
 * Loads images through Glide's RequestManager, giving either a drawable or a bitmap of a set size.
 * Both loads share one manager tied to the application, and on failure both report the same string
 * resource id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garrilia.tv.R;

import java.util.Collections;

/**
 * Loads an image URL through Glide and hands the result to a callback.
 */
public class ImageLoader {
    public static RequestManager requests;

    /**
     * One application-wide request manager, started at once (no screen lifecycle to follow).
     */
    public static RequestManager requests(Context context) {
        // Created lazily on the first call. Its lifecycle starts the listener at once, and its
        // tree returns an empty set, so requests run without waiting for any screen.
        if (requests == null)
            requests = new RequestManager(context.getApplicationContext(), listener -> listener.onStart(),
                    Collections::emptySet);
        return requests;
    }

    public interface ImageLoadCallback {
        void onError(int stringId);

        void onLoaded(Drawable drawable);
    }

    public interface LoadListener {
        void onError(int stringId);

        void onLoaded(Bitmap bitmap);
    }

    public static void load(Context context, String url, final ImageLoadCallback callback) {
        // The drawable is delivered at the size Glide picks for an untargeted SimpleTarget.
        requests(context).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                callback.onError(R.string.image_load_failed);
            }
        });
    }

    public static void load(Context context, String url, int width, int height, final LoadListener listener) {
        // asBitmap decodes to a Bitmap, which is requested at width by height pixels.
        requests(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                listener.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                listener.onError(R.string.image_load_failed);
            }
        });
    }
}
