/*
 * Shows one vehicle's recorded route for a chosen day on an AMap 2D map, up to a chosen time of
 * day. The vehicle number comes from the launching intent. setCurrentTime turns the selected
 * TimeInfo into startTime (that day's midnight) and endTime (the selected hour and minute), and
 * these are copied into the shared request before getNetData fetches the route. Network callbacks
 * store their result in fields and post a message to mHandler. Its GET_DATA case draws markers and
 * the polyline through drawMapOverlay and fills the mileage and oil summary, while
 * INFOWINDOWS_UPDATA fills the info window of the marker opened last. The previous/next day
 * buttons and the date picker change the day and fetch again; releasing the seek bar only redraws
 * the loaded route with the car at the last point before the slider time.
 */
package com.pelmelix.carloc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.pelmelix.carloc.R;
import com.pelmelix.carloc.bean.AlarmInfo;
import com.pelmelix.carloc.bean.CarLocInfowindowReq;
import com.pelmelix.carloc.bean.CarLocInfowindowRsp;
import com.pelmelix.carloc.bean.CarLocRouteAnalysisReq;
import com.pelmelix.carloc.bean.CarLocRouteAnalysisRsp;
import com.pelmelix.carloc.bean.RouteAnalysis;
import com.pelmelix.carloc.net.CarlocNetDataHelp;
import com.pelmelix.carloc.net.OnCarlocResponseListener;
import com.pelmelix.carloc.net.OnGeoCodeReturnListener;
import com.pelmelix.carloc.time.CarLocDateUtil;
import com.pelmelix.carloc.time.TimeInfo;
import com.pelmelix.carloc.view.CarLocSeekBar;
import com.pelmelix.carloc.view.SeekBgView;
import com.pelmelix.carloc.wheel.MyDatePicker;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.net.VolleyNetManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行程回放
 */
