package com.pelmelix.carloc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.amap.api.maps2d.model.LatLng;
import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.carloc.Carloc;
import com.pelmelix.carloc.R;
import com.pelmelix.carloc.bean.CarInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.Backend;

/** Opening vehicle location shows the screen the user's vehicles call for. */
@RunWith(AppTestRunner.class)
public class VehicleLocationTest {

    @Before
    public void logIn() {
        Session.freshBackend();
        Session.logIn();
    }

    @Test
    public void noVehicleOpensTheServicePage() throws Exception {
        Intent next = Carloc.open();
        assertEquals(NoCarActivity.class.getName(), next.getComponent().getClassName());

        NoCarActivity screen = Robolectric.buildActivity(NoCarActivity.class, next).setup().get();
        assertEquals("车辆定位服务", Ui.text(screen, R.id.carloc_title_main_text));
        String url = shadowOf((WebView) screen.findViewById(R.id.carloc_server_intruction_wb)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18080/carloc/yyapp//location_pages.html", url);
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("开通车辆定位服务"));
        }
    }

    @Test
    public void oneVehicleIsShownOnTheMapWithItsAddress() {
        Backend.installTerminal(Session.PHONE, "京A12345");
        Intent next = Carloc.open();
        assertEquals(SingleCarlocActivity.class.getName(), next.getComponent().getClassName());

        SingleCarlocActivity screen = Robolectric.buildActivity(SingleCarlocActivity.class, next).setup().get();
        Ui.waitUntil("address", () -> Ui.text(screen, R.id.carloc_carloc_tv).equals("北京市东城区东长安街"));
        assertEquals("京A12345", Ui.text(screen, R.id.carloc_carnumber_tv));
        assertEquals("行驶中", Ui.text(screen, R.id.carloc_has_car_status_tv));
        assertEquals("62.5", Ui.text(screen, R.id.carloc_my_car_current_speed_value_tv));
        assertAt(39.9087, 116.3975, Carloc.markers(screen, R.id.map));
        Ui.waitUntil("today's alarm", () -> Ui.text(screen, R.id.carloc_map_driving_info_alarmcode).equals("紧急报警"));
    }

    @Test
    public void severalVehiclesAreListedAndOneIsShownOnTheMap() {
        Backend.installTerminal(Session.PHONE, "京A12345");
        Backend.installTerminal(Session.PHONE, "津B67890");
        Backend.installTerminal(Session.PHONE, "沪C24680");
        Intent next = Carloc.open();
        assertEquals(MutilCarlocActivity.class.getName(), next.getComponent().getClassName());

        MutilCarlocActivity list = Robolectric.buildActivity(MutilCarlocActivity.class, next).setup().get();
        Ui.waitUntil("vehicle list", () -> Carloc.rows(list, R.id.carloc_mycar_list) == 3);
        assertEquals("3", Ui.text(list, R.id.carloc_my_car_all_conunt_tv));
        assertEquals("1", Ui.text(list, R.id.carloc_my_car_car_travel_count_tv));
        assertEquals("1", Ui.text(list, R.id.carloc_my_car_stop_travel_count_tv));
        assertEquals("1", Ui.text(list, R.id.carloc_my_car_not_online_count_tv));
        assertEquals(3, Carloc.markers(list, R.id.map).size());

        Carloc.tapRow(list, R.id.carloc_mycar_list, 1);
        Intent one = shadowOf(list).getNextStartedActivity();
        assertEquals("津B67890", ((CarInfo) one.getSerializableExtra("car_info")).getVehicleNo());
        SingleCarlocActivity screen = Robolectric.buildActivity(SingleCarlocActivity.class, one).setup().get();
        Ui.waitUntil("address", () -> Ui.text(screen, R.id.carloc_carloc_tv).equals("天津市和平区南京路"));
        assertEquals("停驶", Ui.text(screen, R.id.carloc_has_car_status_tv));
        assertAt(39.1189, 117.1953, Carloc.markers(screen, R.id.map));
    }

    private static void assertAt(double lat, double lng, List<LatLng> markers) {
        assertEquals(1, markers.size());
        assertEquals(lat, markers.get(0).latitude, 1e-6);
        assertEquals(lng, markers.get(0).longitude, 1e-6);
    }
}
