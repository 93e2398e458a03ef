/*
 * Shows the detail of one Oil or Charge trade. onCreate builds the layout and binds the text
 * views, then reads the DealInfo_Rsp list entry from the intent. That entry's type sets the title
 * and row visibility at once, and its trade id and second type form a DealDetail_Req that is
 * posted through FastJsonRequest. A wait dialog covers the request. On success refreshView fills
 * the rows from DealDetail_Rsp and applies the row visibility again using the detail's own type;
 * on failure a message built by VolleyNetErrorHelper is shown.
 */
package com.pelmelix.oil.oil_deal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.oil_data.bean.DealDetail_Req;
import com.pelmelix.oil.oil_data.bean.DealDetail_Rsp;
import com.pelmelix.oil.oil_data.bean.DealInfo_Rsp;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.TimeUtils;
import com.pelmelix.oil.oil_utils.UIUtil;

/**
 * Oil充值消费详情
 */
public class Oil_Deal_DetailActivity extends SubPageActivity {

    /**
     * Heading of the amount row, written by hideView from the trade type.
     */
    private TextView    tv_allcharge_title = null;
    private TextView    tv_allcharge_num = null;
    private TextView    tv_card = null;
    private TextView    tv_oil_type = null;
    private TextView    tv_count;
    private TextView    tv_price = null;
    private TextView    tv_balance = null;
    private TextView    tv_tradeTime = null;
    private TextView    tv_tradeplace = null;
    private TextView    tv_car_no = null;
    private TextView    tv_paytype = null;     //支付方式

    /**
     * The list entry passed in under DEAL_ID_KEY; it stays null when the extra is absent, and then
     * no request is made.
     */
    private DealInfo_Rsp mDealInfo_Rsp;
    /**
     * Built once in initIntentData and sent by getNetData.
     */
    private DealDetail_Req req;

    /**
     * Created on first use by showDialog and reused for later requests.
     */
    public OilWaitDialog mWaitDialog;

