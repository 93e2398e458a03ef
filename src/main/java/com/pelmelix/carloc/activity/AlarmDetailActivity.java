/*
 * Shows the details of one alarm passed in the launching intent. The screen is first filled from
 * that intent's AlarmInfo, then a server request by alarm id fills in the rest when its response
 * arrives. The alarm code "1", "2" or "0" picks which of three layouts is shown, and for "2" and
 * "0" it re-points the shared text-view fields into that layout. Addresses come from asynchronous
 * reverse geocoding whose callbacks write straight into the views. The response's "|"-separated
 * coordinates are drawn as a track on the map, and for code "1" the speed and time lists become a
 * chart through the handler.
 */
package com.pelmelix.carloc.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.github.mikephil.charting.charts.LineChart;
import com.pelmelix.carloc.R;
import com.pelmelix.carloc.bean.AlarmInfo;
import com.pelmelix.carloc.bean.CarLocAlarmDetailsReq;
import com.pelmelix.carloc.bean.CarLocAlarmDetailsRsp;
import com.pelmelix.carloc.bean.CarlocConstants;
import com.pelmelix.carloc.chart.AlarmChart;
import com.pelmelix.carloc.net.CarlocNetDataHelp;
import com.pelmelix.carloc.net.OnCarlocResponseListener;
import com.pelmelix.carloc.net.OnGeoCodeReturnListener;
import com.pelmelix.carloc.utils.CarlocUtils;
import com.pelmelix.carloc.view.MyMapView;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.utils.StringUtil;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * @ClassName: AlarmDetailActivity
 * @Description:告警详情
 * 
 */
