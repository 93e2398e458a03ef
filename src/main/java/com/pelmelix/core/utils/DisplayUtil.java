package com.pelmelix.core.utils;

import android.content.Context;

/**
 * 屏幕单位换算。
 */
public class DisplayUtil {

    /**
     * A size in pixels as sp (font-scaled units), rounded.
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
