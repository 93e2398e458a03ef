package com.pelmelix.carloc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmelix.carloc.R;

/**
 * 行程回放进度条:拖动时在滑块上方弹出当前时间
 */
public class CarLocSeekBar extends SeekBar {

	private PopupWindow mPopupWindow;
	private View mPopView;
	private TextView tvPop;

	public CarLocSeekBar(Context context) {
		super(context);
		initPopup(context);
	}

	public CarLocSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPopup(context);
	}

	public CarLocSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPopup(context);
	}

	private void initPopup(Context context) {
		mPopView = LayoutInflater.from(context).inflate(R.layout.carloc_seekbar_popwindow, null);
		tvPop = (TextView) mPopView.findViewById(R.id.tvPop);
		mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
	}

	/**
	 * 设置弹出框显示的时间文字
	 */
	public void setSeekBarText(String text) {
		tvPop.setText(text);
		if (mPopupWindow.isShowing()) {
			updatePopup();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		if (!isEnabled()) {
			return handled;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (mPopupWindow.isShowing()) {
				updatePopup();
			} else if (getWindowToken() != null) {
				mPopView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				mPopupWindow.showAsDropDown(this, getPopupX(), getPopupY());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPopupWindow.dismiss();
			break;
		}
		return handled;
	}

	@Override
	protected void onDetachedFromWindow() {
		mPopupWindow.dismiss();
		super.onDetachedFromWindow();
	}

	private void updatePopup() {
		mPopView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		mPopupWindow.update(this, getPopupX(), getPopupY(), -1, -1);
	}

	/**
	 * 弹出框水平居中于滑块
	 */
	private int getPopupX() {
		int available = getWidth() - getPaddingLeft() - getPaddingRight();
		int thumbX = getPaddingLeft() + (getMax() > 0 ? available * getProgress() / getMax() : 0);
		return thumbX - mPopView.getMeasuredWidth() / 2;
	}

	/**
	 * 弹出框位于进度条上方
	 */
	private int getPopupY() {
		return -(getHeight() + mPopView.getMeasuredHeight());
	}
}
