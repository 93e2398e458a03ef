package com.pelmelix.core.utils;

import java.math.BigDecimal;

/**
 * 数字解析与金额格式化。解析失败(空串、非数字)一律得 0。
 */
public class NumberUtils {

    /**
     * The amount with exactly two decimals, rounded half up: 12.5 gives "12.50", 0.125 gives
     * "0.13".
     */
    public static String showDouble2(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * As showDouble2(double) for the number in value; a text that is not a number gives "0.00".
     */
    public static String showDouble2(String value) {
        return showDouble2(parseDouble(value));
    }

    public static double parseDouble(String value) {
        if (StringUtil.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String value) {
        if (StringUtil.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        if (StringUtil.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The whole part of a decimal amount: "50.00" gives 50, "12.9" gives 12.
     */
    public static int pasetInt2(String value) {
        return (int) parseDouble(value);
    }

    /**
     * v1 / v2 rounded half up to scale decimals; 0 when v2 is 0 (the caller divides first and
     * guards its own division by zero afterwards).
     */
    public static double div(double v1, double v2, int scale) {
        if (v2 == 0) {
            return 0;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
