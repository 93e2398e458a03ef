// Stand-in for the Baidu location SDK's LocationClient: it hands on to Android's LocationManager
// (the network provider, plus GPS where the option opens it; otherwise whichever of the two the
// device has) and calls the registered listeners back on the main thread. With a scan span of
// 1000 ms or more it reports every span, below that once per start(); requestLocation() asks for
// one more report. A report waits up to NO_FIX_WAIT_MS for a first fix, then carries no fix
// (latitude and longitude Double.MIN_VALUE). Coordinates are passed on unconverted. With address
// type "all", the address fields come from a small table of Chinese city centres (nearest one
// within 50 km).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private static final long NO_FIX_WAIT_MS = 5000;
    private static final float MAX_PLACE_DISTANCE_M = 50000;

    private static final Place[] PLACES = {
            new Place("北京市", "北京市", "东城区", "东长安街", 39.9087, 116.3975),
            new Place("天津市", "天津市", "和平区", "南京路", 39.1189, 117.1953),
            new Place("上海市", "上海市", "黄浦区", "人民大道", 31.2304, 121.4737),
            new Place("重庆市", "重庆市", "渝中区", "民族路", 29.5570, 106.5770),
            new Place("广东省", "广州市", "越秀区", "府前路", 23.1291, 113.2644),
            new Place("广东省", "深圳市", "福田区", "福中三路", 22.5431, 114.0579),
            new Place("浙江省", "杭州市", "上城区", "解放路", 30.2460, 120.1690),
            new Place("江苏省", "南京市", "玄武区", "北京东路", 32.0603, 118.7969),
            new Place("湖北省", "武汉市", "江岸区", "沿江大道", 30.5928, 114.3055),
            new Place("四川省", "成都市", "锦江区", "红星路", 30.5728, 104.0668),
            new Place("陕西省", "西安市", "碑林区", "南大街", 34.2610, 108.9423),
            new Place("河南省", "郑州市", "金水区", "金水路", 34.7466, 113.6254),
            new Place("辽宁省", "沈阳市", "和平区", "中华路", 41.7968, 123.4290),
    };

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private Location latest;
    private boolean started;
    private boolean waiting;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            latest = fix;
            if (waiting) {
                report(fix);
            }
        }
    };

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            Location fix = bestFix();
            if (fix != null) {
                report(fix);
            }
        }
    };

    private final Runnable giveUp = new Runnable() {
        @Override
        public void run() {
            if (waiting) {
                report(null);
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            request();
            handler.postDelayed(this, option.getScanSpan());
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = locationManager();
        for (String provider : providers(manager)) {
            try {
                manager.requestLocationUpdates(provider, Math.max(option.getScanSpan(), 1000), 0,
                        updates, Looper.getMainLooper());
            } catch (RuntimeException e) {
                // No permission or no such provider: reports go on without it.
            }
        }
        request();
        if (option.getScanSpan() >= 1000) {
            handler.postDelayed(tick, option.getScanSpan());
        }
    }

    public void stop() {
        started = false;
        waiting = false;
        handler.removeCallbacks(check);
        handler.removeCallbacks(giveUp);
        handler.removeCallbacks(tick);
        LocationManager manager = locationManager();
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more report; 0 when accepted, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        request();
        return 0;
    }

    private void request() {
        if (waiting) {
            return;
        }
        waiting = true;
        handler.post(check);
        handler.postDelayed(giveUp, NO_FIX_WAIT_MS);
    }

    private void report(Location fix) {
        waiting = false;
        handler.removeCallbacks(check);
        handler.removeCallbacks(giveUp);
        if (!started) {
            return;
        }
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(toBDLocation(fix));
        }
    }

    private Location bestFix() {
        Location best = latest;
        LocationManager manager = locationManager();
        for (String provider : providers(manager)) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (RuntimeException e) {
                // No permission: this provider gives no last fix.
            }
        }
        return best;
    }

    private List<String> providers(LocationManager manager) {
        List<String> result = new ArrayList<String>();
        if (manager == null) {
            return result;
        }
        List<String> all = manager.getAllProviders();
        if (option.isOpenGps() && all.contains(LocationManager.GPS_PROVIDER)) {
            result.add(LocationManager.GPS_PROVIDER);
        }
        if (all.contains(LocationManager.NETWORK_PROVIDER)) {
            result.add(LocationManager.NETWORK_PROVIDER);
        }
        if (result.isEmpty() && all.contains(LocationManager.GPS_PROVIDER)) {
            result.add(LocationManager.GPS_PROVIDER);
        }
        return result;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private BDLocation toBDLocation(Location fix) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        BDLocation location = new BDLocation();
        if (fix == null) {
            location.setTime(format.format(new Date()));
            return location;
        }
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        location.setTime(format.format(new Date(fix.getTime() > 0 ? fix.getTime() : System.currentTimeMillis())));
        Place place = "all".equals(option.getAddrType()) ? nearestPlace(fix) : null;
        if (place != null) {
            location.setProvince(place.province);
            location.setCity(place.city);
            location.setDistrict(place.district);
            location.setStreet(place.street);
            location.setAddrStr((place.province.equals(place.city) ? "" : place.province)
                    + place.city + place.district + place.street);
        }
        return location;
    }

    private static Place nearestPlace(Location fix) {
        Place nearest = null;
        float nearestDistance = MAX_PLACE_DISTANCE_M;
        float[] distance = new float[1];
        for (Place place : PLACES) {
            Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), place.latitude, place.longitude, distance);
            if (distance[0] <= nearestDistance) {
                nearest = place;
                nearestDistance = distance[0];
            }
        }
        return nearest;
    }

    private static class Place {
        final String province;
        final String city;
        final String district;
        final String street;
        final double latitude;
        final double longitude;

        Place(String province, String city, String district, String street, double latitude, double longitude) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