    /**
     * Intent extra key; the extra carries the whole serialized DealInfo_Rsp entry.
     */
    public static final String DEAL_ID_KEY = "deal_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before initView, because findViewById searches this layout.
        setContentLayout(R.layout.oil_deal_detailactivity, getString(R.string.oil_charge_detail_title), null);
        // Views are bound before initIntentData, since hideView writes to tv_allcharge_title
        // straight away.
        initView();
        initIntentData();
    }

    private void initView(){
        tv_allcharge_title = (TextView) findViewById(R.id.tv_allcharge_title);
        tv_allcharge_num = (TextView) findViewById(R.id.tv_allcharge_num);
        tv_card = (TextView) findViewById(R.id.tv_card);
        tv_oil_type = (TextView) findViewById(R.id.tv_oil_type);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_tradeTime = (TextView) findViewById(R.id.tv_tradeTime);
        tv_tradeplace = (TextView) findViewById(R.id.tv_tradeplace);
        tv_car_no = (TextView) findViewById(R.id.tv_car_no);
        tv_paytype = (TextView) findViewById(R.id.tv_paytype);
    }

    private void initIntentData(){
        // An absent extra gives null here, which skips the whole setup below.
        mDealInfo_Rsp = (DealInfo_Rsp) getIntent().getSerializableExtra(DEAL_ID_KEY);

        if(mDealInfo_Rsp != null){
            // Applies the list entry's type now so the matching rows show while the detail loads.
            hideView(mDealInfo_Rsp.getTradeType());


            req = new DealDetail_Req();
            req.setTradeId(mDealInfo_Rsp.getTradeID());
            // The request uses getTradeType2, not the ChargeType from getTradeType that drives the
            // layout.
            req.setTradeType(mDealInfo_Rsp.getTradeType2());

            getNetData();
        }
    }

    /**
     * Copies each detail field into its row and appends the unit to amounts, count, price and
     * balance. For example, a trade money of 200.00 shows as 200.00元 and a count of 30 as 30L. The
     * trade time is formatted by TimeUtils before display.
     */
    private void refreshView(DealDetail_Rsp mChargeDetail){
        String num = mChargeDetail.getTradeMoney();
        tv_allcharge_num.setText(num + "元");
        tv_card.setText(mChargeDetail.getCardNum());
        tv_oil_type.setText(mChargeDetail.getOil());
        tv_count.setText(mChargeDetail.getCount() + "L");
        tv_price.setText(mChargeDetail.getPrice() + "元");
        tv_tradeTime.setText(TimeUtils.format2YMDHs(mChargeDetail.getTradeTime()));
        tv_tradeplace.setText(mChargeDetail.getTradeplace());
        tv_balance.setText(mChargeDetail.getBalance() + "元");
        tv_paytype.setText(mChargeDetail.getPayMode());
        tv_car_no.setText(mChargeDetail.getVehicleNo());
        // Runs again with the detail's own type, which can replace the layout chosen from the list
        // entry.
        hideView(mChargeDetail.getTradeType());
    }


    /**
     * For Oil only the title changes. For Charge the fuel, count, price, place and vehicle rows
     * are set GONE and the payment-mode row is shown. Any other value changes nothing. No branch
     * makes rows visible again, so after a Charge call a later Oil call leaves those rows hidden.
     */
    private void hideView(DealInfo_Rsp.ChargeType type){
        if(type == DealInfo_Rsp.ChargeType.Oil){
            tv_allcharge_title.setText(getString(R.string.oil_charge_detail_type_oil));
        }else if(type == DealInfo_Rsp.ChargeType.Charge){
            tv_allcharge_title.setText(getString(R.string.oil_charge_detail_type_charge));
            findViewById(R.id.layout_oil).setVisibility(View.GONE);
            findViewById(R.id.layout_count).setVisibility(View.GONE);
            findViewById(R.id.layout_price).setVisibility(View.GONE);
            findViewById(R.id.layout_tradeplace).setVisibility(View.GONE);
            findViewById(R.id.layout_car_no).setVisibility(View.GONE);
            findViewById(R.id.layout_paytype).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setLeftViewOnClick(View v) {
        super.setLeftViewOnClick(v);
        finish();
    }

    /**
     * 从网络接口获取数据
     */
    private void getNetData() {
        // The dialog goes up before the request is queued, so it covers the whole round trip.
        showDialog();

        FastJsonRequest<DealDetail_Rsp> mainPageRequest = new FastJsonRequest<>(Request.Method.POST,
                ProtocolDef.getOilAbsoluteUri(),
                req,
                "Y300015",
                DealDetail_Rsp.class,
                new Response.Listener<DealDetail_Rsp>() {
                    @Override
                    public void onResponse(DealDetail_Rsp response) {
                        // Both listeners dismiss the dialog first; a null response leaves the rows
                        // as they were.
                        dismissDialog();
                        if (response != null) {
                            refreshView(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                // Turns the Volley error into text for the user, then shows it as a message.
                String s = VolleyNetErrorHelper.getMessage(error, Oil_Deal_DetailActivity.this);
                UIUtil.showMessageText(Oil_Deal_DetailActivity.this,s);
            }
        },getApplicationContext());
        OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, "TAG", null, true);
    }



    /**
     * On first use, builds a cancelable dialog titled with the app name. It then shows the dialog
     * unless it is already showing or the activity is finishing.
     */
    private void showDialog() {
        if (mWaitDialog == null && !this.isFinishing()) {
            mWaitDialog = new OilWaitDialog(this,
                    getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !this.isFinishing()) {
            mWaitDialog.show();
        }
    }

    /**
     * Dismissal is skipped once the activity is finishing.
     */
    private void dismissDialog() {
        if (mWaitDialog != null && !this.isFinishing()) {
            mWaitDialog.dismiss();
        }
    }
}
