/*
 * Shows one income or expense record in detail. onCreate binds the text views, reads the record id
 * that OilBudgetActivity passes under DEAL_ID_KEY, hides the content layout and calls
 * requestBudgetDetail. When the response arrives, refreshView fills each field and setTradeMoney
 * signs and colours the amount. Only after that is the layout made visible, so a failed request
 * leaves the page empty.
 */
package com.pelmelix.oil.oil_main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.oil_data.pay.req.QueryPayCenterTradeInfoReq;
import com.pelmelix.oil.oil_deal_new.bean.PayCenterTradeVO;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.TimeUtils;

/**
 * Description :收支记录详情
 */
public class OilBudgetDetailActivity extends SubPageActivity {
    private static final String TAG = "OilBudgetDetailActivity";

    /**
     * 交易id的传参键
     */
    public static final String DEAL_ID_KEY = "id";

    /**
     * 交易金额
     */
    private TextView tv_jyje = null;

    /**
     * 账户余额
     */
    private TextView tv_zhye = null;

    /**
     * 产品名称
     */
    private TextView tv_mc = null;

    /**
     * 支付方式
     */
    private TextView tv_zffs = null;

    /**
     * 交易状态
     */
    private TextView tv_jyzt = null;

    /**
     * 交易时间
     */
    private TextView tv_jysj = null;

    /**
     * 订单号
     */
    private TextView tv_ddh = null;

    /**
     * 备注
     */
    private TextView tv_bz = null;

    /**
     * 交易id
     */
    private String dealId;
    /**
     * 网络加载等待框
     */
    public OilWaitDialog mWaitDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.oil_budget_detailactivity,
                getString(R.string.oil_charge_detail_title), null);

        // initView must run before the request, because refreshView writes into these fields. The
        // content stays hidden until data arrives.
        initView();
        initIntentData();
        findViewById(R.id.layout_page).setVisibility(View.GONE);
        requestBudgetDetail();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_jyje = (TextView) findViewById(R.id.tv_jyje);
        tv_zhye = (TextView) findViewById(R.id.tv_zhye);
        tv_mc = (TextView) findViewById(R.id.tv_mc);
        tv_zffs = (TextView) findViewById(R.id.tv_zffs);
        tv_jyzt = (TextView) findViewById(R.id.tv_jyzt);
        tv_jysj = (TextView) findViewById(R.id.tv_jysj);
        tv_ddh = (TextView) findViewById(R.id.tv_ddh);
        tv_bz = (TextView) findViewById(R.id.tv_bz);
    }

    /**
     * 初始化数据
     */
    private void initIntentData() {
        dealId = getIntent().getStringExtra(DEAL_ID_KEY);
    }

    /**
     * 刷新ui
     *
     * @param response
     */
    private void refreshView(PayCenterTradeVO response) {
        // A null record leaves the content layout hidden.
        if (response != null) {
            setTradeMoney(response);
            // The balance is inserted as the argument of a string resource format, without being
            // parsed.
            tv_zhye.setText(getResources().getString(R.string.oil_charge_yuan,
                    response.getBookCurrentMoney()));

            tv_mc.setText(response.getProductName());

            tv_zffs.setText(response.getOrderTypeLuc());

            // The status is fixed text for every record; no status field is read.
            tv_jyzt.setText("交易成功");

            // The booking time is formatted by TimeUtils with full date and seconds, unlike the
            // list's short form.
            tv_jysj.setText(TimeUtils.format2String(response.getBookAccountTime(), "yyyy-MM-dd HH:mm:ss"));

            tv_ddh.setText(response.getOrderNo());
            tv_bz.setText(response.getOrderRemarks());

            findViewById(R.id.layout_page).setVisibility(View.VISIBLE);

        }
    }


    /**
     * 设置交易金额
     *
     * @param response
     */
    private void setTradeMoney(PayCenterTradeVO response) {

        // Only an exact ACCOUNT_INCOME type gets a plus sign and the orange colour; every other
        // type, including null, gets a minus sign and green. An empty or non-numeric amount shows
        // as 0; for example, "abc" becomes "-" followed by showDouble2 of "0.0".
        if (OilBudgetActivity.ACCOUNT_INCOME.equals(response.getBookAccountType())) {
            double accountMoney = 0d;
            String bookAccountMoney = response.getBookAccountMoney();
            if (!StringUtil.isEmpty(bookAccountMoney)) {
                if (isNumber(bookAccountMoney)) {
                    accountMoney = Double.parseDouble(bookAccountMoney);
                }
            }
            tv_jyje.setText("+" + NumberUtils.showDouble2(String.valueOf(accountMoney)));
            tv_jyje.setTextColor(getResources().getColor(R.color.oil_orange_new));
        } else {
            double accountMoney = 0d;
            String bookAccountMoney = response.getBookAccountMoney();
            if (!StringUtil.isEmpty(bookAccountMoney)) {
                if (isNumber(bookAccountMoney)) {
                    accountMoney = Double.parseDouble(bookAccountMoney);
                }
            }
            tv_jyje.setText("-" + NumberUtils.showDouble2(String.valueOf(accountMoney)));
            tv_jyje.setTextColor(getResources().getColor(R.color.oil_green_text));
        }

    }


    /**
     * 是否为数字
     *
     * @param number
     * @return 是数字返回true 、否返回false
     */
    public static boolean isNumber(String number) {
        // Any text that Double.parseDouble accepts counts as a number, including forms such as
        // "1e3". Callers in this class check for empty text before calling it.
        try {
            Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    @Override
    public void setLeftViewOnClick(View view) {
        super.setLeftViewOnClick(view);
        // finish runs after the base handler, so the title bar's left view closes this screen.
        finish();
    }


    private void requestBudgetDetail() {
        showDialog();

        LoginBeanRsp rsp = DataManager.getInstance().getmLoginBeanRsp();
        if (rsp != null) {
            String url = ProtocolDef.getOilPayAbsoluteUri();

            QueryPayCenterTradeInfoReq mDetailRequest = new QueryPayCenterTradeInfoReq();

            // Only the record id is sent, and the response body is parsed straight into a
            // PayCenterTradeVO.
            mDetailRequest.setId(dealId);
            FastJsonRequest<PayCenterTradeVO> jsonObjectRequest = new FastJsonRequest<>(
                    1, url, mDetailRequest, "Z000010",
                    PayCenterTradeVO.class,
                    new Response.Listener<PayCenterTradeVO>() {
                        @Override
                        public void onResponse(PayCenterTradeVO response) {
                            dismissDialog();
                            if (response != null) {
                                refreshView(response);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error the dialog is closed and the failure is logged. No message is
                    // shown, and the content stays hidden.
                    dismissDialog();
                    Log.e(TAG, error.getMessage(), error);
                }
            }, OilBudgetDetailActivity.this.getApplicationContext());
            OilBaseApplication.getInstance().addToRequestQueue(jsonObjectRequest, "Z000010", null, true);
        }

    }



    private void showDialog() {
        // Same lazy pattern as the list screen: the dialog is created once, only while the
        // activity is not finishing, then reused.
        if (mWaitDialog == null && !isFinishing()) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }


    }

    private void dismissDialog() {
        if (mWaitDialog != null && !isFinishing()) {
            mWaitDialog.dismiss();
        }

    }
}
