/*
 * Shows monthly fuel-card statistics for the month that contains timeInMillis. The value starts at
 * the current time. Taps on the previous or next month shift it by one month through
 * TimeUtils.getOffSetMonth, relabel the header and neighbouring months in changeMonth, and then
 * call requestData. A response fills the seven value views, while an error resets them to zero and
 * shows a toast. Tapping the detail area opens Oil_Count_DetailActivity with the same timestamp.
 * The latest request is kept in a field so onDestroy can cancel it.
 */
package com.pelmelix.oil.oil_deal_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_deal_new.bean.StatisticsReq;
import com.pelmelix.oil.oil_deal_new.bean.StatisticsRsp;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.TimeUtils;

public class Oil_Count_Activity extends BaseFragmentActivity implements View.OnClickListener{

    private static final String TAG = Oil_Count_Activity.class.getSimpleName();
    private LinearLayout layout_last_month = null;//上一月汽油卡统计
    private LinearLayout layout_next_month = null;//下一月汽油卡统计
    private RelativeLayout layout_detail = null;//汽油卡统计详情
    private TextView tv_czze = null;//充值总额
    private TextView tv_xfze = null;//消费总额
    private TextView tv_flze = null;//返利总额
    private TextView tv_kpye = null;//卡片余额
    private TextView tv_xfcs = null;//消费次数
    private TextView tv_pjmcxfje = null;//平均每次消费金额
    private TextView tv_ljjy = null;//累计加油量
    private TextView tv_title = null;
    private TextView tv_last_month = null;
    private TextView tv_next_month = null;
    /**
     * A millisecond timestamp somewhere inside the displayed month; changeMonth, requestData and
     * the detail intent all read it.
     */
    private long timeInMillis;
    private OilWaitDialog mWaitDialog;
    /**
     * Holds only the most recent request, because each requestData call overwrites it, so
     * onDestroy can cancel only that one.
     */
    private FastJsonRequest<StatisticsRsp> mOilDataRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_count);
        initTitle();
        initView();
        initListener();
        // Must be set before changeMonth and requestData, since both read it.
        timeInMillis = System.currentTimeMillis();
        changeMonth();
        requestData();
    }

    private void initTitle(){
        TextView mLeftBack = (TextView) findViewById(R.id.leftContent);
        TextView mTitle = (TextView) findViewById(R.id.middleContent);
        TextView mRightContent = (TextView) findViewById(R.id.rightContent);
        mLeftBack.setVisibility(View.VISIBLE);

        mLeftBack.setOnClickListener(this);
        mRightContent.setOnClickListener(this);

        mTitle.setText("统计");
    }

    private void initView(){
        layout_last_month = (LinearLayout) findViewById(R.id.layout_last_month);
        layout_next_month = (LinearLayout) findViewById(R.id.layout_next_month);
        layout_detail = (RelativeLayout) findViewById(R.id.layout_detail);

        tv_czze = (TextView) findViewById(R.id.tv_czze);
        tv_xfze = (TextView) findViewById(R.id.tv_xfze);
        tv_flze = (TextView) findViewById(R.id.tv_flze);
        tv_kpye = (TextView) findViewById(R.id.tv_kpye);
        tv_xfcs = (TextView) findViewById(R.id.tv_xfcs);
        tv_pjmcxfje = (TextView) findViewById(R.id.tv_pjmcxfje);
        tv_ljjy = (TextView) findViewById(R.id.tv_ljjy);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_last_month = (TextView) findViewById(R.id.tv_last_month);
        tv_next_month = (TextView) findViewById(R.id.tv_next_month);
    }

    private void initListener(){
        layout_last_month.setOnClickListener(this);
        layout_next_month.setOnClickListener(this);
        layout_detail.setOnClickListener(this);
    }

    private void changeMonth(){
        tv_title.setText(TimeUtils.getYearMonth(timeInMillis));
        // Neighbouring month labels are derived by shifting the same timestamp one month back or
        // forward.
        tv_last_month.setText(TimeUtils.getMonth(TimeUtils.getOffSetMonth(timeInMillis,-1)));
        tv_next_month.setText(TimeUtils.getMonth(TimeUtils.getOffSetMonth(timeInMillis,1)));
        // The next-month label and arrow show only when one month past the displayed time is
        // already in the past. Viewing the current month, that point lies in the future, so they
        // hide. Viewing the month before, it lands just before now, so they show.
        if(System.currentTimeMillis() > TimeUtils.getOffSetMonth(timeInMillis,1)){
            tv_next_month.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_next_month).setVisibility(View.VISIBLE);
        }else {
            tv_next_month.setVisibility(View.GONE);
            findViewById(R.id.iv_next_month).setVisibility(View.GONE);
        }
        // Compares the displayed month, formatted as text, with a fixed month string; on a match,
        // only the previous-month label and arrow are hidden, and layout_last_month keeps its
        // listener.
        if("2015年01月".equals(TimeUtils.format2String(timeInMillis,"yyyy年MM月"))){
            tv_last_month.setVisibility(View.GONE);
            findViewById(R.id.iv_last_month).setVisibility(View.GONE);
        }else {
            tv_last_month.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_last_month).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.leftContent){
            finish();
        }else if(v.getId() == R.id.layout_last_month){
            // Going back has no check here; it always shifts one month, relabels and re-requests.
            timeInMillis = TimeUtils.getOffSetMonth(timeInMillis, -1);
            changeMonth();
            requestData();
        }else if(v.getId() == R.id.layout_next_month){
            // Repeats changeMonth's test, because layout_next_month stays clickable while its
            // label is hidden; when the test fails, a toast is shown instead of moving forward.
            if(System.currentTimeMillis() > TimeUtils.getOffSetMonth(timeInMillis, 1)){
                timeInMillis = TimeUtils.getOffSetMonth(timeInMillis, 1);
                changeMonth();
                requestData();
            }else {
                Toast.makeText(this,"不能超过当前月份",Toast.LENGTH_SHORT).show();
            }
        }else if(v.getId() == R.id.layout_detail){
            Intent intent = new Intent(this,Oil_Count_DetailActivity.class);
            // The detail screen receives the same millisecond value and sends it in its own
            // requests.
            intent.putExtra(Oil_Count_DetailActivity.INTENT_KEY_TIME,timeInMillis);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps Volley from delivering the response to views of a destroyed activity.
        if(null != mOilDataRequest&&!mOilDataRequest.isCanceled()){
            mOilDataRequest.cancel();
        }
    }

    private void refreshView(StatisticsRsp response){
        // A null response leaves the previous month's figures on screen.
        if (null != response) {
            // Each figure is inserted into a formatted string resource; counts, litres and amounts
            // use different resources.
            tv_czze.setText(getString(R.string.oil_charge_yuan,response.getRechargeTotal()));
            tv_xfze.setText(getString(R.string.oil_charge_yuan,response.getCostTotal()));
            tv_flze.setText(getString(R.string.oil_charge_yuan,response.getRebateTotal()));
            tv_kpye.setText(getString(R.string.oil_charge_yuan,response.getCardBalance()));
            tv_xfcs.setText(getString(R.string.oil_times,response.getCostTimes()));
            tv_pjmcxfje.setText(getString(R.string.oil_charge_yuan,response.getAverageMoney()));
            tv_ljjy.setText(getString(R.string.oil_litre,response.getOilTotal()));
        }
    }

    /**
     * Runs on request failure so the header's new month is not shown next to the old month's
     * numbers.
     */
    private void reSetData(){
        tv_czze.setText(getString(R.string.oil_charge_yuan,"0.00"));
        tv_xfze.setText(getString(R.string.oil_charge_yuan,"0.00"));
        tv_flze.setText(getString(R.string.oil_charge_yuan,"0.00"));
        tv_kpye.setText(getString(R.string.oil_charge_yuan,"0.00"));
        tv_xfcs.setText(getString(R.string.oil_times,"0"));
        tv_pjmcxfje.setText(getString(R.string.oil_charge_yuan,"0.00"));
        tv_ljjy.setText(getString(R.string.oil_litre,"0.00"));
    }

    private void requestData(){
        showDialog();

        String url = ProtocolDef.getOilAbsoluteUri();
        mOilDataRequest = new FastJsonRequest<StatisticsRsp>(Request.Method.POST, url, getRequestBodyObject(), "Y900005", StatisticsRsp.class,
                new Response.Listener<StatisticsRsp>() {
                    @Override
                    public void onResponse(StatisticsRsp response) {
                        dismissDialog();
                        // The dialog is dismissed first, so it closes even when refreshView has
                        // nothing to show.
                        refreshView(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                reSetData();
                showToast(VolleyNetErrorHelper.getMessage(error, Oil_Count_Activity.this));
            }
        }, getApplicationContext());

        OilBaseApplication.getInstance().addToRequestQueue(mOilDataRequest, "TAG", null, true);
    }

    private StatisticsReq getRequestBodyObject() {
        StatisticsReq req = new StatisticsReq();
        // Sends the raw millisecond value as decimal digits, not a formatted year and month.
        req.setYearAndMonth(String.valueOf(timeInMillis));
        return req;
    }

    private void showDialog() {
        // Created lazily once and reused by later requests.
        if (null == mWaitDialog && !this.isFinishing()) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !this.isFinishing()) {
            mWaitDialog.show();
        }
    }

    private void dismissDialog() {
        // Skips dismissal once the activity is finishing.
        if (null != mWaitDialog && !this.isFinishing()) {
            mWaitDialog.dismiss();
        }
    }
}
