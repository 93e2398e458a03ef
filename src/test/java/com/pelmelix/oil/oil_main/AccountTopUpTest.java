package com.pelmelix.oil.oil_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.oil.AccountSteps;
import com.pelmelix.oil.OilSteps;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_charge.Oil_Charge_Account_Select_Activity;
import com.pelmelix.oil.oil_charge.Oil_Charge_Payment_Info_Activity;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;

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
public class AccountTopUpTest {

    @Before
    public void openAccount() {
        OilSteps.logIn();
        AccountSteps.createAccount();
    }

    @Test
    public void aTopUpOnThePayPageStaysUnpaidUntilPaid() throws Exception {
        WebView page = AccountSteps.payOnPayPage("500");
        OilApi.Recharge topUp = onlyTopUp();
        String url = Backend.BASE + "/pay/yeepay?orderNo=" + topUp.orderNo;
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals("一键支付", topUp.channel);
        assertEquals(500, topUp.amount, 0.001);
        assertTrue(fetch(url).contains("待支付"));
        assertEquals(0, Backend.fuelAccount(Session.PHONE).balance, 0.001);

        Backend.payRecharge(topUp.orderNo);
        assertTrue(fetch(url).contains("已支付"));
        assertEquals("500.00元", Ui.text(AccountSteps.openAccountPage(), R.id.tv_account_balance));
    }

    @Test
    public void aBankTransferWithItsReceiptIsCreditedOnceConfirmed() throws Exception {
        Oil_Charge_Payment_Info_Activity form = openTransferForm("800");
        assertEquals("800.00", Ui.text(form, R.id.et_num));
        Ui.type(form, R.id.et_name, "张三");
        Ui.type(form, R.id.et_card, "6222020200112233445");
        Ui.click(form, R.id.layout_payee);
        ShadowActivity.IntentForResult ask = OilSteps.forResult(form, Oil_Charge_Account_Select_Activity.class);
        Oil_Charge_Account_Select_Activity payees = OilSteps.start(Oil_Charge_Account_Select_Activity.class, ask.intent);
        Ui.waitUntil("payee accounts", () -> payees.findViewById(R.id.tv_card) != null);
        Ui.click(payees, R.id.rightContent);
        AccountSteps.giveBack(form, ask, payees);
        assertTrue(Ui.text(form, R.id.tv_payee_card).endsWith("0200001009200012345"));
        AccountSteps.pickPhoto(form, R.id.list_photo, "receipt.png");
        Ui.click(form, R.id.btn_d_ok);
        Ui.waitUntil("submitted", form::isFinishing);
        OilSteps.next(form, Oil_Deal_FollowActivity2.class);

        OilApi.Recharge transfer = onlyTopUp();
        assertEquals("银行转账", transfer.channel);
        assertEquals(800, transfer.amount, 0.001);
        assertEquals("张三", transfer.payerName);
        assertEquals("0200001009200012345", transfer.payee);
        assertNotNull(transfer.voucher);
        assertFalse(transfer.credited);
        assertEquals(0, Backend.fuelAccount(Session.PHONE).balance, 0.001);

        Backend.confirmTransfer(transfer.orderNo);
        assertEquals("800.00元", Ui.text(AccountSteps.openAccountPage(), R.id.tv_account_balance));
        assertEquals(800, Backend.fuelAccount(Session.PHONE).income, 0.001);
    }

    @Test
    public void anEmptyAmountAndATransferWithoutItsReceiptAreRefused() {
        OilMyAccountChargeActivity charge = AccountSteps.openTopUp("");
        Ui.click(charge, R.id.rl_shortcut_pay);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先填写充值金额！", ((TextView) tip.getWindow().findViewById(R.id.tv_vehile_status)).getText().toString());
        assertTrue(shadowOf(charge).peekNextStartedActivityForResult() == null);

        Oil_Charge_Payment_Info_Activity form = openTransferForm("800");
        Ui.type(form, R.id.et_name, "张三");
        Ui.type(form, R.id.et_card, "6222020200112233445");
        Ui.click(form, R.id.btn_d_ok);
        Ui.toast("请上传付款凭证!");
        assertFalse(form.isFinishing());
        assertTrue(Backend.accountRecharges(Session.PHONE).isEmpty());
    }

    /** 充值 with an amount, 银行转账, the payee accounts shown, then 填写转账信息. */
    private static Oil_Charge_Payment_Info_Activity openTransferForm(String amount) {
        OilMyAccountChargeActivity charge = AccountSteps.openTopUp(amount);
        Ui.click(charge, R.id.rl_bank_pay);
        OilSelectedChargeActivity accounts = OilSteps.start(OilSelectedChargeActivity.class, OilSteps.next(charge, OilSelectedChargeActivity.class));
        Ui.click(accounts, R.id.visAccountTv);
        ListView list = accounts.findViewById(R.id.accountList);
        Ui.waitUntil("payee accounts", () -> list.getAdapter().getCount() == 2);
        Ui.click(accounts, R.id.writeAccountLL);
        return OilSteps.start(Oil_Charge_Payment_Info_Activity.class, OilSteps.next(accounts, Oil_Charge_Payment_Info_Activity.class));
    }

    private static OilApi.Recharge onlyTopUp() {
        List<OilApi.Recharge> all = Backend.accountRecharges(Session.PHONE);
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
