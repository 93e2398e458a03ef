package com.pelmelix.oil.oil_deal_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.oil.OilSteps;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_charge.Oil_Charge_PaymentType_Activity;
import com.pelmelix.oil.oil_data.bean.DealInfo_Rsp;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_main.OilMainPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import standin.OilApi;

@RunWith(AppTestRunner.class)
public class TradeRecordsTest {

    private OilApi.Card card;

    @Before
    public void logIn() {
        OilSteps.logIn();
        OilSteps.openAccount(1000);
        card = OilSteps.issueCard("京A12345", 500);
    }

    /** The card home's "交易记录", with its first page of top-ups shown. */
    private Oil_New_Deal_ListActivity openRecords() {
        OilMainPageActivity home = OilSteps.openCardHome();
        Ui.click(home, R.id.rightContent);
        Oil_New_Deal_ListActivity records = OilSteps.start(Oil_New_Deal_ListActivity.class, OilSteps.next(home, Oil_New_Deal_ListActivity.class));
        Ui.waitUntil("records", () -> records.findViewById(R.id.oil_card_trade_type) != null);
        return records;
    }

    /** Taps the record of this trade. */
    private static void tap(Oil_New_Deal_ListActivity records, OilApi.Trade trade) {
        AdapterView<?> list = records.findViewById(R.id.stickyList);
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof DealInfo_Rsp && trade.id.equals(((DealInfo_Rsp) row).getTradeID())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no record of " + trade.orderNo);
    }

    @Test
    public void listsTopUpsAndShowsADetail() {
        OilApi.Trade trade = OilSteps.placeOrder(card, "300");
        Backend.payOrder(trade.orderNo);
        Oil_New_Deal_ListActivity records = openRecords();
        assertEquals("+300.00元", Ui.text(records, R.id.oil_card_trade_amount));
        assertEquals("处理中", Ui.text(records, R.id.oil_card_status));

        tap(records, trade);
        Oil_New_Deal_DetailActivity detail = OilSteps.start(Oil_New_Deal_DetailActivity.class, OilSteps.next(records, Oil_New_Deal_DetailActivity.class));
        Ui.waitUntil("detail", () -> OilSteps.shows(detail, R.id.tv_charge_ddh, trade.orderNo));
        assertEquals("+300.00", Ui.text(detail, R.id.tv_trade_money));
        assertEquals("处理中", Ui.text(detail, R.id.tv_trade_explain));
        assertEquals("充值", Ui.text(detail, R.id.tv_charge_jynr));
        assertEquals(card.cardNum, Ui.text(detail, R.id.oil_card_trade_time));
    }

    @Test
    public void cancelsAPendingOrderAndPaysAnother() {
        OilApi.Trade first = OilSteps.placeOrder(card, "100");
        OilApi.Trade second = OilSteps.placeOrder(card, "200");
        Oil_New_Deal_ListActivity records = openRecords();

        tap(records, first);
        Oil_New_Deal_DetailActivity_Waiting_Payment waiting = OilSteps.start(Oil_New_Deal_DetailActivity_Waiting_Payment.class,
                OilSteps.forResult(records, Oil_New_Deal_DetailActivity_Waiting_Payment.class).intent);
        Ui.waitUntil("order shown", () -> OilSteps.shows(waiting, R.id.tv_charge_ddh, first.orderNo));
        Ui.click(waiting, R.id.btn_cancel);
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.dialog_confirm).performClick();
        Ui.toast("操作成功");
        assertEquals(2, first.state);

        tap(records, second);
        Oil_New_Deal_DetailActivity_Waiting_Payment other = OilSteps.start(Oil_New_Deal_DetailActivity_Waiting_Payment.class,
                OilSteps.forResult(records, Oil_New_Deal_DetailActivity_Waiting_Payment.class).intent);
        Ui.waitUntil("order shown", () -> OilSteps.shows(other, R.id.tv_charge_ddh, second.orderNo));
        assertEquals("200.00", Ui.text(other, R.id.tv_charge_yfje));
        Ui.click(other, R.id.btn_pay);
        Oil_Charge_PaymentType_Activity payment = OilSteps.start(Oil_Charge_PaymentType_Activity.class,
                OilSteps.next(other, Oil_Charge_PaymentType_Activity.class));
        Ui.waitUntil("balance read", () -> OilSteps.shows(payment, R.id.tv_balance, "1000.00"));
        Ui.click(payment, R.id.layout_balance);
        OilSteps.payWithPassword(payment, OilSteps.PAY_PASSWORD);
        Ui.waitUntil("paid", payment::isFinishing);
        OilSteps.next(payment, Oil_Deal_FollowActivity2.class);
        assertEquals(0, second.state);
        assertEquals(800, Backend.fuelAccount(Session.PHONE).balance, 0.001);
    }

    @Test
    public void showsTheMonthsStatistics() {
        Backend.refuel(card.cardNum, "0#柴油", 50, 6.5, "北京朝阳加油站");
        Backend.refuel(card.cardNum, "0#柴油", 20, 7, "北京顺义加油站");
        Backend.payOrder(OilSteps.placeOrder(card, "300").orderNo);
        Oil_New_Deal_ListActivity records = openRecords();
        Ui.click(records, R.id.rightContent);
        Oil_Count_Activity month = OilSteps.start(Oil_Count_Activity.class, OilSteps.next(records, Oil_Count_Activity.class));
        Ui.waitUntil("statistics", () -> OilSteps.shows(month, R.id.tv_xfze, "465.00元"));
        assertEquals("300.00元", Ui.text(month, R.id.tv_czze));
        assertEquals("2次", Ui.text(month, R.id.tv_xfcs));
        assertEquals("232.50元", Ui.text(month, R.id.tv_pjmcxfje));
        assertEquals("70.00升", Ui.text(month, R.id.tv_ljjy));
        assertEquals("4.65元", Ui.text(month, R.id.tv_flze));
        assertEquals("35.00元", Ui.text(month, R.id.tv_kpye));

        Ui.click(month, R.id.layout_detail);
        Oil_Count_DetailActivity cards = OilSteps.start(Oil_Count_DetailActivity.class, OilSteps.next(month, Oil_Count_DetailActivity.class));
        Ui.waitUntil("card statistics", () -> cards.findViewById(R.id.tv_xfze) != null);
        assertEquals("465.00元", Ui.text(cards, R.id.tv_xfze));
        assertEquals("京A12345", Ui.text(cards, R.id.tv_vehicle_num));

        Ui.click(month, R.id.layout_last_month);
        Ui.waitUntil("last month", () -> OilSteps.shows(month, R.id.tv_xfze, "0.00元"));
    }
}
