package com.pelmelix.pltpsuper.integration.findvehicles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.integration.FleetCars;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.Screens;
import com.pelmelix.pltpsuper.integration.fleet.FleetAddCarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class FindTeamVehiclesFragmentTest {

    @Before
    public void logIn() {
        Session.freshBackend();
        Session.logIn();
    }

    /** The find-vehicle screen on its team tab; returns the tab's view. */
    private static View openTeamTab(FindVehiclesActivity screen) {
        Ui.click(screen, R.id.my_vehicle_team);
        return screen.getSupportFragmentManager().findFragmentByTag("vehile_team").getView();
    }

    @Test
    public void findsTeamVehiclesAndOpensOne() {
        FleetCars.own(Session.PHONE, "京A11111", "54", "9.6", "18", "", "", "1101 北京市");
        FleetCars.own(Session.PHONE, "京C22222", "60", "7.6", "12", "13900009999", "老赵", "1101 北京市", "4401 广州市");
        FleetCars.own(Session.PHONE, "冀D33333", "54", "13", "30", "", "", "1306 保定市");
        FindVehiclesActivity screen = Robolectric.buildActivity(FindVehiclesActivity.class).setup().get();
        View team = openTeamTab(screen);
        ListView rows = team.findViewById(R.id.found_vehicles_list_view);
        Ui.waitUntil("team vehicles from Beijing",
                () -> Screens.rows(rows, R.id.tv_vehicle_num).equals(Arrays.asList("京A11111", "京C22222")));

        team.findViewById(com.pelmelix.pltpsuper.core.R.id.carType).performClick();
        Screens.pick("冷藏车");
        Ui.waitUntil("the refrigerated one", () -> Screens.rows(rows, R.id.tv_vehicle_num).equals(Arrays.asList("京C22222")));
        assertEquals(Arrays.asList("老赵"), Screens.rows(rows, R.id.tv_driver_name));

        Screens.tapRow(rows, 0);
        FoundVehicleDetailInfoActivity detail = Screens.next(screen, FoundVehicleDetailInfoActivity.class);
        Ui.waitUntil("detail shown", () -> detail.findViewById(R.id.rl_vehicle_detail_info_layout).getVisibility() == View.VISIBLE);
        assertEquals("京C22222", Ui.text(detail, R.id.tv_vehicle_num));
        assertEquals("老赵", Ui.text(detail, R.id.tv_detail_name));
        assertEquals("13900009999", Ui.text(detail, R.id.tv_phone_num));
        assertEquals("北京市，广州市", Ui.text(detail, R.id.tv_common_used_cities));
    }

    @Test
    public void anEmptyTeamOffersToAddAVehicle() {
        FindVehiclesActivity screen = Robolectric.buildActivity(FindVehiclesActivity.class).setup().get();
        View team = openTeamTab(screen);
        Ui.waitUntil("no team vehicle", () -> team.findViewById(R.id.ll_no_team_vehicle_layout).getVisibility() == View.VISIBLE);
        team.findViewById(R.id.add_vehicle_btn).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(FleetAddCarActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(222, add.getIntExtra("add_car_from", 0));
    }
}
