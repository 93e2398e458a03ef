/*
 * Shows the drivers who have grabbed one cargo, identified by the "cargoId" intent extra, in a
 * pull-to-refresh list with paged loading and a clear-all button. Refresh, load-more and restart
 * all go through driverList, whose success callback parses the JSON page and posts numbered
 * messages to a Handler. That handler stops the list's refresh and load-more animations, replaces
 * or appends rows through httpHandler according to httpType, and toggles the empty layout. The
 * fields page, httpType and isLoadMore are shared state: callers set httpType and page before
 * calling driverList, and the callback clears isLoadMore once an empty or short page arrives.
 */
package com.pelmelix.pltpsuper.delivergoods.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.goods.request.GrabDriverListRequest;
import com.pelmelix.core.net.model.goods.response.GrabDriverListResponse;
import com.pelmelix.core.view.swipe.SwipeMenuListView;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.pltpsuper.delivergoods.adapter.DeliverGoodsDriverAdapter;
import com.pelmelix.pltpsuper.delivergoods.request_net.CommonNetEnum;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.FoundVehicleDetailInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择司机
 */
public class DeliverDriverListActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Rows currently shown. On a fresh load (httpType 0 or 2), httpHandler points this field at
     * the newly parsed list instead of filling the old one, and passes the new list to the adapter
     * through setmList; on load-more it appends to it.
     */
    List<GrabDriverListResponse> mList = new ArrayList<>();
    private SwipeMenuListView xlist;
    private TextView leftContent;
    private TextView middleContent;
    private TextView rightContent;
    private FrameLayout fl_no_data;
    private DeliverGoodsDriverAdapter mAdapter;
    private TextView tv_deliver_drivernum;
    private String cargoId;//货源ID
    private Context mContext;
    private CommonNetEnum netState;
    /**
     * Kept across handler messages: a message that matches no case, such as 11, leaves it
     * unchanged, so the empty-layout check after the switch runs with whatever the previous
     * message set.
     */
    private boolean ifShowEmptyLayout = false;
    public DeliverDriverListActivity instance;
    /**
     * Static, so the last clicked row outlives this instance; initListView scrolls back to it on
     * every resume.
     */
    public static int selectionPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_goods_finddriver_layout);
        instance = this;
        mContext = this;
        // getStringExtra returns null when the extra is absent, and the value is passed unchanged
        // to the adapter and to every request.
        cargoId = intentDate();
        initView();
        initLis();
    }

    private String intentDate() {
        String intent_cargoId = getIntent().getStringExtra("cargoId");
        return intent_cargoId;
    }

    private void initView() {
        leftContent = (TextView) findViewById(R.id.leftContent);
        leftContent.setVisibility(View.VISIBLE);
        middleContent = (TextView) findViewById(com.pelmelix.carloc.R.id.middleContent);
        middleContent.setVisibility(View.VISIBLE);
        middleContent.setText("选司机");
        rightContent = (TextView) findViewById(com.pelmelix.carloc.R.id.rightContent);
        rightContent.setText("清空");
        rightContent.setVisibility(View.VISIBLE);
        fl_no_data = (FrameLayout) findViewById(R.id.fl_no_driver_data);
        fl_no_data.setVisibility(View.GONE);

        tv_deliver_drivernum = (TextView) findViewById(R.id.tv_deliver_drivernum);

        xlist = (SwipeMenuListView) findViewById(R.id.lv_deliver_goods_finddriver);
        // The adapter starts out sharing mList; initListView attaches it again on each resume.
        mAdapter = new DeliverGoodsDriverAdapter(mList, mContext, instance, pltpConfig, cargoId);
        xlist.setAdapter(mAdapter);
    }

    public void initListView() {
        setAdaptersd(mAdapter);

    }

    /**
     * Re-attaches the adapter, registers this activity for refresh and load-more callbacks and
     * restores selectionPosition. This is the only place the listener is set, so callbacks begin
     * once onResume has run.
     */
    public <T extends BaseAdapter> void setAdaptersd(T adapter) {
        xlist.setAdapter(adapter);
        xlist.setXListViewListener(this);
        xlist.setSelection(selectionPosition);
    }

    private void initLis() {
        leftContent.setOnClickListener(this);
        rightContent.setOnClickListener(this);
        /**
         * pull
         */
        xlist.setPullLoadEnable(true);
    }

    @Override
    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftContent:
                // instance is this activity, so this simply closes the screen.
                instance.finish();
                break;
            case com.pelmelix.carloc.R.id.rightContent:
                // The list is emptied only after the server confirms the clear.
                cleanDriverList(cargoId);
                break;
        }
    }

    /**
     * 查看司机详情
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set so that returning from the detail screen (onRestart) reloads the list.
        isLoadMore = true;
        selectionPosition = position;
        Bundle bundle = new Bundle();
        bundle.putInt("vehicle_from", 2);
        bundle.putInt("module_vehicle_from", 3);
        // The click position is one ahead of the list index: position 1 maps to mList.get(0), and
        // position 0 would give index -1.
        bundle.putString("vehicle_id", mList.get(position - 1).getVehicleId());
        openActivity(FoundVehicleDetailInfoActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume does not fetch anything. It only re-binds the list and restores the saved
        // selection.
        initListView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when coming back from another activity; it reloads from page 1 and
        // replaces the list only while more pages are believed to exist.
        if (isLoadMore) {
            // httpType 2 makes httpHandler replace the rows, not append to them.
            httpType = 2;
            page = 1;
            driverList(cargoId, page);
        }
    }

    /**
     * The empty frame and the clear button are shown inversely, so the button is hidden whenever
     * there is nothing to clear.
     */
    private void showEmptyLayout(boolean isShow) {
        if (isShow) {
            fl_no_data.setVisibility(View.VISIBLE);
            rightContent.setVisibility(View.GONE);
        } else {
            fl_no_data.setVisibility(View.GONE);
            rightContent.setVisibility(View.VISIBLE);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, including ones that match no case, first stops both list animations.
            // Messages 11 and 404 therefore serve mainly to end a pending refresh or load-more.
            stopRefresh();
            stopLoadMore();
            switch (msg.what) {
                case 8:
                    ifShowEmptyLayout = true;
                    break;
                case 9:
                    // msg.obj is the parsed page from driverList; httpHandler uses httpType to
                    // decide whether to replace or append.
                    httpHandler((List<GrabDriverListResponse>) msg.obj);
                    ifShowEmptyLayout = false;
                    break;
                case 200:
                    // If netState is neither LIST nor DELETE_ALL, a 200 message only stops the
                    // animations.
                    if (netState == CommonNetEnum.LIST) {
                        responseListSuc((PLTPResponse) msg.obj);
                    }
                    if (netState == CommonNetEnum.DELETE_ALL) {
                        reponseDelSuc((PLTPResponse) msg.obj);
                    }
                    ifShowEmptyLayout = false;
                    break;
                case 404:
                    ifShowEmptyLayout = false;
                    break;
            }
            // Runs only while the flag is true, for example after message 8. The empty frame is
            // then shown exactly when mList has no rows.
            if (ifShowEmptyLayout) {
                if (mList != null && mList.size() > 0) {
                    showEmptyLayout(false);
                } else {
                    showEmptyLayout(true);
                }
            }

        }
    };


    //下拉刷新 当前页
    private int httpType = 0;
    private boolean isRefreshing = false;
    /**
     * The 1-based page last requested. The response code tests this field, not the pageNum
     * argument, to decide whether an empty result means an empty list.
     */
    private int page = 1;
    private boolean isLoadMore = true;
    /**
     * Rows asked for per page. The callback treats any page under 8 rows as the last, so a page of
     * 8 or 9 rows leaves isLoadMore true, and the next load-more still asks for page+1.
     */
    private int pageSize = 10;

    /**
     * 选司机listhttp
     */
    private void driverList(String cargoId, int pageNum) {
        // Reset to true on every request. The callback turns it off for empty or short pages, and
        // onLoadMore then stops instead of fetching.
        isLoadMore = true;
        GrabDriverListRequest req = new GrabDriverListRequest();
        req.setCargoId(cargoId);
        req.setPage(pageNum);
        req.setRows(pageSize);
        req.OPERATION_CODE = pltpConfig.loadPLTPGoodsURL("/goods/grab/driverList");
        showNetStateAlert();
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                String data = response.returnData;
                String message = response.message;
                String code = response.code;
                long serviceTime = response.serviceTime;
                int total = response.total;

                // Only code "0" is treated as success; any other code is handled like a failed
                // request.
                if ("0".equals(code)) {
                    // A total of 0 leaves the previous count text on screen.
                    if (total != 0) {
                        tv_deliver_drivernum.setText("已有" + total + "个司机抢货");
                    }

                    // A null body on page 1 means no drivers: rows are cleared at once and message
                    // 8 shows the empty layout. A null body on a later page changes nothing and
                    // leaves isLoadMore true.
                    if (data == null) {
                        if (page == 1) {
                            isLoadMore = false;
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                            handler.sendEmptyMessage(8);
                        }
                    } else {
                        List<GrabDriverListResponse> list = JSON.parseArray(data, GrabDriverListResponse.class);
                        if (list != null && list.size() > 0) {
                            // Example with 5 rows: 5 < 8, so isLoadMore goes false and message 11
                            // ends the load-more animation. Message 9 then still delivers the 5
                            // rows.
                            if (list.size() < 8) {
                                isLoadMore = false;
                                handler.sendEmptyMessage(11);
                            }
                            Message msg = Message.obtain();
                            msg.obj = list;
                            msg.what = 9;
                            handler.sendMessage(msg);
                        } else {
                            // For an empty array, page 1 sends 8 to show the empty layout, while
                            // later pages send 11 only to stop the animation.
                            isLoadMore = false;
                            if (page == 1) {
                                handler.sendEmptyMessage(8);
                            } else {
                                handler.sendEmptyMessage(11);
                            }
                        }
                    }
                    hiddenNetStateAlert();
                } else {
                    // A non-zero code is handled like a network error: the animations stop and the
                    // rows stay as they were.
                    handler.sendEmptyMessage(404);
                    hiddenNetStateAlert();
                }
            }

            @Override
            public void onError(String response) {
                // The error text travels in msg.obj, but the 404 case never reads it.
                Message msg = Message.obtain();
                msg.obj = response;
                msg.what = 404;
                handler.sendMessage(msg);
                hiddenNetStateAlert();
            }
        }, PLTPResponse.class);
    }

    /**
     * 清空司机
     *
     * @param cargoId
     */
    private void cleanDriverList(String cargoId) {
        GrabDriverListRequest req = new GrabDriverListRequest();
        req.setCargoId(cargoId);
        req.OPERATION_CODE = pltpConfig.loadPLTPGoodsURL("/goods/grab/cleanDriverList");
        showNetStateAlert();
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                String code = response.code;
                String returnData = response.returnData;
                String message = response.message;
                int total = response.total;
                long serviceTime = response.serviceTime;

                if ("0".equals(code)) {
                    hiddenNetStateAlert();
                    // removeAll with the list itself empties it; the adapter is then notified.
                    mList.removeAll(mList);
                    mAdapter.notifyDataSetChanged();
                    // With mList now empty, message 8 shows the empty frame and hides the clear
                    // button.
                    handler.sendEmptyMessage(8);
                    hiddenNetStateAlert();
                } else {
                    hiddenNetStateAlert();
                    // On failure the rows stay in place.
                    showToast("服务器错误");
                }
            }

            @Override
            public void onError(String response) {
                Message msg = Message.obtain();
                msg.obj = response;
                msg.what = 404;
                handler.sendMessage(msg);
                hiddenNetStateAlert();
            }
        }, PLTPResponse.class);
    }


    //处理司机列表返回成功数据
    private void responseListSuc(PLTPResponse response) {
        // Uses the same branching as driverList's success callback and is reached through message
        // 200 when netState is LIST. Unlike that callback, it does not hide the network alert.
        String data = response.returnData;
        String message = response.message;
        String code = response.code;
        long serviceTime = response.serviceTime;
        int total = response.total;

        if ("0".equals(code)) {
            if (total != 0) {
                tv_deliver_drivernum.setText("已有" + total + "个司机抢货");
            }

            if (data == null) {
                if (page == 1) {
                    isLoadMore = false;
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(8);
                }
            } else {
                List<GrabDriverListResponse> list = JSON.parseArray(data, GrabDriverListResponse.class);
                if (list != null && list.size() > 0) {
                    if (list.size() < 8) {
                        isLoadMore = false;
                        handler.sendEmptyMessage(11);
                    }
                    Message msg = Message.obtain();
                    msg.obj = list;
                    msg.what = 9;
                    handler.sendMessage(msg);
                } else {
                    isLoadMore = false;
                    if (page == 1) {
                        handler.sendEmptyMessage(8);
                    } else {
                        handler.sendEmptyMessage(11);
                    }
                }
            }
        }
    }

    //清空数据
    private void reponseDelSuc(PLTPResponse response) {
        // Reached through message 200 when netState is DELETE_ALL. Code "0" empties mList and
        // sends 8 so the empty layout is re-evaluated; any other code shows an error toast.
        String code = response.code;
        String returnData = response.returnData;
        String message = response.message;
        int total = response.total;
        long serviceTime = response.serviceTime;

        if ("0".equals(code)) {
            hiddenNetStateAlert();
            mList.removeAll(mList);
            handler.sendEmptyMessage(8);
        } else {
            showToast("服务器错误");
        }
    }

    /**
     * Cases 0 and 2 clear the old list, point mList at the new page and give it to the adapter.
     * Case 1 appends the page to both mList and the adapter. Any other httpType drops the page.
     */
    public void httpHandler(List<GrabDriverListResponse> netVehicleList) {
        switch (httpType) {
            case 0:
                mList.clear();
                mList = netVehicleList;
                mAdapter.setmList(netVehicleList);
                break;
            case 1:
                mList.addAll(netVehicleList);
                mAdapter.setaddmList(netVehicleList);
                break;
            case 2:
                mList.clear();
                mList = netVehicleList;
                mAdapter.setmList(netVehicleList);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1 in replace mode.
        httpType = 2;
        page = 1;
        driverList(cargoId, page);
    }

    @Override
    public void onOpen(int pageid) {
        // Loads page 1 without touching page or httpType, so rows merge in whatever mode was last
        // set; on a fresh activity that is 0, which replaces.
        driverList(cargoId, 1);
    }

    @Override
    public void onLoadMore() {
        // Example: after page 1 returns 10 rows, isLoadMore is still true, so this call asks for
        // page 2 in append mode.
        if (isLoadMore) {
            httpType = 1;
            page++;
            driverList(cargoId, page);
        } else {
            stopLoadMore();
        }
    }

    public void stopRefresh() {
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
        xlist.refreshAnimation();
    }

}
