/*
 * Builds and shows an alert dialog with an optional title, message and up to two buttons,
 * configured through chained calls. getInstance(Context) replaces the static sInstance on every
 * call. init resets the button flags and calls builder, which inflates the layout, hides every
 * part and sizes the background to 85% of the display width. The setters record flags and texts,
 * and show applies them through setLayout before displaying. The no-argument getInstance makes a
 * bare object whose views stay null until init runs.
 */
package com.pelmelix.core.view;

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

import com.pelmelix.pltpsuper.core.R;

public class LoginAlertDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private Display display;
	/**
	 * These flags are set by the setters and read only in setLayout. init clears the two button
	 * flags but not showTitle or showMsg.
	 */
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	/**
	 * volatile so that the double-checked creation in getInstance() publishes a fully built
	 * object.
	 */
	private volatile static LoginAlertDialog sInstance = null;

	private LoginAlertDialog() {
		super();
	}

	/**
	 * Stores the context and display but builds no views. builder or init must run before any
	 * setter, because the setters touch views created there.
	 */
	private LoginAlertDialog(Context context) {
		this.context = context;
		disimiss();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/*
	 * 若dialog正在显示则关闭
	 */
	public void disimiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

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
	
	public static LoginAlertDialog getInstance(Context context) {
		sInstance = new LoginAlertDialog(context);
		return sInstance;
	}

	/**
	 * Dismisses the previous dialog before replacing the field, so a visible dialog is not left on
	 * screen with no reference to it.
	 */
	public LoginAlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_alertdialog, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		// 定义Dialog布局和参数
		disimiss();
		dialog = new Dialog(context,
				R.style.AlertDialogStyle);
		dialog.setContentView(view);
		dialog.setCancelable(false);

		// 调整dialog背景大小
		int width = (int) (display.getWidth() * 0.85);
		// Example: on a display 1080 pixels wide, (int)(1080 * 0.85) gives a background width of
		// 918.
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(width,
				FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	/**
	 * This sets showTitle, so the title is made visible at show time.
	 */
	public LoginAlertDialog setTitle(String title) {
		showTitle = true;
		// TextUtils.isEmpty also treats null as empty, so a null title shows the default text too.
		if (TextUtils.isEmpty(title)) {
			txt_title.setText("车旺登录");
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	public LoginAlertDialog setMsg(String msg) {
		showMsg = true;
		// Only the empty string is tested, and both branches set the same text, so the message is
		// shown exactly as given.
		if ("".equals(msg)) {
			txt_msg.setText("");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	/**
	 * After this call, init must be given a new context before builder runs again, because builder
	 * inflates its layout from context.
	 */
	public void setContextNull() {
		context = null;
	}

	/**
	 * Needs builder to have run, because it uses dialog directly.
	 */
	public LoginAlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * The listener is called before the dialog is dismissed and is used without a null check. An
	 * empty text falls back to 更换用户.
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
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public LoginAlertDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if (TextUtils.isEmpty(text)) {
			btn_neg.setText("重新登录");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * Example: with no title, message or buttons set, the title shows 车旺登录 and a single positive
	 * button reading 确定 only dismisses the dialog. This replaces any earlier click handler on that
	 * button.
	 */
	private void setLayout() {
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

		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.bg_login_button_selector);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.bg_login_button_selector);
			btn_neg.setVisibility(View.VISIBLE);
		}

		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
		}

		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * setLayout runs first so that the flags take effect. The dialog is then dismissed and shown
	 * again, so a dialog that is already visible comes back with the new layout.
	 */
	public void show() {
		setLayout();
		disimiss();
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
	
	/**
	 * Returns false when builder has never run and dialog is still null.
	 */
	public boolean isShowing() {
		if(dialog != null && dialog.isShowing()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns whatever getInstance(Context) last stored. It creates a bare object only while
	 * sInstance is still null.
	 */
	public static LoginAlertDialog getInstance() {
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
