/*
 * Static date helpers that split the current time or an epoch-millisecond value into the year,
 * month, day, hour and minute fields of a TimeInfo. They also format timestamps as text, turn
 * "yyyyMMddHHmm" text back into a millisecond string, and compare or subtract "yyyy.MM.dd" day
 * strings. getHistoryTimes walks backwards one day at a time: setCalendar builds a Calendar from a
 * TimeInfo, getBeforeDay steps it back, and getBeforeTime reads the fields back out. That walk
 * also fills the shared static fields mStartTime and mEndTime, so they hold values only after it
 * has run. Every formatter and calendar uses the default time zone, and several methods print
 * their intermediate values to standard output.
 */
package com.pelmelix.carloc.time;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class CarLocDateUtil {


    /**
     * Earliest "yyyy.MM.dd" day from the most recent getHistoryTimes call; null until that method
     * has run.
     */
    public static String mStartTime;
    /**
     * Latest day from the most recent getHistoryTimes call, which is the day it was started from.
     */
    public static String mEndTime;


    /**
     * Prints the current fields, then builds a 187-entry history: the starting day plus 186
     * earlier days.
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

        getHistoryTimes(YY, MM, dd, 186);

    }


    /**
     * 获取当前时间
     */
    public static TimeInfo getCurrentTime() {
        // Each field comes from its own single-field pattern and is then parsed to an int, e.g.
        // "07" becomes 7; HH gives a 24-hour value.
        SimpleDateFormat YYDateFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat MMDateFormat = new SimpleDateFormat("MM");
        SimpleDateFormat ddDateFormat = new SimpleDateFormat("dd");
        SimpleDateFormat hhDateFormat = new SimpleDateFormat("HH");
        SimpleDateFormat mmDateFormat = new SimpleDateFormat("mm");

        String YYdate = YYDateFormat.format(new java.util.Date());
        String MMdate = MMDateFormat.format(new java.util.Date());
        String dddate = ddDateFormat.format(new java.util.Date());
        String hhdate = hhDateFormat.format(new java.util.Date());
        String mmdate = mmDateFormat.format(new java.util.Date());

        TimeInfo timeInfo = new TimeInfo();
        // The month is 1-based here, as formatted, unlike Calendar.MONTH.
        timeInfo.setYear(Integer.parseInt(YYdate));
        timeInfo.setMonth(Integer.parseInt(MMdate));
        timeInfo.setDay(Integer.parseInt(dddate));
        timeInfo.setHour(Integer.parseInt(hhdate));
        timeInfo.setMinute(Integer.parseInt(mmdate));

        return timeInfo;
    }


    /**
     * 将毫秒时间字符串转换为时间信息
     */
    public static TimeInfo getTimeInfoFormat(String mTimeMillis) {
        // The text must be a decimal long, read as milliseconds since the epoch, or parseLong
        // throws NumberFormatException.
        long currentTimeMillis = Long.parseLong(mTimeMillis);
        Date dat = new Date(currentTimeMillis);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(dat);


        SimpleDateFormat YYDateFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat MMDateFormat = new SimpleDateFormat("MM");
        SimpleDateFormat ddDateFormat = new SimpleDateFormat("dd");
        SimpleDateFormat hhDateFormat = new SimpleDateFormat("HH");
        SimpleDateFormat mmDateFormat = new SimpleDateFormat("mm");

        String YYdate = YYDateFormat.format(gc.getTime());
        String MMdate = MMDateFormat.format(gc.getTime());
        String dddate = ddDateFormat.format(gc.getTime());
        String hhdate = hhDateFormat.format(gc.getTime());
        String mmdate = mmDateFormat.format(gc.getTime());

        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setYear(Integer.parseInt(YYdate));
        timeInfo.setMonth(Integer.parseInt(MMdate));
        timeInfo.setDay(Integer.parseInt(dddate));
        timeInfo.setHour(Integer.parseInt(hhdate));
        timeInfo.setMinute(Integer.parseInt(mmdate));

        return timeInfo;
    }

    /**
     * 获取格式化时间
     */
    public static String getTimeFormat(long currentTimeMillis) {


        // Zero-padded, 24-hour output in the default time zone.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long now = currentTimeMillis;
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(now);
        String s_time = formatter.format(calendar.getTime());
        return s_time;
    }


    /**
     * 获取历史时间
     */
    public static List<String> getHistoryTimes(int year, int month, int day, int daySize) {

        // Holds the starting day first, then each earlier day in descending order until the sort
        // below.
        List<String> timeStrs = new ArrayList<String>();
        TimeInfo mInfo = new TimeInfo();
        mInfo.setYear(year);
        mInfo.setMonth(month);
        mInfo.setDay(day);
        // The calendar keeps the current time of day; only year, month and day are set.
        Calendar clfw = setCalendar(mInfo.getYear(), mInfo.getMonth(), mInfo.getDay());
        System.out.print("当前时间:");
        // Reading the fields back normalises out-of-range input through the lenient calendar, so
        // day 32 of month 1 becomes day 1 of month 2.
        mInfo = getBeforeTime(clfw);

        String monthStr = mInfo.getMonth() + "";
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }

        String dayStr = mInfo.getDay() + "";
        if (dayStr.length() == 1) {
            dayStr = "0" + dayStr;
        }

        // The "yyyy.MM.dd" shape matches the pattern that compareDate and diffDate parse.
        String timeStr = (mInfo.getYear() + "" + "." + monthStr + "" + "." + dayStr + "");
        timeStrs.add(timeStr);

        // Adds daySize earlier days, so the list has daySize + 1 entries; a daySize of zero or
        // less leaves only the starting day.
        for (int i = 0; i < daySize; i++) {

            // The calendar is rebuilt from the previous iteration's result, so each pass moves
            // exactly one more day back.
            clfw = setCalendar(mInfo.getYear(), mInfo.getMonth(), mInfo.getDay());
            clfw = getBeforeDay(clfw);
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

            timeStr = (mInfo.getYear() + "" + "." + monthStr + "" + "." + dayStr + "");
            timeStrs.add(timeStr);

        }

        System.out.println(timeStrs);
        // With four-digit years and zero-padded month and day, string order equals date order, so
        // the descending list becomes ascending.
        Collections.sort(timeStrs);
        // After sorting, the last entry is the starting day and the first is the earliest one.
        mEndTime = timeStrs.get(timeStrs.size() - 1);
        mStartTime = timeStrs.get(0);
        return timeStrs;
    }

    /**
     * Takes a 1-based month and converts it to Calendar's 0-based month; hour, minute, second and
     * millisecond stay those of the current moment.
     */
    public static Calendar setCalendar(int year, int month, int date) {
        Calendar cl = Calendar.getInstance();
        cl.set(year, month - 1, date);
        return cl;
    }


    /**
     * Changes the given calendar and returns the same object. Day 1 minus one becomes day 0, which
     * the lenient calendar resolves to the last day of the previous month.
     */
    public static Calendar getBeforeDay(Calendar cl) {
        // 使用set方法直接进行设置
        int day = cl.get(Calendar.DATE);
        cl.set(Calendar.DATE, day - 1);
        return cl;
    }

    /**
     * Only reads the fields, adding 1 to the 0-based month, and prints them as "year.month.day"
     * without padding.
     */
    public static TimeInfo getBeforeTime(Calendar cl) {
        int year = cl.get(Calendar.YEAR);
        int month = cl.get(Calendar.MONTH) + 1;
        int day = cl.get(Calendar.DAY_OF_MONTH);

        TimeInfo mdData = new TimeInfo();
        mdData.setYear(year);
        mdData.setMonth(month);
        mdData.setDay(day);

        System.out.println("" + year + "." + month + "." + day);
        return mdData;

    }

    /**
     * Moves the given calendar forward one day in place, e.g. day 31 of a 31-day month becomes day
     * 1 of the next month.
     */
    public static Calendar getAfterDay(Calendar cl) {
        // 使用set方法直接进行设置
        int day = cl.get(Calendar.DATE);
        cl.set(Calendar.DATE, day + 1);
        return cl;
    }









	/*
     * 将指定时间字符串（yyyyMMddHHmm）格式化为毫秒
	 */

    public static String getmillionSeconds(String currentTime) {
        // Stays empty if parsing fails, because the exception is swallowed.
        String time = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        try {
            // 这里指定的是你字符串时间的格式,通常为"yyyyMMddHHmm",如"201103011530"注意不要写错袁,用大写的M代表月份
            // 转化成功的话,返回的是一个毫秒级的时间值
            long millionSeconds = sdf.parse(currentTime).getTime();
            System.out.println(currentTime);
            System.out.println(millionSeconds);
            time = "" + millionSeconds;

        } catch (Exception e) {
        }
        return time;
    }


	/*
     * 将指定时间（yyyyMMddHHmm）格式化为毫秒
	 */

    public static String getmillionSeconds(int YY, int MM, int dd, int hh, int mm) {
        String time = "";

        // Pads each part to two digits so that the concatenated text lines up with "yyyyMMddHHmm",
        // e.g. month 3 becomes "03".
        String MMStr = formatitingTime(MM);
        String ddStr = formatitingTime(dd);
        String hhStr = formatitingTime(hh);
        String mmStr = formatitingTime(mm);

        // Adding the int year to a String gives string concatenation, not arithmetic.
        String currentTime = YY + MMStr + ddStr + hhStr + mmStr;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        try {
            // 这里指定的是你字符串时间的格式,通常为"yyyyMMddHHmm",如"201103011530"注意不要写错袁,用大写的M代表月份
            // 转化成功的话,返回的是一个毫秒级的时间值
            long millionSeconds = sdf.parse(currentTime).getTime();
            System.out.println(currentTime);
            System.out.println(millionSeconds);
            time = "" + millionSeconds;

        } catch (Exception e) {
        }
        return time;
    }


    /**
     * Only one-character results get a leading zero: 5 becomes "05", while 12 and -5 are returned
     * unchanged.
     */
    public static String formatitingTime(int time) {
        String timeStr = time + "";
        if (timeStr.length() == 1) {
            timeStr = "0" + timeStr;
        }
        return timeStr;
    }


    /*
	 * 比较两个日期大小 
	 */
    public static String compareDate(String str1, String str2) {
        String s1 = str1;
        String s2 = str2;
        //指定格式
        DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        // Each calendar starts at the current moment. If parsing fails, the calendar not yet set
        // keeps that moment and is compared as it is.
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(df.parse(s1));
            c2.setTime(df.parse(s2));
        } catch (java.text.ParseException e) {
            System.err.println("格式不正确");
        }
        // Parsed days sit at midnight, so equal "yyyy.MM.dd" strings give "=", and "<" means str1
        // is the earlier day.
        int result = c1.compareTo(c2);
        if (result == 0)
            return "=";
        else if (result < 0)
            return "<";
        else
            return ">";
    }


    /*
	 * 两个日期相差天数
	 */
    public static long diffDate(String str1, String str2) {

        String date1 = str1;
        String date2 = str2;

        DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        long days = 0;
        try {
            Date d1 = df.parse(date1);
            Date d2 = df.parse(date2);
            // Whole days from str2 to str1, truncated toward zero by integer division: positive
            // when str1 is later, and 0 when either string fails to parse.
            days = (d1.getTime() - d2.getTime()) / (60 * 60 * 24 * 1000);
        } catch (Exception e) {
        }

        return days;
    }


    /**
     * Today's date as "yyyy-MM-dd" in the default time zone.
     */
    public static String getSystemDataATime() {
        SimpleDateFormat dateFormat24 = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat24.format(Calendar.getInstance().getTime());
    }


}
