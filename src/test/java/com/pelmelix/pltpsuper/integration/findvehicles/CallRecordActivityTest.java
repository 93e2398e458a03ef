package com.pelmelix.pltpsuper.integration.findvehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class CallRecordActivityTest {

    private FindVehiclesActivity search;

    /** Logs in and, in the platform list, calls 李振华's 京B35Q77 with the row's call button. */
    @Before
    public void callAVehicle() {
        Session.freshBackend();
        Session.logIn();
        search = Robolectric.buildActivity(FindVehiclesActivity.class).setup().get();
        ListView rows = search.findViewById(R.id.found_vehicles_list_view);
        Ui.waitUntil("vehicles", () -> Screens.rows(rows, R.id.tv_vehicle_num).size() == 5);
        assertTrue(Screens.inRow(rows, 1, R.id.btn_call).performClick());
        assertEquals("tel:13900001002", shadowOf(search).getNextStartedActivity().getDataString());
        Ui.waitUntil("call recorded", () -> Backend.calls(Session.PHONE).size() == 1);
    }

    private CallRecordActivity openHistory() {
        Ui.click(search, R.id.call_record_btn);
        CallRecordActivity history = Screens.next(search, CallRecordActivity.class);
        ListView rows = history.findViewById(R.id.call_records_list_view);
        Ui.waitUntil("history", () -> Screens.rows(rows, R.id.tv_vehicle_num).equals(Collections.singletonList("京B35Q**")));
        return history;
    }

    @Test
    public void listsTheCallAndClearsTheHistory() {
        CallRecordActivity history = openHistory();
        ListView rows = history.findViewById(R.id.call_records_list_view);
        assertEquals(Arrays.asList("李振华"), Screens.rows(rows, R.id.tv_driver_name));

        Ui.click(history, R.id.rightContent);
        Ui.toast("清空拨打记录成功，总共清空1条.");
        Ui.waitUntil("no-call page", () -> history.findViewById(R.id.ll_no_call_record_layout).getVisibility() == View.VISIBLE);
        assertEquals("您还没有拨打记录，平台已有6辆车等您联系", Ui.text(history, R.id.vehicle_num_for_server));
        assertEquals(View.GONE, history.findViewById(R.id.rightContent).getVisibility());
        assertTrue(Backend.calls(Session.PHONE).isEmpty());
    }

    @Test
    public void aCallOpensTheVehiclesDetail() {
        CallRecordActivity history = openHistory();
        Screens.tapRow(history.findViewById(R.id.call_records_list_view), 0);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(FoundVehicleDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P2002", detail.getStringExtra("vehicle_id"));
        assertEquals(0, detail.getIntExtra("vehicle_from", -1));
    }
}
