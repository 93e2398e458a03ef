/*
 * UI and classification helpers for alarm lists: they highlight one TextView among many, request
 * focus, and map alarm source codes to Chinese labels. They also grade a percentage string or a
 * millisecond duration into the labels 一般, 中度 or 严重, which alarmTypeColorJudge turns into color
 * resources. The numeric checks, today's date and the midnight timestamp support these steps.
 */
package com.pelmelix.carloc.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmelix.carloc.R;
import com.pelmelix.core.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class CarlocUtils {


    /**
     * Only the TextView at index gets the highlight color; an index outside the list leaves every
     * view black.
     */
    public static void changeSelTextColor(Context context, List<TextView> tvs, int index) {

        for (int i = 0; i < tvs.size(); i++) {
            if (i == index) {
                tvs.get(i).setTextColor(context.getResources().getColor(R.color.red_orange_normal));
            } else {
                tvs.get(i).setTextColor(context.getResources().getColor(R.color.black));
            }
        }

    }

    /**
     * requestFocusFromTouch also takes focus while the device is in touch mode.
     */
    public static void changeForce(View view) {

        view.setFocusable(true);
        view.requestFocus();
        view.requestFocusFromTouch();

    }


    /**
     * 告警等来源类型判定
     */
    public static String alarmFromTypeJudge(int alarmFrom) {

        String alarmFromStr;
        // Code 1 is 车载终端, codes 2 to 98 are 企业监控, 99 is 政府监管, and every other value is 其他.
        if (alarmFrom == 1) {
            alarmFromStr = "车载终端";
        } else if (alarmFrom >= 2 && alarmFrom <= 98) {
            alarmFromStr = "企业监控";
        } else if (alarmFrom == 99) {
            alarmFromStr = "政府监管";
        } else {
            alarmFromStr = "其他";
        }

        return alarmFromStr;
    }


    /**
     * 异常类型值判定
     */
    public static String speedRateTypeJudge(String speedRate) {

        String speedRateStr;

        speedRateStr = "一般";
        // speedRate must not be null, because trim is called on it first.
        String speedRateTemp = StringUtil.isEmptyByStr(speedRate.trim(), "0%");
        // Drops the last character, taken as the percent sign, so "35%" becomes "35".
        String speedRateTempIntForStr = speedRateTemp.substring(0, speedRateTemp.length() - 1);
        // If the remaining text fails isNumeric, the label stays 一般.
        if (isNumeric(speedRateTempIntForStr)) {
            float speedRateTempInt = Float.parseFloat(speedRateTempIntForStr);
            // For example, 35 falls in the range from 20 up to 50, which gives 中度; 50 or more
            // gives 严重.
            if (speedRateTempInt < 20) {
                speedRateStr = "一般";
            } else if (speedRateTempInt < 50 && speedRateTempInt >= 20) {
                speedRateStr = "中度";
            } else {
                speedRateStr = "严重";
            }

        }

        return speedRateStr;
    }


    /**
     * Any label other than 一般 and 中度, including 严重, gets the 严重 color.
     */
    public static int alarmTypeColorJudge(String speedRateTpey) {

        int speedRateColor = R.color.carloc_color_alarm_yiban;
        if (speedRateTpey.equals("一般")) {
            speedRateColor = R.color.carloc_color_alarm_yiban;
        } else if (speedRateTpey.equals("中度")) {
            speedRateColor = R.color.carloc_color_alarm_zhongdu;
        } else {
            speedRateColor = R.color.carloc_color_alarm_yanzhong;
        }

        return speedRateColor;
    }


    /**
     * 异常时长判定
     *
     * @param timeLength 时长毫秒数
     */
    public static String timeLengthTpyeJudge(int timeLength) {

        String timeLengthStr;
        // Integer division truncates before the float conversion: 1,500,000 ms becomes 25 minutes,
        // which is 中度, and 19 min 59 s counts as 19, which is 一般.
        float timeLenghtTemp = timeLength / 1000 / 60;
        if (timeLenghtTemp < 20) {
            timeLengthStr = "一般";
        } else if (timeLenghtTemp < 50 && timeLenghtTemp >= 20) {
            timeLengthStr = "中度";
        } else {
            timeLengthStr = "严重";
        }

        return timeLengthStr;
    }


    /**
     * 字符串是否为整数
     */
    public static boolean isInteger(String input) {
        // The anchors make find cover the whole string: an optional sign and then digits only, so
        // "12.5" returns false.
        Matcher mer = Pattern.compile("^[+-]?[0-9]+$").matcher(input);
        return mer.find();
    }


    public static boolean isNumeric(String str) {
        Boolean strResult;
        // The unescaped dot matches any character, so "12.5" matches, and so does any string that
        // begins with a digit.
        strResult = str.matches("-?[0-9]+.*[0-9]*");
        if (strResult) {
            System.out.println("Is Number!");
        } else {
            System.out.println("Is not Number!");
        }
        return strResult;
    }


    public static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }


    /**
     * 取得当天零点的时间戳
     */
    public static String getTodayZeroClock() {


        // Appends midnight to today's date and parses it back, giving the local midnight's epoch
        // milliseconds as a decimal string.
        String sDt = getStringDate() + " 00:00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt2 = null;
        try {
            dt2 = sdf.parse(sDt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long lTime = dt2.getTime();
        return lTime + "";
    }
}
