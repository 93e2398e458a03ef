/*
 * Keeps Wi-Fi on while the device sleeps. setSystemWifiOpen reads the system Wi-Fi sleep policy
 * and, unless it is already WIFI_SLEEP_POLICY_NEVER, writes that value. It logs the state before
 * and after under the caller's tag.
 */
package com.pelmelix.core.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class PltpSettings {
    public static void setSystemWifiOpen(Context context, String TAG) {
        boolean rs = false;
        int policy = Settings.System.getInt(context.getContentResolver(), Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
        if (policy == Settings.System.WIFI_SLEEP_POLICY_NEVER) {
            rs = true;
        }
        Log.e(TAG, "settings wifi before: " + rs);
        if (!rs) {
            Log.e(TAG, "execute Settings");
            // putInt returns whether the write succeeded, so the after log shows false if the
            // setting could not be changed.
            rs = Settings.System.putInt(context.getContentResolver(),
                    Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_NEVER);
        }
        Log.e(TAG, "settings wifi after:" + rs);
    }
}
