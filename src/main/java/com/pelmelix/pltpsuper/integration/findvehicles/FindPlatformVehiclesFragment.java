/*
 * Shows a paged list of vehicles fetched from the find-vehicle service for the route and vehicle
 * filters held by the base fragment, and opens a detail screen when a row is tapped. A change of
 * search conditions clears the results and sends a fresh query. Pull-down refresh asks for the
 * first page again. Pull-up first advances the shared Page and then asks for the next page,
 * stepping the Page back if that request fails. Both request paths build the same request bean
 * from the inherited filter fields and share one cancellation tag, and a call-status receiver
 * registered in onCreate marks the matching row as called.
 */
package com.pelmelix.pltpsuper.integration.findvehicles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.VolleyNetManager;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.NetStateUtils;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.core.utils.photo.UIUtil;
import com.pelmelix.core.view.TopSearchView;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.core.view.NoDataView;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.adapter.FoundVehicleListAdapter;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.PlatformVehicleListReq;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.PlatformVehicleListRsp;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.VehicleApp;

import java.util.ArrayList;
import java.util.List;

public class FindPlatformVehiclesFragment extends BaseFindVehicleFragment {
    public static FindPlatformVehiclesFragment newInstance()
    {
        FindPlatformVehiclesFragment fragment = new FindPlatformVehiclesFragment();

        return fragment;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册司机电话拨打完成广播接收器
        registerCallStatusChangedReceiver(mOnCallRecordStatusChanged);

        // The page size of 10 matches the size hard-coded in the refresh branch of
        // getPlatformVehicleListReqBean, so both ways of building a request ask for the same
        // number of rows.
        mPage = new Page(10, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_find_platform_vehicles, container, false);
        // initListeners only creates the listener objects and setupListeners attaches them, so the
        // two must run in this order or null listeners would be set on the views.
        initView(rootView);
        initListeners();
        setupListeners();

        mFindConditionView.initText();

        return rootView;
    }

    private static final String TAG = FindPlatformVehiclesFragment.class.getSimpleName();
    private static final String TAG_REQUEST_FIND_PLATFORM_VEHICLES = "find_platform_vehicles";

    private RelativeLayout mPlatformVehiclesDataRl;
    private RelativeLayout mFoundVehiclesListLayoutLl;
    private LinearLayout mNoPlatformVehiclesLayout;
    private Page mPage;

    private PlatformVehicleListReq mPlatformVehicleListReq;
    private XListView mFoundVehiclesListView;
    private List<VehicleApp> mPlatformVehicleList;
    private FoundVehicleListAdapter mPlatformVehiclesAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    private NoDataView mNoNetworkConnectionView;
    private View.OnClickListener mNoNetworkConnectionClickListener;
    private void initView(View view) {
        mPlatformVehiclesDataRl = (RelativeLayout)view.findViewById(R.id.rl_data_platform_vehicles);
        initSearchTopView(view);
        mFoundVehiclesListLayoutLl = (RelativeLayout)view.findViewById(R.id.found_vehicles_list_layout);

        mFoundVehiclesListView = (XListView)view.findViewById(R.id.found_vehicles_list_view);
        // Pull-to-load-more is enabled here and re-enabled after each successful response or
        // condition change, because onLoadMore turns it off once the last page is reached.
        mFoundVehiclesListView.setPullLoadEnable(true);
        mFoundVehiclesListView.setPullRefreshEnable(true);
        mFoundVehiclesListView.setXListViewListener(new XListViewPullListener());
        mPlatformVehicleList = new ArrayList<VehicleApp>();
        mPlatformVehiclesAdapter = new FoundVehicleListAdapter(getActivity(), mPlatformVehicleList);
        mFoundVehiclesListView.setAdapter(mPlatformVehiclesAdapter);

        mNoPlatformVehiclesLayout = (LinearLayout)view.findViewById(R.id.ll_no_condition_vehicle_layout);
        mNoNetworkConnectionView = (NoDataView)view.findViewById(R.id.no_network_connection);

        // The two sides of the search bar get opposite province flags, and the destination side
        // starts with the nationwide label while the origin has none.
        TopSearchView find_condition = (TopSearchView)view.findViewById(R.id.find_condition);
        find_condition.setFromDIS(null);
        find_condition.setToDIS("全国");
        find_condition.setToAll_Province(true);
        find_condition.setFromAll_Province(false);
    }

