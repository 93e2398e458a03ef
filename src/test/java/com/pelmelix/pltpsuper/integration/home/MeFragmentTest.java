package com.pelmelix.pltpsuper.integration.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Launcher;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.activity.AccountSafeActivity;
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.activity.MemberInfoActivity;
import com.pelmelix.core.activity.MoreActivity;
import com.pelmelix.core.activity.RegisterActivity;
import com.pelmelix.core.activity.UserInfoAuthenticationActivity;
import com.pelmelix.oil.coupon.CouponListActivity;
import com.pelmelix.oil.oil_main.HistoryRebetaActivity;
import com.pelmelix.oil.oil_main.OilMainPageActivity;
import com.pelmelix.oil.oil_main.OilMyAccountActivity;
import com.pelmelix.oil.oil_main.OilWebViewActivity;
import com.pelmelix.pltpsuper.integration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class MeFragmentTest {

    @Before
    public void reset() {
        Session.freshBackend();
    }

    /** The personal centre, opened from the home screen's avatar. */
    private static Activity personalCentre() {
        Activity home = Launcher.home().get();
        Ui.click(home, R.id.layout_avatar);
        return Launcher.next(home).get();
    }

    private static Intent tap(Activity me, int id) {
        Ui.click(me, id);
        return shadowOf(me).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void personalCentreShowsProfilePointsCouponsAndBalance() {
        Session.logIn();
        Backend.user(Session.PHONE).name = "张师傅";
        Backend.addCoupon(Session.PHONE, 20, 200, 30, "加油满200减20");
        Backend.openFuelAccount(Session.PHONE, 50, "123456");
        Activity me = personalCentre();
        Ui.waitUntil("profile", () -> "张师傅".equals(Ui.text(me, R.id.tv_me_login_hint)));
        assertEquals("注册手机: " + Session.PHONE, Ui.text(me, R.id.tv_approve_type));
        assertEquals("未认证", Ui.text(me, R.id.tv_user_status));
        Ui.waitUntil("points", () -> "100".equals(Ui.text(me, R.id.center_myscore)));
        Ui.waitUntil("coupons", () -> "1张".equals(Ui.text(me, R.id.tv_my_coupon)));
        Ui.waitUntil("balance", () -> "50.00元".equals(Ui.text(me, R.id.tv_my_coast_account)));
        assertEquals(View.GONE, me.findViewById(R.id.rl_login_contain_buttons).getVisibility());
    }

    @Test
    public void personalCentreRowsOpenTheirScreens() {
        Session.logIn();
        String account = Backend.openFuelAccount(Session.PHONE, 50, "123456").accountNo;
        Activity me = personalCentre();
        Ui.waitUntil("balance", () -> me.findViewById(R.id.tv_my_coast_account).getVisibility() == View.VISIBLE);
        assertEquals(MemberInfoActivity.class.getName(), screen(tap(me, R.id.rl_login_register)));
        assertEquals(UserInfoAuthenticationActivity.class.getName(), screen(tap(me, R.id.rl_me_authentication)));
        assertEquals(AccountSafeActivity.class.getName(), screen(tap(me, R.id.rl_me_my_account)));
        Intent fuelAccount = tap(me, R.id.rl_me_my_coast_account);
        assertEquals(OilMyAccountActivity.class.getName(), screen(fuelAccount));
        assertEquals("50.0", fuelAccount.getStringExtra("balance"));
        assertEquals(account, fuelAccount.getStringExtra("insideAccountNo"));
        assertEquals(HistoryRebetaActivity.class.getName(), screen(tap(me, R.id.rl_me_golden_coin)));
        Intent mall = tap(me, R.id.rl_me_silver_coin);
        assertEquals(OilWebViewActivity.class.getName(), screen(mall));
        assertEquals("POINTS_MALL_URL", mall.getStringExtra("key"));
        assertEquals(OilMainPageActivity.class.getName(), screen(tap(me, R.id.rl_me_my_oilcard)));
        assertEquals(CouponListActivity.class.getName(), screen(tap(me, R.id.rl_me_my_coupon)));
        assertEquals(MoreActivity.class.getName(), screen(tap(me, R.id.rightContent)));
    }

    @Test
    public void loggedOutTheCentreOffersLoginAndRegisterAndARowAsksForLogin() {
        Backend.addUser(Session.PHONE, Session.PASSWORD);
        Activity me = personalCentre();
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_login_contain_buttons).getVisibility());
        assertEquals("登录/注册", Ui.text(me, R.id.tv_me_login_hint));
        assertEquals(LoginActivity.class.getName(), screen(tap(me, R.id.btn_user_center_login)));
        assertEquals(RegisterActivity.class.getName(), screen(tap(me, R.id.btn_user_center_register)));

        Intent login = tap(me, R.id.rl_me_my_coast_account);
        assertEquals(LoginActivity.class.getName(), screen(login));
        Activity loginScreen = Launcher.open(login).get();
        Ui.type(loginScreen, R.id.et_login_phone, Session.PHONE);
        Ui.type(loginScreen, R.id.et_login_pass, Session.PASSWORD);
        Ui.click(loginScreen, R.id.btn_login);
        Ui.waitUntil("logged in", loginScreen::isFinishing);
        shadowOf(me).receiveResult(login, Activity.RESULT_OK, null);
        Ui.idle();
        assertEquals(OilMyAccountActivity.class.getName(), screen(shadowOf(me).getNextStartedActivity()));
    }
}
