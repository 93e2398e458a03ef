package com.pelmelix.pltpsuper.map_highway.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.pelmelix.AppTestRunner;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.map_highway.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AMapActivityTest {

    /** The device reports this position through Android's network provider. */
    static void deviceAt(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        Ui.idle();
    }

    @Test
    public void nearbyTrafficCentresOnTheDeviceAndTurnsTrafficOnAndOff() {
        deviceAt(39.9087, 116.3975);
        AMapActivity screen = openNearbyTraffic();

        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
        Ui.waitUntil("my position", () -> !map.getMapScreenMarkers().isEmpty());
        Marker me = map.getMapScreenMarkers().get(0);
        assertEquals("我的位置", me.getTitle());
        assertEquals(39.9087, me.getPosition().latitude, 1e-6);
        assertEquals(116.3975, me.getPosition().longitude, 1e-6);
        LatLng centre = map.getCameraPosition().target;
        assertEquals(39.9087, centre.latitude, 1e-3);
        assertEquals(116.3975, centre.longitude, 1e-3);

        assertTrue(map.isTrafficEnabled());
        Ui.click(screen, R.id.traffic_status_img);
        assertFalse(map.isTrafficEnabled());
        Ui.toast("实时路况已关闭");
        Ui.click(screen, R.id.traffic_status_img);
        assertTrue(map.isTrafficEnabled());
        Ui.toast("实时路况已开启");
    }

    @Test
    public void myPositionButtonBeforeAnyFixLeavesTheMapEmpty() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AMapActivity screen = openNearbyTraffic();
        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
        assertTrue(map.getMapScreenMarkers().isEmpty());

        Ui.click(screen, R.id.traffic_orginal_location);
        assertFalse(screen.isFinishing());
        assertTrue(map.getMapScreenMarkers().isEmpty());

        deviceAt(39.9087, 116.3975);
        Ui.waitUntil("my position", () -> !map.getMapScreenMarkers().isEmpty());
        assertEquals("我的位置", map.getMapScreenMarkers().get(0).getTitle());
    }

    /** 周边路况, opened from the discovery page as the app opens it. */
    private static AMapActivity openNearbyTraffic() {
        Activity discovery = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsStationUtils.enterToHighWayInfo(discovery);
        Intent intent = shadowOf(discovery).getNextStartedActivity();
        AMapActivity screen = Robolectric.buildActivity(AMapActivity.class, intent).setup().get();
        assertEquals("周边路况", Ui.text(screen, R.id.middleContent));
        return screen;
    }
}
