package com.pelmelix.pltpsuper.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.integration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class SuspendOrderDetailActivityTest {

    private String orderId;

    @Before
    public void createWaybill() {
        Session.freshBackend();
        Session.logIn();
        orderId = OrderFlows.createWaybill();
    }

    private SuspendOrderDetailActivity open() {
        SuspendOrderDetailActivity screen = Robolectric.buildActivity(SuspendOrderDetailActivity.class, OrderFlows.detail(orderId)).setup().get();
        Ui.waitUntil("detail shown", () -> OrderFlows.shown(screen, R.id.sv_order_detail));
        return screen;
    }

    @Test
    public void showsTheOpenWaybill() {
        SuspendOrderDetailActivity screen = open();
        assertEquals("等待司机确认", Ui.text(screen, com.pelmelix.oil.R.id.tv_data));
        assertEquals("京A8G261", Ui.text(screen, com.pelmelix.oil.R.id.tv_vehicle_no));
        assertEquals("张建军", Ui.text(screen, R.id.tv_driver_name));
        assertEquals("高栏车", Ui.text(screen, R.id.tv_vehicle_type));
        assertEquals("9.6米", Ui.text(screen, com.pelmelix.oil.R.id.tv_vehicle_length));
        assertEquals("河北省 石家庄市 长安区", Ui.text(screen, R.id.tv_send_addr));
        assertEquals("广东省 广州市 天河区", Ui.text(screen, R.id.tv_receive_addr));
        assertEquals("建材", Ui.text(screen, R.id.tv_good_name));
        assertEquals("12.5吨", Ui.text(screen, R.id.tv_good_weight_volumn));
        assertTrue(Ui.text(screen, R.id.tv_create_time).startsWith("运单时间：20"));

        Ui.click(screen, R.id.ll_improve_order);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImproveOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra("orderID"));
    }

    @Test
    public void cancelsTheWaybill() {
        SuspendOrderDetailActivity screen = open();
        Ui.click(screen, com.pelmelix.carloc.R.id.rightContent);
        Ui.toast("取消订单成功！");
        assertEquals("已取消", Ui.text(screen, com.pelmelix.oil.R.id.tv_data));
        assertFalse(OrderFlows.shown(screen, R.id.ll_improve_order));
        assertTrue(OrderFlows.shown(screen, R.id.ll_delete_order));
        assertEquals("7", OrderFlows.field(orderId, "orderStatus"));
    }

    @Test
    public void deletesTheCancelledWaybill() {
        SuspendOrderDetailActivity screen = open();
        Ui.click(screen, com.pelmelix.carloc.R.id.rightContent);
        Ui.toast("取消订单成功！");
        Ui.click(screen, R.id.ll_delete_order);
        Ui.toast("删除订单成功！");
        assertTrue(screen.isFinishing());
        assertNull(OrderFlows.field(orderId, "orderStatus"));
        assertTrue(Backend.waybills(Session.PHONE).isEmpty());
    }

    @Test
    public void aWaybillTheDriverAcceptedCannotBeCancelled() {
        SuspendOrderDetailActivity screen = open();
        Backend.acceptOrder(orderId);
        Ui.click(screen, com.pelmelix.carloc.R.id.rightContent);
        Ui.toast("司机已承运，运单不能取消");
        assertEquals("等待司机确认", Ui.text(screen, com.pelmelix.oil.R.id.tv_data));
        assertFalse(OrderFlows.shown(screen, R.id.ll_delete_order));
        assertEquals("5", OrderFlows.field(orderId, "orderStatus"));
    }
}
