/*
 * Returns the device's ANDROID_ID from the secure settings, read through the context's content
 * resolver.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
