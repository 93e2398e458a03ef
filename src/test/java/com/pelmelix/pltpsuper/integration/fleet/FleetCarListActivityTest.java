package com.pelmelix.pltpsuper.integration.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.integration.FleetCars;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class FleetCarListActivityTest {

    private static final String DRIVER = "13900007777";

    @Before
    public void logIn() {
        Session.freshBackend();
        Session.logIn();
    }

    /** The fleet list once it shows these plates. */
    private static ListView openList(String... plates) {
        FleetCarListActivity screen = Robolectric.buildActivity(FleetCarListActivity.class).setup().get();
        ListView rows = screen.findViewById(R.id.xListView);
        Ui.waitUntil("fleet " + Arrays.toString(plates), () -> Screens.rows(rows, R.id.tv_car_num).equals(Arrays.asList(plates)));
        return rows;
    }

    private static String sign() {
        return (String) Backend.fleet(Session.PHONE).get(0).get("bindDriverSign");
    }

    @Test
    public void listsTheFleetAndInvitesAnUnregisteredDriver() {
        FleetCars.own(Session.PHONE, "京A11111", "54", "9.6", "18", "13900008888", "小李", "1101 北京市");
        ListView rows = openList("京A11111");
        assertEquals(Collections.singletonList("小李"), Screens.rows(rows, R.id.tv_driver_name));
        assertEquals(Collections.singletonList("高栏车"), Screens.rows(rows, R.id.tv_vehicle_style));
        assertEquals(Collections.singletonList("司机不是车旺用户"), Screens.rows(rows, R.id.tv_bottom_state));

        Button invite = Screens.inRow(rows, 0, R.id.btn_bottom);
        assertEquals("邀请注册", invite.getText().toString());
        assertTrue(invite.performClick());
        Ui.toast("邀请注册成功");
        assertEquals(Collections.singletonList("register"), Backend.driverMessages("13900008888"));
    }

    @Test
    public void asksTheDriverForHisPositionAgain() {
        Backend.addUser(DRIVER, "abc12345");
        String car = FleetCars.own(Session.PHONE, "京A11111", "54", "9.6", "18", DRIVER, "老王", "1101 北京市");
        Backend.driverReply(car, "bind", true);
        Backend.driverReply(car, "position", false);
        ActivityController<FleetCarListActivity> screen = Robolectric.buildActivity(FleetCarListActivity.class).setup();
        ListView rows = screen.get().findViewById(R.id.xListView);
        Ui.waitUntil("state 5 row", () -> Screens.rows(rows, R.id.tv_bottom_state).equals(Collections.singletonList("司机未同意短信定位")));

        ListAdapter cars = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        View row = cars.getView(0, null, rows);
        Button ask = row.findViewById(R.id.btn_bottom);
        assertEquals("申请定位", ask.getText().toString());
        assertTrue(ask.performClick());
        Ui.toast("申请手机定位成功");
        assertEquals("4", sign());
        assertEquals(Arrays.asList("bind", "position", "position"), Backend.driverMessages(DRIVER));

        screen.pause().resume(); // back on the list: it reloads, and the row that had a button shows the wait with none
        Ui.waitUntil("state 4 row", () -> Screens.rows(rows, R.id.tv_bottom_state).equals(Collections.singletonList("等待司机同意短信定位")));
        assertEquals(View.GONE, cars.getView(0, row, rows).findViewById(R.id.btn_bottom).getVisibility());
    }

    @Test
    public void resendsTheBindingOnceADay() {
        Backend.addUser(DRIVER, "abc12345");
        String car = FleetCars.own(Session.PHONE, "京A11111", "54", "9.6", "18", DRIVER, "老王", "1101 北京市");
        Backend.driverReply(car, "bind", false);
        ListView rows = openList("京A11111");
        assertEquals(Collections.singletonList("司机未同意绑定"), Screens.rows(rows, R.id.tv_bottom_state));
        assertEquals(View.GONE, Screens.inRow(rows, 0, R.id.btn_bottom).getVisibility());

        Backend.daysPass(1);
        Button again = Screens.inRow(openList("京A11111"), 0, R.id.btn_bottom);
        assertEquals(View.VISIBLE, again.getVisibility());
        assertTrue(again.performClick());
        Ui.toast("邀请司机同意成功");
        assertEquals(View.GONE, again.getVisibility());
        assertEquals("2", sign());
        assertEquals(Arrays.asList("bind", "bind"), Backend.driverMessages(DRIVER));
    }

    @Test
    public void backOnTheListTheNinthCarCanStillBeLoaded() {
        Set<String> plates = new HashSet<>();
        for (int i = 1; i <= 9; i++) {
            String plate = "京A1111" + i;
            FleetCars.own(Session.PHONE, plate, "54", "9.6", "18", "1390000888" + i, "小李", "1101 北京市");
            plates.add(plate);
        }
        ActivityController<FleetCarListActivity> screen = Robolectric.buildActivity(FleetCarListActivity.class).setup();
        ListView rows = screen.get().findViewById(R.id.xListView);
        Ui.waitUntil("first page", () -> Screens.rows(rows, R.id.tv_car_num).size() == 8);

        screen.pause().resume(); // back on the list: it reloads page 1
        Ui.waitForAnswers();
        Ui.waitUntil("page 1 again", () -> rows.getVisibility() == View.VISIBLE);
        assertEquals(8, Screens.rows(rows, R.id.tv_car_num).size());
        rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick(); // the footer: load more
        Ui.waitForAnswers();
        assertEquals(plates, new HashSet<>(Screens.rows(rows, R.id.tv_car_num)));
    }

    @Test
    public void anEmptyFleetOffersToAddACar() {
        FleetCarListActivity screen = Robolectric.buildActivity(FleetCarListActivity.class).setup().get();
        Ui.waitUntil("empty page", () -> screen.findViewById(R.id.fl_no_data).getVisibility() == View.VISIBLE);
        assertEquals("您还没有添加车辆", Ui.text(screen, R.id.tv_no_data_alert));
        Ui.click(screen, R.id.btn_no_data_add_car);
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(FleetAddCarActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(111, add.getIntExtra("activity_add_car_from", 0));
    }
}
