/*
 * Both static entry points build a one-marker list from the location cached in LocationManager and
 * open a map screen. intoGoodStationAround opens GoodStationActivity with traffic shown and
 * positioning off. enterToHighWayInfo opens AMapActivity with both flags on. Each uses the same
 * address rule and falls back to the current epoch milliseconds when the cached time is empty.
 * Without a cached location the marker sits at (0, 0).
 */
package com.pelmelix.pltpsuper.map_highway.traffic;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.pelmelix.core.business.LocationManager;
import com.pelmelix.core.utils.StringUtil;

import java.util.ArrayList;

public class GoodsStationUtils {

    /**
     * The address starts as the cached address string; a null province keeps it as is, otherwise
     * it is rebuilt from its parts, dropping the city prefix when province equals city.
     */
    public static void intoGoodStationAround(Context context) {
        ArrayList<VehicleMarker> goodStationMarker = new ArrayList<VehicleMarker>();
        LocationManager	locationManager = LocationManager.getInstance();
        BDLocation goodStationLocation = locationManager.getCacheLocation();
        double goodStationLongitude = 0;
        double goodStationLatitude = 0;
        String goodStationAddress = "";
        String goodStationTime = "";
        if(goodStationLocation!=null){
            goodStationLongitude = StringUtil.formatDoubleByStr("" + goodStationLocation.getLongitude(), 6);
            goodStationLatitude = StringUtil.formatDoubleByStr("" + goodStationLocation.getLatitude(), 6);
            goodStationAddress = goodStationLocation.getAddrStr();
            if(!TextUtils.isEmpty(goodStationAddress)){
                String p = goodStationLocation.getProvince();
                if(p!=null){
                    if (p.equals(goodStationLocation.getCity())) {
                        goodStationAddress =
                                goodStationLocation.getCity()
                                        + goodStationLocation.getDistrict()
                                        + (StringUtil.isEmpty(goodStationLocation
                                        .getStreet()) ? ""
                                        : goodStationLocation.getStreet());
                    } else {
                        goodStationAddress =
                                goodStationLocation.getProvince()
                                        + goodStationLocation.getCity()
                                        + goodStationLocation.getDistrict()
                                        + (StringUtil.isEmpty(goodStationLocation
                                        .getStreet()) ? ""
                                        : goodStationLocation.getStreet());
                    }
                }
            }
            // Converts the cached time text through StringUtil.formateDateToLong; an empty result
            // is replaced below by System.currentTimeMillis() as a string.
            goodStationTime = StringUtil.formateDateToLong(goodStationLocation.getTime());

        }
        if (StringUtil.isEmpty(goodStationTime)) {
            goodStationTime = String.valueOf(System.currentTimeMillis());
        }

        // Here the address is the third constructor argument and the label the fourth;
        // enterToHighWayInfo passes them in the opposite positions.
        goodStationMarker.add(new VehicleMarker(goodStationLatitude,goodStationLongitude,goodStationAddress, "我的位置", goodStationTime));
        GoodStationActivity.activeView(context, "周边物流园",goodStationMarker,true,false);
    }

    /**
     * Mirrors intoGoodStationAround, but opens AMapActivity with the traffic and positioning flags
     * both true.
     */
    public static void enterToHighWayInfo(Context context) {
        ArrayList<VehicleMarker> marker = new ArrayList<VehicleMarker>();
        BDLocation location = LocationManager.getInstance().getCacheLocation();
        double longitude = 0;
        double latitude = 0;
        String address = "";
        String time = "";
        if(location!=null){
            longitude = StringUtil.formatDoubleByStr("" + location.getLongitude(), 6);
            latitude = StringUtil.formatDoubleByStr("" + location.getLatitude(), 6);
            address = location.getAddrStr();
            if(!TextUtils.isEmpty(address)){
                String p = location.getProvince();
                if(p!=null){
                    if (p.equals(location.getCity())) {
                        address =
                                location.getCity()
                                        + location.getDistrict()
                                        + (StringUtil.isEmpty(location
                                        .getStreet()) ? ""
                                        : location.getStreet());
                    } else {
                        address =
                                location.getProvince()
                                        + location.getCity()
                                        + location.getDistrict()
                                        + (StringUtil.isEmpty(location
                                        .getStreet()) ? ""
                                        : location.getStreet());
                    }
                }
            }
            time = StringUtil.formateDateToLong(location.getTime());
        }
        if (TextUtils.isEmpty(time)) {
            time = String.valueOf(System.currentTimeMillis());
        }
        marker.add(new VehicleMarker(latitude, longitude, "我的位置", address, time));
        AMapActivity.activeViews(context, "周边路况", marker, true, true);
    }
}
