/*
 * Non-cancelable waiting dialog in the progress_dialogs style that shows a message from the
 * net_wait_dialog layout over a transparent window background. Every constructor routes to
 * initialize. initialize falls back to the app name when the title is empty, and to 正在加载中 when the
 * message is empty or short. The back key hides the dialog instead of dismissing it.
 */
package com.pelmelix.core.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pelmelix.pltpsuper.core.R;

public class NetStateAlert extends Dialog {

	private Context mContext;

	public NetStateAlert(Context context) {
		super(context, R.style.progress_dialogs);
		this.mContext = context;
		initialize("", "");
	}

	public NetStateAlert(Context context, String msg) {
		super(context, R.style.progress_dialogs);
		mContext = context;
		initialize(msg, "");
	}

	/**
	 * 
	 * @param context
	 * @param msg
	 *            消息内容
	 * @param title
	 *            标题
	 */
	public NetStateAlert(Context context, String msg, String title) {
		super(context, R.style.progress_dialogs);
		mContext = context;
		initialize(msg, title);
	}

	public void initialize(String msg, String title) {
		title = TextUtils.isEmpty(title) ? mContext.getResources().getString(R.string.app_name) : title;
		setTitle(title);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.setContentView(R.layout.net_wait_dialog);
		TextView id_tv_loadingmsg = (TextView) findViewById(R.id.id_tv_loadingmsg);

		// Messages under five characters are replaced as well. For example, "加载" has 2 characters,
		// so the default text is shown instead.
		if (mContext == null || TextUtils.isEmpty(msg) || msg.length() < 5) {
			msg = "正在加载中";
		}
		id_tv_loadingmsg.setText(msg);
		this.setCancelable(false);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// hide keeps the dialog object, so show can bring it back. Returning true stops the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e("OilWaitDialog", "按下返回键");
			hide();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
