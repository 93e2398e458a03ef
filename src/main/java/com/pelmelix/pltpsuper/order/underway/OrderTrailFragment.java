/*
 * Lists the operation history of one order in an XListView through a FollowAdapter.
 * onActivityCreated reads the order fields, wires the list and its two extra views, registers a
 * receiver and calls obtainTrackInfo. That request's success callback turns each server entry into
 * a DealTrack in mList and refreshes the adapter. Either of two refresh broadcasts repeats the
 * request.
 */
package com.pelmelix.pltpsuper.order.underway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.NetStateAlert;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.order.follow.DealTrack;
import com.pelmelix.pltpsuper.order.follow.FollowAdapter;
import com.pelmelix.pltpsuper.order.netbean.req.OrderOwnerOperateRequest;
import com.pelmelix.pltpsuper.order.netbean.rsp.OrderOwnerTrailResponse;

import java.util.ArrayList;
import java.util.List;

public class OrderTrailFragment extends BaseFragment{

    private XListView listview;

    String orderID;
    String orderType;
    String trailUrl;
    String orderStatus;

    NetStateAlert netStateAlert;

    /**
     * Given to the adapter when it is created; processQueryResult clears and refills this same
     * list instead of assigning a new one, and then notifies the adapter.
     */
    private List<DealTrack> mList = new ArrayList<DealTrack>();

    private FollowAdapter adapter;

    /**
     * Made visible in onSuccess whatever the response code; onError leaves them as they are.
     */
    View viewTop;
    View viewBottom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_track, container, false);
    }

    private RefreshBroadCastReceiver receiver = null;

    /**
     * Each of the two actions reruns obtainTrackInfo; onDestroy unregisters the receiver.
     */
    private void registerRefreshBroadcastReceiver(){
        receiver = new RefreshBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_detail_refresh_action");
        intentFilter.addAction("action_order_refresh_action");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    private void dismissDialog() {
        hiddenNetStateAlert();
    }

    private void showDialog() {
        showNetStateAlert();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        netStateAlert = new NetStateAlert(getActivity());

        Bundle bundle = getArguments();
        if(bundle != null){
            orderID = bundle.getString("orderID");
            orderType = bundle.getString("orderType");
            trailUrl = bundle.getString("trailUrl");
            orderStatus = bundle.getString("orderStatus");
        }
        // Saved state, when present, overwrites the arguments, using the keys that
        // onSaveInstanceState writes.
        if(savedInstanceState != null){
            orderID = savedInstanceState.getString("orderID");
            orderType = savedInstanceState.getString("orderType");
            trailUrl = savedInstanceState.getString("trailUrl");
            orderStatus = savedInstanceState.getString("orderStatus");
        }

        listview = (XListView) getView().findViewById(R.id.xListView);
        // Pull-to-refresh and load-more are both turned off, so the list reloads only through the
        // broadcasts.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        adapter = new FollowAdapter(mList, getActivity());
        listview.setAdapter(adapter);
        viewTop = getView().findViewById(R.id.view_top);
        viewBottom = getView().findViewById(R.id.view_bottom);

        registerRefreshBroadcastReceiver();

        //获取数据
        obtainTrackInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderID", orderID);
        outState.putString("orderType", orderType);
        outState.putString("trailUrl", trailUrl);
        outState.putString("orderStatus", orderStatus);
    }

    /**
     * 获取运单轨迹信息
     */
    private void obtainTrackInfo(){
        // The request is sent only when orderID and orderType are set, and orderType must parse as
        // an int. If either is missing, a toast reports bad parameters instead.
        showDialog();
        OrderOwnerOperateRequest request = new OrderOwnerOperateRequest();
        request.OPERATION_CODE = trailUrl;
        request.setOrderId(orderID);
        if(orderID != null && orderType != null){
            request.setOrderType(Integer.parseInt(orderType));
            BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
                @Override
                public void onSuccess(PLTPResponse response) {
                    // The reply can arrive after the fragment has left its activity; getActivity()
                    // is then null, and the callback returns before touching any views or toasts.
                    if(getActivity() == null){
                        return;
                    }
                    // Code "0" means returnData holds a JSON array of history entries; any other
                    // code shows a failure toast.
                    if(StringUtil.isEqual(response.code, "0")){
                        String data = response.returnData;
                        List<OrderOwnerTrailResponse> list = JSON.parseArray(data, OrderOwnerTrailResponse.class);
                        processQueryResult(list);
                    }else{
                        Toast.makeText(getActivity(), "很遗憾，获取轨迹跟踪数据失败！", Toast.LENGTH_SHORT).show();
                    }
                    viewTop.setVisibility(View.VISIBLE);
                    viewBottom.setVisibility(View.VISIBLE);
                    dismissDialog();
                }
                @Override
                public void onError(String response) {
                    if(getActivity() == null){
                        return;
                    }
                    dismissDialog();
                    if(!StringUtil.isEmpty(response))
                        Toast.makeText(getActivity(), response, Toast.LENGTH_SHORT).show();
                }
            }, PLTPResponse.class);
        }else{
            Toast.makeText(getActivity(), "请求的运单参数不合法！", Toast.LENGTH_SHORT).show();
        }
    }

    private void processQueryResult(List<OrderOwnerTrailResponse> list){
        // Each entry becomes one DealTrack holding its description and formatted operateDate. None
        // is marked complete, and setStep gets the entry count. Example: three entries give three
        // rows and setStep(3).
        mList.clear();
        for (int i=0;i<list.size();i++){
            OrderOwnerTrailResponse orderOwnerTrailResponse = list.get(i);
            DealTrack bean = new DealTrack();
            bean.setShowMessage(orderOwnerTrailResponse.getOperateDesc());
            bean.setComplete(false);
            bean.setTime(StringUtil.convertDataTimeStr(orderOwnerTrailResponse.getOperateDate()));
            mList.add(bean);
        }
        adapter.setStep(list.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hiddenNetStateAlert();

        // Must stay paired with the registration in onActivityCreated.
        this.getActivity().unregisterReceiver(receiver);
    }

    class RefreshBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("OrderFragment", "接收到的广播为 -- " + action);

            // Reruns the request with the stored id, type and trailUrl.
            obtainTrackInfo();
        }
    }
}
