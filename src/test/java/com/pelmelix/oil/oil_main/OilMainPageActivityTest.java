package com.pelmelix.oil.oil_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.ActivityMgr;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.oil.OilSteps;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_main_new.OilMainPageHaveCardFragment;
import com.pelmelix.oil.oil_main_new.OilMainPageNoCardFragment;
import com.pelmelix.oil.oil_net.NetUtil;
import com.pelmelix.oil.oil_protocrol.OilProtocolDef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import standin.OilApi;

@RunWith(AppTestRunner.class)
public class OilMainPageActivityTest {

    @Before
    public void logIn() {
        OilSteps.logIn();
    }

    @Test
    public void withNoCardShowsTheNoCardPage() {
        OilMainPageActivity home = OilSteps.openCardHome();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.layout_count) instanceof OilMainPageNoCardFragment);
        WebView page = home.findViewById(R.id.webview);
        assertEquals("file:///android_asset/oilmainhtml/oil_pages.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("0.00", Ui.text(home, R.id.tv_card_balance));
    }

    @Test
    public void withCardsListsThem() {
        String first = OilSteps.issueCard("京A12345", 300).cardNum;
        String second = OilSteps.issueCard("京B67890", 200).cardNum;
        OilMainPageActivity home = OilSteps.openCardHome();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.layout_count) instanceof OilMainPageHaveCardFragment);
        assertEquals("500.00", Ui.text(home, R.id.tv_card_balance));
        AdapterView<?> list = home.findViewById(R.id.xlistview_card);
        Ui.waitUntil("two cards listed", () -> list.getChildCount() >= 3 && list.getChildAt(2).findViewById(R.id.oil_card_number) != null);
        assertEquals(second, text(list.getChildAt(1), R.id.oil_card_number));
        assertEquals("京B67890", text(list.getChildAt(1), R.id.vehicle_number));
        assertEquals(first, text(list.getChildAt(2), R.id.oil_card_number));
        assertEquals("300.00", text(list.getChildAt(2), R.id.oil_card_balance));
    }

    @Test
    public void aReloadShowsTheBalanceLeftAfterARefuelling() {
        OilApi.Card card = OilSteps.issueCard("京A12345", 300);
        ActivityController<OilMainPageActivity> screen = Robolectric.buildActivity(OilMainPageActivity.class).setup();
        OilMainPageActivity home = screen.get();
        Ui.waitUntil("balance", () -> OilSteps.shows(home, R.id.tv_card_balance, "300.00"));
        Backend.refuel(card.cardNum, "0#", 10, 7.5, "京承高速加油站");

        screen.pause();
        home.sendBroadcast(new Intent(OilProtocolDef.ACTION_OIL_CHARGE_REFRESH)); // as a finished top-up sends it
        Ui.idle();
        screen.resume();
        Ui.waitForAnswers();
        assertEquals("225.00", Ui.text(home, R.id.tv_card_balance));
    }

    @Test
    public void aCardStillUnderReviewIsNotToppedUp() {
        OilApi.Card applied = OilSteps.issueCard("京A12345", 0);
        applied.state = 0; // back to an application under review
        applied.cardNum = "";
        OilMainPageActivity home = OilSteps.openCardHome();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.layout_count) instanceof OilMainPageHaveCardFragment);
        Ui.click(home, R.id.layout_charge);
        Ui.waitForAnswers();
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void aLoginElsewhereKicksTheAppOut() {
        Backend.loginElsewhere(Session.PHONE, "other phone");
        OilMainPageActivity home = Robolectric.buildActivity(OilMainPageActivity.class).setup().get();
        confirmKickOff(home);
        assertFalse(DataManager.getInstance().isLogin());
    }

    @Test
    public void aKickOffReachingAClosedScreenDoesNotHideTheNextOne() {
        OilMainPageActivity left = OilSteps.openCardHome();
        Ui.waitForAnswers();
        Backend.loginElsewhere(Session.PHONE, "other phone");
        Ui.click(left, R.id.leftContent);
        assertTrue(left.isFinishing());
        // A kick-out answer (E000013) that comes only after the user left the screen, with no other
        // screen open: no dialog can be shown for it.
        NetUtil.loginKickOff(ActivityMgr.getActivityManager().getTopActivity());
        Ui.idle();

        OilMainPageActivity home = Robolectric.buildActivity(OilMainPageActivity.class).setup().get();
        confirmKickOff(home);
    }

    /** The kick-off dialog shows over the screen, and confirming it logs the user out. */
    private static void confirmKickOff(OilMainPageActivity home) {
        Ui.waitUntil("kick-out dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.login_kick_off), text(dialog.findViewById(R.id.dialog_content), View.NO_ID));
        assertTrue(dialog.findViewById(R.id.dialog_confirm).performClick());
        Ui.toast("您已成功退出登录");
    }

    private static String text(View view, int id) {
        return ((TextView) (id == View.NO_ID ? view : view.findViewById(id))).getText().toString();
    }
}
