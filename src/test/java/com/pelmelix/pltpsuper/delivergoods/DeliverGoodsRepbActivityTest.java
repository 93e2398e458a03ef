package com.pelmelix.pltpsuper.delivergoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.integration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(AppTestRunner.class)
public class DeliverGoodsRepbActivityTest {

    private String cargoId;
    private DeliverGoodsRepbActivity screen;

    @Before
    public void closedCargo() {
        Session.freshBackend();
        Session.logIn();
        cargoId = Cargo.publish("轻拿轻放");
        Cargo.close(cargoId);
        screen = Robolectric.buildActivity(DeliverGoodsRepbActivity.class, new Intent().putExtra("cargoId", cargoId)).setup().get();
    }

    private void pickDate(int year, int month, int day) {
        Ui.click(screen, R.id.ll_goods_repb);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }

    @Test
    public void republishesWithANewDate() {
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickDate(year, Calendar.MARCH, 15);
        assertEquals(year + "-03-15", Ui.text(screen, R.id.tv_again_goods_repb));
        Ui.type(screen, R.id.et_goods_remark, "需要尾板");
        Ui.click(screen, R.id.btn_repb_sure);
        Ui.waitUntil("republished", screen::isFinishing);

        assertEquals(cargoId, Cargo.id(Cargo.mine().get(0)));
        assertEquals("0", Cargo.field(cargoId, "status"));
        assertEquals("需要尾板", Cargo.field(cargoId, "remark"));
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(Cargo.field(cargoId, "sendBeginDate"))));
        assertEquals(year + "-03-15", date);
    }

    @Test
    public void aPastDateIsRefused() {
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        pickDate(year, Calendar.MARCH, 15);
        Ui.toast("时间不能早于当前时间");
        assertTrue(Ui.text(screen, R.id.tv_again_goods_repb).isEmpty());
    }

    @Test
    public void openCargoCannotBeRepublished() {
        String open = Cargo.publish("另一票");
        DeliverGoodsRepbActivity other = Robolectric.buildActivity(DeliverGoodsRepbActivity.class,
                new Intent().putExtra("cargoId", open)).setup().get();
        Ui.click(other, R.id.btn_repb_sure);
        Ui.toast("货源正在发布中");
        assertFalse(other.isFinishing());
    }
}
