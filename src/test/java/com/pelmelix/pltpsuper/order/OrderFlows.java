package com.pelmelix.pltpsuper.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.cities.tree.levl.SelectedCityActivity;
import com.pelmelix.pltpsuper.integration.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import standin.Backend;

/** What the cargo owner does on the order screens, shared by the order tests. */
public final class OrderFlows {

    /** A platform vehicle of the stand-in's data file: 京A8G261, driver 张建军. */
    public static final String VEHICLE = "P2001";

    private OrderFlows() {
    }

    /** The create screen as a vehicle's detail opens it. */
    public static CreateOrderActivity openCreate(String vehicleId) {
        Intent intent = new Intent().putExtra(CreateOrderActivity.ORDER_SOURCE, "0")
                .putExtra(CreateOrderActivity.ORDER_DRIVER_NAME, "张建军")
                .putExtra(CreateOrderActivity.ORDER_DRIVER_PHONE, "13900001001");
        if (vehicleId != null) intent.putExtra(CreateOrderActivity.VEHICLE_ID, vehicleId);
        return Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().get();
    }

    /** Taps the row, picks province, city and county in the city screen it opens, and hands the choice back. */
    public static void pickPlace(Activity screen, int row, String province, String city, String county) {
        Ui.click(screen, row);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectedCityActivity.class.getName(), started.intent.getComponent().getClassName());
        SelectedCityActivity cities = Robolectric.buildActivity(SelectedCityActivity.class, started.intent).setup().get();
        Ui.idle();
        pick(cities, com.pelmelix.pltpsuper.core.R.id.lv1, province);
        pick(cities, com.pelmelix.pltpsuper.core.R.id.lv2, city);
        pick(cities, com.pelmelix.pltpsuper.core.R.id.lv3, county);
        assertTrue(cities.isFinishing());
        shadowOf(screen).receiveResult(started.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        Ui.idle();
    }

    private static void pick(Activity cities, int listId, String name) {
        ListView list = cities.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Element) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
                Ui.idle();
                return;
            }
        }
        throw new AssertionError("no place " + name);
    }

    /** Picks the send date in the date dialog. */
    public static void pickDate(Activity screen, Calendar day) {
        Ui.click(screen, R.id.ll_send_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }

    public static Calendar daysFromNow(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /** Chooses a goods type from the sheet's grid. */
    public static void chooseGoods(Activity screen, String label) {
        Ui.click(screen, R.id.ll_goods_type);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(com.pelmelix.pltpsuper.core.R.id.city_forshort_GridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (label.equals(((TextView) cell.findViewById(com.pelmelix.pltpsuper.core.R.id.city_sort_key_tv)).getText().toString())) {
                grid.performItemClick(cell, grid.getFirstVisiblePosition() + i, i);
                Ui.idle();
                return;
            }
        }
        throw new AssertionError("no goods type " + label);
    }

    /** Types a weight (吨) or volume (方) into the sheet and confirms it. */
    public static void enterWeight(Activity screen, String number, String unit) {
        Ui.click(screen, R.id.ll_weight_bulk);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) sheet.getWindow().getDecorView();
        ((RadioButton) find(root, RadioButton.class, unit)).setChecked(true);
        ((EditText) find(root, EditText.class, null)).setText(number);
        find(root, Button.class, "确定").performClick();
        Ui.idle();
    }

    private static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Fills both steps of the create screen: 河北 石家庄 长安区 → 广东 广州 天河区, tomorrow, 建材 12.5 吨. */
    public static void fillWaybill(CreateOrderActivity screen) {
        pickPlace(screen, R.id.ll_start_place, "河北省", "石家庄市", "长安区");
        pickPlace(screen, R.id.ll_end_place, "广东省", "广州市", "天河区");
        pickDate(screen, daysFromNow(1));
        Ui.click(screen, R.id.btn_step_1);
        chooseGoods(screen, "建材");
        enterWeight(screen, "12.5", "吨");
    }

    /** Creates a waybill for VEHICLE through the create screen; returns its id. */
    public static String createWaybill() {
        CreateOrderActivity screen = openCreate(VEHICLE);
        fillWaybill(screen);
        Ui.click(screen, R.id.btn_step_2);
        Ui.waitUntil("waybill created", screen::isFinishing);
        List<Map<String, Object>> mine = Backend.waybills(Session.PHONE);
        return (String) mine.get(mine.size() - 1).get("orderId");
    }

    /** A field of the user's waybill as the stand-in keeps it, as text; null when the waybill is gone. */
    public static String field(String orderId, String key) {
        for (Map<String, Object> w : Backend.waybills(Session.PHONE))
            if (w.get("orderId").equals(orderId)) return w.get(key) == null ? null : String.valueOf(w.get(key));
        return null;
    }

    /** A detail screen's intent as the order list gives it. */
    public static Intent detail(String orderId) {
        return new Intent().putExtra("orderID", orderId).putExtra("orderType", field(orderId, "orderType"));
    }

    public static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
