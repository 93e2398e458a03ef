package com.pelmelix.pltpsuper.delivergoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.cities.tree.levl.SelectedCityActivity;
import com.pelmelix.core.view.actionsheet.VehicleArea;
import com.pelmelix.pltpsuper.delivergoods.switchView.UiManager;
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
public class DeliverGoodsInsertActivityTest {

    private DeliverGoodsInsertActivity insert;

    @Before
    public void loggedIn() {
        Session.freshBackend();
        Session.logIn();
        UiManager.getInstance().clearCache();
    }

    private void openInsert() {
        insert = Robolectric.buildActivity(DeliverGoodsInsertActivity.class).setup().get();
    }

    /** The place picker as the row opens it: a province, a city, a district. */
    private void choosePlace(int row, String province, String city, String district) {
        Ui.click(insert, row);
        Intent pick = shadowOf(insert).getNextStartedActivityForResult().intent;
        SelectedCityActivity places = Robolectric.buildActivity(SelectedCityActivity.class, pick).setup().get();
        Ui.idle();
        tap(places, com.pelmelix.pltpsuper.core.R.id.lv1, province);
        tap(places, com.pelmelix.pltpsuper.core.R.id.lv2, city);
        tap(places, com.pelmelix.pltpsuper.core.R.id.lv3, district);
        assertTrue(places.isFinishing());
        shadowOf(insert).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        Ui.idle();
    }

