/*
 * Shows one vehicle's position and daily driving and alarm figures on an AMap 2D map, then keeps
 * them current. onCreate takes the CarInfo passed in the intent, or, when there is none, fetches
 * the owner's vehicles and goes on only if exactly one comes back. updataSingleCarViews fills the
 * panel from that CarInfo. requestDrivIngInfo then fetches live driving data, which
 * updataCarDrivingInfo copies into the same shared CarInfo before it redraws the panel and the
 * marker. Each run() call repeats requestDrivIngInfo, and onDestroy passes true to the helper's
 * postDelayed to end it. carInfosRsp holds the vehicle list that the alarm-list screen receives.
 */
package com.pelmelix.carloc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.pelmelix.carloc.R;
import com.pelmelix.carloc.bean.CarInfo;
import com.pelmelix.carloc.bean.CarLocCarInfosReq;
import com.pelmelix.carloc.bean.CarLocCarInfosRsp;
import com.pelmelix.carloc.bean.CarLocInfowindowReq;
import com.pelmelix.carloc.bean.CarLocInfowindowRsp;
import com.pelmelix.carloc.bean.CarlocConstants;
import com.pelmelix.carloc.net.CarlocNetDataHelp;
import com.pelmelix.carloc.net.OnCarlocResponseListener;
import com.pelmelix.carloc.net.OnGeoCodeReturnListener;
import com.pelmelix.core.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 单车辆监理位置界面
 * 
 */
public class SingleCarlocActivity extends BaseFragmentActivity implements Runnable, OnClickListener {
	/** 获取行驶状态定时器 */
	private Handler handler = new Handler();
	// 车牌号
	private TextView mCarNumTv;
	// 车牌信息布局
	private RelativeLayout mCarNumLocStatuRl;
	/**
	 * Layout whose click opens CarInfoDetailsActivity for the current vehicle; its listener is set
	 * in setViewListener.
	 */
	private RelativeLayout lay_carinfodetails;
	// 车位置
	private TextView mCarLocTv;
	// 状态dot
	private ImageView mCarStatuDotIv;
	// 状态描述
	private TextView mCarStatuTv;
	// 当日行驶统计
	private RelativeLayout mDrivingDtatisticsRl;
	// 当日车速
	private TextView mCarCurrentSpeed;
	// 当日行驶里程
	private TextView mCarTravlledDistance;
	// 当日油量
	private TextView mCarOil;
	// 当日报警标题
	private RelativeLayout mDayWarnLayout;
	// 当日报警状况
	private TextView mHasWarnTextView;
	/**
	 * Holds the per-type alarm counts; it is shown only when the total is non-zero, and
	 * mHasWarnTextView is shown in its place otherwise.
	 */
	private LinearLayout mWarnCountRl;
	// 当日报警用量
	private TextView mCarWarnTotalTv;
	// 当日超速报警用量
	private TextView mCarWarnOverSpeedTv;
	// 当日疲劳驾驶报警用量
	private TextView mCarFatigueDrivingTv;
	// 当日紧急报警用量
	private TextView mCarEmergencyDrivingTv;
	// 车辆搜索状态显示
	private TextView mServerIntroduceTv;
	// 报警总布局
	private LinearLayout mCarWarnTotalLayou;
	// 超速报警布局
	private LinearLayout mCarWarnOverSpeedLayou;
	// 疲劳驾驶报警布局
	private LinearLayout mCarFatigueDrivingLayou;
	// 紧急报警布局
	private LinearLayout mCarEmergencyDrivingLayou;
	/**
	 * List wrapper handed whole to AlarmListActivity. After onCreate it is never null: it starts
	 * empty, wraps the intent's CarInfo, or is replaced by a successful fetch.
	 */
	private CarLocCarInfosRsp carInfosRsp;
	private UiSettings mUiSettings;

	// 车辆信息
	private CarInfo carInfo;
	// 地图View
	private MapView mMapView;
	// 地图
	private AMap aMap = null;

