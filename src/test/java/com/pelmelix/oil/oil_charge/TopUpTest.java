package com.pelmelix.oil.oil_charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.oil.AccountSteps;
import com.pelmelix.oil.OilSteps;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_main.OilMainPageActivity;
import com.pelmelix.oil.oil_main.OilSetPayPasswordActivity;
import com.pelmelix.oil.oil_main.OilYeepayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.Backend;
import standin.OilApi;

@RunWith(AppTestRunner.class)
public class TopUpTest {

    @Before
    public void logIn() {
        OilSteps.logIn();
    }

    /** With one card, the card home's "充值" opens the single-card top-up, once the account is read. */
    private Oil_Charge_Single_Activity openSingle() {
        OilMainPageActivity home = OilSteps.openCardHome();
        Ui.click(home, R.id.layout_charge);
        Ui.waitUntil("top-up screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        Oil_Charge_Single_Activity screen = OilSteps.start(Oil_Charge_Single_Activity.class, OilSteps.next(home, Oil_Charge_Single_Activity.class));
        Ui.waitUntil("account read", () -> OilBaseApplication.getInstance().getUserAccount() != null);
        return screen;
    }

    private static void confirm(android.app.Activity screen) {
        Ui.click(screen, R.id.btn_ok);
        Ui.waitUntil("order placed", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
    }

    private static OilApi.Trade onlyTrade() {
        List<OilApi.Trade> trades = Backend.fuelTrades(Session.PHONE);
        assertEquals(1, trades.size());
        return trades.get(0);
    }

    @Test
    public void topsUpOneCardFromTheFuelAccount() {
        OilSteps.openAccount(1000);
        OilApi.Card card = OilSteps.issueCard("京A12345", 50);
        Oil_Charge_Single_Activity screen = openSingle();
        assertEquals(card.cardNum, Ui.text(screen, R.id.oil_card_number));
        Ui.type(screen, R.id.ed_charge, "300");
        assertEquals("300.00", Ui.text(screen, R.id.tv_money));
        confirm(screen);
        OilSteps.payWithPassword(screen, OilSteps.PAY_PASSWORD);
        Ui.waitUntil("result screen", screen::isFinishing);
        OilSteps.next(screen, Oil_Deal_FollowActivity2.class);

        assertEquals(700, Backend.fuelAccount(Session.PHONE).balance, 0.001);
        OilApi.Trade trade = onlyTrade();
        assertEquals("1", trade.type);
        assertEquals(0, trade.state);
        assertEquals(300, trade.cards.get(card.id), 0.001);
        assertEquals("账户余额", trade.payMode);
    }

    @Test
    public void refusesAWrongPayPassword() {
        OilSteps.openAccount(1000);
        OilSteps.issueCard("京A12345", 50);
        Oil_Charge_Single_Activity screen = openSingle();
        Ui.type(screen, R.id.ed_charge, "300");
        confirm(screen);
        OilSteps.payWithPassword(screen, "246800");
        Ui.toast("支付密码错误");
        Ui.waitUntil("asked again", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertEquals(Oil_Payment_Password_Activity.class.getName(),
                shadowOf(screen).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(1000, Backend.fuelAccount(Session.PHONE).balance, 0.001);
        assertEquals(3, onlyTrade().state);
    }

    @Test
    public void topsUpTwoCardsWithOneAmountEach() {
        OilSteps.openAccount(1000);
        OilApi.Card first = OilSteps.issueCard("京A12345", 50);
        OilApi.Card second = OilSteps.issueCard("京B67890", 80);
        OilMainPageActivity home = OilSteps.openCardHome();
        Ui.click(home, R.id.layout_charge);
        Oil_Charge_Select_List_Activity list = OilSteps.start(Oil_Charge_Select_List_Activity.class, OilSteps.next(home, Oil_Charge_Select_List_Activity.class));
        Ui.waitUntil("cards listed", () -> list.findViewById(R.id.tv_charge_car_no) != null);
        list.findViewById(R.id.checkbox_all).performClick();
        assertEquals("已选2张", Ui.text(list, R.id.textview_card_num));
        Ui.click(list, R.id.btn_d_ok);
        Oil_Charge_More_Activity screen = OilSteps.start(Oil_Charge_More_Activity.class, OilSteps.next(list, Oil_Charge_More_Activity.class));
        Ui.waitUntil("account read", () -> OilBaseApplication.getInstance().getUserAccount() != null);
        Ui.click(screen, R.id.rb_allsetmoney);
        Ui.type(screen, R.id.ed_charge, "200");
        assertEquals("400.00", Ui.text(screen, R.id.tv_money));
        confirm(screen);
        OilSteps.payWithPassword(screen, OilSteps.PAY_PASSWORD);
        Ui.waitUntil("result screen", screen::isFinishing);
        OilSteps.next(screen, Oil_Deal_FollowActivity2.class);

        assertEquals(600, Backend.fuelAccount(Session.PHONE).balance, 0.001);
        OilApi.Trade trade = onlyTrade();
        assertEquals(200, trade.cards.get(first.id), 0.001);
        assertEquals(200, trade.cards.get(second.id), 0.001);
        assertEquals(0, trade.state);
    }

    @Test
    public void topsUpThroughThePayPageWhichStaysUnpaidUntilPaid() throws Exception {
        OilSteps.openAccount(100);
        OilSteps.issueCard("京A12345", 50);
        Oil_Charge_Single_Activity screen = openSingle();
        Ui.type(screen, R.id.ed_charge, "300");
        confirm(screen);
        OilYeepayActivity pay = OilSteps.start(OilYeepayActivity.class, OilSteps.forResult(screen, OilYeepayActivity.class).intent);
        WebView page = pay.findViewById(R.id.webview);
        Ui.waitUntil("pay page", () -> shadowOf(page).getLastLoadedUrl() != null);
        OilApi.Trade trade = onlyTrade();
        assertEquals(Backend.BASE + "/pay/yeepay?orderNo=" + trade.orderNo, shadowOf(page).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("待支付"));
        assertEquals(3, trade.state);

        Backend.payOrder(trade.orderNo);
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("已支付"));
        assertEquals(0, onlyTrade().state);
        assertEquals("一键支付", onlyTrade().payMode);
        assertEquals(100, Backend.fuelAccount(Session.PHONE).balance, 0.001);
    }

    @Test
    public void capsTheAmountAndRefusesAnEmptyOne() {
        OilSteps.openAccount(1000);
        OilSteps.issueCard("京A12345", 50);
        Oil_Charge_Single_Activity screen = openSingle();
        Ui.click(screen, R.id.btn_ok);
        Ui.toast("请输入充值金额");
        Ui.type(screen, R.id.ed_charge, "960000");
        Ui.toast("充值金额不能大于950000元");
        assertEquals("950000", Ui.text(screen, R.id.ed_charge));
        assertTrue(Backend.fuelTrades(Session.PHONE).isEmpty());
    }

    @Test
    public void withoutAPayPasswordAsksToSetOneAndThenPays() {
        OilSteps.issueCard("京A12345", 50);
        Oil_Charge_Single_Activity screen = openSingle();
        Ui.type(screen, R.id.ed_charge, "300");
        Ui.click(screen, R.id.btn_ok);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有设置支付密码，请先设置支付密码",
                ((TextView) dialog.getWindow().findViewById(R.id.dialog_content)).getText().toString());
        assertTrue(Backend.fuelTrades(Session.PHONE).isEmpty());

        // Once the password is set there, the payment goes ahead.
        AccountSteps.confirmDialog(screen.getString(R.string.str_account_set_password_tips));
        ShadowActivity.IntentForResult ask = OilSteps.forResult(screen, OilSetPayPasswordActivity.class);
        assertEquals(10, ask.requestCode);
        OilSetPayPasswordActivity set = OilSteps.start(OilSetPayPasswordActivity.class, ask.intent);
        OilSteps.askSmsCode(set);
        AccountSteps.typePayPassword(set, Backend.smsCode(Session.PHONE), OilSteps.PAY_PASSWORD);
        AccountSteps.confirmDialog(set.getString(R.string.str_account_set_password_ok));
        AccountSteps.giveBack(screen, ask, set);
        Ui.waitForAnswers(); // the top-up screen reads the account again

        Ui.click(screen, R.id.btn_ok);
        assertNotEquals(screen.getString(R.string.str_account_set_password_tips), AccountSteps.dialogText());
        Ui.waitUntil("order placed", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        OilSteps.forResult(screen, OilYeepayActivity.class);
        assertEquals(3, onlyTrade().state);
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
