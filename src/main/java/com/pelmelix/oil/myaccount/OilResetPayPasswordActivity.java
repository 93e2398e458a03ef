/*
 * Offers two ways to reset the pay password. A user who remembers it goes to the modify screen. A
 * user who has forgotten it goes to the security check in mode 4, but only when the cached account
 * has a security question set; otherwise a dialog offers to call the support number taken from
 * resources.
 */
package com.pelmelix.oil.myaccount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_main.OilModifyPayPasswordActivity;

/**
 * 重置支付密码
 */
public class OilResetPayPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_oil_reset_pay_password);
        initTitle();
        initeViews();
    }

    private void initeViews() {
        // Both rows share onClick, which branches on the view id.
        findViewById(R.id.layout_pwd_remember).setOnClickListener(this);
        findViewById(R.id.layout_pwd_forget).setOnClickListener(this);
    }

    private void initTitle() {
        TextView mLeftBack = (TextView) this.findViewById(R.id.leftContent);
        TextView mTitle = (TextView) this.findViewById(R.id.middleContent);
        TextView mRight = (TextView) this.findViewById(R.id.rightContent);
        mRight.setVisibility(View.INVISIBLE);
        mLeftBack.setVisibility(View.VISIBLE);
        mLeftBack.setOnClickListener(this);

        mTitle.setText("重置支付密码");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftContent) {
            finish();
        } else if (v.getId() == R.id.layout_pwd_remember) {
            Intent oilModifyPayPasswordIntent = new Intent(OilResetPayPasswordActivity.this, OilModifyPayPasswordActivity.class);
            startActivity(oilModifyPayPasswordIntent);

        } else if (v.getId() == R.id.layout_pwd_forget) {
            QueryAccountInfoByUserIdRsp userAccount = OilBaseApplication.getInstance().getUserAccount();
            // "0" means a security question is set; no cached account, or any other value, falls
            // through to the support-call dialog.
            if (userAccount != null && userAccount.getIsSetSecurityQuestion().equals("0")) {// 1未设置密保   0已设置
                Intent oilModifyPayPasswordIntent = new Intent(OilResetPayPasswordActivity.this, OilSecurityCheckActivity.class);
                // Mode 4 is the value this screen hands the security check for the
                // forgotten-password path.
                oilModifyPayPasswordIntent.putExtra("FLAG_START_MODE", 4);
                startActivity(oilModifyPayPasswordIntent);
            } else {
                showSetPayPassWordDialog();
            }
        }
    }

    private void showSetPayPassWordDialog() {
        // The support number from resources is formatted into the prompt text and reused for the
        // tel: URI below.
        String count = getResources().getString(R.string.str_account_call_service, getResources().getString(R.string.support_phone));
        // Of the two callbacks, the first does nothing and the second places the support call.
        ShowAlertDialog.showPromptAlertDialog(this, count, "取消", "拨打", new CallInterface() {

            @Override
            public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView imageTip) {

            }

            @Override
            public void execute() {
            }
        }, new CallInterface() {

            @Override
            public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView imageTip) {
            }

            @Override
            public void execute() {
                // Dials directly where the app may make calls, else opens the dialer; launching goes
                // through PltpUtil rather than startActivity.
                Intent intent = new Intent(PltpUtil.callAction(OilResetPayPasswordActivity.this), Uri.parse("tel:" + getResources().getString(R.string.support_phone)));
                PltpUtil.startIntentActivity(OilResetPayPasswordActivity.this, intent);

            }
        });
    }

}