    private void initListeners() {
        initSearchTopViewListener();

        // The position passed on is relative to the list view's own adapter, and the call-status
        // receiver reads the row back through that same adapter, so the index means the same thing
        // in both places.
        mOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VehicleApp clickedVehicle = (VehicleApp)parent.getAdapter().getItem(position);
                startVehicleDetailInfoActivity(clickedVehicle, position);
            }
        };

        // Tapping the no-network view retries the whole condition-change flow, which clears the
        // results and queries again.
        mNoNetworkConnectionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) { onFindConditionChanged(); }
        };
    }

    protected void setupListeners() {
        mFoundVehiclesListView.setOnItemClickListener(mOnItemClickListener);
        mNoNetworkConnectionView.setOnClickListener(mNoNetworkConnectionClickListener);

        setupSearchTopViewListeners();
    }

    /**
     * 向服务器请求车辆列表（1: 刷新, 2: 加载更多）.
     */
    private void executePlatformVehicleListReq(final int loadType) {
        // Called with 1 from pull-down refresh and 2 from pull-up load more; a condition change
        // uses executeFindConditionChangedReq instead.
        Log.d(TAG, "executePlatformVehicleListReq()");
        showNetStateAlert();
        BuildRequestFactory.getInstance().createRequestSessionPOST(
                getPlatformVehicleListReqBean(loadType), new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        hiddenNetStateAlert();
                        stopRefreshAndLoadMore();
                        // Re-enabled on every successful response so that a refresh after the last
                        // page was reached allows paging again.
                        mFoundVehiclesListView.setPullLoadEnable(true);//允许上拉加载更多
                        if (response != null) {
                            //重置page
                            if (loadType == 1) {
                                // On a refresh the page and the list are reset only once the
                                // response arrives, so on error the old rows stay on screen.
                                mPage.init();
                                mPlatformVehicleList.clear();
                                mPlatformVehiclesAdapter.notifyDataSetChanged();
                            }
                            mPage.setTotalNum(response.total);
                            String returnDataStr = response.returnData;
                            if (!TextUtils.isEmpty(returnDataStr)) {
                                Log.d(TAG, returnDataStr);
                                List<PlatformVehicleListRsp> datas = JSON.parseArray(returnDataStr, PlatformVehicleListRsp.class);
                                // Only the first element of the parsed array is read; its
                                // getList() holds the vehicles. An empty or null list on a refresh
                                // leaves the list empty and shows the no-vehicle panel.
                                if (datas != null && datas.size() > 0) {
                                    List<VehicleApp> vehicleList = datas.get(0).getList();
                                    if (vehicleList != null && vehicleList.size() > 0) {
                                        // 刷新数据
                                        displayRetrievedDataByType(loadType, vehicleList);
                                    }
                                }
                            }
                            // Runs whatever the parse gave; it only shows the no-vehicle panel
                            // when the list is empty after this response, so a load-more that adds
                            // rows leaves the view unchanged.
                            displayNoPaltformVehicle();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hiddenNetStateAlert();
                        stopRefreshAndLoadMore();
                        // onLoadMore has already advanced the page before sending the request, so
                        // a failed load-more steps it back and the same page is asked for on the
                        // next pull.
                        if (loadType == 2) {
                            mPage.goBack();
                        }
                        if (!StringUtil.isEmpty(error)) {
                            showToast(error);
                        }
                    }
                }, PLTPResponse.class, TAG_REQUEST_FIND_PLATFORM_VEHICLES);
    }

    /**
     * 对获取的检索结果按照检索类型（刷新or加载更多）进行更新.
     * @param loadType 检索类型（刷新or加载更多）
     * @param vehicles 检索结果集合
     */
    private void displayRetrievedDataByType(int loadType, List<VehicleApp> vehicles) {
        // Refresh replaces the rows and any other type appends them; for example, 10 rows on
        // screen plus a load-more of 10 gives 20, while a refresh returning 7 gives 7.
        switch (loadType) {
            case 1:
                mPlatformVehicleList.clear();
                break;
            default:
                break;
        }
        mPlatformVehicleList.addAll(vehicles);
        mPlatformVehiclesAdapter.notifyDataSetChanged();
    }

    private void stopRefreshAndLoadMore() {
        mFoundVehiclesListView.stopLoadMore();
        mFoundVehiclesListView.stopRefresh();
    }

    /**
     * get PlatformVehicleListReq Bean
     */
    private PlatformVehicleListReq getPlatformVehicleListReqBean(final int loadType) {
        // A new bean is built for each request and kept in the field, and every filter value comes
        // from the fields inherited from the base fragment.
        mPlatformVehicleListReq = new PlatformVehicleListReq();

        mPlatformVehicleListReq.setSendProvinceCode(mSendProvinceCode);
        mPlatformVehicleListReq.setSendProvinceName(mSendProvinceName);
        mPlatformVehicleListReq.setSendCityCode(mSendCityCode);
        mPlatformVehicleListReq.setSendCityName(mSendCityName);
        mPlatformVehicleListReq.setReceiveProvinceCode(mReceiveProvinceCode);
        mPlatformVehicleListReq.setReceiveProvinceName(mReceiveProvinceName);
        mPlatformVehicleListReq.setReceiveCityCode(mReceiveCityCode);
        mPlatformVehicleListReq.setReceiveCityName(mReceiveCityName);
        mPlatformVehicleListReq.setVehicleType(mVehicleType);
        mPlatformVehicleListReq.setVehicleLongMin(mMinLengthVehicle);
        mPlatformVehicleListReq.setVehicleLongMax(mMaxLengthVehicle);
        mPlatformVehicleListReq.setLoadMin(mMinLoadVehicle);
        mPlatformVehicleListReq.setLoadMax(mMaxLoadVehicle);
        // A refresh when more than one page is known asks for page 1 with size 10. Every other
        // case, including the condition-change call with type 0, uses the Page's current index and
        // size.
        if (loadType == 1
                && mPage.geTotalPage() > 1) {
            mPlatformVehicleListReq.setPageNum(1);
            mPlatformVehicleListReq.setPageSize(10);
        } else {
            mPlatformVehicleListReq.setPageNum(mPage.getCurrentIndex());
            mPlatformVehicleListReq.setPageSize(mPage.getPageSize());
        }

        // The service address is resolved through PLTPConfig with this fixed path and stored on
        // the bean as its operation code.
        mPlatformVehicleListReq.OPERATION_CODE = PLTPConfig.getInstance()
                .loadPLTPFindVehicleURL(
                        "/find-vehicle-website/noAuth/vehicle");
        return mPlatformVehicleListReq;
    }

    /**
     * 呼叫车辆详情页面
     */
    private void startVehicleDetailInfoActivity(VehicleApp clickedVehicle, int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), FoundVehicleDetailInfoActivity.class);
        // These three extras use the same keys and origin value 0 that mOnCallRecordStatusChanged
        // checks when a call finishes.
        intent.putExtra("vehicle_from", 0);
        intent.putExtra("vehicle_id",
                clickedVehicle.getVehicleId());
        intent.putExtra("vehicle_position_in_list", position);

        startActivity(intent);
    }

    /**
     * 展示无符合条件车辆.
     */
    private void displayNoPaltformVehicle() {
        // Only the empty case is handled here; making the list visible again is left to
        // displayPaltformVehicleList.
        if (mPlatformVehicleList.size() <= 0) {
            mNoPlatformVehiclesLayout.setVisibility(View.VISIBLE);
            mFoundVehiclesListLayoutLl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Swaps the no-vehicle panel for the list and appends the rows. The caller must have cleared
     * the list first, as clearFoundConditionVehicles does.
     */
    private void displayPaltformVehicleList(List<VehicleApp> vehicleList, int totalNum) {
        mNoPlatformVehiclesLayout.setVisibility(View.INVISIBLE);
        mFoundVehiclesListLayoutLl.setVisibility(View.VISIBLE);

        mPlatformVehicleList.addAll(vehicleList);
        mPlatformVehiclesAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏无车辆提示
     */
    private void clearFoundVehicles() {
        // Only the panel is hidden here; the rows are kept until the refresh response clears them.
        mNoPlatformVehiclesLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        PltpLogs.d(TAG, "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        //取消注册拨打电话状态侦听
        unregisterCallStatusChangedReceiver();
        super.onDestroy();
        // Both request paths use this one tag, so any query still pending from either of them is
        // cancelled together.
        VolleyNetManager.getInstance().cancelPendingRequests(TAG_REQUEST_FIND_PLATFORM_VEHICLES);
    }

    /**
     * Receives the broadcast that follows a call made from the detail screen and marks the
     * matching row as called.
     */
    private OnCallRecordStatusChanged mOnCallRecordStatusChanged = new OnCallRecordStatusChanged() {
        @Override
        public void onChanged(Intent intent) {
            Bundle args = intent.getExtras();
            PltpLogs.d(TAG, "call record status has changed.");
            int from = args.getInt("vehicle_from", -1);
            String vehicleId = args.getString("vehicle_id");
            int vehiclePosInList = args.getInt("vehicle_position_in_list", -1);
            // Value 0 is the origin this fragment puts in the detail intent, and -1 is the default
            // when the extra is absent.
            if (from == 0
                    && !TextUtils.isEmpty(vehicleId)
                    && vehiclePosInList != -1) {
                // The list may have shrunk since the detail screen opened, for example after a
                // refresh, so an out-of-range position is ignored.
                if (vehiclePosInList >= mFoundVehiclesListView.getAdapter().getCount()) {
                    return;
                }
                VehicleApp vehicle = (VehicleApp)mFoundVehiclesListView.getAdapter().getItem(vehiclePosInList);
                if (vehicle == null) {
                    return;
                }
                PltpLogs.d(TAG, " vehicleId in list = " + vehicle.getVehicleId());
                // The id is compared because the row at that position may now be a different
                // vehicle after a refresh or a change of conditions.
                if (vehicleId.equals(vehicle.getVehicleId())) {
                    //将vehicle状态置为已拨打
                    vehicle.setCalled(1);
                    mPlatformVehiclesAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * X-ListView 上拉、下拉监听器实现类
     */
    private class XListViewPullListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            // Hides the no-vehicle panel right away, but the rows stay until the response comes
            // back.
            Log.d(TAG, "IXListViewListener, onRefresh()");
            mFoundVehiclesListView.setPullLoadEnable(true);
            clearFoundVehicles();
            executePlatformVehicleListReq(1);//下拉刷新
        }

        @Override
        public void onOpen(int pageid) {
            Log.d(TAG, "IXListViewListener, onOpen()");
        }

        @Override
        public void onLoadMore() {
            Log.d(TAG, "IXListViewListener, onLoadMore()");
            // At the last index, paging is turned off and a message is shown, so the spinner does
            // not keep reappearing.
            if(mPage.isLastIndex()){
                mFoundVehiclesListView.stopLoadMore();
                mFoundVehiclesListView.setPullLoadEnable(false);
                UIUtil.showMessageTextSingle(getActivity(), "亲,已经没有更多了");
                return;
            }
            // When next() fails to advance, no request is sent and the spinners are simply
            // stopped.
            if(mPage.next()){
                executePlatformVehicleListReq(2);
            }else{
                stopRefreshAndLoadMore();
            }
        }
    }


    /**
     * 显示无网络连接视图.
     */
    private void displayNoNetWorkConnection() {
        // Hides the whole data area, list and no-vehicle panel alike, behind the no-network view.
        mPlatformVehiclesDataRl.setVisibility(View.GONE);
        mNoNetworkConnectionView.setVisibility(View.VISIBLE);
    }
    /**
     * Called only once a non-empty response arrives, so the no-network view stays until a query
     * actually returns data.
     */
    private void displayRetrievedDatas() {
        mPlatformVehiclesDataRl.setVisibility(View.VISIBLE);
        mNoNetworkConnectionView.setVisibility(View.GONE);
    }
    /**
     * 清除已有结果
     */
    private void clearFoundConditionVehicles() {
        // Resetting the page here means the condition-change request asks for the first page at
        // the Page's own size.
        mPage.init();
        mPlatformVehicleList.clear();
        mPlatformVehiclesAdapter.notifyDataSetChanged();
        mNoPlatformVehiclesLayout.setVisibility(View.INVISIBLE);
    }
    /**
     * 检索条件改变
     */
    @Override
    protected void onFindConditionChanged() {
        Log.d(TAG, "onFindConditionChanged()");
        showNetStateAlert();
        clearFoundConditionVehicles();
        // The request is still sent when no network is found, so the no-network view can be
        // replaced if the query succeeds anyway.
        if (!NetStateUtils.isNetworkAvailable(getActivity())) {
            displayNoNetWorkConnection();
        }
        executeFindConditionChangedReq();
        mFoundVehiclesListView.setPullLoadEnable(true);
    }
    private void executeFindConditionChangedReq() {
        // onFindConditionChanged has already shown the alert, so it is only shown again when the
        // dialog exists but is not showing.
        if (waitDialog != null && !waitDialog.isShowing())
            showNetStateAlert();

        BuildRequestFactory.getInstance().createRequestSessionPOST(
                getPlatformVehicleListReqBean(0), new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        hiddenNetStateAlert();
                        if (response != null) {
                            mPage.setTotalNum(response.total);
                            String returnDataStr = response.returnData;
                            if (!TextUtils.isEmpty(returnDataStr)) {
                                Log.d(TAG, returnDataStr);
                                // Shown before parsing, so any non-empty reply brings back the
                                // data area, even one that holds no vehicles.
                                displayRetrievedDatas();
                                List<PlatformVehicleListRsp> datas = JSON.parseArray(returnDataStr, PlatformVehicleListRsp.class);
                                if (datas != null && datas.size() > 0) {
                                    List<VehicleApp> vehicles = datas.get(0).getList();
                                    if (vehicles != null && vehicles.size() > 0) {
                                        displayPaltformVehicleList(vehicles, response.total);//展示新的搜索结果
                                    } else {
                                        displayNoPaltformVehicle(); // 展示没有该线路的车辆信息
                                    }
                                } else {
                                    displayNoPaltformVehicle();//展示没有该线路的车辆信息
                                }
                            } else {
                                displayNoPaltformVehicle(); //展示无线路
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Unlike the refresh path, this path does not stop the list spinners or
                        // move the page, since it starts neither.
                        hiddenNetStateAlert();
                        if (!StringUtil.isEmpty(error)) {
                            showToast(error);
                        }
                    }
                }, PLTPResponse.class, TAG_REQUEST_FIND_PLATFORM_VEHICLES);
    }

}
