/*
 * Process-wide watcher of connectivity changes. initialize creates the single instance, which at
 * once registers a receiver for CONNECTIVITY_ACTION on the given context. Each broadcast is
 * reduced to LinkCode.CONNECTED or NOT_CONNECTED and passed to every registered
 * LinkStateChangeListener. getInstance returns null until initialize has run. The listener set is
 * guarded by its own lock, so listeners can be added or removed from any thread.
 */
package com.pelmelix.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.pelmelix.core.LinkCode;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 类描述：检测网络变化
 * 
 */
public class NetChangedUtil {
	
	/**
	 * Set by initialize; a second call replaces it with a new instance that makes its own receiver
	 * registration.
	 */
	private static  NetChangedUtil instance;

	private static final String TAG = "NetChangedUtil";

	/**
	 * A HashSet, so adding the same listener twice keeps one entry and that listener is notified
	 * once per change.
	 */
	private Set<LinkStateChangeListener> listeners;

	public static void initialize(Context context) {
		instance = new NetChangedUtil(context);
	}
	
	public static NetChangedUtil getInstance() {
		return instance;
	}
	
	private NetChangedReceiver netChangedReceiver;
	/**
	 * Held for the whole life of the instance and used both to register and to unregister the
	 * receiver.
	 */
	private Context context;

	private NetChangedUtil(Context context) {
		listeners = new HashSet<NetChangedUtil.LinkStateChangeListener>();
		this.context = context;
		onCreate();
	}

	private void onCreate() {
		netChangedReceiver = new NetChangedReceiver();
		registerNetChangedReceiver();
	}

	/**
	 * The receiver is unregistered only when the garbage collector finalizes this instance.
	 */
	@Override
	protected void finalize() throws Throwable {
		unRegisterNetChangedReceiver();
	}

	/**
	 * 注册网络链接状态变化
	 */
	private void registerNetChangedReceiver() {
		if (netChangedReceiver != null) {
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(netChangedReceiver, mFilter);
		}
	}

	/**
	 * 取消网络链接状态变化
	 */
	private void unRegisterNetChangedReceiver() {
		if (netChangedReceiver != null) {
			context.unregisterReceiver(netChangedReceiver);
		}
	}

	/**
	 * 添加网络状态变化监听者
	 * 
	 * @param listener
	 */
	public void addLinkStateChangeListener(LinkStateChangeListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * 去除网络状态变化的监听者
	 * 
	 * @param listener
	 */
	public void removeLinkStateChangeListener(LinkStateChangeListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * 通知监听者状态改变
	 * 
	 * @param linkCode
	 */
	private void onNetChange(LinkCode linkCode) {
		// Listeners are copied under the lock and called outside it. A listener can therefore add
		// or remove listeners during its callback without a ConcurrentModificationException, and
		// slow callbacks do not block registration.
		Object[] locallisteners;
		synchronized (listeners) {
			locallisteners = listeners.toArray();
		}
		for (Object listener : locallisteners) {
			((LinkStateChangeListener) listener).onLinkStateChanged(linkCode);
		}
	}

	private class NetChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The ConnectivityManager is looked up on the first broadcast and reused after that.
			if (connManager == null) {
				connManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
			}
			NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
			// The extra describes the network that changed, which may not be the currently active
			// one; comparing the two types decides the reported state.
			NetworkInfo changeNetInfo = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (Log.isLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, "active network:" + activeNetInfo);
				Log.d(TAG, "changed network:" + changeNetInfo);
			}
			// 网络仍然可用
			if (activeNetInfo != null
					&& (changeNetInfo == null
					|| (activeNetInfo.getType() == changeNetInfo.getType()))) {
				// Also reports CONNECTED when the changed network info is null.
				onNetChange(LinkCode.CONNECTED);
			} else {
				// No active network, or a change on a network other than the active one, is
				// reported as NOT_CONNECTED.
				onNetChange(LinkCode.NOT_CONNECTED);
			}
		}
	}

	private ConnectivityManager connManager;

	/**
	 * 
	 * 类描述：网络链接状态监听者
	 * 
	 */
	public interface LinkStateChangeListener {
		void onLinkStateChanged(LinkCode linkCode);
	}
}
