package com.pelmelix.pltpsuper.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.baidupush.NotificationUtil;
import com.pelmelix.pltpsuper.integration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class HistoryOrderDetailActivityTest {

    private String orderId;

    @Before
    public void refusedWaybill() {
        Session.freshBackend();
        Session.logIn();
        orderId = OrderFlows.createWaybill();
        Backend.refuseOrder(orderId);
    }

    private HistoryOrderDetailActivity open(Intent intent) {
        HistoryOrderDetailActivity screen = Robolectric.buildActivity(HistoryOrderDetailActivity.class, intent).setup().get();
        Ui.waitUntil("detail shown", () -> OrderFlows.shown(screen, R.id.sv_order_detail));
        return screen;
    }

    @Test
    public void showsTheCancelledWaybill() {
        HistoryOrderDetailActivity screen = open(OrderFlows.detail(orderId));
        assertEquals("已取消", Ui.text(screen, R.id.tv_order_status));
        assertTrue(Ui.text(screen, R.id.tv_order_no).startsWith("运单号：YD"));
        assertEquals("京A8G261", Ui.text(screen, com.pelmelix.oil.R.id.tv_vehicle_no));
        assertEquals("广东省 广州市 天河区", Ui.text(screen, R.id.tv_receive_addr));
        assertEquals("12.5吨", Ui.text(screen, R.id.tv_good_weight_volumn));
        assertTrue(OrderFlows.shown(screen, R.id.ll_delete_order));
    }

    @Test
    public void deletesTheWaybill() {
        HistoryOrderDetailActivity screen = open(OrderFlows.detail(orderId));
        Ui.click(screen, R.id.ll_delete_order);
        Ui.toast("删除订单成功！");
        assertTrue(screen.isFinishing());
        assertNull(OrderFlows.field(orderId, "orderStatus"));
    }

    @Test
    public void aNotificationOpensTheWaybillByItsIdAlone() {
        Intent push = new Intent().putExtra(NotificationUtil.FROM_NOTIFICATION, true).putExtra(NotificationUtil.KID, orderId);
        HistoryOrderDetailActivity screen = open(push);
        assertEquals("已取消", Ui.text(screen, R.id.tv_order_status));
        assertEquals("建材", Ui.text(screen, R.id.tv_good_name));
    }
}
