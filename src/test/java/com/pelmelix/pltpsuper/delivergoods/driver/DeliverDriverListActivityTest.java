package com.pelmelix.pltpsuper.delivergoods.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.delivergoods.Cargo;
import com.pelmelix.pltpsuper.delivergoods.detail.DeliverDetailToDriverActivity;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.order.ImproveOrderActivity;
import com.pelmelix.pltpsuper.order.OrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class DeliverDriverListActivityTest {

    private String cargoId;

    @Before
    public void grabbedCargo() {
        Session.freshBackend();
        Session.logIn();
        cargoId = Cargo.publish("轻拿轻放");
        Backend.grab(cargoId, "P2001");
        Backend.grab(cargoId, "P2002");
    }

    /** The cargo's detail, and its driver list as the detail opens it. */
    private DeliverDriverListActivity openFromDetail() {
        DeliverDetailToDriverActivity detail = Robolectric.buildActivity(DeliverDetailToDriverActivity.class,
                new Intent().putExtra("cargoId", cargoId)).setup().get();
        Ui.waitUntil("details", () -> !Ui.text(detail, R.id.tv_supply_details_start).isEmpty());
        Ui.click(detail, R.id.ll_goods_details_driver);
        return shown(shadowOf(detail).getNextStartedActivity());
    }

    private DeliverDriverListActivity shown(Intent intent) {
        DeliverDriverListActivity screen = Robolectric.buildActivity(DeliverDriverListActivity.class, intent).setup().get();
        Ui.waitUntil("the drivers", () -> list(screen).getAdapter().getCount() > 2);
        return screen;
    }

    private static ListView list(DeliverDriverListActivity screen) {
        return (ListView) screen.findViewById(R.id.lv_deliver_goods_finddriver);
    }

    /** The row of the driver who grabbed last is the first. */
    private static View row(DeliverDriverListActivity screen, int index) {
        return Cargo.row(list(screen), index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDriversWhoGrabbedIt() {
        DeliverDriverListActivity screen = openFromDetail();
        assertEquals("已有2个司机抢货", Ui.text(screen, R.id.tv_deliver_drivernum));
        assertEquals("李振华", text(row(screen, 0), R.id.tv_deliver_goods_driver_name));
        assertEquals("京B35Q77", text(row(screen, 0), R.id.tv_deliver_goods_driver_car));
        assertEquals("张建军", text(row(screen, 1), R.id.tv_deliver_goods_driver_name));
        assertEquals("高栏车", text(row(screen, 1), R.id.tv_deliver_goods_type));
        assertEquals("9.6米", text(row(screen, 1), R.id.tv_deliver_goods_length));
        assertEquals("给他发货", text(row(screen, 1), R.id.tv_deliver_goods_driver_choseover));
    }

    @Test
    public void callsADriverAndLogsTheCall() {
        DeliverDriverListActivity screen = openFromDetail();
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(screen, 1).findViewById(R.id.ib_deliver_goods_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900001001", call.getDataString());
        Ui.waitUntil("call logged", () -> Backend.callLogs().size() == 1);
        Map<String, Object> log = Backend.callLogs().get(0);
        assertEquals(cargoId, log.get("cargoId"));
        assertEquals("P2001", log.get("vehicleId"));
        assertEquals("13900001001", log.get("calledNumber"));
    }

    /** 给他发货 on the row: the waybill goes to the driver. */
    private static void sendGoods(DeliverDriverListActivity screen, int index) {
        row(screen, index).findViewById(R.id.ll_deliver_goods_complete).performClick();
        Ui.toast("已向司机提交运单，请等待司机确认");
    }

    @Test
    public void makesTheWaybillForADriver() {
        DeliverDriverListActivity screen = openFromDetail();
        sendGoods(screen, 1);
        assertEquals("完善运单", text(row(screen, 1), R.id.tv_deliver_goods_driver_choseover));
        List<Map<String, Object>> waybills = Backend.waybills(Session.PHONE);
        assertEquals(1, waybills.size());
        assertEquals("京A8G261", waybills.get(0).get("vehicleNo"));
        assertEquals("4", String.valueOf(waybills.get(0).get("orderStatus")));

        row(screen, 1).findViewById(R.id.ll_deliver_goods_complete).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImproveOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(waybills.get(0).get("orderId"), next.getStringExtra("orderID"));
    }

    @Test
    public void aVehicleWithAWaitingWaybillLeadsToTheWaybillList() {
        sendGoods(shown(new Intent().putExtra("cargoId", cargoId)), 1);
        String other = Cargo.publish("另一票");
        Backend.grab(other, "P2001");
        DeliverDriverListActivity screen = shown(new Intent().putExtra("cargoId", other));
        row(screen, 0).findViewById(R.id.ll_deliver_goods_complete).performClick();
        Ui.waitUntil("the question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此车有您的运单待司机确认承运", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("orderStatus"));
    }

    @Test
    public void aReopenedListShowsTheWaybillMade() {
        sendGoods(shown(new Intent().putExtra("cargoId", cargoId)), 1);
        DeliverDriverListActivity screen = shown(new Intent().putExtra("cargoId", cargoId));
        assertEquals("完善运单", text(row(screen, 1), R.id.tv_deliver_goods_driver_choseover));
        assertEquals("给他发货", text(row(screen, 0), R.id.tv_deliver_goods_driver_choseover));
    }

    @Test
    public void clearsTheDrivers() {
        DeliverDriverListActivity screen = openFromDetail();
        Ui.click(screen, com.pelmelix.carloc.R.id.rightContent);
        Ui.waitUntil("cleared", () -> screen.findViewById(R.id.fl_no_driver_data).getVisibility() == View.VISIBLE);
        DeliverDriverListActivity again = Robolectric.buildActivity(DeliverDriverListActivity.class,
                new Intent().putExtra("cargoId", cargoId)).setup().get();
        Ui.waitUntil("no drivers", () -> again.findViewById(R.id.fl_no_driver_data).getVisibility() == View.VISIBLE);
        assertEquals(2, list(again).getAdapter().getCount());
    }
}
