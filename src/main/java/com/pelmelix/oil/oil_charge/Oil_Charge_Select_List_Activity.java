/*
 * Shows the user's oil cards in a paged pull-to-refresh list, lets the user tick cards one by one
 * or all at once, and passes the ticked cards to a single-card or multi-card top-up screen
 * depending on how many are ticked. onCreate wires the views and requests the first page. A
 * pull-down replaces mList with page one, and a pull-up appends the next page tracked by mPage.
 * Focusing the keyword box switches to a search mode that hides both bars, shows mSearchList or
 * server search results, and turns paging off until focus leaves or back is pressed. The screen
 * closes itself when the top-up screen returns success or an "oil_charge_refresh_action" broadcast
 * arrives, and onDestroy unregisters that receiver and cancels the pending list request.
 */
package com.pelmelix.oil.oil_charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.ActivityMgr;
import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.BaseBeanReq;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_adapter.Oil_Charge_Select_List_Adapter;
import com.pelmelix.oil.oil_data.bean.OilCard;
import com.pelmelix.oil.oil_data.bean.OilCardListRequest;
import com.pelmelix.oil.oil_data.bean.OilCardListResponse;
import com.pelmelix.oil.oil_data.pay.req.QueryAccountInfoByUserIdReq;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_main.OilWebViewActivity;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.TextViewStyleUtils;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油充值-卡列表
 */
