/*
 * Shows the user's oil cards in a pull-to-refresh list and lets them search those cards through a
 * server query, switching one shared adapter between the full list and a search-result list.
 * Loading goes through requestOilCardList, which checks the network and then posts a paged request
 * built from mPage; responses append to mOilCardList, and a failed load-more steps the page back.
 * Focusing the search box enters search mode, and pressing back or touching an empty result list
 * leaves it through cancelSearchOperation. A receiver registered in onCreate sets a flag when a
 * card application succeeds, and onResume then reloads from the first page. Tapping a card opens
 * progress details or shows the failure reason, depending on its state.
 */
package com.pelmelix.oil.oil_my_card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.pelmelix.oil.oil_adapter.OilCardListAdapter;
import com.pelmelix.oil.oil_charge.Oil_Charge_Select_List_Activity;
import com.pelmelix.oil.oil_data.bean.DealTrack;
import com.pelmelix.oil.oil_data.bean.OilApplyProcessBean;
import com.pelmelix.oil.oil_data.bean.OilCard;
import com.pelmelix.oil.oil_data.bean.OilCardListRequest;
import com.pelmelix.oil.oil_data.bean.OilCardListResponse;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_ext_widget.ShowAlertDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_net.NetUtil;
import com.pelmelix.oil.oil_utils.TimeUtils;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyOilCardActivity extends BaseFragmentActivity {

    /**
     * These flags tell the request callbacks which gesture started a load. Only
     * FLAG_PULL_UP_LOAD_MORE rolls the page back on failure, and only FLAG_PULL_DOWN_REFRESH sets
     * the refresh-time label.
     */
    private static final int FLAG_NONE_PULL = 0;
    private static final int FLAG_PULL_DOWN_REFRESH = 1;
    private static final int FLAG_PULL_UP_LOAD_MORE = 2;

    /**
     * These values are passed to the adapter through setOperation, and mCurOperation holds the
     * current one. requestOilCardList sends nothing unless the value is OPERATION_RETRIEVE_LIST.
     */
    public static final int OPERATION_RETRIEVE_LIST = 0;
    public static final int OPERATION_SEARCH = 1;

    private static final String TAG = MyOilCardActivity.class.getSimpleName();

    /*
     * 申请加油卡的三种状态: 办理中，成功，失败
     */
    public interface ApplyStatus {
        /**
         * These values are compared with OilCard.getCardState() in the item click listener. A card
         * in STATE_OIL_CARD_AUDITED falls to the default branch, so tapping it does nothing.
         */
        int STATE_OIL_CARD_AUDITING = 0;
        int STATE_OIL_CARD_AUDITED = 1;
        int STATE_OIL_CARD_APPLY_FAILURE = 2;
    }

    private RelativeLayout mTitleLayout;
    private TextView leftContent;
    private TextView mTitleContent;
    private TextView rightContent;
    private TextWatcher mSearchKeyWatcher;
    private RelativeLayout mSearchLayout;
    private EditText mSearchInputView;
    private ImageButton mSearchKeyDeleteBtn;
    private Button mSearchBtn;
    private RelativeLayout mOilCardApplyLayout;
    private TextView mOilCardApplyView;
    private XListView mOilCardListView;
    private OilCardApplyResultReceiver mOilCardApplyReceiver;

    private View.OnClickListener mBackClickListener;
    private View.OnClickListener mRechargeClickListener;
    private View.OnFocusChangeListener mOnFocusChangeListener;
    private View.OnClickListener mSearchOnClickListener;
    private View.OnClickListener mDeleteSearchKeyClickListener;
    private View.OnClickListener mApplyClickListener;
    private AdapterView.OnItemClickListener mCardItemClickListener;
    private View.OnTouchListener mCardListTouchListener;

    /**
     * The code only changes this list in place, by clearing it or appending to it, and then calls
     * notifyDataSetChanged. cancelSearchOperation hands this same list back to the adapter.
     */
    private List<OilCard> mOilCardList;
    private OilCardListAdapter mOilCardListAdapter;
    private Page mPage;
    /**
     * Holds the results of the current search. It is cleared when search mode is entered, when a
     * new search starts and when search mode is left; mSearchPage is reset only in
     * cancelSearchOperation.
     */
    private List<OilCard> mOilCardSearchedList;
    private Page mSearchPage;
    private OilWaitDialog mWaitDialog;
    private FastJsonRequest<OilCardListResponse> mOilCardListRequest;
    private FastJsonRequest<OilCardListResponse> mOilCardSearchRequest;
    /**
     * True from the moment a search request is built until its response or error arrives. The
     * touch listener checks it so that a touch during a pending search does not leave search mode.
     */
    private boolean mIsSearching;
    private int mCurOperation;
    /**
     * Written by the broadcast receiver, then read and cleared in onResume.
     */
    private volatile boolean isAddedNewCard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oil_activity_my_oil_card);

        // Order matters here: initViews assigns the view and list fields that the listeners and
        // setupListeners use.
        initViews();
        initListeners();
        setupListeners();
        registerOilCardApplyReceiver();

        // Both pages are created the same way. mPage must exist before requestOilCardList, because
        // getRequestBodyObject reads its index and size.
        mPage = new Page(10, 0);
        mSearchPage = new Page(10, 0);
        mIsSearching = false;
        mCurOperation = OPERATION_RETRIEVE_LIST;
        // The first load uses FLAG_NONE_PULL, so it never rolls back the page and never sets the
        // refresh-time label.
        requestOilCardList(FLAG_NONE_PULL);
    }

    // 注册申请加油卡成功结果广播
    private void registerOilCardApplyReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this exact action string reach the receiver. It is unregistered in
        // onDestroy.
        filter.addAction("oil_card_apply_success");
        mOilCardApplyReceiver = new OilCardApplyResultReceiver();
        registerReceiver(mOilCardApplyReceiver, filter);
    }

    // 初始化视图元素
    private void initViews() {
        // Head layout
        mTitleLayout = (RelativeLayout) findViewById(R.id.layout_subPage_head);
        leftContent = (TextView) findViewById(R.id.leftContent);
        leftContent.setVisibility(View.VISIBLE);
        mTitleContent = (TextView) findViewById(R.id.middleContent);
        mTitleContent.setText("办卡进度");
        rightContent = (TextView) findViewById(R.id.rightContent);
        rightContent.setText(R.string.str_recharge);
        // The recharge entry starts hidden even though setupListeners attaches
        // mRechargeClickListener to it.
        rightContent.setVisibility(View.GONE);
        // Search layout
        mSearchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        mSearchLayout.setFocusable(true);
        mSearchLayout.setFocusableInTouchMode(true);
        mSearchInputView = (EditText) findViewById(R.id.et_keyword);
        mSearchInputView.setHint(getResources().getString(R.string.str_oil_card_search_hint));
        mSearchKeyDeleteBtn = (ImageButton) findViewById(R.id.btn_input_del);
        mSearchBtn = (Button) findViewById(R.id.btn_search);
        mSearchBtn.setVisibility(View.GONE);
        // Oil card apply layout
        mOilCardApplyLayout = (RelativeLayout) findViewById(R.id.oil_card_apply_layout);
        mOilCardApplyView = (TextView) findViewById(R.id.oil_card_apply_text);
        // Oil card listview
        mOilCardListView = (XListView) findViewById(R.id.oil_card_list_view);
        // Init list data and adapter
        mOilCardList = new ArrayList<OilCard>();
        mOilCardSearchedList = new ArrayList<OilCard>();
        // The adapter starts on the full list in retrieve mode; search mode later swaps in
        // mOilCardSearchedList.
        mOilCardListAdapter = new OilCardListAdapter(this, mOilCardList, OPERATION_RETRIEVE_LIST);
    }

    // 初始化 listener obj
    private void initListeners() {
        mBackClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };

        mRechargeClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startRechargeActivity();
            }
        };

        mOnFocusChangeListener = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Search mode is entered only when the box gains focus; losing focus does nothing
                // here. Leaving search mode is the job of cancelSearchOperation, which undoes each
                // step below.
                if (hasFocus) {
                    dismissDialog();
                    mTitleLayout.setVisibility(View.GONE);
                    mOilCardApplyLayout.setVisibility(View.GONE);
                    mSearchBtn.setVisibility(View.VISIBLE);
                    mOilCardListView.setPullLoadEnable(false);
                    mOilCardListView.setPullRefreshEnable(false);
                    mOilCardListView.setHeaderDividersEnabled(false);
                    // clear old data
                    mOilCardSearchedList.clear();
                    // change adapter's data and operation value
                    mOilCardListAdapter.setOilCardList(mOilCardSearchedList);
                    mCurOperation = OPERATION_SEARCH;
                    mOilCardListAdapter.setOperation(mCurOperation);
                    mOilCardListAdapter.notifyDataSetChanged();
                }
            }
        };

        // 将输入内容转为大写
        mSearchKeyWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and rewrites the text in upper case, so a search key is
                // always upper case when it is read.
                setConvertedUpperCasekey(s.toString());
            }
        };

        // 监听搜索按钮
        mSearchOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing first means the response fills an empty list. Cancelling any pending
                // search keeps a late, older response from appending to the new results.
                mOilCardSearchedList.clear();
                mOilCardListAdapter.notifyDataSetChanged();
                // 提交给后台搜索
                cancelSearchRequest();
                requestSearchResult();
            }
        };

        mDeleteSearchKeyClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text also fires the watcher, which just rewrites the empty string.
                mSearchInputView.setText("");
            }
        };

        mApplyClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startOilCardApplyActivity();
            }
        };

        // 监听加油卡列表项点击事件
        mCardItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter, so the position is resolved
                // against whatever adapter the list view uses. It also returns the card from
                // whichever list, full or searched, is showing.
                OilCard oilCard = (OilCard) parent.getAdapter().getItem(position);

                // A card still being processed opens the progress page, and a failed one shows its
                // failure reason. Any other state is ignored.
                int status = oilCard.getCardState();
                switch (status) {
                    case ApplyStatus.STATE_OIL_CARD_AUDITING:// 办理中
                        startApplyResultActivity(oilCard);
                        break;

                    case ApplyStatus.STATE_OIL_CARD_APPLY_FAILURE:
                        showApplyFailureMsg(oilCard);
                        break;

                    default:
                        break;
                }
            }
        };

        mCardListTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is checked. Returning false lets the list still scroll and
                // handle item clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 返回前处在 OPERATION_SEARCH 中，且非本次搜索返回的
                    if (mCurOperation == OPERATION_SEARCH && !mIsSearching) {
                        if (!hasSearchedData()) {
                            cancelSearchOperation();
                        } else {
                            // 处在搜索页且手动触摸 listview，隐藏软键盘
                            hideSoftKeyboard();
                        }
                    }
                }
                return false;
            }
        };
    }

    // 设置 listener
    private void setupListeners() {
        leftContent.setOnClickListener(mBackClickListener);
        rightContent.setOnClickListener(mRechargeClickListener);
        mSearchInputView.setOnFocusChangeListener(mOnFocusChangeListener);
        mSearchInputView.addTextChangedListener(mSearchKeyWatcher);
        mSearchKeyDeleteBtn.setOnClickListener(mDeleteSearchKeyClickListener);
        mSearchBtn.setOnClickListener(mSearchOnClickListener);
        mOilCardApplyLayout.setOnClickListener(mApplyClickListener);
        mOilCardApplyView.setOnClickListener(mApplyClickListener);
        // Both pull gestures are enabled in list mode; onFocusChange turns them off in search mode
        // and cancelSearchOperation turns them back on.
        mOilCardListView.setPullLoadEnable(true);
        mOilCardListView.setPullRefreshEnable(true);
        mOilCardListView.setXListViewListener(new XListViewPullListener());
        mOilCardListView.setOnItemClickListener(mCardItemClickListener);
        // set adapter and custom listener
        mOilCardListView.setAdapter(mOilCardListAdapter);
        mOilCardListView.setOnTouchListener(mCardListTouchListener);
    }

    // 下拉刷新 / 上拉加载更多
    private class XListViewPullListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh() {
            Log.d(TAG, "IXListViewListener, onRefresh()");
            // The list is cleared and the page reset before the request. The response is appended,
            // so without these steps a refresh would duplicate cards.
            mOilCardList.clear();
            mOilCardListAdapter.notifyDataSetChanged();
            mPage.init();// 必须初始化page
            requestOilCardList(FLAG_PULL_DOWN_REFRESH);
        }

        @Override
        public void onOpen(int pageid) {
            Log.d(TAG, "IXListViewListener, onOpen()");
        }

        @Override
        public void onLoadMore() {
            Log.d(TAG, "IXListViewListener, onLoadMore()");

            // On the last page, both animations are stopped and a message is shown, and no request
            // is sent.
            if (mPage.isLastIndex()) {
                mOilCardListView.stopRefresh();
                mOilCardListView.stopLoadMore();
                UIUtil.showMessageTextSingle(MyOilCardActivity.this, "亲,已经没有更多了");
            } else {
                // The page must be advanced before the request because getRequestBodyObject reads
                // the current index. If next() returns false, no request is sent and the footer
                // animation is not stopped here.
                if (mPage.next()) {
                    requestOilCardList(FLAG_PULL_UP_LOAD_MORE);
                }
            }
        }

    }

    private void setConvertedUpperCasekey(String searchKey) {
        // The watcher is removed because setText would otherwise fire afterTextChanged again and
        // call this method without end. It is added back once the text is set.
        mSearchInputView.removeTextChangedListener(mSearchKeyWatcher);
        mSearchInputView.setText(searchKey.toUpperCase(Locale.CHINA)); // 当输入大写字母的时候显示小写，这时应该显示大写
        // For example, typing "ab" gives the text "AB", and the cursor goes to index 2, at the
        // end.
        mSearchInputView.setSelection(searchKey.length()); // 输入字符后将光标后移一位！
        mSearchInputView.addTextChangedListener(mSearchKeyWatcher);
    }

    // Search related operation
    private boolean hasSearchedData() {
        return (mOilCardSearchedList.size() > 0);
    }

    private void hideSoftKeyboard() {
        // Nothing is done while the activity is finishing. The focus check is needed because
        // hiding the keyboard needs a window token from a focused view.
        if (!isFinishing()) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    // 启动加油卡充值activity
    private void startRechargeActivity() {
        Intent intent = new Intent();
        intent.setClass(this, Oil_Charge_Select_List_Activity.class);
        startActivity(intent);
    }

    // 打开加油卡申请结果Detail页面
    private void startApplyResultActivity(OilCard oilCard) {
        // Only the first track's time comes from the card; the other track texts and the message
        // below are fixed.
        String createTime = TimeUtils.format2String(oilCard.getCreateCardTime(),
                "yyyy-MM-dd HH:mm:ss");

        Intent intent = new Intent();
        OilApplyProcessBean bean = new OilApplyProcessBean();
        bean.setAuditFailure(false);
        bean.setAuditResultMessage("2015.1.17<br>(原因:资料不完整)请拔打40000重新提交或联系客服");
        // The bean goes to Oil_Deal_FollowActivity2 under the key "oil_deal_follow_data", with the
        // examining step and source value 3.
        bean.setStep(Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_EXAMINING);
        bean.setFrom(3); // 从我的加油卡页面打开
        List<DealTrack> lists = new ArrayList<DealTrack>();
        lists.add(new DealTrack("已提交申请", createTime, true));
        lists.add(new DealTrack("卡片办理", "1-3个工作日", true));
        lists.add(new DealTrack("办理成功", "", true));
        bean.setLists(lists);
        bean.setTitle("结果详情");

        intent.setClass(this, Oil_Deal_FollowActivity2.class);
        intent.putExtra("oil_deal_follow_data", bean);
        startActivity(intent);
    }

    // 打开加油卡Detail页面
    private void startOilCardInfoActivity(OilCard oilCard) {
        String oilCardId = oilCard.getId();
        Intent intent = new Intent();
        intent.setClass(this, OilCardInfoActivity.class);
        intent.putExtra("oilCardId", oilCardId);
        intent.putExtra("oilCardNumber", oilCard.getCardNum());
        // The whole card is put in the intent as well as its id and number, so OilCard must be
        // Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("oilCardData", oilCard);
        startActivity(intent);
    }

    // 显示申请失败的原因信息
    private void showApplyFailureMsg(OilCard oilCard) {
        // The failure text from the card is shown unchanged in the alert.
        String failureMsg = oilCard.getFailureDetails();
        ShowAlertDialog.showDialogTip(this, failureMsg);
    }

    // 启动加油卡申请页面
    private void startOilCardApplyActivity() {
        Intent intent = new Intent();
        intent.setClass(this, OilCardApplyActivity.class);
        startActivity(intent);
    }

    // cancel search operation
    private void cancelSearchOperation() {
        // This reverses what onFocusChange did. clearFocus matters: without it the box would keep
        // focus, and the next tap on it would not fire onFocusChange to enter search mode again.
        dismissDialog();
        cancelSearchRequest();
        hideSoftKeyboard();
        mSearchPage.init();
        mOilCardSearchedList.clear();
        mTitleLayout.setVisibility(View.VISIBLE);
        mSearchInputView.setText("");
        mOilCardApplyLayout.setVisibility(View.VISIBLE);
        mSearchBtn.setVisibility(View.GONE);
        mSearchInputView.clearFocus();
        mOilCardListView.setPullLoadEnable(true);
        mOilCardListView.setPullRefreshEnable(true);
        mOilCardListView.setHeaderDividersEnabled(true);
        // change adapter's data and operation
        mOilCardListAdapter.setOperation(OPERATION_RETRIEVE_LIST);
        mOilCardListAdapter.setOilCardList(mOilCardList);
        mCurOperation = OPERATION_RETRIEVE_LIST;
        mOilCardListAdapter.setOperation(mCurOperation);
        // Clears the key that requestSearchResult gave the adapter.
        mOilCardListAdapter.setSearchKey(null);
        mOilCardListAdapter.notifyDataSetChanged();
    }

    // retrieve oil card from server
    private void requestOilCardList(int loadFlag) {
        // With no network, the animations stop and a toast is shown. A load-more rolls the page
        // back, because onLoadMore has already advanced it.
        if (!NetUtil.isNetworkAvailable(getApplicationContext())) {
            mOilCardListView.stopRefresh();
            mOilCardListView.stopLoadMore();
            mOilCardListAdapter.notifyDataSetChanged();
            if (loadFlag == FLAG_PULL_UP_LOAD_MORE) {
                mPage.goBack();
            }
            UIUtil.showToastForTwoSecond(
                    this, getResources().getString(R.string.str_network_connect_error));
        } else {
            // In search mode no list request is sent, and the caller is not told.
            if (mCurOperation == OPERATION_RETRIEVE_LIST) {
                executeOilCardListRequest(loadFlag);
            }
        }
    }

    private void executeOilCardListRequest(final int loadFlag) {
        showDialog();
        String url = ProtocolDef.getOilAbsoluteUri();
        // List and search requests go to the same URI with the same request code; only the body
        // differs. The field keeps the latest list request so onDestroy can cancel it.
        mOilCardListRequest = new FastJsonRequest<OilCardListResponse>(
                Request.Method.POST, url, getRequestBodyObject(), "Y300003", OilCardListResponse.class,
                new Response.Listener<OilCardListResponse>() {

                    @Override
                    public void onResponse(OilCardListResponse response) {
                        Log.d(TAG, "load oil crad list success!");
                        dismissDialog();
                        stopRefreshAnimation(loadFlag);
                        if (response != null) {
                            // The total is updated on every response, so mPage.isLastIndex()
                            // follows the server's count.
                            mPage.setTotalNum(response.getTotalNum());
                            List<OilCard> oilCardList = response.getList();
                            // 本次从服务器端拿到了数据
                            if (oilCardList != null && oilCardList.size() > 0) {
                                // Cards are appended, so load-more builds up page after page. A
                                // refresh clears the list before its request, and an empty page
                                // leaves the list as it was.
                                mOilCardList.addAll(oilCardList);
                                mOilCardListAdapter.notifyDataSetChanged();
                            } else {
                                // 服务器端没有数据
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
                        // Undoes the advance made in onLoadMore, so the next pull asks for the
                        // same page again.
                        if (loadFlag == FLAG_PULL_UP_LOAD_MORE) {
                            mPage.goBack();
                        }
                        showRequestErrorMsg(error);
                    }
                }, getApplicationContext());
        OilBaseApplication.getInstance().addToRequestQueue(mOilCardListRequest,
                "TAG", null, true);
    }

    private void showRequestErrorMsg(VolleyError error) {
        // VolleyNetErrorHelper turns the Volley error into a message for the user.
        String errorMsg = VolleyNetErrorHelper.getMessage(error, this);
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    private void cancelOilCardListRequest() {
        Log.d(TAG, "invoke cancelOilCardListRequest()");
        // Skips the cancel if no request was ever made or it is already cancelled.
        if (mOilCardListRequest != null && !mOilCardListRequest.isCanceled()) {
            mOilCardListRequest.cancel();
        }
    }

    // OPERATION_SEARCH
    private void requestSearchResult() {
        // The text is already upper case because of the watcher.
        String searchKey = mSearchInputView.getText().toString();

        // An empty key shows a toast and sends nothing; the adapter's search key stays as it was.
        if (!TextUtils.isEmpty(searchKey)) {
            // 设置搜索关键字
            mOilCardListAdapter.setSearchKey(searchKey);
            executeOilCardSearchReq(searchKey);
        } else {
            Toast.makeText(this, "搜索内容不能为空!", Toast.LENGTH_SHORT).show();
        }
    }

    private void executeOilCardSearchReq(String searchKey) {
        showDialog();

        // The flag is set before the request is queued, so the touch listener sees the search as
        // pending right away.
        mIsSearching = true;
        String url = ProtocolDef.getOilAbsoluteUri();
        mOilCardSearchRequest = new FastJsonRequest<OilCardListResponse>(
                Request.Method.POST, url, getSearchBodyObject(searchKey), "Y300003",
                OilCardListResponse.class, new Response.Listener<OilCardListResponse>() {

                    @Override
                    public void onResponse(OilCardListResponse response) {
                        dismissDialog();
                        mIsSearching = false;
                        // The keyboard is hidden once results arrive, so the list can be seen.
                        hideSoftKeyboard();

                        if (response != null) {
                            List<OilCard> retrievedData = response.getList();

                            // Results go into the list that the search button cleared. An empty
                            // result shows a toast and leaves the list empty.
                            if (retrievedData != null && retrievedData.size() > 0) {
                                mOilCardSearchedList.addAll(retrievedData);
                                mOilCardListAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(MyOilCardActivity.this,
                                        "没有找到匹配的内容！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        // The flag is cleared on error too, or the touch listener would never
                        // leave search mode again.
                        mIsSearching = false;
                        showRequestErrorMsg(error);
                    }
                }, mCommonApplication);
        OilBaseApplication.getInstance().addToRequestQueue(mOilCardSearchRequest,
                "TAG", null, true);
    }

    private void cancelSearchRequest() {
        Log.d(TAG, "invoke cancelSearchRequest()");
        if (mOilCardSearchRequest != null && !mOilCardSearchRequest.isCanceled()) {
            mOilCardSearchRequest.cancel();
        }
    }

    /**
     * Page index and size are read from mPage at the time of the call, so callers must reset or
     * advance mPage first.
     */
    private OilCardListRequest getRequestBodyObject() {
        OilCardListRequest cardListRequest = new OilCardListRequest();
        cardListRequest.setPage(mPage.getCurrentIndex());
        cardListRequest.setPageSize(mPage.getPageSize());
        return cardListRequest;
    }

    private OilCardListRequest getSearchBodyObject(String searchKey) {
        OilCardListRequest cardListRequest = new OilCardListRequest();
        // Searches use mSearchPage, which nothing here advances; it is reset only when search mode
        // is left.
        cardListRequest.setPage(mSearchPage.getCurrentIndex());
        cardListRequest.setPageSize(mSearchPage.getPageSize());
        cardListRequest.setQueryKey(searchKey);
        return cardListRequest;
    }

    // 接收加油卡申请成功广播，标记需要重新加载列表
    private class OilCardApplyResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "received broadcast, action = " + intent.getAction());

            if (intent.getAction().equals("oil_card_apply_success")) {
                // The broadcast only sets a flag; the reload happens in onResume, when the
                // activity is in front again.
                isAddedNewCard = true;
            }

        }

    }

    @Override
    public void onBackPressed() {
        // In search mode, back leaves search mode instead of closing the activity.
        if (mCurOperation == OPERATION_SEARCH) {
            Log.d(TAG, "onBackPressed() in OPERATION_SEARCH");
            cancelSearchOperation();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume()");
        super.onResume();
        // 如果新添加了一张加油卡，则重新请求数据
        if (isAddedNewCard) {
            mOilCardList.clear();
            mOilCardListAdapter.notifyDataSetChanged();
            mPage.init();
            requestOilCardList(FLAG_NONE_PULL);
            isAddedNewCard = false;
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // This matches the registration in onCreate. Cancelling the list request stops Volley from
        // delivering its callbacks to a destroyed activity.
        unregisterReceiver(mOilCardApplyReceiver);
        cancelOilCardListRequest();
        super.onDestroy();

    }

    // 停止刷新动画并显示当前刷新时间
    private void stopRefreshAnimation(int loadFlag) {
        // Both animations are stopped whatever the gesture was; the "just now" refresh time is set
        // only after a pull-down refresh.
        mOilCardListView.stopRefresh();
        mOilCardListView.stopLoadMore();
        if (loadFlag == FLAG_PULL_DOWN_REFRESH) {
            mOilCardListView.setRefreshTime("刚刚");
        }
    }

    private void showDialog() {
        // The dialog is built once and reused. It is cancelable, so the user can dismiss it while
        // a request is still running.
        if (mWaitDialog == null && !isFinishing()) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }

        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }
    }

    private void dismissDialog() {
        // Skipped if the dialog was never created or the activity is finishing.
        if (mWaitDialog != null && !isFinishing()) {
            mWaitDialog.dismiss();
        }
    }

}
