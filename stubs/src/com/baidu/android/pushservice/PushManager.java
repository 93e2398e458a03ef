// Stand-in for the Baidu push SDK's PushManager: starting, stopping and configuring push do
// nothing (no service, no network); no bind result is ever delivered.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void stopWork(Context context) {
    }

    public static void setNotificationBuilder(Context context, int builderId, CustomPushNotificationBuilder builder) {
    }
}
