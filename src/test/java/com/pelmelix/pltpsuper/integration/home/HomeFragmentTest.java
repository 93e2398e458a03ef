package com.pelmelix.pltpsuper.integration.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Launcher;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.carloc.activity.NoCarActivity;
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.business.LocationManager;
import com.pelmelix.core.net.model.user.response.BannerInfo;
import com.pelmelix.oil.oil_main.OilMainPageActivity;
import com.pelmelix.oil.oil_main.OilWebViewActivity;
import com.pelmelix.pltpsuper.delivergoods.DeliverGoodsListActivity;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.FindVehiclesActivity;
import com.pelmelix.pltpsuper.integration.fleet.FleetCarListActivity;
import com.pelmelix.pltpsuper.order.OrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void reset() {
        Session.freshBackend();
    }

    private static ViewPager banners(Activity home) {
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.view_pager_content)).getChildAt(0);
    }

    /** The screen the tile with this id opens. */
    private static Intent tap(Activity home, int id) {
        Ui.click(home, id);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertTrue("nothing opened", next != null);
        return next;
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsTheStandInsBannersAndTheWeatherWhereTheDeviceIs() {
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Ui.waitUntil("located", () -> LocationManager.getInstance().getCurrentCity() != null);

        Activity home = Launcher.home().get();
        Ui.waitUntil("banners", () -> banners(home).getAdapter().getCount() == 2);
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.viewGroup)).getChildCount());
        Ui.waitUntil("weather", () -> home.findViewById(R.id.weatherDescription).getVisibility() == View.VISIBLE);
        assertEquals("北京\n晴 12~25", Ui.text(home, R.id.weatherDescription));
        assertEquals(View.GONE, home.findViewById(R.id.progressbar_mapsend).getVisibility());
    }

    @Test
    public void aBannerTapOpensItsPageWithItsShareData() {
        Activity home = Launcher.home().get();
        ViewPager pager = banners(home);
        Ui.waitUntil("banners", () -> pager.getAdapter().getCount() == 2);
        View first = pager.getChildAt(0);
        for (int i = 1; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() < first.getLeft()) first = pager.getChildAt(i);
        assertTrue(first.performClick());
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(OilWebViewActivity.class.getName(), screen(page));
        assertEquals("新用户加油优惠", page.getStringExtra(OilWebViewActivity.INTENT_KEY_TITLE));
        assertEquals(Backend.BASE + "/pages/banner1.html", page.getStringExtra(OilWebViewActivity.INTENT_KEY_URL));
        assertEquals("注册即送加油优惠券", ((BannerInfo) page.getSerializableExtra(OilWebViewActivity.INTENT_KEY_SHARE_DATA)).getShareDescWx());
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        Session.logIn();
        Activity home = Launcher.home().get();
        assertEquals(FindVehiclesActivity.class.getName(), screen(tap(home, R.id.findGoods)));
        Intent cargo = tap(home, R.id.acceptRl);
        assertEquals(DeliverGoodsListActivity.class.getName(), screen(cargo));
        assertTrue(cargo.getBooleanExtra("isFromHome", false));
        assertEquals(OrderActivity.class.getName(), screen(tap(home, R.id.myOrderIv)));
        assertEquals(FleetCarListActivity.class.getName(), screen(tap(home, R.id.rl_driverIv)));
        assertEquals(OilMainPageActivity.class.getName(), screen(tap(home, R.id.rl_chargeOil)));
        assertEquals(MeActivity.class.getName(), screen(tap(home, R.id.layout_avatar)));
        Intent race = tap(home, R.id.rl_contactIv);
        assertEquals(OilWebViewActivity.class.getName(), screen(race));
        assertEquals("哥勇赛", race.getStringExtra("title"));
        assertEquals(Backend.BASE + "/sns/gys.html", race.getStringExtra("url"));

        Ui.click(home, R.id.rl_highway_real_condition);
        Ui.waitUntil("vehicle location", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(NoCarActivity.class.getName(), screen(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void customerServiceDialsTheSupportPhone() {
        Activity home = Launcher.home().get();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Ui.click(home, R.id.layout_customer_service);
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.dialog_confirm).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + home.getString(R.string.support_phone), call.getDataString());
    }

    @Test
    public void aTileThatNeedsLoginOpensAfterLoggingIn() {
        Backend.addUser(Session.PHONE, Session.PASSWORD);
        MainActivity home = Launcher.home().get();
        Intent login = tap(home, R.id.myOrderIv);
        assertEquals(LoginActivity.class.getName(), screen(login));
        Activity loginScreen = Launcher.open(login).get();
        Ui.type(loginScreen, R.id.et_login_phone, Session.PHONE);
        Ui.type(loginScreen, R.id.et_login_pass, Session.PASSWORD);
        Ui.click(loginScreen, R.id.btn_login);
        Ui.waitUntil("logged in", loginScreen::isFinishing);
        shadowOf(home).receiveResult(login, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());
        Ui.idle();
        assertEquals(OrderActivity.class.getName(), screen(shadowOf(home).getNextStartedActivity()));
    }
}
