/*
 * Static helpers for millisecond times. One parses a yyyy-MM-dd date string into epoch
 * milliseconds. The others format a time as a month-day clock label, or as a relative age in
 * minutes, hours or days.
 */
package com.pelmelix.pltpsuper.delivergoods.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static TimeUtil getInstance() {
        TimeUtil instance = null;
        // instance is a local variable, so each call builds and returns a new TimeUtil.
        if (instance == null) {
            instance = new TimeUtil();
        }
        return instance;
    }


    /**
     * A null or empty input returns 0, and so does an unparsable one, after its stack trace is
     * printed. A parsed date means midnight in the device's default time zone.
     */
    public static Long StringToTimestamp(String user_time) {

        String re_time = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if(TextUtils.isEmpty(user_time)){
                return 0L;
            }
            Long l = sdf.parse(user_time).getTime();
            re_time = String.valueOf(l);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if ("".equals(re_time)) {
            return 0L;
        }
        return Long.parseLong(re_time);
    }

    /**
     * 处理时间详情
     */
    public static String timeDetail(long modifyTime) {
        String resultDtailTime;
        // The pattern has no year and uses the default time zone.
        DateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        long time = modifyTime;
        try {
            resultDtailTime = format.format(new Date(time));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            resultDtailTime = format.format(new Date());
        }
        return resultDtailTime;
    }

    /**
     * 通过间隔时间，返回间隔时间
     *
     * @param currentTimeMillis 当前时间
     * @param modifyTime        消息创建时间
     */
    public static String timeInterval(long currentTimeMillis, long modifyTime) {
        String resultTime;

        // Integer division truncates. For example, 5,400,000 ms (90 minutes) gives "1小时前发布". A
        // modifyTime later than currentTimeMillis makes cTime negative, which gives "刚刚".
        long cTime = currentTimeMillis - modifyTime;
        if (cTime < 60000) {
            resultTime = "刚刚";
        } else if (cTime < 60 * 60 * 1000) {
            resultTime = cTime / (60 * 1000) + "分钟前发布";
        } else if (cTime < 24 * 60 * 60 * 1000) {
            resultTime = cTime / (60 * 60 * 1000) + "小时前发布";
        } else {
            resultTime = cTime / (24 * 60 * 60 * 1000) + "天前发布";
        }

        return resultTime;

    }

}
