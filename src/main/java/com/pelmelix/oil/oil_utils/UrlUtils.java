package com.pelmelix.oil.oil_utils;

import java.util.Arrays;
import java.util.List;

/**
 * 网页链接参数读取, 如 native:?android=类名 中的 android
 */
public class UrlUtils {

    /**
     * The names that a page's native link may give: the screens and actions the web views handle
     * by name. A link that names any other class opens nothing.
     */
    public static final List<String> NATIVE_TARGETS = Arrays.asList("com.pelmelix.share",
            "com.pelmelix.pltpsuper.integration.home.quited", "com.pelmelix.pointsmall",
            "com.pelmelix.core.activity.RegisterActivity");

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
