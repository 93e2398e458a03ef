package com.pelmelix.pltpsuper.integration.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.integration.FleetCars;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.Screens;
import com.pelmelix.pltpsuper.map_highway.traffic.AMapActivity;
import com.pelmelix.pltpsuper.order.CreateOrderActivity;
import com.pelmelix.pltpsuper.order.OrderFlows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class FleetCarDetailActivityTest {

    private static final String DRIVER = "13900007777";

    @Before
    public void logIn() {
        Session.freshBackend();
        Session.logIn();
    }

    private static FleetCarDetailActivity open(String vehicleId) {
        Intent intent = new Intent().putExtra("vehicleId", vehicleId);
        FleetCarDetailActivity detail = Robolectric.buildActivity(FleetCarDetailActivity.class, intent).setup().get();
        Ui.waitUntil("detail shown", () -> detail.findViewById(R.id.rl_root).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** 张建军 (a registered driver with 京A8G261 on the platform) agreed to join the fleet as a familiar car. */
    private static String boundFamiliarCar() {
        Backend.addUser("13900001001", "abc12345");
        String car = FleetCars.familiar(Session.PHONE, "13900001001", "张师傅", "54", "9.6", "18", "1101 北京市");
        Backend.driverReply(car, "bind", true);
        return car;
    }

    @Test
    public void showsTheCarFromTheListWithItsPlaceAndWaybillEntry() {
        String car = boundFamiliarCar();
        FleetCarListActivity list = Robolectric.buildActivity(FleetCarListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.xListView);
        Ui.waitUntil("fleet", () -> Screens.rows(rows, R.id.tv_car_num).size() == 1);
        Screens.tapRow(rows, 0);
        FleetCarDetailActivity detail = Screens.next(list, FleetCarDetailActivity.class);
        Ui.waitUntil("detail shown", () -> detail.findViewById(R.id.rl_root).getVisibility() == View.VISIBLE);
        assertEquals("京A8G261", Ui.text(detail, R.id.tv_car_num));
        assertEquals("高栏车", Ui.text(detail, R.id.tv_car_type));
        assertEquals("18吨", Ui.text(detail, R.id.tv_car_weight));
        assertEquals("张师傅", Ui.text(detail, R.id.tv_detail_name));
        assertEquals("北京市朝阳区京通快速路", Ui.text(detail, R.id.tv_detail_address));

        Ui.click(detail, R.id.btn_gps);
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(AMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("京A8G261", map.getStringExtra("title"));

        Ui.click(detail, R.id.rl_bottom_button);
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(car, order.getStringExtra(CreateOrderActivity.VEHICLE_ID));
        assertEquals("1", order.getStringExtra(CreateOrderActivity.ORDER_SOURCE));
        assertEquals("13900001001", order.getStringExtra(CreateOrderActivity.ORDER_DRIVER_PHONE));
    }

    @Test
    public void noWaybillForADriverWhoHasNotAgreed() {
        String car = FleetCars.familiar(Session.PHONE, "13900001001", "张师傅", "54", "9.6", "18", "1101 北京市");
        FleetCarDetailActivity detail = open(car);
        assertEquals("京A8G2**", Ui.text(detail, R.id.tv_car_num));
        assertEquals("暂无位置信息", Ui.text(detail, R.id.tv_detail_address));
        Ui.click(detail, R.id.rl_bottom_button);
        Ui.toast("司机还未同意加入您的车队，不能给他发货哦~");
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theWaybillEntryMakesAWaybillForTheCar() {
        String car = boundFamiliarCar();
        FleetCarDetailActivity detail = open(car);
        Ui.click(detail, R.id.rl_bottom_button);
        CreateOrderActivity create = Screens.next(detail, CreateOrderActivity.class);
        OrderFlows.fillWaybill(create);
        Ui.click(create, R.id.btn_step_2);
        Ui.waitUntil("waybill created", create::isFinishing);
        List<Map<String, Object>> mine = Backend.waybills(Session.PHONE);
        assertEquals(1, mine.size());
        assertEquals("京A8G261", mine.get(0).get("vehicleNo"));
        assertEquals("张师傅", mine.get(0).get("driverName"));
        assertEquals("1", String.valueOf(mine.get(0).get("isFamiliarCar")));

        Ui.click(open(car), R.id.rl_bottom_button);
        assertEquals("此车有您的运单待司机确认承运",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_content)).getText().toString());
    }

    /** The edit screen of an own car, opened with the detail's "修改". */
    private static FleetMyselfCarAmendActivity amend(String car) {
        FleetCarDetailActivity detail = open(car);
        Ui.click(detail, R.id.rightContent);
        return Screens.next(detail, FleetMyselfCarAmendActivity.class);
    }

    @Test
    public void amendsAnOwnCar() {
        Backend.addUser(DRIVER, "abc12345");
        String car = FleetCars.own(Session.PHONE, "京A11111", "54", "9.6", "18", DRIVER, "老王", "1101 北京市");
        FleetMyselfCarAmendActivity form = amend(car);
        assertEquals("京A11111", Ui.text(form, R.id.tv_fleet_car_num));
        assertEquals("18吨", Ui.text(form, R.id.tv_fleet_car_weight));
        Ui.waitUntil("driver checked", () -> Ui.text(form, R.id.tv_be_registed).equals("已是车旺用户"));

        Ui.click(form, R.id.rl_myself_weight);
        Screens.pick("15吨");
        Ui.type(form, R.id.et_fleet_driver_name_add, "王师傅");
        Ui.click(form, R.id.btn_save);
        Ui.waitUntil("saved", form::isFinishing);
        Map<String, Object> saved = Backend.fleet(Session.PHONE).get(0);
        assertEquals("15", saved.get("ratifyLoad"));
        assertEquals("王师傅", saved.get("driverRemarkName"));
        assertEquals("9.6", saved.get("length"));
    }

    @Test
    public void deletesAnOwnCar() {
        String car = FleetCars.own(Session.PHONE, "京A11111", "54", "9.6", "18", "", "", "1101 北京市");
        FleetMyselfCarAmendActivity form = amend(car);
        Ui.click(form, R.id.btn_del);
        Intent list = Screens.next(form, FleetCarListActivity.class).getIntent();
        assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(Backend.fleet(Session.PHONE).isEmpty());
    }
}
