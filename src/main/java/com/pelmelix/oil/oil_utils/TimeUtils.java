/*
 * Converts between epoch-millisecond times and display strings, and computes month boundaries,
 * with SimpleDateFormat and Calendar in the default time zone and locale. Most string overloads
 * parse the input as milliseconds and use the current time when parsing fails, so bad input shows
 * as "now" rather than as an error. getTimeInDate handles the string-to-millis direction with the
 * same fallback, and the month helpers return their millis as decimal strings.
 */
package com.pelmelix.oil.oil_utils;

import com.pelmelix.core.utils.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtils {

    public static String format2MD(long time) {
        return format2String(time, "MM-dd");
    }

    /**
     * Starts from the current time, so a null or non-numeric string still formats; "abc" shows
     * today's month and day.
     */
    public static String format2MD(String time) {
        long ss = System.currentTimeMillis();
        try {
            ss = Long.parseLong(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return format2String(ss, "MM-dd");
    }

    public static String format2YMD(long time) {
        return format2String(time, "yyyy年MM月dd日");
    }

    public static String format2YMD(String time) {
        long ss = System.currentTimeMillis();
        try {
            ss = Long.parseLong(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return format2YMD(ss);
    }


    public static String format2YMDHm(String time){
        long ss = System.currentTimeMillis();
        try {
            ss = Long.parseLong(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return format2String(ss, "yyyy年MM月dd日 HH:mm");
    }

    public static String format2YMDHs(String time) {
        long ss = System.currentTimeMillis();
        try {
            ss = Long.parseLong(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return format2String(ss, "yyyy-MM-dd HH:mm");
    }

    public static String format2String(long time, String format) {
        Date date = new Date(time);
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }

    /**
     * Parses with NumberUtils.parseLong instead of Long.parseLong, so bad input is handled by that
     * helper, not by the current-time fallback used above.
     */
    public static String format2String(String time, String format) {
        Date date = new Date(NumberUtils.parseLong(time));
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }

    /**
     * A time in the current year drops the year and shows month-day hour:minute; an older time
     * keeps the full year.
     */
    public static String format2StringThisYear(String time){
        String ret;
        if(isThisYear(time)){
            ret = format2String(time, "MM-dd HH:mm");
        }else {
            ret = format2String(time, "yyyy-MM-dd HH:mm");
        }
        return ret;
    }

    /**
     * Compares only the four-digit year strings of the time and of now.
     */
    public static boolean isThisYear(String time){
        String thisYear = format2String(System.currentTimeMillis(), "yyyy");
        String aTime = format2String(time, "yyyy");
        return thisYear.equals(aTime);
    }




    /**
     * A null date or one that does not match the pattern returns the current time, so callers
     * cannot tell a failure from a real "now".
     */
    public static long getTimeInDate(String date, String format) {
        long sysTime = System.currentTimeMillis();
        if (date != null) {
            Date aDate;
            try {
                SimpleDateFormat formatter = new SimpleDateFormat(format);
                aDate = formatter.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return System.currentTimeMillis();
            }
            Calendar aCalendar = Calendar.getInstance();
            aCalendar.setTime(aDate);
            sysTime = aCalendar.getTimeInMillis();
        }
        return sysTime;
    }

    public static long getTimeInDate_YMD(String date) {
        return getTimeInDate(date, "yyyy年MM月dd日");
    }

    /**
     * Expects only a year-month-day string and appends the current clock time, so the result is
     * that day at this moment's hour, minute and second.
     */
    public static long getTimeInDate_YMDHMS(String date) {
        String temp = date + format2String(System.currentTimeMillis(), " HH:mm:ss");
        return getTimeInDate(temp, "yyyy年MM月dd日 HH:mm:ss");
    }

    /**
     * month_ago is added to the current month: 0 gives the 1st of this month and -1 the 1st of
     * last month, at 00:00:00, as millis in a string.
     */
    public static String getFirstDay(int month_ago){
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, month_ago);
        Date theDate = calendar.getTime();
        GregorianCalendar gcLast = (GregorianCalendar) Calendar.getInstance();
        gcLast.setTime(theDate);
        gcLast.set(Calendar.DAY_OF_MONTH, 1);
        String day_first = df.format(gcLast.getTime());
        StringBuffer str = new StringBuffer().append(day_first).append(" 00:00:00");
        day_first = str.toString();
        return getTimeInDate(day_first,"yyyy-MM-dd HH:mm:ss") + "";

    }

    public static String getLastDay(int month_ago){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Moving month_ago+1 months ahead, setting day 1 and then stepping back one day lands on
        // the last day of the target month; 0 gives this month's last day at 23:59:59, whether it
        // has 28 or 31 days.
        calendar.add(Calendar.MONTH,month_ago+1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DATE,-1);
        Date theDate = calendar.getTime();
        String s = df.format(theDate);
        StringBuffer str = new StringBuffer().append(s).append(" 23:59:59");
        s =str.toString();
        return getTimeInDate(s,"yyyy-MM-dd HH:mm:ss") + "";
    }

    /**
     * Calendar carries the 15 minutes over into the hour, day or year as needed; input that cannot
     * be parsed counts from now.
     */
    public static String getTimeAfter15Min(String longtime){
        long ss = System.currentTimeMillis();
        try {
            ss = Long.parseLong(longtime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Calendar can = Calendar.getInstance();
        can.setTimeInMillis(ss);
        can.add(Calendar.MINUTE,15);
        return format2String(can.getTimeInMillis(),"yyyy年MM月dd日 HH:mm");
    }

    /**
     * Calendar.add keeps the day of the month where it can and otherwise clamps to the month's
     * last day, so the 31st plus one month in a 30-day month gives the 30th.
     */
    public static long getOffSetMonth(long milliseconds, int month_offset){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        calendar.add(Calendar.MONTH,month_offset );
        return calendar.getTimeInMillis();
    }


    public static String getMonth(long time) {
        return format2String(time, "MM月");
    }

    public static String getYearMonth(long time) {
        return format2String(time, "yyyy年MM月");
    }
}
