package com.pelmelix.oil.oil_utils;

import android.app.Activity;
import android.content.Intent;

import com.pelmelix.core.net.model.user.response.BannerInfo;
import com.pelmelix.oil.oil_main.OilWebViewActivity;

/**
 * 油卡模块的界面工具: 提示方法沿用 core 的 UIUtil, 另加打开网页子页面
 */
public abstract class UIUtil extends com.pelmelix.core.utils.photo.UIUtil {

    public static void startSubPageActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, OilWebViewActivity.class);
        intent.putExtra(OilWebViewActivity.INTENT_KEY_TITLE, title);
        intent.putExtra(OilWebViewActivity.INTENT_KEY_URL, url);
        activity.startActivity(intent);
    }

    public static void startSubPageActivity(Activity activity, String title, String url, boolean isShare, BannerInfo shareData) {
        Intent intent = new Intent(activity, OilWebViewActivity.class);
        intent.putExtra(OilWebViewActivity.INTENT_KEY_TITLE, title);
        intent.putExtra(OilWebViewActivity.INTENT_KEY_URL, url);
        intent.putExtra(OilWebViewActivity.INTENT_KEY_IS_SHARE, isShare);
        intent.putExtra(OilWebViewActivity.INTENT_KEY_SHARE_DATA, shareData);
        activity.startActivity(intent);
    }
}