public class AlarmDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private TextView mTitleSubTV;
	private TextView mCarNumberTv, mCarDriverName, mCarTime, mCarLoc;
	private TextView mSpeedLimtedTv, mSpeedCurrentTv;
	private LineChart mSpeedChartView;
	private LinearLayout mAlarmOverSpeedLL, mAlarmFatigueDrivingLL,
			mAlarmEmergencyAlarmLL;
	private TextView mSpeedOverRateTv;
	private TextView mStartTimeTv, mStartLoctionTv, mStopLocationTv,
			mStopTimeTv, mAlarmDruingTimeTv, carloc_alarm_from_tv;
	/**
	 * Speed limit as display text, already divided by 10; stays "0" until updataAlarmViews stores
	 * the server value, and the chart later reads it back from here.
	 */
	private String limitSpeed = "0";
	AlarmInfo alarmInfo;

	private MyMapView mMapView;

	private AMap aMap = null;

	private UiSettings mUiSettings;
	ImageButton btn_zoomout = null;
	ImageButton btn_zoomin;
	/**
	 * cameraPosition and zoom are only used inside onClick, as scratch values for the zoom-limit
	 * toasts.
	 */
	private CameraPosition cameraPosition = null;
	private int zoom;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carloc_alarmdetail);
		// Read before initViews, which dereferences it for the alarm source label, so the intent
		// must carry an AlarmInfo under "alarm_info".
		alarmInfo = (AlarmInfo) getIntent().getSerializableExtra("alarm_info");
		mMapView = (MyMapView) findViewById(R.id.map);
		// The map view gets the saved state before initAmap asks it for its map.
		mMapView.onCreate(savedInstanceState);
		context = this;
		// Order matters: views must exist before updataAlarmBaseInfo writes to them, and aMap must
		// exist before the request's response draws the track.
		initTitleName();
		initViews();
		initAmap();
		updataAlarmBaseInfo(alarmInfo);
		requstAlarmDetail(alarmInfo);
	}

	/**
	 * 初始化amap
	 */
	private void initAmap() {
		// 初始化地图
		if (aMap == null) {
			// The null guard keeps the first map; its built-in zoom controls are hidden because
			// the zoom buttons wired in initViews replace them.
			aMap = mMapView.getMap();
			mUiSettings = aMap.getUiSettings();
			mUiSettings.setZoomControlsEnabled(false);
		}
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		btn_zoomin = (ImageButton) findViewById(R.id.btn_zoomin);
		btn_zoomout = (ImageButton) findViewById(R.id.btn_zoomout);
		btn_zoomin.setOnClickListener(this);
		btn_zoomout.setOnClickListener(this);
		mAlarmOverSpeedLL = (LinearLayout) findViewById(R.id.carloc_alarm_overspeed_layout);
		mAlarmFatigueDrivingLL = (LinearLayout) findViewById(R.id.carloc_alarm_fatigue_driving_ll);
		mAlarmEmergencyAlarmLL = (LinearLayout) findViewById(R.id.carloc_emergency_alarm_driving_ll);

		mTitleSubTV = (TextView) this.findViewById(R.id.carloc_title_sub_text);
		mTitleSubTV.setVisibility(View.VISIBLE);

		mSpeedLimtedTv = (TextView) findViewById(R.id.carloc_speed_limted_value_tv);
		mSpeedCurrentTv = (TextView) findViewById(R.id.carloc_speed_value_tv);
		mSpeedOverRateTv = (TextView) findViewById(R.id.carloc_speed_overspeed_rate_value_tv);
		mCarNumberTv = (TextView) findViewById(R.id.carloc_carnumber_tv);
		mCarDriverName = (TextView) findViewById(R.id.carloc_drivername_tv);
		mCarTime = (TextView) findViewById(R.id.carloc_alarm_time_value_tv);
		mCarLoc = (TextView) findViewById(R.id.carloc_alarm_location_value_tv);
		mSpeedChartView = (LineChart) findViewById(R.id.caloc_alarm_speed_chat_view);
		mStartTimeTv = (TextView) findViewById(R.id.carloc_alarm_start_time_value_tv);
		mStartLoctionTv = (TextView) findViewById(R.id.carloc_alarm_start_location_value_tv);
		mStopTimeTv = (TextView) findViewById(R.id.carloc_alarm_stop_time_value_tv);
		mStopLocationTv = (TextView) findViewById(R.id.carloc_alarm_stop_location_value_tv);
		mAlarmDruingTimeTv = (TextView) findViewById(R.id.carloc_alarm_during_time_value_tv);
		carloc_alarm_from_tv = (TextView) findViewById(R.id.carloc_alarm_from_tv);
		// Set here from the intent's alarm source; the emergency branch of updataAlarmBaseInfo
		// sets it again.
		carloc_alarm_from_tv.setText(CarlocUtils.alarmFromTypeJudge(alarmInfo.getAlarmFrom()));
	}

	/**
	 * 初始化顶部标题
	 */
	private void initTitleName() {
		TextView carloc_title_main_text = (TextView) findViewById(R.id.carloc_title_main_text);
		carloc_title_main_text.setText(R.string.carloc_alarmdetail_title);
		findViewById(R.id.carloc_right_text).setVisibility(View.GONE);
	}

	/**
	 * 处理展示各个告警类型基本信息
	 * 
	 * @param carLocAlarmDetailsRsp
	 */
	private void updataAlarmBaseInfo(AlarmInfo carLocAlarmDetailsRsp) {
		// Three separate checks on the same code; any code other than "1", "2" or "0" leaves all
		// three layouts hidden and every field pointing at the views found in initViews.
		if ("1".equals(carLocAlarmDetailsRsp.getAlarmCode())) {
			mAlarmOverSpeedLL.setVisibility(View.VISIBLE);
			mTitleSubTV.setText(R.string.carloc_overspeed_warn_string);
		}
		if ("2".equals(carLocAlarmDetailsRsp.getAlarmCode())) {
			mAlarmFatigueDrivingLL.setVisibility(View.VISIBLE);
			mTitleSubTV.setText(R.string.carloc_fatigue_driving_warn_string);

			// The layouts reuse the same view ids, and a lookup on the whole activity returns one
			// match that need not be inside this layout, so the fields are looked up again inside
			// the visible layout for later setText calls to land there.
			mCarNumberTv = (TextView) mAlarmFatigueDrivingLL
					.findViewById(R.id.carloc_carnumber_tv);
			mCarDriverName = (TextView) mAlarmFatigueDrivingLL
					.findViewById(R.id.carloc_drivername_tv);
			mStartTimeTv = (TextView) mAlarmFatigueDrivingLL
					.findViewById(R.id.carloc_alarm_start_time_value_tv);
			mStartLoctionTv = (TextView) mAlarmFatigueDrivingLL
					.findViewById(R.id.carloc_alarm_start_location_value_tv);
			mStopTimeTv = (TextView) mAlarmFatigueDrivingLL
					.findViewById(R.id.carloc_alarm_stop_time_value_tv);
			mStopLocationTv = (TextView) mAlarmFatigueDrivingLL
					.findViewById(R.id.carloc_alarm_stop_location_value_tv);
			mAlarmDruingTimeTv = (TextView) mAlarmFatigueDrivingLL
					.findViewById(R.id.carloc_alarm_during_time_value_tv);

		}
		if ("0".equals(carLocAlarmDetailsRsp.getAlarmCode())) {
			mAlarmEmergencyAlarmLL.setVisibility(View.VISIBLE);
			mTitleSubTV.setText(R.string.carloc_emergency_alarm_string);
			mCarNumberTv = (TextView) mAlarmEmergencyAlarmLL
					.findViewById(R.id.carloc_carnumber_tv);
			mCarDriverName = (TextView) mAlarmEmergencyAlarmLL
					.findViewById(R.id.carloc_drivername_tv);
			mCarTime = (TextView) mAlarmEmergencyAlarmLL
					.findViewById(R.id.carloc_alarm_time_value_tv);
			mCarLoc = (TextView) mAlarmEmergencyAlarmLL
					.findViewById(R.id.carloc_alarm_location_value_tv);
			carloc_alarm_from_tv.setText(CarlocUtils.alarmFromTypeJudge(alarmInfo.getAlarmFrom()));
		}

		mCarNumberTv
				.setText(CarlocNetDataHelp.isTextNull(carLocAlarmDetailsRsp
						.getVehicleNo()) ? "--" : carLocAlarmDetailsRsp
						.getVehicleNo());
		// Raw speed is in tenths: "650" becomes "65.0", and an empty value becomes "0" and shows
		// "0.0"; non-numeric text makes Float.valueOf throw.
		String speed = String.valueOf(Float.valueOf(CarlocNetDataHelp
				.isTextNull(carLocAlarmDetailsRsp.getSpeed()) ? "0"
				: carLocAlarmDetailsRsp.getSpeed()) / 10.0f);
		mSpeedCurrentTv.setText(speed);
		String alarmTime = carLocAlarmDetailsRsp.getAlarmTime();
		String lon = carLocAlarmDetailsRsp.getLon();
		String lat = carLocAlarmDetailsRsp.getLat();
		String alaramTimeStr = "";
		if (!StringUtil.isEmpty(alarmTime) && !"null".equals(alarmTime)
				&& !"".equals(alarmTime)) {
			alaramTimeStr = CarlocNetDataHelp.formDate(alarmTime);
		}
		mCarTime.setText(alaramTimeStr);
		// Shows a loading text when no address is known yet; the reverse-geocode callback below
		// replaces it.
		mCarLoc.setText(CarlocNetDataHelp.isTextNull(carLocAlarmDetailsRsp
				.getCarAddress()) ? "地址正在加载中..." : carLocAlarmDetailsRsp
				.getCarAddress());

		// Geocoding starts only when both coordinates are present and the address is still empty;
		// the stored coordinates are divided by LONLAT_DIVIDE and LatLonPoint takes latitude
		// first.
		if (!CarlocNetDataHelp.isTextNull(carLocAlarmDetailsRsp.getLon())
				&& !CarlocNetDataHelp.isTextNull(carLocAlarmDetailsRsp
						.getLat())) {
			if (CarlocNetDataHelp.isTextNull(alarmInfo.getCarAddress())) {
				CarlocNetDataHelp.requetReGeocoder(getApplicationContext(),
						new LatLonPoint((Double.valueOf(alarmInfo.getLat())) / CarlocConstants.LONLAT_DIVIDE,
								(Double.valueOf(alarmInfo.getLon())) / CarlocConstants.LONLAT_DIVIDE),
						new OnGeoCodeReturnListener() {

							@Override
							public void onRegeocodeSearched(String result) {
								// Stores the result on alarmInfo as well as showing it.
								alarmInfo.setCarAddress(result);
								mCarLoc.setText(alarmInfo.getCarAddress());
							}

							@Override
							public void onGeocodeSearched(String result) {
							}
						});
			}
		} else {
			// Shown when either coordinate is missing.
			mCarLoc.setText(getResources().getString(R.string.carloc_no_address));
		}
	}

	/**
	 * 请求告警详情信息
	 * 
	 * @param alarmInfo
	 */
	private void requstAlarmDetail(AlarmInfo alarmInfo) {
		CarLocAlarmDetailsReq mCarLocAlarmDetailsReq = new CarLocAlarmDetailsReq();
		mCarLocAlarmDetailsReq.setAlarmId(alarmInfo.getAlarmId());
		// The progress alert shown here is hidden in both the error and the response callbacks.
		showNetStateAlert();
		CarlocNetDataHelp.reqestAlarmDetail(getApplicationContext(),
				mCarLocAlarmDetailsReq,
				new OnCarlocResponseListener<CarLocAlarmDetailsRsp>() {
					@Override
					public void onError(String message) {
						// Uses the server message only when it is real text; null, empty or the
						// literal "null" fall back to the generic network error string.
						if (message != null && !"".equals(message)
								&& !"null".equals(message)) {
							showToast(message);
						} else {
							showToast(R.string.carloc_net_error);
						}
						hiddenNetStateAlert();
						CarlocNetDataHelp
								.handleError(
										AlarmDetailActivity.this,
										true,
										AlarmDetailActivity.this
												.getString(R.string.carloc_error_net));
						return;
					}

					@Override
					public void onResponse(CarLocAlarmDetailsRsp response) {
						hiddenNetStateAlert();
						// A null response is reported through handleError instead of updating the
						// views.
						if (response != null) {
							updataAlarmViews(response);
						} else {
							CarlocNetDataHelp
									.handleError(
											AlarmDetailActivity.this,
											true,
											AlarmDetailActivity.this
													.getString(R.string.carloc_error_data_null));
						}
					}
				});
	}

	/**
	 * 根据告警详细信息，更新界面
	 * 
	 * @param carLocAlarmDetailsRsp
	 */
	private void updataAlarmViews(CarLocAlarmDetailsRsp carLocAlarmDetailsRsp) {
		limitSpeed = carLocAlarmDetailsRsp.getLimitSpeed();
		// Same tenths scaling as the current speed: "800" becomes "80.0"; a null or non-numeric
		// limit makes Float.valueOf throw.
		limitSpeed = String.valueOf(Float.valueOf(limitSpeed) / 10.0f);
		String drivername = (CarlocNetDataHelp
				.isTextNull(carLocAlarmDetailsRsp.getDriverName()) ? "--"
				: carLocAlarmDetailsRsp.getDriverName());
		String speedOverRate = carLocAlarmDetailsRsp.getSpeedRate();

		String allSpeed = carLocAlarmDetailsRsp.getSpeed();
		String overspeedTime = carLocAlarmDetailsRsp.getOverspeedTime();
		String lons = carLocAlarmDetailsRsp.getLon();
		String lats = carLocAlarmDetailsRsp.getLat();
		String alarmStartTime = carLocAlarmDetailsRsp.getAlarmStartTime();
		String alarmStartLon = carLocAlarmDetailsRsp.getAlarmStartLon();
		String alarmStartLat = carLocAlarmDetailsRsp.getAlarmStartLat();
		String alarmEndTime = carLocAlarmDetailsRsp.getAlarmEndTime();
		String alarmEndLon = carLocAlarmDetailsRsp.getAlarmEndLon();
		String alarmEndLat = carLocAlarmDetailsRsp.getAlarmEndLat();
		String druingTime = carLocAlarmDetailsRsp.getTimeLength();
		// 更新超速页面信息、疲劳驾驶页面信息
		mCarDriverName.setText(drivername);
		// 处理超速、疲劳特有信息
		if (carLocAlarmDetailsRsp.getAlarmCode().equals("1")) {
			mSpeedLimtedTv.setText(limitSpeed);
			mSpeedOverRateTv.setText(speedOverRate);
			updataAlarmTimesInfo(alarmStartTime, alarmStartLon, alarmStartLat,
					alarmEndTime, alarmEndLon, alarmEndLat, druingTime);
			handleOverSpeedDate(allSpeed, overspeedTime);
		}
		if (carLocAlarmDetailsRsp.getAlarmCode().equals("2")) {
			updataAlarmTimesInfo(alarmStartTime, alarmStartLon, alarmStartLat,
					alarmEndTime, alarmEndLon, alarmEndLat, druingTime);
		}
		// 更新轨迹
		String[] mlons = convertStrToArray2(lons);
		String[] mlats = convertStrToArray2(lats);

		LatLng[] mLatlntArray = new LatLng[mlats.length];
		Arrays.asList(mLatlntArray);
		// The loop runs over the latitude count, so the longitude list must be at least as long;
		// values are used as-is, without dividing by LONLAT_DIVIDE as the geocoding calls do.
		for (int i = 0; i < mlats.length; i++) {
			double doublelon = Double.parseDouble(mlons[i]);
			double doublelat = Double.parseDouble(mlats[i]);
			LatLng mLatlnt = new LatLng(doublelat, doublelon);
			mLatlntArray[i] = mLatlnt;
		}
		// Two or more points: start and end markers, a polyline through all points, and a camera
		// fitted to their bounds, with the int value of the maximum zoom level passed as the
		// padding argument.
		if (mLatlntArray.length > 1) {
			aMap.addMarker(new MarkerOptions()
					.position(mLatlntArray[0]).icon(
							BitmapDescriptorFactory.fromResource(R.drawable.ic_carloc_map_start))
					.draggable(false));
			aMap.addMarker(new MarkerOptions()
					.position(mLatlntArray[mLatlntArray.length - 1]).icon(
							BitmapDescriptorFactory.fromResource(R.drawable.ic_carloc_map_end))
					.draggable(false));

			aMap.addPolyline(new PolylineOptions()
					.add(mLatlntArray)
					.color(getResources().getColor(R.color.carloc_rount_alarm)));
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (int i = 0; i < mLatlntArray.length; i++) {
				builder.include(mLatlntArray[i]);
			}
			LatLngBounds bounds = builder.build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
					(int) aMap.getMaxZoomLevel()));
		} else if (mLatlntArray.length > 0) {

			// A single point gets the alarm marker and a one-point bounds with padding 10; with no
			// points the map is left untouched.
			aMap.addMarker(new MarkerOptions()
					.position(mLatlntArray[0]).icon(
							BitmapDescriptorFactory.fromResource(R.drawable.ic_carloc_alarm)).draggable(false));

			LatLngBounds bounds = new LatLngBounds.Builder().include(mLatlntArray[0])
					.build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
		}
	}

	// 按“|”拆分字符串，多于两项时去掉首尾两项
	public static String[] convertStrToArray2(String str) {
		// StringTokenizer skips empty tokens, so "a||b" yields two items; e.g. "x|1|2|3|y" gives
		// five tokens and returns [1, 2, 3], while two or fewer tokens are returned whole and an
		// empty string gives an empty array.
		StringTokenizer st = new StringTokenizer(str, "|");
		String[] strArray = new String[st.countTokens()];
		int i = 0;
		while (st.hasMoreTokens()) {
			strArray[i++] = st.nextToken();
		}
		int lenth = strArray.length;
		if (lenth > 2) {
			String[] newArr = new String[strArray.length - 2];
			for (int q = 1; q < strArray.length - 1; q++) {
				newArr[q - 1] = strArray[q];
			}
			strArray = newArr;
		}
		return strArray;
	}

	/**
	 * Fills the start/stop times, duration and addresses in whichever views the fields point at
	 * after updataAlarmBaseInfo re-pointed them.
	 */
	private void updataAlarmTimesInfo(String alarmStartTime,
			String alarmStartLon, String alarmStartLat, String alarmEndTime,
			String alarmEndLon, String alarmEndLat, String druingTime) {
		mStartTimeTv.setText(CarlocNetDataHelp.isTextNull(alarmStartTime) ? "--"
				: CarlocNetDataHelp.formDate(alarmStartTime));
		// Placeholder text until the start-point geocode callback replaces it; the stop location
		// works the same way.
		mStartLoctionTv.setText(getResources().getString(
				R.string.carloc_loading_start_address));
		mStopTimeTv.setText(CarlocNetDataHelp.isTextNull(alarmEndTime) ? "--"
				: CarlocNetDataHelp.formDate(alarmEndTime));
		mStopLocationTv.setText(getResources().getString(
				R.string.carloc_loading_end_address));
		// An empty duration counts as 0, and 0 shows "--" instead of a formatted time; non-integer
		// text makes Long.valueOf throw.
		long during = Long
				.valueOf(CarlocNetDataHelp.isTextNull(druingTime) ? "0"
						: druingTime);
		if (0L != during) {
			mAlarmDruingTimeTv.setText(CarlocNetDataHelp
					.milliSecondFormat(during));
		} else
			mAlarmDruingTimeTv.setText("--");

		// 开始时间地址
		if (CarlocNetDataHelp.isTextNull(alarmStartLon)
				|| CarlocNetDataHelp.isTextNull(alarmStartLat)) {
			mStartLoctionTv.setText(getResources().getString(
					R.string.carloc_no_address));
		} else {
			// 请求逆地址编码
			CarlocNetDataHelp.requetReGeocoder(getApplicationContext(),
					new LatLonPoint(Double.valueOf(alarmStartLat) / CarlocConstants.LONLAT_DIVIDE,
							Double.valueOf(alarmStartLon) / CarlocConstants.LONLAT_DIVIDE),
					new OnGeoCodeReturnListener() {

						@Override
						public void onRegeocodeSearched(String result) {
							mStartLoctionTv.setText(result);
						}

						@Override
						public void onGeocodeSearched(String result) {
						}
					});
		}
		// 结束时间地址
		if (CarlocNetDataHelp.isTextNull(alarmEndLon)
				|| CarlocNetDataHelp.isTextNull(alarmEndLat)) {
			mStopLocationTv.setText(getResources().getString(R.string.carloc_no_address));
		} else {
			// 请求逆地址编码
			CarlocNetDataHelp.requetReGeocoder(getApplicationContext(),
					new LatLonPoint(Double.valueOf(alarmEndLat) / CarlocConstants.LONLAT_DIVIDE,
							Double.valueOf(alarmEndLon) / CarlocConstants.LONLAT_DIVIDE),
					new OnGeoCodeReturnListener() {

						@Override
						public void onRegeocodeSearched(String result) {
							mStopLocationTv.setText(result);
						}

						@Override
						public void onGeocodeSearched(String result) {
						}
					});
		}

	}

	/**
	 * 处理超速告警时，额外信息，主要是实际行驶速度和产生时间，形成曲线
	 * 
	 * @param allSpeed
	 * @param overspeedTime
	 */
	private void handleOverSpeedDate(final String allSpeed,
			final String overspeedTime) {
		// Both lists must be non-empty and contain "|"; a value like "700|" still splits to one
		// item and is rejected by the length check inside.
		if (!CarlocNetDataHelp.isTextNull(allSpeed)
				&& !CarlocNetDataHelp.isTextNull(overspeedTime)
				&& allSpeed.contains("|") && overspeedTime.contains("|")) {
			// The work is posted to the handler, which was created on the thread that built the
			// activity, and the result comes back to the same handler as message 1.
			handler.post(new Runnable() {
				public void run() {
					String[] spd = allSpeed.split("\\|");
					String[] time = overspeedTime.split("\\|");
					if (spd != null && spd.length > 1 && time != null
							&& time.length > 1) {
						// Keyed by time, so points come out in ascending time order and a repeated
						// timestamp keeps its last speed; e.g. speeds "700|820" and times
						// "1000|2000" give {1000=70.0, 2000=82.0}. The time list is indexed by the
						// speed count, so it must be at least as long.
						TreeMap<Long, Float> mPoints = new TreeMap<Long, Float>();
						for (int i = 0; i < spd.length; i++) {
							float speedf = Float.valueOf(spd[i]);
							long timel = Long.valueOf(time[i]);
							mPoints.put(timel, speedf / 10.0f);
						}
						if (mPoints.size() > 0) {
							Message mMessage = handler.obtainMessage();
							mMessage.obj = mPoints;
							mMessage.what = 1;
							handler.sendMessage(mMessage);
						}
					}
				}
			});

		}
	}

	/**
	 * Message 1 carries the sorted points and draws the chart on mSpeedChartView, using the limit
	 * stored in limitSpeed before handleOverSpeedDate was called.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				final TreeMap<Long, Float> mPoints = (TreeMap<Long, Float>) msg.obj;
				final AlarmChart mAlarmChart = new AlarmChart(
						AlarmDetailActivity.this, mSpeedChartView);
				mAlarmChart.initData(Float.valueOf(limitSpeed), mPoints);
			}
		};
	};

	@Override
	public void onResume() {
		super.onResume();
		// The map view needs resume, pause and destroy forwarded from the activity.
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// Dropping the reference after the map view is destroyed keeps later code from using a
		// dead map.
		aMap = null;
	};

	public void goback(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// The zoom is read and cut to an int before the step, so the toast fires when the press
		// starts at the limit; e.g. with minimum 3 and current 3.5, the value 3 matches and the
		// toast shows.
		if (v.getId() == R.id.btn_zoomout) {
				cameraPosition = aMap.getCameraPosition();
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
