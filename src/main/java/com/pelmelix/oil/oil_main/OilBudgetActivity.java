/*
 * Shows the signed-in user's income and expense records as a paged list, filterable by direction.
 * onCreate sets up the views, the single filter tab and the adapter, then setFliter sends the
 * first request. The filter listener, pull-to-refresh and load-more also end in requestBudget,
 * which reads the shared keywords and mPage fields to build the query. Each successful response
 * appends rows to mData as maps keyed by Constant, and the adapter's view binder draws them.
 * Tapping a row opens OilBudgetDetailActivity with that row's id.
 */
package com.pelmelix.oil.oil_main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.adapter.SimpleAdapterExt;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.pay.req.QueryPayCenterTradeListReq;
import com.pelmelix.oil.oil_data.pay.rsp.QueryPayCenterTradeListRsp;
import com.pelmelix.oil.oil_deal_new.bean.PayCenterTradeVO;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_ext_widget.expandtabview.ExpandSelectView;
import com.pelmelix.oil.oil_ext_widget.expandtabview.ExpandTabView;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.TimeUtils;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Description :收支明细
 * <p/>
 */
public class OilBudgetActivity extends BaseFragmentActivity implements
        XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 日志标签
     */
    private static String TAG = "OilBudgetActivity";

    /**
     * 进账
     */
    public static String ACCOUNT_INCOME = "recorded";

    /**
     * 出账
     */
    private static String ACCOUNT_OUTCOME = "deduction";

    /**
     * 左侧返回按钮
     */
    private TextView leftBack;

    /**
     * 右侧Button
     */
    private TextView rightTv;

    /**
     * 收支类型筛选器
     */
    private ExpandSelectView view_charge_type;

    /**
     * 筛选框控件
     */
    private ExpandTabView expandTabView;

    /**
     * 加载更多控件
     */
    private XListView xlistView;

    /**
     * 数据适配器
     */
    private SimpleAdapterExt mAdapter;

    /**
     * 列表数据
     */
    private ArrayList<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();

    /**
     * requestBudget maps "0" to an empty account type, "1" to ACCOUNT_INCOME and any other value
     * to ACCOUNT_OUTCOME. The filter listener stores the list position here directly, so the order
     * of R.array.oil_budget_item must match these codes.
     */
    private String keywords = "0";//0是全部 1 是进账 2 是出账


    /**
     * Holds the one filter view that initExpandView hands to expandTabView.setValue.
     */
    private ArrayList<ExpandSelectView> mViewArray = new ArrayList<ExpandSelectView>();
    /**
     * showDialog creates this dialog the first time and reuses it for every later request;
     * dismissDialog hides it but keeps the object.
     */
    public OilWaitDialog mWaitDialog;

    /**
     * 初始化分页进度信息
     */
    protected Page mPage = new Page(10, 0);

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oil_activity_budget);
        // The order matters: init finds xlistView, which initAdapter needs, and initExpandView
        // creates view_charge_type, which initListener attaches to. setFliter runs last, so the
        // first request starts after the adapter is bound.
        init();
        initExpandView();
        initListener();
        initAdapter();
        setFliter(null);

    }

    /**
     * Description:初始化控件
     *
     * @return void
     */
    private void init() {
        xlistView = (XListView) findViewById(R.id.message_list);
        findViewById(R.id.leftBack).setOnClickListener(this);
        // This list is replaced here and cleared again in initExpandView before the selector is
        // added.
        mViewArray = new ArrayList<>();
    }

    /**
     * Description: 进账,出账界面操作菜单
     *
     * @return void
     */
    private void initExpandView() {

        mViewArray.clear();
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        view_charge_type = new ExpandSelectView(this, ExpandSelectView.ViewLoction.Center
                , R.array.oil_budget_item
                , R.array.oil_budget_item
                , expandTabView);
        // An optional extra from the caller preselects the filter: "收入" selects position 1 and
        // income, "支出" selects position 2 and expense. Any other value, including a missing extra,
        // keeps position 0 and the generic title.
        String detailType = getIntent().getStringExtra("MYACCOUNT_DETAIL_TYPE");
        if (StringUtil.isEqual(detailType, "收入")) {
            view_charge_type.setSelectedPosition(1);
            keywords = "1";
        } else if (StringUtil.isEqual(detailType, "支出")) {
            view_charge_type.setSelectedPosition(2);
            keywords = "2";
        } else {
            // This text becomes the tab title when no direction was preselected; otherwise the
            // passed value itself is shown.
            detailType = "收支明细";
        }

        mViewArray.add(view_charge_type);
        expandTabView.setValue(getWindow()
                , mViewArray
                , detailType, ExpandSelectView.ViewLoction.Center
                , getResources().getColorStateList(R.color.white));
    }

    private void initListener() {
        view_charge_type.setOnSelectListener(new ExpandSelectView.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText, int position) {
                Log.e("Ta", "position: " + position);
                // A new filter starts from a fresh Page and an empty list, because the response
                // handler appends rows instead of replacing them.
                mPage = new Page(10, 0);//重新设置分页
                // The position is used directly as the filter code; for example, position 2
                // becomes "2", and requestBudget then asks for ACCOUNT_OUTCOME.
                keywords = String.valueOf(position);
                mData.clear();
                setFliter(showText);
            }
        });
    }

    /**
     * Description: 初始化适配器
     *
     * @return void
     */
    private void initAdapter() {
        // Only the four listed view ids are bound. Each value passes through the view binder
        // below, which also reads the account type straight from the row map.
        mAdapter = new SimpleAdapterExt(
                this, mData, R.layout.oil_item_budget,
                new String[]{
                        Constant.productName,
                        Constant.bookCurrentMoney,
                        Constant.bookAccountTime,
                        Constant.bookAccountMoney,
                        Constant.bookAccountType
                },
                new int[]{
                        R.id.tv_oilCardType,
                        R.id.tv_balance,
                        R.id.tv_times,
                        R.id.tv_chargeMoney
                });
        xlistView.setAdapter(mAdapter);
        xlistView.setPullLoadEnable(true);
        xlistView.setXListViewListener(this);
        xlistView.setOnItemClickListener(this);
        mAdapter.setViewBinder(new SimpleAdapterExt.ViewBinderEx() {

            @Override
            public boolean setViewValue(View view, Object data,
                                        String textRepresentation, Map dataSet) {

                int viewId = view.getId();
                if (viewId == R.id.tv_chargeMoney) {//交易金额
                    // moneyFormat parses the raw amount, for example "12.5", and uses 0 for text
                    // that does not parse as a number.
                    textRepresentation = moneyFormat(textRepresentation);
                    StringBuffer sb = new StringBuffer();
                    Object bookAccountTypeObj = dataSet.get(Constant.bookAccountType);
                    String bookAccountType = "";
                    if (bookAccountTypeObj != null) {
                        bookAccountType = String.valueOf(bookAccountTypeObj);
                    }
                    // Only the exact ACCOUNT_INCOME value gets a plus sign; ACCOUNT_OUTCOME, a
                    // missing type or any other value gets a minus. For amount "12.5" with type
                    // "recorded", the text is "+", then the formatted 12.5, then 元.
                    if (OilBudgetActivity.ACCOUNT_INCOME.equals(bookAccountType)) {
                        sb.append("+");
                    } else {
                        sb.append("-");
                    }
                    sb.append(textRepresentation);
                    ((TextView) view).setText(String.valueOf(sb.toString() + "元"));
                } else if (viewId == R.id.tv_oilCardType) {

                    ((TextView) view).setText(textRepresentation);
                } else if (viewId == R.id.tv_balance) {//交易状态
                    ((TextView) view).setText("交易成功");
                } else if (viewId == R.id.tv_times) {

                    ((TextView) view).setText(TimeUtils.format2StringThisYear(textRepresentation));

                } else {
                    // Returning false lets the adapter's default binding handle any other view.
                    return false;
                }
                return true;
            }
        });
    }


    /* 列表下拉刷新 */

    @Override
    public void onRefresh() {
        Log.e(TAG, "onRefresh");
        // The list is cleared before reloading so the appended first page does not repeat rows
        // already shown. mPage.init() resets paging, so requestBudget asks for the starting page
        // again.
        mData.clear();
        mPage.init();
        setFliter(keywords);
    }

    @Override
    public void onOpen(int pageid) {
        Log.e(TAG, "onOpen...");
    }


    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        Log.e(TAG, "onLoadMore.....");
        Log.e(TAG, "index=" + mPage.getCurrentIndex()
                + " total " + mPage.geTotalPage() + " pageSize: "
                + mPage.getPageSize());

        // At the last page, both list footers are stopped and a toast says there is nothing more;
        // no request is sent.
        if (mPage.isLastIndex()) {
            xlistView.stopRefresh();
            xlistView.stopLoadMore();
            UIUtil.showMessageTextSingle(OilBudgetActivity.this, "亲,已经没有更多了");
        } else {
            // A request goes out only when mPage.next() succeeds. The error handler calls
            // mPage.goBack() as the counterpart of this step.
            if (mPage.next()) {
                setFliter(keywords);
            }
        }
    }


    /**
     * Description: 设置过滤条件
     *
     * @param keyword
     * @return void
     */
    private void setFliter(String keyword) {

        // A request is made only when the application holds a user account with a non-empty
        // account number; otherwise nothing loads and no dialog appears. The filter sent comes
        // from the keywords field.
        if (OilBaseApplication.getInstance().getUserAccount() != null) {
            if (!StringUtil.isEmpty(OilBaseApplication.getInstance().getUserAccount().getAccountNo())) {
                requestBudget();
            }
        }

    }

    /**
     * Description: 停止下拉刷新
     *
     * @return void
     */
    public void stopRefresh() {

        if (xlistView != null) {

            xlistView.stopRefresh();
            // Each time loading ends, the pull header's last-refresh label is set to the "just
            // now" text.
            xlistView.setRefreshTime("刚刚");
        }
    }

    /**
     * Description: 停止加载更多
     *
     * @return void
     */
    public void stopLoadMore() {
        if (xlistView != null) {
            xlistView.stopLoadMore();
        }
    }

    /**
     * Description:
     * 把传入的毫秒数转成 yyyy-MM-dd
     *
     * @return 日期字符串
     */
    private String parseMilsToDateString(String stradeTime) {

        // Empty or null input gives an empty string. Text that is not a whole number of
        // milliseconds falls back to the current time instead of throwing.
        if (TextUtils.isEmpty(stradeTime)) {
            return "";
        }

        long time = System.currentTimeMillis();
        try {
            time = Long.valueOf(stradeTime);
        } catch (NumberFormatException e) {
            time = System.currentTimeMillis();
        }
        // SimpleDateFormat uses the device's default time zone here, so the same millisecond value
        // can show a different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(time));
    }


    /**
     * 请求网络
     * 请求收支明细
     */
    private void requestBudget() {
        showDialog();
        // The login data supplies the user id; without it no request is built.
        LoginBeanRsp rsp = DataManager.getInstance().getmLoginBeanRsp();
        if (rsp != null) {
            String url = ProtocolDef.getOilPayAbsoluteUri();
            QueryPayCenterTradeListReq queryPayCenterTradeListReq = new QueryPayCenterTradeListReq();
            queryPayCenterTradeListReq.setUserId(rsp.getUaaId());
            // The page index and page size are sent as text, taken from whatever mPage holds at
            // this moment.
            queryPayCenterTradeListReq.setPage(mPage.getCurrentIndex() + "");
            queryPayCenterTradeListReq.setPagesize(mPage.getPageSize() + "");
            queryPayCenterTradeListReq.setAccountNo(OilBaseApplication.getInstance().getUserAccount().getAccountNo());
            // Turns the keywords code into the account-type filter; the "all" option sends an
            // empty type.
            if (keywords.equals("0")) {
                queryPayCenterTradeListReq.setBookAccountType("");
            } else if (keywords.equals("1")) {
                queryPayCenterTradeListReq.setBookAccountType(ACCOUNT_INCOME);
            } else {
                queryPayCenterTradeListReq.setBookAccountType(ACCOUNT_OUTCOME);
            }

            // The same code string "Z000009" is passed to the request and used again as the queue
            // tag below.
            FastJsonRequest<QueryPayCenterTradeListRsp> jsonObjectRequest = new FastJsonRequest<>(
                    1, url, queryPayCenterTradeListReq, "Z000009",
                    QueryPayCenterTradeListRsp.class,
                    new Response.Listener<QueryPayCenterTradeListRsp>() {
                        @Override
                        public void onResponse(QueryPayCenterTradeListRsp response) {
                            dismissDialog();
                            // The total count is stored in mPage, which onLoadMore consults
                            // through isLastIndex.
                            mPage.setTotalNum(NumberUtils.parseInt(response.getTotal()));
                            // Each record becomes a map under the Constant keys and is appended,
                            // so rows from earlier pages stay in mData.
                            for (int i = 0; i < response.getData().size(); i++) {
                                //赋值
                                PayCenterTradeVO payCenterTradeVO = response.getData().get(i);

                                Map<String, Object> datamap;
                                datamap = new HashMap<String, Object>();

                                datamap.put(Constant.id, payCenterTradeVO.getId());
                                datamap.put(Constant.orderRemarks, payCenterTradeVO.getOrderRemarks());
                                datamap.put(Constant.orderNo, payCenterTradeVO.getOrderNo());
                                datamap.put(Constant.bookAccountMoney, payCenterTradeVO.getBookAccountMoney());
                                datamap.put(Constant.bookCurrentMoney, payCenterTradeVO.getBookCurrentMoney());
                                datamap.put(Constant.bookAccountTime, payCenterTradeVO.getBookAccountTime());
                                datamap.put(Constant.bookAccountType, payCenterTradeVO.getBookAccountType());
                                datamap.put(Constant.orderType, payCenterTradeVO.getOrderType());
                                datamap.put(Constant.orderTypeLuc, payCenterTradeVO.getOrderTypeLuc());
                                datamap.put(Constant.productName, payCenterTradeVO.getProductName());
                                mData.add(datamap);

                            }


                            mAdapter.notifyDataSetChanged();

                            mAdapter.notifyDataSetChanged();
                            // Both the pull header and the load-more footer are stopped after any
                            // successful load, whichever one started it.
                            stopRefresh();
                            stopLoadMore();


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissDialog();
                    stopRefresh();
                    stopLoadMore();
                    // goBack is the counterpart of next() in onLoadMore. Rows already loaded are
                    // left unchanged.
                    mPage.goBack();
                    showToast(error.getMessage());
                    Log.e(TAG, error.getMessage(), error);
                }
            }, OilBudgetActivity.this.getApplicationContext());
            // Tagging with the request code ties this request to that tag in the application's
            // queue.
            OilBaseApplication.getInstance().addToRequestQueue(jsonObjectRequest, "Z000009", null, true);
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftBack) {

            onBackPressed();

        }

    }


    @Override
    public void onBackPressed() {

        // The filter tab view gets the back press first; the activity finishes only when
        // onPressBack returns false.
        if (!expandTabView.onPressBack()) {
            finish();
        }
    }


    /**
     * These key names are shared by the row maps built in requestBudget, the adapter's from array
     * and the view binder. A key must be changed here so all three stay in step.
     */
    class Constant {
        static final String resultMsg = "resultMsg";

        static final String id = "id";
        static final String orderRemarks = "orderRemarks";
        static final String orderNo = "orderNo";
        static final String bookAccountMoney = "bookAccountMoney";
        static final String bookCurrentMoney = "bookCurrentMoney";
        static final String bookAccountTime = "bookAccountTime";
        static final String bookAccountType = "bookAccountType";
        static final String orderType = "orderType";
        static final String orderTypeLuc = "orderTypeLuc";
        static final String productName = "productName";

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the list's own adapter instead of mData, so that adapter
        // resolves the position.
        Object itemobj = parent.getAdapter().getItem(position);
        if (itemobj != null) {

            Map<String, Object> msgItem = (Map<String, Object>) itemobj;

            Intent intent = new Intent(this, OilBudgetDetailActivity.class);
            // Passes the row's id as text under DEAL_ID_KEY; OilBudgetDetailActivity reads it to
            // request that single record.
            intent.putExtra(OilBudgetDetailActivity.DEAL_ID_KEY, msgItem.get(Constant.id).toString());
            startActivity(intent);
        }
    }

    private String moneyFormat(String needFormatStr) {
        // If the text fails to parse as a number, balance stays 0, and that 0 is what gets
        // formatted.
        double balance = 0d;
        try {
            balance = Double.parseDouble(needFormatStr);
        } catch (NumberFormatException e) {
        }
        return NumberUtils.showDouble2(balance);
    }


    private void showDialog() {
        // The dialog is created only while the activity is not finishing, and later calls reuse
        // it.
        if (mWaitDialog == null && !isFinishing()) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }


    }

    private void dismissDialog() {
        // Dismissing is skipped once the activity is finishing.
        if (mWaitDialog != null && !isFinishing()) {
            mWaitDialog.dismiss();
        }

    }

}
