package com.pelmelix.pltpsuper.integration.findvehicles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.activity.PhotoBrowseActivity;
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

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class FoundVehicleDetailInfoActivityTest {

    @Before
    public void logIn() {
        Session.freshBackend();
        Session.logIn();
    }

    /** The platform list from Beijing, then the detail of its first vehicle (张建军's 京A8G261). */
    private static FoundVehicleDetailInfoActivity openFirstVehicle() {
        FindVehiclesActivity list = Robolectric.buildActivity(FindVehiclesActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.found_vehicles_list_view);
        Ui.waitUntil("vehicles", () -> Screens.rows(rows, R.id.tv_vehicle_num).size() == 5);
        Screens.tapRow(rows, 0);
        FoundVehicleDetailInfoActivity detail = Screens.next(list, FoundVehicleDetailInfoActivity.class);
        Ui.waitUntil("detail shown", () -> detail.findViewById(R.id.rl_vehicle_detail_info_layout).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void showsVehicleWithItsPhotosAndPlace() {
        FoundVehicleDetailInfoActivity detail = openFirstVehicle();
        assertEquals("京A8G2**", Ui.text(detail, R.id.tv_vehicle_num));
        assertEquals("张建军", Ui.text(detail, R.id.tv_detail_name));
        assertEquals("13900001001", Ui.text(detail, R.id.tv_phone_num));
        assertEquals("北京市，河北省，济南市", Ui.text(detail, R.id.tv_common_used_cities));
        assertEquals("北京市朝阳区京通快速路", Ui.text(detail, R.id.tv_detail_address));
        assertEquals("您还未联系过此车", Ui.text(detail, R.id.tv_contact_time));

        GridView photos = detail.findViewById(R.id.gv_vehicle_photos);
        assertEquals(2, photos.getAdapter().getCount());
        photos.performItemClick(null, 1, 1);
        Intent browse = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(Arrays.asList(Backend.BASE + "/photo/max_vehicle_P2001_0.png", Backend.BASE + "/photo/max_vehicle_P2001_1.png"),
                browse.getStringArrayListExtra(PhotoBrowseActivity.KEY_PHOTOS_URL));
        assertEquals(1, browse.getIntExtra(PhotoBrowseActivity.KEY_DISPLAYING_PHOTO_POSITION, -1));

        Ui.click(detail, R.id.btn_gps);
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(AMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("京A8G2**", map.getStringExtra("title"));
    }

    @Test
    public void callingRecordsTheCall() {
        FoundVehicleDetailInfoActivity detail = openFirstVehicle();
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Ui.click(detail, R.id.btn_call);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900001001", dial.getDataString());
        Ui.waitUntil("call recorded", () -> Backend.calls(Session.PHONE).size() == 1);
        assertEquals("P2001", Backend.calls(Session.PHONE).get(0).get("vehicleId"));
        Ui.waitUntil("contact time shown", () -> Ui.text(detail, R.id.tv_contact_time).startsWith("最近联系："));
    }

    @Test
    public void theWaybillEntryMakesAWaybillForTheVehicle() {
        FoundVehicleDetailInfoActivity detail = openFirstVehicle();
        Ui.click(detail, R.id.rl_assignment_waybill);
        CreateOrderActivity create = Screens.next(detail, CreateOrderActivity.class);
        assertEquals("张建军", Ui.text(create, R.id.tv_send_person));
        OrderFlows.fillWaybill(create);
        Ui.click(create, R.id.btn_step_2);
        Ui.waitUntil("waybill created", create::isFinishing);
        List<Map<String, Object>> mine = Backend.waybills(Session.PHONE);
        assertEquals(1, mine.size());
        assertEquals("京A8G261", mine.get(0).get("vehicleNo"));
        assertEquals("13900001001", mine.get(0).get("driverMobile"));

        FoundVehicleDetailInfoActivity again = openFirstVehicle();
        Ui.click(again, R.id.rl_assignment_waybill);
        assertEquals("此车有您的运单待司机确认承运",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_content)).getText().toString());
    }
}
