package com.pelmelix.pltpsuper.map_highway.traffic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.map_highway.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.TreeMap;

@RunWith(AppTestRunner.class)
public class GoodStationActivityTest {

    @Test
    public void nearbyLogisticsParksShowAsMarkersAroundTheDevice() {
        Session.freshBackend();
        AMapActivityTest.deviceAt(39.9087, 116.3975);
        Activity discovery = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsStationUtils.intoGoodStationAround(discovery);
        GoodStationActivity screen = Robolectric.buildActivity(GoodStationActivity.class,
                shadowOf(discovery).getNextStartedActivity()).setup().get();
        assertEquals("周边物流园", Ui.text(screen, R.id.middleContent));

        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
        // The map centres on the device: the parks around it are on screen, the one in Tianjin is not.
        Ui.waitUntil("parks", () -> map.getMapScreenMarkers().size() == 4);
        Map<String, String> shown = new TreeMap<>();
        for (Marker m : map.getMapScreenMarkers())
            shown.put(m.getSnippet(), m.getPosition().latitude + "," + m.getPosition().longitude);
        assertEquals("{十八里店物流港=39.845,116.503, 我的位置=39.9087,116.3975, 空港物流基地=40.08,116.59, "
                + "马驹桥物流园=39.756,116.554}", shown.toString());
        LatLng centre = map.getCameraPosition().target;
        assertEquals(39.9087, centre.latitude, 1e-3);
        assertEquals(116.3975, centre.longitude, 1e-3);
    }
}
