// Stand-in for the AMap search SDK's GeocodeSearch: reverse geocoding without AMap's server. It
// answers on the main thread from a small table of Chinese city centres: code 0 with the
// formatted address of the nearest place when one lies within 50 km of the query point, otherwise
// NO_RESULT with a null address.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    /** Code of an answer without an address (0 is success). */
    public static final int NO_RESULT = 1;

    private static final float MAX_PLACE_DISTANCE_M = 50000;

    private static final Place[] PLACES = {
            new Place("北京市东城区东长安街", 39.9087, 116.3975),
            new Place("天津市和平区南京路", 39.1189, 117.1953),
            new Place("上海市黄浦区人民大道", 31.2304, 121.4737),
            new Place("重庆市渝中区民族路", 29.5570, 106.5770),
            new Place("广东省广州市越秀区府前路", 23.1291, 113.2644),
            new Place("广东省深圳市福田区福中三路", 22.5431, 114.0579),
            new Place("浙江省杭州市上城区解放路", 30.2460, 120.1690),
            new Place("江苏省南京市玄武区北京东路", 32.0603, 118.7969),
            new Place("湖北省武汉市江岸区沿江大道", 30.5928, 114.3055),
            new Place("四川省成都市锦江区红星路", 30.5728, 104.0668),
            new Place("陕西省西安市碑林区南大街", 34.2610, 108.9423),
            new Place("河南省郑州市金水区金水路", 34.7466, 113.6254),
            new Place("辽宁省沈阳市和平区中华路", 41.7968, 123.4290),
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final String address = nearestAddress(query != null ? query.getPoint() : null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    RegeocodeAddress found = address != null ? new RegeocodeAddress(address) : null;
                    listener.onRegeocodeSearched(new RegeocodeResult(query, found), address != null ? 0 : NO_RESULT);
                }
            }
        });
    }

    private static String nearestAddress(LatLonPoint point) {
        if (point == null) {
            return null;
        }
        String nearest = null;
        float nearestDistance = MAX_PLACE_DISTANCE_M;
        float[] distance = new float[1];
        for (Place place : PLACES) {
            Location.distanceBetween(point.getLatitude(), point.getLongitude(), place.latitude, place.longitude, distance);
            if (distance[0] <= nearestDistance) {
                nearest = place.address;
                nearestDistance = distance[0];
            }
        }
        return nearest;
    }

    private static class Place {
        final String address;
        final double latitude;
        final double longitude;

        Place(String address, double latitude, double longitude) {
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
