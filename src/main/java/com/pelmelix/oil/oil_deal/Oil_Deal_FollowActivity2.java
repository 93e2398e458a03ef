/*
 * Shows the review progress of an application passed in as an OilApplyProcessBean under the extra
 * oil_deal_follow_data. The title comes from the bean, and the steps are listed through
 * Oil_Deal_FollowAdapter2. The bean's getFrom value decides which bottom buttons appear and what
 * the check button does. Every exit sets a result code for the caller: 34 after the check button
 * and 273 otherwise. Leaving through the title's left text or the done button also sends the
 * ACTION_YEEPAY broadcast.
 */
package com.pelmelix.oil.oil_deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.core.BaseActivity;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_adapter.Oil_Deal_FollowAdapter2;
import com.pelmelix.oil.oil_data.bean.DealTrack;
import com.pelmelix.oil.oil_data.bean.OilApplyProcessBean;
import com.pelmelix.oil.oil_invoice.InvoiceNewHistoryListActivity;

/**
 * 审核进度
 */
public class Oil_Deal_FollowActivity2 extends BaseActivity {

    private XListView           listview     = null;
    private TextView            oil_title_left_text  = null;
    private TextView            oil_title_top_text  = null;
    private Oil_Deal_FollowAdapter2 adapter = null;
    /**
     * Read from the intent in onCreate; when it is null the title, list and buttons keep their
     * layout state and the check button does nothing.
     */
    private OilApplyProcessBean oilApplyProcessBean = null;
    private Button              btn_d_ok         = null;
    private Button              btn_check_ok     = null;
    /**
     * Result code returned when the user leaves through the check button.
     */
    public static final int     OIL_DEAL_FOLLOW_OPERATION_BTN = 34;
    /**
     * Result code for every other exit: done button, title left text, back key, dialog key and
     * release.
     */
    public static final int     OIL_DEAL_FOLLOW_COMPLETE_BTN = 273;
    public static final String KEY_STATE_ARRAY = "state_array";
    public static final String KEY_COMPLETED_DESCRIPTION = "description";
    public static final String TIME_KEY = "time_key";
    /**
     * Action of the broadcast sent with no extras when leaving through the title's left text or
     * the done button.
     */
    public static final String ACTION_YEEPAY = "yeepay.success.action";



    /**
     * Step values of an application's review, numbered 0 to 5.
     */
    public static final int OIL_DEAL_STATUS_EXAMINING = 0;
    public static final int OIL_DEAL_STATUS_SUCESS = 1;
    public static final int OIL_DEAL_STATUS_FAILURE = 2;
    public static final int OIL_DEAL_STATUS_SUBMIT = 3;
    public static final int OIL_DEAL_STATUS_EMS = 4;
    public static final int OIL_DEAL_STATUS_EMS_SUCCESS = 5;

