/*
 * Holds details of the last push notification shown: its title, its message, a flag that is set
 * once one is shown, and an optional system notification service handle. getInstance creates one
 * shared instance lazily and keeps the Context from its first call, ignoring the Context passed on
 * later calls. The static removeNotification cancels an ID on whichever system manager it is
 * given.
 */
package com.pelmelix.core.baidupush;

import android.content.Context;

public class NotificationManager {
	public static NotificationManager nm = null;

	public static NotificationManager getInstance(Context mContext) {
		if (nm == null) {
			nm = new NotificationManager(mContext);
		}
		return nm;
	}

	public boolean outLogin_notification_show = false;

	public Context context;

	public NotificationManager(Context mContext) {
		this.context = mContext;
	}

	public NotificationManager() {

	}

	public String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public android.app.NotificationManager nManager;

	public android.app.NotificationManager getnManager() {
		return nManager;
	}

	public void setnManager(android.app.NotificationManager nManager) {
		this.nManager = nManager;
	}

	public boolean isOutLogin_notification_show() {
		return outLogin_notification_show;
	}

	public void setOutLogin_notification_show(
			boolean outLogin_notification_show) {
		this.outLogin_notification_show = outLogin_notification_show;
	}

	/**
	 * Static, so it does not use this class's nManager field: the caller supplies the system
	 * manager whose notification with this ID is cancelled.
	 */
	public static void removeNotification(android.app.NotificationManager nManager, int ID) {
		nManager.cancel(ID);
	}
}
