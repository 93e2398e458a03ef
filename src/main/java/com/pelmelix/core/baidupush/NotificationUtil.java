/*
 * Turns push messages into system notifications, with optional vibration, sound and spoken text.
 * initialize must run first, because it stores the context and the notification and vibrator
 * services that the other static methods use without checks. showRemindMessage picks the activity
 * a tap should open from the message's key code, posts the notification under ID 0 so it replaces
 * any earlier one, and records the title and message in the shared NotificationManager. remind
 * applies vibration, status-bar notification and sound in turn, each according to a default shared
 * preference.
 */
package com.pelmelix.core.baidupush;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.model.message.response.PushMessageRsp;
import com.pelmelix.core.utils.SendCodeEnumDriver;
import com.pelmelix.core.utils.SendCodeEnumIntegration;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.core.utils.WordVoiceUtils;
import com.pelmelix.pltpsuper.core.R;

public class NotificationUtil {
	private static String TAG = "NotificationUtil";
	private static Vibrator vibrator;
	private static android.app.NotificationManager nManager;
	public static Context context;
	// 系统通知对象
	static Notification notification;
	static Intent intent = null;
	
	static String title;
	static String message;
	static PushMessageRsp repItem;

	// 关闭系统notification通知栏
	public static void removeNotification() {
		// Fetches the service from ApplicationCache, so this works even before initialize; ID 0 is
		// the only ID the posting methods here use.
		android.app.NotificationManager notifManager = (android.app.NotificationManager) ApplicationCache.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		notifManager.cancel(0);
	}

