package com.pelmelix.oil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.oil_charge.Oil_Charge_Single_Activity;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_main.OilMyAccountActivity;
import com.pelmelix.oil.oil_main.OilMyAccountChargeActivity;
import com.pelmelix.oil.oil_main.OilSetPayPasswordActivity;
import com.pelmelix.oil.oil_main.OilYeepayActivity;
import com.pelmelix.oil.photo.SelectPicPopupWindow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import standin.Backend;
import standin.OilApi;

/** Shared steps of the fuel-account jobs: the account page, setting the pay password, topping up, spending. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** Opens the account page and waits until it has read the account (it tells the app by a broadcast). */
    public static OilMyAccountActivity openAccountPage() {
        int before = accountBroadcasts();
        OilMyAccountActivity page = OilSteps.start(OilMyAccountActivity.class, new Intent());
        Ui.waitUntil("account read", () -> accountBroadcasts() > before);
        return page;
    }

    private static int accountBroadcasts() {
        int n = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (OilMyAccountActivity.action.equals(i.getAction())) n++;
        return n;
    }

    /**
     * Taps a row that the app guards against double taps (Utils.isFastDoubleClick ignores a tap within
     * 800 ms of the last one anywhere in the app): a person's taps are further apart.
     */
    public static void tapOnce(Activity screen, int id) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Ui.click(screen, id);
    }

    /** Without a pay password the account page prompts for one: 去设置 opens the set screen, where the SMS code is sent. */
    public static OilSetPayPasswordActivity openSetPayPassword() {
        OilMyAccountActivity page = openAccountPage();
        confirmDialog(page.getString(R.string.str_account_set_password_tips));
        OilSetPayPasswordActivity screen = OilSteps.start(OilSetPayPasswordActivity.class,
                OilSteps.forResult(page, OilSetPayPasswordActivity.class).intent);
        OilSteps.askSmsCode(screen);
        return screen;
    }

    /** Types the SMS code and the new pay password twice and confirms. */
    public static void typePayPassword(Activity screen, String smsCode, String password) {
        if (smsCode != null) Ui.type(screen, R.id.et_register_sms, smsCode);
        Ui.type(screen, R.id.et_new_pay_pass, password);
        Ui.type(screen, R.id.et_reinput_pay_pass, password);
        Ui.click(screen, R.id.btn_set_password);
    }

    /** The set-pay-password job: the pay password is set with the SMS code, which opens the account. */
    public static OilApi.Account createAccount() {
        OilSetPayPasswordActivity screen = openSetPayPassword();
        typePayPassword(screen, Backend.smsCode(Session.PHONE), OilSteps.PAY_PASSWORD);
        confirmDialog(screen.getString(R.string.str_account_set_password_ok));
        return Backend.fuelAccount(Session.PHONE);
    }

    /** Waits for the prompt with this text and taps its confirm button. */
    public static void confirmDialog(String text) {
        Ui.waitUntil("prompt " + text, () -> text.equals(dialogText()));
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.dialog_confirm).performClick();
        Ui.idle();
    }

    /** The text of the prompt on screen, or null. */
    public static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing()) return null;
        TextView content = d.getWindow().findViewById(R.id.dialog_content);
        return content == null ? null : content.getText().toString();
    }

    /** The account page's 充值 with this amount: the top-up screen. */
    public static OilMyAccountChargeActivity openTopUp(String amount) {
        OilMyAccountActivity page = openAccountPage();
        tapOnce(page, R.id.rl_charge);
        OilMyAccountChargeActivity charge = OilSteps.start(OilMyAccountChargeActivity.class,
                OilSteps.forResult(page, OilMyAccountChargeActivity.class).intent);
        Ui.type(charge, R.id.et_charge_amount, amount);
        return charge;
    }

    /** Tops the account up through the pay page (一键支付); returns the page, once it shows the pay service. */
    public static WebView payOnPayPage(String amount) {
        OilMyAccountChargeActivity charge = openTopUp(amount);
        Ui.click(charge, R.id.rl_shortcut_pay);
        OilYeepayActivity pay = OilSteps.start(OilYeepayActivity.class, OilSteps.forResult(charge, OilYeepayActivity.class).intent);
        WebView page = pay.findViewById(R.id.webview);
        Ui.waitUntil("pay page", () -> shadowOf(page).getLastLoadedUrl() != null);
        return page;
    }

    /** Tops the account up through the pay page and the billing service takes the payment. */
    public static void fund(String amount) {
        payOnPayPage(amount);
        List<OilApi.Recharge> all = Backend.accountRecharges(Session.PHONE);
        Backend.payRecharge(all.get(all.size() - 1).orderNo);
    }

    /** Tops up a new fuel card of the user from the account, paid with the pay password and an SMS code. */
    public static void spendOnCard(String amount) {
        Oil_Charge_Single_Activity screen = OilSteps.openTopUp(OilSteps.issueCard("京A12345", 50));
        Ui.waitUntil("the top-up screen's own account answer", () -> !Ui.text(screen, R.id.tv_balance).isEmpty());
        Ui.type(screen, R.id.ed_charge, amount);
        Ui.click(screen, R.id.btn_ok);
        Ui.waitUntil("order placed", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        OilSteps.payWithPassword(screen, OilSteps.PAY_PASSWORD);
        Ui.waitUntil("paid", screen::isFinishing);
        OilSteps.next(screen, Oil_Deal_FollowActivity2.class);
    }

    /** Waits until the screen starts the next one, checked to be of this class, and opens it. */
    public static <T extends Activity> T nextScreen(Activity from, Class<T> screen) {
        try {
            Ui.waitUntil("next screen " + screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
        }
        return OilSteps.start(screen, OilSteps.next(from, screen));
    }

    /** Taps the photo list, and the picker comes back with a photo file. */
    public static void pickPhoto(Activity screen, int list, String name) throws Exception {
        ((AdapterView<?>) screen.findViewById(list)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = OilSteps.forResult(screen, SelectPicPopupWindow.class);
        File photo = new File(screen.getCacheDir(), name);
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("IMAGE_DATA", photo.getPath()));
    }

    /** A screen's result handed back to the screen that asked for it. */
    public static void giveBack(Activity asker, ShadowActivity.IntentForResult ask, Activity answered) {
        assertEquals(true, answered.isFinishing());
        shadowOf(asker).receiveResult(ask.intent, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
    }

    /** A minute passes: the SMS countdowns the screens keep run out, so each offers to send a code again. */
    public static void aMinutePasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        SharedPreferences.Editor e = OilBaseApplication.sharedPrefs.edit();
        for (String key : new String[]{"REGISTER_PHONE_TIME", "SECURITY_CHECK_SMS_TIME", "CHANGE_PHONE_SMS_TIME", "CHECK_PWD_SMS_TIME"})
            e.putLong(key, System.currentTimeMillis() - 61000);
        e.commit();
    }
}
