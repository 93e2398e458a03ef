/*
 * Static date helpers built on Calendar and SimpleDateFormat in the device's default time zone.
 * Dates pass between them as TimeInfo year, month and day values with 1-based months.
 * getHistoryTimes is the main path: it walks a Calendar back one day at a time through
 * setCalendar, getBeforeDay and getBeforeTime, and returns dotted date strings in ascending order.
 * Several helpers print to standard output as they run.
 */
package com.pelmelix.pltpsuper.delivergoods.data;

import android.annotation.SuppressLint;

import com.pelmelix.carloc.time.TimeInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 时间工具类
 *
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {
	/**
	 * Prints today's fields, then builds the list for today and the 183 days before it, 184
	 * strings in all.
	 */
	public static void main(String[] args) {

		TimeInfo timeInfo = getCurrentTime();

		int YY = timeInfo.getYear();

		int MM = timeInfo.getMonth();
		int dd = timeInfo.getDay();
		int hh = timeInfo.getHour();
		int mm = timeInfo.getMinute();
		System.out.println("" + YY);
		System.out.println("" + MM);
		System.out.println("" + dd);
		System.out.println("" + hh);
		System.out.println("" + mm);
		getHistoryTimes(YY, MM, dd, 183);

	}

	/**
	 * 获取当前时间
	 */
	public static TimeInfo getCurrentTime() {
		// Each field is formatted with its own pattern and parsed to int, so a month of "03"
		// becomes 3.
		SimpleDateFormat YYDateFormat = new SimpleDateFormat("yyyy");
		SimpleDateFormat MMDateFormat = new SimpleDateFormat("MM");
		SimpleDateFormat ddDateFormat = new SimpleDateFormat("dd");
		SimpleDateFormat hhDateFormat = new SimpleDateFormat("HH");
		SimpleDateFormat mmDateFormat = new SimpleDateFormat("mm");
		String YYdate = YYDateFormat.format(new Date());
		String MMdate = MMDateFormat.format(new Date());
		String dddate = ddDateFormat.format(new Date());
		String hhdate = hhDateFormat.format(new Date());
		String mmdate = mmDateFormat.format(new Date());
		TimeInfo timeInfo = new TimeInfo();
		timeInfo.setYear(Integer.parseInt(YYdate));
		timeInfo.setMonth(Integer.parseInt(MMdate));
		timeInfo.setDay(Integer.parseInt(dddate));
		timeInfo.setHour(Integer.parseInt(hhdate));
		timeInfo.setMinute(Integer.parseInt(mmdate));
		return timeInfo;
	}

	
	/**
	 * 得到以前的天函数
	 * @param year
	 * @param month
	 * @param day
	 * @param daySize 天数
	 */
	public static List<String> getHistoryTimes(int year, int month, int day,
			int daySize) {
		// Returns daySize + 1 strings in yyyy.MM.dd form: the start date and each of the daySize
		// days before it. For 2024-03-01 with daySize 2, the loop gives 2024.03.01, 2024.02.29 and
		// 2024.02.28, and sorting returns them oldest first.
		List<String> timeStrs = new ArrayList<String>();
		Calendar clfw = setCalendar(2014, 1, 1);
		TimeInfo mInfo = new TimeInfo();
		mInfo.setYear(year);
		mInfo.setMonth(month);
		mInfo.setDay(day);
		clfw = setCalendar(mInfo.getYear(), mInfo.getMonth(),
				mInfo.getDay());// 设置当前时间
		System.out.print("当前时间:");
		mInfo = getBeforeTime(clfw);
		// Month and day are zero-padded to two digits so that the string sort matches date order.
		// Without padding, 2024.10.01 would sort before 2024.9.30.
		String monthStr = mInfo.getMonth() + "";
		if (monthStr.length() == 1) {
			monthStr = "0" + monthStr;
		}
		
		String dayStr = mInfo.getDay() + "";
		if (dayStr.length() == 1) {
			dayStr = "0" + dayStr;
		}
		
		String timeStr = mInfo.getYear() + "." + monthStr + "."
				+ dayStr;
		timeStrs.add(timeStr);
		for (int i = 0; i < daySize; i++) {
			// Each step rebuilds a Calendar from the last TimeInfo and moves it back one day.
			clfw = setCalendar(mInfo.getYear(), mInfo.getMonth(),
					mInfo.getDay());// 设置当前时间
			getBeforeDay(clfw);
			System.out.print("前一天:");
			mInfo = getBeforeTime(clfw);
			monthStr = mInfo.getMonth() + "";
			if (monthStr.length() == 1) {
				monthStr = "0" + monthStr;
			}
			
			dayStr = mInfo.getDay() + "";
			if (dayStr.length() == 1) {
				dayStr = "0" + dayStr;
			}
			
			timeStr = mInfo.getYear() + "." + monthStr + "."
					+ dayStr;
			timeStrs.add(timeStr);
		}
		System.out.println(timeStrs);
		// Sorting turns the newest-first generation order into ascending order.
		Collections.sort(timeStrs);
		return timeStrs;
	}

	/**
	 * Calendar.getInstance starts at the current moment, so only year, month and day are replaced
	 * and the time of day stays as now. The Calendar is lenient by default, so out-of-range values
	 * roll over: month 13 becomes January of the next year.
	 */
	public static Calendar setCalendar(int year, int month, int date) {
		Calendar cl = Calendar.getInstance();
		// month从1开始，Calendar的月份从0开始
		cl.set(year, month - 1, date);
		return cl;
	}

	/**
	 * 把日期往前移动一天
	 * 
	 * @param cl
	 */
	private static Calendar getBeforeDay(Calendar cl) {
		// Setting DATE to day - 1 relies on lenient rollover. On the 1st it sets day 0, which
		// becomes the last day of the previous month, so 2024-03-01 becomes 2024-02-29. The passed
		// Calendar is changed in place and also returned.
		int day = cl.get(Calendar.DATE);
		cl.set(Calendar.DATE, day - 1);// 这个时间就是前一天
		return cl;
	}

	/**
	 * 取出Calendar的年月日
	 * 
	 * @param cl
	 */
	public static TimeInfo getBeforeTime(Calendar cl) {
		// Converts Calendar's 0-based month back to 1-based and prints the date unpadded.
		int year = cl.get(Calendar.YEAR);
		int month = cl.get(Calendar.MONTH) + 1;
		int day = cl.get(Calendar.DAY_OF_MONTH);
		TimeInfo mdData = new TimeInfo();
		mdData.setYear(year);
		mdData.setMonth(month);
		mdData.setDay(day);
		System.out.println(year + "." + month + "." + day);
		return mdData;
	}

	/**
	 * 取出Calendar的年月日
	 * 
	 * @param cl
	 */
	public static TimeInfo getFeautureTime(Calendar cl) {
		// Same extraction as getBeforeTime, so the result does not depend on which of the two is
		// called.
		int year = cl.get(Calendar.YEAR);
		int month = cl.get(Calendar.MONTH) + 1;
		int day = cl.get(Calendar.DAY_OF_MONTH);
		TimeInfo mdData = new TimeInfo();
		mdData.setYear(year);
		mdData.setMonth(month);
		mdData.setDay(day);
		System.out.println(year + "." + month + "." + day);
		return mdData;
	}

}
