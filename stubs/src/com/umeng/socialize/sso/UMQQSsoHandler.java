// Stand-in for Umeng social's UMQQSsoHandler: the QQ friends platform handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void setTargetUrl(String url) {
    }
}
