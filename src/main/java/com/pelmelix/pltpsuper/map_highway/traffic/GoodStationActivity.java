/*
 * Shows goods stations on a map together with the user's own position. activeView puts a title, a
 * marker list and flags into an Intent, and also keeps the title in a static field. onCreate
 * builds the MapView and wraps it in an OnAMapListener2 that serves the Intent's markers. It
 * registers that listener, then posts a station query. A parsed reply is stored in
 * goodsStationResponses and merged with the cached location in handleDATA. That may add an
 * own-position entry, then refreshGoodsStation drops zero coordinates and refreshLayer hands the
 * markers to every registered listener.
 */
package com.pelmelix.pltpsuper.map_highway.traffic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.business.LocationManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.NetStateUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.map_highway.R;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.GoodsStationRequest;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.GoodsStationResponse;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.ioc.InjectUtil;

public class GoodStationActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Static, so activeView writes it and onCreate reads it; the most recent activeView call in
     * the process sets the title for any instance.
     */
    private static String mTitle;
    private static final String TAG = GoodStationActivity.class.getSimpleName();
    private static final String TITLE = "title";
    /**
     * Intent extra key for the Serializable ArrayList of VehicleMarker that onCreate reads back as
     * the initial markers.
     */
    private static final String MARKER_LIST = "vehicleMarkerList";
    private static final String VEHICHNO = "vehiciloNo";
    private static final String ISNEEDTOPOSTION = "isNeedToPostion";

    private static final String STATUS = "isShownTrafficEnable";
    /**
     * Concatenates to the text "4.9E-324"; handleDATA and veriyLoc compare String.valueOf of a
     * latitude or longitude against it and treat a match as no usable fix.
     */
    private static final String INIT_LOCATION = "4" + "." + "9E-324";


    /**
     * Read from the STATUS extra (default false) and used only to show or hide trafficLayout.
     */
    private boolean isShownTrafficEnable;
    private RelativeLayout trafficLayout = null;
    private Bundle savedInstanceState;


    private RelativeLayout gps_tips_layout;
    private TextView highway_back;

    /**
     * Replaced by the first Intent marker's Title when the list is non-empty.
     */
    private String vehiclNo = "我的位置";
    /**
     * Taken from the first Intent marker's Time and served through the map listener's getTime.
     */
    private String time = "";
    private LocationManager locationManager = LocationManager.getInstance();
    /**
     * Latest parsed server list, empty until the first successful reply; handleDATA copies it
     * before appending the own-position entry, so the stored list never holds that entry.
     */
    private List<GoodsStationResponse> goodsStationResponses = new ArrayList<GoodsStationResponse>();


    /**
     * Starts the activity only when the trimmed title is non-empty, otherwise does nothing; title
     * must not be null because trim() is called on it first.
     */
    public static void activeView(Context context, String title,
                                  ArrayList<VehicleMarker> list, boolean isShownTrafficEnable, boolean isNeedToPostion) {
        if (!TextUtils.isEmpty(title.trim())) {
            mTitle = title;
            Intent mapIntent = new Intent(context,
                    GoodStationActivity.class);
            mapIntent.putExtra(TITLE, title);
            mapIntent.putExtra(MARKER_LIST, list);
            mapIntent.putExtra(STATUS, isShownTrafficEnable);
            mapIntent.putExtra(ISNEEDTOPOSTION, isNeedToPostion);
            context.startActivity(mapIntent);
        }
    }


    /**
     * Shows the network-state alert and posts a GoodsStationRequest whose OPERATION_CODE is the
     * full URL from loadOtherAPIURL; both callbacks hide the alert again.
     */
    private void getGoodsStationAround() {
        showNetStateAlert();
        GoodsStationRequest req = new GoodsStationRequest();
        req.OPERATION_CODE = PLTPConfig.getInstance().loadOtherAPIURL(
                "/logistics/logisticsApi/queryLogistics");
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse object) {
                hiddenNetStateAlert();
                // A null response ends here with a toast, so the map keeps whatever markers it
                // already has.
                if (object == null) {
                    showToast("出错");
                    return;
                }
                // Only shows a toast; parsing below still runs, and a null parse result skips the
                // update.
                if(StringUtil.isEmpty(object.returnData)){
                    showToast("没有数据");
                }
                // fastjson maps the JSON array text in returnData onto a list of
                // GoodsStationResponse.
                List<GoodsStationResponse> list = JSON.parseArray(object.returnData, GoodsStationResponse.class);
                if (list != null) {
                    // Replaces the stored list, then redraws using the cached location, so the own
                    // position appears without a new location request.
                    goodsStationResponses = list;
                    Log.e(TAG, "解析到的个数 ---" + list.size());
                    handleBDLocation(locationManager.getCacheLocation());
                }
            }

            @Override
            public void onError(String errorMsg) {
                hiddenNetStateAlert();
            }
        }, PLTPResponse.class);
    }

    /**
     * Turns responses into map markers, keeping only those whose Lat and Lng are both non-zero.
     * For example, an entry at (0, 121.5) is skipped. If nothing survives, displayMap is not
     * called and the previous layer stays.
     */
    private void refreshGoodsStation(List<GoodsStationResponse> list) {

        ArrayList<VehicleMarker> goodStationMarker = new ArrayList<VehicleMarker>();
        for (int i = 0; i < list.size(); i++) {
            VehicleMarker item = initMarkerItem(list.get(i));
            if (item != null) {
                if (item.Lat != 0 && item.Lng != 0)
                    goodStationMarker.add(initMarkerItem(list.get(i)));
            }
        }
        if (goodStationMarker != null && goodStationMarker.size() > 0)
            displayMap(goodStationMarker);
    }

    /**
     * A null item yields a marker at (0, 0) with empty strings, which refreshGoodsStation then
     * filters out; arguments go as latitude, longitude, address, station, empty time.
     */
    private VehicleMarker initMarkerItem(GoodsStationResponse item) {
        double goodStationLongitude = 0;
        double goodStationLatitude = 0;
        String goodStationAddress = "";
        String goodStationStation = "";
        if (item != null) {
            goodStationLatitude = item.getLat();
            goodStationLongitude = item.getLng();
            goodStationAddress = item.getAddress();
            goodStationStation = item.getStation();

        }
        VehicleMarker vehicle = new VehicleMarker(goodStationLatitude, goodStationLongitude, goodStationAddress, goodStationStation, "");
        return vehicle;
    }


    public void updateGpsTips() {
    }

    /**
     * Uses the platform android.location.LocationManager, not the app's LocationManager field, and
     * reports whether the GPS provider is enabled.
     */
    private boolean isGpsOpen() {
        android.location.LocationManager locationManager
                = (android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean GPS_status = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);

        return GPS_status;

    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.map_activity);
        mapView = (MapView) findViewById(R.id.map);
        // Sets the starting zoom level to 10 before any markers are loaded.
        mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(10));
        isShownTrafficEnable = getIntent().getBooleanExtra(STATUS, false);
        if (isShownTrafficEnable) {
            if (!NetStateUtils.isConnectingToInternet(this)) {
            }
        }
        trafficLayout = (RelativeLayout) findViewById(R.id.traffic_layout);
        trafficLayout.setVisibility(isShownTrafficEnable ? View.VISIBLE : View.GONE);
        gps_tips_layout = (RelativeLayout) findViewById(R.id.gps_tips_layout);

        // Unchecked cast of the Serializable extra; the result is null when the extra is missing.
        ArrayList<VehicleMarker> vehicleMarkerList = (ArrayList<VehicleMarker>) getIntent()
                .getSerializableExtra(MARKER_LIST);
        if (vehicleMarkerList != null && vehicleMarkerList.size() > 0) {
            vehiclNo = vehicleMarkerList.get(0).Title;
            time = vehicleMarkerList.get(0).Time;
        }
        // The anonymous listener serves the Intent markers as its initial list, always reports
        // true from isLastInfoWindow, and reads time at call time rather than capturing it.
        onAMapListener = new OnAMapListener2(mapView, trafficLayout, savedInstance) {
            @Override
            public ArrayList<VehicleMarker> getVehicleMarkerList() {
                return vehicleMarkerList;
            }

            @Override
            public boolean isLastInfoWindow() {
                return true;
            }

            @Override
            public void loadError(String msg) {

            }

            @Override
            public void onInfoWindowClick(Marker marker) {
                // Toggles the tapped marker's info window: hides it if shown, shows it otherwise.
                if (marker != null) {
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                    } else {
                        marker.showInfoWindow();
                    }
                }
            }

            @Override
            public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {

            }

            @Override
            public void deactivate() {

            }

            @Override
            public String getTime() {
                return GoodStationActivity.this.time;
            }
        };

        // The result only selects a debug log here; no location request is started from this
        // branch.
        if (isRelocate(vehicleMarkerList)) {
            Log.d(TAG, "The location data is not correct in cache, relocate and update map");
        }

        // On relocate, redraws from the cached location instead of starting the location client.
        onAMapListener.setOnRelocateListener(new OnAMapListener2.OnRelocateListener() {
            @Override
            public void onRelocate() {
                //用缓存中的旧的定位尽快刷新地图
                BDLocation bdLocation = locationManager.getCacheLocation();
                handleBDLocation(bdLocation);

            }
        });

        onAMapListener.autoFillClearAndaddMarkerList();

        // Registration must come before getGoodsStationAround, since that request's success path
        // calls refreshLayer, which only reaches registered listeners.
        if (onAMapListener != null)
            registerRefreshLayerListener(onAMapListener);

        InjectUtil.inject(this);
        highway_back = (TextView) findViewById(R.id.leftContent);
        highway_back.setVisibility(View.VISIBLE);
        highway_back.setOnClickListener(this);
        navTitle = (TextView) findViewById(R.id.middleContent);
        // The title comes from the static mTitle set in activeView, not from the TITLE extra.
        navTitle.setText(mTitle);
        navTitle.setVisibility(View.VISIBLE);
        getGoodsStationAround();

    }

    @Override
    public void onResume() {
        super.onResume();
        updateGpsTips();
        // MapView lifecycle calls are forwarded from the activity; the null checks cover onDestroy
        // having already cleared mapView.
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        // stopLoc does nothing when the location client was never created or is not running.
        stopLoc();

        if (onAMapListener != null)
            unRegisterRefreshLayerListener(onAMapListener);

    }

    /**
     * Returns false only when the list is non-null and its first marker's Lng and Lat, each passed
     * through StringUtil.formatDoubleByStr with 6, are both non-zero. A null list returns true; an
     * empty list throws on get(0).
     */
    private boolean isRelocate(ArrayList<VehicleMarker> vehicleMarkerList) {

        //位置数据（经纬度）都不为0表示不需要重新定位
        boolean isNeedToRelocate = true;

        if (vehicleMarkerList != null) {
            VehicleMarker vehicleMarket = vehicleMarkerList.get(0);
            double longitude = 0;
            double latitude = 0;
            if (vehicleMarket != null) {
                longitude = StringUtil.formatDoubleByStr("" + vehicleMarket.Lng, 6);
                latitude = StringUtil.formatDoubleByStr("" + vehicleMarket.Lat, 6);
            }
            if (longitude != 0 && latitude != 0)
                isNeedToRelocate = false;
        }

        return isNeedToRelocate;
    }

    /**
     * The order matters: initOption calls setLocOption on mLocationClient, so the client must
     * exist first, and start runs only after the options are set.
     */
    private void locateHighwayPosition() {
        initLocationClient();
        initOption();
        startLoc();
    }

    private LocationClientOption locationClientOption;
    private LocationClient mLocationClient;
    private OnLocationChangedListener onLocationChangedListener;
    private MapView mapView;
    private TextView navTitle;
    private OnAMapListener2 onAMapListener;

    private void initOption() {
        // Turns GPS on, requests gcj02 coordinates and the full address, and prefers network
        // positioning.
        locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true);
        locationClientOption.setCoorType("gcj02");
        locationClientOption.setAddrType("all");
        locationClientOption.setPriority(LocationClientOption.NetWorkFirst);
        mLocationClient.setLocOption(locationClientOption);

    }

    private void initLocationClient() {
        mLocationClient = new LocationClient(this);
        onLocationChangedListener = new OnLocationChangedListener();
        mLocationClient.registerLocationListener(onLocationChangedListener);
    }

    private void startLoc() {
        // The isStarted check keeps a running client from being started a second time.
        if (mLocationClient != null && !mLocationClient.isStarted())
            mLocationClient.start();
    }

    private void stopLoc() {
        if (mLocationClient != null && mLocationClient.isStarted())
            mLocationClient.stop();
    }

    protected class OnLocationChangedListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
        }

        @Override
        public void onReceivePoi(BDLocation bdLocation) {

        }
    }

    private void handleBDLocation(BDLocation bdLocation) {
        handleDATA(bdLocation);
    }

    /**
     * Merges one location into a copy of the station list and redraws. The location counts as
     * valid when it is non-null, both coordinates are non-zero, and neither equals INIT_LOCATION
     * as text. A valid location updates the current city and district and adds an own-position
     * entry; otherwise only the stations are drawn.
     */
    private void handleDATA(final BDLocation bdLocation) {

        List<GoodsStationResponse> list = new ArrayList<GoodsStationResponse>();
        list.addAll(goodsStationResponses);
        if (bdLocation != null && bdLocation.getLongitude() != 0 && bdLocation.getLatitude() != 0
                && !INIT_LOCATION.equals(String.valueOf(bdLocation.getLongitude())) && !INIT_LOCATION.equals(String.valueOf(bdLocation.getLatitude()))) {
            locationManager.setCurrentCity(bdLocation.getCity());
            locationManager.setCurrentDistrict(bdLocation.getDistrict());
            double lng = bdLocation.getLongitude();
            double lat = bdLocation.getLatitude();
            String address = "";
            // Builds the address only when getAddrStr is non-empty. Province must be non-null here
            // because equals is called on it. When province equals city, say both are "X", the
            // result is city + district + street, so the name is not repeated. A null or empty
            // street adds nothing.
            if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                if (bdLocation.getProvince().equals(bdLocation.getCity())) {

                    address =
                            bdLocation.getCity()
                                    + bdLocation.getDistrict()
                                    + (StringUtil.isEmpty(bdLocation
                                    .getStreet()) ? ""
                                    : bdLocation.getStreet());
                } else {
                    address =
                            bdLocation.getProvince()
                                    + bdLocation.getCity()
                                    + bdLocation.getDistrict()
                                    + (StringUtil.isEmpty(bdLocation
                                    .getStreet()) ? ""
                                    : bdLocation.getStreet());
                }
            }
            // Fallback: borrows the cached addrStr only to pass the same gate, then rebuilds the
            // address from this location's own province, city, district and street.
            if(TextUtils.isEmpty(address)){
                BDLocation cacheLocation = locationManager.getCacheLocation();
                if(cacheLocation != null && !TextUtils.isEmpty(cacheLocation.getAddrStr())){
                    bdLocation.setAddrStr(cacheLocation.getAddrStr());
                    if (bdLocation.getProvince().equals(bdLocation.getCity())) {

                        address =
                                bdLocation.getCity()
                                        + bdLocation.getDistrict()
                                        + (StringUtil.isEmpty(bdLocation
                                        .getStreet()) ? ""
                                        : bdLocation.getStreet());
                    } else {
                        address =
                                bdLocation.getProvince()
                                        + bdLocation.getCity()
                                        + bdLocation.getDistrict()
                                        + (StringUtil.isEmpty(bdLocation
                                        .getStreet()) ? ""
                                        : bdLocation.getStreet());
                    }
                }
            }
            // Caches the location only when it passes the sentinel check and has an address
            // string, which may be the one just borrowed from the cache.
            if (!INIT_LOCATION.equals(String.valueOf(bdLocation.getLatitude())) && !INIT_LOCATION.equals(String.valueOf(bdLocation.getLongitude())) && !TextUtils.isEmpty(bdLocation.getAddrStr()))
                locationManager.saveLocationToCache(bdLocation);

            // The own-position entry is appended after the stations, carries the '我的位置' label, and
            // uses the coordinates read before any address fallback.
            GoodsStationResponse response = new GoodsStationResponse();
            response.setAddress(address);
            response.setStation("我的位置");
            response.setLat(lat);
            response.setLng(lng);
            list.add(response);
            refreshGoodsStation(list);
        } else {
            refreshGoodsStation(list);
        }
    }

    /**
     * 校验定位结果，成功则停止定位并刷新地图，失败则通知错误
     *
     * @param bdLocation
     */
    private void veriyLoc(BDLocation bdLocation) {
        if (bdLocation != null) {
            double lng = bdLocation.getLongitude();
            double lat = bdLocation.getLatitude();
            bdLocation.getAddrStr();
            Log.d(TAG, "Run loaction: 定位" + lng + "***" + lat+" **** city: "+bdLocation.getCity()+" *** " +bdLocation.getDistrict());
            if (bdLocation == null || INIT_LOCATION.equals(String.valueOf(lat)) || INIT_LOCATION.equals(String.valueOf(lng))) {
                Log.d(TAG, "locate failed");
                loadError("定位失败,重新定位中");
                return;
            }
            stopLoc();

            handleDATA(bdLocation);
        }
    }

    void displayMap(ArrayList<VehicleMarker> list) {

        Log.d(TAG, "display map");
        refreshLayer(list);
    }

    /**
     * Listeners are called in registration order; the same listener added twice is called twice.
     */
    private ArrayList<RefreshLayerListener> refreshLayerListeners = new ArrayList<RefreshLayerListener>();

    private void refreshLayer(ArrayList<VehicleMarker> list) {
        for (RefreshLayerListener listener : refreshLayerListeners) {
            listener.loadLayer(list);
        }
    }

    /**
     * 展示错误消息
     * @param msg
     */
    private void loadError(String msg) {
        for (RefreshLayerListener listener : refreshLayerListeners) {
            listener.loadError(msg);
        }

    }

    public void registerRefreshLayerListener(RefreshLayerListener listener) {
        refreshLayerListeners.add(listener);
    }

    public void unRegisterRefreshLayerListener(RefreshLayerListener listener) {
        // Removes the first element equal to the listener; removing one that was never added
        // leaves the list unchanged.
        refreshLayerListeners.remove(listener);
    }


    @Override
    public void onClick(View v) {
        // Only the left header view, which onCreate wires to this listener, closes the screen.
        if (v.getId() == R.id.leftContent) {
            finish();
        }
    }
}
