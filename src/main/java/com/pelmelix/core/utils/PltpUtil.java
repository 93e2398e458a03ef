package com.pelmelix.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.pelmelix.core.PltpCoreConst;

/**
 * 通用工具: 打开首页、启动界面、网络状态、屏幕尺寸和日志。
 */
public class PltpUtil {

    private static final String INTEGRATION_MAIN = "com.pelmelix.pltpsuper.integration.home.MainActivity";

    /**
     * Opens the main screen of the running app (the driver or the integration build), bringing
     * an open one to the front; index is passed as the extra INTENT_MAIN_TAG.
     */
    public static void intentMain(Context context, int index) {
        String main = PltpCoreConst.DRIVER_PACKAGE.equals(context.getPackageName())
                ? PltpCoreConst.MQTT_NOTIFICATION : INTEGRATION_MAIN;
        Intent intent = new Intent();
        intent.setClassName(context, main);
        intent.putExtra(PltpCoreConst.INTENT_MAIN_TAG, index);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startIntentActivity(context, intent);
    }

    /**
     * Starts intent from any context (a new task when context is not an activity). When no app
     * can handle it, or the call is not permitted, it is logged and nothing else happens.
     */
    public static void startIntentActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(PltpCoreConst.PLTP_LOGS, "no activity for " + intent, e);
        } catch (SecurityException e) {
            Log.e(PltpCoreConst.PLTP_LOGS, "not permitted: " + intent, e);
        }
    }

    /**
     * The action of a call to a number: ACTION_CALL places it where the app may make calls, else
     * ACTION_DIAL opens the dialer with the number, which needs no permission.
     */
    public static String callAction(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetStateUtils.isNetworkAvailable(context);
    }

    /** 屏幕宽度(像素) */
    public static int windowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /** 屏幕高度(像素) */
    public static int windowHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static void v(String msg) {
        Log.v(PltpCoreConst.PLTP_LOGS, msg);
    }

    public static class DensityUtil {

        /** dp 转为像素, 四舍五入 */
        public static int dip2px(Context context, float dpValue) {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }
    }
}
