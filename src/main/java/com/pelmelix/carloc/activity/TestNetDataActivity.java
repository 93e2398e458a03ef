/*
 * Manual harness for the car-location network calls: a list of entries where tapping a row fires
 * one fixed request through CarlocNetDataHelp. onCreate inflates the layout, grabs the ListView
 * and then wires the adapter and click handler. The clicked position alone picks which request
 * bean is built and which helper method sends it. Each request carries hard-coded sample values,
 * and each response is only written to the log through toString or its status.
 */
package com.pelmelix.carloc.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.carloc.R;
import com.pelmelix.carloc.adapter.TestNetDateAdapter;
import com.pelmelix.carloc.bean.CarLocAlarmDetailsReq;
import com.pelmelix.carloc.bean.CarLocAlarmDetailsRsp;
import com.pelmelix.carloc.bean.CarLocAlarmInfosReq;
import com.pelmelix.carloc.bean.CarLocAlarmInfosRsp;
import com.pelmelix.carloc.bean.CarLocCarInfosReq;
import com.pelmelix.carloc.bean.CarLocCarInfosRsp;
import com.pelmelix.carloc.bean.CarLocInfowindowReq;
import com.pelmelix.carloc.bean.CarLocInfowindowRsp;
import com.pelmelix.carloc.bean.CarLocLoginReq;
import com.pelmelix.carloc.bean.CarLocLoginRsp;
import com.pelmelix.carloc.bean.CarLocRouteAnalysisReq;
import com.pelmelix.carloc.bean.CarLocRouteAnalysisRsp;
import com.pelmelix.carloc.net.CarlocNetDataHelp;
import com.pelmelix.carloc.net.OnCarlocResponseListener;
import com.pelmelix.core.BaseFragmentActivity;

/**
 * Screen with no state beyond its views and adapter; every request is started from the item-click
 * handler.
 */
public class TestNetDataActivity extends BaseFragmentActivity {
	
	/**
	 * Holds the activity itself so the anonymous click and response listeners can pass a Context,
	 * since `this` inside them is the listener.
	 */
	Context context;
	
	TextView carloc_right_text; 
	
	 ListView testList;
	
	TestNetDateAdapter adapter;
	
