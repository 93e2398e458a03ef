package com.pelmelix.oil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.oil_charge.Oil_Charge_Single_Activity;
import com.pelmelix.oil.oil_charge.Oil_Payment_Password_Activity;
import com.pelmelix.oil.oil_data.bean.OilCard;
import com.pelmelix.oil.oil_deal_new.Oil_New_Deal_ListActivity;
import com.pelmelix.oil.oil_main.MailAddressActivity;
import com.pelmelix.oil.oil_main.OilMainPageActivity;
import com.pelmelix.oil.oil_main.SelectMailAddrRegionActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;
import standin.OilApi;

/** Shared steps of the fuel-card jobs: a logged-in user, the card home, a fuel account, paying with the pay password. */
public final class OilSteps {

    public static final String PAY_PASSWORD = "135790";

    private OilSteps() {
    }

    public static void logIn() {
        Session.freshBackend();
        Session.logIn();
    }

    /** The back office opens the user's fuel account with this balance and the pay password. */
    public static OilApi.Account openAccount(double balance) {
        return Backend.openFuelAccount(Session.PHONE, balance, PAY_PASSWORD);
    }

    public static OilApi.Card issueCard(String vehicleNum, double balance) {
        return Backend.issueCard(Session.PHONE, "1", vehicleNum, balance);
    }

    /** Opens the card home and waits for its have-card or no-card page. */
    public static OilMainPageActivity openCardHome() {
        OilMainPageActivity home = Robolectric.buildActivity(OilMainPageActivity.class).setup().get();
        Ui.waitUntil("card home page", () -> ((ViewGroup) home.findViewById(R.id.layout_count)).getChildCount() > 0);
        return home;
    }

    /** Whether the screen shows a view with this id and text (false while the view is not there yet). */
    public static boolean shows(Activity screen, int id, String text) {
        android.view.View view = screen.findViewById(id);
        return view != null && text.equals(((android.widget.TextView) view).getText().toString());
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The next screen this one started, checked to be of this class. Robolectric keeps every start
     * in two lists (plain and for-result): the entry is taken from both.
     */
    public static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ShadowActivity.IntentForResult same = shadowOf(from).peekNextStartedActivityForResult();
        if (same != null && same.intent.filterEquals(next)) shadowOf(from).getNextStartedActivityForResult();
        return next;
    }

    /** The next screen this one started for a result, checked to be of this class (taken from both lists). */
    public static ShadowActivity.IntentForResult forResult(Activity from, Class<?> screen) {
        ShadowActivity.IntentForResult ask = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), ask.intent.getComponent().getClassName());
        Intent same = shadowOf(from).peekNextStartedActivity();
        if (same != null && same.filterEquals(ask.intent)) shadowOf(from).getNextStartedActivity();
        return ask;
    }

    /**
     * The charge screen asked for the pay password: on that screen the user has the SMS code sent,
     * types the password and the code and confirms; its result goes back to the charge screen.
     */
    public static void payWithPassword(Activity charge, String password) {
        ShadowActivity.IntentForResult ask = forResult(charge, Oil_Payment_Password_Activity.class);
        Oil_Payment_Password_Activity screen = start(Oil_Payment_Password_Activity.class, ask.intent);
        askSmsCode(screen);
        Ui.type(screen, R.id.et_payment_pwd, password);
        Ui.type(screen, R.id.et_register_sms, Backend.smsCode(Session.PHONE));
        Ui.click(screen, R.id.layout_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(charge).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    /**
     * The screen's 获取验证码, while it is offered (no countdown running): the pay service sends the code,
     * and the screen starts its countdown (the toast alone may be an earlier one of the same text).
     */
    public static void askSmsCode(Activity screen) {
        android.view.View ask = screen.findViewById(R.id.btn_register_get_sms);
        assertEquals(android.view.View.VISIBLE, ask.getVisibility());
        Ui.click(screen, R.id.btn_register_get_sms);
        Ui.waitUntil("code sent (countdown on)", () -> ask.getVisibility() != android.view.View.VISIBLE);
        assertEquals("短信验证码已发送到你的手机，请注意查收！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The single-card top-up of this card, as the card's "充值" opens it, once the account is read. */
    public static Oil_Charge_Single_Activity openTopUp(OilApi.Card card) {
        OilCard row = new OilCard();
        row.setId(card.id);
        row.setCardNum(card.cardNum);
        row.setVehicleNum(card.vehicleNum);
        row.setBalance(card.balance);
        row.setCardState(card.state);
        ArrayList<OilCard> cards = new ArrayList<>();
        cards.add(row);
        OilBaseApplication.getInstance().setUserAccount(null); // wait for this screen's own account query
        Oil_Charge_Single_Activity screen = start(Oil_Charge_Single_Activity.class, new Intent().putExtra("select_card_list", cards));
        Ui.waitUntil("account read", () -> OilBaseApplication.getInstance().getUserAccount() != null);
        return screen;
    }

    /**
     * Places a top-up order of this card from the fuel account, then leaves the pay password screen:
     * the order waits for payment, and the top-up goes on to the trade records.
     */
    public static OilApi.Trade placeOrder(OilApi.Card card, String amount) {
        Oil_Charge_Single_Activity screen = openTopUp(card);
        Ui.type(screen, R.id.ed_charge, amount);
        Ui.click(screen, R.id.btn_ok);
        Ui.waitUntil("order placed", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult ask = forResult(screen, Oil_Payment_Password_Activity.class);
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        next(screen, Oil_New_Deal_ListActivity.class);
        List<OilApi.Trade> trades = Backend.fuelTrades(Session.PHONE);
        return trades.get(trades.size() - 1);
    }

    public static void tapRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String name = item instanceof Element ? ((Element) item).getName() : String.valueOf(item);
            if (name.contains(text)) {
                list.performItemClick(null, i, i);
                Ui.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** On the mail address screen (empty list: the new-address form), adds an address and comes back with it chosen. */
    public static void addMailAddress(Activity screen, String receiver, String zip) {
        Ui.click(screen, R.id.select_mail_address_layout);
        ShadowActivity.IntentForResult ask = forResult(screen, MailAddressActivity.class);
        MailAddressActivity mail = start(MailAddressActivity.class, ask.intent);
        Ui.waitUntil("new address form", () -> mail.findViewById(R.id.receiver) != null);
        Ui.type(mail, R.id.receiver, receiver);
        Ui.click(mail, R.id.mail_address_region);
        ShadowActivity.IntentForResult askRegion = forResult(mail, SelectMailAddrRegionActivity.class);
        SelectMailAddrRegionActivity region = start(SelectMailAddrRegionActivity.class, askRegion.intent);
        tapRow(region.findViewById(R.id.province_city_country_list), "北京");
        tapRow(region.findViewById(R.id.province_city_country_list), "朝阳区");
        shadowOf(mail).receiveResult(askRegion.intent, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        assertEquals("北京市朝阳区", Ui.text(mail, R.id.selected_mail_address_region));
        Ui.type(mail, R.id.detail_address, "望京街10号");
        Ui.type(mail, R.id.zip_code, zip);
        Ui.click(mail, R.id.save_use_mail_addr_btn);
        Ui.waitUntil("address saved", mail::isFinishing);
        shadowOf(screen).receiveResult(ask.intent, shadowOf(mail).getResultCode(), shadowOf(mail).getResultIntent());
    }
}
