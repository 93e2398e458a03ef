/*
 * Lists goods records fetched page by page from the goods list endpoint, with pull-down refresh,
 * pull-up load-more, swipe-to-delete, and row taps that open one of three detail screens chosen by
 * status. Each request goes through BuildRequestFactory. Its success callback parses the JSON and
 * posts message codes 9, 8 or 11 to a Handler. The Handler applies the rows through httpHandler
 * according to httpType and toggles the empty-data frame. The fields page, httpType, isLoadMore,
 * isFromHome and mList are shared across these steps; a "listChange" broadcast registered in
 * onCreate, or returning after a row tap, reloads from page 1.
 */
package com.pelmelix.pltpsuper.delivergoods;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.goods.request.CloseGoodsRequest;
import com.pelmelix.core.net.model.goods.request.GoodsListRequest;
import com.pelmelix.core.net.model.goods.response.MyGoodsListResponse;
import com.pelmelix.core.view.swipe.SwipeMenu;
import com.pelmelix.core.view.swipe.SwipeMenuCreator;
import com.pelmelix.core.view.swipe.SwipeMenuItem;
import com.pelmelix.core.view.swipe.SwipeMenuListView;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.pltpsuper.delivergoods.adapter.DeliverGoodsAdapter;
import com.pelmelix.pltpsuper.delivergoods.detail.DeliverDetailToDriverActivity;
import com.pelmelix.pltpsuper.delivergoods.detail.DeliverDetailToRefreshActivity;
import com.pelmelix.pltpsuper.delivergoods.detail.DeliverDetailToRepbActivity;
import com.pelmelix.pltpsuper.delivergoods.request_net.CommonNetEnum;
import com.pelmelix.pltpsuper.integration.R;

import java.util.ArrayList;
import java.util.List;

public class DeliverGoodsListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener, XListView.IXListViewListener {
    private DeliverGoodsAdapter mAdapter;
    /**
     * Row data indexed by list position; for types 0 and 2 httpHandler swaps in the parsed list
     * object itself, and the delete path indexes straight into it.
     */
    List<MyGoodsListResponse> mList = new ArrayList<MyGoodsListResponse>();

    private LinearLayout deliver_goods_title;
    private TextView leftContent;
    private TextView middleContent;
    private TextView tv_deliver_goods_insert;
    private FrameLayout fl_no_data;
    private TextView btn_no_goodsdata_add;
    private Context context;
    private SwipeMenuListView xlist;
    private CommonNetEnum netState;
    /**
     * Set in onCreate and used as the Context for intents and for receiver registration.
     */
    public static DeliverGoodsListActivity instance;
    /**
     * Adapter position of the last tapped row, header offset included; setAdaptersd scrolls back
     * to it on resume, and the top insert button resets it to 0.
     */
    public static int selectionPosition = 0;
    private final int DETAIL_REQUEST_CODE = 100;
    private final int INSERT_REQUEST_CODE = 101;

    /**
     * Taken from the "isFromHome" extra; while true, an empty first load opens the insert screen.
     * It is cleared once rows arrive or a row is tapped.
     */
    private boolean isFromHome = false;

