/*
 * Application class that keeps a static reference to itself, the "client_preferences" shared
 * preferences and the current user's account. It also forwards network requests to the queue held
 * by VolleyNetManager. The constructor stores the instance, so when the framework creates the
 * application, getInstance returns that object.
 */
package com.pelmelix.oil.base;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.VolleyNetManager;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;

public class OilBaseApplication extends ApplicationCache {

	/**
	 * Default request tag, taken from VolleyNetManager's class name. Passing it to
	 * cancelPendingRequests drops the requests that were sent without a tag.
	 */
	public static String TAG = VolleyNetManager.class.getSimpleName();
	public static SharedPreferences sharedPrefs;
	private static OilBaseApplication app;

	/**
	 * Falls back to constructing the object if the framework has not created it yet.
	 */
	public static OilBaseApplication getInstance() {
		if (null == app) {
			app = new OilBaseApplication();
			sharedPrefs = DataManager.getInstance().getMSharedPreferences(
					"client_preferences", Context.MODE_PRIVATE);
		}
		return app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The preferences are loaded here once the application exists, because getInstance only
		// loads them when it builds a fallback instance.
		sharedPrefs = DataManager.getInstance().getMSharedPreferences("client_preferences", Context.MODE_PRIVATE);
	}

	public OilBaseApplication() {
		super();
		app = this;
	}
	
	private QueryAccountInfoByUserIdRsp userAccount;
	
	public QueryAccountInfoByUserIdRsp getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(QueryAccountInfoByUserIdRsp userAccount) {
		this.userAccount = userAccount;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag, Dialog mProgressDialog, boolean mIsGetLocalData) {
		if(req!=null){
			req.setShouldCache(false); //缓存失效
			// Timeout of 60000 ms, 0 retries and a multiplier of 1.0: one attempt that fails after
			// 60 s without a response.
			req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
		}

		// The progress dialog is only shown here, and nothing in this method dismisses it.
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
		// requests without a tag of their own get the default tag
		req.setTag(tag == null || tag.isEmpty() ? TAG : tag);

		VolleyNetManager.getInstance().getRequestQueue().add(req);
	}

	public void stop(){
		VolleyNetManager.getInstance().stop();
	}

	public void cancelPendingRequests(Object requestTag) {
		VolleyNetManager.getInstance().cancelPendingRequests(requestTag);
	}
}
