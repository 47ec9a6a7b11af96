package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garrilia.tv.R;

/**
 * Loads an image URL through Glide and hands the result to a callback.
 */
public class ImageLoader {

    public interface ImageLoadCallback {
        void onError(int stringId);

        void onLoaded(Drawable drawable);
    }

    public interface LoadListener {
        void onError(int stringId);

        void onLoaded(Bitmap bitmap);
    }

    public static void load(Context context, String url, final ImageLoadCallback callback) {
        Glide.with(context.getApplicationContext()).load(url).into(new SimpleTarget<GlideDrawable>() {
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
        Glide.with(context.getApplicationContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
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
