/*
 * Shows the user's coupons page by page, fetched by POST with pull-to-refresh and load-more. When
 * the caller passes a charge amount, the screen also acts as a picker: tapping a row returns that
 * coupon as the activity result. If the amount-filtered query comes back empty, it shows a notice
 * and re-queries once with the amount set to "0", and picking is turned off from then on. mPage
 * holds the paging index that every request body reads. A failed load-more steps that index back,
 * so the same page is asked for again.
 */
package com.pelmelix.oil.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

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
import com.pelmelix.oil.coupon.bean.OilTickeBeanRsp;
import com.pelmelix.oil.coupon.bean.OilTicketListBeanRsp;
import com.pelmelix.oil.coupon.bean.QueryOilTicketReq;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_main.OilWebViewActivity;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 *
 */
public class CouponListActivity extends BaseFragmentActivity implements View.OnClickListener {
    private String desUrl;
    private XListView xlist = null;
    private CouponListAdapter adapter = null;
    /**
     * These are the rows currently shown, passed to the adapter by reference. A refresh replaces
     * the list with the response's list, and a load-more appends to it.
     */
    private List<OilTickeBeanRsp> list;

    /**
     * 加载网络，刷新页面需要显示的等待框
     */
    private OilWaitDialog mWaitDialog;
    /***
     * 流量请求
     */
    private FastJsonRequest<OilTicketListBeanRsp> mOilDataRequest;

    /**
     * 控制刷新框
     */
    private static final int FLAG_NONE_PULL = 0;
    /**
     * These flags are passed from requestData through to the callbacks. They decide whether a
     * response replaces the list or extends it, and whether the refresh time is updated.
     */
    private static final int FLAG_PULL_DOWN_REFRESH = 1;
    private static final int FLAG_PULL_UP_LOAD_MORE = 2;
    /**
     * 分页工具类
     */
    private Page mPage;
    private TextView tv_title_nocoupon;
    /**
     * This is the amount passed in by the caller. When it is non-empty the screen acts as a picker
     * and asks for status "1" coupons. The value "0" means status "1" with no amount filter.
     */
    private String usecoupon_money;
    /**
     * Set after the one automatic fallback query. After that, rows can no longer be picked and the
     * fallback does not run again.
     */
    private boolean  isTips =false;

