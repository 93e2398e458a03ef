package com.pelmelix.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.utils.NetChangedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class CoreServiceTest {

    @Test
    public void uploadsTheDevicePositionAfterLogin() {
        Session.freshBackend();
        Session.logIn();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CoreService.class.getName(), started.getComponent().getClassName());

        // The Baidu stand-in opens no GPS (setOpenGps(false)): it listens to the network provider.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        Robolectric.buildService(CoreService.class, started).create().startCommand(0, 1);
        Ui.waitUntil("position stored", () -> !Backend.positions().isEmpty());

        // The stand-in's JSON objects come from the test JVM's loader: read them as maps.
        Map<?, ?> p = (Map<?, ?>) ((List<?>) Backend.positions()).get(0);
        assertEquals("39.9087", p.get("lat"));
        assertEquals("116.3975", p.get("lon"));
        assertEquals(Backend.user(Session.PHONE).id, p.get("userId"));
    }

    @Test
    public void losingTheLastNetworkIsReportedAsNotConnected() {
        Application app = RuntimeEnvironment.getApplication();
        List<LinkCode> told = new ArrayList<>();
        NetChangedUtil.getInstance().addLinkStateChangeListener(told::add);

        // The Wi-Fi drops and no other network is left: there is no active network any more.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        Ui.idle();

        assertEquals(Collections.singletonList(LinkCode.NOT_CONNECTED), told);
    }
}
