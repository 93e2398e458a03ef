package com.pelmelix.oil.oil_utils;

/**
 * 网页链接参数读取, 如 native:?android=类名 中的 android
 */
public class UrlUtils {

    public static String getParameterByKey(String url, String key) {
        String query = url.substring(url.indexOf('?') + 1);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }
}
