/*
 * Shows the detail screen for one fleet vehicle: it reads a vehicle id from the launching intent,
 * requests that vehicle's details each time the screen resumes, and fills the views once the
 * answer arrives. The network callback parses the returned JSON array, keeps the first element in
 * the shared `vehicle` field and posts a message to the handler, which runs initData and then
 * textWidth. From the filled screen the user can edit the vehicle, call the driver, open its
 * location on a map, check the approval badges or start an order. The order path first routes
 * through a prompt when the vehicle already has pending or in-transit orders. Every click path in
 * onClick reads `vehicle`, so it depends on a detail load having succeeded.
 */
package com.pelmelix.pltpsuper.integration.fleet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.utils.FindVehicleUtils;
import com.pelmelix.pltpsuper.integration.fleet.base.SubPageBaseActivity;
import com.pelmelix.pltpsuper.integration.fleet.net.RequestTools;
import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleResponse;
import com.pelmelix.pltpsuper.integration.fleet.tools.Configs;
import com.pelmelix.pltpsuper.integration.fleet.tools.FleetUtils;
import com.pelmelix.pltpsuper.map_highway.traffic.AMapActivity;
import com.pelmelix.pltpsuper.map_highway.traffic.VehicleMarker;
import com.pelmelix.pltpsuper.order.CreateOrderActivity;
import com.pelmelix.pltpsuper.order.OrderActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class FleetCarDetailActivity extends SubPageBaseActivity implements View.OnClickListener {
	
	// Intent extra keys written by gotoOrderList and gotoCreatOrder; the VEHICLE_ID value is the
	// same literal that onCreate reads from its own extras.
	public static String VEHICLE_ID = "vehicleId";
	public static String ORDER_SOURCE = "orderSource";
	public static String ORDER_DRIVER_NAME = "orderDriverName";
	public static String ORDER_DRIVER_PHONE = "orderDriverPhone";
	public static String ORDER_STATUS = "orderStatus";
	public static String VEHICLENO = "vehicleNo";
	
	private RelativeLayout rl_root;
	private RelativeLayout rl_bottom_button;
	private RelativeLayout rl_user;
	private ImageView iv_approve;
	private ImageView icon_name;
	private TextView tv_approve_status;
	private Button btn_call;
	private TextView tv_detail_phone;
	private FrameLayout fl_floating_layer;
	private TextView tv_car_num;
	private TextView tv_car_type;
	private TextView tv_car_length;
	private TextView tv_car_weight;
	private TextView tv_car_always;
	private TextView tv_detail_address;
	private TextView tv_detail_date;
	private TextView tv_detail_name;
	private TextView tv_color_gps_cheji;
	private TextView tv_color_gps_jizhan;
	private TextView tv_color_car_gps_app;
	private Button btn_gps;
	private RelativeLayout rl_pic;
	private View view_pic_split;
	private ImageView iv_vehicle_ahead;
	private ImageView iv_vehicle_side_one;
	private ImageView iv_vehicle_side_two;
	private ImageView iv_approve_vehicle;
	private TextView tv_vehicle_style_familiar;
	// Set only by the detail request callback, so it stays null until the first successful load;
	// the edit button checks for that null, while the onClick handlers do not.
	private VehicleResponse vehicle;
	// Filled by initData with the driver mobile or ""; it is then handed to the edit screens, the
	// dialer and order creation.
	private String mobile;
	private String vehicleId;
	// Filled by initData and passed to intoMap; it stays null when the vehicle has no location or
	// no upload time.
	private String time;
	private String location;
	// Driver name chosen by vehicle type in initData and passed to order creation.
	private String name;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// initData has to run before textWidth, because textWidth measures views whose text
			// and visibility initData has just set.
			case Configs.MSG_VEHICLE_VIWE_DETAIL_OK:
				initData();
				textWidth();
				break;
			case Configs.MSG_VEHICLE_VIEW_DETAIL_NO:
				showToast("获取详情失败");
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_fleet_detail, "车辆详情");
		
		initView();
		
		// rightContent is the title-bar action taken from the base activity; here it becomes the
		// edit action.
		rightContent.setVisibility(View.VISIBLE);
		rightContent.setText("修改");
		rightContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(vehicle != null){
					Bundle bundle = new Bundle();
					bundle.putSerializable("vehicle", vehicle);
					bundle.putString("mobile", mobile);
					// Type "2" opens the familiar-car editor with familiar_key 1; any other type
					// opens the own-vehicle editor. Both receive the vehicle and the mobile.
					if ("2".equals(vehicle.getType())) {//熟车
						bundle.putInt("familiar_key", 1);
						openActivity(FleetFamiliarCarActivity.class, bundle);
					}else{//自车
						openActivity(FleetMyselfCarAmendActivity.class, bundle);
					}
					
				}
			}
		});
		
		// The id is read once here; onResume uses it for every reload.
		if(getIntent().getExtras() != null) {
			vehicleId = getIntent().getExtras().getString("vehicleId");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The request runs on every resume, so returning from an edit screen refreshes the
		// details. The alert is hidden before it is shown to reset it. An empty id only shows a
		// toast, and the root view stays hidden.
		if (!StringUtil.isEmpty(vehicleId)) {
			hiddenNetStateAlert();
			showNetStateAlert();
			netVehicleDetial(vehicleId);
		}else{
			showToast("vehicleId为null");
		}
	}
	
	private void initView() {
		rl_root = (RelativeLayout) findViewById(R.id.rl_root);
		// Hidden until initData makes it visible, so an empty layout is not shown while the
		// request is in flight.
		rl_root.setVisibility(View.GONE);
		
		rl_bottom_button = (RelativeLayout) findViewById(R.id.rl_bottom_button);
		rl_bottom_button.setOnClickListener(this);
		btn_call = (Button) findViewById(R.id.btn_call);
		btn_call.setOnClickListener(this);
		rl_user = (RelativeLayout) findViewById(R.id.rl_user);
		icon_name = (ImageView) findViewById(R.id.icon_name);
		tv_detail_name = (TextView) findViewById(R.id.tv_detail_name);
		tv_approve_status = (TextView) findViewById(R.id.tv_approved_person);
		iv_approve = (ImageView) findViewById(R.id.iv_approve);
		tv_detail_phone = (TextView) findViewById(R.id.tv_detail_phone);
		tv_car_num = (TextView) findViewById(R.id.tv_car_num);
		tv_car_type = (TextView) findViewById(R.id.tv_car_type);
		tv_car_length = (TextView) findViewById(R.id.tv_car_length);
		tv_car_weight = (TextView) findViewById(R.id.tv_car_weight);
		tv_car_always = (TextView) findViewById(R.id.tv_car_always);
		tv_detail_address = (TextView) findViewById(R.id.tv_detail_address);
		tv_color_gps_cheji = (TextView) findViewById(R.id.tv_color_gps_cheji);
		tv_color_gps_jizhan = (TextView) findViewById(R.id.tv_color_gps_jizhan);
		tv_color_car_gps_app = (TextView) findViewById(R.id.tv_color_car_gps_app);
		tv_detail_date = (TextView) findViewById(R.id.tv_detail_date);
		fl_floating_layer = (FrameLayout) findViewById(R.id.fl_floating_layer);
		rl_pic = (RelativeLayout) findViewById(R.id.rl_pic);
		iv_vehicle_ahead = (ImageView) findViewById(R.id.iv_vehicle_ahead);
		iv_vehicle_side_one = (ImageView) findViewById(R.id.iv_vehicle_side_one);
		iv_vehicle_side_two = (ImageView) findViewById(R.id.iv_vehicle_side_two);
		view_pic_split = findViewById(R.id.view_pic_split);
		iv_approve_vehicle = (ImageView) findViewById(R.id.iv_approve_vehicle);
		tv_vehicle_style_familiar = (TextView) findViewById(R.id.tv_vehicle_style_familiar);
		// The vehicle badge stays hidden until initData finds checkStatus "1".
		iv_approve_vehicle.setVisibility(View.GONE);
		btn_gps = (Button) findViewById(R.id.btn_gps);
		btn_gps.setOnClickListener(this);
		iv_approve.setOnClickListener(this);
		iv_approve_vehicle.setOnClickListener(this);
	}
	
	// Requires `vehicle` to be non-null; the handler calls it only after the callback has stored a
	// vehicle.
	private void initData(){
		//司机手机号
		mobile = StringUtil.isEmptyByStr(vehicle.getDriverMobile(), "");
		// An empty mobile shows "--" and removes the call button. With a number, isCall "1"
		// switches the button to the called background.
		if("".equals(mobile)){
			tv_detail_phone.setText("--");
			btn_call.setVisibility(View.GONE);
		}else{
			tv_detail_phone.setText(mobile);
			btn_call.setVisibility(View.VISIBLE);
			if ("1".equals(vehicle.getIsCall())) {
				FleetUtils.setBackground(this, R.drawable.called_selector, btn_call);
			}
		}
		
		// An approved (checkStatus "1") own vehicle (type "1") loses the edit action; the floating
		// layer ends up hidden whichever branch runs.
		if("1".equals(vehicle.getCheckStatus())){//车辆行驶证通过审核
			fl_floating_layer.setVisibility(View.GONE);
			if ("1".equals(vehicle.getType())) {//自车
				rightContent.setVisibility(View.GONE);
			}
		}else{
			fl_floating_layer.setVisibility(View.GONE);
		}
		
		// Type "1" shows the driver's final name, the full plate and the vehicle's own type,
		// length, load and areas. Other types use the remark fields, and the plate is handled
		// together with the bind status. Length and load are passed "--" as the fallback and "米"
		// or "吨" as the unit.
		if ("1".equals(vehicle.getType())) {//自车
			name = StringUtil.isEmptyByStr(vehicle.getDriverFinalName(), "");
			FleetUtils.vehicleNoShowAllHandler(StringUtil.isEmptyByStr(vehicle.getVehicleNo(), ""), tv_car_num);
			tv_car_type.setText(StringUtil.isEmptyByStrS(FleetUtils.getCarName(vehicle.getVehicleType()), "--", ""));
			tv_car_length.setText(StringUtil.isEmptyByStrS(vehicle.getLength(), "--", "米"));
			tv_car_weight.setText(StringUtil.isEmptyByStrS(vehicle.getRatifyLoad(), "--", "吨"));
			FleetUtils.displayCommonUsedCitiesInfo(vehicle.getAreaList(), vehicle.getAreaListRemark(), tv_car_always);
		}else{//熟车
			name = StringUtil.isEmptyByStr(vehicle.getDriverRemarkName(), "");
			FleetUtils.vehicleNoHandler(StringUtil.isEmptyByStr(vehicle.getVehicleNo(), ""), tv_car_num, StringUtil.isEmptyByStr(vehicle.getBindDriverStatus(), ""));
			tv_car_type.setText(StringUtil.isEmptyByStrS(FleetUtils.getCarName(vehicle.getVehicleTypeRemark()), "--", ""));
			tv_car_length.setText(StringUtil.isEmptyByStrS(vehicle.getLengthRemark(), "--", "米"));
			tv_car_weight.setText(StringUtil.isEmptyByStrS(vehicle.getRatifyLoadRemark(), "--", "吨"));
			FleetUtils.displayCommonUsedCitiesInfo(vehicle.getAreaListRemark(), vehicle.getAreaListRemark(), tv_car_always);
		}
	    
	    String auth = StringUtil.isEmptyByStr(vehicle.getCheckStatus(),"");
	    if ("1".equals(auth)) {
	    	iv_approve_vehicle.setVisibility(View.VISIBLE);
		}
	    
	    // The familiar-style label appears only for vehicles that are not own vehicles and carry
	    // some bind status.
	    if ((!"1".equals(vehicle.getType()) && !TextUtils.isEmpty(vehicle.getBindDriverStatus()))) {
	    	tv_vehicle_style_familiar.setVisibility(View.VISIBLE);
		}
	    
	    if ("".equals(name)) {
			tv_detail_name.setText("--");
		}else{
			tv_detail_name.setText(name);
		}
	    // Called after the name is set; it always hides tv_approve_status, which textWidth relies
	    // on.
	    displayDriverApproveSatatus();
	    // With no location the GPS button is disabled and greyed and the date is hidden. The date
	    // is shown only when both the location and an upload time are present.
	    location = StringUtil.isEmptyByStr(vehicle.getRoadGps());
	    if(!"".equals(location)){
	    	tv_detail_address.setText(location);
	    	if(!StringUtil.isEmpty(vehicle.getLocationUploadTime())){
	    		tv_detail_date.setVisibility(View.VISIBLE);
	    		time = StringUtil.isEmptyByStr(vehicle.getLocationUploadTime());
				String timeStr = StringUtil.convertDataTimeStr(time);
				tv_detail_date.setText(timeStr);
	    	}
	    }else{///位置信息 为空  置灰
	    	tv_detail_address.setText("暂无位置信息");
	    	btn_gps.setEnabled(false);
	    	FleetUtils.setBackground(this, R.drawable.btn_gps_gray, btn_gps);
	    	tv_detail_date.setVisibility(View.GONE);
	    }
	    
	    // Each of the three location sources is styled separately, keyed "gps", "lbs" and "app".
	    FleetUtils.locationTypeHandler(this, vehicle, "gps", tv_color_gps_cheji);
	    FleetUtils.locationTypeHandler(this, vehicle, "lbs", tv_color_gps_jizhan);
	    FleetUtils.locationTypeHandler(this, vehicle, "app", tv_color_car_gps_app);
	    // The picture string is split by showPic across the three image views in the order front,
	    // side one, side two.
	    String picString = StringUtil.isEmptyByStr(vehicle.getVehicleImgList());
	    if(!"".equals(picString)){
	    	rl_pic.setVisibility(View.VISIBLE);
	    	view_pic_split.setVisibility(View.VISIBLE);
	    	
	    	List<android.widget.ImageView> viewList = new ArrayList<android.widget.ImageView>();
	    	viewList.add(iv_vehicle_ahead);
	    	viewList.add(iv_vehicle_side_one);
	    	viewList.add(iv_vehicle_side_two);
	    	FleetUtils.showPic(picString, viewList);
	    }
	    // Made visible last, after every field has been filled.
	    rl_root.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 展示司机认证状态
	 *
	 */
	private void displayDriverApproveSatatus() {
		// A company approval takes precedence over a personal one. All three branches hide the
		// text status and show the icon; only the drawable changes.
		String driverPerCheckStatus = vehicle.getDriverPerCheckStatus();
		String driverComCheckStatus = vehicle.getDriverComCheckStatus();
		if ("1".equals(driverComCheckStatus)) {
			tv_approve_status.setVisibility(View.GONE);
			iv_approve.setVisibility(View.VISIBLE);
			iv_approve.setImageDrawable(getResources().getDrawable(R.drawable.icon_approve_company));
		}else if ("1".equals(driverPerCheckStatus)) {
			tv_approve_status.setVisibility(View.GONE);
			iv_approve.setVisibility(View.VISIBLE);
			iv_approve.setImageDrawable(getResources().getDrawable(R.drawable.icon_approve_person));
		}else{
			tv_approve_status.setVisibility(View.GONE);
			iv_approve.setVisibility(View.VISIBLE);
			iv_approve.setImageDrawable(getResources().getDrawable(R.drawable.icon_unapprove_user));
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each case reads `vehicle` without a null check, so these views act only after a
		// successful load.
		int id = v.getId();
		switch(id) {
		case R.id.rl_bottom_button:
			// The checks run in order and the first match wins. An unbound familiar car ("2" with
			// bind status other than "1") and a self-driven car are refused with a toast.
			// Otherwise a pending count above zero shows prompt key 1, then an in-transit count
			// shows key 2, and only then is a new order created. Missing counts default to "0".
			// Example: waitDealCount "2" and transOrderCount "1" show key 1.
			if ("2".equals(vehicle.getType()) && !"1".equals(vehicle.getBindDriverStatus())) {//熟车
				showToast("司机还未同意加入您的车队，不能给他发货哦~");
			}else if ("1".equals(vehicle.getSelfDriver())) {
				showToast("我开的车，不能指派运单");
			}else if(Integer.parseInt(StringUtil.isEmptyByStr(vehicle.getWaitDealCount(), "0")) > 0) {
				showDialogAlert(this, "", "此车有您的运单待司机确认承运", 1);
			}else if(Integer.parseInt(StringUtil.isEmptyByStr(vehicle.getTransOrderCount(), "0")) > 0) {
				showDialogAlert(this, "", "此车有您的运单正在运输中", 2);
			}else if(Integer.parseInt(StringUtil.isEmptyByStr(vehicle.getWaitDealCount(), "0")) > 0 && Integer.parseInt(StringUtil.isEmptyByStr(vehicle.getTransOrderCount(), "0")) > 0) {
				showDialogAlert(this, "", "此车有您的运单正在运输中", 2);
			}else {
				gotoCreatOrder();
			}
			break;
		case R.id.btn_call:
			// The call record upload has an empty success callback, and dialing starts right away
			// without waiting for it.
			FindVehicleUtils.executeSaveCallVehicleRecord(vehicle.getVehicleId(), 0, 1, new FindVehicleUtils.OnUploadCallRecord() {
				@Override
				public void onUploadSuccess() {
					
				}
			});
			FleetUtils.callPhone(this, mobile);
			break;
		case R.id.iv_approve:
			// Uses the same precedence as displayDriverApproveSatatus, so the toast matches the
			// icon shown.
			String driverPerCheckStatus = vehicle.getDriverPerCheckStatus();
			String driverComCheckStatus = vehicle.getDriverComCheckStatus();
			if ("1".equals(driverComCheckStatus)) {
				showToastCen(this, "企业用户已认证：企业营业执照，车旺已审核通过");
			}else if ("1".equals(driverPerCheckStatus)) {
				showToastCen(this, "个人用户已认证：身份证/驾驶证，车旺已审核通过");
			}else{
				showToastCen(this, "用户未认证：用户没有提交认证资料");
			}
			break;
		case R.id.iv_approve_vehicle:
			// The badge is visible only when checkStatus is "1", so in practice a tap always gets
			// this toast.
			String auth = StringUtil.isEmptyByStr(vehicle.getCheckStatus(),"");
			if ("1".equals(auth)) {
				showToastCen(this, "车辆资料已认证：车辆行驶证，车旺已审核通过");
			}
			break;
		case R.id.btn_gps:
			// Only reachable when a location exists, because initData disables the button
			// otherwise; time may still be null here.
			intoMap(vehicle.getLat(), vehicle.getLng(), time, location);
			break;
		}
	}
	
	private void netVehicleDetial(String vehicleId) {
		// returnData is expected to be a JSON array of VehicleResponse, and only its first element
		// is kept. Empty data or an empty list posts the failure message instead.
		BuildRequestFactory.getInstance().createRequestSessionPOST(RequestTools.vehicleQueryDetail(vehicleId),
				new BuildRequestFactory.IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						String data = response.returnData;
						if (!StringUtil.isEmpty(data)) {
							List<VehicleResponse> list = JSON.parseArray(data, VehicleResponse.class);
							if (list != null && list.size() > 0) {
								vehicle = list.get(0);
								handler.sendEmptyMessage(Configs.MSG_VEHICLE_VIWE_DETAIL_OK);
							}else{
								handler.sendEmptyMessage(Configs.MSG_VEHICLE_VIEW_DETAIL_NO);
							}
						}else{
							handler.sendEmptyMessage(Configs.MSG_VEHICLE_VIEW_DETAIL_NO);
						}
						// Hidden after the message is posted, on the callback's thread.
						hiddenNetStateAlert();
					}
					
					@Override
					public void onError(String response) {
						// On error no message is posted, so the root view stays hidden unless an
						// earlier load already showed it.
						hiddenNetStateAlert();
						if (!TextUtils.isEmpty(response) && !"".equals(response)) {
							showToast(response);
						}
					}
				}, PLTPResponse.class);
	}
	
	// One callback opens the order list filtered by the key: 1 maps to status "4" (awaiting driver
	// confirmation) and 2 maps to "5" (in transit). The other callback creates the order anyway.
	public void showDialogAlert(Activity context,String titleText ,String contentText,final int key){
		ShowAlertDialog.showPromptAlertDialog(context, 
				contentText, 
				"查看运单", 
				"给他发货", 
				new CallInterface() {
					@Override
					public void initViewData(TextView title, TextView content, View rightBtn, View leftBtn, ImageView imageView) {}
					@Override
					public void execute() {
						if (1 == key) {
							gotoOrderList("4");
						}else if (2 == key) {
							gotoOrderList("5");
						}
					}
				}, 
				new CallInterface() {
					@Override
					public void initViewData(TextView title, TextView content, View rightBtn, View leftBtn, ImageView imageView) {}
					@Override
					public void execute() {
						gotoCreatOrder();
					}
				});
	}
	
	/**
	 * 根据订单状态跳转到订单列表
	 * 4是：待司机确认
	 * 5是：运输中
	 * @param orderStatus
	 */
	private void gotoOrderList(String orderStatus) {
		// Opens the order list for this vehicle; the plate falls back to "".
		Intent orderListIntent = new Intent(this,OrderActivity.class);
		orderListIntent.putExtra(VEHICLE_ID, vehicle.getVehicleId());
		orderListIntent.putExtra(ORDER_STATUS, orderStatus);
		orderListIntent.putExtra(VEHICLENO, StringUtil.isEmptyByStr(vehicle.getVehicleNo(), ""));
		startActivity(orderListIntent);
	}
	
	/**
	 * 进入新建页面
	 */
	private void gotoCreatOrder() {
		// ORDER_SOURCE "1" marks the order as started from here. The name and mobile come from
		// initData, so it must have run first.
		Intent orderIntent = new Intent(this,CreateOrderActivity.class);
		orderIntent.putExtra(VEHICLE_ID, vehicle.getVehicleId());
		orderIntent.putExtra(ORDER_SOURCE, "1");
		orderIntent.putExtra(ORDER_DRIVER_NAME, name);
		orderIntent.putExtra(ORDER_DRIVER_PHONE, mobile);
		startActivity(orderIntent);
	}
	
	/**
	 * 看地图
	 * @param lat
	 * @param log
	 * @param time
	 * @param address
	 */
	private void intoMap(String lat,String log,String time,String address) {
		// Both coordinates pass through formatDoubleByStr with 6 as its second argument. A missing
		// time is replaced by the current epoch milliseconds as text. The map title falls back to
		// "待司机确认" when the plate is empty.
		ArrayList<VehicleMarker> marker = new ArrayList<VehicleMarker>();
		double longitude = StringUtil.formatDoubleByStr(""+log, 6);
		double latitude = StringUtil.formatDoubleByStr(""+lat,6);
		if (TextUtils.isEmpty(time)) {
			time = ""+System.currentTimeMillis();
		}
		marker.add(new VehicleMarker(latitude, longitude,"车辆位置", address, time));
		AMapActivity.activeView(this, StringUtil.isEmptyByStr(vehicle.getVehicleNo(), "待司机确认"), marker,false, false, false);
	}

	// UNSPECIFIED measure specs give each view its natural width. The name is then capped to the
	// row width left after padding and the other views, and stays wrap_content otherwise.
	public void textWidth() {
		int w = View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int windWidth = PltpUtil.windowWidth(this);
        int margs = PltpUtil.DensityUtil.dip2px(this,14);//两边边距14 + 左边名字LinearLayout间剧14
        rl_user.measure(w, h);
        rl_user.getMeasuredWidth();
        // Example: if the window is 1080px and this gives 138px, with the tip at 60, call at 150,
        // icon at 90 and the status text hidden (0), the name gets 1080 − 138 − 0 − 60 − 150 − 90
        // = 642px whenever it measures wider.
        int paddingWindow = PltpUtil.DensityUtil.dip2px(this,46);//两边边距，和只有一个的空隙 14 + 14 + 18
        //认证已通过，所以中间所有的控件被隐藏
        tv_approve_status.measure(w, h);
        int approveWidth = 0;
        // Hidden widths count as zero; after displayDriverApproveSatatus the status text is always
        // gone, so this stays 0.
        if(tv_approve_status.getVisibility() == View.VISIBLE){
        	approveWidth = tv_approve_status.getMeasuredWidth();
        }
        
        icon_name.measure(w, h);
        int tipWidth = icon_name.getMeasuredWidth();
        
        tv_detail_name.measure(w, h);
        int nameWidth = tv_detail_name.getMeasuredWidth();
        
        btn_call.measure(w, h);
        int callWidth = btn_call.getMeasuredWidth();
        
        iv_approve.measure(w, h);
        int iconApproveWidth = 0;
        if(iv_approve.getVisibility() == View.VISIBLE){
        	iconApproveWidth = iv_approve.getMeasuredWidth();
        }
        
        DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout.LayoutParams layoutParams;
		if (nameWidth > windWidth - paddingWindow - approveWidth - tipWidth - callWidth - iconApproveWidth) {
			layoutParams = new LinearLayout.LayoutParams(windWidth - paddingWindow - approveWidth - tipWidth - callWidth - iconApproveWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		}else {
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// The left margin uses the 14dp value computed above and is reapplied whether or not the
		// width was capped.
		layoutParams.setMargins(margs, 0, 0, 0);
		tv_detail_name.setLayoutParams(layoutParams);
	}
}
