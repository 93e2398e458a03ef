/*
 * Shows the signed-in account's security summary and sends the user on to the phone, pay-password
 * and security-question screens. onCreate binds the views once. onResume re-reads the cached
 * account from OilBaseApplication through refreshView, so each return from a child screen redraws
 * from whatever that screen stored. The same cached account decides the click routing: the phone
 * and security-question rows need a pay password first, and without one they only show a prompt to
 * set it.
 */
package com.pelmelix.oil.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_main.OilSetPayPasswordActivity;

/**
 * 账户信息
 */
public class OilAccountInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView tv_user_name;
    private TextView tv_real_name;
    private TextView tv_phone;
    private TextView tv_set_or_reset_pwd;
    private TextView tv_security_issues;
    private TextView tv_security_levels;
    /**
     * Snapshot of the application's cached account, replaced on every onResume; null when none is
     * cached, which the checks below read as nothing set.
     */
    private QueryAccountInfoByUserIdRsp userAccount;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_oil_account_info);
        initTitle();
        initeViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than only in onCreate picks up any change the child screens made
        // to the cached account once they return.
        refreshView();
    }

    private void initeViews() {
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_real_name = (TextView) findViewById(R.id.tv_real_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_set_or_reset_pwd = (TextView) findViewById(R.id.tv_set_or_reset_pwd);
        tv_security_levels = (TextView) findViewById(R.id.tv_security_levels);
        tv_security_issues = (TextView) findViewById(R.id.tv_security_issues);

        // Each row's whole layout is the click target, and onClick tells them apart by view id.
        findViewById(R.id.layout_phone).setOnClickListener(this);
        findViewById(R.id.layout_set_or_reset_pay_password).setOnClickListener(this);
        findViewById(R.id.layout_security_issues).setOnClickListener(this);

    }

    private void initTitle() {
        TextView mLeftBack = (TextView) this.findViewById(R.id.leftContent);
        TextView mTitle = (TextView) this.findViewById(R.id.middleContent);
        TextView mRight = (TextView) this.findViewById(R.id.rightContent);
        mRight.setVisibility(View.INVISIBLE);
        mLeftBack.setVisibility(View.VISIBLE);
        mLeftBack.setOnClickListener(this);

        mTitle.setText("账户信息");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftContent) {
            finish();
        } else if (v.getId() == R.id.layout_phone) {
            // The phone row requires a pay password: with one set it opens the security check in
            // mode 0, otherwise it only shows the set-password prompt.
            if (isSetPayPassWord()) {
                startSecurityCheckActivity(0);
            } else {
                showSetPayPassWordDialog();
            }
        } else if (v.getId() == R.id.layout_set_or_reset_pay_password) {
            // "0" means a pay password exists, so this goes to the reset screen; any other value,
            // or no cached account, opens the set screen with its request code.
            if (userAccount != null && userAccount.getIsSetPayPassword().equals("0")) { // 1表示未设置
                Intent oilModifyPayPasswordIntent =
                        new Intent(OilAccountInfoActivity.this, OilResetPayPasswordActivity.class);
                startActivity(oilModifyPayPasswordIntent);
            } else {
                Intent oilSetPayPasswordIntent =
                        new Intent(OilAccountInfoActivity.this, OilSetPayPasswordActivity.class);
                startActivityForResult(oilSetPayPasswordIntent, OilSetPayPasswordActivity.INTENT_SET_PAY_PASSWORD);
            }
        } else if (v.getId() == R.id.layout_security_issues) {
            if (isSetPayPassWord()) {
                // With a pay password present, a security question already set ("0") goes straight
                // to the edit screen; any other value, or no account, goes through the security
                // check in mode 1.
                if (userAccount != null && "0".equals(userAccount.getIsSetSecurityQuestion())) {// 1未设置密保   0已设置
                    startActivity(new Intent(OilAccountInfoActivity.this, OilSecretModifyActivity.class));
                } else {
                    startSecurityCheckActivity(1);
                }
            } else {
                showSetPayPassWordDialog();
            }
        }
    }

    /**
     * startMode travels as the FLAG_START_MODE extra; this screen passes 0 for the phone row and 1
     * for the security-question row.
     */
    private void startSecurityCheckActivity(int startMode) {
        Intent intent = new Intent(OilAccountInfoActivity.this, OilSecurityCheckActivity.class);
        intent.putExtra("FLAG_START_MODE", startMode);
        startActivity(intent);
    }

    private void refreshView() {
        // Pulled fresh on every resume; the views below are drawn from it, except the user name
        // line, which shows the login phone masked by StringUtil.getBlockPhone.
        userAccount = OilBaseApplication.getInstance().getUserAccount();
        // 用户昵称
        tv_user_name.setText(StringUtil.getBlockPhone(DataManager.getInstance().getmLoginBeanRsp().getPhone()));

        //手机号
        if(userAccount != null && userAccount.getMobileNo() != null){
            // Written only when a number is present; otherwise the view keeps whatever text it
            // already had.
            tv_phone.setText(StringUtil.getBlockPhone(userAccount.getMobileNo()));
        }

        // 设置或重置密码
        if (userAccount != null && userAccount.getIsSetPayPassword().equals("0")) { // 0表示已设置
            tv_set_or_reset_pwd.setText(getString(R.string.str_account_reset_pwd));
        } else {
            tv_set_or_reset_pwd.setText(getString(R.string.str_account_set_pwd));
        }

        // 安全问题   0:已设置， 1：未设置
        if (userAccount != null && userAccount.getIsSetSecurityQuestion().equals("0")) { // 0表示已设置
            tv_security_issues.setText("已设置");
        } else {
            tv_security_issues.setText("未设置");
        }

        // 安全等级
        if(userAccount!=null && (!"0".equals(userAccount.getAccountSafetyLevel()))){
            // Codes map as follows: "0" or no account gives weak, "1" medium, "2" strong; any
            // other code leaves the previous text in place.
            if ("1".equals(userAccount.getAccountSafetyLevel())) {
                tv_security_levels.setText("中");
            } else if ("2".equals(userAccount.getAccountSafetyLevel())) {
                tv_security_levels.setText("强");
            }
        }else{
            tv_security_levels.setText("弱");
        }
    }

    /**
     * True only when an account is cached and its flag is "0"; a null account gives false.
     */
    private boolean isSetPayPassWord() {
        if (userAccount != null && userAccount.getIsSetPayPassword().equals("0")) {
            return true;
        }
        return false;
    }

    /**
     * Two-button prompt: the first callback does nothing, and the second starts the set-password
     * screen with the same request code the set/reset row uses.
     */
    private void showSetPayPassWordDialog() {
        ShowAlertDialog.showPromptAlertDialog(this, getResources().getString(R.string.str_account_set_password_tips), "取消", "去设置",
                new CallInterface() {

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
                        Intent oilSetPayPasswordIntent = new Intent(OilAccountInfoActivity.this, OilSetPayPasswordActivity.class);
                        startActivityForResult(oilSetPayPasswordIntent, OilSetPayPasswordActivity.INTENT_SET_PAY_PASSWORD);

                    }
                });
    }

}
