package com.pelmelix.core.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * 字符串工具: 判空、校验(手机号、姓名、企业名称、车牌号)、日期与数字的格式化, 以及读取
 * res/raw 下的配置文件。
 */
public class StringUtil {

    private static final String TAG = "StringUtil";

    /** 默认的日期时间格式 */
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");
    private static final Pattern CN_NAME = Pattern.compile("^[\u4e00-\u9fa5]{1,10}[·.]?[\u4e00-\u9fa5]{1,10}$");
    private static final Pattern EN_NAME = Pattern.compile("^[a-zA-Z]{2,20}$");
    private static final Pattern VEHICLE_NUM = Pattern.compile("^[\u4e00-\u9fa5][A-Z][A-Z0-9]{5}$");

    /**
     * Reads res/raw/NAME.properties. A missing file leaves the result empty.
     */
    public static Properties loadProperties(Context context, String name) {
        Properties properties = new Properties();
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (id == 0) {
            Log.e(TAG, "no raw resource " + name);
            return properties;
        }
        InputStream in = context.getResources().openRawResource(id);
        try {
            properties.load(in);
        } catch (IOException e) {
            Log.e(TAG, "cannot read raw resource " + name, e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                Log.e(TAG, "cannot close raw resource " + name, e);
            }
        }
        return properties;
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when the view shows nothing but spaces.
     */
    public static boolean isEmpty(TextView tv) {
        return isEmpty(tv.getText().toString().trim());
    }

    public static boolean judgeNull(TextView tv) {
        return isEmpty(tv);
    }

    /**
     * str, or "" when it is empty.
     */
    public static String isEmptyByStr(String str) {
        return isEmptyByStr(str, "");
    }

    /**
     * str, or defaultStr when str is empty.
     */
    public static String isEmptyByStr(String str, String defaultStr) {
        return isEmpty(str) ? defaultStr : str;
    }

    /**
     * str followed by unit, or defaultStr (without the unit) when str is empty. For example
     * ("9.6", "--", "米") gives "9.6米" and (null, "--", "米") gives "--".
     */
    public static String isEmptyByStrS(String str, String defaultStr, String unit) {
        return isEmpty(str) ? defaultStr : str + unit;
    }

    /**
     * str, or "" when it is empty; never null.
     */
    public static String isEmptyByStrs(String str) {
        return isEmptyByStr(str, "");
    }

    /**
     * Null-safe equality: two nulls are equal, null and a text are not.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 11 位手机号: 1 开头, 第二位 3-9。
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /**
     * One or more digits 0-9 and nothing else.
     */
    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * 中文姓名(可含一个间隔号"·"), 或 2-20 个英文字母。
     */
    public static boolean isUserName(String str) {
        return str != null && (CN_NAME.matcher(str).matches() || EN_NAME.matcher(str).matches());
    }

    /**
     * 企业名称: 至少 2 个汉字, 可含中英文括号。
     */
    public static boolean isCompany(String str) {
        return str != null && Pattern.matches("^[\u4e00-\u9fa5()（）]{2,}$", str);
    }

    /**
     * 企业名称, 且不超过 maxLength 个字。
     */
    public static boolean isCompany(String str, int maxLength) {
        return isCompany(str) && str.length() <= maxLength;
    }

    /**
     * 车牌号: 省份简称 + 大写字母 + 5 位大写字母或数字, 如 "京A12345"。
     */
    public static boolean isValidVehicleNum(String str) {
        return str != null && VEHICLE_NUM.matcher(str).matches();
    }

    /**
     * An 11-digit phone with its middle four digits hidden, "138****5678". Other texts are
     * returned unchanged, and null as "".
     */
    public static String getBlockPhone(String phone) {
        if (isEmpty(phone)) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * str with one trailing match of regex removed: ("12.0", "\\.0") gives "12", while
     * "12.05" stays as it is.
     */
    public static String splitStr(String str, String regex) {
        return str.replaceFirst("(" + regex + ")$", "");
    }

    /**
     * The number in str rounded half up to scale decimals, or 0 when str is not a number.
     */
    public static double formatDoubleByStr(String str, int scale) {
        try {
            return new BigDecimal(str.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The integer in str, or defaultValue when str is empty or not an integer.
     */
    public static int formatIntByStr(String str, int defaultValue) {
        if (isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String convertDataTimeStr(long millis) {
        return convertDataTimeStr(millis, DATE_TIME_FORMAT);
    }

    /**
     * Milliseconds as text in the given SimpleDateFormat pattern.
     */
    public static String convertDataTimeStr(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * Milliseconds written as text, formatted "yyyy-MM-dd HH:mm"; an empty text gives "".
     */
    public static String convertDataTimeStr(String millis) {
        if (isEmpty(millis)) {
            return "";
        }
        return convertDataTimeStr(Long.parseLong(millis.trim()));
    }

    /**
     * Milliseconds written as text, formatted "yyyy-MM-dd HH:mm"; an empty text gives "".
     */
    public static String convertDataTime(String millis) {
        return convertDataTimeStr(millis);
    }

    /**
     * Milliseconds as text in the given pattern.
     */
    public static String formateDateToDay(long millis, String pattern) {
        return convertDataTimeStr(millis, pattern);
    }

    /**
     * A "yyyy-MM-dd HH:mm" date (seconds after it are ignored) as milliseconds written as text,
     * or "" when the text is empty or not such a date.
     */
    public static String formateDateToLong(String date) {
        if (isEmpty(date)) {
            return "";
        }
        try {
            return String.valueOf(new SimpleDateFormat(DATE_TIME_FORMAT).parse(date).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Keeps a price field to two decimals: a leading "." becomes "0.", a leading 0 may only be
     * followed by ".", and digits past the second decimal are dropped.
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                int dot = text.indexOf('.');
                if (dot >= 0 && text.length() - 1 - dot > 2) {
                    text = text.substring(0, dot + 3);
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
                if (text.trim().equals(".")) {
                    text = "0" + text;
                    editText.setText(text);
                    editText.setSelection(2);
                }
                if (text.startsWith("0") && text.trim().length() > 1 && text.charAt(1) != '.') {
                    editText.setText(text.subSequence(0, 1));
                    editText.setSelection(1);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
