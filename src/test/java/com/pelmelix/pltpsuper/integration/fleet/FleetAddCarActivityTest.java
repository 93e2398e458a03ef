package com.pelmelix.pltpsuper.integration.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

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

import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class FleetAddCarActivityTest {

    private static final String DRIVER = "13900007777";

    @Before
    public void logIn() {
        Session.freshBackend();
        Session.logIn();
    }

    /** The add-car screen, opened with the fleet list's "加车". */
    private static FleetAddCarActivity openAdd() {
        FleetCarListActivity list = Robolectric.buildActivity(FleetCarListActivity.class).setup().get();
        Ui.click(list, R.id.rightContent);
        return Screens.next(list, FleetAddCarActivity.class);
    }

    private static void familiarTab(FleetAddCarActivity add) {
        assertTrue(((ViewGroup) add.findViewById(R.id.segment_bar_fleet)).getChildAt(1).performClick());
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_addcar_phone).getVisibility());
    }

    /** The form saved and closed, opening the fleet list again; returns the one car of the fleet. */
    private static Map<String, Object> savedCar(android.app.Activity form) {
        Intent list = shadowOf(form).getNextStartedActivity();
        assertEquals(FleetCarListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(form.isFinishing());
        List<Map<String, Object>> fleet = Backend.fleet(Session.PHONE);
        assertEquals(1, fleet.size());
        return fleet.get(0);
    }

    @Test
    public void addsAnOwnCarWithItsDriver() {
        Backend.addUser(DRIVER, "abc12345").name = "王建";
        FleetAddCarActivity add = openAdd();
        Ui.click(add, R.id.tv_vehicle_location);
        Screens.pick("冀");
        Ui.type(add, R.id.et_vehicle_number, "a12345");
        Ui.click(add, R.id.btn_fleet_save);

        FleetMyselfCarActivity form = Screens.next(add, FleetMyselfCarActivity.class);
        assertEquals("冀A12345", Ui.text(form, R.id.tv_fleet_car_num));
        Ui.click(form, R.id.rl_myself_car_type);
        Screens.pick("高栏车");
        Ui.click(form, R.id.rl_myself_weight);
        Screens.pick("10吨");
        Ui.click(form, R.id.rl_myself_lenght);
        Screens.pick("9.6米");
        Ui.click(form, R.id.rl_myself_phone);
        FleetCheckMobileActivity check = Screens.next(form, FleetCheckMobileActivity.class);
        Ui.type(check, R.id.et_driver_mobile, DRIVER);
        Ui.click(check, R.id.btn_ok);
        Ui.waitUntil("mobile checked", check::isFinishing);
        Screens.result(form, check);
        assertEquals(DRIVER, Ui.text(form, R.id.tv_fleet_driver_phone_add));
        assertEquals("已是车旺用户", Ui.text(form, R.id.tv_be_registed));
        Ui.waitUntil("driver's name filled", () -> Ui.text(form, R.id.et_fleet_driver_name_add).equals("王建"));
        Ui.click(form, R.id.rl_myself_always);
        Screens.chooseCity(form, "河北省", "保定市");
        assertEquals("保定市", Ui.text(form, R.id.tv_fleet_car_always));

        Ui.click(form, R.id.btn_fleet_save);
        Ui.toast("保存自车成功");
        Map<String, Object> car = savedCar(form);
        assertEquals("冀A12345", car.get("vehicleNo"));
        assertEquals("54", car.get("vehicleType"));
        assertEquals("10", car.get("ratifyLoad"));
        assertEquals("9.6", car.get("length"));
        assertEquals(DRIVER, car.get("driverMobile"));
        assertEquals("1306", ((Map<?, ?>) ((List<?>) car.get("areaList")).get(0)).get("cityCode"));
        assertEquals(Collections.singletonList("bind"), Backend.driverMessages(DRIVER));
    }

    @Test
    public void theOwnCarFormKeepsItsInputWhenLeftAndOpenedAgain() {
        FleetAddCarActivity add = openAdd();
        Ui.type(add, R.id.et_vehicle_number, "A12345");
        Ui.click(add, R.id.btn_fleet_save);
        FleetMyselfCarActivity form = Screens.next(add, FleetMyselfCarActivity.class);
        Ui.click(form, R.id.rl_myself_car_type);
        Screens.pick("高栏车");
        Ui.click(form, R.id.rl_myself_always);
        Screens.chooseCity(form, "河北省", "保定市");
        Ui.click(form, R.id.leftContent);
        Screens.result(add, form);

        Ui.click(add, R.id.btn_fleet_save);
        FleetMyselfCarActivity again = Screens.next(add, FleetMyselfCarActivity.class);
        assertEquals("高栏车", Ui.text(again, R.id.tv_fleet_car_type));
        assertEquals("保定市", Ui.text(again, R.id.tv_fleet_car_always));
        Ui.click(again, R.id.rl_myself_weight);
        Screens.pick("10吨");
        Ui.click(again, R.id.rl_myself_lenght);
        Screens.pick("9.6米");
        Ui.click(again, R.id.btn_fleet_save);
        Ui.toast("保存自车成功");
        assertEquals("1306", ((Map<?, ?>) ((List<?>) savedCar(again).get("areaList")).get(0)).get("cityCode"));
    }

    @Test
    public void addsAFamiliarCar() {
        FleetAddCarActivity add = openAdd();
        familiarTab(add);
        Ui.type(add, R.id.et_fleet_driver_mobile, "13900001001");
        Ui.click(add, R.id.btn_fleet_save);

        FleetFamiliarCarActivity form = Screens.next(add, FleetFamiliarCarActivity.class);
        assertEquals("京A8G2**", Ui.text(form, R.id.tv_fleet_car_num));
        assertEquals("高栏车", Ui.text(form, R.id.tv_fleet_car_type));
        assertEquals("18吨", Ui.text(form, R.id.tv_fleet_car_weight));
        assertEquals("9.6米", Ui.text(form, R.id.tv_fleet_car_lenght));
        assertEquals("张建军", Ui.text(form, R.id.et_fleet_driver_name_add));
        assertEquals("北京市，河北省，济南市", Ui.text(form, R.id.tv_fleet_car_always));
        Ui.type(form, R.id.et_fleet_driver_name_add, "张师傅");
        Ui.click(form, R.id.btn_fleet_save);
        Ui.toast("保存熟车成功");

        Map<String, Object> car = savedCar(form);
        assertEquals("2", car.get("type"));
        assertEquals("京A8G261", car.get("vehicleNo"));
        assertEquals("张师傅", car.get("driverRemarkName"));
        assertEquals("18", car.get("ratifyLoadRemark"));
        assertEquals("1", car.get("bindDriverSign"));
    }

    @Test
    public void refusesBadPlatesAndMobiles() {
        FleetAddCarActivity add = openAdd();
        Ui.click(add, R.id.btn_fleet_save);
        Ui.toast("车牌号不能为空");
        Ui.type(add, R.id.et_vehicle_number, "A123");
        Ui.click(add, R.id.btn_fleet_save);
        Ui.toast("车牌号不合法");

        familiarTab(add);
        Ui.type(add, R.id.et_fleet_driver_mobile, "1380000");
        Ui.click(add, R.id.btn_fleet_save);
        Ui.toast("请输入正确的手机号");
        Ui.type(add, R.id.et_fleet_driver_mobile, Session.PHONE);
        Ui.click(add, R.id.btn_fleet_save);
        Ui.toast("熟车不能绑定自己为司机哦~");
        assertNull(shadowOf(add).getNextStartedActivity());

        FleetCheckMobileActivity check = Robolectric.buildActivity(FleetCheckMobileActivity.class).setup().get();
        Ui.type(check, R.id.et_driver_mobile, "12345678901");
        Ui.click(check, R.id.btn_ok);
        Ui.toast("请输入正确的手机号");
        assertTrue(!check.isFinishing());
    }

    @Test
    public void refusesACarOrADriverAlreadyInTheFleet() {
        FleetCars.own(Session.PHONE, "冀A12345", "54", "9.6", "18", "", "", "1101 北京市");
        FleetCars.familiar(Session.PHONE, "13900001001", "张师傅", "54", "9.6", "18", "1101 北京市");
        FleetAddCarActivity add = openAdd();
        Ui.click(add, R.id.tv_vehicle_location);
        Screens.pick("冀");
        Ui.type(add, R.id.et_vehicle_number, "A12345");
        Ui.click(add, R.id.btn_fleet_save);
        Ui.toast("不允许重复添加");

        familiarTab(add);
        Ui.type(add, R.id.et_fleet_driver_mobile, "13900001001");
        Ui.click(add, R.id.btn_fleet_save);
        Ui.toast("您已将此司机加为熟车司机，请勿重复添加");
        assertNull(shadowOf(add).getNextStartedActivity());
        assertEquals(2, Backend.fleet(Session.PHONE).size());
    }
}