    public String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent extra leaves the bean null and skips all setup below.
        oilApplyProcessBean = (OilApplyProcessBean) getIntent().getSerializableExtra("oil_deal_follow_data");
        if (oilApplyProcessBean != null) {
            // oil_title_top_text and listview must already be bound when super.onCreate returns,
            // otherwise these calls throw.
            oil_title_top_text.setText(oilApplyProcessBean.getTitle());
            adapter = new Oil_Deal_FollowAdapter2(oilApplyProcessBean, Oil_Deal_FollowActivity2.this);
            listview.setAdapter(adapter);
            // Button visibility is set only after the bean is known, since it depends on getFrom.
            initView();
        }

    }

    /**
     * 添加最后一个步骤
     */
    private void addFootView() {
        DealTrack item = (DealTrack) oilApplyProcessBean.getLists().get(
                oilApplyProcessBean.getLists().size() - 1);
        View view = LayoutInflater.from(Oil_Deal_FollowActivity2.this).inflate(R.layout.oil_deal_follow_item2, null);
        int step = oilApplyProcessBean.getStep();
        TextView oil_follow_title = (TextView) view.findViewById(R.id.oil_follow_title);
        TextView oil_follow_message = (TextView) view.findViewById(R.id.oil_follow_message);
        ImageView layout_left = (ImageView) view.findViewById(R.id.ll_oil_follow_lift);
        LinearLayout oil_deal_status_layout = (LinearLayout) view.findViewById(R.id.oil_deal_status_layout);
        TextView oil_follow_middle_text = (TextView) view.findViewById(R.id.oil_follow_middle_text);
        if (step == Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_FAILURE && oilApplyProcessBean.isAuditFailure()) {
            oil_follow_title.setText(Html.fromHtml("<font color=\"#FF0000\">审核失败</font>"));
            oil_follow_message.setText(Html.fromHtml(oilApplyProcessBean.getAuditResultMessage() + "<br>"));
            layout_left.setBackgroundResource(R.drawable.oil_follow_faile);
        }else if (step == Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_SUBMIT || step == Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_EXAMINING) {
            oil_follow_message.setText("审核成功");
            oil_follow_middle_text.setText(item.getShowMessage());
            oil_follow_middle_text.setVisibility(View.VISIBLE);
            oil_deal_status_layout.setVisibility(View.INVISIBLE);
            layout_left.setBackgroundResource(step == Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_SUCESS ? R.drawable.oil_follow_success : R.drawable.oil_follow_buttom);
        } else if (step == Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_SUCESS) {
            oil_follow_title.setText("审核成功");
            oil_follow_message.setText("我们会尽快为您安排邮寄");
            oil_follow_middle_text.setVisibility(View.INVISIBLE);
            oil_deal_status_layout.setVisibility(View.VISIBLE);
            layout_left.setBackgroundResource(step == Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_SUCESS ? R.drawable.oil_follow_success : R.drawable.oil_follow_buttom);
        } else {
            layout_left.setBackgroundResource(R.drawable.oil_follow_buttom);
        }

        layout_left.setBackgroundResource(R.drawable.oil_follow_mid);
        oilApplyProcessBean.getLists().remove(item);
        listview.addFooterView(view);

    }

    private void addHeaderView() {
        DealTrack item = (DealTrack) oilApplyProcessBean.getLists().get(0);
        View view = LayoutInflater.from(Oil_Deal_FollowActivity2.this).inflate(R.layout.oil_deal_follow_item2, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.ll_oil_follow_lift);
        TextView oil_follow_title = (TextView) view.findViewById(R.id.oil_follow_title);
        TextView oil_follow_message = (TextView) view.findViewById(R.id.oil_follow_message);
        oil_follow_title.setText(item.getShowMessage());
        oil_follow_message.setText(item.getProcessInstrucation());
        imageView.setBackgroundResource(R.drawable.oil_follow_top);
        oil_follow_title.setTextColor(getResources().getColor(R.color.black));
        oilApplyProcessBean.getLists().remove(item);

        listview.addHeaderView(view);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.oil_deal_follow_activity2);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void findViews() {
        // The left title text is forced visible because it is one of this screen's exits.
        oil_title_left_text = (TextView) findViewById(R.id.leftContent);
        oil_title_left_text.setVisibility(View.VISIBLE);
        oil_title_top_text = (TextView) findViewById(R.id.middleContent);
        listview = (XListView) findViewById(R.id.xListView);
        btn_d_ok = (Button) findViewById(R.id.btn_d_ok);
        btn_check_ok = (Button) findViewById(R.id.btn_check_ok);
        // Both pull gestures are turned off so the list stays a fixed display of the steps.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
    }

    @Override
    protected void onDialogKeyClick() {
        // A dialog key press counts as a normal exit with code 273.
        setResult(OIL_DEAL_FOLLOW_COMPLETE_BTN);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setListeners() {
        // The activity handles all three clicks itself in onClick.
        oil_title_left_text.setOnClickListener(this);
        btn_d_ok.setOnClickListener(this);
        btn_check_ok.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first.
        super.onClick(v);
        switch (v.getId()) {
            // The left title text falls through to the done button: both return 273, send
            // ACTION_YEEPAY and close.
            case R.id.leftContent:
            case R.id.btn_d_ok:
                // The result is set before finish so the caller receives it.
                setResult(OIL_DEAL_FOLLOW_COMPLETE_BTN);
                Intent intent = new Intent();
                intent.setAction(ACTION_YEEPAY);
                sendBroadcast(intent);//发送自定义广播
                finish();
                break;
            case R.id.btn_check_ok:
                // With no bean the click is ignored and the screen stays open.
                if (oilApplyProcessBean != null) {
                    // A getFrom of 1 also opens the invoice history list before closing; 2 and any
                    // other value just return 34 and close.
                    if (oilApplyProcessBean.getFrom() == 1) {
                        startActivity(new Intent(Oil_Deal_FollowActivity2.this, InvoiceNewHistoryListActivity.class));
                        setResult(OIL_DEAL_FOLLOW_OPERATION_BTN);
                        finish();
                    } else if (oilApplyProcessBean.getFrom() == 2) {
                        setResult(OIL_DEAL_FOLLOW_OPERATION_BTN);
                        finish();
                    } else {
                        setResult(OIL_DEAL_FOLLOW_OPERATION_BTN);
                        finish();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void release() {
        // Same exit and result code as the back key.
        setResult(OIL_DEAL_FOLLOW_COMPLETE_BTN);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result code is set before the default back handling finishes the screen, since finish
        // hands on the result set by then.
        setResult(OIL_DEAL_FOLLOW_COMPLETE_BTN);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void handleMessage() {

    }

    /**
     * Maps getFrom to the buttons. A value of 1 shows both and labels the check button with the
     * history string. A value of 2 shows both with a continue label, 4 shows only the done button,
     * and any other value hides both. Because of this, the check button can only be seen for 1 and
     * 2.
     */
    private void initView() {

        if (oilApplyProcessBean != null) {
            if (oilApplyProcessBean.getFrom() == 1) {  //发票记录
                btn_d_ok.setVisibility(View.VISIBLE);
                btn_check_ok.setVisibility(View.VISIBLE);
                btn_check_ok.setText(getResources().getString(R.string.oil_invoice_check_history));
            } else if (oilApplyProcessBean.getFrom() == 2) {   //办卡
                btn_d_ok.setVisibility(View.VISIBLE);
                btn_check_ok.setVisibility(View.VISIBLE);
                btn_check_ok.setText("继续办卡");
            } else if (oilApplyProcessBean.getFrom() == 4 ) {
                btn_d_ok.setVisibility(View.VISIBLE);
                btn_check_ok.setVisibility(View.GONE);
            }else{
                btn_d_ok.setVisibility(View.GONE);
                btn_check_ok.setVisibility(View.GONE);
            }
        }
    }

}