public class RouteAnalysisActivity extends BaseFragmentActivity implements
		AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
		AMap.OnMarkerDragListener, AMap.OnMapLoadedListener, View.OnClickListener {
	private MapView mapView = null;
	private AMap aMap = null;
	ImageButton btn_loc;
	ImageButton btn_zoomin;
	boolean isOpened = false;
	private TextView txt_mileage, txt_totalOil, txt_oilWear;
	private TextView mMapCarInfoTimeTv, mMapCarInfoSpeedTv, mMapCarInfoDricTv,
			mMapCarInfoAlarmsTv, mMapCarInfoTimeAccTv;
	private String str_mileage, str_totalOil, str_oilWear;
	private Context context = null;
	/**
	 * Last route response; the GET_DATA case and the seek bar release handler both read it.
	 */
	private CarLocRouteAnalysisRsp rspData = null;
	private SpannableString msp = null;
	CarLocInfowindowRsp rspInfowindows = null;
	ImageButton btn_zoomout = null;
	private int zoom;
	private CameraPosition cameraPosition = null;
	/**
	 * Point list of the last response, drawn by GET_DATA and used by the locate button, which
	 * centres on its last element.
	 */
	private List<RouteAnalysis> mReturnDatas = null;
	private Projection projection = null;
	/**
	 * Maps each marker drawn by drawMapOverlay to its route point; rebuilt on every draw, together
	 * with aMap.clear.
	 */
	Map<Marker, RouteAnalysis> markers = null;
	Bitmap btm_start = null;
	Bitmap btm_end = null;
	Bitmap btm_alarm = null;
	TextView time_mapEnd = null;
	/**
	 * Marker whose info window was built most recently; INFOWINDOWS_UPDATA looks up its point
	 * through markers.
	 */
	Marker marker = null;

	/**
	 * Message codes handled by mHandler; network callbacks post these rather than drawing
	 * directly.
	 */
	private static final int GET_DATA = 0;
	private static final int CLOSE_ACTIVITY = 1;
	private static final int INFOWINDOWS_UPDATA = 3;
	private GeocodeSearch geocoderSearch = null;
	/**
	 * Filled by setCurrentTime: startTime is midnight of the selected day and endTime the selected
	 * hour and minute, both as strings from CarLocDateUtil.getmillionSeconds.
	 */
	private String startTime;
	private String endTime = null;
	private String vehicleNo = "";
	private boolean isFirstLoadMap = true;
	private SeekBgView seekBgView; // 数据进度条view
	/**
	 * When true, GET_DATA rewrites the mileage and oil summary; day changes set it and a seek bar
	 * release clears it.
	 */
	boolean isRefreshTop = true;
	TextView SeekBar_time = null;
	/**
	 * Selected date and time shared by the slider, the day buttons and the date picker;
	 * setCurrentTime stores whichever TimeInfo it is given here.
	 */
	TimeInfo select_timeInfo = new TimeInfo();
	CarLocSeekBar mSeekBar = null;
	TextView btn_before; // 当前时间之前一天
	TextView btn_after; // 当前时间之后一天
	TextView map_time;
	private UiSettings mUiSettings;
	private LinearLayout lin01;
	private LinearLayout lin02;
	/**
	 * One request object reused for every route fetch; each fetching path copies startTime and
	 * endTime into it first.
	 */
	CarLocRouteAnalysisReq req;
	/**
	 * Address of the last reverse-geocoded alarm point, passed on to the alarm detail screen.
	 */
	String carAddress = null;
	TextView carloc_right_text;
	long limitDays = 186L;// 时间选择控件最近
																// 186天数据
	int dateYear;
	/**
	 * With dateYear above, the date last reported by the picker dialog; getSelData checks and
	 * applies it.
	 */
	int dateMonth;
	int dateDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carloc_routeanalysis);
		context = this;
		initTitleName();
		mapView = (MapView) findViewById(R.id.carloc_map);
		mapView.onCreate(savedInstanceState);// 此方法必须重写，在onResume之前调用
		// Needs mapView.onCreate to have run first, since it asks the view for its map.
		initAmap();
		// findView must run before addViewListen, which uses the buttons it finds, and before req
		// is filled, because its setCurrentTime call sets startTime and endTime.
		findView();
		addViewListen();
		carAddress = new String();
		req = new CarLocRouteAnalysisReq();
		// The vehicle number extra is shown as the subtitle and sent with every route request.
		vehicleNo = getIntent().getStringExtra("vehicleNo");
		TextView mTitleSubTV = (TextView) findViewById(R.id.carloc_title_sub_text);
		mTitleSubTV.setVisibility(View.VISIBLE);
		mTitleSubTV.setText(vehicleNo);
		req.setVehicleNo(vehicleNo);
		req.setStartTime(startTime);
		req.setEndTime(endTime);
		req.setVehiclePlateColor("");
		// The first fetch covers today from midnight up to the current hour and minute chosen in
		// findView.
		getNetData(req);
	}

	/**
	 * 获取网络数据
	 */
	private void getNetData(CarLocRouteAnalysisReq req) {
		/**
		 * 加载提示信息
		 */
		showNetStateAlert();
		// Both callbacks hide the loading prompt; a failure also closes the screen through
		// CLOSE_ACTIVITY.
		CarlocNetDataHelp.reqRouteAnalysis(context, req,
				new OnCarlocResponseListener<CarLocRouteAnalysisRsp>() {

					@Override
					public void onResponse(CarLocRouteAnalysisRsp data) {
						rspData = new CarLocRouteAnalysisRsp();
						rspData = data;
						mReturnDatas = data.getReturnList();
						// An empty result still goes on to refreshView, so the map is cleared and
						// the summary redrawn from the response.
						if (mReturnDatas == null || mReturnDatas.size() == 0) {
							showToast("当前时间无位置信息");
						}
						refreshView();
						hiddenNetStateAlert();
					}

					@Override
					public void onError(String error) {
						// Null, empty or the literal text null fall back to the generic network
						// error string.
						if (error == null || "".equals(error)
								|| "null".equals(error)) {
							showToast(R.string.carloc_net_error);
						} else {
							showToast(error);
						}
						hiddenNetStateAlert();
						// finish runs as a separate handler message, after the toast has been
						// queued.
						mHandler.sendEmptyMessage(CLOSE_ACTIVITY);
					}
				});
	}

	/**
	 * 绘制地图
	 */
	private void refreshView() {
		// Drawing is deferred to the GET_DATA case, which reads rspData and mReturnDatas when the
		// message is handled.
		mHandler.sendEmptyMessage(GET_DATA);
	}

	/**
	 * 绘制覆盖物--更新车辆位置
	 * 
	 * @param mReturnDatas
	 * @param carLng
	 */
	private void drawMapOverlay(List<RouteAnalysis> mReturnDatas, LatLng carLng) {
		// All overlays are cleared first, so a null or empty list leaves a blank map.
		aMap.clear();
		if (mReturnDatas != null && mReturnDatas.size() > 0) {
			LatLng[] latLngs = new LatLng[mReturnDatas.size()];
			markers = null;
			markers = new HashMap<Marker, RouteAnalysis>();
			int endindex = mReturnDatas.size() - 1;
			for (int i = 0; i < mReturnDatas.size(); i++) {
				RouteAnalysis mAnalysis = mReturnDatas.get(i);
				double lon = Double.parseDouble(mAnalysis.getLon());
				double lat = Double.parseDouble(mAnalysis.getLat());
				LatLng latlng = new LatLng(lat, lon);
				latLngs[i] = latlng;
				// The first point gets the start icon, the last gets the alarm icon when it
				// carries an alarm code and the drive icon otherwise, and any other point keeps
				// the map alarm icon.
				int drawableId = R.drawable.ic_carloc_map_alarm;
				if (i == 0) {
					drawableId = R.drawable.ic_carloc_map_start;
				} else if (endindex == i) {
					if (mAnalysis.getAlarmCode() != null
							&& !"".equals(mAnalysis.getAlarmCode())) {
						drawableId = R.drawable.ic_carloc_alarm;
					} else {
						drawableId = R.drawable.ic_carloc_drive;
					}

				}
				// A marker is added for the first and last points and for any point whose alarm
				// code is not the empty string; every point still goes into the polyline.
				if (!"".equals(mAnalysis.getAlarmCode()) || i == 0
						|| endindex == i) {
					// When the seek bar supplies carLng, the last marker is placed there instead
					// of at the final point, so the car appears where it was at the slider time.
					if (carLng != null && endindex == i) {
						latlng = carLng;
					}
					// The title carries the point's sysTime; getInfoWindow sends it as the time of
					// the driving-info request.
					Marker marker = aMap.addMarker(new MarkerOptions()
							.position(latlng).title(mAnalysis.getSysTime())
							.icon(BitmapDescriptorFactory
									.fromResource(drawableId)).draggable(false));
					// The end flag makes getInfoWindow show the driving-info layout and makes
					// onMarkerClick let the window open.
					if (endindex == i) {
						mAnalysis.setEnd(true);
					}
					markers.put(marker, mAnalysis);
				}
			}
			// The polyline joins all points in list order, including those without a marker.
			aMap.addPolyline((new PolylineOptions())// 添加轨迹
					.add(latLngs).color(
							getResources().getColor(
									R.color.carloc_rount_drive)));
			LatLngBounds.Builder bounds = new LatLngBounds.Builder();
			// With no car position the camera fits the whole route; with one it fits only that
			// point.
			if (carLng == null) {
				for (int i = 0; i < latLngs.length; i++) {
					bounds.include(latLngs[i]).build();
				}
			} else {
				bounds.include(carLng).build();
			}
			cameraPosition = aMap.getCameraPosition();
			int zoom = (int) cameraPosition.zoom;
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(),
					zoom));
		}
	}

	/**
	 * 添加控件监听
	 */
	private void addViewListen() {
		btn_loc.setOnClickListener(this);
		btn_zoomin.setOnClickListener(this);
		btn_zoomout.setOnClickListener(this);
		addTimeBarListen();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 查找控件
	 */
	private void findView() {
		seekBgView = (SeekBgView) findViewById(R.id.v_seekbar_bg);
		txt_mileage = (TextView) findViewById(R.id.txt_mileage);
		txt_totalOil = (TextView) findViewById(R.id.txt_totalOil);
		txt_oilWear = (TextView) findViewById(R.id.txt_oilWear);
		btn_loc = (ImageButton) findViewById(R.id.btn_loc);
		btn_zoomin = (ImageButton) findViewById(R.id.btn_zoomin);
		btn_zoomout = (ImageButton) findViewById(R.id.btn_zoomout);
		btm_start = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_carloc_map_start);
		btm_end = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_carloc_alarm);
		btm_alarm = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_carloc_map_alarm);
		btn_before = (TextView) findViewById(R.id.btn_before);
		btn_after = (TextView) findViewById(R.id.btn_after);
		map_time = (TextView) findViewById(R.id.map_time);
		map_time.setOnClickListener(this);
		btn_before.setOnClickListener(this);
		btn_after.setOnClickListener(this);
		SeekBar_time = (TextView) findViewById(R.id.SeekBar_time);
		mSeekBar = (CarLocSeekBar) findViewById(R.id.seekBar);
		time_mapStart = (TextView) findViewById(R.id.time_mapStart);
		time_mapEnd = (TextView) findViewById(R.id.time_mapEnd);
		// Starts the selection at the current time, which sets the date label, the slider,
		// startTime and endTime.
		setCurrentTime(CarLocDateUtil.getCurrentTime());
		TimeInfo timeInfo = CarLocDateUtil.getCurrentTime();
		CarLocDateUtil.getHistoryTimes(timeInfo.getYear(), timeInfo.getMonth(),
				timeInfo.getDay(), 186);
		// Runs before any response exists, so GET_DATA skips drawing and, with isRefreshTop true,
		// fills the summary with -- from the still-null strings.
		refreshView();
	}

	private void initAmap() {
		// The null check keeps listeners and the geocoder from being set up a second time.
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			mUiSettings.setZoomControlsEnabled(false);
			mUiSettings.setMyLocationButtonEnabled(false);
			projection = aMap.getProjection();
			geocoderSearch = new GeocodeSearch(this);
			setUpMap();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bitmaps decoded in findView are recycled after the map view is destroyed.
		mapView.onDestroy();
		recycleBitMap();
	}

	private void initTitleName() {
		TextView carloc_title_main_text = (TextView) findViewById(R.id.carloc_title_main_text);
		carloc_title_main_text.setText(R.string.carloc_routeanalysis_title);
		carloc_right_text = (TextView) findViewById(R.id.carloc_right_text);
		carloc_right_text.setVisibility(View.GONE);
	}

	/**
	 * 显示InfoWindow项目
	 * */
	@Override
	public View getInfoWindow(final Marker marker) {
		// The marker and the views below are kept in fields because the driving-info reply arrives
		// later and INFOWINDOWS_UPDATA fills them.
		this.marker = marker;
		View infoWindow = getLayoutInflater().inflate(
				R.layout.carloc_infowindow, null);
		RouteAnalysis mRouteAnalysis = markers.get(marker);
		lin01 = (LinearLayout) infoWindow.findViewById(R.id.lin01);
		lin02 = (LinearLayout) infoWindow.findViewById(R.id.lin02);
		// lin01 is the alarm layout for start and alarm points, lin02 the driving-info layout for
		// the end point.
		if (!mRouteAnalysis.isEnd()) {
			lin01.setVisibility(View.VISIBLE);
			lin02.setVisibility(View.GONE);
		} else {
			lin01.setVisibility(View.GONE);
			lin02.setVisibility(View.VISIBLE);
		}
		txt_infowindow_alarmCode = (TextView) infoWindow
				.findViewById(R.id.txt_infowindow_alarmCode);
		txt_infowindow_time = (TextView) infoWindow
				.findViewById(R.id.txt_infowindow_time);
		txt_infowindow_address = (TextView) infoWindow
				.findViewById(R.id.txt_infowindow_address);

		// 终点infowindows 更新显示 车辆行驶信息
		mMapCarInfoTimeTv = (TextView) infoWindow
				.findViewById(R.id.carloc_map_driving_info_time_tv);
		mMapCarInfoSpeedTv = (TextView) infoWindow
				.findViewById(R.id.carloc_map_driving_info_speed_tv);
		mMapCarInfoDricTv = (TextView) infoWindow
				.findViewById(R.id.carloc_map_driving_info_dric_tv);
		mMapCarInfoTimeAccTv = (TextView) infoWindow
				.findViewById(R.id.carloc_map_driving_info_acc_tv);
		mMapCarInfoAlarmsTv = (TextView) infoWindow
				.findViewById(R.id.carloc_map_driving_info_alarmcode);
		/***
		 * 实时更新 与车辆信息（车辆定位的 车牌号单独传）
		 */

		CarLocInfowindowReq req = new CarLocInfowindowReq();
		String time = marker.getTitle();
		req.setVehicleNo(vehicleNo);
		req.setTime(time);
		// A new request is sent each time the window is built; an error only shows a toast and
		// leaves the window unfilled.
		CarlocNetDataHelp.requestDrivingInfo(context, req,
				new OnCarlocResponseListener<CarLocInfowindowRsp>() {

					@Override
					public void onResponse(CarLocInfowindowRsp data) {
						rspInfowindows = data;
						mHandler.sendEmptyMessage(INFOWINDOWS_UPDATA);
					}

					@Override
					public void onError(String error) {
						if (error == null || "".equals(error)
								|| "null".equals(error)) {
							showToast(R.string.carloc_net_error);
						} else {
							showToast(error);
						}
					}
				});
		// The view is returned at once and filled when the reply arrives.
		return infoWindow;
	}

	/**
	 * Created as a field initializer on the activity's thread, so the callback runs on the UI
	 * thread and may update views.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case GET_DATA:
				// Drawing needs a response; the summary refresh sits outside this check, so it
				// also runs before the first reply.
				if (rspData != null) {
					str_mileage = rspData.getMileage();
					str_totalOil = rspData.getTotalOil();
					str_oilWear = rspData.getOilWear();
					drawMapOverlay(mReturnDatas, null);
					seekBgView.setReturnDatas(mReturnDatas);
				}
				if (isRefreshTop) {
					setTopViewData();
				}
				break;
			case CLOSE_ACTIVITY:
				finish();
				break;
			case INFOWINDOWS_UPDATA:
				RouteAnalysis mAnalysis = markers.get(marker);
				String str_alarmCode = "";
				String str_infowindow_time = mAnalysis.getSysTime();
				// sysTime is parsed as a long and formatted by CarLocDateUtil.getTimeFormat for
				// display.
				long currentTimeMillis = Long.parseLong(str_infowindow_time);
				str_infowindow_time = CarLocDateUtil
						.getTimeFormat(currentTimeMillis);
				String alramCode = mAnalysis.getAlarmCode();
				// Points without an alarm code (null, empty or the text null) show the driving
				// info from the reply; alarm points show their code and time, and their address
				// comes later through getAddress.
				if (alramCode == null || "".equals(alramCode)
						|| "null".equals(alramCode)) {
					updataCarDrivingInfo(rspInfowindows);
				} else {
					// Codes 0, 1 and 2 map to emergency, overspeed and fatigue labels; any other
					// code leaves the label empty.
					int alarmCode = Integer.parseInt(mAnalysis.getAlarmCode());
					double lon = Double.parseDouble(mAnalysis.getLon());
					double lat = Double.parseDouble(mAnalysis.getLat());
					LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
					getAddress(latLonPoint);
					switch (alarmCode) {
					case 0:
						str_alarmCode = "紧急报警";
						break;
					case 1:
						str_alarmCode = "超速报警";
						break;
					case 2:
						str_alarmCode = "疲劳驾驶";
						break;
					}
					txt_infowindow_alarmCode.setText(str_alarmCode);
					txt_infowindow_time.setText(str_infowindow_time);
				}
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});
	TextView time_mapStart;
	TextView txt_infowindow_alarmCode;
	TextView txt_infowindow_time;
	TextView txt_infowindow_address;

	/**
	 * 添加 数据时间轴移动监听
	 */
	private void addTimeBarListen() {
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				VolleyNetManager.getInstance().cancelPendingRequests("TAG");
				req.setStartTime(startTime);
				req.setEndTime(endTime);
				// Releasing the slider does not fetch, so the day's summary is left as it is.
				isRefreshTop = false;

				// Nothing is redrawn until a route response has arrived.
				if (rspData == null || rspData.getReturnList() == null) {
					return;
				}
				List<RouteAnalysis> routeAnalysis = rspData.getReturnList();
				HashMap<Double, RouteAnalysis> seekMap = new HashMap<Double, RouteAnalysis>();
				List<Double> times = new ArrayList<Double>();
				// Collects points recorded strictly before endTime, which the slider has just set;
				// for two points with the same sysTime, seekMap keeps the later one.
				for (int i = 0; i < routeAnalysis.size(); i++) {
					RouteAnalysis rAnalysis = routeAnalysis.get(i);
					double systime = Double
							.parseDouble(rAnalysis.getSysTime());
					double dou_endTime = Double.parseDouble(endTime);
					if (systime < dou_endTime) {
						seekMap.put(systime, rAnalysis);
						times.add(Double.parseDouble(rAnalysis.getSysTime()));
					}
				}
				if (times != null && times.size() > 0) {
					// The latest such point becomes the car position: with points at 10:00, 10:20
					// and 10:40 and the slider at 10:30, the 10:20 point is chosen.
					double maxTime = Collections.max(times);
					RouteAnalysis mAnalysis = seekMap.get(maxTime);
					double lon = Double.parseDouble(mAnalysis.getLon());
					double lat = Double.parseDouble(mAnalysis.getLat());
					LatLng latlng = new LatLng(lat, lon);
					// Redraws the whole route with the end marker and camera on that point; if no
					// point precedes the slider time, the map is left unchanged.
					drawMapOverlay(routeAnalysis, latlng);
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// setCurrentTime moves the slider itself and writes the label and the bounds; only
				// the user's own moves are turned into a time here.
				if (!fromUser) {
					return;
				}
				// Progress is read as a percentage of the day's 1440 minutes: progress 37 gives
				// 532.8 minutes, so hh 8 and mm 52, shown as 08:52.
				int hh = (int) (progress / 100.0 * 1440.0 / 60.0);
				int mm = (int) (progress / 100.0 * 1440.0 % 60.0);

				String seekBarTime = ((hh + "").length() == 1 ? ("0" + hh)
						: (hh + ""))
						+ ":"
						+ ((mm + "").length() == 1 ? ("0" + mm) : (mm + ""));
				SeekBar_time.setText(seekBarTime);
				mSeekBar.setSeekBarText(seekBarTime);
				select_timeInfo.setHour(hh);
				select_timeInfo.setMinute(mm);
				// setCurrentTime writes the slider back from hh:mm, e.g. 08:52 gives 532 / 1440 *
				// 100 = 36.9, truncated to 36, and updates startTime and endTime.
				setCurrentTime(select_timeInfo);
			}
		});
	}

	/**
	 * 更新 车辆驾驶信息
	 * 
	 * @param data
	 * 
	 */
	private void updataCarDrivingInfo(CarLocInfowindowRsp data) {
		mMapCarInfoTimeTv.setText(CarlocNetDataHelp.formDate(data.getSysTime()));

		String accString = CarlocNetDataHelp.isTextNull(data.getAcc()) ? "无"
				: data.getAcc();
		// Only the value 1 reads as ACC on; a missing or any other value reads as off.
		accString = accString.equals("1") ? "ACC:开" : "ACC:关";
		mMapCarInfoTimeAccTv.setText(accString);

		String alarmCode = data.getAlarmCode();
		String alarmDisplay = "";
		// Without a | separator the code is one number: 0, 1 or 2 pick a label, other numbers
		// leave the text as it was, and a null or empty code shows no alarm.
		if (CarlocNetDataHelp.isTextNull(alarmCode) || !alarmCode.contains("|")) {
			if (alarmCode != null && !"".equals(alarmCode)) {
				int code = Integer.parseInt(alarmCode);
				switch (code) {
				case 0:
					mMapCarInfoAlarmsTv.setText("紧急报警");
					break;
				case 1:
					mMapCarInfoAlarmsTv.setText("超速报警");
					break;
				case 2:
					mMapCarInfoAlarmsTv.setText("疲劳驾驶");
					break;
				}
			} else {
				mMapCarInfoAlarmsTv.setText("无报警信息");
			}
		} else if (alarmCode.contains("|")) {
			// With a | separator only the first two parts are read, e.g. 1|2|0 gives the overspeed
			// and fatigue strings joined by a comma.
			String[] alarmCodes = alarmCode.split("\\|");
			if (alarmCodes.length >= 2) {
				for (int i = 0; i <= 1; i++) {
					String code = alarmCodes[i];
					if ("1".equals(code)) {
						alarmDisplay += getString(R.string.carloc_overspeed_warn_string)
								+ ",";
					} else if ("0".equals(code)) {
						alarmDisplay += getString(R.string.carloc_emergency_alarm_string)
								+ ",";
					} else if ("2".equals(code)) {
						alarmDisplay += getString(R.string.carloc_fatigue_driving_warn_string)
								+ ",";
					}
				}
			} else {
				if ("1".equals(alarmCode)) {
					alarmDisplay += getString(R.string.carloc_overspeed_warn_string)
							+ ",";
				} else if ("0".equals(alarmCode)) {
					alarmDisplay += getString(R.string.carloc_emergency_alarm_string)
							+ ",";
				} else if ("2".equals(alarmCode)) {
					alarmDisplay += getString(R.string.carloc_fatigue_driving_warn_string)
							+ ",";
				}
			}
			// The trailing comma is cut off; if no part matched a known code, the text falls back
			// to no alarm.
			if (!CarlocNetDataHelp.isTextNull(alarmDisplay)) {
				alarmDisplay = alarmDisplay.substring(0,
						alarmDisplay.length() - 1);
				mMapCarInfoAlarmsTv.setText(alarmDisplay);
			} else {
				mMapCarInfoAlarmsTv.setText("无报警信息");
			}
		}
		/**
		 * 速度
		 */
		float speed = 0;
		// The raw speed is divided by ten, e.g. 625 shows as 62.5km/h; a missing value shows
		// 0.0km/h.
		if (data != null && !(CarlocNetDataHelp.isTextNull(data.getSpeed()))) {
			speed = Float
					.valueOf(CarlocNetDataHelp.isTextNull(data.getSpeed()) ? "0"
							: data.getSpeed()) / 10;
		}
		String str_speed = speed + "";
		if (str_speed != null && !"".equals(str_speed)
				&& !"null".equals(str_speed)) {
			mMapCarInfoSpeedTv.setText(speed + "km/h");
		} else {
			mMapCarInfoSpeedTv.setText("--km/h");
		}
		// 方向
		String s = "--";
		if (TextUtils.isEmpty(data.getDirection())) {
			s = "--";
		} else {
			s = data.getDirection();
		}
		// A non-empty direction is translated by CarlocNetDataHelp.getDirection; an empty one
		// shows --.
		if (!s.equals("--") && !CarlocNetDataHelp.isTextNull(s)) {
			s = CarlocNetDataHelp.getDirection(s);
		}
		mMapCarInfoDricTv.setText(s);
	}

	/**
	 * 设置当期时间
	 */
	private void setCurrentTime(TimeInfo timeInfo) {
		// Stores the given object itself, so callers that pass select_timeInfo keep sharing one
		// instance.
		this.select_timeInfo = timeInfo;
		int YY = timeInfo.getYear();
		int MM = timeInfo.getMonth();
		int dd = timeInfo.getDay();
		int hh = timeInfo.getHour();
		int mm = timeInfo.getMinute();
		String MMStr = CarLocDateUtil.formatitingTime(MM);
		String ddStr = CarLocDateUtil.formatitingTime(dd);
		String hhStr = CarLocDateUtil.formatitingTime(hh);
		String mmStr = CarLocDateUtil.formatitingTime(mm);
		String s = YY + "-" + MMStr + "-" + ddStr + "  " + hhStr + ":" + mmStr;
		String mapTime = YY + "-" + MMStr + "-" + ddStr;
		map_time.setText(mapTime);

		// Minutes since midnight as a percentage of the day, e.g. 18:00 gives 1080 / 1440 * 100 =
		// 75; hour 24 with minute 0 gives 100.
		int progress = (int) (((double) (hh * 60 + mm) / 1440) * 100);
		String seekBarTime = ((hh + "").length() == 1 ? ("0" + hh) : (hh + ""))
				+ ":" + ((mm + "").length() == 1 ? ("0" + mm) : (mm + ""));
		SeekBar_time.setText(seekBarTime);
		mSeekBar.setProgress(progress);
		// Route requests and the slider filter both use these two strings.
		startTime = CarLocDateUtil.getmillionSeconds(YY, MM, dd, 0, 0);
		endTime = CarLocDateUtil.getmillionSeconds(YY, MM, dd, hh, mm);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_loc) {
			// Centres on the last point of the loaded route without changing the zoom.
			if (mReturnDatas != null && mReturnDatas.size() > 0) {
				RouteAnalysis mAnalysis = mReturnDatas.get(mReturnDatas.size()
						- 1);
				double lon = Double.parseDouble(mAnalysis.getLon());
				double lat = Double.parseDouble(mAnalysis.getLat());
				LatLng latlng = new LatLng(lat, lon);
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
			}
		} else if (v.getId() == R.id.btn_zoomout) {
			cameraPosition = aMap.getCameraPosition();
			// Zoom is read before zooming, so the toast shows when the truncated level already
			// equalled the minimum before this press.
			zoom = (int) cameraPosition.zoom;
			aMap.moveCamera(CameraUpdateFactory.zoomOut());
			if (zoom == aMap.getMinZoomLevel()) {
				Toast.makeText(context, "地图已缩放至最小级别", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v.getId() == R.id.btn_zoomin) {
			cameraPosition = aMap.getCameraPosition();
			zoom = (int) cameraPosition.zoom;
			aMap.moveCamera(CameraUpdateFactory.zoomIn());
			if (zoom == aMap.getMaxZoomLevel()) {
				Toast.makeText(context, "地图已缩放至最大级别", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v.getId() == R.id.btn_before) {
			getbeforeData();
		} else if (v.getId() == R.id.btn_after) {
			getAfterData();
		} else if (v.getId() == R.id.map_time) {
			datePickerShow(map_time);
		}
	}

	/**
	 * 获取前一天数据
	 */
	private void getbeforeData() {
			// getBeforeDay and getBeforeTime work on a Calendar for the selected date; the
			// TimeInfo they return is the new date.
			Calendar clfw = CarLocDateUtil.setCalendar(
					select_timeInfo.getYear(), select_timeInfo.getMonth(),
					select_timeInfo.getDay());
			CarLocDateUtil.getBeforeDay(clfw);
			System.out.print("前一天:");
			TimeInfo timeInfo = CarLocDateUtil.getBeforeTime(clfw);

			String monthStr = select_timeInfo.getMonth() + "";
			if (monthStr.length() == 1) {
				monthStr = "0" + monthStr;
			}
			String dayStr = select_timeInfo.getDay() + "";
			if (dayStr.length() == 1) {
				dayStr = "0" + dayStr;
			}
			// The limit check uses the date still selected, in yyyy.MM.dd form with two-digit
			// month and day (month 3 day 7 gives .03.07), compared for equality with
			// CarLocDateUtil.mStartTime; on a match nothing changes.
			String timeStr = select_timeInfo.getYear() + "." + monthStr + "."
					+ dayStr;
			if (timeStr.equals(CarLocDateUtil.mStartTime)) {
				Toast.makeText(context, "已到最早时间", Toast.LENGTH_SHORT).show();
				return;
			}

			select_timeInfo.setYear(timeInfo.getYear());
			select_timeInfo.setMonth(timeInfo.getMonth());
			select_timeInfo.setDay(timeInfo.getDay());
			// Hour 24, minute 0 selects the whole day; filtTodaySelect cuts it to the current time
			// when the new day is today.
			select_timeInfo.setHour(24);
			select_timeInfo.setMinute(00);
			filtTodaySelect();
			setCurrentTime(select_timeInfo);
			req.setStartTime(startTime);
			req.setEndTime(endTime);
			// Pending requests are cancelled and the summary flag set before the new day is
			// fetched.
			VolleyNetManager.getInstance().cancelPendingRequests("TAG");
			isRefreshTop = true;

			getNetData(req);
	}

	/**
	 * 获取后一天数据
	 */
	private void getAfterData() {

			// Mirrors getbeforeData with getAfterDay and the mEndTime limit; the new date is still
			// read back through getBeforeTime.
			Calendar clfw = CarLocDateUtil.setCalendar(
					select_timeInfo.getYear(), select_timeInfo.getMonth(),
					select_timeInfo.getDay());
			CarLocDateUtil.getAfterDay(clfw);
			System.out.print("后一天:");
			TimeInfo timeInfo = CarLocDateUtil.getBeforeTime(clfw);

			String monthStr = select_timeInfo.getMonth() + "";
			if (monthStr.length() == 1) {
				monthStr = "0" + monthStr;
			}
			String dayStr = select_timeInfo.getDay() + "";
			if (dayStr.length() == 1) {
				dayStr = "0" + dayStr;
			}
			String timeStr = select_timeInfo.getYear() + "." + monthStr + "."
					+ dayStr;
			if (timeStr.equals(CarLocDateUtil.mEndTime)) {
				Toast.makeText(context, "已到最新时间", Toast.LENGTH_SHORT).show();
				return;
			}

			select_timeInfo.setYear(timeInfo.getYear());
			select_timeInfo.setMonth(timeInfo.getMonth());
			select_timeInfo.setDay(timeInfo.getDay());
			select_timeInfo.setHour(24);
			select_timeInfo.setMinute(00);
			filtTodaySelect();
			setCurrentTime(select_timeInfo);
			req.setStartTime(startTime);
			req.setEndTime(endTime);
			VolleyNetManager.getInstance().cancelPendingRequests("TAG");
			isRefreshTop = true;

			getNetData(req);
	}

	/**
	 * 选择当天时 只能选择下午截止现在时间
	 */
	private void filtTodaySelect() {
		// Year, month and day are joined unpadded for the selection and for today, and the two
		// strings are compared.
		String selcctTime_str = "" + select_timeInfo.getYear()
				+ select_timeInfo.getMonth() + select_timeInfo.getDay();
		TimeInfo currentTime = CarLocDateUtil.getCurrentTime();
		String currentTime_str = "" + currentTime.getYear()
				+ currentTime.getMonth() + currentTime.getDay();
		// Only for today are hour and minute replaced by the current ones, so the range ends now
		// rather than at 24:00.
		if (selcctTime_str.equals(currentTime_str)) {
			select_timeInfo.setHour(currentTime.getHour());
			select_timeInfo.setMinute(currentTime.getMinute());
		}
	}

	/**
	 * 获取日期选择器数据
	 */
	private boolean getSelData() {
		// Returns true only when the picked date is accepted and a fetch for it has started.
		boolean goodDate = false;
		String monthStr = dateMonth + "";
		if (monthStr.length() == 1) {
			monthStr = "0" + monthStr;
		}
		String dayStr = dateDay + "";
		if (dayStr.length() == 1) {
			dayStr = "0" + dayStr;
		}
		// The picked date in yyyy.MM.dd form, the same form the day buttons compare with
		// mStartTime and mEndTime.
		String timeStr = dateYear + "." + monthStr + "." + dayStr;
		// compareDate results are read as >, < or = of the first date against the second.
		String resultAfter = CarLocDateUtil.compareDate(timeStr,
				CarLocDateUtil.mEndTime);
		String resultBefor = CarLocDateUtil.compareDate(timeStr,
				CarLocDateUtil.mStartTime);
		// A date after the latest bound or before the earliest shows a toast naming that bound and
		// changes nothing.
		if (resultAfter.equals(">")) {
			Toast.makeText(context, "已经超出最新时间", Toast.LENGTH_SHORT).show();
		} else if (resultBefor.equals("<")) {
			Toast.makeText(context, "已经超出最早时间", Toast.LENGTH_SHORT).show();
		} else if (resultAfter.equals("<") || resultAfter.equals("=")) {
			if (resultBefor.equals(">") || resultBefor.equals("=")) {
				// Inside the bounds, the diffDate day count to mEndTime must also be at most
				// limitDays; then the date is applied exactly like a day-button change.
				long days = CarLocDateUtil.diffDate(timeStr,
						CarLocDateUtil.mEndTime);
				if (days <= limitDays) {
					goodDate = true;
					select_timeInfo.setYear(dateYear);
					select_timeInfo.setMonth(dateMonth);
					select_timeInfo.setDay(dateDay);
					select_timeInfo.setHour(24);
					select_timeInfo.setMinute(00);
					filtTodaySelect();
					setCurrentTime(select_timeInfo);
					req.setStartTime(startTime);
					req.setEndTime(endTime);
					VolleyNetManager.getInstance().cancelPendingRequests("TAG");
					isRefreshTop = true;
					getNetData(req);
				}
			} else {
				Toast.makeText(context, "只允许查看最近186天数据",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(context, "只允许查看最近186天数据",
					Toast.LENGTH_SHORT).show();
		}
		return goodDate;
	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	public void onMarkerDrag(Marker arg0) {

	}

	@Override
	public void onMarkerDragEnd(Marker arg0) {

	}

	@Override
	public void onMarkerDragStart(Marker arg0) {

	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Copies the point behind the tapped marker into an AlarmInfo for the alarm detail screen.
		String alarmId = markers.get(marker).getAlarmId();
		String speed = markers.get(marker).getSpeed();
		String alarmCode = markers.get(marker).getAlarmCode();
		String alarmTime = markers.get(marker).getSysTime();
		String lon = markers.get(marker).getLon();
		String lat = markers.get(marker).getLat();
		int alarmFrom = markers.get(marker).getAlarmFrom();
		AlarmInfo alarmInfo = new AlarmInfo();
		alarmInfo.setAlarmId(alarmId);
		alarmInfo.setSpeed(speed);
		alarmInfo.setAlarmCode(alarmCode);
		alarmInfo.setVehicleNo(alarmCode);
		alarmInfo.setLat(lat);
		alarmInfo.setLon(lon);
		alarmInfo.setAlarmTime(alarmTime);
		alarmInfo.setVehicleNo(vehicleNo);
		alarmInfo.setAlarmFrom(alarmFrom);
		// Until getAddress has answered, a placeholder text is sent as the address.
		if (carAddress == null || "".equals(carAddress)) {
			carAddress = "正在获取地址";
		}
		alarmInfo.setCarAddress(carAddress);
		// Only points carrying an alarm id open the detail screen; taps on other windows do
		// nothing.
		if (alarmId != null && !"".equals(alarmId)) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					AlarmDetailActivity.class);
			intent.putExtra("alarm_info", alarmInfo);
			startActivity(intent);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning true consumes the click, so no info window opens; that happens for non-end
		// points whose alarm code is the empty string, which among drawn markers is only the start
		// point.
		RouteAnalysis mAnalysis = markers.get(marker);
		
		return  "".equals(mAnalysis.getAlarmCode()) && !mAnalysis.isEnd();
	}

	public void getAddress(LatLonPoint latLonPoint) {
		// The reverse-geocode reply is stored for onInfoWindowClick and written into the address
		// view of the last built info window.
		CarlocNetDataHelp.requetReGeocoder(getApplicationContext(),
				latLonPoint, new OnGeoCodeReturnListener() {

					@Override
					public void onRegeocodeSearched(String reGeocode) {
						carAddress = reGeocode;
						txt_infowindow_address.setText(reGeocode);

					}

					@Override
					public void onGeocodeSearched(String geoCode) {

					}
				});
	}

	private void setTopViewData() {
		// Mileage goes through modiTopString with the divide-by-ten rule, oil wear and total oil
		// without it; -- marks a missing or zero value.
		str_mileage = modiTopString(str_mileage, true);
		str_oilWear = modiTopString(str_oilWear, false);
		str_totalOil = modiTopString(str_totalOil, false);

		// Mileage and total oil are reformatted by CarlocNetDataHelp.getFormatNumber unless they
		// are --; oil wear is shown as modiTopString returned it.
		str_mileage = (str_mileage.equals("--") ? str_mileage
				: CarlocNetDataHelp.getFormatNumber(Float
						.valueOf(str_mileage)))
				+ "";
		str_totalOil = (str_totalOil.equals("--") ? str_totalOil
				: CarlocNetDataHelp.getFormatNumber(Float
						.valueOf(str_totalOil)))
				+ "";
		// The number is bold and the unit half size: for 123km the bold span covers 0 to 3 and the
		// half-size span 3 to 5.
		msp = new SpannableString(str_mileage + "km");
		msp.setSpan(new StyleSpan(Typeface.BOLD), 0, msp.length() - 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new RelativeSizeSpan(0.5f), msp.length() - 2, msp.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt_mileage.setText(msp);

		msp = new SpannableString(str_totalOil + "L");
		msp.setSpan(new StyleSpan(Typeface.BOLD), 0, msp.length() - 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new RelativeSizeSpan(0.5f), msp.length() - 1, msp.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt_totalOil.setText(msp);

		// The unit L/100km is seven characters long, hence the offsets of 7.
		msp = new SpannableString(str_oilWear + "L/100km");
		msp.setSpan(new StyleSpan(Typeface.BOLD), 0, msp.length() - 7,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new RelativeSizeSpan(0.5f), msp.length() - 7, msp.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt_oilWear.setText(msp);
	}

	/**
	 * 头部 数据显示
	 * 
	 * @param isValue
	 * @return
	 */
	private String modiTopString(String str, boolean isValue) {
		String s = "--";
		// Null or empty input returns --.
		if (str == null || str.equals("")) {

		} else if (str.contains(".")) {
			double value;
			// With a decimal point the fraction is kept: mileage 12.5 gives 1.25, while 0.8 has
			// integer part 0 and gives --.
			if (isValue) {
				value = (Double.parseDouble(str) / 10);
			} else {
				value = (Double.parseDouble(str));
			}
			if (((int) value + "").equals("0")) {
				s = "--";
			} else {
				s = value + "";
			}
		} else {
			// Without a decimal point mileage is divided by ten as above and oil is used as it is;
			// e.g. mileage "1234" gives 123 and "9" gives "--".
			int value = (int) Double.parseDouble(str) / (isValue ? 10 : 1);
			if (value == 0) {
				s = "--";
			} else {
				s = value + "";
			}
		}
		return s;
	}

	private void setUpMap() {
		// The drag and map-load callbacks registered here have empty bodies.
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnMarkerDragListener(this);
		aMap.setOnMapLoadedListener(this);
	}

	private void recycleBitMap() {
		// Releases the three bitmaps decoded in findView and drops the references.
		btm_alarm.recycle();
		btm_start.recycle();
		btm_end.recycle();
		btm_alarm = null;
		btm_start = null;
		btm_end = null;
	}

	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}

	/**
	 * 返回按钮点击 方法
	 * 
	 * @param view
	 */
	public void goback(View view) {
		finish();
	}

	/**
	 * 自定义日期选择对话框
	 * 
	 * @param textView
	 */
	protected void datePickerShow(final TextView textView) {
		final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
		dialog.setContentView(R.layout.datepickerdialog);
		MyDatePicker dpicker = (MyDatePicker) dialog
				.findViewById(R.id.datepicker_layout);
		final TextView txDateAndWeekDay = (TextView) dialog
				.findViewById(R.id.datepicker_date_and_weekday);
		final Button btBeDown = (Button) dialog
				.findViewById(R.id.datepicker_btsure);
		final Button btCancel = (Button) dialog
				.findViewById(R.id.datepicker_btcancel);

		// Each change records the date in dateYear, dateMonth and dateDay and shows it with the
		// weekday from MyDatePicker.
		dpicker.setOnChangeListener(new MyDatePicker.OnChangeListener() {
			public void onChange(int year, int month, int day, int day_of_week) {
				dateYear = year;
				dateMonth = month;
				dateDay = day;

				// The four branches only add a leading zero to month, day, both or neither, e.g.
				// month 3 day 7 shows -03-07.
				if (dateMonth < 10 && dateDay < 10) {
					txDateAndWeekDay.setText(dateYear + "-0" + dateMonth + "-0"
							+ dateDay + " 星期"
							+ MyDatePicker.getDayOfWeekCN(day_of_week));
				} else if (dateMonth >= 10 && dateDay < 10) {
					txDateAndWeekDay.setText(dateYear + "-" + dateMonth + "-0"
							+ dateDay + " 星期"
							+ MyDatePicker.getDayOfWeekCN(day_of_week));
				} else if (dateMonth < 10 && dateDay >= 10) {
					txDateAndWeekDay.setText(dateYear + "-0" + dateMonth + "-"
							+ dateDay + " 星期"
							+ MyDatePicker.getDayOfWeekCN(day_of_week));
				} else {
					txDateAndWeekDay.setText(dateYear + "-" + dateMonth + "-"
							+ dateDay + " 星期"
							+ MyDatePicker.getDayOfWeekCN(day_of_week));
				}

			}
		});

		/**
		 * 确定
		 */
		btBeDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label changes only if getSelData accepted the date and started the fetch;
				// the dialog closes either way.
				if(getSelData()){
					
				if (dateMonth < 10 && dateDay < 10) {
					textView.setText(dateYear + "-0" + dateMonth + "-0"
							+ dateDay);
				} else if (dateMonth >= 10 && dateDay < 10) {
					textView.setText(dateYear + "-" + dateMonth + "-0"
							+ dateDay);
				} else if (dateMonth < 10 && dateDay >= 10) {
					textView.setText(dateYear + "-0" + dateMonth + "-"
							+ dateDay);
				} else {
					textView.setText(dateYear + "-" + dateMonth + "-" + dateDay);
				}
				
				}
				dialog.dismiss();
				
			}
		});

		/**
		 * 取消
		 * */
		btCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		// With the dialog not cancelable and the key listener consuming Back, only the two buttons
		// close it.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new Dialog.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean flag = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					flag = true;
					break;
				}
				return flag;
			}
		});
		dialog.show();

	}
}