    /**
     * Gates whether the Handler updates the empty-data frame after a message.
     */
    private boolean isShowEmptyLayout = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_goods_layout);
        instance = this;
        context = this;
        // Registered before the views exist, so a "listChange" broadcast from here on calls
        // reshLis; onDestroy undoes it.
        registerListRefreshReceiver(instance, mOnListRefreshListener);
        isFromHome = initIntent();
        initView();
        initListen();
    }

    private boolean initIntent() {
        // Missing extra reads as false.
        return instance.getIntent().getBooleanExtra("isFromHome", false);
    }

    private void initView() {

        deliver_goods_title = (LinearLayout) findViewById(R.id.deliver_goods_title);
        leftContent = (TextView) findViewById(R.id.leftContent);
        leftContent.setVisibility(View.VISIBLE);
        // The title id comes from the com.pelmelix.carloc R class; the title stays hidden until a
        // first load returns rows.
        middleContent = (TextView) findViewById(com.pelmelix.carloc.R.id.middleContent);
        middleContent.setVisibility(View.GONE);
        middleContent.setText("发货");
        tv_deliver_goods_insert = (TextView) findViewById(R.id.tv_deliver_goods_insert);
        tv_deliver_goods_insert.setVisibility(View.GONE);
        fl_no_data = (FrameLayout) findViewById(R.id.fl_no_good_data);
        fl_no_data.setVisibility(View.GONE);
        btn_no_goodsdata_add = (TextView) findViewById(R.id.btn_no_goodsdata_add);

        // The adapter starts on the same list object as mList.
        mAdapter = new DeliverGoodsAdapter(pltpConfig, instance, mList, context);

        xlist = (SwipeMenuListView) findViewById(R.id.lv_deliver_goods);

        xlist.setAdapter(mAdapter);
        // Gives every row the single delete item built by creator.
        xlist.setMenuCreator(creator);
    }

    public void initListView() {
        setAdaptersd(mAdapter);
    }

    /**
     * Re-attaches the adapter and registers this activity for refresh and load-more callbacks. It
     * scrolls to selectionPosition only when rows exist.
     */
    public <T extends BaseAdapter> void setAdaptersd(T adapter) {
        xlist.setAdapter(adapter);
        xlist.setXListViewListener(this);
        if (mList.size() != 0) {
            xlist.setSelection(selectionPosition);
        }
    }

    private void initListen() {
        leftContent.setOnClickListener(this);
        tv_deliver_goods_insert.setOnClickListener(this);
        btn_no_goodsdata_add.setOnClickListener(this);
        xlist.setOnItemClickListener(this);
        // The footer always offers load-more; onLoadMore then checks isLoadMore to decide whether
        // a request is actually sent.
        xlist.setPullLoadEnable(true);
        xlist.setOnMenuItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_no_goodsdata_add:
                isLoadMore = false;
                intent.setClass(instance, DeliverGoodsInsertActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_deliver_goods_insert:
                // Returning from insert should land at the top rather than at the last tapped row.
                selectionPosition = 0;
                isLoadMore = false;
                intent.setClass(instance, DeliverGoodsInsertActivity.class);
                startActivity(intent);
                break;

            case R.id.leftContent:
                finish();
                break;
            default:
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 待发货新增
     */
    protected void insertGoodsForResult(int requestCode) {
        // Opens insert with isEmpityList=true; only httpHandler calls it, after an empty first
        // load on a screen opened from home.
        Intent intent = new Intent(this, DeliverGoodsInsertActivity.class);
        intent.putExtra("isEmpityList", true);
        startActivity(intent);
    }

    /**
     * 待发货详情进入
     */
    protected void detailGoodsForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    private void OpenActivity(Class<?> pClass) {
        Intent intent = new Intent();
        intent.setClass(context, pClass);
        instance.startActivity(intent);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Setting isLoadMore makes onRestart reload page 1 when the detail screen returns.
        isFromHome = false;
        isLoadMore = true;
        Intent intent = new Intent();
        // The list's header row takes position 0, so data rows start at 1; e.g. tapping position 3
        // reads mList.get(2).
        MyGoodsListResponse goodsResponseBean = mList.get(position - 1);
        String cargoId = goodsResponseBean.getCargoId();
        intent.putExtra("cargoId", cargoId);
        // 按状态和抢单数进入不同的详情页
        if (goodsResponseBean.getStatus() == 0 && goodsResponseBean.getGrabsCount() != 0) {
            intent.setClass(instance, DeliverDetailToDriverActivity.class);
            selectionPosition = position;
            detailGoodsForResult(intent, DETAIL_REQUEST_CODE);
        }
        else if (goodsResponseBean.getStatus() == 1) {
            intent.setClass(instance, DeliverDetailToRepbActivity.class);
            selectionPosition = position;
            detailGoodsForResult(intent, DETAIL_REQUEST_CODE);
        }
        else if (goodsResponseBean.getStatus() == 0) {
            intent.setClass(instance, DeliverDetailToRefreshActivity.class);
            selectionPosition = position;
            detailGoodsForResult(intent, DETAIL_REQUEST_CODE);
        }

    }

    private void showEmptyDataLayout(boolean isShow) {
        if (isShow) {
            fl_no_data.setVisibility(View.VISIBLE);
        } else {
            fl_no_data.setVisibility(View.GONE);
        }
    }

    protected void onResume() {
        super.onResume();
        // Only re-binds the adapter; no fetch happens on resume.
        initListView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // isLoadMore is set true by a row click and false by the insert buttons. Coming back from
        // a detail screen reloads the list from page 1. Coming back from insert does not.
        if (isLoadMore) {
            reshLis();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterListRefreshReceiver(instance);
        super.onDestroy();
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        if (mList.size() != 0) {
            // Sends the close request for the swiped row's cargoId.
            deleteGoods(position, mList.get(position).getCargoId());
        }
    }

    private void deleteGoods(int position, String cargoId) {
        CloseGoodsRequest req = new CloseGoodsRequest();
        req.setCargoId(cargoId);
        req.OPERATION_CODE = pltpConfig.loadPLTPGoodsURL("/goods/del");
        // Stored so the success callback removes the same row once the server answers.
        setDelPosition(position);
        //显示加载进度条
        showNetStateAlert();
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                // responseDelSuc hides the progress alert in both branches, so this callback does
                // not.
                responseDelSuc(response);

            }

            @Override
            public void onError(String response) {
                showToast(response);
                //隐藏加载进度条
                hiddenNetStateAlert();
            }
        }, PLTPResponse.class);

    }

    /**
     * 请求货源列表
     */
    private void executeOilCardListRequest(int pageNum) {
        initModalWindow();
        // Starts optimistic; responseListSuc turns it off when the page comes back short or empty.
        isLoadMore = true;
        GoodsListRequest req = new GoodsListRequest();
        req.setPage(pageNum);
        // Asks for pageSize (10) rows per page.
        req.setRows(pageSize);
        req.OPERATION_CODE = pltpConfig.loadPLTPGoodsURL("/goods/myGoodsList");
        //显示加载进度条
        showNetStateAlert();
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                responseListSuc(response);
                //隐藏加载进度条
                hiddenNetStateAlert();
            }

            @Override
            public void onError(String response) {
                showToast(response);
                //隐藏加载进度条
                hiddenNetStateAlert();
            }
        }, PLTPResponse.class);
    }

    /**
     * A null payload posts code 8 only on page 1; on a later page nothing is posted. A parsed list
     * posts 9, preceded by 11 when the page is short and the screen was not opened from home. A
     * null parse posts 8.
     */
    private void responseListSuc(PLTPResponse response) {
        String data;
        data = response.returnData;
        //隐藏加载进度条
        hiddenNetStateAlert();
        if (data == null) {
            if (page == 1) {
                isLoadMore = false;
                handler.sendEmptyMessage(8);
            }
        } else {
            // fastjson turns the returnData JSON array into row objects.
            List<MyGoodsListResponse> list = JSON.parseArray(data, MyGoodsListResponse.class);
            if (list != null) {
                if (!isFromHome) {
                    isShowEmptyLayout = true;
                } else {
                    isShowEmptyLayout = false;
                }
                // Fewer than 8 rows marks the last page. For example, 5 rows sets isLoadMore
                // false, while 9 rows keeps it true and allows another load.
                if (list.size() < 8) {
                    isLoadMore = false;
                    if (!isFromHome) {
                        handler.sendEmptyMessage(11);
                    }
                }
                // Handing the list to the Handler moves the list update onto the thread that
                // created the Handler, the activity's main thread.
                Message msg = Message.obtain();
                msg.obj = list;
                msg.what = 9;
                handler.sendMessage(msg);
            } else {
                isLoadMore = false;
                handler.sendEmptyMessage(8);
            }
        }
        hiddenNetStateAlert();
    }

    private void responseDelSuc(PLTPResponse response) {
        String code;
        String message;
        int total;
        long serviceTime;
        code = response.code;
        message = response.message;
        total = response.total;
        serviceTime = response.serviceTime;

        // Code "0" removes the stored row and posts 11 once the list is empty, so the empty frame
        // appears. Other codes only hide the progress alert, without any message.
        if ("0".equals(code)) {
            mList.remove(getDelPosition());
            mAdapter.notifyDataSetChanged();

            if (mList != null && mList.size() == 0) {
                handler.sendEmptyMessage(11);
            }
            //隐藏加载进度条
            hiddenNetStateAlert();
        } else {
            //隐藏加载进度条
            hiddenNetStateAlert();
        }
    }


    // 0 首次加载（替换） 1 上拉（追加） 2 下拉刷新（替换）
    private int httpType = 0;

    /**
     * Type 0 clears the old list, adopts the new one and, when it has rows, reveals the title
     * widgets and insert button. If it is empty while isFromHome holds, type 0 opens insert
     * instead. Type 1 appends. Type 2 replaces the list and passes it to the adapter.
     */
    public void httpHandler(List<MyGoodsListResponse> netVehicleList) {
        switch (httpType) {
            case 0:                                        //首次加载（替换）
                // clear() empties the old list object before the reference moves, so anything
                // still holding it sees no rows.
                mList.clear();
                mList = netVehicleList;
                if (mList != null && mList.size() != 0) {
                    isFromHome = false;
                    deliver_goods_title.setVisibility(View.VISIBLE);
                    leftContent.setVisibility(View.VISIBLE);
                    middleContent.setVisibility(View.VISIBLE);
                    tv_deliver_goods_insert.setVisibility(View.VISIBLE);
                    mAdapter.setmList(mList);
                } else {
                    if (isFromHome) {
                        insertGoodsForResult(INSERT_REQUEST_CODE);
                    }
                }
                break;
            case 1:                                             //上拉（追加）
                // Appends onto the current list object, then pushes the grown list to the adapter.
                mList.addAll(netVehicleList);
                mAdapter.setaddmList(mList);
                break;
            case 2:                                             //下拉刷新（替换）
                mList.clear();
                mList = netVehicleList;
                mAdapter.setmList(netVehicleList);
                break;
            default:
                break;
        }
    }


    //    下拉刷新监听
    @Override
    public void onRefresh() {
        reshLis();
    }

    /**
     * 刷新
     */
    private void reshLis() {
        // A refresh always replaces from page 1, whatever paging had reached.
        httpType = 2;
        page = 1;
        executeOilCardListRequest(page);
    }

    @Override
    public void onOpen(int pageid) {
        // Loads page 1 without touching httpType, which starts at 0. A first open therefore takes
        // the replace-and-reveal path.
        executeOilCardListRequest(1);
    }


    //    上拉加载监听
    @Override
    public void onLoadMore() {
        // Advances the page only while more may exist, e.g. page 2 becomes 3. Otherwise it just
        // closes the footer spinner.
        if (isLoadMore) {
            httpType = 1;
            page += 1;
            executeOilCardListRequest(page);
        } else {
            stopLoadMore();
        }
    }

    private boolean isRefreshing = false;
    private int page = 1;
    private boolean isLoadMore = true;
    private int pageSize = 10;
    /**
     * Invoked by ListRefreshReceiver; every "listChange" broadcast reloads from page 1.
     */
    private OnListRefreshListener mOnListRefreshListener = new OnListRefreshListener() {

        @Override
        public void onChanged(Intent mIntent) {
            reshLis();
        }
    };

    ListRefreshReceiver mListRefreshReceiver;
    /**
     * Holds what registerReceiver returned.
     */
    protected Intent registReturnIntnet = null;
    /**
     * Each message first stops both refresh and load-more indicators. It then applies its code,
     * and, when isShowEmptyLayout is set, shows the empty frame if mList is null or empty.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopRefresh();
            stopLoadMore();
            switch (msg.what) {
                case 9: // 获取列表成功
                    // Only code 9 carries a payload, the parsed row list.
                    List<MyGoodsListResponse> netList = (List<MyGoodsListResponse>) msg.obj;
                    httpHandler(netList);
                    break;
                case 8: // 无数据
                    isShowEmptyLayout = true;
                    break;
                case 11: // 已到最后一页或已删空
                    isShowEmptyLayout = true;
                    break;
                default:
                    break;

            }
            if (isShowEmptyLayout) {
                if (mList == null || mList.size() <= 0) {
                    showEmptyDataLayout(true);
                } else {
                    showEmptyDataLayout(false);
                }
            }
        }
    };

    public void stopRefresh() {
        if (xlist != null) {
            xlist.stopRefresh();
            // Label shown as the last refresh time.
            xlist.setRefreshTime("刚刚");
        }
    }

    public void stopLoadMore() {
        if (xlist != null) {
            xlist.stopLoadMore();
        }
    }

    public void refreshAnimation() {
        xlist.refreshAnimation();
    }

    /**
     * Row index of the delete in flight, read back by responseDelSuc.
     */
    private int DelPosition = 0;

    public void setDelPosition(int position) {
        DelPosition = position;
    }

    public int getDelPosition() {
        return DelPosition;
    }

    /**
     * Callback fired when a "listChange" broadcast arrives.
     */
    public interface OnListRefreshListener {

        public void onChanged(Intent data);

    }

    private class ListRefreshReceiver extends BroadcastReceiver {

        private OnListRefreshListener mOnListRefreshListener;

        public ListRefreshReceiver(OnListRefreshListener mOnListRefreshL) {
            mOnListRefreshListener = mOnListRefreshL;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the "listChange" action and only when a listener was supplied.
            if (intent.getAction().equals(
                    "listChange")
                    && mOnListRefreshListener != null) {
                mOnListRefreshListener.onChanged(intent);
            }
        }

    }

    /**
     * Builds one delete item per row, red and 90dp wide with the discard icon. Tapping it reaches
     * onMenuItemClick with index 0.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            createMenu2(menu);
        }

        private void createMenu2(SwipeMenu menu) {
            SwipeMenuItem item2 = new SwipeMenuItem(
                    getApplicationContext());
            item2.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                    0x25)));
            item2.setWidth(dp2px(90));
            item2.setIcon(R.drawable.ic_action_discard);
            menu.addMenuItem(item2);
        }

    };

    /**
     * Scales by the display density and truncates to int; at density 2.0, 90dp gives 180px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    // 广播接受者
    protected void registerListRefreshReceiver(Activity instance,
                                               OnListRefreshListener mOnListRefreshListener) {
        mListRefreshReceiver = new ListRefreshReceiver(
                mOnListRefreshListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("listChange");
        // Registered on the given Activity, so it lives until unregisterListRefreshReceiver runs.
        registReturnIntnet = instance.registerReceiver(
                mListRefreshReceiver, intentFilter);
    }

    //取消注册
    protected void unregisterListRefreshReceiver(Activity instance) {
        // The null check and reset let this run more than once; later calls do nothing.
        if (mListRefreshReceiver != null) {
            instance.unregisterReceiver(mListRefreshReceiver);
            mListRefreshReceiver = null;
        }
    }
}
