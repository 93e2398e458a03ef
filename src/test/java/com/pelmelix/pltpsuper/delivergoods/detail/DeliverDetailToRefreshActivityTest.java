package com.pelmelix.pltpsuper.delivergoods.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.delivergoods.DeliverGoodsRepbActivity;
import com.pelmelix.pltpsuper.delivergoods.Cargo;
import com.pelmelix.pltpsuper.integration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class DeliverDetailToRefreshActivityTest {

    private String cargoId;

    @Before
    public void publishedCargo() {
        Session.freshBackend();
        Session.logIn();
        cargoId = Cargo.publish("轻拿轻放");
    }

    private DeliverDetailToRefreshActivity open(String id) {
        Intent intent = new Intent().putExtra("cargoId", id);
        return Robolectric.buildActivity(DeliverDetailToRefreshActivity.class, intent).setup().get();
    }

    private DeliverDetailToRefreshActivity shown() {
        DeliverDetailToRefreshActivity screen = open(cargoId);
        Ui.waitUntil("details", () -> !Ui.text(screen, R.id.tv_supply_details_start).isEmpty());
        return screen;
    }

    @Test
    public void showsTheCargo() {
        DeliverDetailToRefreshActivity screen = shown();
        assertEquals("北京市 朝阳区", Ui.text(screen, R.id.tv_supply_details_start));
        assertEquals("石家庄市 长安区", Ui.text(screen, R.id.tv_supply_details_end));
        assertEquals("长期发货", Ui.text(screen, R.id.tv_supply_details_calendar));
        assertEquals("建材", Ui.text(screen, R.id.tv_supply_details_goodsname));
        assertEquals("12.5吨", Ui.text(screen, R.id.tv_supply_details_bulking_value));
        assertEquals("重货", Ui.text(screen, R.id.tv_deliver_goods_heaevy_message));
        assertEquals("面议", Ui.text(screen, R.id.tv_supply_details_car_money));
        assertEquals("厢式货车", Ui.text(screen, R.id.tv_supply_details_car_type));
        assertEquals("9.6米", Ui.text(screen, R.id.tv_supply_details_car_length));
        assertEquals("轻拿轻放", Ui.text(screen, R.id.tv_supply_details_remark));
        assertEquals("所有车辆", Ui.text(screen, R.id.tv_supply_details_car_fanwei));
    }

    @Test
    public void topsTheCargo() {
        String newer = Cargo.publish("第二票");
        assertEquals(newer, Cargo.id(Cargo.mine().get(0)));
        DeliverDetailToRefreshActivity screen = shown();
        Ui.click(screen, R.id.ll_deliver_goods_driver);
        Ui.waitUntil("topped", screen::isFinishing);
        assertEquals(cargoId, Cargo.id(Cargo.mine().get(0)));
    }

    @Test
    public void closesTheCargoThenDeletesIt() {
        DeliverDetailToRefreshActivity screen = shown();
        Ui.click(screen, com.pelmelix.carloc.R.id.rightContent);
        Ui.waitUntil("closed", () -> "删除".equals(Ui.text(screen, com.pelmelix.carloc.R.id.rightContent)));
        assertEquals("再次发货", Ui.text(screen, R.id.tv_deliver_goods_driver));
        assertEquals("1", Cargo.field(cargoId, "status"));

        Ui.click(screen, com.pelmelix.carloc.R.id.rightContent);
        Ui.waitUntil("deleted", screen::isFinishing);
        assertNull(Cargo.field(cargoId, "cargoId"));
    }

    @Test
    public void aClosedCargoIsSentAgainFromItsDetail() {
        DeliverDetailToRefreshActivity screen = shown();
        Ui.click(screen, com.pelmelix.carloc.R.id.rightContent);
        Ui.waitUntil("closed", () -> "再次发货".equals(Ui.text(screen, R.id.tv_deliver_goods_driver)));
        Ui.click(screen, R.id.ll_deliver_goods_driver);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeliverGoodsRepbActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cargoId, next.getStringExtra("cargoId"));
    }

    @Test
    public void cargoClosedElsewhereCannotBeTopped() {
        DeliverDetailToRefreshActivity screen = shown();
        Cargo.close(cargoId);
        Ui.click(screen, R.id.ll_deliver_goods_driver);
        Ui.toast("货源已关闭");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deletedCargoHasNoDetails() {
        Cargo.delete(cargoId);
        DeliverDetailToRefreshActivity screen = open(cargoId);
        Ui.toast("货源不存在");
        assertTrue(Ui.text(screen, R.id.tv_supply_details_start).isEmpty());
    }
}
