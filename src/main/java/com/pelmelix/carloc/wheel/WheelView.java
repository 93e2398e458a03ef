package com.pelmelix.carloc.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.pelmelix.carloc.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件:上下拖动或快速滑动选择一项,中间一行为当前项,上下用分割线框出
 */
public class WheelView extends View {

	private static final int SCROLLING_DURATION = 400;
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	private static final int DEF_VISIBLE_ITEMS = 5;

	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	private WheelAdapter adapter = null;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int itemHeight = 0;

	private int lineSplitHeight;
	private int textColorFirst;
	private int textColorSecond;
	private int textColorThird;
	private int splitLineColor;
	private float textSize;
	private int textGravity;

	private Paint textPaint;
	private Paint linePaint;

	private boolean isScrollingPerformed;
	private int scrollingOffset;
	private int lastScrollY;

	private GestureDetector gestureDetector;
	private Scroller scroller;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.wheel, defStyle, 0);
		lineSplitHeight = a.getDimensionPixelSize(R.styleable.wheel_lineSplitHeight, (int) Math.ceil(
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics())));
		textColorFirst = a.getColor(R.styleable.wheel_textColorFirst, 0xFF333333);
		textColorSecond = a.getColor(R.styleable.wheel_textColorSecond, 0xFF777777);
		textColorThird = a.getColor(R.styleable.wheel_textColorThird, 0xFFBBBBBB);
		splitLineColor = a.getColor(R.styleable.wheel_splitLineColor, 0xFFCCCCCC);
		textSize = a.getDimension(R.styleable.wheel_textSize, TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
		textGravity = a.getInt(R.styleable.wheel_textGravity, Gravity.CENTER);
		a.recycle();

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(textSize);
		linePaint = new Paint();
		linePaint.setColor(splitLineColor);
		linePaint.setStrokeWidth(lineSplitHeight);

		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项,超出范围时不变;变化时通知监听
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	protected void notifyScrollingListenersAboutStart() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	protected void notifyScrollingListenersAboutEnd() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	private int getItemHeight() {
		if (itemHeight == 0) {
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			itemHeight = (int) Math.ceil((fm.descent - fm.ascent) * 2);
		}
		return itemHeight;
	}

	private int getMaxTextWidth() {
		if (adapter == null) {
			return 0;
		}
		int maxLength = adapter.getMaximumLength();
		if (maxLength > 0) {
			return (int) Math.ceil(maxLength * textPaint.measureText("0"));
		}
		float width = 0;
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			String item = adapter.getItem(i);
			if (item != null) {
				width = Math.max(width, textPaint.measureText(item));
			}
		}
		return (int) Math.ceil(width);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getPaddingLeft() + getMaxTextWidth() + getPaddingRight();
		int height = getPaddingTop() + getItemHeight() * visibleItems + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemH = getItemHeight();
		int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;

		if (adapter != null && adapter.getItemsCount() > 0) {
			float x;
			if ((textGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
				textPaint.setTextAlign(Paint.Align.LEFT);
				x = getPaddingLeft();
			} else if ((textGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
				textPaint.setTextAlign(Paint.Align.RIGHT);
				x = getWidth() - getPaddingRight();
			} else {
				textPaint.setTextAlign(Paint.Align.CENTER);
				x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
			}
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			float baselineShift = -(fm.ascent + fm.descent) / 2;
			int half = visibleItems / 2 + 1;
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (index < 0 || index >= adapter.getItemsCount()) {
					continue;
				}
				String text = adapter.getItem(index);
				if (text == null) {
					continue;
				}
				float itemCenterY = centerY + i * itemH + scrollingOffset;
				int distance = Math.round(Math.abs(itemCenterY - centerY) / itemH);
				if (distance == 0) {
					textPaint.setColor(textColorFirst);
				} else if (distance == 1) {
					textPaint.setColor(textColorSecond);
				} else {
					textPaint.setColor(textColorThird);
				}
				canvas.drawText(text, x, itemCenterY + baselineShift, textPaint);
			}
		}

		float top = centerY - itemH / 2f;
		float bottom = centerY + itemH / 2f;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/**
	 * 按像素滚动;滚过整行时更换当前项,到首尾时停在首尾项
	 */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int itemH = getItemHeight();
		int count = scrollingOffset / itemH;
		int pos = currentItem - count;
		if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= adapter.getItemsCount()) {
			count = currentItem - adapter.getItemsCount() + 1;
			pos = adapter.getItemsCount() - 1;
		}
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}
		scrollingOffset = offset - count * itemH;
		if (scrollingOffset > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			if (isScrollingPerformed) {
				scroller.forceFinished(true);
				clearMessages();
				return true;
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastScrollY = currentItem * getItemHeight() - scrollingOffset;
			int maxY = adapter.getItemsCount() * getItemHeight();
			scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, 0, maxY);
			setNextMessage(MESSAGE_SCROLL);
			return true;
		}
	};

	private void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	private void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	private Handler animationHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
				scroller.forceFinished(true);
			}
			if (!scroller.isFinished()) {
				animationHandler.sendEmptyMessage(msg.what);
			} else if (msg.what == MESSAGE_SCROLL) {
				justify();
			} else {
				finishScrolling();
			}
			return true;
		}
	});

	/**
	 * 停下后把偏移对齐到最近的一项
	 */
	private void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemH = getItemHeight();
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
		if (canMove && Math.abs((float) offset) > (float) itemH / 2) {
			if (offset < 0) {
				offset += itemH + MIN_DELTA_FOR_SCROLLING;
			} else {
				offset -= itemH + MIN_DELTA_FOR_SCROLLING;
			}
		}
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			notifyScrollingListenersAboutStart();
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			notifyScrollingListenersAboutEnd();
			isScrollingPerformed = false;
		}
		invalidate();
	}
}