    /**
     * These are the intent keys shared with callers: the selected coupon comes back under
     * FLAG_SELECT_COUPON, and the amount goes in under FLAG_USECOUPON_MONEY.
     */
    public static final String FLAG_SELECT_COUPON = "select_coupon";
    public static final String FLAG_USECOUPON_MONEY = "usecoupon_money";
    public static final String INTENT_KEY_TIME = "time";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.coupon_list_activity);

        initTitle();
        initView();
        // This must run before the first request below, because getRequestBodyObject picks the
        // status filter from usecoupon_money.
        getIntentData();

        // Uses a page size of 10 starting at index 0. It must exist before requestData, whose
        // request body reads it.
        mPage = new Page(10, 0);
        requestData(FLAG_PULL_DOWN_REFRESH);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        TextView mLeftBack = (TextView) findViewById(R.id.leftContent);
        TextView mTitle = (TextView) findViewById(R.id.middleContent);
        TextView mRightContent = (TextView) findViewById(R.id.rightContent);
        mLeftBack.setVisibility(View.VISIBLE);
        mLeftBack.setOnClickListener(this);

        mRightContent.setText("说明");
        mRightContent.setOnClickListener(this);
        mTitle.setText("我的优惠券");
    }

    /**
     * 初始化view
     */
    private void initView() {
        tv_title_nocoupon = (TextView) findViewById(R.id.tv_title_nocoupon);
        xlist = (XListView) findViewById(R.id.lv_coupon);
        xlist.setPullLoadEnable(true);
        xlist.setPullRefreshEnable(true);
        list = new ArrayList<OilTickeBeanRsp>();

        adapter = new CouponListAdapter(this);
        xlist.setAdapter(adapter);
        xlist.setXListViewListener(new XListViewPullListener());
        xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking only works in picker mode, and not after the fallback query, because
                // that list was fetched without the amount filter.
                if (TextUtils.isEmpty(usecoupon_money) || isTips) {
                    return;
                }
                Intent data = new Intent();
                // 不可点击的
                if (position == 0 || position == list.size() + 1) {
                    return;
                }

                OilTickeBeanRsp bean = list.get(position - 1);
                data.putExtra(FLAG_SELECT_COUPON, bean);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void getIntentData() {
        usecoupon_money = getIntent().getStringExtra(FLAG_USECOUPON_MONEY);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftContent) {
            finish();
        } else if (v.getId() == R.id.rightContent) {
            openIntroductions();
        }
    }

    /**
     * 优惠券说明
     */
    private void openIntroductions() {
        Intent i = new Intent(this, OilWebViewActivity.class);
        i.putExtra("title", "优惠券说明");
        i.putExtra("key", "COUPON_INTRODUCE_URL");
        i.putExtra("servCode", "Y300000");
        startActivity(i);
    }

    private void refreshView(OilTicketListBeanRsp response, int flag) {
        if (response != null) {
            /*** 这个判断针对翻页的，数据超过了重新赋值 */
            if (mPage.isFrist()) {
                mPage.setTotalNum(response.getTotalNum());
            }
            if (response.getList() == null || response.getList().size() == 0) {
                showToast("暂无可用优惠券");
                // For example, with usecoupon_money "150" and an empty result, it becomes "0" and
                // a refresh is sent with status "1" and no amount. isTips keeps this from
                // happening a second time.
                if (!TextUtils.isEmpty(usecoupon_money) && !isTips) {
                    tv_title_nocoupon.setVisibility(View.VISIBLE);
                    usecoupon_money = "0";
                    requestData(FLAG_PULL_DOWN_REFRESH);
                    isTips = true;
                }
            }
            // An empty response still falls through here, so a refresh shows the empty list while
            // the fallback request is in flight.
            if (flag == FLAG_PULL_DOWN_REFRESH) {
                list.clear();
                list = response.getList();
                adapter.setData(list);
            } else if (flag == FLAG_PULL_UP_LOAD_MORE) {
                list.addAll(response.getList());
                adapter.setData(list);
            }
        }
    }

    /**
     * 请求数据
     */
    private void requestData(final int flag) {
        showDialog();
        // The body is built at call time, so it carries the mPage index and usecoupon_money as
        // they are at this moment.
        String url = ProtocolDef.getOilAbsoluteUri();
        mOilDataRequest = new FastJsonRequest<OilTicketListBeanRsp>(Request.Method.POST, url, getRequestBodyObject(), "Y900007", OilTicketListBeanRsp.class,
                new Response.Listener<OilTicketListBeanRsp>() {

                    @Override
                    public void onResponse(final OilTicketListBeanRsp response) {
                        dismissDialog();
                        // The animation is stopped on both success and failure, so the list header
                        // and footer never stay spinning.
                        stopRefreshAnimation(flag);
                        refreshView(response, flag);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                stopRefreshAnimation(flag);
                if (flag == FLAG_PULL_UP_LOAD_MORE) {
                    // This undoes the mPage.next() from onLoadMore, so the next pull-up asks for
                    // the same page again.
                    mPage.goBack();
                }
                String errorInfo = VolleyNetErrorHelper.getMessage(error, CouponListActivity.this);
                showToast(errorInfo);
            }
        }, getApplicationContext());

        OilBaseApplication.getInstance().addToRequestQueue(mOilDataRequest, "TAG", null, true);
    }

    /**
     * 请求参数
     */
    private QueryOilTicketReq getRequestBodyObject() {
        QueryOilTicketReq req = new QueryOilTicketReq();
        req.setPage(mPage.getCurrentIndex());
        req.setPageSize(mPage.getPageSize());
        // The cases are: empty gives status "3" with no amount; "0" gives status "1" with no
        // amount; "150" gives status "1" with rechargeMoney "150".
        if (!TextUtils.isEmpty(usecoupon_money)) {
            if ("0".equals(usecoupon_money)) {
                req.setRechargeMoney(null);
            } else {
                req.setRechargeMoney(String.valueOf(usecoupon_money));
            }
            req.setStatus("1");
        } else {
            req.setRechargeMoney(null);
            req.setStatus("3");
        }
        return req;
    }

    /**
     * 显示等待框
     */
    private void showDialog() {
        // The dialog is created lazily on first use and then reused for later requests.
        if (mWaitDialog == null && !isFinishing()) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }
    }

    /**
     * 关闭等待框
     */
    private void dismissDialog() {
        if (mWaitDialog != null && !isFinishing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * 停止刷新动画
     */
    private void stopRefreshAnimation(int loadFlag) {
        xlist.stopRefresh();
        xlist.stopLoadMore();
        // The value 1 is FLAG_PULL_DOWN_REFRESH, so only a refresh updates the displayed refresh
        // time.
        if (loadFlag == 1) {
            xlist.setRefreshTime("刚刚");
        }
    }

    private class XListViewPullListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh() {
            // Paging is reset before the request because getRequestBodyObject reads the current
            // index from mPage.
            mPage.init();
            requestData(FLAG_PULL_DOWN_REFRESH);
        }

        @Override
        public void onOpen(int pageid) {

        }

        @Override
        public void onLoadMore() {
            // No request is made on the last page. The footer is stopped here because no callback
            // will stop it.
            if (mPage.isLastIndex()) {
                xlist.stopRefresh();
                xlist.stopLoadMore();
                UIUtil.showMessageTextSingle(CouponListActivity.this, "亲,已经没有更多了");
                return;
            }
            // next() advances the index that the request body reads. If that request fails,
            // onErrorResponse calls goBack().
            if (mPage.next()) {
                requestData(FLAG_PULL_UP_LOAD_MORE);
            }
        }

    }
}
