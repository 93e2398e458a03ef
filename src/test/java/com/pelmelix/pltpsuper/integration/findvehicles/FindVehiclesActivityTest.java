package com.pelmelix.pltpsuper.integration.findvehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class FindVehiclesActivityTest {

    @Before
    public void reset() {
        Session.freshBackend();
    }

    private static void waitForRows(FindVehiclesActivity screen, String... plates) {
        ListView list = screen.findViewById(R.id.found_vehicles_list_view);
        List<String> expected = Arrays.asList(plates);
        Ui.waitUntil("vehicles " + expected, () -> Screens.rows(list, R.id.tv_vehicle_num).equals(expected)
                && screen.findViewById(R.id.ll_no_condition_vehicle_layout).getVisibility() != View.VISIBLE);
    }

    private static void waitForNone(FindVehiclesActivity screen) {
        ListView list = screen.findViewById(R.id.found_vehicles_list_view);
        Ui.waitUntil("no vehicle", () -> Screens.rows(list, R.id.tv_vehicle_num).isEmpty()
                && screen.findViewById(R.id.ll_no_condition_vehicle_layout).getVisibility() == View.VISIBLE);
    }

    private static void filter(FindVehiclesActivity screen, int condition, String label) {
        Ui.click(screen, condition);
        Screens.pick(label);
    }

    @Test
    public void findsPlatformVehiclesByRouteTypeLoadAndLength() {
        Session.logIn();
        FindVehiclesActivity screen = Robolectric.buildActivity(FindVehiclesActivity.class).setup().get();
        assertEquals("北京市", Ui.text(screen, com.pelmelix.pltpsuper.core.R.id.fromKeyWord));
        waitForRows(screen, "京A8G2**", "京B35Q**", "冀F523**", "鲁B7K9**", "豫A6M3**");

        Ui.click(screen, com.pelmelix.pltpsuper.core.R.id.toKeyWord);
        Screens.chooseCity(screen, "广东省", "广州市");
        assertEquals("广州市", Ui.text(screen, com.pelmelix.pltpsuper.core.R.id.toKeyWord));
        waitForRows(screen, "京B35Q**", "豫A6M3**");

        filter(screen, com.pelmelix.pltpsuper.core.R.id.carType, "高栏车");
        waitForRows(screen, "豫A6M3**");
        filter(screen, com.pelmelix.pltpsuper.core.R.id.goodsWeight, "5-10吨");
        waitForNone(screen);
        filter(screen, com.pelmelix.pltpsuper.core.R.id.goodsWeight, "30吨以上");
        waitForRows(screen, "豫A6M3**");
        filter(screen, com.pelmelix.pltpsuper.core.R.id.carLength, "9.6-13米");
        waitForNone(screen);
    }

    /** The confirm button of the log-in prompt that is showing, after checking its text. */
    private static View loginPrompt() {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("您还没有登录，登录后才能使用此功能",
                ((TextView) prompt.findViewById(com.pelmelix.pltpsuper.core.R.id.dialog_content)).getText().toString());
        return prompt.findViewById(com.pelmelix.pltpsuper.core.R.id.dialog_confirm);
    }

    @Test
    public void loggedOutCallAndTeamSearchAskForLogin() {
        FindVehiclesActivity screen = Robolectric.buildActivity(FindVehiclesActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.call_record_btn).getVisibility());
        waitForRows(screen, "京A8G2**", "京B35Q**", "冀F523**", "鲁B7K9**", "豫A6M3**");

        ListView list = screen.findViewById(R.id.found_vehicles_list_view);
        assertTrue(Screens.inRow(list, 0, R.id.btn_call).performClick());
        loginPrompt();
        assertNull(shadowOf(screen).getNextStartedActivity());

        Ui.click(screen, R.id.my_vehicle_team);
        assertTrue(loginPrompt().performClick());
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(2, login.requestCode);
    }
}