public class Oil_Charge_Select_List_Activity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private static final String TAG = Oil_Charge_Select_List_Activity.class.getSimpleName();

    /**
     * Created lazily by showDialog and then reused; dismissDialog only hides it.
     */
    public OilWaitDialog mWaitDialog;

    /**
     * The application object cast to ApplicationCache; it is passed as the context of the search
     * request.
     */
    private ApplicationCache mApplication;

    /**
     * Intent extra keys read by the top-up screens: SELECT_CARD_LIST carries
     * adapter.getSelectedCard(), INTENT_KEY_WJB carries totleWJB and INTENT_KEY_BALANCE carries
     * balance.
     */
    public static final String INTENT_KEY_BALANCE = "balance";
    public static final String INTENT_KEY_WJB = "wjb";
    public static final String SELECT_CARD_LIST = "select_card_list";

    /**
     * loadFlag values. The list response listener handles only pull-down, which replaces mList,
     * and pull-up, which appends to it; a response under FLAG_NONE_PULL would leave the list
     * unchanged.
     */
    private static final int FLAG_NONE_PULL = 0;
    private static final int FLAG_PULL_DOWN_REFRESH = 1;
    private static final int FLAG_PULL_UP_LOAD_MORE = 2;

    /**
     * Decides whether requestOilCardList builds a paged body; hideMenu moves it between these two
     * values as search mode is entered or left.
     */
    private static final int OPERATION_RETRIEVE_LIST = 0;
    private static final int OPERATION_SEARCH = 1;

    /** 当前的操作类型 */
    private int mCurOperation;

    /**
     * The selection bar and the title bar, hidden together while search mode is active.
     */
    private ViewGroup layout_top_bar, layout_check_menu;

    protected XListView xlist;

    private TextView textview_card_num;

    private TextView oil_title_top_text, oil_title_right_text;

    private CheckBox checkbox_all;

    private EditText et_keyword;

    /**
     * Holds each card's checked state; totleCard, onClick and onItemClick read or change the
     * selection through it.
     */
    private Oil_Charge_Select_List_Adapter adapter;

    private LoginBeanRsp loginUser;

    /**
     * Set by requestGoldenCoin to the coin count divided by rate, rounded to two decimal places.
     */
    private double totalCionCount;

    /**
     * Whole units from the coin count divided by rate with integer division, passed to the top-up
     * screens. Example: 250 coins at rate 100 gives 2.
     */
    private long totleWJB;

    private double singleM, totleM;

    /**
     * Usable balance filled in by requestMyaccountBalance and passed under INTENT_KEY_BALANCE; it
     * stays 0 until that response arrives.
     */
    private double balance;

    /**
     * Grows as pages load; a pull-down replaces it with the first page and each pull-up appends to
     * it.
     */
    private ArrayList<OilCard> mList = new ArrayList<OilCard>();
    /**
     * Shown when search mode is entered; search responses go straight to the adapter and are not
     * stored here.
     */
    private ArrayList<OilCard> mSearchList = new ArrayList<OilCard>();
    /**
     * Set by totleCard just before it unchecks checkbox_all, so the checkbox listener can tell the
     * uncheck came from a single item and must not clear the other selections.
     */
    private boolean isBySingle = false;

    /** 页配置信息 */
    Page mPage = new Page(Page_Size, Page_Size);

    /**
     * Used for both arguments of every Page built here. Because it is a compile-time constant, it
     * already has its value when the field initializer above builds mPage.
     */
    private static final int Page_Size = 20;

    boolean mIsLoading = false;

    /**
     * Stays null until registerRefreshBroadcastReceiver runs; onDestroy unregisters only a
     * non-null receiver.
     */
    private RefreshUIBroadCastReceiver receiver = null;

    /**
     * Kept so onDestroy can cancel an in-flight list request; mOilCardSearchRequest plays the same
     * role for cancelSearchRequest.
     */
    private FastJsonRequest<OilCardListResponse> mOilCardListRequest;

    private FastJsonRequest<OilCardListResponse> mOilCardSearchRequest;

    /**
     * Makes hideMenu ignore its first call, whatever focus state it reports, and only then start
     * toggling search mode.
     */
    private boolean isFirst = true;

    /**
     * True while list mode is shown. The back key, the TextWatcher and clicks on the keyword box
     * use it to choose between leaving the screen and leaving search mode.
     */
    private boolean isShowing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oil_charge_select_list_activity);
        mApplication = (ApplicationCache) getApplication();
        // The login user comes from the shared DataManager singleton.
        loginUser = DataManager.getInstance().getmLoginBeanRsp();
        initView();
        initVaule();
        initListener();
        // 请求油卡列表
        mCurOperation = OPERATION_RETRIEVE_LIST;
        // mCurOperation has to be set before this call because only OPERATION_RETRIEVE_LIST builds
        // a request body. The first page is sent as a pull-down refresh so that its response
        // replaces mList.
        requestOilCardList(FLAG_PULL_DOWN_REFRESH);
        // Registered after the first request is queued; onDestroy undoes this.
        registerRefreshBroadcastReceiver();
    }

    private void initView() {
        xlist = (XListView) findViewById(R.id.xListView);
        layout_check_menu = (ViewGroup) findViewById(R.id.layout_check_menu);
        layout_top_bar = (ViewGroup) findViewById(R.id.layout_top_bar);
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        oil_title_top_text = (TextView) findViewById(R.id.middleContent);
        oil_title_right_text = (TextView) findViewById(R.id.rightContent);
        oil_title_top_text.setText(getString(R.string.oil_charge_list_title));
        oil_title_right_text.setVisibility(View.VISIBLE);
        // Tapping this right-hand title text opens the description web page in onClick.
        oil_title_right_text.setText("充值说明");
        checkbox_all = (CheckBox) findViewById(R.id.checkbox_all);
        textview_card_num = (TextView) findViewById(R.id.textview_card_num);
    }

    private void initVaule() {
        et_keyword.setHint("输入车牌号或油卡号搜索");
        textview_card_num.setText(getString(R.string.oil_charge_card_num, 0));
        adapter = new Oil_Charge_Select_List_Adapter(this);
        xlist.setAdapter(adapter);
        // Paging starts on for list mode; hideMenu turns both directions off while searching and
        // back on when search mode ends.
        xlist.setPullLoadEnable(true);
        xlist.setPullRefreshEnable(true);
    }

    private void initListener() {
        xlist.setOnItemClickListener(this);
        xlist.setXListViewListener(this);
        findViewById(R.id.btn_d_ok).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_input_del).setOnClickListener(this);
        findViewById(R.id.leftContent).setVisibility(View.VISIBLE);
        findViewById(R.id.leftContent).setOnClickListener(this);
        oil_title_right_text.setOnClickListener(this);
        et_keyword.setOnClickListener(this);
        // Focus changes on the keyword box drive the switch between list mode and search mode.
        et_keyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideMenu(hasFocus);
            }
        });
        et_keyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box while list mode is shown clears the highlight and restores the
                // full mList. In search mode, clearing the text leaves the current results on
                // screen.
                if (et_keyword.getText().toString().trim().equals("")) {
                    if (isShowing) {
                        adapter.setKeyWords("");
                        adapter.setData(mList);
                    }
                }
            }
        });
        checkbox_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking selects every card. Unchecking clears all only when the user unchecked
                // the box directly. When totleCard unchecks it after one card was deselected, the
                // middle branch consumes isBySingle so the other selections survive. Example: with
                // 3 of 3 checked, the user taps one card; totleCard sees 2 < 3, sets isBySingle
                // and unchecks the box, and the two remaining cards stay checked.
                if (isChecked) {
                    adapter.checkAll();
                    totleCard();
                } else if (isBySingle) {
                    isBySingle = false;
                } else {
                    adapter.disCheckAll();
                    totleCard();
                }
            }
        });
    }

    private void hideMenu(boolean hasFocus) {
        // After the first ignored call, gaining focus enters search mode and losing focus leaves
        // it. Entering hides both bars, shows mSearchList and turns paging off. Leaving clears the
        // highlight, restores mList and turns paging back on, and mCurOperation follows the mode.
        if (isFirst) {
            isFirst = false;
        } else if (hasFocus) {
            layout_check_menu.setVisibility(View.GONE);
            layout_top_bar.setVisibility(View.GONE);
            isShowing = false;

            adapter.setData(mSearchList);
            mCurOperation = OPERATION_SEARCH;
            // 下拉刷新/上拉加载更多不能使用
            xlist.setPullLoadEnable(false);
            xlist.setPullRefreshEnable(false);
        } else {
            layout_check_menu.setVisibility(View.VISIBLE);
            layout_top_bar.setVisibility(View.VISIBLE);
            isShowing = true;
            Log.v("test", "mList:" + mList.size());
            adapter.setKeyWords("");
            adapter.setData(mList);
            mCurOperation = OPERATION_RETRIEVE_LIST;
            // 重新放开下拉刷新/上拉加载更多
            xlist.setPullLoadEnable(true);
            xlist.setPullRefreshEnable(true);
        }

    }

    @Override
    public void onClick(View v) {
        // Routes by the checked count: zero shows a prompt, exactly one opens the single-card
        // screen, and two or more open the multi-card screen. Both screens get the same extras and
        // request code 11, which onActivityResult checks.
        if (v.getId() == R.id.btn_d_ok) {
            if (adapter.getCheckedSize() == 0) {
                UIUtil.showMessageText(this, "请选择油卡");
            } else if (adapter.getCheckedSize() == 1) {
                Intent intent = new Intent(this, Oil_Charge_Single_Activity.class);
                intent.putExtra(SELECT_CARD_LIST, adapter.getSelectedCard());
                intent.putExtra(INTENT_KEY_WJB, totleWJB);
                intent.putExtra(INTENT_KEY_BALANCE, balance);
                startActivityForResult(intent, 11);

            } else {
                Intent intent = new Intent(this, Oil_Charge_More_Activity.class);
                intent.putExtra(SELECT_CARD_LIST, adapter.getSelectedCard());
                intent.putExtra(INTENT_KEY_WJB, totleWJB);
                intent.putExtra(INTENT_KEY_BALANCE, balance);
                startActivityForResult(intent, 11);
            }
        } else if (v.getId() == R.id.btn_search) {
            requestSearchResult();
        } else if (v.getId() == R.id.et_keyword) {
            // A click while list mode is shown enters search mode; a click while searching calls
            // hideMenu(false) and returns to list mode.
            hideMenu(isShowing);
        } else if (v.getId() == R.id.btn_input_del) {
            // Clearing the text fires the TextWatcher, which restores mList only in list mode.
            et_keyword.setText("");
        } else if (v.getId() == R.id.leftContent) {
            finish();
        } else if (v.getId() == R.id.rightContent) {
            Intent intent = new Intent(this, OilWebViewActivity.class);
            // The page address is read from the protocol properties under the key "STATIC_PAGE".
            intent.putExtra("url", ProtocolDef.getProperties("STATIC_PAGE"));
            intent.putExtra("title", getString(R.string.oil_mainapge_discount_description));
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 充值页面返回成功时关闭当前页面
        if (requestCode == 11 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Log.v("test", "isShowing:" + isShowing);
        // In search mode, back leaves search mode and does not close the screen.
        if (isShowing) {
            super.onBackPressed();
            finish();
        } else {
            hideMenu(false);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第一项是列表的header
        if (position == 0) {

        } else if (position <= adapter.getCount()) {
            Log.v("test", "onItemClick");
            // List positions count the XListView header, so position 1 maps to adapter index 0.
            // The range check above keeps positions past the last card, such as a footer at
            // getCount() + 1, out of the adapter.
            adapter.check(position - 1);
            totleCard();
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Cancelling through Volley stops the list response from being delivered to listeners that
        // update this screen's views. Only the list request is cancelled here.
        cancelOilCardListRequest();
        // Removes this activity from the shared activity manager before the superclass teardown.
        ActivityMgr.getActivityManager().clear(this);
        super.onDestroy();
    }

    /**
     * Ends both the header and footer animations, whichever gesture started the request, and
     * stamps the refresh time.
     */
    private void stopRefreshAnimation() {
        // 结束动画
        xlist.stopRefresh();
        xlist.stopLoadMore();
        xlist.setRefreshTime("刚刚");
    }

    /**
     * Shows the checked count in the label with the number in black, then syncs checkbox_all.
     * Fewer than all checked sets isBySingle and unchecks it, and all checked checks it. With an
     * empty list, 0 == 0, so the box ends up checked.
     */
    private void totleCard() {
        String num = "" + adapter.getCheckedSize();
        textview_card_num.setText(getString(R.string.oil_charge_card_num, num));
        TextViewStyleUtils.setTextColor(textview_card_num, num, getResources().getColor(R.color.black));
        if (adapter.getCheckedSize() < adapter.getCount()) {
            isBySingle = true;
            checkbox_all.setChecked(false);
        } else if (adapter.getCheckedSize() == adapter.getCount()) {
            isBySingle = false;
            checkbox_all.setChecked(true);
        } else {
            // Reached only when the checked count is above getCount(); the checkbox is left as it
            // is.
            isBySingle = false;
        }
    }

    private void requestMyaccountBalance() {

        // Posts a balance query with service code "Z000006" to the pay endpoint; on success the
        // usable balance is parsed into balance for the top-up extras.
        String url = ProtocolDef.getOilPayAbsoluteUri();
        FastJsonRequest<QueryAccountInfoByUserIdRsp> mQueryAccountInfoRequest = new FastJsonRequest<QueryAccountInfoByUserIdRsp>(
                Request.Method.POST, url, new QueryAccountInfoByUserIdReq(), "Z000006", QueryAccountInfoByUserIdRsp.class,
                new Response.Listener<QueryAccountInfoByUserIdRsp>() {

                    @Override
                    public void onResponse(QueryAccountInfoByUserIdRsp response) {
                        dismissDialog();
                        if (response != null) {
                            // 这里是查询可用的余额
                            balance = NumberUtils.parseDouble(response.getUsableBalance());
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Oil_Charge_Select_List_Activity.this, "您的网络不是很稳定，再试一下就会好了哦~", Toast.LENGTH_SHORT)
                                .show();
                    }
                }, mCommonApplication);
        // Queued under the tag "TAG", the same tag the list and search requests use.
        OilBaseApplication.getInstance().addToRequestQueue(mQueryAccountInfoRequest, "TAG", null, true);

    }

    private void requestGoldenCoin() {
        GoldenCoinRequest req = new GoldenCoinRequest();

        // Posts service code "Y300013" and receives the body as a raw String, which the listener
        // parses by hand into totalCionCount and rate.
        FastJsonRequest<String> jsonObjectRequest = new FastJsonRequest<String>(Request.Method.POST,
                ProtocolDef.getOilAbsoluteUri(), req, "Y300013", String.class,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }

                        JSONObject object = JSON.parseObject(response);
                        if (object != null) {
                            long cionCount = NumberUtils.parseLong(object.getString("totalCionCount"));
                            int rate = NumberUtils.parseInt(object.getString("rate"));
                            totalCionCount = NumberUtils.div(cionCount, rate, 2);
                            // A rate of 0 is replaced by 1 before the integer division below, so
                            // that division cannot throw ArithmeticException. Example: 250 coins
                            // at rate 0 becomes 250 / 1 = 250 units.
                            if (rate == 0) {
                                rate = 1;
                            }
                            // Integer division truncates, so 250 / 100 gives 2, which is converted
                            // through a string into the long.
                            totleWJB = Long.parseLong("" + cionCount / rate);
                        }

                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String message = VolleyNetErrorHelper.getMessage(error, mCommonApplication);
                        showToast(message);
                    }
                }, this);

        OilBaseApplication.getInstance().addToRequestQueue(jsonObjectRequest, "Y300013", null,
                true);

    }

    private void requestOilCardList(int loadFlag) {
        OilCardListRequest cardListRequest = null;
        // 只有检索列表操作时才构建请求体
        if (mCurOperation == OPERATION_RETRIEVE_LIST) {
            // The body carries mPage's current index, so onLoadMore has to advance mPage before
            // calling in here.
            cardListRequest = (OilCardListRequest) getRequestBodyObject();
        }
        executeOilCardListRequest(cardListRequest, loadFlag);
    }

    private void executeOilCardListRequest(OilCardListRequest cardListRequest, final int loadFlag) {
        // Every list request is sent with apply type "1", which is set here so callers do not need
        // to.
        cardListRequest.setApplyType("1");
        showDialog();
        String url = ProtocolDef.getOilAbsoluteUri();
        // Uses service code "Y300003", the same as the search request; the two differ only in the
        // body's page, page size and query key.
        mOilCardListRequest = new FastJsonRequest<OilCardListResponse>(Request.Method.POST, url, cardListRequest,
                "Y300003", OilCardListResponse.class, new Response.Listener<OilCardListResponse>() {

            @Override
            public void onResponse(OilCardListResponse response) {
                dismissDialog();
                stopRefreshAnimation();
                Log.d(TAG, "load oil crad list success!");

                // Clears the guard set by onRefresh so the next pull-down can send a request.
                isRefreshing = false;
                if (response != null) {
                    List<OilCard> oilCardList = response.getList();
                    // 记录总条数
                    if (mPage != null) {
                        // Stores the server total so that mPage.isLastIndex can stop onLoadMore
                        // later.
                        mPage.setTotalNum(response.getTotalNum());
                    }

                    if (oilCardList != null) {
                        // A pull-down replaces mList with the response list itself, cast to
                        // ArrayList, and later pull-ups append into that same list. A null list
                        // leaves mList and the adapter unchanged.
                        if (loadFlag == FLAG_PULL_DOWN_REFRESH) {
                            mList = (ArrayList<OilCard>) oilCardList;
                            adapter.setData(mList);
                        } else if (loadFlag == FLAG_PULL_UP_LOAD_MORE) {
                            mList.addAll(oilCardList);
                            adapter.setData(mList);
                        }
                    } else {
                        Log.d(TAG, "retrieved oil card size is 0.");
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                stopRefreshAnimation();
                isRefreshing = false;
                if (loadFlag == FLAG_PULL_UP_LOAD_MORE) {
                    // A failed pull-up moves mPage back, so the next pull-up asks for the same
                    // page again. A failed pull-down needs no rollback because onRefresh already
                    // rebuilt mPage.
                    mPage.goBack();
                }
                String message = VolleyNetErrorHelper.getMessage(error, mCommonApplication);
                showToast(message);
            }
        }, getApplicationContext());
        OilBaseApplication.getInstance().addToRequestQueue(mOilCardListRequest, "TAG", null, true);
    }

    private void cancelOilCardListRequest() {
        Log.d(TAG, "invoke cancelOilCardListRequest()");
        // Cancels only a request that exists and is not already cancelled.
        if (mOilCardListRequest != null && !mOilCardListRequest.isCanceled()) {
            mOilCardListRequest.cancel();
        }
    }

    private void requestSearchResult() {
        String searChKey = et_keyword.getText().toString();
        // Empty text is rejected with a toast; text made only of spaces is not trimmed here and is
        // sent as the query.
        if (!TextUtils.isEmpty(searChKey)) {
            OilCardListRequest cardListRequest = (OilCardListRequest) getSearchBodyObject(searChKey);
            executeOilCardSearchReq(cardListRequest);
        } else {
            Toast.makeText(this, "搜索内容不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private void executeOilCardSearchReq(final OilCardListRequest cardListRequest) {
        showDialog();
        cardListRequest.setApplyType("1");
        String url = ProtocolDef.getOilAbsoluteUri();
        mOilCardSearchRequest = new FastJsonRequest<OilCardListResponse>(Request.Method.POST, url, cardListRequest,
                "Y300003", OilCardListResponse.class, new Response.Listener<OilCardListResponse>() {

            @Override
            public void onResponse(OilCardListResponse response) {
                stopRefreshAnimation();
                dismissDialog();
                if (response != null) {
                    List<OilCard> oilCardList = response.getList();
                    // An empty result shows a prompt and stays in search mode. Results leave
                    // search mode through hideMenu(false), which puts mList on screen, and then
                    // the next two lines replace it with the results and highlight the key.
                    // hideMenu has to run first or mList would overwrite the results.
                    if (oilCardList == null || oilCardList.size() == 0) {
                        UIUtil.showMessageText(Oil_Charge_Select_List_Activity.this, "搜索结果为空");
                    } else {
                        hideMenu(false);
                    }
                    adapter.setKeyWords(cardListRequest.getQueryKey());
                    adapter.setData(oilCardList);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopRefreshAnimation();
                dismissDialog();
                String message = VolleyNetErrorHelper.getMessage(error, mCommonApplication);
                showToast(message);
            }
        }, mApplication);
        OilBaseApplication.getInstance().addToRequestQueue(mOilCardSearchRequest, "TAG", null, true);
    }

    private void cancelSearchRequest() {
        Log.d(TAG, "invoke cancelSearchRequest()");
        // Same guard as the list cancel: only an existing, uncancelled request is cancelled.
        if (mOilCardSearchRequest != null && !mOilCardSearchRequest.isCanceled()) {
            mOilCardSearchRequest.cancel();
        }
    }

    /**
     * Used for both list and search bodies; the search body overrides the paging values.
     */
    private OilCardListRequest getRequestBodyObject() {
        OilCardListRequest cardListRequest = new OilCardListRequest();
        // 请求的当前页
        cardListRequest.setPage(mPage.getCurrentIndex());
        // 加载一页的数据大小
        cardListRequest.setPageSize(mPage.getPageSize());
        return cardListRequest;
    }

    private OilCardListRequest getSearchBodyObject(String searchKey) {
        OilCardListRequest cardListRequest = getRequestBodyObject();
        // Search ignores mPage and always asks for page 1 with 50 rows, so at most the first 50
        // matches come back.
        cardListRequest.setPage(1);
        cardListRequest.setPageSize(50);
        cardListRequest.setQueryKey(searchKey);
        return cardListRequest;
    }

    @Override
    public void onOpen(int pageid) {

    }

    /**
     * Blocks a second pull-down while one is in flight; both listeners of the list request clear
     * it.
     */
    boolean isRefreshing = false;

    @Override
    public void onRefresh() {
        if (!isRefreshing) {
            // A fresh Page restarts paging from the first page, and the response then replaces
            // mList.
            mPage = new Page(Page_Size, Page_Size);
            requestOilCardList(FLAG_PULL_DOWN_REFRESH);
            isRefreshing = true;
        }

    }

    @Override
    public void onLoadMore() {
        // The last-page check uses the total stored from the previous response. When next()
        // returns false, no request is sent.
        if (mPage.isLastIndex()) {
            xlist.stopRefresh();
            xlist.stopLoadMore();
            UIUtil.showMessageTextSingle(this, "亲,已经没有更多了");
        } else if (mPage.next()) {
            requestOilCardList(FLAG_PULL_UP_LOAD_MORE);
        }
    }

    public void stopRefresh() {
        // Does nothing until the list view has been found in initView.
        if (xlist != null) {
            xlist.stopRefresh();
            xlist.setRefreshTime("刚刚");
        }
    }

    public void stopLoadMore() {
        if (xlist != null) {
            xlist.stopLoadMore();
        }
    }

    public void refreshAnimation() {
        // Starts the list's refresh animation.
        xlist.refreshAnimation();
    }

    private void registerRefreshBroadcastReceiver() {
        receiver = new RefreshUIBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The receiver accepts this action string compared without regard to case.
        intentFilter.addAction("oil_charge_refresh_action");
        registerReceiver(receiver, intentFilter);
    }

    class RefreshUIBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String receiverAction = intent.getAction();
            Log.e(TAG, "接收到的广播为 -- " + receiverAction);
            if (TextUtils.isEmpty(receiverAction)) {
                return;
            }

            // A matching broadcast closes this screen.
            if (receiverAction.equalsIgnoreCase("oil_charge_refresh_action")) {
                finish();
            }
        }
    }

    private void showDialog() {
        // The dialog is created once, titled with the app name, and only while the screen is not
        // finishing.
        if (mWaitDialog == null && !isFinishing()) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            // The user can dismiss the dialog with back; no cancel listener is set, so the request
            // keeps running.
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !isFinishing())
            mWaitDialog.show();
    }

    /** 关闭等待框 */
    private void dismissDialog() {
        // Does nothing when no dialog has been created or the screen is finishing.
        if (mWaitDialog != null && !isFinishing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Request body for requestGoldenCoin. The shown code never assigns its public fields, so they
     * go out null and only what BaseBeanReq carries is filled in.
     */
    class GoldenCoinRequest extends BaseBeanReq {
        public String cardNum;
        public String userId;
        public String tokenId;
    }

    /**
     * Has the same user and token fields as GoldenCoinRequest; the balance query in
     * requestMyaccountBalance is built from QueryAccountInfoByUserIdReq.
     */
    class MyaccountBalanceRequest extends BaseBeanReq {
        public String userId;
        public String tokenId;
    }
}
