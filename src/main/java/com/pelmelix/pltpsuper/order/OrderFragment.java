/*
 * Shows one tab of a paged order list and opens a detail screen for the tapped row. The tab index
 * in position picks the order status sent to the server and the detail activity to open, and
 * requestUrl is sent as the operation code. A load builds a page request and posts it through
 * BuildRequestFactory. On success the JSON rows are parsed and flattened into maps in mData, and
 * the SimpleAdapterExt binder draws each row from its map. The fields currentCount, totalCount and
 * loadRunning carry the paging state. Refresh, the tips view and a local broadcast reset that
 * state and restart from page 1.
 */
package com.pelmelix.pltpsuper.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.adapter.SimpleAdapterExt;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.FindVehiclesActivity;
import com.pelmelix.pltpsuper.order.netbean.req.OrderOwnerPageRequest;
import com.pelmelix.pltpsuper.order.netbean.rsp.OrderOwnerPageResponse;
import com.pelmelix.pltpsuper.order.underway.UnderwayOrderDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for the tips and button clicks, for row taps, and for XListView
 * pull-to-refresh and load-more callbacks.
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener, XListView.IXListViewListener{

	/**
	 * Captured in onCreateView so that the error callback can check isFinishing before it shows a
	 * toast.
	 */
	private Activity instance;

	private LinearLayout llNoNetworkTips;
	private LinearLayout llNoDataTips;
	private XListView mListView;
	private SimpleAdapterExt mAdapter = null;
	/**
	 * Backing list of the adapter, built over this same object, so changes show after
	 * notifyDataSetChanged. The first page of a load clears it and later pages append to it.
	 */
	private ArrayList<Map<String, Object>> mData=new ArrayList<Map<String,Object>>();

	/**
	 * Tab index. 0 requests status 4 and opens the suspended-order detail, 1 requests 5 and opens
	 * the underway detail, and any other value requests 6 and opens the history detail.
	 */
	private int position = 0;

	/**
	 * Optional filters, added to the request only when non-empty. Unlike position and requestUrl,
	 * they are not written to the saved state.
	 */
	private String vehicleNo, vehicleId;
	
	private String requestUrl ="";
	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}

	public String getVehicleNo() {
		return vehicleNo;
	}
	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}
	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		instance = getActivity();
		View view = inflater.inflate(R.layout.fragment_order, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Saved values replace whatever the setters put in, so a recreated fragment keeps its tab
		// and operation code.
		if(savedInstanceState != null){
			position = savedInstanceState.getInt("position");
			requestUrl = savedInstanceState.getString("requestUrl");
		}
		// init calls getView, so it can only run after onCreateView has returned the inflated
		// layout. No page is fetched here; loading starts from onOpen, a refresh, refreshEmpty,
		// the broadcast or a pull.
		init();
		registerRefreshBroadcastReceiver();
	}
	
	/**
	 * Any intent with this action sent to the host activity resets paging through onRefresh. The
	 * receiver is registered on the activity and removed in onDestroy.
	 */
	private void registerRefreshBroadcastReceiver(){
		receiver = new RefreshBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_order_refresh_action");
		getActivity().registerReceiver(receiver, intentFilter);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("position", position);
		outState.putString("requestUrl", requestUrl);
	}

	private void init() {
		llNoNetworkTips = (LinearLayout) getView().findViewById(R.id.no_network_tips);
		llNoDataTips = (LinearLayout) getView().findViewById(R.id.no_data_tips);
		mListView = (XListView) getView().findViewById(com.pelmelix.oil.R.id.listview_id);
		llNoNetworkTips.setOnClickListener(this);
		getView().findViewById(R.id.tv_find_goods).setOnClickListener(this);
		initAdapter();

	}

	private void initAdapter(){
		// Keys and ids pair by index, and both arrays hold 12 entries. The empty last key pairs
		// with ll_current_position, so the binder is still asked about that layout and sets its
		// visibility from the row map. driverMobile pairs with the dial icon, whose listener the
		// binder installs.
		mAdapter = new SimpleAdapterExt(getActivity(), mData, R.layout.item_order,
				new String[] { "goodName", "goodWeight", "orderStatus", "sendAddr", "receiveAddr",
				"createTime", "vehicleNo", "isFamiliarCar", "IsCheckedCar", "proxyRoad", "driverMobile" ,""},
				new int[] { R.id.tv_good_name, R.id.tv_good_weight, R.id.tv_order_status, R.id.tv_send_addr, R.id.tv_receive_addr,
				R.id.tv_create_time, com.pelmelix.oil.R.id.tv_vehicle_no, R.id.tv_is_familiar_car, R.id.iv_is_checked_car, R.id.tv_proxy_road ,R.id.iv_dial,R.id.ll_current_position});
		
		mListView.setAdapter(mAdapter);
		// Enabled here and by each refresh. onLoadMore turns it off once every row has arrived.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
		
	
		
		// The binder gets the whole row map, so one view can depend on several fields. Most cases
		// return true after setting the view themselves.
		mAdapter.setViewBinder(new SimpleAdapterExt.ViewBinderEx() {
			
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation,
					final Map dataMap) {
				switch(view.getId()){
					// Weight wins over volume. For example, goodWeight "" with goodVolumn "30"
					// shows the volume with its suffix, and both missing shows the dash
					// placeholder.
					case R.id.tv_good_weight: {
						TextView tv=(TextView) view;
						Object goodWeight=dataMap.get(ResponseConstants.constant_goodWeight);
						Object goodVolumn=dataMap.get(ResponseConstants.constant_goodVolumn);
						if(goodWeight != null && !StringUtil.isEmpty(goodWeight.toString())){
							tv.setText(goodWeight + "吨");
						}else if(goodVolumn != null && !StringUtil.isEmpty(goodVolumn.toString())){
							tv.setText(goodVolumn + "方");
						}else {
							tv.setText("--");
						}
						return true;
					}
					// orderStatus and isDriverConfirm are read with toString, so the row map must
					// hold them. isDriverConfirm is stored as a concatenated string and is never
					// null. orderType goes through String.valueOf, so a missing value becomes the
					// text "null". That text is not empty and not "0", so a status-5 row of that
					// kind gets the gray dealt label.
					case R.id.tv_order_status:
						String status=dataMap.get(ResponseConstants.constant_orderStatus).toString();
						String orderType2 = String.valueOf(dataMap.get(ResponseConstants.constant_orderType));
						String contant_isDriverConfirm = dataMap.get(ResponseConstants.contant_isDriverConfirm).toString();
						TextView tvStatusTextView=(TextView) view;
						if(StringUtil.isEqual(status, "4")){
							tvStatusTextView.setText("等待司机确认");
						}else if(StringUtil.isEqual(status, "5")){
							if (!TextUtils.isEmpty(orderType2)) {
								if (orderType2.equals("0")) {
									if ("1".equals(contant_isDriverConfirm)) {
										tvStatusTextView.setText("司机已确认送达");
										tvStatusTextView.setTextColor(getActivity().getResources().getColor(com.pelmelix.carloc.R.color.color_ff0000));
									} else {
										tvStatusTextView.setText("司机已确认承运");
										tvStatusTextView.setTextColor(getActivity().getResources().getColor(com.pelmelix.carloc.R.color.color_ff0000));
									}
								} else {
									tvStatusTextView.setText("已成交");
									tvStatusTextView.setTextColor(getActivity().getResources().getColor(com.pelmelix.oil.R.color.gray_disabled));
								}
							}
						}else if(StringUtil.isEqual(status, "6")){
							tvStatusTextView.setText("已完成");
							tvStatusTextView.setTextColor(getActivity().getResources().getColor(com.pelmelix.oil.R.color.color_a1da48));
						}else{
							tvStatusTextView.setText("已取消");
							tvStatusTextView.setTextColor(getActivity().getResources().getColor(com.pelmelix.oil.R.color.gray_disabled));
						}
						return true;
					case R.id.tv_create_time:
						if(dataMap.get(ResponseConstants.constant_createTime)!=null){
							TextView tView = (TextView) view;
							String createTime = dataMap.get(ResponseConstants.constant_createTime).toString();
							tView.setText(StringUtil.convertDataTimeStr(createTime));
						}
						return true;
					// The value must be integer text, because Integer.parseInt throws on anything
					// else. Only 1 shows the icon.
					case R.id.iv_is_checked_car:
						if(dataMap.get(ResponseConstants.constant_IsCheckedCar) == null){
							view.setVisibility(View.GONE);
						}else{
							int type = Integer.parseInt(dataMap.get(ResponseConstants.constant_IsCheckedCar).toString());
							if(1 == type){
								view.setVisibility(View.VISIBLE);
							}else{
								view.setVisibility(View.GONE);
							}
						}
						return true;
					case R.id.tv_is_checked_car:
						if(dataMap.get(ResponseConstants.constant_IsCheckedCar) == null){
							view.setVisibility(View.GONE);
						}else{
							int type = Integer.parseInt(dataMap.get(ResponseConstants.constant_IsCheckedCar).toString());
							if(1 == type){
								view.setVisibility(View.GONE);
							}else{
								view.setVisibility(View.GONE);
							}
						}
						return true;
					// The tag is hidden when the field is missing or "0" and shown otherwise. Then
					// an orderType of "1" forces it visible, so isFamiliarCar "0" with orderType
					// "1" still shows it.
					case R.id.tv_is_familiar_car:
						if(dataMap.get(ResponseConstants.constant_isFamiliarCar) == null){
							view.setVisibility(View.GONE);
						}else{
							String type = dataMap.get(ResponseConstants.constant_isFamiliarCar).toString();
							if(StringUtil.isEqual("0", type)){
								view.setVisibility(View.GONE);
							}else{
								view.setVisibility(View.VISIBLE);
							}
						}
						
						if(dataMap.get(ResponseConstants.constant_orderType)!=null){
							String orderType=dataMap.get(ResponseConstants.constant_orderType).toString();
							if(StringUtil.isEqual("1", orderType)){
								view.setVisibility(View.VISIBLE);
							}
						}
						
						return true;
					// A new listener is installed on every bind. It holds this row's map, so a
					// recycled icon dials the number of the row it now shows.
					case R.id.iv_dial:
						view.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Calling needs a number that passes StringUtil.isMobile.
								if(dataMap.get(ResponseConstants.constant_driverMobile)==null){
									Toast.makeText(getActivity(), "获取电话号码失败！", Toast.LENGTH_SHORT).show();
								}else{
									String phoneNo =  dataMap.get(ResponseConstants.constant_driverMobile).toString();
									if(StringUtil.isMobile(phoneNo)){
										callPhone(getActivity(), phoneNo);
									}else{
										Toast.makeText(getActivity(), "获取电话号码失败！", Toast.LENGTH_SHORT).show();
									}
								}
							}
						});
						return true;
					case R.id.ll_current_position:
						Object porxyRoad=dataMap.get(ResponseConstants.constant_proxyRoad);
						// Despite its name, this variable holds the vehicle number. The block is
						// hidden only when both location and vehicle number are empty. Otherwise it
						// is set back to VISIBLE, so a recycled row shows it again.
						Object vehicleId = dataMap.get(ResponseConstants.constant_vehicleNo);
						if((porxyRoad == null || StringUtil.isEmpty(porxyRoad.toString()))&&
								(vehicleId==null || StringUtil.isEmpty(vehicleId.toString()))){
							view.setVisibility(View.GONE);
						}else{
							view.setVisibility(View.VISIBLE);
						}
						return true;
					// An empty location gets the placeholder text and true. A present value
					// returns false, which leaves this view to the adapter's own binding.
					case R.id.tv_proxy_road:
						porxyRoad=dataMap.get(ResponseConstants.constant_proxyRoad);
						if(porxyRoad == null || StringUtil.isEmpty(porxyRoad.toString())){
							TextView tv=(TextView) view;
							tv.setText("暂无位置");
							return true;
						}
						return false;
					// The vehicle number is shown when present. When it is missing, the text
					// depends on the location: no location gives the no-vehicle label, and a
					// location gives the awaiting-driver label.
					case com.pelmelix.oil.R.id.tv_vehicle_no:
						TextView tView = (TextView) view;
						if(dataMap.get(ResponseConstants.constant_vehicleNo)!=null){
							String vehicleNo = dataMap.get(ResponseConstants.constant_vehicleNo).toString();
							tView.setText(vehicleNo);
						}else{
							Object porxyRoad2=dataMap.get(ResponseConstants.constant_proxyRoad);
							if((porxyRoad2 == null || StringUtil.isEmpty(porxyRoad2.toString()))){
								tView.setText("无车辆信息");
							}else{
								tView.setText("待司机确认");
							}
						}
						return true;
				}
				return false;
			}
		});		
	}

	/**
	 * The intent action comes from PltpUtil.callAction, and the number is put into a tel: URI. The
	 * context must be able to start an activity.
	 */
	public static void callPhone(Context mContext, String phoneNum) {
		Uri uri = Uri.parse("tel:" + phoneNum);
		Intent intent = new Intent(PltpUtil.callAction(mContext), uri);
		mContext.startActivity(intent);
	}
	
	/**
	 * The address is split by the given regex. When exactly two parts result and the second
	 * contains the first, only the second is kept: "A AB" becomes "AB", while "A B C" and "A B"
	 * stay as they are. With "\\s", two spaces in a row make an empty middle part, so the length
	 * is 3 and nothing changes.
	 */
	private String getAddr(String addr,String split){
		String SendAddr = StringUtil.isEmptyByStr(addr,"--");
		String[] strs =  SendAddr.split(split);
		if(strs!=null && strs.length==2){
			if(strs[1].contains(strs[0])){
				SendAddr = strs[1];
			}
		}
		return SendAddr;
	}

	
	
	/**
	 * Appends one map per element of list, which must be non-null because its size is read. Both
	 * addresses go through getAddr before they are stored. The keys come from ResponseConstants,
	 * which the binder and onItemClick read back.
	 */
	private synchronized void processQueryResult(List<OrderOwnerPageResponse> list){
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> datamap = new HashMap<String, Object>();
			datamap.put(ResponseConstants.constant_goodType, list.get(i).getGoodType());
			datamap.put(ResponseConstants.constant_goodName, list.get(i).getGoodName());
			datamap.put(ResponseConstants.constant_goodWeight, list.get(i).getGoodWeight());
			datamap.put(ResponseConstants.constant_goodVolumn, list.get(i).getGoodVolumn());
			datamap.put(ResponseConstants.constant_orderStatus, list.get(i).getOrderStatus());
			datamap.put(ResponseConstants.constant_sendAddr, getAddr(list.get(i).getSendAddr(),"\\s"));
			datamap.put(ResponseConstants.constant_receiveAddr, getAddr(list.get(i).getReceiveAddr(),"\\s"));
			datamap.put(ResponseConstants.constant_createTime, list.get(i).getCreateTime());
			datamap.put(ResponseConstants.constant_vehicleNo, list.get(i).getVehicleNo());
			datamap.put(ResponseConstants.constant_isFamiliarCar, list.get(i).getIsFamiliarCar());
			datamap.put(ResponseConstants.constant_IsCheckedCar, list.get(i).getIsCheckedCar());
			datamap.put(ResponseConstants.constant_proxyRoad, list.get(i).getProxyRoad());
			datamap.put(ResponseConstants.constant_driverMobile, list.get(i).getDriverMobile());
			datamap.put(ResponseConstants.constant_isExistCar, list.get(i).getIsExistCar());
			datamap.put(ResponseConstants.constant_orderType, list.get(i).getOrderType());
			datamap.put(ResponseConstants.constant_orderId, list.get(i).getOrderId());
			datamap.put(ResponseConstants.contant_isDriverConfirm,""+list.get(i).getIsDriverConfrim());
			mData.add(datamap);
		}
	}

	/**
	 * The position parameter shadows the tab field, so the tab is read as this.position. Extras
	 * are added only for values present in the row, and only the underway detail also receives
	 * orderStatus.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map dataMap=(Map) parent.getAdapter().getItem(position);
		if(dataMap!=null && dataMap.size()!=0){
			Object orderID=dataMap.get(ResponseConstants.constant_orderId);
			Object orderType=dataMap.get(ResponseConstants.constant_orderType);
			Object orderStatus=dataMap.get(ResponseConstants.constant_orderStatus);
			if(this.position==0){//未成交
				Intent intent = new Intent(getActivity(), SuspendOrderDetailActivity.class);
				if(orderID != null)
					intent.putExtra("orderID",orderID.toString());
				if (orderType != null) {
					intent.putExtra("orderType",orderType.toString());
				}
				startActivity(intent);
			}else if(this.position==1){ //进行中
				Intent intent = new Intent(getActivity(), UnderwayOrderDetailActivity.class);
				if(orderID != null)
					intent.putExtra("orderID",orderID.toString());
				if (orderType != null) {
					intent.putExtra("orderType",orderType.toString());
				}
				if (orderStatus != null) {
					intent.putExtra("orderStatus",orderStatus.toString());
				}
				startActivity(intent);
			}else{ //已结束
				Intent intent = new Intent(getActivity(), HistoryOrderDetailActivity.class);
				if (orderID != null)
					intent.putExtra("orderID", orderID.toString());
				if (orderType != null) {
					intent.putExtra("orderType", orderType.toString());
				}
				startActivity(intent);
			}
		}
	}
	

	private RefreshBroadCastReceiver receiver = null;
	class RefreshBroadCastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.e("OrderFragment", "接收到的广播为 -- " + action);
			onRefresh();
		}
	}
	
	
	/**
	 * Acts only when no rows are held. It then restarts from page 1, and a fragment that already
	 * shows rows is left alone.
	 */
	public void refreshEmpty() {
		if(mData.size()==0){
			mData.clear();
			mListView.setPullLoadEnable(true);
			currentCount=-1;
			totalCount=-1;
			onLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		mListView.setPullLoadEnable(true);
		currentCount=-1;
		totalCount=-1;
		onLoadMore();
	}

	@Override
	public void onOpen(int pageid) {
		mListView.refreshAnimation();
		onLoadMore();
	}

	/**
	 * -1 means nothing is loaded yet. Otherwise currentCount is the number of rows received and
	 * totalCount is the server's last reported total.
	 */
	int currentCount = -1;
	int totalCount = -1;
	@Override
	public void onLoadMore() {
		showListView();
		// Example with a total of 23: the pages bring 10, 10 and 3 rows, so currentCount reaches
		// 23. The next pull hits the end branch, shows the toast and disables pull-load.
		if (currentCount == -1)
			loadMoreData();
		/****
		 * 全部加载完成，currentCount为totalCount
		 */
		else if (currentCount >= totalCount) {
			Toast.makeText(getActivity(), "亲,已经没有更多了", Toast.LENGTH_SHORT).show();
			setXListViewStatusToNormal();
			mListView.setPullLoadEnable(false);
		}else loadMoreData();


	}

	/**
	 * Allows one request at a time. It is set before posting and cleared only in
	 * setXListViewStatusToNormal, which both callbacks reach.
	 */
	boolean loadRunning=false;
	private void loadMoreData(){

		if(!loadRunning){
			loadRunning = true;
			OrderOwnerPageRequest request = new OrderOwnerPageRequest();
			request.OPERATION_CODE = requestUrl;
			// Page number comes from the running row count: currentCount -1 gives -1/10+1 = 1,
			// since Java's division truncates toward zero; currentCount 10 gives 2;
			// currentCount 25 gives 3. The page size of 10 on the next line is the divisor this
			// relies on.
			request.setPageNo(currentCount/10+1);
			request.setPageSize(10);//设置每页大小
			if(this.position==0)
				request.setOrderStatus(4);
			else if(this.position==1){
				request.setOrderStatus(5);
			}else{
				request.setOrderStatus(6);
			}
			if(!StringUtil.isEmpty(vehicleNo))
				request.setVehicleNo(vehicleNo);
			if(!StringUtil.isEmpty(vehicleId))
				request.setVehicleId(vehicleId);
			BuildRequestFactory.getInstance().createRequestSessionPOST(request, new BuildRequestFactory.IPLTPResponse() {
				@Override
				public void onSuccess(PLTPResponse response) {
					// Code "0" means success. A total of 0 with no rows held shows the empty view
					// and leaves the counters alone.
					if(StringUtil.isEqual(response.code, "0")){
						String data = response.returnData;
						if(response.total==0&&mData.size()==0){
							showNoDataView();
						}else{
							// Overwritten on every page, so the end check uses the latest total.
							totalCount = response.total;
							List<OrderOwnerPageResponse> list =JSON.parseArray(data ,OrderOwnerPageResponse.class);
							// The shown rows are cleared only before the first page is added, so
							// later pages are appended. currentCount grows by each page's size.
							if (currentCount == -1)
								mData.clear();//清理显示的数据
							processQueryResult(list);
							if (currentCount == -1) {
								currentCount=0+list.size();
							}else{
								currentCount += list.size();
							}
							mAdapter.notifyDataSetChanged();
						}
					}else{
						// On failure the counters are unchanged, so the next pull asks for the
						// same page again.
						Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
					}
					setXListViewStatusToNormal();
				}
				@Override
				public void onError(String response) {
					// List state and the guard are reset first. A toast follows only for a
					// non-empty message while the activity is still alive.
					setXListViewStatusToNormal();
					if(!StringUtil.isEmpty(response)&&!instance.isFinishing()){
						Toast.makeText(instance, response, Toast.LENGTH_SHORT).show();
					}
				}
			}, PLTPResponse.class);
		}
	}

	/**
	 * Must run after every finished request. Without it loadRunning stays true and every later
	 * load is skipped.
	 */
	private void setXListViewStatusToNormal(){
		mListView.stopRefresh();
		mListView.stopLoadMore();
		loadRunning=false;
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.no_network_tips: // 网络问题
			mListView.refreshAnimation();			
			onRefresh();
			break;
		case R.id.tv_find_goods:
			Intent intent = new Intent();
			intent.setClass(getActivity(), FindVehiclesActivity.class);
			startActivity(intent);
			break;
		}
	}

	//=======================================================
	/*
	 *
	 * 加载之后显示，加载过程中及状态
	 *
	 */
	//=======================================================

	private void showListView() {
		// Called at the start of each onLoadMore, so an empty-data view shown earlier is replaced
		// on the next attempt.
		mListView.setVisibility(View.VISIBLE);
		llNoNetworkTips.setVisibility(View.GONE);
		llNoDataTips.setVisibility(View.GONE);
	}

	private void showNoDataView() {
		mListView.setVisibility(View.GONE);
		llNoNetworkTips.setVisibility(View.GONE);
		llNoDataTips.setVisibility(View.VISIBLE);
	}

	private void showNetworkErrorView() {
		mListView.setVisibility(View.GONE);
		llNoNetworkTips.setVisibility(View.VISIBLE);
		llNoDataTips.setVisibility(View.GONE);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// This undoes the registration made in onActivityCreated on the same host activity.
		if(receiver!=null)
			getActivity().unregisterReceiver(receiver);
	}
	
	/**
	 * Keys of the row maps shared by processQueryResult, the binder and onItemClick. The literal
	 * keys in initAdapter's from-array must match these values to bind.
	 */
	private interface ResponseConstants{
		public String constant_goodType="goodType";
		public String constant_goodName="goodName";
		public String constant_goodWeight="goodWeight";
		public String constant_goodVolumn="goodVolumn";
		public String constant_orderStatus="orderStatus";
		public String constant_sendAddr="sendAddr";
		public String constant_receiveAddr="receiveAddr";
		public String constant_createTime="createTime";
		public String constant_vehicleNo="vehicleNo";
		public String constant_isFamiliarCar="isFamiliarCar";
		public String constant_IsCheckedCar="IsCheckedCar";
		public String constant_proxyRoad="proxyRoad";
		public String constant_driverMobile="driverMobile";
		public String constant_isExistCar="isExistCar";
		public String constant_orderType="orderType";
		public String constant_orderId="orderId";
		public String contant_isDriverConfirm = "isDriverConfirm";
	}

}
