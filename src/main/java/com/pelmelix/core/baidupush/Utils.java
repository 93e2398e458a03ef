package com.pelmelix.core.baidupush;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * 百度推送的辅助方法: 读取清单里的 api_key, 以及保存绑定状态和推送设备标识(pnId、deviceId)。
 */
public class Utils {

    private static final String KEY_BIND_FLAG = "bind_flag";
    private static final String KEY_PN_ID = "pnId";
    private static final String KEY_DEVICE_ID = "deviceId";

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The application meta-data value under metaKey, or null when the manifest has none.
     */
    public static String getMetaValue(Context context, String metaKey) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(metaKey);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean hasBind(Context context) {
        return "ok".equalsIgnoreCase(preferences(context).getString(KEY_BIND_FLAG, ""));
    }

    public static void setBind(Context context, boolean flag) {
        preferences(context).edit().putString(KEY_BIND_FLAG, flag ? "ok" : "not").commit();
    }

    /**
     * A stored value ("pnId", "deviceId"), or "" when none is stored.
     */
    public static String getValuesByKey(String key, Context context) {
        return preferences(context).getString(key, "");
    }

    /**
     * Stores the push ids of userFlushPnId; null removes them.
     */
    public static void setChannedIdUserId(UserFlushPnId userFlushPnId, Context context) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (userFlushPnId == null) {
            editor.remove(KEY_PN_ID);
            editor.remove(KEY_DEVICE_ID);
        } else {
            editor.putString(KEY_PN_ID, userFlushPnId.getPnId());
            editor.putString(KEY_DEVICE_ID, userFlushPnId.getDeviceId());
        }
        editor.commit();
    }
}