	// 显示时间
	private TextView mMapCarInfoTimeTv;
	/**
	 * These map-overlay fields are written only by updataCarDrivingInfo, so they stay unset until
	 * the first driving-info response arrives.
	 */
	private TextView mMapCarInfoSpeedTv;
	private TextView mMapCarInfoDricTv;
	private TextView mMapCarInfoTimeAccTv;
	private TextView mMapCarInfoAlarmsTv;
	Context context;
	ImageButton btn_zoomin;
	ImageButton btn_zoomout = null;
	/**
	 * Filled only in onClick, where the camera state is read just before a zoom step.
	 */
	private CameraPosition cameraPosition = null;
	private int zoom;
	private LinearLayout carloc_car_drive_info_layout_include;
	private View carloc_split_line5;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carloc_singlecarloc);
		initTitleName();
		context = this;
		// initView must run before initAmap, because initAmap reads mMapView, which initView looks
		// up.
		initView(savedInstanceState);
		initAmap();
		carInfosRsp = new CarLocCarInfosRsp();
		// 获取传过来的carInfo
		carInfo = (CarInfo) getIntent().getSerializableExtra("car_info");
		// With a CarInfo in the intent, no network list fetch is needed: the panel is filled right
		// away and the single car is wrapped into carInfosRsp so the alarm-list screen has data.
		if (carInfo != null) {
			mServerIntroduceTv.setVisibility(View.GONE);
			updataSingleCarViews(carInfo);
			requestDrivIngInfo(carInfo);
			List<CarInfo> carInfos = new ArrayList<CarInfo>();
			carInfos.add(carInfo);
			carInfosRsp.setReturnList(carInfos);
		} else {
			mServerIntroduceTv.setVisibility(View.VISIBLE);
			requestCarInfoDatas();
		}

	}

	/**
	 * 描述 初始化地图
	 * 
	 */
	private void initAmap() {
		// The map and its UiSettings are fetched only once. Built-in zoom controls are turned off
		// because btn_zoomin and btn_zoomout do the zooming through onClick.
		if (aMap == null) {
			aMap = mMapView.getMap();
			mUiSettings = aMap.getUiSettings();// 定义一个UiSettings对象
			mUiSettings.setZoomControlsEnabled(false);
		}
	}

	/**
	 * 描述 初始化View
	 * 
	 * @param savedInstanceState
	 */
	private void initView(Bundle savedInstanceState) {
		btn_zoomin = (ImageButton) this.findViewById(R.id.btn_zoomin);
		btn_zoomout = (ImageButton) this.findViewById(R.id.btn_zoomout);
		btn_zoomin.setOnClickListener(this);
		btn_zoomout.setOnClickListener(this);
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.map);
		// The MapView must get onCreate with the saved state before getMap is used; the other
		// lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
		mMapView.onCreate(savedInstanceState);
		// 车牌信息布局
		mCarNumLocStatuRl = (RelativeLayout) findViewById(R.id.carloc_car_drive_status_and_carinfo_rl);
		lay_carinfodetails = (RelativeLayout) findViewById(R.id.lay_carinfodetails);
		mCarNumTv = (TextView) findViewById(R.id.carloc_carnumber_tv);
		mCarLocTv = (TextView) findViewById(R.id.carloc_carloc_tv);
		// Turning single-line off lets long addresses wrap instead of being cut off.
		mCarLocTv.setSingleLine(false);
		mCarStatuTv = (TextView) findViewById(R.id.carloc_has_car_status_tv);
		// 车辆状态dot
		mCarStatuDotIv = (ImageView) findViewById(R.id.carloc_drive_status_dot);

		// 当日行驶统计*************************
		mDrivingDtatisticsRl = (RelativeLayout) findViewById(R.id.carloc_car_drive_info_rl);
		mCarCurrentSpeed = (TextView) findViewById(R.id.carloc_my_car_current_speed_value_tv);
		mCarTravlledDistance = (TextView) findViewById(R.id.carloc_my_car_current_travlled_distance_value_tv);
		mCarOil = (TextView) findViewById(R.id.carloc_my_car_current_oil_mass_value_tv);
		// 当日告警统计*************************
		mDayWarnLayout = (RelativeLayout) findViewById(R.id.carloc_day_warn_title_layout);
		// This view is looked up inside mDayWarnLayout rather than in the whole window.
		mHasWarnTextView = (TextView) mDayWarnLayout.findViewById(R.id.carloc_has_warns_tv);
		mWarnCountRl = (LinearLayout) findViewById(R.id.carloc_warn_type_count_info_layout);
		mCarWarnTotalTv = (TextView) findViewById(R.id.carloc_warn_all_count_tv);
		mCarWarnOverSpeedTv = (TextView) findViewById(R.id.carloc_warn_overspeed_count_tv);
		mCarFatigueDrivingTv = (TextView) findViewById(R.id.carloc_warn_fatigue_driving_count_tv);
		mCarEmergencyDrivingTv = (TextView) findViewById(R.id.carloc_warn_emergency_alarm_count_tv);

		mServerIntroduceTv = (TextView) findViewById(R.id.carloc_right_text);

		mCarWarnTotalLayou = (LinearLayout) findViewById(R.id.carloc_alarm_total_ll);
		mCarWarnOverSpeedLayou = (LinearLayout) findViewById(R.id.carloc_alarm_over_speed_ll);
		mCarFatigueDrivingLayou = (LinearLayout) findViewById(R.id.carloc_alarm_fatigue_driving_ll);
		mCarEmergencyDrivingLayou = (LinearLayout) findViewById(R.id.carloc_alarm_emergency_alarm_ll);
		// 地图车辆详情
		mMapCarInfoTimeTv = (TextView) findViewById(R.id.carloc_map_driving_info_time_tv);
		mMapCarInfoSpeedTv = (TextView) findViewById(R.id.carloc_map_driving_info_speed_tv);
		mMapCarInfoDricTv = (TextView) findViewById(R.id.carloc_map_driving_info_dric_tv);
		mMapCarInfoTimeAccTv = (TextView) findViewById(R.id.carloc_map_driving_info_acc_tv);
		mMapCarInfoAlarmsTv = (TextView) findViewById(R.id.carloc_map_driving_info_alarmcode);
		// Wires the four alarm-count layouts to intentData with types 0 all, 1 over-speed, 2
		// fatigue driving and 3 emergency.
		setAlarmListener();
	}

	private void initTitleName() {
		TextView carloc_title_main_text = (TextView) findViewById(R.id.carloc_title_main_text);
		carloc_title_main_text.setText(R.string.carloc_singlecarloc_title);
	}

	/**
	 * 描述 报警按键监听
	 * 
	 */
	private void setAlarmListener() {

		mCarWarnTotalLayou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 当日报警全部告警列表
				intentData(0);
			}

		});

		mCarWarnOverSpeedLayou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 当日报警超速告警列表
				intentData(1);
			}

		});

		mCarFatigueDrivingLayou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 当日报警疲劳驾驶告警列表
				intentData(2);
			}
		});

		mCarEmergencyDrivingLayou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 当日报警紧急报警告警列表
				intentData(3);
			}
		});
	}

	/**
	 * 描述 转向告警列表
	 * 
	 * @param alarmType
	 */
	private void intentData(int alarmType) {
		// Opens the alarm list only when carInfosRsp holds at least one car, passing the full list
		// as "all_car_info" and the type as "TYPE". An empty list, such as before the vehicle
		// fetch answers, shows the no-vehicle toast.
		Intent alarmListIntent = new Intent(getApplicationContext(), AlarmListActivity.class);
		// 判断车辆是否为空
		if (carInfosRsp != null) {
			List<CarInfo> carInfos = carInfosRsp.getReturnList();
			if (carInfos != null && carInfos.size() > 0) {
				alarmListIntent.putExtra("all_car_info", carInfosRsp);
				alarmListIntent.putExtra("TYPE", alarmType);
				startActivity(alarmListIntent);
			} else {
				Toast.makeText(getApplicationContext(), "无车辆数据！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "当前数据为空", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 描述 设置监听
	 * 
	 * @param carInfo
	 */
	private void setViewListener(final CarInfo carInfo) {

		// 车辆状态点击跳转到车辆轨迹回放界面
		mCarNumLocStatuRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures the CarInfo passed to setViewListener. That is the same
				// object later changed by updataCarDrivingInfo, so the vehicle number read at
				// click time is current.
				startRouteAnalysis(carInfo.getVehicleNo());
			}

		});

		lay_carinfodetails.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startCarInfoDetails(carInfo.getVehicleNo());
			}
		});

		// 车辆超速点击跳转到车辆告警信息
		mDayWarnLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intentData(0);
			}

		});

		// 车辆追踪为空跳转到添加车辆界面
		mServerIntroduceTv.setOnClickListener(new OnClickListener() {
			// Clicking the search-status text opens NoCarActivity.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), NoCarActivity.class);
				startActivity(intent);
			}

		});

	}

	/**
	 * 描述 请求车辆信息
	 * 
	 */
	private void requestCarInfoDatas() {
		// Asks for the owner's vehicles at indexes "0" to "10", with the phone number and token
		// taken from CarlocNetDataHelp and no plate or colour filter.
		CarLocCarInfosReq requestParams = new CarLocCarInfosReq();
		String phoneNum = CarlocNetDataHelp.getPhoneNumber();
		String tokenId = CarlocNetDataHelp.getTokenId();
		requestParams.setVehicleOwnerPhone(phoneNum);
		requestParams.setTokenId(tokenId);
		requestParams.setStartIndex("0");
		requestParams.setEndIndex("10");
		requestParams.setVehicleNo("");
		requestParams.setVehiclePlateColor("");
		showNetStateAlert();
		CarlocNetDataHelp.reqCarinfos(getApplicationContext(), requestParams, new OnCarlocResponseListener<CarLocCarInfosRsp>() {
			@Override
			public void onResponse(CarLocCarInfosRsp data) {
				hiddenNetStateAlert();
				// Only a list of exactly one car is accepted. Zero or several cars go to
				// handleError with the no-data message, and carInfo stays null, so run() then does
				// nothing.
				if (data != null && data.getReturnList() != null && data.getReturnList().size() == 1) {
					carInfosRsp = data;
					carInfo = data.getReturnList().get(0);
					updataSingleCarViews(data.getReturnList().get(0));
					requestDrivIngInfo(data.getReturnList().get(0));
				} else {
					CarlocNetDataHelp.handleError(SingleCarlocActivity.this, true, getString(R.string.carloc_error_data_null));
				}
			}

			@Override
			public void onError(String error) {
				// A null, empty or literal "null" message is not shown as a toast, but the
				// network-error handling still runs.
				if (error != null && !"".equals(error) && !"null".equals(error)) {
					showToast(error);
				}
				hiddenNetStateAlert();
				CarlocNetDataHelp.handleError(SingleCarlocActivity.this, true, getString(R.string.carloc_error_net));
			}
		});
	}

	/**
	 * Passes the handler and this Runnable to the helper with false, then fetches driving info
	 * once at the current time in milliseconds. run() calls this method again, so the helper
	 * receives the activity again on each run. The response goes to updataCarDrivingInfo and is
	 * ignored when null.
	 */
	private void requestDrivIngInfo(final CarInfo carInfo) {
		// 轮询
		CarlocNetDataHelp.postDelayed(handler, this, false);
		// 主动获取一次
		CarLocInfowindowReq req = new CarLocInfowindowReq();
		String tokenId = CarlocNetDataHelp.getTokenId();
		String vehicleNo = carInfo.getVehicleNo();
		// The request time is the device clock in epoch milliseconds, as a decimal string.
		String time = String.valueOf(System.currentTimeMillis());
		req.setVehicleNo(vehicleNo);
		req.setTokenId(tokenId);
		req.setTime(time);
		req.setVehiclePlateColor("");
		showNetStateAlert();
		CarlocNetDataHelp.requestDrivingInfo(getApplicationContext(), req, new OnCarlocResponseListener<CarLocInfowindowRsp>() {
			@Override
			public void onResponse(CarLocInfowindowRsp data) {
				hiddenNetStateAlert();
				if (data != null) {
					updataCarDrivingInfo(data);
				}
			}

			@Override
			public void onError(String error) {
				showToast(error);
				hiddenNetStateAlert();
			}
		});

	}

	/**
	 * 描述 更新首页请求回来的数据
	 * 
	 * @param carInfo
	 */
	private void updataSingleCarViews(CarInfo carInfo) {

		// An empty speed counts as 0. The value goes through getFormatNumber, and that result is
		// divided by 10.0, so the text has at most one decimal place.
		float speed = Float.valueOf(CarlocNetDataHelp.isTextNull(carInfo.getSpeed()) ? "0" : carInfo.getSpeed());
        //保留1位小数点
		String speedString = String.valueOf(CarlocNetDataHelp.getFormatNumber(speed) / 10.0f);
		mCarCurrentSpeed.setText(CarlocNetDataHelp.isTextNull(speedString) ? "--" : speedString);
		// Mileage is handled the same way as speed and shows "0" when empty. Oil goes through
		// getFormatNumber without dividing and shows "--" when empty.
		mCarTravlledDistance.setText(CarlocNetDataHelp.isTextNull(carInfo.getMileage()) ? "0" : (CarlocNetDataHelp.getFormatNumber(Float.parseFloat(carInfo.getMileage())) / 10.0f) + "");
		mCarOil.setText(CarlocNetDataHelp.isTextNull(carInfo.getOilCurrent()) ? "--" : CarlocNetDataHelp.getFormatNumber(Float.parseFloat(carInfo.getOilCurrent())) + "");

		// getDirection turns the raw direction value into display text; "--" is kept when the
		// value is empty.
		String directionStr = CarlocNetDataHelp.isTextNull(carInfo.getDirection()) ? "--" : carInfo.getDirection();
		if (!directionStr.equals("--") && !CarlocNetDataHelp.isTextNull(directionStr)) {
			
			directionStr = CarlocNetDataHelp.getDirection(directionStr);
		}

		mMapCarInfoDricTv.setText(directionStr);
		// Status "3" hides the daily driving statistics. getStatus must not be null here, or
		// equals throws.
		if(carInfo.getStatus().equals("3")){
			mDrivingDtatisticsRl.setVisibility(View.GONE);
		}else{
			mDrivingDtatisticsRl.setVisibility(View.VISIBLE);
		}

		String emAlarmCountStr = carInfo.getEmAlarmCount();
		String overSpeedCountStr = carInfo.getOverSpeedCount();
		String fatigueDrivingCountStr = carInfo.getFatigueDrivingCount();
		// Each count must be a numeric string; a null or non-numeric value makes Integer.valueOf
		// throw NumberFormatException. The total is worked out here, e.g. counts 2, 1 and 0 give
		// 3.
		int emAlarmCount = Integer.valueOf(emAlarmCountStr);
		int overSpeedCount = Integer.valueOf(overSpeedCountStr);
		int fatigueDrivingCount = Integer.valueOf(fatigueDrivingCountStr);
		int totalCount = overSpeedCount + fatigueDrivingCount + emAlarmCount;
		// With a total of 0 the no-alarm text replaces the count row; INVISIBLE keeps that text's
		// space in the layout when counts are shown.
		if (totalCount == 0) {
			mHasWarnTextView.setVisibility(View.VISIBLE);
			mWarnCountRl.setVisibility(View.GONE);
		} else {
			mHasWarnTextView.setVisibility(View.INVISIBLE);
			mWarnCountRl.setVisibility(View.VISIBLE);
		}
		mCarWarnTotalTv.setText(String.valueOf(totalCount));
		mCarWarnOverSpeedTv.setText(overSpeedCountStr);
		mCarFatigueDrivingTv.setText(fatigueDrivingCountStr);
		mCarEmergencyDrivingTv.setText(emAlarmCountStr);

		// 添加默认图标
		int drawableId = R.drawable.ic_carloc_alarm;

		// 车牌号
		mCarNumTv.setText(carInfo.getVehicleNo());

		// 车位置
		mCarLocTv.setText(CarlocNetDataHelp.isTextNull(carInfo.getCarAddress()) ? getResources().getString(R.string.carloc_loading_address) : carInfo.getCarAddress());
		// A reverse geocode is started only when both coordinates exist but no address has been
		// stored yet. The result is saved into carInfo so later updates reuse it.
		if (!CarlocNetDataHelp.isTextNull(carInfo.getLng()) && !CarlocNetDataHelp.isTextNull(carInfo.getLat())) {
			if (CarlocNetDataHelp.isTextNull(carInfo.getCarAddress())) {
				// Raw coordinates are divided by CarlocConstants.LONLAT_DIVIDE, and the results
				// are used as latitude and longitude in degrees.
				LatLonPoint lp = new LatLonPoint(Double.valueOf(carInfo.getLat()) / CarlocConstants.LONLAT_DIVIDE, 
				Double.valueOf(carInfo.getLng()) / CarlocConstants.LONLAT_DIVIDE);
				CarlocNetDataHelp.requetReGeocoder(getApplicationContext(), lp, new OnGeoCodeReturnListener() {
					@Override
					public void onRegeocodeSearched(String reGeocode) {
						carInfo.setCarAddress(reGeocode);
						mCarLocTv.setText(carInfo.getCarAddress());
					}

					@Override
					public void onGeocodeSearched(String geoCode) {

					}
				});
			}
		} else {
			mCarLocTv.setText(getResources().getString(R.string.carloc_no_address));
		}

		// The status picks the label, colour, dot and marker icon: "1", "2" or "3". Any other
		// status keeps the alarm icon chosen above and leaves the label unchanged.
		if ("1".equals(carInfo.getStatus())) {
			mCarStatuTv.setText(R.string.carloc_my_car_travel);
			mCarStatuTv.setTextColor(getResources().getColor(R.color.carloc_color_green));
			mCarStatuDotIv.setImageResource(R.drawable.ic_carloc_dot_driving);
			drawableId = R.drawable.ic_carloc_drive;
		}

		if ("2".equals(carInfo.getStatus())) {
			mCarStatuTv.setText(R.string.carloc_my_car_stop_travel);
			mCarStatuTv.setTextColor(getResources().getColor(R.color.carloc_color_black));
			mCarStatuDotIv.setImageResource(R.drawable.ic_carloc_dot_stopline);
			drawableId = R.drawable.ic_carloc_stopline;
		}

		if ("3".equals(carInfo.getStatus())) {
			mCarStatuTv.setText(R.string.carloc_my_car_not_online);
			mCarStatuTv.setTextColor(getResources().getColor(R.color.carloc_color_gray));
			mCarStatuDotIv.setImageResource(R.drawable.ic_carloc_dot_offline);
			drawableId = R.drawable.ic_carloc_offline;
		}
		// Attaches click handlers that use this CarInfo; calling it again replaces the earlier
		// handlers.
		setViewListener(carInfo);
		
		// This adds a marker without clearing the map first. Moving the camera to bounds that hold
		// just this point, with 10 pixels of padding, centres the map on the car.
		if (!CarlocNetDataHelp.isTextNull(carInfo.getLng()) && !CarlocNetDataHelp.isTextNull(carInfo.getLat())) {
			LatLng latlng = new LatLng(Double.valueOf(carInfo.getLat()) / CarlocConstants.LONLAT_DIVIDE, 
			Double.valueOf(carInfo.getLng()) / CarlocConstants.LONLAT_DIVIDE);
			// 地图定点
			aMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(drawableId)).draggable(false));
			//根据指定的经纬度构造地理范围对象。 
			LatLngBounds bounds = new LatLngBounds.Builder().include(latlng).build(); 
			//构造移动到制定位置的地图更新。
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10)); 
		}
		setViewListener(carInfo);
	}

	/**
	 * 描述 更新车辆位置
	 * 
	 * @param data
	 */
	private void updataCarDrivingInfo(CarLocInfowindowRsp data) {
		// 跟新carInfo的值
		carInfo.setSysTime(data.getSysTime());
		// These fields are copied into the shared carInfo first, so any later read of carInfo in
		// this method, including its coordinates and status, sees this response's values.
		carInfo.setOverSpeedCount(data.getOverSpeedCount());
		carInfo.setMileage(data.getMileage());
		carInfo.setSpeed(data.getSpeed());
		carInfo.setStatus(data.getStatus());
		carInfo.setLat(data.getLat());
		carInfo.setLng(data.getLng());
		carInfo.setEmAlarmCount(data.getEmAlarmCount());
		carInfo.setFatigueDrivingCount(data.getFatigueDrivingCount());
		carInfo.setDirection(data.getDirection());
		carInfo.setOilCurrent(data.getOilCurrent());
		// 数据更新
		mMapCarInfoTimeTv.setText(CarlocNetDataHelp.formDate(data.getSysTime()));
		// 获取ACC
		String accString = "无";
		// Any ACC value other than "1", including a missing one, is displayed as off.
		if (CarlocNetDataHelp.isTextNull(data.getAcc())) {
			accString = "无";
		} else {
			accString = data.getAcc();
		}
		// 设置ACC
		if (accString.equals("1")) {
			accString = "ACC:开";
		} else {
			accString = "ACC:关";
		}
		mMapCarInfoTimeAccTv.setText(accString);

		mMapCarInfoAlarmsTv.setText(CarlocNetDataHelp.isTextNull(data.getAlarmCode()) ? "无报警信息" : data.getAlarmCode());

		float speed = 0.0f;
		// The live speed is divided by 10 and an empty value gives 0.0; for example "605" becomes
		// 60.5.
		if (data != null && !CarlocNetDataHelp.isTextNull(data.getSpeed())) {
			speed = Float.valueOf(CarlocNetDataHelp.isTextNull(data.getSpeed()) ? "0" : data.getSpeed()) / 10.0f;
		}

		String alarmCode = data.getAlarmCode();
		String alarmDisplay = "";
		// With no "|" the code is one value, and its text is shown without a comma: "1" is
		// over-speed, "0" emergency and "2" fatigue. Any other value shows an empty alarm text.
		if (CarlocNetDataHelp.isTextNull(alarmCode) || !alarmCode.contains("|")) { // 只包含一个状态
			if (!CarlocNetDataHelp.isTextNull(alarmCode)) {
				if ("1".equals(alarmCode)) {
					alarmDisplay += getString(R.string.carloc_overspeed_warn_string);
				} else if ("0".equals(alarmCode)) {
					alarmDisplay += getString(R.string.carloc_emergency_alarm_string);
				} else if ("2".equals(alarmCode)) {
					alarmDisplay += getString(R.string.carloc_fatigue_driving_warn_string);
				}
				mMapCarInfoAlarmsTv.setText(alarmDisplay);
			} else {
				mMapCarInfoAlarmsTv.setText("无报警信息");
			}

		} else {
			// Split on a literal pipe. Only the first two codes are read; each known code adds its
			// text plus a comma, and unknown codes add nothing. For example "1|2|0" gives
			// over-speed and fatigue text but not emergency.
			String[] alarmCodes = alarmCode.split("\\|");
			if (alarmCodes.length >= 2) { // 包含两个以上状态,只取前两位
				// When this branch runs, split produced at least two elements, so both indexes 0
				// and 1 exist.
				for (int i = 0; i <= 1; i++) {
					String code = alarmCodes[i];
					if ("1".equals(code)) {
						alarmDisplay += getString(R.string.carloc_overspeed_warn_string) + ",";
					} else if ("0".equals(code)) {
						alarmDisplay += getString(R.string.carloc_emergency_alarm_string) + ",";
					} else if ("2".equals(code)) {
						alarmDisplay += getString(R.string.carloc_fatigue_driving_warn_string) + ",";
					}
				}

			} else { // 只包含一个状态
				// This branch is reached for strings such as "1|", where split drops the trailing
				// empty item and leaves one element. The whole string, pipe included, is compared,
				// so no code matches and the no-alarm text follows.
				if ("1".equals(alarmCode)) {
					alarmDisplay += getString(R.string.carloc_overspeed_warn_string) + ",";
				} else if ("0".equals(alarmCode)) {
					alarmDisplay += getString(R.string.carloc_emergency_alarm_string) + ",";
				} else if ("2".equals(alarmCode)) {
					alarmDisplay += getString(R.string.carloc_fatigue_driving_warn_string) + ",";
				}
			}
			// Removes the trailing comma that the last matched code added; if no code matched, the
			// no-alarm text is shown.
			if (!CarlocNetDataHelp.isTextNull(alarmDisplay)) {
				alarmDisplay = alarmDisplay.substring(0, alarmDisplay.length() - 1);
				mMapCarInfoAlarmsTv.setText(alarmDisplay);
			} else {
				mMapCarInfoAlarmsTv.setText("无报警信息");
			}

		}

		// Element 0 of carInfosRsp is the same object as carInfo on both start-up paths, so this
		// checks the speed that was just copied from data. An empty speed shows "0km/h", otherwise
		// for example "60.5km/h".
		mMapCarInfoSpeedTv.setText(CarlocNetDataHelp.isTextNull(carInfosRsp.getReturnList().get(0).getSpeed()) ? "0km/h" : speed + "km/h");
		// The marker icon starts as driving and changes to alarm when an alarm code is present.
		// Status "2" or "3" then overrides both, so a stopped car with an alarm shows the stop
		// icon.
		int drawableId = R.drawable.ic_carloc_drive;

		String emAlarmCount = data.getEmAlarmCount();
		String overSpeedCount = data.getOverSpeedCount();
		String fatigueDrivingCount = data.getFatigueDrivingCount();
		String alarmTotalCount = data.getAlarmTotalCount();
		String status = data.getStatus();
		String lng = data.getLng();
		String lat = data.getLat();

		String speedString = String.valueOf(speed);
		mCarCurrentSpeed.setText(CarlocNetDataHelp.isTextNull(speedString) ? "--" : speedString);
		// Mileage and oil are both divided by 10 here, e.g. mileage "125" shows 12.5. Neither goes
		// through getFormatNumber, unlike in updataSingleCarViews.
		mCarTravlledDistance.setText(CarlocNetDataHelp.isTextNull(data.getMileage()) ? "0" : ((Float.parseFloat(data.getMileage()) / 10.0f) + ""));
		mCarOil.setText(CarlocNetDataHelp.isTextNull(data.getOilCurrent()) ? "--" : Float.parseFloat(data.getOilCurrent()) / 10.0f + "");

		String directionStr = CarlocNetDataHelp.isTextNull(data.getDirection()) ? "--" : data.getDirection();
		if (!directionStr.equals("--") && !CarlocNetDataHelp.isTextNull(directionStr)) {
			directionStr = CarlocNetDataHelp.getDirection(directionStr);
		}
		mMapCarInfoDricTv.setText(directionStr);
		// carInfo's status was set from data above, so this matches the status variable.
		if(carInfo.getStatus().equals("3")){
			mDrivingDtatisticsRl.setVisibility(View.GONE);
		}else{
			mDrivingDtatisticsRl.setVisibility(View.VISIBLE);
		}
		
		// The visibility switch uses the server's alarmTotalCount rather than a sum of the three
		// counts. The value must be numeric, or Integer.valueOf throws.
		if (Integer.valueOf(alarmTotalCount) == 0) {
			mHasWarnTextView.setVisibility(View.VISIBLE);
			mWarnCountRl.setVisibility(View.GONE);
		} else {
			mHasWarnTextView.setVisibility(View.INVISIBLE);
			mWarnCountRl.setVisibility(View.VISIBLE);
		}
		mCarWarnTotalTv.setText(alarmTotalCount);
		mCarWarnOverSpeedTv.setText(overSpeedCount);
		mCarFatigueDrivingTv.setText(fatigueDrivingCount);
		mCarEmergencyDrivingTv.setText(emAlarmCount);

		if ("1".equals(status)) {
			mCarStatuTv.setText(R.string.carloc_my_car_travel);
			mCarStatuTv.setTextColor(getResources().getColor(R.color.carloc_color_green));
			mCarStatuDotIv.setImageResource(R.drawable.ic_carloc_dot_driving);
		}

		if ("2".equals(status)) {
			mCarStatuTv.setText(R.string.carloc_my_car_stop_travel);
			mCarStatuTv.setTextColor(getResources().getColor(R.color.carloc_color_black));
			mCarStatuDotIv.setImageResource(R.drawable.ic_carloc_dot_stopline);
		}

		if ("3".equals(status)) {
			mCarStatuTv.setText(R.string.carloc_my_car_not_online);
			mCarStatuTv.setTextColor(getResources().getColor(R.color.carloc_color_gray));
			mCarStatuDotIv.setImageResource(R.drawable.ic_carloc_dot_offline);
		}
		if (!CarlocNetDataHelp.isTextNull(alarmCode)) {
			drawableId = R.drawable.ic_carloc_alarm;
		}

		// Geocoding runs only while no address is stored; once onRegeocodeSearched stores one,
		// later polls keep showing it.
		if (!CarlocNetDataHelp.isTextNull(lng) && !CarlocNetDataHelp.isTextNull(lat) && CarlocNetDataHelp.isTextNull(carInfo.getCarAddress())) {
			LatLonPoint lp = new LatLonPoint(Double.valueOf(lat) / CarlocConstants.LONLAT_DIVIDE, Double.valueOf(lng) / CarlocConstants.LONLAT_DIVIDE);
			CarlocNetDataHelp.requetReGeocoder(getApplicationContext(), lp, new OnGeoCodeReturnListener() {
				@Override
				public void onRegeocodeSearched(String reGeocode) {
					carInfo.setCarAddress(reGeocode);
					// 车位置
					mCarLocTv.setText(carInfo.getCarAddress());
				}

				@Override
				public void onGeocodeSearched(String geoCode) {

				}
			});
		}
		// These coordinates equal lat and lng, since carInfo was updated from data above.
		if (!CarlocNetDataHelp.isTextNull(carInfo.getLng()) && !CarlocNetDataHelp.isTextNull(carInfo.getLat())) {
			
			// status must not be null here, or equals throws, though the marker block runs only
			// when coordinates exist.
			if(status.equals("2")){
				drawableId = R.drawable.ic_carloc_stopline;
			}else if(status.equals("3")){
				drawableId = R.drawable.ic_carloc_offline;
			}
			// Clearing removes the previous marker, so only one car marker stays on the map after
			// each update.
			aMap.clear();
			LatLng latlng = new LatLng(Double.valueOf(carInfo.getLat()) / CarlocConstants.LONLAT_DIVIDE, 
			Double.valueOf(carInfo.getLng()) / CarlocConstants.LONLAT_DIVIDE);
			// 地图定点
			aMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(drawableId)).draggable(false));
			//根据指定的经纬度构造地理范围对象。 
			LatLngBounds bounds = new LatLngBounds.Builder().include(latlng).build(); 
			//构造移动到制定位置的地图更新。
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10)); 
		}
	}

	/**
	 * Opens route playback for the vehicle number passed under the "vehicleNo" key.
	 */
	private void startRouteAnalysis(String vehicleNo) {
		Intent intent = new Intent(getApplicationContext(), RouteAnalysisActivity.class);
		intent.putExtra("vehicleNo", vehicleNo);
		startActivity(intent);
	}

	/**
	 * 车辆信息详情
	 * 
	 * @param vehicleNo
	 */
	private void startCarInfoDetails(String vehicleNo) {
		// Uses the same "vehicleNo" extra key as startRouteAnalysis.
		Intent intent = new Intent(getApplicationContext(), CarInfoDetailsActivity.class);
		intent.putExtra("vehicleNo", vehicleNo);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		// mMapView is null after onDestroy, and the null checks in these lifecycle methods guard
		// the forwarded map calls.
		super.onResume();
		// 在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
		if (mMapView != null) {
			mMapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing true to the helper's postDelayed, with the same handler and Runnable used for
		// polling, is the shutdown call that matches the false calls in requestDrivIngInfo.
		CarlocNetDataHelp.postDelayed(handler, this, true);
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
	}

	public void goback(View view) {
		finish();
	}

	@Override
	public void run() {
		// Runs only once a CarInfo exists. When the vehicle fetch failed or returned a count other
		// than one, carInfo is null and nothing is requested.
		if (carInfo != null) {
			requestDrivIngInfo(carInfo);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_zoomout) {
			// The zoom is cut to an integer before the step, and the toast appears when it already
			// equals the map's limit. For example, at zoom 3.4 with a minimum of 3, zooming out
			// shows the minimum-level toast.
			cameraPosition = aMap.getCameraPosition();
			// 记录缩放前的等级
			zoom = (int) cameraPosition.zoom;
			aMap.moveCamera(CameraUpdateFactory.zoomOut());
			if (zoom == aMap.getMinZoomLevel()) {
				Toast.makeText(context, "地图已缩放至最小级别", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.btn_zoomin) {
			cameraPosition = aMap.getCameraPosition();
			zoom = (int) cameraPosition.zoom;
			aMap.moveCamera(CameraUpdateFactory.zoomIn());
			if (zoom == aMap.getMaxZoomLevel()) {
				Toast.makeText(context, "地图已缩放至最大级别", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
