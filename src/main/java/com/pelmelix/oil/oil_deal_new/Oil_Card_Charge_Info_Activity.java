/*
 * Shows the recharge card entries for the transaction id passed in the intent, loading them one
 * page at a time with POST requests. onCreate resets mPage and asks for the first page. A
 * pull-down refresh empties mOilCardList and resets mPage before asking again; a pull-up advances
 * mPage first. Each response is appended to mOilCardList, the same list object the adapter holds,
 * and then the adapter is notified. The load flag travels into the request callbacks: only a
 * refresh stamps the refresh time, and only a failed load-more rewinds mPage.
 */
package com.pelmelix.oil.oil_deal_new;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_deal_new.bean.QueryRechargeCardListReq;
import com.pelmelix.oil.oil_deal_new.bean.RechargeCardBeanRsp;
import com.pelmelix.oil.oil_deal_new.bean.RechargeCardListBeanRsp;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_net.NetUtil;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class Oil_Card_Charge_Info_Activity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra key read in onCreate; its value is sent as the transactionId of every list
     * request.
     */
    public static final String FLAG_TRANSACTIONID = "transactionId";

    private String tradeID;

    /**
     * Paging state shared by the request body and the pull listener: getRequestBodyObject reads
     * its index and size, responses store the total, and onLoadMore moves it.
     */
    private Page mPage = new Page();
    private OilWaitDialog mWaitDialog;
    private XListView xlistview_card;
    private CardChargeInfoAdapter adapter;
    /**
     * Same instance handed to the adapter in initView and never reassigned, so clear and addAll
     * here change what the list shows once notifyDataSetChanged runs.
     */
    private List<RechargeCardBeanRsp> mOilCardList;

    private static final int FLAG_NONE_PULL = 0;
    /**
     * Passed unchanged into the request callbacks so they know which pull started the request.
     */
    private static final int FLAG_PULL_DOWN_REFRESH = 1;
    private static final int FLAG_PULL_UP_LOAD_MORE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_charge_cardinfo);

        initTitle();
        initView();
        mPage.init();

        // Must be read before requestOilCardList because the request body is built from tradeID; a
        // missing extra leaves it null.
        tradeID = getIntent().getStringExtra(FLAG_TRANSACTIONID);
        requestOilCardList(FLAG_PULL_DOWN_REFRESH);
    }

    private void initTitle() {
        TextView mLeftBack = (TextView) findViewById(R.id.leftContent);
        TextView mTitle = (TextView) findViewById(R.id.middleContent);
        TextView mRightContent = (TextView) findViewById(R.id.rightContent);
        mRightContent.setVisibility(View.INVISIBLE);
        mLeftBack.setVisibility(View.VISIBLE);
        mLeftBack.setOnClickListener(this);
        mTitle.setText("充值加油卡");
    }

    private void initView() {
        xlistview_card = (XListView) findViewById(R.id.xlistview_card);
        xlistview_card.setPullLoadEnable(true);
        xlistview_card.setPullRefreshEnable(true);
        xlistview_card.setXListViewListener(new XListViewPullListener());

        mOilCardList = new ArrayList<RechargeCardBeanRsp>();
        // The adapter keeps mOilCardList itself rather than a copy of its contents.
        adapter = new CardChargeInfoAdapter(Oil_Card_Charge_Info_Activity.this, mOilCardList);
        xlistview_card.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftContent) {
            finish();
        }
    }

    /**
     * With no network a toast is shown and no dialog opens; the list's refresh or load-more
     * animation is stopped and a load-more page is rewound.
     */
    private void requestOilCardList(final int loadFlag) {
        if (!NetUtil.isNetworkAvailable(Oil_Card_Charge_Info_Activity.this)) {
            stopRefreshAnimation(loadFlag);
            if (loadFlag == FLAG_PULL_UP_LOAD_MORE) {
                mPage.goBack();
            }
            UIUtil.showToastForTwoSecond(Oil_Card_Charge_Info_Activity.this, getResources().getString(R.string.str_network_connect_error));
        } else {
            executeOilCardListRequest(loadFlag);
        }
    }

    private void executeOilCardListRequest(final int loadFlag) {
        // Every path through the callbacks below dismisses this dialog again.
        showDialog();

        String url = ProtocolDef.getOilAbsoluteUri();
        // The body is built here, so it carries the page index at the moment the request is
        // created; both listeners capture loadFlag.
        FastJsonRequest<RechargeCardListBeanRsp> mOilCardListRequest = new FastJsonRequest<RechargeCardListBeanRsp>(Request.Method.POST, url, getRequestBodyObject(), "Y900010", RechargeCardListBeanRsp.class,
                new Response.Listener<RechargeCardListBeanRsp>() {
                    @Override
                    public void onResponse(RechargeCardListBeanRsp response) {
                        dismissDialog();
                        stopRefreshAnimation(loadFlag);
                        // A null response still stops the dialog and animation but leaves the list
                        // and the total untouched.
                        if (null != response) {
                            // The total is kept in mPage, which onLoadMore consults through
                            // isLastIndex before asking for another page.
                            mPage.setTotalNum(response.getTotalNum());
                            List<RechargeCardBeanRsp> oilCardList = response.getList();
                            if(oilCardList != null && oilCardList.size() > 0) {
                                // Always appends; a refresh still starts from an empty list
                                // because onRefresh cleared it before the request.
                                mOilCardList.addAll(oilCardList);
                                adapter.notifyDataSetChanged();
                            } else {
                                Log.d(TAG, "retrieved oil card size is 0.");
                            }
                        }
                       
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "request error, cause : " + error.getCause());
                dismissDialog();
                stopRefreshAnimation(loadFlag);
                // onLoadMore called mPage.next() before requesting, so rewinding here makes the
                // next pull-up ask for the same page again.
                if (loadFlag == FLAG_PULL_UP_LOAD_MORE) {
                    mPage.goBack();
                }
                showRequestErrorMsg(error);
            }
        }, this);

        OilBaseApplication.getInstance().addToRequestQueue(mOilCardListRequest, "TAG", null, true);
    }

    private QueryRechargeCardListReq getRequestBodyObject() {
        QueryRechargeCardListReq cardListRequest = new QueryRechargeCardListReq();
        cardListRequest.setTransactionId(tradeID);
        // Index and size come straight from mPage, so any change to paging must happen before this
        // body is built.
        cardListRequest.setPage(mPage.getCurrentIndex());
        cardListRequest.setPageSize(mPage.getPageSize());
        return cardListRequest;
    }

    private class XListViewPullListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            Log.d(TAG, "IXListViewListener, onRefresh()");
            // Clearing and notifying before the request removes stale rows at once and lets the
            // response append to an empty list.
            mOilCardList.clear();
            adapter.notifyDataSetChanged();
            // Resets paging so the request below asks for the first page again.
            mPage.init();
            requestOilCardList(FLAG_PULL_DOWN_REFRESH);
        }

        @Override
        public void onOpen(int pageid) {
            Log.d(TAG, "IXListViewListener, onOpen()");
        }

        @Override
        public void onLoadMore() {
            Log.d(TAG, "IXListViewListener, onLoadMore()");
            // No request is sent here, so the animations must be stopped by hand; no callback will
            // stop them.
            if (mPage.isLastIndex()) {
                xlistview_card.stopRefresh();
                xlistview_card.stopLoadMore();
                UIUtil.showMessageTextSingle(Oil_Card_Charge_Info_Activity.this, "亲,已经没有更多了");
            } else {
                // A request is sent only when next() reports success.
                if (mPage.next()) {
                    requestOilCardList(FLAG_PULL_UP_LOAD_MORE);
                }
            }
        }
    }

    private void stopRefreshAnimation(int loadFlag) {
        xlistview_card.stopRefresh();
        xlistview_card.stopLoadMore();
        // Only a pull-down refresh updates the "last refreshed" label; load-more leaves it as it
        // is.
        if (loadFlag == FLAG_PULL_DOWN_REFRESH) {
            xlistview_card.setRefreshTime("刚刚");
        }
    }

    private void showRequestErrorMsg(VolleyError error) {
        String errorMsg = VolleyNetErrorHelper.getMessage(error, this);
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    private void showDialog() {
        // Created lazily on first use and reused for every later request.
        if (null == mWaitDialog) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        // Avoids showing the dialog twice or showing it while the activity is finishing.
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
