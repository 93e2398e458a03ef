/*
 * Shows the user's fund account balances from a POST account query whose reply is cached with
 * setUserAccount and drawn from that cache. Actions that need the account, such as charge and
 * account info, go through responseUserOperation. It stores the action in subsequentUserOperation
 * and then either runs it at once or first re-queries the account. After a re-query, the stored
 * action runs only when the reply's pay-password flag is "0"; otherwise a prompt to set a password
 * appears and the action stays pending. Every successful query sends the update broadcast with the
 * total balance. Any broadcast that matches the receiver's filter starts a new query.
 */
package com.pelmelix.oil.oil_main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.myaccount.OilAccountInfoActivity;
import com.pelmelix.oil.oil_data.pay.req.QueryAccountInfoByUserIdReq;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.core.utils.Utils;

/**
 * Description: 我的账户
 */
public class OilMyAccountActivity extends SubPageActivity {

    /**
     * Extra key for the income or expense label given to OilBudgetActivity.
     */
    public static final String MYACCOUNT_DETAIL_TYPE = "MYACCOUNT_DETAIL_TYPE";
    /**
     * Broadcast action sent after each successful account query, with the total balance string in
     * the "data" extra.
     */
    public static final String action = "update.useraccount.action";
    /**
     * Extra key for the account number handed to the charge screen.
     */
    public static final String MYACCOUNT_INSIDEACCOUNTNO = "myaccount_inseideaccountNo";

    /**
     * Account number from the last successful query, null before the first; each query request
     * sends it back.
     */
    private String insideAccountNo;

    private OilWaitDialog mWaitDialog;

    /**
     * Replaced on each query; only the latest request is kept here.
     */
    private FastJsonRequest<QueryAccountInfoByUserIdRsp> mQueryAccountInfoRequest;

    /**
     * Action waiting for a query reply; null at start, and set to donothing after
     * doSubsequentProcess runs and on a query error.
     */
    private SubsequentUserOperation subsequentUserOperation;

    /**
     * 账户余额
     */
    TextView tvAccountBalance;
    /**
     * 可用余额
     */
    TextView tvAccountBalanceCanUse;
    /**
     * 账户收入
     */
    TextView tvAccountIncome;
    /**
     * 账户支出
     */
    TextView tvAccountExpend;
    /**
     * 支付密码
     */
    TextView tvPayPassword;

