package com.pelmelix.pltpsuper.map_highway.highway.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.pelmelix.core.net.VolleyNetManager;

/**
 * 高速路况请求使用应用共用的Volley队列
 */
public class AbsTractRequestQueue {

	public static RequestQueue instance(Context context) {
		return VolleyNetManager.getInstance().getRequestQueue();
	}
}