	private static final String url = "http://carloc.example:8180/yyapp/api/zjyypt/carEnginefix";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carloc_testnetdata);
		
		context = this;
		
		// findView must run first: initDate dereferences testList, which is null until
		// findViewById has filled it.
		findView();
		
		initDate();
	}
	

	private void findView(){
		
		testList = (ListView)findViewById(R.id.testList);
		
	}
	
	private void initDate(){
	
		adapter = new TestNetDateAdapter(context);
		testList.setAdapter(adapter);
		// Positions 0 to 5 each map to one request; any other position matches no case and does
		// nothing.
		testList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch(position){
				
				case 0: 
					// Login by owner phone number; only the returned status is logged.
					CarLocLoginReq carLocLoginReq_0=new CarLocLoginReq();
					carLocLoginReq_0.setVehicleOwnerPhone("13000000000");
					CarlocNetDataHelp.reqLoginCarLoc(context, carLocLoginReq_0, new OnCarlocResponseListener<CarLocLoginRsp>(){

						@Override
						public void onResponse(CarLocLoginRsp data) {
							Log.i("","" + data.getStatus());
							
						}

						@Override
						public void onError(String error) {
							
						}
					});
				
				break;
				
				case 1:
					//查询车列表
					CarLocCarInfosReq carLocCarInfosReq = new CarLocCarInfosReq();
					carLocCarInfosReq.setVehicleOwnerPhone("13000000000");
					// Start and end indexes are passed as strings and ask for a window of rows 0
					// to 10 of the owner's cars.
					carLocCarInfosReq.setStartIndex("0");
					carLocCarInfosReq.setEndIndex("10");
					CarlocNetDataHelp.reqCarinfos(context, carLocCarInfosReq, new OnCarlocResponseListener<CarLocCarInfosRsp>(){

						@Override
						public void onResponse(CarLocCarInfosRsp data) {
							Log.i("","" + data.toString());
						}

						@Override
						public void onError(String error) {
							
						}
					});
				break;
				
				case 2:
					//报警信息列表
					CarLocAlarmInfosReq carLocAlarmInfosReq = new CarLocAlarmInfosReq();
					String vehicleNo = "冀BJ8999";
					String tokenId = "23";
					// Start time is one week before now in epoch milliseconds: 7*24*60*60*1000 =
					// 604,800,000, which still fits in an int before it is subtracted from the
					// long clock value. Both bounds are sent as decimal strings.
					String startTime = "" +(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000);
					String endTime = "" +System.currentTimeMillis();
					carLocAlarmInfosReq.setVehicleNo(vehicleNo);
					carLocAlarmInfosReq.setTokenId(tokenId);
					carLocAlarmInfosReq.setStartIndex("0");
					carLocAlarmInfosReq.setEndIndex("10");
					carLocAlarmInfosReq.setStartTime(startTime);
					carLocAlarmInfosReq.setEndTime(endTime);
					// Plate color and alarm code go out as empty strings rather than being left
					// unset.
					carLocAlarmInfosReq.setVehiclePlateColor("");
					carLocAlarmInfosReq.setAlarmCode("");
					CarlocNetDataHelp.reqAlarmInfos(context, carLocAlarmInfosReq, new OnCarlocResponseListener<CarLocAlarmInfosRsp>() {
						
						@Override
						public void onResponse(CarLocAlarmInfosRsp data) {
							Log.i("","" + data.toString());
						}
						
						@Override
						public void onError(String error) {
							
						}
					});
				break;
				
				case 3:
					//报警信息详情
					CarLocAlarmDetailsReq carLocAlarmDetailsReq = new CarLocAlarmDetailsReq();
					// The alarm id is a fixed sample value sent as is.
					String alarmId = "2656901809070033265_1424925939000_1_1";
					carLocAlarmDetailsReq.setAlarmId(alarmId);
					CarlocNetDataHelp.reqestAlarmDetail(context, carLocAlarmDetailsReq,new OnCarlocResponseListener<CarLocAlarmDetailsRsp>() {
						
						@Override
						public void onResponse(CarLocAlarmDetailsRsp data) {
							Log.i("","" + data.toString());
						}
						
						@Override
						public void onError(String error) {
							
						}
					});
					
				break;
				
				case 4:
					//车辆详情
				
					CarLocInfowindowReq carLocInfowindowReq = new CarLocInfowindowReq();
					String time = "1425537540000";
					carLocInfowindowReq.setVehicleNo("冀BJ8999");
					// A single fixed epoch-millisecond time is sent as a string with the plate
					// number.
					carLocInfowindowReq.setTime(time);
					carLocInfowindowReq.setVehiclePlateColor("");
					CarlocNetDataHelp.requestDrivingInfo(context, carLocInfowindowReq, new OnCarlocResponseListener<CarLocInfowindowRsp>(){
					

						@Override
						public void onResponse(CarLocInfowindowRsp data) {
							Log.i("","" + data.toString());
							
						}

						@Override
						public void onError(String error) {
							
						}
					});
				break;
				
				case 5:
					//车辆轨迹分析
					CarLocRouteAnalysisReq carLocRouteAnalysisReq = new CarLocRouteAnalysisReq();
					carLocRouteAnalysisReq.setVehicleNo("冀BJ8999");
					// Start and end are fixed epoch-millisecond strings that bound the route being
					// analysed.
					carLocRouteAnalysisReq.setStartTime("1425484800000");
					carLocRouteAnalysisReq.setEndTime("1425537540000");
					carLocRouteAnalysisReq.setVehiclePlateColor("");
					
					CarlocNetDataHelp.reqRouteAnalysis(context, carLocRouteAnalysisReq, new OnCarlocResponseListener<CarLocRouteAnalysisRsp>(){

						@Override
						public void onResponse(CarLocRouteAnalysisRsp data) {
							Log.i("","" + data.toString());
							
						}

						@Override
						public void onError(String error) {
							
						}
						
					});
					
				break;
				}
			}
			
		});
	}
	

	
}
