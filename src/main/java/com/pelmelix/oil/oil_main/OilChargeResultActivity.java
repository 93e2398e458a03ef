/*
 * Shows a charge-result page titled 支付结果 using a fixed success layout. The finish and charge-again
 * buttons reach onClick after the base class handles the click, and the left title-bar view closes
 * the screen.
 */
package com.pelmelix.oil.oil_main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelmelix.core.ApplicationCache;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.oil_ext_widget.ShowAlertDialog;

/**
 * Description :充值结果
 * <p>
 */
public class OilChargeResultActivity extends SubPageActivity {
    ApplicationCache mApplication;
    /**
     * 充值金额
     */
    TextView tvChargeAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (ApplicationCache) getApplication();
        setContentLayout(R.layout.oil_charge_result_success, "支付结果", null);
        initialView();
    }

    /**
     * 初始化控件
     */
    private void initialView() {
        tvChargeAmount = (TextView) findViewById(R.id.tv_charge_amount);
        // This activity is registered as the listener for both buttons, so their clicks arrive in
        // onClick below.
        findViewById(R.id.tv_charge_finish).setOnClickListener(this);
        findViewById(R.id.tv_charge_oncemore).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every click, and only then are the two button ids
        // matched.
        super.onClick(view);
        if (view.getId() == R.id.tv_charge_finish) {
        } else if (view.getId() == R.id.tv_charge_oncemore) {
        }
    }

    /**
     * 显示提示信息
     *
     * @param text
     */
    private void showTip(String text) {
        ShowAlertDialog.showDialogTip(OilChargeResultActivity.this, text);
    }



    @Override
    public void setLeftViewOnClick(View view) {
        super.setLeftViewOnClick(view);
        // finish runs after the base left-view handler, closing this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
