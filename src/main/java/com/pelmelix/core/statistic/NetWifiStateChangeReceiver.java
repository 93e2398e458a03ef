/*
 * A broadcast receiver whose onReceive asks NetworkUtils.isWifi whether the given context is
 * currently on a Wi-Fi connection.
 */
package com.pelmelix.core.statistic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.duohuo.dhroid.util.NetworkUtils;

/**
 * 网络状态改变的广播接收者
 * 
 */
public class NetWifiStateChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (NetworkUtils.isWifi(context)) {

		}

	}

}
