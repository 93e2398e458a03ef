/*
 * Wraps the Baidu location SDK as a singleton: initialize builds the client, applies options,
 * starts periodic location requests at once and registers for network state changes. Each result
 * goes through handleBDLocation, which logs it, copies city, district and province into fields,
 * broadcasts the city for weather updates and, when coordinates and address are usable, stamps the
 * time and persists the result through LocationPrefence. getCacheLocation serves the in-memory
 * result first and falls back to that cache. The class also holds push-binding identifiers,
 * rebuilding them from stored values when none are in memory.
 */
package com.pelmelix.core.business;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pelmelix.core.LinkCode;
import com.pelmelix.core.baidupush.UserFlushPnId;
import com.pelmelix.core.baidupush.Utils;
import com.pelmelix.core.net.model.LocationPrefence;
import com.pelmelix.core.utils.NetChangedUtil;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.logs.PltpLogs;

/**
 * 负责定位的单例管理类
 */
public class LocationManager {
    private static final String TAG = "LocationManager";
    /**
     * 定位数据
     */
    private BDLocation location = null;

    /**
     * 定位缓存
     */
    private LocationPrefence locationPrefence = null;

    /**
     * 百度Push
     */
    private UserFlushPnId userFlushPnId = null;

    /**
     * 是否已经绑定百度用户
     */
    private boolean isBindBaiduPush = false;

    /**
     * 上次定位时间
     */
    private String refreshTime = null;

    /**
     * 上次定位地点信息
     */
    private String refreshLoca = null;

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getRefreshLoca() {
        return refreshLoca;
    }

    public void setRefreshLoca(String refreshLoca) {
        this.refreshLoca = refreshLoca;
    }

    public boolean isBindBaiduPush() {
        return isBindBaiduPush;
    }

    public void setBindBaiduPush(boolean isBindBaiduPush) {
        this.isBindBaiduPush = isBindBaiduPush;
    }

    public UserFlushPnId getUserFlushPnId() {
        return userFlushPnId;
    }

    public BDLocation getLocation() {
        return location;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }

    /**
     * Keeps the identifiers in memory and also passes them, with the context, to
     * Utils.setChannedIdUserId.
     */
    public void setUserFlushPnId(UserFlushPnId userFlushPnId, Context context) {
        this.userFlushPnId = userFlushPnId;
        Utils.setChannedIdUserId(userFlushPnId, context);
    }

    /**
     * Prefers the in-memory value; otherwise builds one from the values Utils returns for "pnId"
     * and "deviceId", only when both are non-empty. The built object is not saved into the field,
     * so each such call creates a new one; a null context or an empty value gives null.
     */
    public UserFlushPnId getUserFlushPnId(Context context) {
        if (getUserFlushPnId() != null) {
            return getUserFlushPnId();
        }
        if (context != null) {
            String pnId = Utils.getValuesByKey("pnId", context);
            String deviceId = Utils.getValuesByKey("deviceId", context);
            if (!StringUtil.isEmpty(pnId) && !StringUtil.isEmpty(deviceId)) {
                return new UserFlushPnId(pnId, deviceId);
            }
        }

        return null;
    }

    /**
     * 初始化位置为4.9E-324时，异常数据
     */
    private static final String INIT_LOCATION = "4.9E-324";

    /**
     * Null until initialize runs; each initialize call replaces it and starts a new client.
     */
    private static LocationManager instance;

    /**
     * Updated from every location result, even one whose coordinates saveLocationToCache then
     * refuses to cache.
     */
    private String currentCity;

    private String currentDistrict;

    private String province;
    private Context context;
    private LocationClient mLocationClient;
    private LocationClientOption locationClientOption;
    private OnLocationChangedListener onLocationChangedListener;

    public String getCurrentDistrict() {
        return currentDistrict;
    }

    public void setCurrentDistrict(String currentDistrict) {
        this.currentDistrict = currentDistrict;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    /**
     * Order matters: initOption calls setLocOption on the client that initLocationClient creates,
     * and startLoc needs both in place. Locating begins as soon as the instance exists.
     */
    private LocationManager(Context context) {
        this.context = context;
        initLocationClient();
        initOption();
        startLoc();
        NetChangedUtil.getInstance().addLinkStateChangeListener(linkStateChangeListener);
    }

    private NetChangedUtil.LinkStateChangeListener linkStateChangeListener = new NetChangedUtil.LinkStateChangeListener() {
        @Override
        public void onLinkStateChanged(LinkCode linkCode) {
            // Only a change to CONNECTED triggers anything; other link codes are ignored.
            if (linkCode == LinkCode.CONNECTED){
                PltpLogs.d(TAG , "onLinkStateChanged");

            String city = getCurrentCity();
            String province = getProvince();
            String district = getCurrentDistrict();
            PltpLogs.d(TAG , "onReceive  province:" + province + "  city: " + city + " district: " + district);

                // Restarts when any of city, province or district is still null, meaning no result
                // with full address parts has arrived yet; the client is stopped, rebuilt with a
                // new listener and started again.
                if (city == null || province == null || district == null) {
                    stopLoc();
                    initLocationClient();
                    initOption();
                    startLoc();
                }
            }


        }
    };


    public static void initialize(Context context) {
        instance = new LocationManager(context);
    }

    public static LocationManager getInstance() {
        return instance;
    }

    /**
     * initOption: 初始化定位设置
     *
     */
    private void initOption() {
        locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true);// 打开gps
        locationClientOption.setCoorType("gcj02"); // 设置坐标类型
        // 1 × 60 × 1000 = 60000 ms, so a new location is requested once a minute.
        locationClientOption.setScanSpan(1 * 60 * 1000); // 设置扫描位置间隔
        locationClientOption.setAddrType("all");
        locationClientOption
                .setPriority(2);// 设置网络优先
        mLocationClient.setLocOption(locationClientOption);
    }

