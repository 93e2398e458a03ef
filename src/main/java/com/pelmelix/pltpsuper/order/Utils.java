/*
 * Static helpers for order screens: password strength scoring, partial red text coloring, starting
 * a phone intent, trimming numeric input, click throttling, digit detection, null-to-zero
 * unboxing, relative-time text, date-to-millisecond parsing and vehicle code names. checkStrong
 * combines CharMode and bitTotal. isFastDoubleClick keeps its last accepted click time in one
 * static field shared by every caller.
 */
package com.pelmelix.pltpsuper.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    // 字符是数字，小写字母大写字母
    public static int CharMode(int iN) {
        if (iN >= 48 && iN <= 57) // 数字
            return 1;
        if (iN >= 65 && iN <= 90) // 大写字母
            return 2;
        if (iN >= 97 && iN <= 122) // 小写
            return 4;
        else
            return 8; // 特殊字符
    }

    // 统计低4位中为1的位数
    public static int bitTotal(int num) {
        // Only bits 0 to 3 are counted, which are exactly the four flags CharMode can produce.
        int modes = 0;
        for (int i = 0; i < 4; i++) {
            if ((num & 1) == 1)
                modes++;
            num >>>= 1;
        }
        return modes;
    }

    // 返回1到4，密码太短时返回1
    public static int checkStrong(String sPW) {
        // Any string under 8 characters scores 1 whatever its contents.
        if (sPW.length() < 8)
            return 1; // 密码太短
        else {
            int modes = 0;
            for (int i = 0; i < sPW.length(); i++) {
                // 测试每一个字符的类别并统计一共有多少种模式.
                modes |= CharMode(sPW.charAt(i));
            }
            // Example: "abc12345" ORs 4 and 1 into 5, which has two set bits, so the score is 2;
            // all four classes give 15 and a score of 4.
            return bitTotal(modes);
        }
    }
	
	/*********
	 *textView颜色分段
	 *text为呈现的文本
	 *fristStart为字体设置为红色的开始位置
	 *fristEnd为字体设置为红色的结束位置
	 * 
	*******************/
	public static void setTextPartRed(TextView text,int fristStart,int fristEnd){
	    // Rebuilds from the plain string, so any spans already on the text are dropped and only
	    // the new red range remains; start and end must lie within the text length or setSpan
	    // throws.
	    SpannableStringBuilder textString = new SpannableStringBuilder(text.getText().toString());
		ForegroundColorSpan ySpan = new ForegroundColorSpan(Color.RED);
		// Exclusive-inclusive means text inserted right at the end of the range also turns red,
		// while text inserted at its start does not.
		textString.setSpan(ySpan, fristStart, fristEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setText(textString);
	}
	
    /*****
     * 内部打电话方法
     * 
     * @param mContext
     *          上下文对象
     * @param phoneNum
     *          电话号码
     ****/
    public static void callPhone(Context mContext, String phoneNum) {
        // The number is appended to the tel: scheme as given, without encoding.
        Uri uri = Uri.parse("tel:" + phoneNum);
        // Dials directly where the app may make calls, else opens the dialer with the number.
        Intent it = new Intent(PltpUtil.callAction(mContext), uri);
        mContext.startActivity(it);
    }

    /*******
     * 校验小数，输入控制
     * 
     * @param annualRateView
     *          编辑框对象
     * @param temp
     *          当前编辑框中的内容
     * @param intNum
     *          整数部分数字位数控制
     * @param decimalNum
     *          小数部分数字位数控制
     **/
    public static void decimalCheck(Editable annualRateView, String temp,
                                    int intNum, int decimalNum) {
        // Removes at most one character per call, so it relies on running after each single edit,
        // with temp holding the field's current text.
        int posDot = temp.indexOf(".");
        if (posDot == 0) {
            // A leading dot, as in ".5", is removed.
            annualRateView.delete(0, 1);
        } else if (posDot < 0) {
            // A leading zero followed by more digits loses its second character: "05" becomes "0".
            if (temp.length() > 1 && temp.charAt(0) == '0') {
                annualRateView.delete(1, 2);
            } else if (temp.length() > intNum) {
                annualRateView.delete(intNum, intNum + 1);
            }
        } else {
            // Counts the digits after the dot; with decimalNum 2, "1.234" has 3, so the character
            // at index 4 goes and "1.23" remains.
            if (temp.length() - posDot - 1 > decimalNum) {
                annualRateView.delete(posDot + decimalNum + 1, posDot
                        + decimalNum + 2);
            }
        }
    }

    /**
     * Static, so the throttle window is shared by every control that calls isFastDoubleClick.
     */
    private static long lastClickTime;

    /**
     * 防止控件快速点击（时间控制为800毫秒）
     * 
     * @return
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 800 ms of the last accepted one is reported as fast without updating the
        // stored time, so the window runs from the last accepted click; a zero or negative gap, as
        // after a clock change, counts as a normal click.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 指定字符串中是否包含数字
     *
     * @param content
     * @return
     */
    public static boolean hasDigit(String content) {
        boolean flag = false;
        // matches() needs the whole string to fit, so the leading and trailing .* let the digits
        // sit anywhere.
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches()) {

            flag = true;
        }
        return flag;
    }

    /**
     * Null becomes 0 and other values are unboxed unchanged; getLongDefVal applies the same rule
     * to Long.
     */
    public static short getShortDefVal(Short val) {
        if (val == null) {
            return 0;
        }
        return val;
    }

    public static long getLongDefVal(Long val) {
        if (val == null) {
            return 0;
        }
        return val;
    }

    /**
     * 功能描述：将时间戳转换成带“天、小时、分种、秒、前”类型的字符串
     * @param timeStr
     * @return
     */
    public static String getStandardDate(String timeStr) {

        // Only the empty string returns early; null or non-numeric text reaches parseLong and
        // throws NumberFormatException.
        if("".equals(timeStr)){
            return "刚刚";
        }

        StringBuffer sb = new StringBuffer();
        long t = Long.parseLong(timeStr);

        // timeStr is read as epoch milliseconds; a future time gives a negative gap, which fails
        // every check below and yields the just-now text.
        long time = System.currentTimeMillis() - t;
        long mill = (long) Math.ceil(time / 1000);// 秒前
        long minute2 = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
        long hour2 = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时前
        long day2 = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前

        // Units are tested from largest down, each rounded up: a 90-minute gap gives day2 1,
        // failing this test, and hour2 2, so the result is "2小时" plus the suffix. When the rounded
        // value lands on exactly 24 hours, 60 minutes or 60 seconds, the next unit up is printed
        // instead.
        if (day2 - 1 > 0) {
            sb.append(day2+"天");
        } else if (hour2 - 1 > 0) {
            if (hour2 >= 24) {
                sb.append("1天");
            } else {
                sb.append(hour2+"小时");
            }
        } else if (minute2 - 1 > 0) {
            if (minute2 == 60) {
                sb.append("1小时");
            } else {
                sb.append(minute2+"分钟");
            }
        } else if (mill - 1 > 0) {
            if (mill == 60) {
                sb.append("1分钟");
            } else {

                sb.append(mill+"秒");
            }
        } else {
            sb.append("刚刚");
        }
        // The trailing suffix is added to every result except the just-now text.
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }

    public static Long StringToTimestamp(String user_time) {
        String re_time = "";
        SimpleDateFormat sdf;
        // 此格式只允许 yyyy-MM-dd
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        Long totalSeconds = null;
        try {
            // Parses in the default time zone at midnight; the value is cut to at most 13
            // characters, and shorter values such as dates before 2001-09-09 are kept whole.
            totalSeconds = sdf.parse(user_time).getTime();
            re_time = "" + totalSeconds;
            if (re_time.length() > 13) {
                re_time = re_time.substring(0, 13);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A failed parse leaves re_time empty, so unparseable input returns 0 rather than null.
        if (re_time.equals("")) {
            return 0l;
        }
        return Long.parseLong(re_time);
    }

    public static String getVehicleName(String code) {
        // Codes 50 to 62, 98 and 99 each map to one vehicle type name; any other code falls back
        // to this same default name.
        String vehicleName = "车型不限";
        if (StringUtil.isEqual(code, "50")) {
            vehicleName = "平板车";
        } else if (StringUtil.isEqual(code, "51")) {
            vehicleName = "爬梯车";
        } else if (StringUtil.isEqual(code, "52")) {
            vehicleName = "栏板车";
        } else if (StringUtil.isEqual(code, "53")) {
            vehicleName = "自卸车";
        } else if (StringUtil.isEqual(code, "54")) {
            vehicleName = "高栏车";
        } else if (StringUtil.isEqual(code, "55")) {
            vehicleName = "厢式货车";
        } else if (StringUtil.isEqual(code, "56")) {
            vehicleName = "集装箱运输车";
        } else if (StringUtil.isEqual(code, "57")) {
            vehicleName = "商品车运输车";
        } else if (StringUtil.isEqual(code, "58")) {
            vehicleName = "飞翼车";
        } else if (StringUtil.isEqual(code, "59")) {
            vehicleName = "保温车";
        } else if (StringUtil.isEqual(code, "60")) {
            vehicleName = "冷藏车";
        } else if (StringUtil.isEqual(code, "61")) {
            vehicleName = "罐车";
        } else if (StringUtil.isEqual(code, "62")) {
            vehicleName = "工程车";
        } else if (StringUtil.isEqual(code, "98")) {
            vehicleName = "面包车";
        } else if (StringUtil.isEqual(code, "99")) {
            vehicleName = "其它";
        } else {
            vehicleName = "车型不限";
        }
        return vehicleName;
    }

}