    /**
     * Any broadcast passing the filter registered in onCreate re-runs the account query; onDestroy
     * unregisters it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            executeQueryAccountRequest();
        }
    };


    /**
     * @description 开始dialog
     * @params
     * @return
     */
    private void showDialog() {
        // The dialog is created once and reused for later queries.
        if (mWaitDialog == null && !isFinishing()) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }
    }

    /**
     * @description 结束dialog
     * @params
     * @return
     */
    private void dismissDialog() {
        if (mWaitDialog != null && !isFinishing()) {
            mWaitDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.oil_myaccount_activity, "资金账户", null);
        initTitle();
        initialView();
        executeQueryAccountRequest();
        // Registered after the first query is queued, so earlier broadcasts do not trigger a
        // second query.
        IntentFilter filter = new IntentFilter("yeepay.success.action");
        registerReceiver(broadcastReceiver, filter);
    }

    private void initTitle() {
        TextView mRightContent = (TextView) findViewById(R.id.rightContent);
        mRightContent.setText("账单");
        // The bill link opens OilBudgetActivity without a detail type extra, unlike the income and
        // expense rows.
        mRightContent.setOnClickListener(this);
    }

    enum SubsequentUserOperation {
        /**
         * donothing matches no case in doSubsequentProcess, so passing it only resets the pending
         * state.
         */
        donothing, charge, user_income, user_expend, pay_password, account_info
    }

    // 根据用户的操作跳转到对应的页面
    public void doSubsequentProcess(SubsequentUserOperation userOperation) {
        // user_income and user_expend open the same activity and differ only in the detail type
        // extra.
        switch (userOperation) {
            case charge:
                Intent oilMyAccountChargeIntent = new Intent(this, OilMyAccountChargeActivity.class);
                oilMyAccountChargeIntent.putExtra(MYACCOUNT_INSIDEACCOUNTNO, insideAccountNo);
                // Request code 100 is matched in onActivityResult to redraw balances from the
                // cache when the charge screen returns.
                startActivityForResult(oilMyAccountChargeIntent, 100);
                break;
            case user_income:
                Intent oilBudgetIntentIncome = new Intent(this, OilBudgetActivity.class);
                oilBudgetIntentIncome.putExtra(MYACCOUNT_DETAIL_TYPE, "收入");
                startActivity(oilBudgetIntentIncome);
                break;
            case user_expend:
                Intent oilBudgetIntentExpend = new Intent(this, OilBudgetActivity.class);
                oilBudgetIntentExpend.putExtra(MYACCOUNT_DETAIL_TYPE, "支出");
                startActivity(oilBudgetIntentExpend);
                break;
            case pay_password:
                QueryAccountInfoByUserIdRsp userAccount = OilBaseApplication.getInstance().getUserAccount();
                // The modify screen opens only when a cached account has flag "0"; a null cache or
                // any other value opens the set-password screen for a result.
                if (userAccount != null && userAccount.getIsSetPayPassword().equals("0")) {
                    Intent oilModifyPayPasswordIntent = new Intent(this, OilModifyPayPasswordActivity.class);
                    startActivity(oilModifyPayPasswordIntent);
                } else {
                    Intent oilSetPayPasswordIntent = new Intent(this, OilSetPayPasswordActivity.class);
                    startActivityForResult(oilSetPayPasswordIntent, OilSetPayPasswordActivity.INTENT_SET_PAY_PASSWORD);
                }
                break;
            case account_info:
                startActivity(new Intent(this, OilAccountInfoActivity.class));
                break;
        }
        // Cleared after any action, so a later query reply does not repeat the same navigation.
        subsequentUserOperation = SubsequentUserOperation.donothing;
    }

    // 请求用户的资金账户数据 Z000006
    private void executeQueryAccountRequest() {
        showDialog();

        // Queries the pay base URI with the operation code string, parsing the reply into
        // QueryAccountInfoByUserIdRsp.
        String url = ProtocolDef.getOilPayAbsoluteUri();
        mQueryAccountInfoRequest = new FastJsonRequest<QueryAccountInfoByUserIdRsp>(Request.Method.POST, url, getQueryAccountInfoByUserIdObject(),
                "Z000006", QueryAccountInfoByUserIdRsp.class, new Response.Listener<QueryAccountInfoByUserIdRsp>() {
            @Override
            public void onResponse(QueryAccountInfoByUserIdRsp response) {
                dismissDialog();
                processQueryAccountInfoResponse(response);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                // On error the pending action is dropped and the cache cleared, so the next
                // responseUserOperation call queries again.
                subsequentUserOperation = SubsequentUserOperation.donothing;
                OilBaseApplication.getInstance().setUserAccount(null);
                Toast.makeText(OilMyAccountActivity.this, "您的网络不是很稳定，再试一下就会好了哦~", Toast.LENGTH_SHORT).show();
            }
        }, mCommonApplication);
        // Queued under the tag "TAG".
        OilBaseApplication.getInstance().addToRequestQueue(mQueryAccountInfoRequest, "TAG", null, true);
    }

    // 获取请求实体
    private QueryAccountInfoByUserIdReq getQueryAccountInfoByUserIdObject() {
        // The token and user id come from DataManager's login data, so a login must exist before
        // any query is built.
        QueryAccountInfoByUserIdReq queryAccountInfoByUserIdReq = new QueryAccountInfoByUserIdReq();
        queryAccountInfoByUserIdReq.setTokenId(getTokenId());
        queryAccountInfoByUserIdReq.setUserId(DataManager.getInstance().getmLoginBeanRsp().getUaaId());
        queryAccountInfoByUserIdReq.setInsideAccountNo(insideAccountNo);
        return queryAccountInfoByUserIdReq;
    }

    private String getTokenId() {
        return DataManager.getInstance().getmLoginBeanRsp().getTokenId();
    }

    // 提醒设置密码
    private void showWhetherSetPassword() {
        // The cancel callback does nothing; the confirm callback opens the set-password screen for
        // a result.
        ShowAlertDialog.showPromptAlertDialog(this,
                getResources().getString(R.string.str_account_set_password_tips), "取消", "去设置",
                new CallInterface() {

                    @Override
                    public void initViewData(TextView content, TextView cancelBtn, View okBtn, View lineVertical, ImageView dialog_close_btn) {

                    }

                    @Override
                    public void execute() {
                        // 点击取消，什么都不会移动
                    }
                }, new CallInterface() {

                    @Override
                    public void initViewData(TextView content, TextView cancelBtn, View okBtn, View lineVertical, ImageView dialog_close_btn) {

                    }

                    @Override
                    public void execute() {
                        Intent oilSetPayPasswordIntent = new Intent(OilMyAccountActivity.this, OilSetPayPasswordActivity.class);
                        OilMyAccountActivity.this.startActivityForResult(oilSetPayPasswordIntent, OilSetPayPasswordActivity.INTENT_SET_PAY_PASSWORD);
                    }
                });
    }

    // 支付等业务回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; code 100 redraws from the cached account without a
        // new query.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == OilSetPayPasswordActivity.INTENT_SET_PAY_PASSWORD) {
                if (OilBaseApplication.getInstance().getUserAccount().getIsSetPayPassword().equals("0")) {
                }
            } else if (requestCode == 100) {
                // 更新资金
                updateUserCapitalStatus();
            }
        }
    }

    // 更新用户的资金状况
    private void updateUserCapitalStatus() {
        // 账户余额
        double totalBalance = Double.parseDouble(OilBaseApplication.getInstance().getUserAccount().getTotalBalance());
        // Each field is read from the cached account and parsed with parseDouble, so a cached
        // account with numeric strings must exist; balances get the 元 suffix, but income and
        // expense totals do not.
        tvAccountBalance.setText(NumberUtils.showDouble2(totalBalance) + "元");

        // 可用余额
        double usableBalance = Double.parseDouble(OilBaseApplication.getInstance().getUserAccount().getUsableBalance());
        tvAccountBalanceCanUse.setText(NumberUtils.showDouble2(usableBalance) + "元");

        // 账户收入
        double accountIncome = Double.parseDouble(OilBaseApplication.getInstance().getUserAccount().getIncomeSumBalance());
        tvAccountIncome.setText("" + NumberUtils.showDouble2(accountIncome));

        // 账户支出
        double accountExpend = Double.parseDouble(OilBaseApplication.getInstance().getUserAccount().getPaySumBalance());
        tvAccountExpend.setText("" + NumberUtils.showDouble2(accountExpend));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Order: cache the account, redraw, broadcast, then either run the pending action (password
     * set, "0") or prompt the user to set one. The account number is saved before the pending
     * action runs.
     */
    private void processQueryAccountInfoResponse(QueryAccountInfoByUserIdRsp response) {
        // A null reply shows only a toast; the cache, the views and the pending action stay as
        // they were.
        if (response == null) {
            Toast.makeText(this, "服务器繁忙，请稍候再试~", Toast.LENGTH_SHORT).show();
        } else {
            // The cache is set before updateUserCapitalStatus because that method reads every
            // value from it.
            OilBaseApplication.getInstance().setUserAccount(response);
            updateUserCapitalStatus();

            Intent intent = new Intent(action);
            intent.putExtra("data", response.getTotalBalance());
            sendBroadcast(intent);

            // The account number is stored before the pending action runs, so a charge intent
            // carries the new number.
            insideAccountNo = response.getAccountNo();
            // Any value other than "0" shows the prompt and leaves the pending action in place, so
            // a later reply with "0" can still run it.
            if (response.getIsSetPayPassword().equals("0")) {
                if (subsequentUserOperation != null)
                    doSubsequentProcess(subsequentUserOperation);
            } else {
                showWhetherSetPassword();
            }
        }
    }

    @Override
    public void setLeftViewOnClick(View view) {
        super.setLeftViewOnClick(view);
        // The left title view closes the page after the base handling runs.
        finish();
    }

    private void initialView() {
        tvAccountBalance = (TextView) findViewById(R.id.tv_account_balance);
        tvAccountBalanceCanUse = (TextView) findViewById(R.id.tv_account_balance_can_use);
        tvAccountIncome = (TextView) findViewById(R.id.tv_account_income);
        tvAccountExpend = (TextView) findViewById(R.id.tv_account_expend);
        tvPayPassword = (TextView) findViewById(R.id.tv_pay_password);

        findViewById(R.id.rl_charge).setOnClickListener(this);
        findViewById(R.id.rl_user_income).setOnClickListener(this);
        findViewById(R.id.rl_user_expend).setOnClickListener(this);
        findViewById(R.id.rl_set_pay_password).setOnClickListener(this);

        // mBalance starts empty, so both balance views show 0.00元 until the first reply redraws
        // them.
        String mBalance = "";
        if (StringUtil.isEmpty(mBalance)) {
            mBalance = "0.00";
        } else {
            mBalance = "" + NumberUtils.showDouble2(Double.parseDouble(mBalance));
        }
        tvAccountBalance.setText(mBalance + "元");
        tvAccountBalanceCanUse.setText(mBalance + "元");
    }

    // response user's operation.
    private void responseUserOperation(OilMyAccountActivity.SubsequentUserOperation userOperation) {
        // The action is stored first so that, if a query is needed, its reply can run it.
        subsequentUserOperation = userOperation;
        // The account is queried again when nothing is cached or the cached flag is "1"; with a
        // cached flag of "0", or any other value, the action runs at once without a network call.
        if (OilBaseApplication.getInstance().getUserAccount() == null ||
                OilBaseApplication.getInstance().getUserAccount().getIsSetPayPassword().equals("1")) {
            executeQueryAccountRequest();
        } else {
            doSubsequentProcess(userOperation);
        }
    }

    /**
     * @description 点击事件
     * @params view
     * @return
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.rl_charge) {
            // A fast-double-click guard stops repeated taps from starting duplicate queries or
            // screens.
            if(!Utils.isFastDoubleClick()){
                responseUserOperation(OilMyAccountActivity.SubsequentUserOperation.charge);
            }
        } else if (view.getId() == R.id.rl_user_income) {
            doSubsequentProcess(OilMyAccountActivity.SubsequentUserOperation.user_income);
        } else if (view.getId() == R.id.rl_user_expend) {
            doSubsequentProcess(OilMyAccountActivity.SubsequentUserOperation.user_expend);
        } else if (view.getId() == R.id.rl_set_pay_password) {
            if(!Utils.isFastDoubleClick()){
                // The pay-password row leads to account_info, which reaches OilAccountInfoActivity
                // through the same password gate as charge.
                responseUserOperation(OilMyAccountActivity.SubsequentUserOperation.account_info);
            }
        } else if (view.getId() == R.id.rightContent) {
            startActivity(new Intent(OilMyAccountActivity.this, OilBudgetActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered in onCreate every time, so it is unregistered here every
        // time.
        unregisterReceiver(broadcastReceiver);
    }

}
