// Stand-in for dhroid's NetworkUtils: the device's Wi-Fi MAC address and whether the active
// network is Wi-Fi, read from Android's WifiManager and ConnectivityManager.
package net.duohuo.dhroid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class NetworkUtils {

    private static final String NO_ADDRESS = "00-00-00-00-00-00";

    private NetworkUtils() {
    }

    /** The Wi-Fi MAC address, or "00-00-00-00-00-00" when it cannot be read. */
    public static String getWifiAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) {
                return NO_ADDRESS;
            }
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info != null ? info.getMacAddress() : null;
            return mac != null ? mac : NO_ADDRESS;
        } catch (SecurityException e) {
            return NO_ADDRESS;
        }
    }

    /** True when the active network is connected and is Wi-Fi. */
    public static boolean isWifi(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo active = cm.getActiveNetworkInfo();
            return active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (SecurityException e) {
            return false;
        }
    }
}
