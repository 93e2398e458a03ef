package com.pelmelix.oil.oil_my_card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.oil.OilSteps;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_main.MailAddressActivity;
import com.pelmelix.oil.oil_main.OilMainPageActivity;
import com.pelmelix.oil.photo.SelectPicPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import standin.Backend;
import standin.OilApi;

@RunWith(AppTestRunner.class)
public class OilCardApplyActivityTest {

    /** A 1x1 PNG. */
    private static final byte[] PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Before
    public void logIn() {
        OilSteps.logIn();
    }

    /** Taps the row whose text (or region name) is this. */

    /** Opens the apply screen from the card home's "办卡", with the card types loaded. */
    private OilCardApplyActivity open() {
        OilMainPageActivity home = OilSteps.openCardHome();
        Ui.click(home, R.id.layout_apply_card);
        OilCardApplyActivity screen = OilSteps.start(OilCardApplyActivity.class, OilSteps.next(home, OilCardApplyActivity.class));
        AdapterView<?> types = screen.findViewById(R.id.oil_card_select_list_view);
        Ui.waitUntil("card types", () -> types.getAdapter().getCount() > 2);
        return screen;
    }

    private void addPhoto(OilCardApplyActivity screen) throws Exception {
        ((AdapterView<?>) screen.findViewById(R.id.list_photo)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = OilSteps.forResult(screen, SelectPicPopupWindow.class);
        File photo = new File(screen.getCacheDir(), "licence.png");
        Files.write(photo.toPath(), PHOTO);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("IMAGE_DATA", photo.getPath()));
    }

    @Test
    public void appliesForACardThatWaitsForReview() throws Exception {
        OilCardApplyActivity screen = open();
        OilSteps.tapRow(screen.findViewById(R.id.oil_card_select_list_view), "中石油");
        Ui.type(screen, R.id.vehicle_num_input, "京A12345");
        addPhoto(screen);
        Ui.click(screen, R.id.btn_next_step);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_apply_card_step_second).getVisibility());
        OilSteps.addMailAddress(screen, "张三", "100102");
        assertEquals("张三", Ui.text(screen, R.id.mail_receiver_name));

        Ui.click(screen, R.id.submit_oil_card_apply);
        Ui.waitUntil("result screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Oil_Deal_FollowActivity2 result = OilSteps.start(Oil_Deal_FollowActivity2.class, OilSteps.next(screen, Oil_Deal_FollowActivity2.class));
        assertEquals("结果详情", Ui.text(result, R.id.middleContent));

        List<OilApi.Card> cards = Backend.fuelCards(Session.PHONE);
        assertEquals(1, cards.size());
        OilApi.Card application = cards.get(0);
        assertEquals(0, application.state);
        assertEquals("2", application.cardType);
        assertEquals("京A12345", application.vehicleNum);
        assertEquals("张三", application.address.get("receivePerson"));
        assertEquals("110105", application.address.get("county"));
        try (InputStream in = new URL(Backend.BASE + "/photo/" + application.licenceImg).openStream()) {
            assertArrayEquals(PHOTO, in.readAllBytes());
        }

        OilMainPageActivity home = OilSteps.openCardHome();
        Ui.waitUntil("application listed", () -> ((AdapterView<?>) home.findViewById(R.id.xlistview_card)).getAdapter().getCount() == 3);
        assertEquals("审核中", Ui.text(home, R.id.oil_card_number));

        String cardNum = Backend.approveCardApplications(Session.PHONE).get(0).cardNum;
        OilMainPageActivity approved = OilSteps.openCardHome();
        Ui.waitUntil("card issued", () -> OilSteps.shows(approved, R.id.oil_card_number, cardNum));
    }

    @Test
    public void refusesTheNextStepWithoutALicencePhoto() {
        OilCardApplyActivity screen = open();
        Ui.type(screen, R.id.vehicle_num_input, "京A12345");
        Ui.click(screen, R.id.btn_next_step);
        Ui.toast("请选择行驶证照片！");
        assertEquals(View.GONE, screen.findViewById(R.id.rl_apply_card_step_second).getVisibility());
    }

    @Test
    public void refusesToSubmitWithoutAMailAddress() throws Exception {
        OilCardApplyActivity screen = open();
        addPhoto(screen);
        Ui.click(screen, R.id.btn_next_step);
        Ui.click(screen, R.id.submit_oil_card_apply);
        Ui.toast("请选择邮寄地址！");
        assertTrue(Backend.fuelCards(Session.PHONE).isEmpty());
    }

    @Test
    public void refusesAMailAddressWithEmptyFields() {
        MailAddressActivity mail = OilSteps.start(MailAddressActivity.class, new Intent());
        Ui.waitUntil("new address form", () -> mail.findViewById(R.id.receiver) != null);
        Ui.click(mail, R.id.save_use_mail_addr_btn);
        Ui.toast("请输入收件人姓名！");
        Ui.type(mail, R.id.receiver, "张三");
        Ui.type(mail, R.id.detail_address, "望京街10号");
        Ui.click(mail, R.id.save_use_mail_addr_btn);
        Ui.toast("请选择邮寄地区！");
        assertTrue(!mail.isFinishing());
    }

    @Test
    public void backOnTheFirstAddressFormLeavesTheScreen() {
        MailAddressActivity mail = OilSteps.start(MailAddressActivity.class, new Intent());
        Ui.waitUntil("new address form", () -> mail.findViewById(R.id.receiver) != null);
        Ui.click(mail, R.id.leftContent);
        assertTrue(mail.isFinishing());
    }
}
