/*
 * Turns a string array into a row of buttons that act as a segmented control, with one segment
 * selected at a time. setValue must run first. It inflates one Button per string and tags each
 * with its index, and every later method finds buttons by child position. lastIndex holds the
 * selected position. Clicks and setDefaultBarItem both update it and report the index to the
 * listener.
 */
package com.pelmelix.core.view.segment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmelix.pltpsuper.core.R;

@SuppressLint("ResourceAsColor")
public class MySegment extends LinearLayout implements View.OnClickListener {

	private String[] stringArray;
	/**
	 * Position of the selected button. It starts at 0, so the first click deselects child 0 even
	 * if no default was set.
	 */
	private int lastIndex = 0;
	private Context mContext;
	public MySegment( Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}

	public MySegment(Context context) {
		super(context);
		mContext=context;
	}

	public void setValue(Context ctx, final String[] stringArray) {
		this.stringArray = stringArray;
		// Arrays with zero or one element are rejected with a RuntimeException, so a bar has at
		// least two segments.
		if (stringArray.length <= 1) {
			throw new RuntimeException("the length of String array must bigger than 1");
		}
		this.stringArray = stringArray;
		resolveStringArray(ctx);
	}


	private void resolveStringArray(Context ctx) {
		int length = stringArray.length;
		for (int i = 0; i < length; i++) {
			Button button = (Button) LayoutInflater.from(ctx).inflate(R.layout.segment_item, null);
			button.setText(stringArray[i]);
			// onClick reads this tag back. The tag matches the child position as long as nothing
			// else is added to this layout.
			button.setTag(i);
			button.setOnClickListener(this);
			// All three branches set the same selector drawable, so the first, middle and last
			// buttons look alike.
			if (i == 0) {// "first"
				button.setBackgroundResource(R.drawable.tab_bar_selector);
			} else if (i != 0 && i < length - 1) {// "middle"
				button.setBackgroundResource(R.drawable.tab_bar_selector);
			} else {// "last"
				button.setBackgroundResource(R.drawable.tab_bar_selector);
			}
			addView(button);
		}
	}

	@Override
	public void onClick(View v) {
		// Example: with lastIndex 1 and a tap on index 2, the listener gets 2 first. Button 1 is
		// then unselected, gets color_ff7e00 text and loses its compound drawables, button 2 is
		// selected with color_ffffff text, and lastIndex becomes 2.
		int index = (Integer) v.getTag();
		if (onSegmentBarChangedListener != null) {
			onSegmentBarChangedListener.onBarItemChanged(index);
		}
		Button lastButton = (Button) this.getChildAt(lastIndex);
		lastButton.setSelected(false);
		lastButton.setTextColor(getResources().getColor(R.color.color_ff7e00));
		lastButton.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
		Button currButton = (Button) this.getChildAt(index);
		currButton.setSelected(true);
		currButton.setTextColor(getResources().getColor(R.color.color_ffffff));
		lastIndex = index;
	}

	public void setDefaultBarItem(int index) {
		// setValue must have run first, since stringArray and the buttons both come from it.
		if (index > stringArray.length) {
			throw new RuntimeException("the value of default bar item can not bigger than string array's length");
		}
		this.lastIndex = index;
		Button btn = (Button) this.getChildAt(index);
		btn.setSelected(true);
		btn.setTextColor(getResources().getColor(R.color.color_ffffff));
		// The listener is told here as well, so setting the default fires the same callback as a
		// click.
		if (onSegmentBarChangedListener != null) {
			onSegmentBarChangedListener.onBarItemChanged(index);
		}

	}

	public void setTextSize(float sizeValue) {
		int index = this.getChildCount();
		for (int i = 0; i < index; i++) {
			((Button) this.getChildAt(i)).setTextSize(sizeValue);
		}
	}

	public void setTextColor(int color) {
		// Every child must be a Button. The colour set here is replaced on the two buttons that
		// each later click touches.
		int index = this.getChildCount();
		for (int i = 0; i < index; i++) {
			((Button) this.getChildAt(i)).setTextColor(color);
		}
	}

	public interface OnSegmentBarChangedListener {
		public void onBarItemChanged(int index);
	}

	private OnSegmentBarChangedListener onSegmentBarChangedListener;

	public void setOnSegmentBarChangedListener(OnSegmentBarChangedListener onSegmentBarChangedListener) {
		this.onSegmentBarChangedListener = onSegmentBarChangedListener;
	}

}
