package com.pelmelix.pltpsuper.integration.init;

import android.content.Intent;
import android.os.Bundle;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.home.MainActivity;

/**
 * 启动页：本版本第一次启动时进入引导页（引导页结束时记下版本），否则进入主页
 */
public class InitActivity extends BaseFragmentActivity {

    /** 本次启动是否为当前版本的第一次启动 */
    public static boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);

        String versionName = Utils.extractPltpVersionName(this);
        isFirst = !versionName.equals(mDataManager.getFirstStartGuide());

        Intent intent = new Intent();
        if (isFirst) {
            intent.setClass(this, GuideActivity.class);
        } else {
            intent.setClass(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
