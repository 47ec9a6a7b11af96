/*
 * Builds a device fingerprint by joining an encrypted MAC token, the OkHttp user agent, the IV and
 * the device id with '@'; any exception makes it return null.
 */
package unnamed;

import android.content.Context;

import okhttp3.internal.Version;

public class DeviceFingerprint {

    public String buildFingerprint(Context context) {
        String mac = null;
        try {
            mac = DeviceUtils.getWifiMac();
            // A null MAC makes this call throw, and the catch then returns null; an empty one
            // falls back to the ethernet MAC.
            if (mac.equals("")) {
                mac = DeviceUtils.getEthernetMac();
            }

            String iv = AesCrypt.randomHex(16);

            AesCrypt aesCrypt = new AesCrypt();
            String encToken = aesCrypt.encrypt(mac, UserAgentProvider.getUserAgent(context), iv);
            String deviceId = DeviceIdProvider.getDeviceId(context);

            return String.format("%s@%s@%s@%s", encToken, Version.userAgent(), iv, deviceId)
                    .replace("=", "")
                    .replace("\n", "");

        } catch (Exception e) {
        }
        return null;
    }
}
