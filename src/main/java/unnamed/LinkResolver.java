/*
 * Resolves a content link by its LinkType. A YouTube URL is handed to VideoUrlLoader, a GOOGLE
 * path is signed here using the application's token and name together with a URL format from the
 * settings, and every other type is returned unchanged. Results and errors come back through
 * ResolveCallback.
 */
package unnamed;

import android.app.Activity;
import android.util.Base64;

import com.garrilia.tv.MainApplication;

import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * Turns a content link into a playable URL: YouTube pages through the extractor, Google storage
 * objects into signed storage URLs, CDN and other links as they are.
 */
public class LinkResolver {

    public static final String DEFAULT_MODE = "";

    public interface ResolveCallback {
        void onError(String msg);

        void onResolved(String resolvedUrl);
    }

    /**
     * mode and secure are stored but not read by resolve.
     */
    public Activity activity;
    public String url;
    public LinkType linkType;
    public String mode;
    public boolean secure;

    public LinkResolver(Activity activity, String url, LinkType linkType, String mode, boolean secure) {
        this.activity = activity;
        this.url = url;
        this.linkType = linkType;
        this.mode = mode;
        this.secure = secure;
    }

    public void resolve(final ResolveCallback callback) {
        // A null or empty url is reported as an error with an empty message, and no loading is
        // attempted.
        if (url == null || url.isEmpty()) {
            callback.onError("");
            return;
        }
        switch (linkType) {
            case YOUTUBE:
                // The loader's outcome is forwarded to the caller's callback.
                new VideoUrlLoader(activity, url, new VideoUrlLoader.Callback() {
                    @Override
                    public void onError(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(String resolved) {
                        callback.onResolved(resolved);
                    }
                });
                break;
            // Signing runs synchronously on the calling thread, and any failure becomes onError
            // with the exception's message.
            case GOOGLE:
                try {
                    callback.onResolved(signStorageUrl(url));
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                }
                break;
            // CDN and OTHER links are passed through unchanged.
            default:
                callback.onResolved(url);
                break;
        }
    }

    /**
     * Signs the object path for one hour with the session of the signed-in user.
     */
    public final String signStorageUrl(String path) throws Exception {
        MainApplication app = (MainApplication) activity.getApplication();
        // The expiry is in epoch seconds; for example, a current time of 1,000,000 s gives
        // "1003600".
        String expires = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
        // The signed text is the method, three empty fields, the expiry, the path and the token,
        // joined in that order.
        String toSign = "GET\n\n\n" + expires + "\n" + path + app.getToken();
        String signature = Base64.encodeToString(MessageDigest.getInstance("SHA-256")
                .digest(toSign.getBytes("UTF-8")), Base64.NO_WRAP);
        // The format from SettingsManager must accept four strings in this order: path, encoded
        // name, expiry, and encoded signature.
        return String.format(new SettingsManager(activity).getUrlFormat(), path,
                URLEncoder.encode(app.getName(), "UTF-8"), expires, URLEncoder.encode(signature, "UTF-8"));
    }
}
