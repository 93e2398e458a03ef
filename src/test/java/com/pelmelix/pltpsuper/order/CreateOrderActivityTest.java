package com.pelmelix.pltpsuper.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.integration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class CreateOrderActivityTest {

    @Before
    public void logIn() {
        Session.freshBackend();
        Session.logIn();
    }

    @Test
    public void createsAWaybillWaitingForTheDriver() {
        CreateOrderActivity screen = OrderFlows.openCreate(OrderFlows.VEHICLE);
        assertEquals("张建军", Ui.text(screen, R.id.tv_send_person));
        OrderFlows.fillWaybill(screen);
        assertEquals("河北省-石家庄市-长安区", Ui.text(screen, R.id.tv_send_address));
        assertEquals("广东省-广州市-天河区", Ui.text(screen, R.id.tv_receive_address));
        assertTrue(OrderFlows.shown(screen, R.id.ll_step_2));
        assertEquals("建材", Ui.text(screen, R.id.tv_good_type));
        assertEquals("12.5吨", Ui.text(screen, R.id.tv_good_weight_volumn));

        Ui.click(screen, R.id.btn_step_2);
        Ui.toast("创建订单成功！");
        assertTrue(screen.isFinishing());

        List<Map<String, Object>> mine = Backend.waybills(Session.PHONE);
        assertEquals(1, mine.size());
        String id = (String) mine.get(0).get("orderId");
        assertEquals("4", OrderFlows.field(id, "orderStatus"));
        assertEquals("京A8G261", OrderFlows.field(id, "vehicleNo"));
        assertEquals("13", OrderFlows.field(id, "sendProvinceCode"));
        assertEquals("石家庄市", OrderFlows.field(id, "sendCityName"));
        assertEquals("1301", OrderFlows.field(id, "sendCityCode"));
        assertEquals("长安区", OrderFlows.field(id, "sendCountyName"));
        assertEquals("130102", OrderFlows.field(id, "sendCountyCode"));
        assertEquals("广东省", OrderFlows.field(id, "receiveProvinceName"));
        assertEquals("440106", OrderFlows.field(id, "receiveCountyCode"));
        assertEquals("4", OrderFlows.field(id, "goodType"));
        assertEquals("建材", OrderFlows.field(id, "goodName"));
        assertEquals("12.5", OrderFlows.field(id, "goodWeight"));
        Calendar day = OrderFlows.daysFromNow(1);
        Calendar sent = Calendar.getInstance();
        sent.setTimeInMillis(Long.parseLong(OrderFlows.field(id, "sendRequestDate")));
        assertEquals(day.get(Calendar.DAY_OF_YEAR), sent.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void placesDateAndGoodsTypeAreRequired() {
        CreateOrderActivity screen = OrderFlows.openCreate(OrderFlows.VEHICLE);
        Ui.click(screen, R.id.btn_step_1);
        Ui.toast("请选择出发地！");
        OrderFlows.pickPlace(screen, R.id.ll_start_place, "北京市", "北京市", "朝阳区");
        Ui.click(screen, R.id.btn_step_1);
        Ui.toast("请选择目的地！");
        OrderFlows.pickPlace(screen, R.id.ll_end_place, "上海市", "上海市", "浦东新区");
        Calendar longAgo = Calendar.getInstance();
        longAgo.set(2000, Calendar.JANUARY, 1); // its time in milliseconds has 12 digits
        OrderFlows.pickDate(screen, longAgo);
        Ui.click(screen, R.id.btn_step_1);
        Ui.toast("发货日期不能早于当前的日期！");
        OrderFlows.pickDate(screen, OrderFlows.daysFromNow(-3));
        Ui.click(screen, R.id.btn_step_1);
        Ui.toast("发货日期不能早于当前的日期！");
        assertTrue(OrderFlows.shown(screen, R.id.ll_step_1));

        OrderFlows.pickDate(screen, OrderFlows.daysFromNow(0));
        Ui.click(screen, R.id.btn_step_1);
        OrderFlows.enterWeight(screen, "20000", "方");
        Ui.toast("请填写10000方以内的数值 ！");
        assertEquals("", Ui.text(screen, R.id.tv_good_weight_volumn));
        Ui.click(screen, R.id.btn_step_2);
        Ui.toast("请选择货物类型！");
        assertFalse(screen.isFinishing());
        assertTrue(Backend.waybills(Session.PHONE).isEmpty());
    }

    @Test
    public void aWaybillWithoutVehicleIsRefused() {
        CreateOrderActivity screen = OrderFlows.openCreate(null);
        Ui.toast("请求的运单参数不合法！");
        OrderFlows.fillWaybill(screen);
        Ui.click(screen, R.id.btn_step_2);
        Ui.toast("请选择承运车辆");
        assertFalse(screen.isFinishing());
        assertTrue(Backend.waybills(Session.PHONE).isEmpty());
    }

    @Test
    public void theBlankGoodsCellIsNoGoodsType() {
        CreateOrderActivity screen = OrderFlows.openCreate(OrderFlows.VEHICLE);
        OrderFlows.pickPlace(screen, R.id.ll_start_place, "河北省", "石家庄市", "长安区");
        OrderFlows.pickPlace(screen, R.id.ll_end_place, "广东省", "广州市", "天河区");
        OrderFlows.pickDate(screen, OrderFlows.daysFromNow(1));
        Ui.click(screen, R.id.btn_step_1);
        OrderFlows.chooseGoods(screen, "");
        assertEquals("货物分类", Ui.text(screen, R.id.tv_good_type));
        OrderFlows.enterWeight(screen, "12.5", "吨");
        Ui.click(screen, R.id.btn_step_2);
        Ui.toast("请选择货物类型！");
        assertFalse(screen.isFinishing());
        assertTrue(Backend.waybills(Session.PHONE).isEmpty());
    }
}
