package com.pelmelix.core.utils;

/**
 * MD5 of UTF-8 text as 32 lower-case hex digits: login passwords and the oil requests' sign.
 */
public class MD5Utils {

    public static String Md5(String text) {
        return MD5Util.md5String(text, "UTF-8");
    }

    public static String getDefaultMd5String(String text) {
        return MD5Util.md5String(text, "UTF-8");
    }
}