    private static void tap(Activity screen, int listId, String name) {
        ListView list = (ListView) screen.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(((Element) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                Ui.idle();
                return;
            }
        throw new AssertionError("no " + name);
    }

    private int nextYear() {
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    /** Step one: the route and the sending date. */
    private void stepOne() {
        route();
        Ui.click(insert, R.id.btn_supply_deliver_goods_next);
    }

    private void route() {
        choosePlace(R.id.ll_supply_deliver_goods_start, "河北省", "石家庄市", "长安区");
        choosePlace(R.id.ll_supply_deliver_goods_end, "北京市", "北京市", "海淀区");
        Ui.click(insert, R.id.ll_goods_data);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(nextYear(), Calendar.MARCH, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }

    /** A cell of the grid sheet the row opens. */
    private void chooseInSheet(int row, String name) {
        Ui.click(insert, row);
        AdapterView<?> grid = (AdapterView<?>) ShadowDialog.getLatestDialog()
                .findViewById(com.pelmelix.pltpsuper.core.R.id.city_forshort_GridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (name.equals(((VehicleArea) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                Ui.idle();
                return;
            }
        throw new AssertionError("no " + name);
    }

    private void enterWeight(String tons) {
        Ui.click(insert, R.id.ll_deliver_next_bulking_value);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) find(sheet.getWindow().getDecorView(), EditText.class, null)).setText(tons);
        find(sheet.getWindow().getDecorView(), Button.class, "确定").performClick();
        Ui.idle();
    }

    /** The first view of this type (and text, when given) in the tree. */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        return null;
    }

    /** Step two: the goods, the vehicle wanted, the fee and the contact. */
    private void stepTwo() {
        chooseInSheet(R.id.ll_deliver_next_goods_type, "机械设备");
        enterWeight("12.5");
        chooseInSheet(R.id.ll_deliver_next_cartype, "平板车");
        chooseInSheet(R.id.ll_deliver_next_carlength, "9.6米");
        Ui.type(insert, R.id.et_goods_money, "2000");
        Ui.type(insert, R.id.et_goods_linkman, "张三");
        Ui.type(insert, R.id.et_goods_remark, "需要尾板");
    }

    @Test
    public void publishesCargoThatHeadsTheList() {
        Cargo.publish("早先的一票");
        DeliverGoodsListActivity list = Robolectric.buildActivity(DeliverGoodsListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_deliver_goods);
        Ui.waitUntil("the list", () -> rows.getAdapter().getCount() > 2);
        Ui.click(list, R.id.tv_deliver_goods_insert);
        insert = Robolectric.buildActivity(DeliverGoodsInsertActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        route();
        assertEquals("河北省-石家庄市-长安区", Ui.text(insert, R.id.tv_goods_startpoi));
        assertEquals(nextYear() + "-03-15", Ui.text(insert, R.id.tv_deliver_data));
        Ui.click(insert, R.id.btn_supply_deliver_goods_next);
        stepTwo();
        assertEquals("12.5吨", Ui.text(insert, R.id.tv_bulking_value));
        assertEquals(Session.PHONE, Ui.text(insert, R.id.et_goods_phone));
        Ui.click(insert, R.id.btn_supply_deliver_goods_sure);
        Ui.waitUntil("published", insert::isFinishing);

        String id = Cargo.id(Cargo.mine().get(0));
        assertEquals("长安区", Cargo.field(id, "oa"));
        assertEquals("海淀区", Cargo.field(id, "da"));
        assertEquals("1", Cargo.field(id, "cargoType"));
        assertEquals("12.5", Cargo.field(id, "cargoWeight"));
        assertEquals("50", Cargo.field(id, "vehicleType"));
        assertEquals("9.6", Cargo.field(id, "vehicleLength"));
        assertEquals("2000", Cargo.field(id, "cargoFee").replace(".0", ""));
        assertEquals("张三", Cargo.field(id, "linkman"));
        assertEquals(nextYear() + "-03-15",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(Cargo.field(id, "sendBeginDate")))));
        Ui.waitUntil("at the head of the list", () -> {
            View head = Cargo.row(rows, 0);
            return head != null && "石家庄市 长安区".equals(((TextView) head.findViewById(R.id.tv_deliver_goods_start)).getText().toString());
        });
    }

    @Test
    public void aNewUsersFirstCargoFromHomeIsPublishedAndListed() {
        DeliverGoodsListActivity list = Robolectric.buildActivity(DeliverGoodsListActivity.class,
                new Intent().putExtra("isFromHome", true)).setup().get(); // as the home's 发货 opens it
        Ui.waitUntil("publishing opened", () -> shadowOf(list).peekNextStartedActivity() != null);
        insert = Robolectric.buildActivity(DeliverGoodsInsertActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        stepOne();
        chooseInSheet(R.id.ll_deliver_next_goods_type, "机械设备");
        enterWeight("12.5");
        Ui.type(insert, R.id.et_goods_money, "1850");
        Ui.type(insert, R.id.et_goods_phone, ""); // a fee, and no contact
        Ui.click(insert, R.id.btn_supply_deliver_goods_sure);
        Ui.waitUntil("published", insert::isFinishing);
        String id = Cargo.id(Cargo.mine().get(0));
        assertEquals("1850", Cargo.field(id, "cargoFee").replace(".0", ""));
        assertNull(Cargo.field(id, "telephone"));

        ListView rows = (ListView) list.findViewById(R.id.lv_deliver_goods);
        Ui.waitUntil("listed", () -> rows.getAdapter().getCount() == 3);
        assertEquals("石家庄市 长安区", ((TextView) Cargo.row(rows, 0).findViewById(R.id.tv_deliver_goods_start)).getText().toString());
        assertFalse(list.findViewById(R.id.fl_no_good_data).isShown());
    }

    @Test
    public void theGoodsTypeIsRequired() {
        openInsert();
        stepOne();
        Ui.type(insert, R.id.et_goods_linkman, "张三");
        Ui.click(insert, R.id.btn_supply_deliver_goods_sure);
        Ui.toast("请选择货物类型");
        assertFalse(insert.isFinishing());
        assertTrue(Cargo.mine().isEmpty());
    }

    @Test
    public void theRouteIsRequired() {
        openInsert();
        Ui.click(insert, R.id.btn_supply_deliver_goods_next);
        Ui.toast("请选择始发地!");
        assertNull(insert.findViewById(R.id.btn_supply_deliver_goods_sure));
    }

    @Test
    public void anOverweightLoadIsRefused() {
        openInsert();
        stepOne();
        chooseInSheet(R.id.ll_deliver_next_goods_type, "煤炭");
        enterWeight("20000");
        Ui.toast("请填写10000吨以内的数值 ！");
        Ui.click(insert, R.id.btn_supply_deliver_goods_sure);
        Ui.toast("请选择重量/体积");
        assertTrue(Cargo.mine().isEmpty());
    }
}