    /**
     * initLocationClient: 初始化百度百度定位sdk
     *
     */
    private void initLocationClient() {
        mLocationClient = new LocationClient(context);
        // A new listener object each time, so a rebuild after reconnecting registers a fresh
        // listener on the fresh client.
        onLocationChangedListener = new OnLocationChangedListener();
        mLocationClient.registerLocationListener(onLocationChangedListener); // 注册监听
    }

    /**
     * startLoc: 启动定位
     *
     */
    private void startLoc() {
        // The isStarted guard makes repeated calls harmless; stopLoc uses the mirror-image check.
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    /**
     * stopLoc: 停止定位
     *
     */
    private void stopLoc() {
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    protected class OnLocationChangedListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 定位数据
            handleBDLocation(location);

        }

        @Override
        public void onReceivePoi(BDLocation bdLocation) {

        }

    }



    /**
     * handleBDLocation: 校验并处理百度定位到的位置信息
     *
     */
    private void handleBDLocation(BDLocation location) {
        // Logs first, then applies the result to fields, broadcast and cache.
        veriyLoc(location);
        handleDATA(location);
    }

    /**
     * @fun 处理BDLocation
     */
    private void handleDATA(BDLocation location) {
        // A null result skips the field updates and the broadcast; saveLocationToCache is still
        // called and ignores it.
        if (location != null) {
            setCurrentCity(location.getCity());
            setCurrentDistrict(location.getDistrict());
            setProvince(location.getProvince());
            sendWeatherBroadcast(location.getCity());
        }
        saveLocationToCache(location);
    }

    /**
     * @fun 保存定位信息
     * @param location
     *            定位数据
     */
    public synchronized void saveLocationToCache(BDLocation location) {
        // Rejects null results and any whose latitude or longitude prints as INIT_LOCATION,
        // comparing the string forms of the doubles; results with an empty address are skipped
        // too, so the previously cached result stays in place.
        if (location != null && !INIT_LOCATION.equals(String.valueOf(location.getLatitude()))
                && !INIT_LOCATION.equals(String.valueOf(location.getLongitude()))) {
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                // Overwrites the result's own time with the current time, formatted as yyyy-MM-dd
                // HH:mm.
                location.setTime(StringUtil.formateDateToDay(
                        System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
                setLocation(location);
                // Each accepted result creates a new LocationPrefence, sets account "location" and
                // commits it.
                locationPrefence = new LocationPrefence();
                locationPrefence.account = "location";
                locationPrefence.setBdLocation(location);
                locationPrefence.commit();
            }
        }
    }

    /**
     * @fun 从缓存中获取最后定位
     */
    public BDLocation getCacheLocation() {
        // Memory first; only when nothing is held does it load the persisted result, which is null
        // if nothing was ever saved. A loaded result is kept, so later calls skip the load.
        if (getLocation() != null) {
            return getLocation();
        } else {
            if (locationPrefence == null) {
                locationPrefence = new LocationPrefence();
            }
            locationPrefence.load();
            setLocation(locationPrefence.getBdLocation());
            return getLocation();
        }
    }

    /**
     * 定位到的城市发送天气广播
     *
     * @param city
     */
    private void sendWeatherBroadcast(String city) {
        // Receivers registered for this action get the city under the "city" extra; the value is
        // null when the result carried no city.
        Intent intent = new Intent("com.ctfo.pltpsuper.common.weather");
        intent.putExtra("city", city);
        // 发送广播更新天气
        context.sendBroadcast(intent);
    }

    /**
     * Only logs the raw coordinates, city and district; unusable coordinates are filtered later in
     * saveLocationToCache.
     */
    private void veriyLoc(BDLocation location) {
        if (location != null) {
            double lng = location.getLongitude(); // 经度
            double lat = location.getLatitude(); // 纬度
            PltpLogs.d(TAG, "Run loaction: 定位" + lng + "***" + lat + " **** city: " + location.getCity() + " *** " + location.getDistrict());
            // 经度为4.9E-324时为异常数据
            if (location != null && !INIT_LOCATION.equals(String.valueOf(lat))
                    && INIT_LOCATION.equals(String.valueOf(lng))) {
                // 定位坐标错误
            }

        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Stops the location client when the garbage collector finalizes this object.
        stopLoc();
    }

}
