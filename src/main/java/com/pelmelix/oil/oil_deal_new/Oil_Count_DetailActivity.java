/*
 * Shows a paged list of statistics details for a month, whose timestamp arrives in the intent.
 * onCreate reads the timestamp and builds mPage, then requests with the refresh flag.
 * getRequestBodyObject reads both the timestamp and mPage. On a response, refreshView records the
 * total and reports an empty result only for the first page. A refresh replaces the list, and a
 * load-more appends to it; either way the result is handed to the adapter through setData. A
 * failed load-more rewinds mPage so the same page can be requested again.
 */
package com.pelmelix.oil.oil_deal_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_deal_new.bean.StatisticsDetailBean;
import com.pelmelix.oil.oil_deal_new.bean.StatisticsDetailReq;
import com.pelmelix.oil.oil_deal_new.bean.StatisticsDetailRsp;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class Oil_Count_DetailActivity extends BaseFragmentActivity implements View.OnClickListener{

    public static final String INTENT_KEY_TIME = "time";
    private Page mPage;
    private long timeInMillis;
    private XListView xlist = null;
    private DetailListAdapter adapter = null;
    /**
     * Not a fixed instance: a refresh points it at the response's list, and load-more appends to
     * whichever list it then holds.
     */
    private List<StatisticsDetailBean> list ;
    private OilWaitDialog mWaitDialog;
    private FastJsonRequest<StatisticsDetailRsp> mOilDataRequest;

    private static final int FLAG_NONE_PULL = 0;
    private static final int FLAG_PULL_DOWN_REFRESH = 1;
    private static final int FLAG_PULL_UP_LOAD_MORE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_count_detail);
        initTitle();
        initListView();
        getIntentData();
        // Built after getIntentData and before the first request, because the request body reads
        // both timeInMillis and mPage.
        mPage = new Page(10,0);
        requestData(FLAG_PULL_DOWN_REFRESH);
    }

    private void initTitle(){
        TextView mLeftBack = (TextView) findViewById(R.id.leftContent);
        TextView mTitle = (TextView) findViewById(R.id.middleContent);
        TextView mRightContent = (TextView) findViewById(R.id.rightContent);
        mLeftBack.setVisibility(View.VISIBLE);

        mLeftBack.setOnClickListener(this);

        mTitle.setText("详情");
    }

    private void initListView(){
        xlist = (XListView) findViewById(R.id.lv_detail);
        xlist.setPullLoadEnable(true);
        xlist.setPullRefreshEnable(true);
        list = new ArrayList<StatisticsDetailBean>();
        // The adapter starts without data; rows only arrive through setData in refreshView.
        adapter = new DetailListAdapter(this);
        xlist.setAdapter(adapter);
        xlist.setXListViewListener(new XListViewPullListener());
    }

    private void getIntentData(){
        Intent intent = getIntent();
        if(intent != null){
            // Falls back to the current time when the extra is absent.
            timeInMillis = intent.getLongExtra(INTENT_KEY_TIME,System.currentTimeMillis());
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.leftContent){
            finish();
        }
    }

    private class XListViewPullListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            // The old rows are not cleared here; refreshView replaces them when the refresh
            // response arrives.
            mPage.init();
            requestData(FLAG_PULL_DOWN_REFRESH);
        }

        @Override
        public void onOpen(int pageid) {

        }

        @Override
        public void onLoadMore() {
            // No request is sent here, so the animations are stopped by hand.
            if (mPage.isLastIndex()) {
                xlist.stopRefresh();
                xlist.stopLoadMore();
                UIUtil.showMessageTextSingle(Oil_Count_DetailActivity.this, "亲,已经没有更多了");
            } else {
                if (mPage.next()) {
                    requestData(FLAG_PULL_UP_LOAD_MORE);
                }
            }
        }
    }

    private void refreshView(StatisticsDetailRsp response,int flag){
        if(response != null){
            // The total and the "no data" toast are handled only for the first page; later pages
            // skip both.
            if(mPage.isFrist()){
                mPage.setTotalNum(response.getTotalNum());
                if(response.getList() == null || response.getList().size() == 0){
                    showToast("暂无统计数据");
                }
            }
            if(flag == FLAG_PULL_DOWN_REFRESH){
                // Empties the current list object, then replaces the field with the response's own
                // list.
                list.clear();
                list = response.getList();
                adapter.setData(list);
            }else if(flag == FLAG_PULL_UP_LOAD_MORE){
                // Appends the new page's rows to the list held since the last refresh.
                list.addAll(response.getList());
                adapter.setData(list);
            }
        }
    }

    private void requestData(final int flag){
        showDialog();

        String url = ProtocolDef.getOilAbsoluteUri();
        mOilDataRequest = new FastJsonRequest<StatisticsDetailRsp>(Request.Method.POST, url, getRequestBodyObject(), "Y900006", StatisticsDetailRsp.class,
                new Response.Listener<StatisticsDetailRsp>() {
                    @Override
                    public void onResponse(StatisticsDetailRsp response) {
                        dismissDialog();
                        stopRefreshAnimation(flag);
                        refreshView(response,flag);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                stopRefreshAnimation(flag);
                // Rewinds the advance made by next() in onLoadMore, so the next pull-up asks for
                // the same page.
                if (flag == FLAG_PULL_UP_LOAD_MORE) {
                    mPage.goBack();
                }
                Toast.makeText(Oil_Count_DetailActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }, getApplicationContext());

        OilBaseApplication.getInstance().addToRequestQueue(mOilDataRequest, "TAG", null, true);
    }

    private StatisticsDetailReq getRequestBodyObject() {
        StatisticsDetailReq req = new StatisticsDetailReq();
        // Sends the raw millisecond value, as Oil_Count_Activity does, together with the current
        // page index and size.
        req.setYearAndMonth(String.valueOf(timeInMillis));
        req.setPage(mPage.getCurrentIndex());
        req.setPageSize(mPage.getPageSize());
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
        if (null != mWaitDialog && !this.isFinishing()) {
            mWaitDialog.dismiss();
        }
    }

    private void stopRefreshAnimation(int loadFlag) {
        xlist.stopRefresh();
        xlist.stopLoadMore();
        // Only a pull-down refresh updates the "last refreshed" label.
        if (loadFlag == FLAG_PULL_DOWN_REFRESH) {
            xlist.setRefreshTime("刚刚");
        }
    }
}
