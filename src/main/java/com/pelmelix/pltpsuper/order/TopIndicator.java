/*
 * Builds a tab strip: a horizontal row of inflated item views, one per label, above a 4-pixel
 * orange underline whose width is the screen width divided by the label count. A tap only reports
 * the tapped index to the registered listener. The owner must then call setTabsDisplay to recolor
 * the labels and slide the underline, so highlight and underline move only through that call. The
 * underline's position between calls is kept in mUnderLineFromX, and reInstallTopIndicator
 * rebuilds the strip from new labels.
 */
package com.pelmelix.pltpsuper.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.pltpsuper.integration.R;

import java.util.ArrayList;
import java.util.List;

public class TopIndicator extends LinearLayout {
	private int mScreenWidth;
	private int mUnderLineWidth;
	private static final String TAG = "TopIndicator";
	private List<TextView> mCheckedList = new ArrayList<TextView>();
	private List<View> mViewList = new ArrayList<View>();
	private CharSequence[] mLabels = { "未确认运单", "进行中运单", "历史运单" };
	/**
	 * Current visual x offset of the underline in pixels; the view is never laid out again, so
	 * each animation starts from this stored value.
	 */
	private int mUnderLineFromX = 0;
	private OnTopIndicatorListener mTabListener;
	private View mUnderLine;

	public static interface OnTopIndicatorListener {

		public void onIndicatorSelected(int index);
	}

	public TopIndicator(Context context) {
		super(context);
		this.init(context);
	}

	@SuppressLint("NewApi")
	public TopIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	public TopIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void reInstallTopIndicator(CharSequence[] lables) {
		this.mLabels = lables;
		// Children are removed before init adds a new row and underline, so the strip does not
		// stack copies.
		removeAllViews();
		init(getContext());
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(Color.rgb(250, 250, 250));
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Example: a 1080-pixel screen and three labels give a 360-pixel underline; an empty label
		// array makes this integer division throw.
		mUnderLineWidth = mScreenWidth / mLabels.length;
		mUnderLine = new View(context);
		mUnderLine.setBackgroundColor(Color.rgb(255, 144, 0));
		LinearLayout.LayoutParams underLineParams = new LinearLayout.LayoutParams(
				mUnderLineWidth, 4);

		LinearLayout topLayout = new LinearLayout(context);
		LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		topLayout.setOrientation(HORIZONTAL);

		LayoutInflater inflater = LayoutInflater.from(context);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Equal weight shares the row width evenly among the items.
		params.weight = 1;
		params.gravity = Gravity.CENTER;

		View view;
		TextView itemName;

		final int size = mLabels.length;
		for (int i = 0; i < size; i++) {

			final int index = i;

			view = inflater.inflate(R.layout.top_indicator_item, null);

			itemName = (TextView) view.findViewById(com.pelmelix.oil.R.id.item_name);

			itemName.setCompoundDrawablePadding(10);
			itemName.setText(mLabels[i]);
			topLayout.addView(view, params);

			// The tag holds the item's index so that setTabsDisplay can match each label to the
			// requested index.
			itemName.setTag(Integer.valueOf(i));
			mCheckedList.add(itemName);
			mViewList.add(view);

			// The click recolors nothing itself; each listener reports the index captured by the
			// final local of its own iteration.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (mTabListener != null) {
						mTabListener.onIndicatorSelected(index);
					}
				}
			});

			// The first label starts highlighted, matching the underline's starting offset of 0.
			if (i == 0) {

				itemName.setTextColor(Color.rgb(255, 144, 0));
			} else {

				itemName.setTextColor(Color.rgb(19, 12, 14));
			}
		}

		addView(topLayout, topLayoutParams);
		addView(mUnderLine, underLineParams);
	}

	public void setTabsDisplay(Context context, int index) {
		final int size = mCheckedList.size();
		TextView checkedTextView;
		for (int i = 0; i < size; i++) {
			checkedTextView = mCheckedList.get(i);
			// Unboxes the Integer tag stored by init and compares it with the requested index.
			if ((Integer) checkedTextView.getTag() == index) {
				Log.i(TAG, mLabels[index] + " is selected...");

				checkedTextView.setTextColor(Color.rgb(255, 144, 0));
			} else {

				checkedTextView.setTextColor(Color.rgb(19, 12, 14));
			}
		}
		doUnderLineAnimation(index);
	}

	private void doUnderLineAnimation(int index) {

		// Slides from the last recorded offset to index times the underline width; with 360-pixel
		// segments, selecting index 2 after index 0 moves from 0 to 720.
		TranslateAnimation animation = new TranslateAnimation(
				mUnderLineFromX, mUnderLineWidth * index, 0, 0);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		// Fill-after keeps the underline drawn at its end point after the 150 ms run, because the
		// animation moves only the drawing, not the layout position.
		animation.setFillAfter(true);
		animation.setDuration(150);
		mUnderLine.startAnimation(animation);
		mUnderLineFromX = mUnderLineWidth * index;

	}

	/**
	 * Only one listener is held; a new call replaces it, and null makes taps do nothing.
	 */
	public void setOnTopIndicatorListener(OnTopIndicatorListener listener) {
		this.mTabListener = listener;
	}
}
