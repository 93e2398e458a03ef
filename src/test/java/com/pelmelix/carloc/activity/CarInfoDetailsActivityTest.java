package com.pelmelix.carloc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.carloc.Carloc;
import com.pelmelix.carloc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The vehicle's registered details. */
@RunWith(AppTestRunner.class)
public class CarInfoDetailsActivityTest {

    @Before
    public void logIn() {
        Session.freshBackend();
        Session.logIn();
    }

    @Test
    public void showsTheVehiclesDetails() {
        SingleCarlocActivity single = Carloc.singleScreen();
        Ui.click(single, R.id.lay_carinfodetails);
        Intent next = shadowOf(single).getNextStartedActivity();
        CarInfoDetailsActivity screen = Robolectric.buildActivity(CarInfoDetailsActivity.class, next).setup().get();
        Ui.waitUntil("details", () -> Ui.text(screen, R.id.carloc_carnumber_tv).equals("京A12345"));
        assertEquals("张建国", Ui.text(screen, R.id.carloc_drivername_tv));
        assertEquals("北京顺达物流有限公司", Ui.text(screen, R.id.COMPANYNAME));
        assertEquals("LGAX3A135E1012345", Ui.text(screen, R.id.VIN_CODE));
        assertEquals("11990长*2550宽*3990高", Ui.text(screen, R.id.VEHICLE_LWH));
        assertEquals("营运", Ui.text(screen, R.id.VEHICLE_OPERATION_STATE));
    }
}
