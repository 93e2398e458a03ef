/*
 * Shows the details of one trade that is still waiting for payment, and lets the user cancel it,
 * go on to payment, or open its card information. onCreate reads the trade id from the launching
 * intent, then requestData posts a query for it; a successful reply is stored in response and
 * copied into the text views. Every button except back does nothing until that reply has been
 * stored. Cancelling needs a confirmation first and then posts a cancel request; success
 * broadcasts an action and closes the screen. A receiver is registered once, on the first
 * onResume, and closes the screen when the charge-refresh action arrives.
 */
package com.pelmelix.oil.oil_deal_new;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_charge.Oil_Charge_PaymentType_Activity;
import com.pelmelix.oil.oil_deal_new.bean.CancelOrderReq;
import com.pelmelix.oil.oil_deal_new.bean.CancelOrderRsp;
import com.pelmelix.oil.oil_deal_new.bean.QueryTradeRecordInfoReq;
import com.pelmelix.oil.oil_deal_new.bean.QueryTradeRecordInfoRsp;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.TimeUtils;
import com.pelmelix.oil.oil_utils.UIUtil;

/**
 * 等待支付
 */
public class Oil_New_Deal_DetailActivity_Waiting_Payment extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra key for the trade id. Callers must put it before starting this activity,
     * because onCreate reads it and both requests send it.
     */
    public static final String FLAG_DEAL_ID = "FLAG_DEAL_ID";

    /**
     * Created on first use by showDialog() and reused for both the query and the cancel request.
     */
    private OilWaitDialog mWaitDialog;
    /*** 交易id */
    private String tradeID;
    private TextView tv_trade_money;
    private TextView tv_charge_cjsj;
    private TextView tv_charge_ddh;
    private TextView tv_charge_zjjyk;
    private TextView tv_charge_czje;
    private TextView tv_charge_yqdy;
    private TextView tv_charge_yfje;
    private TextView tv_charge_fkfs;
    /**
     * Latest trade record from the query. It stays null until a non-null reply arrives, and
     * onClick uses that null to keep the cancel, pay and card-info actions inactive.
     */
    private QueryTradeRecordInfoRsp response;
    /**
     * Stays null until the first onResume registers it; onDestroy unregisters it only if it was
     * set.
     */
    private RefreshUIBroadCastReceiver receiver = null;// 刷新界面广播

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_oil_new_deal_detail_waiting_payment);
        initTitle();
        initViews();
        // Must be read before requestData, because getReq copies tradeID into the query body.
        tradeID = getIntent().getStringExtra(FLAG_DEAL_ID);
        requestData();
    }

    private void initTitle() {
        TextView title_left = (TextView) findViewById(R.id.leftContent);
        TextView title_middle = (TextView) findViewById(R.id.middleContent);
        TextView title_right = (TextView) findViewById(R.id.rightContent);
        title_right.setVisibility(View.INVISIBLE);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(this);
        title_middle.setText("交易详情");
    }

    private void initViews() {
        tv_trade_money = (TextView) findViewById(R.id.tv_trade_money);
        tv_charge_cjsj = (TextView) findViewById(R.id.tv_charge_cjsj);
        tv_charge_ddh = (TextView) findViewById(R.id.tv_charge_ddh);
        tv_charge_zjjyk = (TextView) findViewById(R.id.tv_charge_zjjyk);
        tv_charge_czje = (TextView) findViewById(R.id.tv_charge_czje);
        tv_charge_yqdy = (TextView) findViewById(R.id.tv_charge_yqdy);
        tv_charge_yfje = (TextView) findViewById(R.id.tv_charge_yfje);
        tv_charge_fkfs = (TextView) findViewById(R.id.tv_charge_fkfs);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.layout_card_info).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftContent) {
            finish();
        } else if (v.getId() == R.id.btn_cancel) {
            // Asks for confirmation only; the cancel request is sent from the dialog's second
            // callback.
            if (response != null)
                showDialog(Oil_New_Deal_DetailActivity_Waiting_Payment.this);
        } else if (v.getId() == R.id.btn_pay) {
            if (response != null) {
                Intent intent = new Intent(Oil_New_Deal_DetailActivity_Waiting_Payment.this,  Oil_Charge_PaymentType_Activity.class);
                // Both amounts are parsed to double: needpay from the paid amount, allpay from the
                // total trade money.
                intent.putExtra("needpay", NumberUtils.parseDouble(response.getPaidAmount()));
                intent.putExtra("allpay", NumberUtils.parseDouble(response.getTradeMoney()));
                intent.putExtra("accountNo", response.getId());
                // The extras take their values from the record as written: accountNo gets the
                // record id and merchantOrderNo gets the card number.
                intent.putExtra("merchantOrderNo", response.getCardNum());

                String code = response.getId();
                // Removes every hyphen from the record id, so an id such as "ab-12-cd" becomes
                // "ab12cd".
                String tradeExternalNo = code.replaceAll("-", "");

                intent.putExtra("tradeExternalNo", tradeExternalNo);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.layout_card_info) {
            if (response != null) {
                Intent intent = new Intent(Oil_New_Deal_DetailActivity_Waiting_Payment.this, Oil_Card_Charge_Info_Activity.class);
                // Passes the trade id that came in the intent, not the id held in the fetched
                // record.
                intent.putExtra("transactionId", tradeID);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but registerRefreshBroadcastReceiver returns at once after the
        // first registration.
        registerRefreshBroadcastReceiver();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before onResume ever ran, when no receiver
        // was registered.
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }

    class RefreshUIBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // The action is matched ignoring case, and any other action is ignored. Receiving
                // it closes this page.
                if (action.equalsIgnoreCase("oil_charge_refresh_action")) {
                    finish();
                }
            }
        }
    }

    private void registerRefreshBroadcastReceiver() {
        // 只注册一次，避免每次 onResume 重复注册
        if (receiver != null) {
            return;
        }
        receiver = new RefreshUIBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("oil_charge_refresh_action");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * The parameter hides the field of the same name. A null argument leaves both the stored
     * record and the views unchanged.
     */
    private void refreshView(QueryTradeRecordInfoRsp response) {
        if (response != null) {
            this.response = response;
            // The total is formatted with NumberUtils.showDouble2 and prefixed with "+"; the same
            // formatter is used for the amount fields below.
            tv_trade_money.setText("+" + NumberUtils.showDouble2(response.getTradeMoney()));
            tv_charge_cjsj.setText(TimeUtils.format2String(response.getTradeTime(), "yyyy-MM-dd HH:mm:ss"));
            tv_charge_ddh.setText(response.getCardNum());
            // Shows the total card count inside a fixed phrase, for example 3 gives "共3张".
            tv_charge_zjjyk.setText("共" + response.getTotalCardNum() + "张");
            tv_charge_czje.setText(NumberUtils.showDouble2(response.getTradeMoney()));
            tv_charge_yqdy.setText(response.getCouponInfo());
            tv_charge_yfje.setText(NumberUtils.showDouble2(response.getPaidAmount()));
            tv_charge_fkfs.setText(response.getPayMode());
        }
    }

    private void sendRefreshBroadcastReceiver() {
        Intent intent = new Intent();
        // Sent only after a cancel succeeds, so other screens listening for this action can react.
        intent.setAction("yeepay.success.action");
        sendBroadcast(intent);
    }

    private void requestData() {
        showDialog();
        // POSTs the request built by getReq to the oil endpoint under service code "Y900011", and
        // parses the reply into QueryTradeRecordInfoRsp.
        FastJsonRequest<QueryTradeRecordInfoRsp> mainPageRequest = new FastJsonRequest<QueryTradeRecordInfoRsp>(Request.Method.POST, ProtocolDef.getOilAbsoluteUri(), getReq(), "Y900011", QueryTradeRecordInfoRsp.class, new Response.Listener<QueryTradeRecordInfoRsp>() {

            @Override
            public void onResponse(QueryTradeRecordInfoRsp response) {

                // The wait dialog is closed before the reply is checked, so a null reply still
                // clears it.
                dismissDialog();

                if (response != null) {
                    refreshView(response);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                dismissDialog();
                // Passes the error to the shared network helper, then shows the error's own
                // message as text.
                VolleyNetErrorHelper.getMessage(error, Oil_New_Deal_DetailActivity_Waiting_Payment.this);
                UIUtil.showMessageText(Oil_New_Deal_DetailActivity_Waiting_Payment.this, error.getMessage());

            }
        }, getApplicationContext());
        // Queued under the tag "TAG"; the cancel request uses the same tag.
        OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, "TAG", null, true);
    }

    private QueryTradeRecordInfoReq getReq() {
        QueryTradeRecordInfoReq req = new QueryTradeRecordInfoReq();
        req.setTradeId(tradeID);
        return req;
    }

    /**
     * 等待支付取消订单
     */
    private void cancelDealRequest() {
        showDialog();
        // Same request pattern as requestData, but with service code "Y900009" and the body from
        // getcancelDealReq.
        FastJsonRequest<CancelOrderRsp> mainPageRequest = new FastJsonRequest<CancelOrderRsp>(Request.Method.POST, ProtocolDef.getOilAbsoluteUri(), getcancelDealReq(), "Y900009", CancelOrderRsp.class, new Response.Listener<CancelOrderRsp>() {

            @Override
            public void onResponse(CancelOrderRsp response) {

                dismissDialog();

                if (response != null) {
                    // 请求成功
                    if ("0".equals(response.getResult())) {
                        showToast("操作成功");
                        // The broadcast is sent before finish() so it goes out while the activity
                        // is still alive.
                        sendRefreshBroadcastReceiver();
                        finish();
                    } else {
                        showToast("操作失败");
                    }
                } else {
                    showToast("操作失败");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                dismissDialog();
                VolleyNetErrorHelper.getMessage(error, Oil_New_Deal_DetailActivity_Waiting_Payment.this);
                UIUtil.showMessageText(Oil_New_Deal_DetailActivity_Waiting_Payment.this, error.getMessage());

            }
        }, getApplicationContext());
        OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, "TAG", null, true);
    }

    private CancelOrderReq getcancelDealReq() {
        CancelOrderReq req = new CancelOrderReq();
        req.setTransactionId(tradeID);
        // The user name is the phone number of the logged-in user, so a login response must
        // already be held by DataManager.
        req.setUserName(DataManager.getInstance().getmLoginBeanRsp().getPhone());
        return req;
    }

    private void showDialog() {
        // The dialog is built only once, and not while the activity is finishing.
        if (null == mWaitDialog && !isFinishing()) {
            mWaitDialog = new OilWaitDialog(Oil_New_Deal_DetailActivity_Waiting_Payment.this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        // Calling it again while the dialog is already visible does not show it a second time.
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }
    }

    private void dismissDialog() {
        // Dismissal is skipped once the activity is finishing.
        if (mWaitDialog != null && !isFinishing()) {
            mWaitDialog.dismiss();
        }
    }

    private void showDialog(final Context context) {
        // The context is cast to Activity. The first callback does nothing, and the second starts
        // cancelDealRequest.
        ShowAlertDialog.showPromptAlertDialog((Activity) context, "是否取消该笔交易?", "否", "是", new CallInterface() {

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
                cancelDealRequest();
            }
        });
    }
}
