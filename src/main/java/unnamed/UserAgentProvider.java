package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * The User-Agent the app sends to its API, and the device description sent with streams.
 */
public class UserAgentProvider {

    public static String getUserAgent(Context context) {
        PackageInfo info = AppInfoUtils.getPackageInfo(context);
        // Falls back to "1.0" when the package info or its version name is missing.
        String version = info != null && info.versionName != null ? info.versionName : "1.0";
        // Version name 2.3 on Android 11 gives ".../2.3 (Android 11; " followed by the model and
        // ")".
        return String.format("GarriliaTV/%s (Android %s; %s)", version, Build.VERSION.RELEASE, Build.MODEL);
    }

    public static String getDeviceInfo(Context context) {
        return String.format("%s %s %s Android %s", Build.MANUFACTURER, Build.MODEL, Build.PRODUCT,
                Build.VERSION.RELEASE);
    }
}
