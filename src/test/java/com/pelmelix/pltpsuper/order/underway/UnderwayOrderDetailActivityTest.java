package com.pelmelix.pltpsuper.order.underway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.baidupush.NotificationUtil;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.order.HistoryOrderDetailActivity;
import com.pelmelix.pltpsuper.order.OrderFlows;
import com.pelmelix.pltpsuper.order.follow.DealTrack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class UnderwayOrderDetailActivityTest {

    private String orderId;
    private ActivityController<UnderwayOrderDetailActivity> controller;
    private UnderwayOrderDetailActivity screen;

    @Before
    public void acceptedWaybill() {
        Session.freshBackend();
        Session.logIn();
        orderId = OrderFlows.createWaybill();
        Backend.acceptOrder(orderId);
        Backend.trackPoint(orderId, 38.04, 114.51, "石家庄市长安区");
        Backend.trackPoint(orderId, 34.75, 113.62, "京港澳高速郑州段");
        Backend.trackPoint(orderId, 28.23, 112.94, "京港澳高速长沙段");
        Backend.trackPoint(orderId, 26.89, 112.57, "京港澳高速衡阳段");
        Intent intent = OrderFlows.detail(orderId).putExtra("orderStatus", "5");
        controller = Robolectric.buildActivity(UnderwayOrderDetailActivity.class, intent).setup();
        screen = controller.get();
        Ui.waitUntil("detail shown", () -> OrderFlows.shown(screen, R.id.sv_order_detail));
    }

    private void tab(int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.top_indicator)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        Ui.idle();
    }

    private List<String> trail() {
        Adapter rows = ((ListView) screen.findViewById(R.id.xListView)).getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++)
            if (rows.getItem(i) instanceof DealTrack) texts.add(((DealTrack) rows.getItem(i)).getShowMessage());
        return texts;
    }

    @Test
    public void followsTheWaybillWithItsTrailAndTrack() {
        assertEquals("京A8G261", Ui.text(screen, com.pelmelix.oil.R.id.tv_vehicle_no));
        assertEquals("京港澳高速衡阳段", Ui.text(screen, R.id.tv_vehicle_proxy_road));
        assertTrue(Ui.text(screen, R.id.tv_order_no).startsWith("运单号：YD"));

        tab(1);
        assertTrue(OrderFlows.shown(screen, R.id.ll_trail));
        Ui.waitUntil("trail shown", () -> trail().size() == 2);
        assertEquals("司机已确认承运", trail().get(0));
        assertEquals("运单已创建，等待司机确认", trail().get(1));

        tab(2);
        assertTrue(OrderFlows.shown(screen, R.id.ll_track));
        MapView map = screen.findViewById(R.id.mv_map_mode);
        Ui.waitUntil("track drawn", () -> map.getMap().getMapScreenMarkers().size() == 3);
        List<String> titles = new ArrayList<>();
        for (Marker m : map.getMap().getMapScreenMarkers()) titles.add(m.getTitle());
        assertEquals(List.of("起点", "当前点", "终点"), titles);
        assertEquals(38.04, map.getMap().getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(28.23, map.getMap().getMapScreenMarkers().get(1).getPosition().latitude, 1e-6);
        assertEquals(26.89, map.getMap().getMapScreenMarkers().get(2).getPosition().latitude, 1e-6);
    }

    @Test
    public void aRecreatedScreenKeepsOneDetailTab() {
        tab(1);
        controller.recreate();
        screen = controller.get();
        Ui.waitUntil("detail shown again", () -> OrderFlows.shown(screen, R.id.sv_order_detail));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.ll_detail)).getChildCount());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.ll_trail)).getChildCount());
    }

    @Test
    public void aNotificationsWaybillAnsweredAfterTheUserLeftShowsOnReturnOrIsDropped() {
        Intent push = new Intent().putExtra(NotificationUtil.FROM_NOTIFICATION, true).putExtra(NotificationUtil.KID, orderId);
        ActivityController<UnderwayOrderDetailActivity> fromPush;
        synchronized (Backend.class) { // the stand-in answers under this lock: the status queries wait until the user has left
            fromPush = Robolectric.buildActivity(UnderwayOrderDetailActivity.class, push).setup();
            fromPush.pause().saveInstanceState(new Bundle()).stop();
            ActivityController<UnderwayOrderDetailActivity> closed = Robolectric.buildActivity(UnderwayOrderDetailActivity.class, push).setup();
            closed.get().onBackPressed();
            closed.pause().stop().destroy();
        }
        Ui.waitForAnswers();
        fromPush.restart().resume();
        Ui.waitUntil("detail shown", () -> OrderFlows.shown(fromPush.get(), R.id.sv_order_detail));
        assertEquals("京A8G261", Ui.text(fromPush.get(), com.pelmelix.oil.R.id.tv_vehicle_no));
    }

    @Test
    public void confirmsReceiptAndTheWaybillMovesToHistory() {
        Ui.click(screen, R.id.rl_right_confirm_received_goods);
        Ui.toast("你还可以在'历史运单'中查看此运单");
        assertEquals("已完成", Ui.text(screen, R.id.tv_order_status));
        assertFalse(OrderFlows.shown(screen, R.id.ll_order_event));
        assertEquals("6", OrderFlows.field(orderId, "orderStatus"));

        HistoryOrderDetailActivity history = Robolectric.buildActivity(HistoryOrderDetailActivity.class, OrderFlows.detail(orderId)).setup().get();
        Ui.waitUntil("history detail shown", () -> OrderFlows.shown(history, R.id.sv_order_detail));
        assertEquals("已完成", Ui.text(history, R.id.tv_order_status));
        assertFalse(OrderFlows.shown(history, R.id.ll_delete_order));
    }
}
