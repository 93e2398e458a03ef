package com.pelmelix.core.utils.logs;

import android.util.Log;

/**
 * 日志输出。
 */
public class PltpLogs {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
