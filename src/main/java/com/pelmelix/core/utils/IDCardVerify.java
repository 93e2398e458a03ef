package com.pelmelix.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验(GB 11643): 18 位号码校验省份、出生日期和末位校验码; 15 位旧号码校验省份和
 * 出生日期。
 */
public class IDCardVerify {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    public boolean verify(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim().toUpperCase();
        if (id.length() == 18) {
            return id.matches("\\d{17}[0-9X]")
                    && isProvince(id.substring(0, 2))
                    && isBirthday(id.substring(6, 14))
                    && checkCode(id) == id.charAt(17);
        }
        if (id.length() == 15) {
            return id.matches("\\d{15}")
                    && isProvince(id.substring(0, 2))
                    && isBirthday("19" + id.substring(6, 12));
        }
        return false;
    }

    private static boolean isProvince(String code) {
        return PROVINCES.contains("," + code + ",");
    }

    /**
     * A real date "yyyyMMdd" from 1900 up to today.
     */
    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date birthday = format.parse(yyyyMMdd);
            return !birthday.before(format.parse("19000101")) && !birthday.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private static char checkCode(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }
}
