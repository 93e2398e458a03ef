package com.pelmelix.oil.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.oil.OilSteps;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_charge.Oil_Charge_Single_Activity;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.Backend;
import standin.OilApi;

@RunWith(AppTestRunner.class)
public class CouponListActivityTest {

    @Before
    public void logIn() {
        OilSteps.logIn();
    }

    @Test
    public void listsTheUsersCoupons() {
        Backend.addCoupon(Session.PHONE, 20, 300, 30, "新用户充值优惠");
        Backend.addCoupon(Session.PHONE, 10, 100, 0, "限时优惠");
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        AdapterView<?> list = coupons.findViewById(R.id.lv_coupon);
        Ui.waitUntil("coupons", () -> list.getAdapter().getCount() == 4);
        View usable = list.getChildAt(1), expired = list.getChildAt(2);
        assertEquals("满300元可用", ((android.widget.TextView) usable.findViewById(R.id.tv_coupon_describeb)).getText().toString());
        assertEquals(View.GONE, usable.findViewById(R.id.tv_coupon_status).getVisibility());
        assertEquals("已过期", ((android.widget.TextView) expired.findViewById(R.id.tv_coupon_status)).getText().toString());
    }

    @Test
    public void usesACouponInATopUp() {
        OilSteps.openAccount(1000);
        OilApi.Card card = OilSteps.issueCard("京A12345", 50);
        OilApi.Coupon coupon = Backend.addCoupon(Session.PHONE, 20, 300, 30, "新用户充值优惠");
        Oil_Charge_Single_Activity screen = OilSteps.openTopUp(card);
        Ui.waitUntil("coupon count", () -> OilSteps.shows(screen, R.id.tv_coupon, "共1张"));
        Ui.type(screen, R.id.ed_charge, "500");
        Ui.click(screen, R.id.layout_use_coupon);
        ShadowActivity.IntentForResult ask = OilSteps.forResult(screen, CouponListActivity.class);
        CouponListActivity coupons = OilSteps.start(CouponListActivity.class, ask.intent);
        AdapterView<?> list = coupons.findViewById(R.id.lv_coupon);
        Ui.waitUntil("usable coupons", () -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 1);
        shadowOf(screen).receiveResult(ask.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("满300.00元减20.00元", Ui.text(screen, R.id.tv_coupon));
        assertEquals("480.00", Ui.text(screen, R.id.tv_money));

        Ui.click(screen, R.id.btn_ok);
        Ui.waitUntil("order placed", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        OilSteps.payWithPassword(screen, OilSteps.PAY_PASSWORD);
        Ui.waitUntil("paid", screen::isFinishing);
        OilSteps.next(screen, Oil_Deal_FollowActivity2.class);
        assertEquals(520, Backend.fuelAccount(Session.PHONE).balance, 0.001);
        assertEquals("1", coupon.status);
        List<OilApi.Trade> trades = Backend.fuelTrades(Session.PHONE);
        assertEquals(500, trades.get(0).money, 0.001);
        assertEquals(480, trades.get(0).toPay, 0.001);
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
    }
}
