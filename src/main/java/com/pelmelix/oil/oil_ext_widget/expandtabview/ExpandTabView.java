/*
 * Lays out a horizontal row of toggle buttons, one per ExpandSelectView, and shows the pressed
 * tab's view in one shared PopupWindow. setValue must run before any click: it wraps each view in
 * a container and adds a button tagged with its index, so index i in viewArray, mViewArray and
 * mToggleButton is the same tab. A click stores selectedButton and selectPosition, and
 * startAnimation opens or closes the popup. onDismiss unchecks the button and restores the window
 * alpha, and onPressBack closes the popup from outside.
 */
package com.pelmelix.oil.oil_ext_widget.expandtabview;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.pelmelix.core.utils.DisplayUtil;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_ext_widget.expandtabview.ExpandSelectView.ViewLoction;

import java.util.ArrayList;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
	private Context mContext;
	private ToggleButton selectedButton;
	private ViewLoction mType;
	private ArrayList<ExpandSelectView> viewArray;
	private ArrayList<RelativeLayout> mViewArray = new ArrayList<RelativeLayout>();
	private ArrayList<ToggleButton> mToggleButton = new ArrayList<ToggleButton>();
	private PopupWindow popupWindow;
	private int displayWidth;
	private int displayHeight;
	private final int SMALL = 0;
	private Window window;
	private OnButtonClickListener mOnButtonClickListener;
	private int selectPosition;
	public ExpandTabView(Context context) {
		super(context);
		init(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setTitle(String valueText, int position) {
		// Indexes at or past the button count are ignored.
		if (position < mToggleButton.size()) {
			mToggleButton.get(position).setText(valueText);
		}
	}

	public String getTitle(int position) {
		// Returns "" for an index past the last button or for null text, so callers can compare
		// the result without a null check.
		if (position < mToggleButton.size() && mToggleButton.get(position).getText() != null) {
			return mToggleButton.get(position).getText().toString();
		}
		return "";
	}

	public ArrayList<ExpandSelectView> getViewList(){
		return viewArray;
	}

	public void setValue(Window window, ArrayList<ExpandSelectView> viewArray ,String title,ViewLoction type ,ColorStateList mTextColor) {
		// The text size defaults to the title dimension converted from pixels to sp, with no
		// button drawable.
		setValue(window , viewArray , title , type, mTextColor , DisplayUtil.px2sp(getContext() , getResources().getDimensionPixelSize(R.dimen.oil_top_title_text_size)), null);
	}

	public void setValue(Window window, ArrayList<ExpandSelectView> viewArray ,String title,ViewLoction type ,ColorStateList mTextColor , Drawable toggleButtonBg) {
		setValue(window , viewArray , title , type, mTextColor , DisplayUtil.px2sp(getContext() , getResources().getDimensionPixelSize(R.dimen.oil_top_title_text_size)), toggleButtonBg);
	}

	public void setValue(Window window, ArrayList<ExpandSelectView> viewArray ,String title ,ViewLoction type ,ColorStateList mTextColor, float textSize, Drawable toggleButtonBg) {
		if (mContext != null) {
			this.window = window;
			this.viewArray = viewArray;
			mType = type;
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for (int i = 0; i < viewArray.size(); i++) {
				RelativeLayout r = new RelativeLayout(mContext);

				// Each container is 70% of the screen height, e.g. 1920 px gives 1344.
				int maxHeight = (int) (displayHeight * .7);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						maxHeight);
				r.removeAllViews();
				r.addView(viewArray.get(i), layoutParams);
				mViewArray.add(r);
				r.setTag(SMALL);
				ToggleButton tButton = (ToggleButton) mInflater.inflate(R.layout.oil_toggle_button, this, false);
				tButton.setTextColor(mTextColor);
				tButton.setTextSize(textSize);
				if (toggleButtonBg != null) {
					tButton.setCompoundDrawablesWithIntrinsicBounds(null, null, toggleButtonBg, null);
				}
				addView(tButton);
				mToggleButton.add(tButton);
				tButton.setTag(i);
				// With no title, each button shows the first label of its own view, so each view
				// needs at least one item.
				if (title == null) {
					tButton.setText(viewArray.get(i).getAdapterData()[0]);
				}else {
					tButton.setText(title);
				}
				r.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						onPressBack();
					}
				});
				r.setBackgroundColor(mContext.getResources().getColor(
						R.color.no_color));
				tButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ToggleButton tButton = (ToggleButton) v;

						// ToggleButton has already flipped its checked state before this listener
						// runs, so isChecked is the new state; the previous, different button is
						// unchecked.
						if (selectedButton != null
								&& selectedButton != tButton) {
							selectedButton.setChecked(false);
						}
						selectedButton = (ToggleButton) v;
						selectPosition = (Integer) selectedButton.getTag();
						startAnimation();

						// The listener hears only about clicks that check a button.
						if (mOnButtonClickListener != null && tButton.isChecked()) {
							mOnButtonClickListener.onClick(selectPosition);
						}
					}
				});

				// Dividers go only between buttons: three views get dividers after indexes 0 and
				// 1.
				if(viewArray.size() > 1 && i < viewArray.size() - 1){
					View view = new View(mContext);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
					lp.setMargins(5, 2, 5, 2);
					view.setLayoutParams(lp);
					view.setBackgroundResource(R.color.oil_spilt_line);
					addView(view);
				}
			}
		}
	}

	public void setValue(ArrayList<ExpandSelectView> viewArray ,ColorStateList mTextColor) {
		// No window is passed, so nothing is dimmed, and the popup uses Left placement.
		setValue(null , viewArray , null , ExpandSelectView.ViewLoction.Left, mTextColor);
	}

	public void setToggleButtonTextColor(ColorStateList mTextColor) {
		if (selectedButton != null) {
			selectedButton.setTextColor(mTextColor);
		}
	}


	public void setToggleButtonText(String mText) {
		if (selectedButton != null) {
			selectedButton.setText(mText);
		}
	}

	/**
	 * 启动动画
	 */
	private void startAnimation() {
		if (popupWindow == null){
			// The popup is built once, from the first selected container, and showPopup swaps its
			// content later. Width is 2/5 of the screen for Left or Right and 1/2 otherwise, and
			// height is 1/4: on a 1080×1920 screen that is 432 or 540 wide by 480 high.
			popupWindow = new PopupWindow(mViewArray
					.get(selectPosition), ( ExpandSelectView.ViewLoction.Left.equals(mType) || ExpandSelectView.ViewLoction.Right.equals(mType) ) ? displayWidth * 2 / 5 : displayWidth* 2 / 4 , displayHeight / 4);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOnDismissListener(this);
		}

		// Dims the host window on every toggle; onDismiss sets the alpha back to 1.
		if(window != null){
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = 0.4f;
			window.setAttributes(lp);
		}
		if (selectedButton.isChecked()) {
			if (!popupWindow.isShowing()) {
				showPopup(selectPosition);
			} else {
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();  
				hideView();
			}
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				hideView();
			}
		}
	}

	private void showPopup(int position) {
		View tView = mViewArray.get(selectPosition).getChildAt(0);
		if (tView instanceof ExpandViewAction) {
			ExpandViewAction f = (ExpandViewAction) tView;
			f.show();
		}
		if (popupWindow.getContentView() != mViewArray.get(position)) {
			popupWindow.setContentView(mViewArray.get(position));
		}

		// For Left or Right, the popup is anchored under the whole row and shifted by half the
		// screen per index, e.g. index 1 on 1080 px starts at 540. Otherwise it sits under the
		// button, shifted left by a tenth of the screen (-108).
		if(ExpandSelectView.ViewLoction.Left.equals(mType) || ExpandSelectView.ViewLoction.Right.equals(mType)){
			popupWindow.showAsDropDown(this , displayWidth * position / 2, 0);
		}else{
			popupWindow.showAsDropDown(selectedButton, -displayWidth / 10, 0);
		}
	}

	/**
	 * 关闭弹出框
	 */
	public boolean onPressBack() {
		// Returns true only when it closed an open popup, so a caller such as a back-key handler
		// can tell whether the press was used.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();  
			hideView();
			if (selectedButton != null) {				
				selectedButton.setChecked(false);
			}
			return true;
		} else {
			return false;
		}
	}

	private void hideView() {
		View tView = mViewArray.get(selectPosition)
				.getChildAt(0);
		if (tView instanceof ExpandViewAction) {
			ExpandViewAction f = (ExpandViewAction) tView;
			f.hide();
		}
	}

	private void init(Context context) {
		mContext = context;
		// The context must be an Activity; any other Context fails this cast.
		displayWidth = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		displayHeight = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getHeight();
		setOrientation(HORIZONTAL);
	}

	@Override
	public void onDismiss() {
		Log.v("ttt", "onDismiss");
		selectedButton.setChecked(false);
		if(window != null){
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = 1f;
			window.setAttributes(lp);
		}
	}

	public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener){
		mOnButtonClickListener = onButtonClickListener;
	}

	public interface OnButtonClickListener{
		
		void onClick(int selectPosition);
	}
}
