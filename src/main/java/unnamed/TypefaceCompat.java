package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.collection.LruCache;
import androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.ProviderResourceEntry;
import androidx.core.content.res.ResourcesCompat.FontCallback;
import androidx.core.graphics.TypefaceCompatApi26Impl;
import androidx.core.graphics.TypefaceCompatApi28Impl;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontInfo;

/**
 * Creates {@link Typeface} objects through an API-level specific provider and caches them.
 */
public class TypefaceCompat {

    public static final TypefaceProvider impl;
    // Cache of created typefaces, keyed by resource package, id and style.
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<String, Typeface>(
            16);

    static {
        // Checks run from the highest API level down, so the first match wins. API 24 also needs
        // Api24TypefaceProvider.isSupported(); otherwise it falls through to the API 21 provider.
        if (Build.VERSION.SDK_INT >= 28) {
            impl = new TypefaceCompatApi28Impl();
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new TypefaceCompatApi26Impl();
        } else if (Build.VERSION.SDK_INT >= 24 && Api24TypefaceProvider.isSupported()) {
            impl = new Api24TypefaceProvider();
        } else if (Build.VERSION.SDK_INT >= 21) {
            impl = new Api21TypefaceProvider();
        } else {
            impl = new TypefaceProvider();
        }
    }

    /**
     * Creates a typeface from a parsed font result and caches it on success.
     *
     * @param context the application context
     * @param result the result struct
     * @param resources {@link android.content.res.Resources} to load for
     * @param id the font id
     * @param style the style of typeface to use (Typeface.NORMAL, Typeface.BOLD, etc.)
     * @param callback callback for loading
     * @param handler handler to callback results on
     * @param isRequestFromLayoutInflator if request if from layout inflator (used for async call)
     * @return typeface or null if it could not be created
     */
    public static Typeface createFromResult(
            Context context,
            FamilyResourceEntry result,
            Resources resources,
            int id,
            int style,
            FontCallback callback,
            Handler handler,
            boolean isRequestFromLayoutInflator) {
        Typeface typeface;
        // Provider results go through FontsContractCompat, which receives the callback itself. Any
        // other result is cast to FontFamilyFilesResourceEntry, and the cast throws
        // ClassCastException for any other type.
        if (result instanceof ProviderResourceEntry) {
            int timeout = -1;
            boolean isBlockingFetch = false;
            ProviderResourceEntry providerResult =
                    (ProviderResourceEntry) result;
            // During layout inflation the fetch blocks only when the result code is 0, and it uses
            // the result's timeout. Otherwise it blocks only when there is no callback, and the
            // timeout stays -1.
            if (isRequestFromLayoutInflator) {
                isBlockingFetch = providerResult.getResultCode() == 0;
                timeout = providerResult.getTimeout();
            } else {
                isBlockingFetch = (callback == null);
            }
            typeface = FontsContractCompat.loadFont(
                    context,
                    providerResult.getCertificates(),
                    callback,
                    handler,
                    isBlockingFetch,
                    timeout,
                    style
            );
        } else {
            FontFamilyFilesResourceEntry fontInfo = (FontFamilyFilesResourceEntry) result;
            typeface = impl.createFromFontInfo(context, fontInfo, resources, style);
            // The callback hears success or failure, but the typeface is returned either way.
            if (callback != null) {
                if (typeface != null) {
                    callback.onTypefaceRetrieved(typeface, handler);
                } else {
                    // -3: the font could not be loaded
                    callback.onTypefaceRetrievalFailed(-3, handler);
                }
            }
        }
        // Only non-null typefaces are cached, so a failed load is attempted again on the next
        // call.
        if (typeface != null) {
            final String key = createCacheKey(resources, id, style);
            typefaceCache.put(key, typeface);
        }
        return typeface;
    }

    public static Typeface createFromXml(Context context,
            Resources resources, int id, String path, int style) {
        Typeface typeface = impl.createFromResourceFile(context, resources, id, path, style);
        if (typeface != null) {
            final String key = createCacheKey(resources, id, style);
            typefaceCache.put(key, typeface);
        }
        return typeface;
    }

    /**
     * Creates a Typeface from a list of font files.
     * @param context A {@link Context}
     * @param files List of font files.
     * @param style A {@link Typeface} style value to match (DEFAULT, BOLD, ITALIC, BOLD_ITALIC).
     * @return the Typeface.
     */
    public static Typeface createFromFiles(Context context,
            CancellationSignal cancellationSignal,
            FontInfo[] files,
            int style) {
        // Unlike the other factory methods, this result is not cached.
        return impl.createFromFontInfoArray(context, cancellationSignal, files, style);
    }

    /**
     * For package "pkg", id 100 and style 1 the key is "pkg-100-1". Including the package keeps
     * equal ids from different packages apart.
     */
    public static String createCacheKey(Resources resources, int id, int style) {
        StringBuilder builder = new StringBuilder(resources.getResourcePackageName(id));
        builder.append('-');
        builder.append(id);
        builder.append('-');
        builder.append(style);
        return builder.toString();
    }

    /**
     * Returns null on a cache miss.
     */
    public static Typeface getCachedTypeface(Resources resources, int id, int style) {
        return typefaceCache.get(createCacheKey(resources, id, style));
    }
}
