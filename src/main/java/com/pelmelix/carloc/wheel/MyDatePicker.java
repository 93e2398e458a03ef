package com.pelmelix.carloc.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 年月日滚轮日期选择器,初始为当天;月份从1开始
 */
public class MyDatePicker extends LinearLayout {

	private static final int START_YEAR = 1970;
	private static final int END_YEAR = 2100;

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;

	private int year;
	private int month;
	private int day;

	private OnChangeListener onChangeListener;

	public interface OnChangeListener {
		void onChange(int year, int month, int day, int day_of_week);
	}

	public MyDatePicker(Context context) {
		super(context);
		init(context);
	}

	public MyDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);

		yearWheel = addWheel(context, new NumericAdapter(START_YEAR, END_YEAR, "年"), year - START_YEAR);
		monthWheel = addWheel(context, new NumericAdapter(1, 12, "月"), month - 1);
		dayWheel = addWheel(context, new NumericAdapter(1, getDaysOfMonth(year, month), "日"), day - 1);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (wheel != dayWheel) {
					int days = getDaysOfMonth(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1);
					if (dayWheel.getAdapter().getItemsCount() != days) {
						dayWheel.setAdapter(new NumericAdapter(1, days, "日"));
						if (dayWheel.getCurrentItem() >= days) {
							// 日滚轮的变化回调会更新日期
							dayWheel.setCurrentItem(days - 1);
							return;
						}
					}
				}
				year = START_YEAR + yearWheel.getCurrentItem();
				month = monthWheel.getCurrentItem() + 1;
				day = dayWheel.getCurrentItem() + 1;
				change();
			}
		};
		yearWheel.addChangingListener(listener);
		monthWheel.addChangingListener(listener);
		dayWheel.addChangingListener(listener);
	}

	private WheelView addWheel(Context context, WheelAdapter adapter, int current) {
		WheelView wheel = new WheelView(context);
		wheel.setAdapter(adapter);
		wheel.setCurrentItem(current);
		addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	private static int getDaysOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 设置监听时立即回调一次当前选中的日期
	 */
	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
		change();
	}

	private void change() {
		if (onChangeListener != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.set(year, month - 1, day);
			onChangeListener.onChange(year, month, day, calendar.get(Calendar.DAY_OF_WEEK));
		}
	}

	/**
	 * Calendar.DAY_OF_WEEK(1为星期日)转为中文:日、一 ... 六
	 */
	public static String getDayOfWeekCN(int day_of_week) {
		switch (day_of_week) {
		case Calendar.SUNDAY:
			return "日";
		case Calendar.MONDAY:
			return "一";
		case Calendar.TUESDAY:
			return "二";
		case Calendar.WEDNESDAY:
			return "三";
		case Calendar.THURSDAY:
			return "四";
		case Calendar.FRIDAY:
			return "五";
		case Calendar.SATURDAY:
			return "六";
		default:
			return "";
		}
	}

	private static class NumericAdapter implements WheelAdapter {
		private final int minValue;
		private final int maxValue;
		private final String unit;

		NumericAdapter(int minValue, int maxValue, String unit) {
			this.minValue = minValue;
			this.maxValue = maxValue;
			this.unit = unit;
		}

		@Override
		public int getItemsCount() {
			return maxValue - minValue + 1;
		}

		@Override
		public String getItem(int index) {
			if (index < 0 || index >= getItemsCount()) {
				return null;
			}
			String value = String.valueOf(minValue + index);
			return value.length() == 1 ? "0" + value + unit : value + unit;
		}

		@Override
		public int getMaximumLength() {
			return -1;
		}
	}
}