	// 初始化
	public static void initialize(Context context) {
		NotificationUtil.context = context;
		nManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	private static void remind(String msg) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Vibration is off by default, while sound and the status-bar notification are on unless
		// the preferences say otherwise.
		boolean isVibrate = preferences.getBoolean("ckVibrate", false);
		if (isVibrate) {
			vibrateRemind();
		}
		boolean isSound = preferences.getBoolean("ckSound", true);
		boolean isNotify = preferences.getBoolean("ckTaskBar", true);
		if (isNotify) {
			notificationRemind(msg);
		}
		if (isSound) {
			soundRemind();
		}
	}
	/**
	 * Shared by all playback threads: a thread that finds it true returns without playing, so only
	 * one tone plays during each one-second window.
	 */
	private static boolean isSound;
	@SuppressWarnings("deprecation")
	public static void soundRemind() {
		// A new single-stream pool on the ring stream is built on every call; SoundPool.load is
		// asynchronous, and the one-second sleep before play leaves time for loading.
		final SoundPool sp = new SoundPool(1, AudioManager.STREAM_RING, 1);
		final int hit = sp.load(context, R.raw.notify_message, 1);// 加载音频文件
		// 上一个提示音尚未结束时，跳过本次播放
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!isSound) {
					try {
						isSound = true;
						Thread.sleep(1 * 1000);// 连续提示音间隔时间
						sp.play(hit, 1, 1, 1, 0, 1);
					} catch (InterruptedException e) {

					} finally {
						// Runs on interruption as well, so the flag cannot stay set and block all
						// later tones.
						isSound = false;
					}
				}
			}
		}).start();
	}

	// 手机震动
	public static void vibrateRemind() {
		// Duration in milliseconds; vibrator is null until initialize has run.
		vibrator.vibrate(500);// 震动时长
	}

	// 创建通知提示
	@SuppressWarnings("deprecation")
	public static void notificationRemind(String message) {
		long when = System.currentTimeMillis();
		Intent intent = new Intent(context, getTagetClazz());
		intent.putExtra("com.pelmelix.pltpsuper.driver.home.MainActivity", message);
		// Current millis cast to int (the low 32 bits) gives each PendingIntent its own request
		// code, and FLAG_ONE_SHOT lets it fire only once.
		PendingIntent contentIntent = PendingIntent.getActivity(context, (int) when, intent, PendingIntent.FLAG_ONE_SHOT);
		Notification notification = new Notification(R.drawable.ic_launcher, context.getString(R.string.push_messagetitle), when);
		notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动消失
		notification.setLatestEventInfo(context, context.getString(R.string.push_messagetitle), message, contentIntent);
		// Cancelling and then notifying with the same ID 0 replaces any notification already on
		// display.
		nManager.cancel(0);
		nManager.notify(0, notification);// 发送notification通知
	}

	public static void showRemindMessage(PushMessageRsp repItem) {
		// Messages without custom content are dropped with nothing shown.
		if (repItem == null || repItem.getCustom_content() == null) {
			return;
		}
		long when = System.currentTimeMillis();
		title = repItem.getTitle();
		message = repItem.getDescription();
		NotificationUtil.repItem = repItem;
		// getTargetClassz parses the key code with Integer.valueOf, so a non-numeric code throws
		// NumberFormatException, which reaches this method's caller; a code with no mapped class
		// falls back to the app's main activity.
		Class target = getTargetClassz(repItem.getCustom_content().getKeyCode());
		if (target == null) {
			target = getTagetClazz();
		}
		intent = new Intent(context, target);
		intent.putExtra(FROM_NOTIFICATION, true);
		intent.putExtra(KID, repItem.getCustom_content().getKid());
		PendingIntent contentIntent = PendingIntent.getActivity(context, (int) when, intent, PendingIntent.FLAG_ONE_SHOT);
		notification = new Notification(R.drawable.ic_launcher, title, when);
		// Set before posting, on every call that passes the null checks.
		NotificationManager.getInstance(context).setOutLogin_notification_show(true);
		notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动消失
		if (target != null) {
			notification.setLatestEventInfo(context, title, message, contentIntent);
		} 
		
		// When the key code maps to no activity, the PendingIntent is cancelled, so the
		// notification still appears but tapping it opens nothing.
		if (getTargetClassz(repItem.getCustom_content().getKeyCode()) == null) {
			contentIntent.cancel();
		}
		NotificationManager.getInstance(context).setMessage(message);
		NotificationManager.getInstance(context).setTitle(title);

		nManager.cancel(0);
		nManager.notify(0, notification);
		// Read from user shared preferences rather than default preferences; it is on unless
		// stored as false.
		boolean isSettingWorkVoice = DataManager.getInstance().getUserSharedPreferences().getBoolean("SETTINGS_WORDTOVOICE_ENABLED", true);
		if (isSettingWorkVoice&&context!=null) {
			WordVoiceUtils wordVoiceUtils = new WordVoiceUtils();
			wordVoiceUtils.wortToVoice(context, repItem.getDescription());
		}

	}

	/**
	 * LED等状态指示
	 * @param notification
	 */
	public static void notificationToLEDFlicker(Notification notification) {
		// Sets a green LED, 300 ms on and 1000 ms off; the changes take effect only if the caller
		// posts this notification afterwards.
		notification.defaults |= Notification.DEFAULT_LIGHTS;

		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
	}

	/**
	 * Extra keys that showRemindMessage puts on the tap intent: a true flag and the message's kid.
	 */
	public static String FROM_NOTIFICATION = "isFromNotification";
	public static String KID = "kid";

	/**
	 * Picks the main activity by installed package name; an unknown package is logged and gives
	 * null, and so does a class that cannot be loaded.
	 */
	private static Class getTagetClazz() {
		try {
			String pakageName = Utils.getPackageName(context);
			if ("com.pelmelix.pltpsuper.integration".equals(pakageName)) {
				return Class.forName("com.pelmelix.pltpsuper.integration.home.MainActivity");
			} else if ("com.ctfo.pltpsuper".equals(pakageName)) {
				return Class.forName("com.pelmelix.pltpsuper.driver.home.MainActivity");
			} else {
				Log.e("Ta", "pakageName: " + pakageName);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Looks up the numeric code in the enum for the current package and loads the class named by
	 * its value; it returns null for an unknown package, an unknown code, an empty value or a
	 * missing class, while a null or non-numeric code throws NumberFormatException.
	 */
	public static Class getTargetClassz(String notificationCode) {
		Class clazz = null;
		try {
			String pakageName = Utils.getPackageName(context);
			if ("com.pelmelix.pltpsuper.integration".equals(pakageName)) {
				SendCodeEnumIntegration sendCodeEnumIntegration = SendCodeEnumIntegration.getByKey(Integer.valueOf(notificationCode));
				if (null != sendCodeEnumIntegration) {
					String value = sendCodeEnumIntegration.getValue();
					if (!StringUtil.isEmpty(value)) {
						clazz = Class.forName(value);
					}
				}
			} else if ("com.ctfo.pltpsuper".equals(pakageName)) {
				SendCodeEnumDriver sendCodeEnumDriver = SendCodeEnumDriver.getByKey(Integer.valueOf(notificationCode));
				if (null != sendCodeEnumDriver) {
					String value = sendCodeEnumDriver.getValue();
					if (!StringUtil.isEmpty(value)) {
						clazz = Class.forName(value);
					}
				}
			} else {
				Log.e("Ta", "pakageName: " + pakageName);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}
}
