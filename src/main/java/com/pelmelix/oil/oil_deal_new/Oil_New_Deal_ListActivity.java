/*
 * Shows the trade records as a paged list with sticky headers, loaded by POST from the oil service
 * and filtered by charge type, recharge state and, when the intent carries one, a single card
 * number. The two tab buttons and the charge-type selector all go through selectChange, which sets
 * the filter fields, resets mPage and reloads. Pull-to-refresh and load-more go through
 * requestData with a flag. Each request reads mPage, type, rechargeState and card_id through
 * getRequestBodyObject, and its response reaches the adapter through refreshView, where the flag
 * decides between replacing and appending rows. A payment-success broadcast also reloads from the
 * first page, and tapping a row opens one of two detail screens.
 */
package com.pelmelix.oil.oil_deal_new;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.utils.DisplayUtil;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.StickyListHeadersListView.StickyListHeadersListView;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.bean.DealInfoList_Rsp;
import com.pelmelix.oil.oil_data.bean.DealInfo_Rsp;
import com.pelmelix.oil.oil_deal_new.bean.QueryTradeRecordListReq;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_ext_widget.expandtabview.ExpandSelectView;
import com.pelmelix.oil.oil_ext_widget.expandtabview.ExpandTabView;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;

public class Oil_New_Deal_ListActivity extends BaseFragmentActivity
        implements StickyListHeadersListView.OnHeaderClickListener, AdapterView.OnItemClickListener,
        View.OnClickListener {
	
    //输入参数：根据单张卡查询改进
    public static final String FLAG_CARD_DEAL_TYPE = "card_deal_type";
    /**
     * Intent extra keys read in initData: the deal type is a numeric string parsed into type, and
     * the card number is sent with every request.
     */
    public static final String FLAG_SINGLE_CARD_NUM = "card_num";
    /**
     * Filled from the intent in initData; when the extra is absent, getStringExtra gives null and
     * that null is still put into each request body.
     */
    private String card_id = "";
    //充值类型选择器
    private ExpandSelectView view_charge_type;
    private StickyListHeadersListView stickyLV;
    private StickyListAdapter adapter;
    /**
     * The rows shown so far; refreshView replaces it on refresh and appends to it on load-more,
     * then hands it to the adapter, which copies it.
     */
    private ArrayList<DealInfo_Rsp> list;
    public OilWaitDialog mWaitDialog;
    /**
     * Current page state; selectChange, onRefresh and the broadcast reset it to the first page,
     * onLoadMore advances it, and getRequestBodyObject reads its index and size.
     */
    private Page mPage;
    private static final int FLAG_NONE_PULL = 0;
    //全部
    private Button btn_all = null;
    private Button btn_in_proces = null;


    private ExpandTabView expandTabView;
    private ArrayList<ExpandSelectView> mViewArray = new ArrayList<ExpandSelectView>();

    //全部红色的标志
    private View v_all = null;
    //进行中界面指示条
    private View v_in_progress = null;
    //选择器下面指示条
    private View v_other = null;

    //充值类型
    private int type = 1;

    //充值状态
    private String rechargeState = "1";

    /**
     * Flag passed through requestData to the response handlers: refresh replaces the rows and
     * updates the refresh time label, while load-more appends rows and marks a failure for retry.
     */
    private static final int FLAG_PULL_DOWN_REFRESH = 1;

    private static final int FLAG_PULL_UP_LOAD_MORE = 2;

    //上拉加载失败时，下次重试同一页
    private boolean mLoadMoreFailed = false;

    //需要跳转到详情接口
    public static final int REQUSETCODE_DETAIL = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_new_deal_list);
        initTitle();
        initView();
        initListener();
        // Must exist before initData, because initData always ends in requestData (directly or
        // through setDefaultSelect and selectChange), and building the request body reads mPage.
        mPage = new Page(10, 0);
        initData();
    }

    private void initTitle() {
        TextView mLeftBack = (TextView) findViewById(R.id.leftContent);
        TextView mTitle = (TextView) findViewById(R.id.middleContent);
        TextView mRightContent = (TextView) findViewById(R.id.rightContent);

        mLeftBack.setVisibility(View.VISIBLE);
        mLeftBack.setOnClickListener(this);
        mRightContent.setOnClickListener(this);

        mTitle.setText("交易记录");
        mRightContent.setText("统计");
    }

    private void initView() {
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

        view_charge_type = new ExpandSelectView(this, ExpandSelectView.ViewLoction.Right,
                R.array.charge_type_item_new, R.array.charge_type_item_new, expandTabView);
        mViewArray.add(view_charge_type);

        expandTabView.setValue(getWindow(), mViewArray, getString(R.string.oil_deal_title_charge),
                ExpandSelectView.ViewLoction.Right,  getResources().getColorStateList(R.color.back_gray),
                DisplayUtil.px2sp(this, getResources().getDimensionPixelSize(R.dimen.oil_text_size)),
                getResources().getDrawable(R.drawable.oil_deal_tab_selector));


        btn_all = (Button) findViewById(R.id.btn_1);
        btn_in_proces = (Button) findViewById(R.id.btn_2);


        v_all = findViewById(R.id.v_all);
        v_in_progress = findViewById(R.id.v_in_progress);
        v_other = findViewById(R.id.v_other);

        adapter = new StickyListAdapter();
        list = new ArrayList<DealInfo_Rsp>();

        adapter.init(this);
        stickyLV = (StickyListHeadersListView) findViewById(R.id.stickyList);
        // Both pull gestures are enabled; their callbacks arrive in XListViewPullListener.
        stickyLV.setPullLoadEnable(true);
        stickyLV.setPullRefreshEnable(true);
        stickyLV.setAdapter(adapter);
        stickyLV.setOnItemClickListener(this);
        stickyLV.setOnHeaderClickListener(this);
        stickyLV.setXListViewListener(new XListViewPullListener());
    }

    private void initListener() {
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        view_charge_type.setOnSelectListener(new ExpandSelectView.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText, int position) {
                // The selector's positions map to the request's type in reverse: position 0 sends
                // type 1 and position 1 sends type 0; any other position is sent as is, e.g.
                // position 2 sends type 2.
                type = position;
                if (position == 0) {
                    type = 1;
                } else if (position == 1) {
                    type = 0;
                }
                //切换到充值类型选择器
                selectChange(2);
            }
        });

    }

    private void initData() {
        card_id = getIntent().getStringExtra(FLAG_SINGLE_CARD_NUM);
        String v = getIntent().getStringExtra(FLAG_CARD_DEAL_TYPE);
        // With a deal type in the intent, the selector is preset and selectChange(0) inside
        // setDefaultSelect issues the first request; without one the request is made here, so
        // either path loads once.
        if (!TextUtils.isEmpty(v)) {
            type = NumberUtils.parseInt(v);
            setDefaultSelect();
        } else {
            // 1 equals FLAG_PULL_DOWN_REFRESH, so the first page replaces the empty list.
            requestData(1);
        }
    }

    /**
     * 根据传入的充值类型设置选择器的默认选中项
     */
    private void setDefaultSelect() {
        // Only types 0 and 1 have a selector entry to highlight; any other parsed value leaves the
        // selector unchanged but is still sent as type. Either way the All tab is chosen, which
        // also sets rechargeState to "1".
        if (type == 0) {
            expandTabView.setTitle(getResources().getStringArray(R.array.charge_type_item_new)[1], 0);
            view_charge_type.setSelectedPosition(1);
        } else if (type == 1) {
            expandTabView.setTitle(getResources().getStringArray(R.array.charge_type_item_new)[0], 0);
            view_charge_type.setSelectedPosition(0);
        }
        selectChange(0);
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
            boolean currentlySticky) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 and positions past the adapter's count are ignored, and position p reads
        // adapter row p - 1; for example, with 3 rows, positions 1 to 3 open rows 0 to 2 and
        // position 4 does nothing.
        if ((position == 0) || (position > adapter.getCount())) {
            return;
        }
        DealInfo_Rsp dealInfo = (DealInfo_Rsp) adapter.getItem(position - 1);
        // 跳转到详情页面
        //待支付，跳转到等待支付界面
        if (dealInfo.getTradeState() == DealInfo_Rsp.ChargeState.PendingPayment) {
            //跳到等待字样界面
            Intent intent = new Intent(this, Oil_New_Deal_DetailActivity_Waiting_Payment.class);
            // A pending-payment row sends only its trade ID to the waiting-payment screen; every
            // other row sends the whole DealInfo_Rsp under "deal_id", which putExtra accepts only
            // because the bean is Serializable or Parcelable.
            intent.putExtra("FLAG_DEAL_ID", dealInfo.getTradeID());
            startActivityForResult(intent, REQUSETCODE_DETAIL);
        } else {
            Intent intent = new Intent(this, Oil_New_Deal_DetailActivity.class);
            //设置数据
            intent.putExtra("deal_id", dealInfo);
            startActivityForResult(intent, REQUSETCODE_DETAIL);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftContent) {
            finish();
        } else if (v.getId() == R.id.rightContent) {
            startActivity(new Intent(this, Oil_Count_Activity.class));

        } else if (v.getId() == R.id.btn_1) {
            selectChange(0);
        } else if (v.getId() == R.id.btn_2) {
            selectChange(1);

        }
    }
    /**
     * Starts a fresh first page and reloads with the refresh flag whenever the payment-success
     * action arrives while registered.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            mPage = new Page(10, 0);
            requestData(FLAG_PULL_DOWN_REFRESH);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only for the "yeepay.success.action" action; the receiver is removed in
        // onDestroy.
        IntentFilter filter = new IntentFilter("yeepay.success.action");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }
    @Override
    public void onBackPressed() {
        // The expand tab view gets the back press first; the activity finishes only when
        // onPressBack returns false.
        if (!expandTabView.onPressBack()) {
            finish();
        }
    }


    /**
     * 选择充值类型
     */
    private void selectChange(int index) {
        // Index 0 is the All tab, 1 the In progress tab and 2 the charge-type selector; each
        // branch highlights its own control and indicator bar and greys the other two. Only index
        // 1 sends rechargeState "2"; indexes 0 and 2 both send "1", and type stays as the selector
        // last set it.
        if (index == 0) {
            //全部
            btn_all.setTextColor(getResources().getColor(R.color.oil_orange_spilt_text));
            btn_in_proces.setTextColor(getResources().getColor(R.color.back_gray));
            expandTabView.setToggleButtonTextColor(getResources().getColorStateList(R.color.back_gray));
            v_all.setVisibility(View.VISIBLE);
            v_in_progress.setVisibility(View.INVISIBLE);
            v_other.setVisibility(View.INVISIBLE);
            expandTabView.setSelected(false);
            rechargeState = "1";
        } else if (index == 1) {
            //进行中

            btn_all.setTextColor(getResources().getColor(R.color.back_gray));
            btn_in_proces.setTextColor(getResources().getColor(R.color.oil_orange_spilt_text));
            expandTabView.setToggleButtonTextColor(getResources().getColorStateList(R.color.back_gray));
            v_all.setVisibility(View.INVISIBLE);
            v_in_progress.setVisibility(View.VISIBLE);
            v_other.setVisibility(View.INVISIBLE);
            view_charge_type.setSelected(false);
            rechargeState = "2";
        } else if (index == 2) {
            //充值类型选择器

            btn_all.setTextColor(getResources().getColor(R.color.back_gray));
            btn_in_proces.setTextColor(getResources().getColor(R.color.back_gray));
            expandTabView.setToggleButtonTextColor(getResources().getColorStateList(R.color.oil_orange_spilt_text));
            v_all.setVisibility(View.INVISIBLE);
            v_in_progress.setVisibility(View.INVISIBLE);
            v_other.setVisibility(View.VISIBLE);
            rechargeState = "1";
        }
        // Back to the first page before the request, so a tab or type change reloads from the
        // start and the refresh flag replaces the old rows.
        mPage.init();
        requestData(FLAG_PULL_DOWN_REFRESH);
    }


    /**
     * 更新界面
     *
     * @param response
     */
    private void refreshView(DealInfoList_Rsp response, int flag) {
        // A null response empties both the activity's list and the adapter's copy.
        if (response == null) {
            list.clear();
            adapter.setData(list);
            showToast("暂无交易记录");
            return;
        }
        // Only for the first page is the server total stored in mPage and the empty-result message
        // shown; an empty later page just appends nothing.
        if (mPage.isFrist()) {
            mPage.setTotalNum(response.getTotalNum());
            if (null == response.getList() || response.getList().size() == 0) {
                showToast("暂无交易记录");
            }
        }
        if(flag == FLAG_PULL_DOWN_REFRESH){
            // Clears the old list, then takes the response's own list (or a new empty one when it
            // is null) as the field, so later load-more pages are appended to that object.
            list.clear();
            list = response.getList() != null ? response.getList() : new ArrayList<DealInfo_Rsp>();
            adapter.setData(list);
        }else if (flag == FLAG_PULL_UP_LOAD_MORE){
            // A null page adds nothing, but the adapter is still refreshed. Any flag other than
            // refresh or load-more leaves the rows unchanged.
            if (response.getList() != null) {
                list.addAll(response.getList());
            }
            adapter.setData(list);
        }

    }


    private void requestData(final int flag) {
        // Cleared for every new request and set again only by a failed load-more, so onLoadMore
        // retries only right after such a failure.
        mLoadMoreFailed = false;
        showDialog();
        String url = ProtocolDef.getOilAbsoluteUri();
        // The body is built here, so it captures the page, recharge state, type and card number
        // current when the request is made.
        FastJsonRequest<DealInfoList_Rsp> mainPageRequest = new FastJsonRequest<DealInfoList_Rsp>(Request.Method.POST, url, this
                .getRequestBodyObject(), "Y900012", DealInfoList_Rsp.class,
                new Response.Listener<DealInfoList_Rsp>() {
                    @Override
                    public void onResponse(DealInfoList_Rsp response) {
                        dismissDialog();
                        // On success the pull animations are stopped. The error path stops
                        // them too, without updating the refresh time.
                        stopRefreshAnimation(flag);
                        refreshView(response, flag);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                // Both animations stop whatever the flag, and the refresh time label is left
                // untouched.
                stickyLV.stopRefresh();
                stickyLV.stopLoadMore();
                // A failed load-more leaves mPage on the page that failed, so the next onLoadMore
                // requests that page again without calling next; a failed refresh sets no retry.
                mLoadMoreFailed = (flag == FLAG_PULL_UP_LOAD_MORE);
                showToast(VolleyNetErrorHelper.getMessage(error, Oil_New_Deal_ListActivity.this));
            }
        }, getApplicationContext());
        //设置volley请求队列，为截取提供分组
        OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, "TAG", null, true);
    }

    private QueryTradeRecordListReq getRequestBodyObject() {
        QueryTradeRecordListReq req = new QueryTradeRecordListReq();
        // Page index and size come from mPage, so callers set mPage before calling requestData.
        req.setPage(mPage.getCurrentIndex());
        req.setPageSize(mPage.getPageSize());
        req.setRechargeState(rechargeState);
        req.setType(type);
        req.setCardNum(card_id);
        return req;
    }

    private class XListViewPullListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh() {
            mPage.init();
            requestData(FLAG_PULL_DOWN_REFRESH);
        }

        @Override
        public void onLoadMore() {
            // Checks run in order: a pending retry wins over the last-page check, so a failed page
            // is retried even when it is the last one; otherwise a request goes out only if next
            // returns true.
            if (mLoadMoreFailed) {
                requestData(FLAG_PULL_UP_LOAD_MORE);
            } else if (mPage.isLastIndex()) {
                // At the last page both animations stop and a no-more-data message is shown
                // instead of a request.
                stickyLV.stopRefresh();
                stickyLV.stopLoadMore();
                UIUtil.showMessageTextSingle(Oil_New_Deal_ListActivity.this, "亲,已经没有更多了");
            } else if (mPage.next()) {
                requestData(FLAG_PULL_UP_LOAD_MORE);
            }

        }

        @Override
        public void onOpen(int pageid) {
        }
    }

    private void stopRefreshAnimation(int loadFlag) {
        // Both animations stop on every successful response; only a pull-down refresh updates the
        // time label.
        stickyLV.stopRefresh();
        stickyLV.stopLoadMore();
        if (loadFlag == FLAG_PULL_DOWN_REFRESH) {
            stickyLV.setRefreshTime("刚刚");
        }
    }


    /**
     * 显示加载动画
     */
    private void showDialog() {
        // The dialog is created once and then reused; it is neither created nor shown while the
        // activity is finishing.
        if (null == mWaitDialog && !isFinishing()) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }
    }

    /**
     * 把加载动画消除
     */
    private void dismissDialog() {

        // Skipped while finishing; if no dialog was ever created, there is nothing to dismiss.
        if (mWaitDialog != null && !isFinishing()) {
            mWaitDialog.dismiss();
        }
    }







}
