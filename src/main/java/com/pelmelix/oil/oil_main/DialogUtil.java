/*
 * Keeps one static wait dialog shared by all callers and shows or hides it, doing nothing while
 * the passed activity is finishing, and turns a Volley error into a short toast.
 */
package com.pelmelix.oil.oil_main;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;

public class DialogUtil{
	
	/**
	 * Created by the first showDialog call with that caller as its context, then reused by later
	 * calls because it is never set back to null.
	 */
	private static OilWaitDialog mWaitDialog;
	
	public static void showDialog(Activity context){
		if (mWaitDialog == null && !context.isFinishing()) {
			mWaitDialog = new OilWaitDialog(context, context.getResources().getString(R.string.app_name));
			mWaitDialog.setCancelable(true);
		}
		if (mWaitDialog != null && !mWaitDialog.isShowing() && !context.isFinishing()) {
			mWaitDialog.show();
		}
	}
	
	public static void dismissDialog(Activity context){
		if (mWaitDialog != null && !context.isFinishing()) {
			mWaitDialog.dismiss();
		}
	}
	
	/**
	 * 统一显示网络错误信息
	 * @param context
	 * @param error
	 */
	public static void showRequestErrorMsg(Activity context,VolleyError error){
		// VolleyNetErrorHelper maps the error to a readable message for the toast.
		String msg = VolleyNetErrorHelper.getMessage(error, context);
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
}
