package com.pelmelix.core.activity;

import android.app.Activity;

/**
 * 语音组件安装助手, 持有发起安装的界面。
 */
public class ApkInstaller {

    private final Activity mActivity;

    public ApkInstaller(Activity activity) {
        mActivity = activity;
    }
}
