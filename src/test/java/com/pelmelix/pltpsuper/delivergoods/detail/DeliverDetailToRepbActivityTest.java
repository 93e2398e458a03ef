package com.pelmelix.pltpsuper.delivergoods.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.delivergoods.Cargo;
import com.pelmelix.pltpsuper.delivergoods.DeliverGoodsRepbActivity;
import com.pelmelix.pltpsuper.integration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class DeliverDetailToRepbActivityTest {

    private String cargoId;
    private DeliverDetailToRepbActivity screen;

    @Before
    public void closedCargo() {
        Session.freshBackend();
        Session.logIn();
        cargoId = Cargo.publish("轻拿轻放");
        Cargo.close(cargoId);
        screen = Robolectric.buildActivity(DeliverDetailToRepbActivity.class, new Intent().putExtra("cargoId", cargoId)).setup().get();
        Ui.waitUntil("details", () -> !Ui.text(screen, R.id.tv_supply_details_start).isEmpty());
    }

    @Test
    public void showsTheClosedCargo() {
        assertEquals("建材", Ui.text(screen, R.id.tv_supply_details_goodsname));
        assertEquals("12.5吨", Ui.text(screen, R.id.tv_supply_details_bulking_value));
        assertTrue(Ui.text(screen, R.id.tv_supply_details_close_time).matches("此货源已于\\d{4}-\\d{2}-\\d{2}关闭"));
    }

    @Test
    public void deletesTheCargo() {
        Ui.click(screen, com.pelmelix.carloc.R.id.rightContent);
        Ui.waitUntil("deleted", screen::isFinishing);
        assertNull(Cargo.field(cargoId, "cargoId"));
    }

    @Test
    public void sendsItAgain() {
        Ui.click(screen, R.id.ll_deliver_goods_driver);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeliverGoodsRepbActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cargoId, next.getStringExtra("cargoId"));
    }
}
