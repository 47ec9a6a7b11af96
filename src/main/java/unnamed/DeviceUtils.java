/*
 * Reads the MAC address of the wlan0 or eth0 interface and formats it as colon-separated uppercase
 * hex.
 */
package unnamed;

import java.net.NetworkInterface;

/**
 * Hardware addresses of the device's network interfaces; "" when the interface is absent.
 */
public class DeviceUtils {

    public static String getWifiMac() {
        return getMac("wlan0");
    }

    public static String getEthernetMac() {
        return getMac("eth0");
    }

    public static String getMac(String name) {
        try {
            NetworkInterface nif = NetworkInterface.getByName(name);
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac == null) return "";
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) sb.append(':');
                // Each byte becomes two hex digits, negative bytes included; the bytes 0x0A and -1
                // give "0A:FF".
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
