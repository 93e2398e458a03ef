/*
 * Alerts the user to incoming MQTT messages by vibrating, posting a status-bar notification and
 * playing a sound, each switched on or off by a default shared preference. initialize must run
 * first: it stores the context and system services in static fields and registers the listener,
 * and the remind helpers read those fields. Each arriving code is parsed as an integer, mapped
 * through MQTTPLTPSendCodeEnum, and that entry's value becomes the notification text. Every
 * notification is posted under id 0, so a new one replaces the last.
 */
package com.pelmelix.pltpsuper.integration.home.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.MQTTPLTPSendCodeEnum;
import com.pelmelix.core.mqtt.MQTTMessageManager;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.home.MainActivity;

public class NotificationUtil {

    private static Context context;
    private static NotificationManager nManager;
    private static Vibrator vibrator;

    /**
     * Cancels id 0, the only id notificationRemind posts under, getting the manager from
     * ApplicationCache rather than the stored context.
     */
    public static void removeNotification() {
        NotificationManager manager = (NotificationManager) ApplicationCache
                .getInstance().getSystemService(
                        Context.NOTIFICATION_SERVICE);
        manager.cancel(0);
    }

    /**
     * Call once before any remind method; otherwise context, nManager and vibrator are still null
     * when a message arrives.
     */
    public static void initialize(Context context) {
        NotificationUtil.context = context;
        nManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        MQTTMessageManager.getInstance().addLinkStateChangeListener(new MQTTMessageManager.MQTTMessageCallBack() {
            @Override
            public void onMessageArrived(String code) {
                Log.e("pltp_log", "code: " + code);
                // Integer.valueOf throws NumberFormatException on non-numeric text, so such a
                // message produces no alert.
                String value = MQTTPLTPSendCodeEnum.getByKey(Integer.valueOf(code)).getValue();
                remind(value);
            }
        });
    }

    private static void remind(String code) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Vibration is off unless the preference is set, while sound and the status-bar notice are
        // on unless cleared; the alerts run in the order vibrate, notify, sound.
        boolean isVibrate = sp.getBoolean("ckVibrate", false);
        if (isVibrate) {
            vibrateRemind();
        }
        boolean isSound = sp.getBoolean("ckSound", true);
        boolean isNotify = sp.getBoolean("ckTaskBar", true);
        if (isNotify) {
            notificationRemind(code);
        }
        if (isSound) {
            soundRemind();
        }
    }

    /**
     * Set while a playback thread is sleeping, so a call arriving in that second skips playing;
     * finally clears it even after an interrupt.
     */
    private static boolean isSound = false;
    private static SoundPool soundPool;
    private static int soundHit;

    public static void soundRemind() {
        // A one-slot pool is built once and reused; the one-second sleep gives the asynchronous
        // load time to finish before play.
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 1);
            soundHit = soundPool.load(context, R.raw.notify_message, 1);
        }
        final SoundPool sp = soundPool;
        final int hit = soundHit;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!isSound) {
                    try {
                        isSound = true;
                        Thread.sleep(1000);
                        sp.play(hit, 1, 1, 1, 0, 1);
                    } catch (InterruptedException e) {
                        return;
                    } finally {
                        isSound = false;
                    }
                }
            }
        }).start();
    }

    public static void vibrateRemind() {
        // Vibrates once for 500 milliseconds.
        vibrator.vibrate(500);
    }

    public static void notificationRemind(String userMessage) {
        Intent mesagePageIntent = new Intent();
        // The broadcast goes out before the notification, so any receiver can switch to the
        // message page whether or not the user taps it.
        mesagePageIntent.setAction("com.pelmelix.core.home.main.selectedMessagePage");
        ApplicationCache.getInstance().sendBroadcast(mesagePageIntent);
        long current = System.currentTimeMillis();
        Notification notification;
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("com.pelmelix.pltpsuper.driver.home.MainActivity", userMessage);
        // Using the current time, truncated to int, as the request code gives each PendingIntent
        // its own code, so a newer one does not reuse an older intent's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) current, intent,
                PendingIntent.FLAG_ONE_SHOT);
        notification = new Notification(R.drawable.ic_launcher, context.getString(R.string.push_messagetitle), current);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context,
                context.getString(R.string.push_messagetitle), userMessage, contentIntent);
        // Cancelling id 0 before notifying makes the new message replace the old one instead of
        // stacking.
        nManager.cancel(0);
        nManager.notify(0, notification);
    }

    /**
     * Combines its settings with OR, keeping existing defaults and flags, and sets the LED colour
     * to opaque green.
     */
    public static void notificationToLEDFlicker(Notification notification) {
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.ledARGB = 0xff00ff00;
        /**
         * 亮300毫秒，灭1000毫秒,指示灯闪烁的频率
         */
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
    }

}
