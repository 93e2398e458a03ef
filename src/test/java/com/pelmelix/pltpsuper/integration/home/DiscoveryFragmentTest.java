package com.pelmelix.pltpsuper.integration.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Launcher;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.activity.ServiceStationsActivity;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.map_highway.highway.activity.HighWayListActivity;
import com.pelmelix.pltpsuper.map_highway.traffic.AMapActivity;
import com.pelmelix.pltpsuper.map_highway.traffic.GoodStationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class DiscoveryFragmentTest {

    private static String open(Activity main, int row) {
        Ui.click(main, row);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void discoveryReachesHighwaysTrafficLogisticsParksAndServiceStations() {
        Session.freshBackend();
        MainActivity main = Launcher.home().get();
        MessageFragmentTest.tab(main, 2);
        assertEquals(HighWayListActivity.class.getName(), open(main, R.id.rl_me_authentication));
        assertEquals(AMapActivity.class.getName(), open(main, R.id.rl_Surrounding_traffic));
        assertEquals(GoodStationActivity.class.getName(), open(main, R.id.rl_me_authentication4));
        assertEquals(ServiceStationsActivity.class.getName(), open(main, R.id.rl_service_station));
    }
}
