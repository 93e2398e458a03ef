/*
 * Shows a 2D map with the vehicle markers passed in the launching Intent, an optional traffic
 * panel, and the device's own position from the Baidu location client. The static launchers store
 * the title and refresh flag in static fields and put the marker list, traffic flag and
 * positioning flag into extras. onCreate builds an anonymous OnAMapListener that supplies the
 * marker list, registers it as a refresh listener and starts locating. Each location callback
 * caches the fix and validates it; a valid fix stops the client and is turned into an address and
 * a one-item marker list sent to every registered listener. A "REFRESH_LOCATION" broadcast passes
 * the shared LocationManager position to the listener's autoRefresh, and lifecycle calls are
 * forwarded to the MapView.
 */
package com.pelmelix.pltpsuper.map_highway.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.LocationManager;
import com.pelmelix.core.utils.NetStateUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.map_highway.R;

import java.util.ArrayList;

import net.duohuo.dhroid.ioc.InjectUtil;

/**
 * 地图页面 功能： 1、用来显示当前位置地图 2、显示单个车辆信息 3、定时刷新定位信息
 */
public class AMapActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private static final String TAG = AMapActivity.class.getSimpleName();
	private static final String TITLE = "title";
	private static final String ISNEEDTOPOSTION = "isNeedToPostion";
	private static final String STATUS = "isShownTrafficEnable";
	private static final String VEHICHNO = "vehiciloNo";
	
	private static final String MARKER_LIST = "vehicleMarkerList";
	/**
	 * veriyLoc compares String.valueOf of each coordinate with this text, which is how
	 * Double.MIN_VALUE prints; a match counts as a failed fix.
	 */
	private static final String INIT_LOCATION = "4.9E-324";
	private LocationClientOption locationClientOption;
	
	private RelativeLayout gps_tips_layout;
	/**
	 * Static, so it outlives the activity; only the launchers with a refresh argument change it,
	 * and the others reuse the last value, starting from true. It is handed to the OnAMapListener
	 * constructor.
	 */
	private static boolean isRefresh = true;
	private TextView navTitle;
	/**
	 * Set by every launcher and read by onCreate for the zoom choice and the title bar instead of
	 * the TITLE extra.
	 */
	private static String mTitle;
	private TextView highway_back;
	private MapView mapView;
	private RelativeLayout trafficLayout = null;
	boolean isShownTrafficEnable = false;
	
	private LocationClient mLocationClient; // 百度定位的AIP入口类
	private OnLocationChangedListener onLocationChangedListener; // 定位请求的回调方法。

	private ArrayList<RefreshLayerListener> refreshLayerListeners = new ArrayList<RefreshLayerListener>();
	private OnAMapListener onAMapListener;
	/**
	 * Replaced by the first marker's Title when markers are passed; used as the title of the
	 * marker built from the device's own fix.
	 */
	private String vehiclNo = "我的位置";
	private LocationManager locationManager = LocationManager.getInstance();
	/**
	 * Read with a default of true, so launchers that do not pass ISNEEDTOPOSTION always locate the
	 * device.
	 */
	private boolean isNeedToPosition;
	LocationPrefence locationPrefence;
	private InnerBroadcastReceiver innerBroadcastReceiver;
	
	/**
	 * 全部车辆的活动地图
	 * @param context
	 * @param title
	 * @param vehicleMarkerList
	 */
	public static void activeView(Context context, String title, ArrayList<VehicleMarker> vehicleMarkerList,boolean isShownTrafficEnable) {
		// title must not be null because trim() is called on it; a blank title starts nothing.
		if (TextUtils.isEmpty(title.trim())) {
			return;
		}
		mTitle = title;
		Intent mapintent = new Intent(context, AMapActivity.class);
		mapintent.putExtra(TITLE, title);
		mapintent.putExtra(MARKER_LIST, vehicleMarkerList);	
		mapintent.putExtra(STATUS, isShownTrafficEnable);
		context.startActivity(mapintent);
	}
	
	/**
	 * Same as the three-argument launcher, but it also sets the static auto-refresh flag before
	 * starting.
	 */
	public static void activeViews(Context context, String title, ArrayList<VehicleMarker> vehicleMarkerList,boolean isShownTrafficEnable,boolean refresh) {
		if (TextUtils.isEmpty(title.trim())) {
			return;
		}
		mTitle = title;
		isRefresh = refresh;
		Intent mapintent = new Intent(context, AMapActivity.class);
		mapintent.putExtra(TITLE, title);
		mapintent.putExtra(MARKER_LIST, vehicleMarkerList);	
		mapintent.putExtra(STATUS, isShownTrafficEnable);
		context.startActivity(mapintent);
	}

	/**
	 * 单台车的活动地图
	 * @param context
	 * @param title
	 * @param vehicleMarkerList
	 * @param isShownTrafficEnable
	 */
	public static void activeView(Context context, String title, ArrayList<VehicleMarker> vehicleMarkerList, boolean isShownTrafficEnable,boolean isNeedToPostion) {
		if (TextUtils.isEmpty(title.trim())) {
			return;
		}
		mTitle = title;
		Intent mapintent = new Intent(context, AMapActivity.class);
		mapintent.putExtra(TITLE, title);
		mapintent.putExtra(MARKER_LIST, vehicleMarkerList);	
		mapintent.putExtra(STATUS, isShownTrafficEnable);
		mapintent.putExtra(ISNEEDTOPOSTION,isNeedToPostion);
		context.startActivity(mapintent);
	}
	
	/**
	 * Single-vehicle launcher that also sets the positioning flag and the static auto-refresh
	 * flag.
	 */
	public static void activeView(Context context, String title, ArrayList<VehicleMarker> vehicleMarkerList, boolean isShownTrafficEnable,boolean isNeedToPostion,boolean refresh) {
		if (TextUtils.isEmpty(title.trim())) {
			return;
		}
		mTitle = title;
		//设置是否自动刷新
		isRefresh = refresh;
		Intent mapintent = new Intent(context, AMapActivity.class);
		mapintent.putExtra(TITLE, title);
		mapintent.putExtra(MARKER_LIST, vehicleMarkerList);	
		mapintent.putExtra(STATUS, isShownTrafficEnable);
		mapintent.putExtra(ISNEEDTOPOSTION,isNeedToPostion);
		context.startActivity(mapintent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity);
		initBroadcaseReceiver();
		locationPrefence = new LocationPrefence();
        locationPrefence.load();
		mapView = (MapView) findViewById(R.id.map);
		//如果从车辆实时状态地图进来，并且没有定位过，则默认地图级别为5
		if(mTitle != null && mTitle.equals("实时路况") && locationManager.getCacheLocation() == null){
			mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(5));
		}else{
			mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(10));
		}
		isShownTrafficEnable = this.getIntent().getBooleanExtra(STATUS, false);
		if(isShownTrafficEnable && (!NetStateUtils.isConnectingToInternet(this))){
		}
		trafficLayout = (RelativeLayout) findViewById(R.id.traffic_layout);
		trafficLayout.setVisibility(isShownTrafficEnable ? View.VISIBLE : View.GONE);
		
		// gps未开启时显示
		gps_tips_layout = (RelativeLayout) findViewById(R.id.gps_tips_layout);
		
		@SuppressWarnings("unchecked")
		ArrayList<VehicleMarker> vehicleMarkerList = (ArrayList<VehicleMarker>)getIntent().getSerializableExtra(MARKER_LIST);
		// Missing extra means true, so the device position is requested.
		isNeedToPosition = getIntent().getBooleanExtra(ISNEEDTOPOSTION,true);
		if(vehicleMarkerList != null && vehicleMarkerList.size() > 0){
			vehiclNo = vehicleMarkerList.get(0).Title;
		}
		// Locates early when the first marker has no usable coordinates. The second
		// locateHighwayPosition call below does not restart the client, because startLoc skips a
		// started client and the client is only built while the field is null.
		if(isRelocate(vehicleMarkerList)){
			Log.d(TAG, "The location data is not correct in cache, relocate and update map");
			locateHighwayPosition();
		}
		// The anonymous subclass captures the local marker list, so later getVehicleMarkerList
		// calls return the Intent's original list.
		onAMapListener = new OnAMapListener(mapView, trafficLayout, savedInstanceState, isRefresh){
			@Override
			public ArrayList<VehicleMarker> getVehicleMarkerList() {
				return vehicleMarkerList;
			}

			@Override
			public void loadError(String msg) {

			}

			@Override
			public void onInfoWindowClick(Marker marker) {
				if (marker != null) {
					if (marker.isInfoWindowShown()) {
						marker.hideInfoWindow();
					} else {
						marker.showInfoWindow();
					}
				}
			}

			@Override
			public boolean isLastInfoWindow() {
					return true;
			}
		};
	
		onAMapListener.setOnRelocateListener(new OnAMapListener.OnRelocateListener() {
			@Override
			public void onRelocate() {
			}
		});
		onAMapListener.autoFillClearAndaddMarkerList();
		if(onAMapListener != null){
			locateHighwayPosition();
			// Registering adds the listener to refreshLayerListeners, so refreshLayer and
			// loadError reach it.
			registerRefreshLayerListener(onAMapListener);
		}
		InjectUtil.inject(this);
		highway_back = (TextView) findViewById(R.id.leftContent);
		highway_back.setVisibility(View.VISIBLE);
		highway_back.setOnClickListener(this);
		navTitle = (TextView) this.findViewById(R.id.middleContent);
		navTitle.setText(mTitle);
		navTitle.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Shown only when the traffic panel is enabled and the GPS provider is off. It is called from
	 * onResume, so turning GPS on in settings hides the tip when the user returns.
	 */
	public void updateGpsTips() {
		gps_tips_layout.setVisibility(isShownTrafficEnable && !isGpsOpen() ? View.VISIBLE : View.GONE);
	}

	private boolean isGpsOpen() {
		android.location.LocationManager alm = (android.location.LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		boolean GPS_status = alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		return GPS_status;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateGpsTips();
		if (mapView != null) {
			mapView.onResume();
		}
		// Only shows a toast; the map is still resumed without a network connection.
		checkNet();
	}

	private void checkNet(){
		if(!NetStateUtils.isConnectingToInternet(this)){
			showToast("未连接网络");
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Forwarding lets the MapView restore its state from the savedInstanceState bundle that
		// onCreate passes to OnAMapListener.
		super.onSaveInstanceState(outState);
		if(mapView != null){
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases what onCreate set up: the MapView, the running location client, the refresh
		// listener, and the receiver registered in initBroadcaseReceiver.
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
		stopLoc();
		if(onAMapListener != null){
			unRegisterRefreshLayerListener(onAMapListener);
		}
		if(innerBroadcastReceiver != null){
			unregisterReceiver(innerBroadcastReceiver);
		}
	}

	/**
	 * Returns true for a null or empty list, a null first marker, or a first marker whose
	 * longitude or latitude is 0 after StringUtil.formatDoubleByStr(..., 6). Example: Lat 0, Lng
	 * 116.4 gives true; Lat 39.9, Lng 116.4 gives false. Only the first marker is checked.
	 */
	private boolean isRelocate(ArrayList<VehicleMarker> vehicleMarkerList){
		boolean needLocation = true;
		if(vehicleMarkerList != null && !vehicleMarkerList.isEmpty()){
			VehicleMarker marker = vehicleMarkerList.get(0);
			double lng = 0;
			double lat = 0;
			if(marker != null){
				lng = StringUtil.formatDoubleByStr(marker.Lng + "",6);
				lat = StringUtil.formatDoubleByStr(marker.Lat + "",6);
			}
			if(lng == 0||lat==0){
				needLocation = true;
			}else{
				needLocation = false;
			}
		}
		return needLocation;
	}

	//定位
	private void locateHighwayPosition() {
		Log.e(TAG, "是否需要定位--"+isNeedToPosition);
		// When positioning is off, no client is created, so no own-position marker is ever drawn.
		if(isNeedToPosition){
			if(mLocationClient == null){
				initLocationClient();
				initOption();
			}
			startLoc();
		}
	}

	/**
	 * Requires mLocationClient, so it must run after initLocationClient. The 60000 ms scan span
	 * repeats requests every minute, but veriyLoc stops the client after the first valid fix.
	 * Repeated requests therefore continue only while fixes keep failing.
	 */
	private void initOption() {
		locationClientOption = new LocationClientOption();
		locationClientOption.setOpenGps(true);	
		locationClientOption.setCoorType("gcj02");
		// Repeated requests every 60 s
		locationClientOption.setScanSpan(60000);
		locationClientOption.setAddrType("all");		
		locationClientOption.setPriority(2);
		this.mLocationClient.setLocOption(locationClientOption);
	}

	private void initLocationClient() {
		this.mLocationClient = new LocationClient(this);
		this.onLocationChangedListener = new OnLocationChangedListener();
		this.mLocationClient.registerLocationListener(onLocationChangedListener);
	}

	private void startLoc() {
		if(mLocationClient!=null&&!mLocationClient.isStarted()){
			mLocationClient.start();
		}
	}
	
	private void stopLoc() {
		if(mLocationClient!=null&&mLocationClient.isStarted()){
			mLocationClient.stop();
		}
	}

	protected class OnLocationChangedListener implements BDLocationListener {
		
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The fix is cached before it is handled; handleDATA reads the cache again for the
			// address fallback and for the display check.
			locationManager.saveLocationToCache(location);
			handleBDLocation(location);
		}
		
		
		@Override
		public void onReceivePoi(BDLocation bdLocation) {

		}	
	}

	private void handleBDLocation(BDLocation location) {
		veriyLoc(location);
	}

	/**
	 * Builds a readable address and draws one marker for the device. When province equals city,
	 * the province is left out; the street is appended only if it is not empty. Example: province
	 * "北京市", city "北京市", district "朝阳区", street "" gives "北京市朝阳区".
	 */
	private void handleDATA(BDLocation location) {
		if (location != null) {
			locationManager.setCurrentCity(location.getCity());
			locationManager.setCurrentDistrict(location.getDistrict());
			double currentLng = location.getLongitude();
			double currentLat = location.getLatitude();
			String address = "";
			if (!TextUtils.isEmpty(location.getAddrStr())) {
				if (location.getProvince().equals(location.getCity())) {
					address = location.getCity()+ location.getDistrict()+ (!StringUtil.isEmpty(location.getStreet()) ? location.getStreet() : "");
				} else {
					address =  location.getProvince()+ location.getCity()+ location.getDistrict() +(!StringUtil.isEmpty(location.getStreet()) ? location.getStreet() : "");
				}
			}
			//判断是否有最后一次定位缓存
			if(TextUtils.isEmpty(address)){
				BDLocation lastLocation = locationManager.getCacheLocation();
				if (lastLocation != null && !TextUtils.isEmpty(lastLocation.getAddrStr())) {
					location.setAddrStr(lastLocation.getAddrStr());
					if (!TextUtils.isEmpty(location.getProvince()) && !TextUtils.isEmpty(location.getCity())) {
						if (location.getProvince().equals(location.getCity())) {
							address = location.getCity()+ location.getDistrict()+ (!StringUtil.isEmpty(location.getStreet()) ? location.getStreet() : "");
						} else {
							address =  location.getProvince()+ location.getCity()+ location.getDistrict() +(!StringUtil.isEmpty(location.getStreet()) ? location.getStreet() : "");
						}	
					} else {
						return;
					}
				}			
			}
			//刷新位置
			ArrayList<VehicleMarker> vehicleMarkerList = new ArrayList<VehicleMarker>();
			if (!address.equals("")) {
				// The timestamp is the current time in milliseconds as a string.
				vehicleMarkerList.add(new VehicleMarker(currentLat, currentLng, vehiclNo, address, System.currentTimeMillis() + ""));
				// Drawing also requires a cached location.
				if (locationManager.getCacheLocation() != null) {
					displayMap(vehicleMarkerList);
				}
			}
		}
	}
	
	private void veriyLoc(BDLocation location){
		double currentLng = location.getLongitude();
		double currentLat = location.getLatitude();
		location.getAddrStr();
		Log.d(TAG,"Run loaction: 定位"+currentLng+ "***" +currentLat+" **** city: "+location.getCity()+ " *** "+location.getDistrict());
		// On failure the client is left running, so the next scheduled scan retries, and each
		// listener receives loadError.
		if (location == null || INIT_LOCATION.equals(String.valueOf(currentLat)) || INIT_LOCATION.equals(String.valueOf(currentLng))) {
			Log.d(TAG,"locate failed");
			loadError("定位失败,重新定位中");
		}else{
			//关闭定位
			stopLoc();
			//处理定位数据
			handleDATA(location);
		}
	}
	
	void displayMap(ArrayList<VehicleMarker> list) {
		Log.d(TAG, "display map");
		refreshLayer(list);
	}

	/**
	 * 请求更新地图数据
	 * @param vehicleMarkerList
	 */
	private void refreshLayer(ArrayList<VehicleMarker> vehicleMarkerList) {
		// Every registered listener gets the same list, in registration order.
		for (RefreshLayerListener listener : refreshLayerListeners) {
			listener.loadLayer(vehicleMarkerList);
		}
	}
	
	/**
	 * 加载数据失败
	 * @param msg
	 */
	private void loadError(String msg) {
		for (RefreshLayerListener listener : refreshLayerListeners) {
			listener.loadError(msg);
		}
	}
	
	/**
	 * 注册监听器
	 * @param onMapStateListener
	 */
	public void registerRefreshLayerListener(RefreshLayerListener onMapStateListener) {
		refreshLayerListeners.add(onMapStateListener);
	}
	
	/**
	 * 反注册监听器
	 * @param onMapStateListener
	 */
	public void unRegisterRefreshLayerListener(RefreshLayerListener onMapStateListener) {
		refreshLayerListeners.remove(onMapStateListener);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.leftContent){
			finish();
		}
	}
	
	/**
	 * Called once per onCreate; the receiver is unregistered in onDestroy.
	 */
	private void initBroadcaseReceiver(){
		if(innerBroadcastReceiver == null){
			innerBroadcastReceiver = new InnerBroadcastReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("REFRESH_LOCATION");
		registerReceiver(innerBroadcastReceiver, intentFilter);
	}
	
	protected class InnerBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(!TextUtils.isEmpty(action) && "REFRESH_LOCATION".equals(action)){
				BDLocation location = LocationManager.getInstance().getLocation();
				if (onAMapListener != null && location != null) {
					// The position comes from LocationManager.getInstance().getLocation(), not
					// from this activity's client, and the label is the city followed by the
					// street.
					onAMapListener.autoRefresh(location.getLatitude(), location.getLongitude(),location.getCity()+location.getStreet());
				}
			}
		}
	}
	
}
