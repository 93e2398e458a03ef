/*
 * Builds and shows a modal login alert from the view_alertdialog layout, whose title, message and
 * two buttons all start hidden. A caller gets an instance and calls init(context) or builder() so
 * the views and the Dialog exist. It then chains setTitle, setMsg and the button setters, which
 * store text and raise show flags. show() runs setLayout to turn those flags into visibility and
 * defaults, then displays the dialog. The last instance created is kept in a static field shared
 * by both getInstance methods.
 */
package com.pelmelix.oil.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.oil.R;

public class LoginAlertDialog {
	private static volatile LoginAlertDialog sInstance;
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private Display display;
	/**
	 * These flags are set by the setters and read only by setLayout. init resets the two button
	 * flags but leaves the title and message flags as they were.
	 */
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;
	
	private LoginAlertDialog(){

	}

	private LoginAlertDialog(Context context) {
		this.context = context;
		disimiss();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	
	public void disimiss(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @return
	 */
	public LoginAlertDialog init(Context context) {
		this.context = context;
		showPosBtn = false;
		showNegBtn = false;
		disimiss();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();

		builder();
		return this;
	}
	
	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return
	 */
	public static LoginAlertDialog getInstance(Context context){
		// Each call makes a fresh instance and overwrites the shared one without locking, so older
		// references keep their own dialog.
		sInstance = new LoginAlertDialog(context);
		return sInstance;
	}

	public LoginAlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_alertdialog, null);
		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		// Every part starts GONE, and only setLayout decides what becomes visible.
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);

		// 销毁之前的Dialog
		disimiss();
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// The dialog starts non-cancelable, and setCancelable can change that after the build.
		// Below, the background width is set to 85% of the display width, e.g. 918 px on a 1080 px
		// wide display.
		dialog.setCancelable(false);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 * @return
	 */
	public LoginAlertDialog setTitle(String title) {
		// An empty or null title falls back to the default login title. showTitle is set here,
		// so setLayout shows the title together with any message.
		showTitle = true;
		if (TextUtils.isEmpty(title)) {
			txt_title.setText("车旺登录");
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	/**
	 * 设置内容
	 * 
	 * @param msg
	 * @return
	 */
	public LoginAlertDialog setMsg(String msg) {
		// showMsg is set even for an empty string, so the message view is shown with no text.
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText("");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}
	/**
	 * After this, init(context) must run again before builder is used, because inflation needs a
	 * context.
	 */
	public void setContextNull(){
		this.context = null;
	}

	/**
	 * 设置能否取消
	 * 
	 * @param cancel
	 * @return
	 */
	public LoginAlertDialog setCancelable(boolean cancel) {
		// builder must have run first, since dialog is created there.
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 设置确定按钮
	 * 
	 * @param text
	 * @param listener
	 * @return
	 */
	public LoginAlertDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if (TextUtils.isEmpty(text)) {
			btn_pos.setText("更换用户");
		} else {
			btn_pos.setText(text);
		}
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first and the dialog closes afterwards, so the
				// listener must be non-null.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 设置取消按钮
	 * 
	 * @param text
	 * @param listener
	 * @return
	 */
	public LoginAlertDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if (TextUtils.isEmpty(text)) {
			btn_neg.setText("重新登录");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same order as the positive button: the callback runs, then the dialog is
				// dismissed.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	private void setLayout() {
		// With neither a title nor a message set, the default login title is shown so the top is
		// not left blank.
		if (!showTitle && !showMsg) {
			txt_title.setText("车旺登录");
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}

		// With no button set, the positive button becomes a default button that only dismisses,
		// with the selector background.
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.bg_button_selector);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		// With both buttons, the positive one also gets the selector background. With a single
		// button, that one keeps the background from the layout.
		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.bg_button_selector);
			btn_neg.setVisibility(View.VISIBLE);
		}

		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
		}

		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
		}
	}

	public void show() {
		setLayout();
		// The dialog is closed if it is already showing and then shown again, so a repeat show
		// redisplays it with the new layout.
		disimiss();
		if(dialog != null && !dialog.isShowing()){
			dialog.show();
		}
	}
	
	public boolean isShowing(){
		// Returns false when no Dialog has been built yet.
		boolean flag = false;
		if(dialog != null && dialog.isShowing()){
			flag = true;
		}
		return flag;
	}
	
	
	public static LoginAlertDialog getInstance() {
		// Double-checked locking on the volatile field. An instance made here has no context and
		// no views, so init(context) must follow before any setter.
		if (sInstance == null) {
			synchronized (LoginAlertDialog.class) {
				if (sInstance == null) {
					sInstance = new LoginAlertDialog();
				}
			}
		}
		return sInstance;
	}

	public Context getContext() {
		return context;
	}
}
