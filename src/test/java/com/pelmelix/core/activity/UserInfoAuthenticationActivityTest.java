package com.pelmelix.core.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.utils.photo.PhotoSelectActivity;
import com.pelmelix.pltpsuper.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import standin.Backend;
import standin.State;

@RunWith(AppTestRunner.class)
public class UserInfoAuthenticationActivityTest {

    /** A 1x1 PNG. */
    private static final byte[] PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final String ID_NUMBER = "11010519491231002X";

    @Before
    public void logIn() {
        Session.freshBackend();
        Session.logIn();
    }

    /** Opens the screen and waits for userInfoDetail to show the form. */
    private UserInfoAuthenticationActivity open() {
        UserInfoAuthenticationActivity screen = Robolectric.buildActivity(UserInfoAuthenticationActivity.class).setup().get();
        Ui.waitUntil("form shown", () -> screen.findViewById(R.id.rl_userinfo_content).getVisibility() == View.VISIBLE);
        return screen;
    }

    private void fillPersonal(UserInfoAuthenticationActivity screen, String name, String idNumber) {
        RadioButton personal = screen.findViewById(R.id.rb_type_personal);
        personal.performClick();
        assertTrue(personal.isChecked());
        Ui.type(screen, R.id.et_userinfo_switchname, name);
        Ui.type(screen, R.id.et_userinfo_idcard, idNumber);
    }

    @Test
    public void submitsPersonalAuthentication() throws Exception {
        UserInfoAuthenticationActivity screen = open();
        assertEquals(Session.PHONE, Ui.text(screen, R.id.et_userinfo_telephone));
        fillPersonal(screen, "张三", ID_NUMBER);

        Ui.click(screen, R.id.picture_user_person);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhotoSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(screen.getCacheDir(), "id_card.png");
        Files.write(photo.toPath(), PHOTO);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("image_path", photo.getPath()));

        assertTrue(screen.findViewById(R.id.user_center_info_person).findViewById(R.id.userinfo_show_agguestdialog).performClick());
        Ui.click(screen, R.id.user_info_authentication);
        Ui.toast("资料提交成功");
        Ui.waitUntil("screen closed", screen::isFinishing);

        State.User user = Backend.user(Session.PHONE);
        assertEquals("2", user.perCheckStatus);
        assertEquals("2", user.memberType);
        assertEquals("张三", user.personName);
        assertEquals(ID_NUMBER, user.idcardNo);
        try (InputStream in = new URL(Backend.BASE + "/photo/" + user.drivingImg).openStream()) {
            assertArrayEquals(PHOTO, in.readAllBytes());
        }

        UserInfoAuthenticationActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.layerRl).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rg_user_type).getVisibility());
        assertEquals("个人", Ui.text(again, R.id.access_view));
        assertEquals("张三", Ui.text(again, R.id.et_userinfo_switchname));
        assertFalse(again.findViewById(R.id.et_userinfo_switchname).isEnabled());
    }

    @Test
    public void refusesAnInvalidIdNumberAndAnEmptyName() {
        UserInfoAuthenticationActivity screen = open();
        fillPersonal(screen, "张三", "110105194912310021");
        Ui.click(screen, R.id.user_info_authentication);
        Ui.toast("身份证号码有误，请重新填写");

        fillPersonal(screen, "", ID_NUMBER);
        Ui.click(screen, R.id.user_info_authentication);
        Ui.toast("请检查用户名输入是否正确");

        assertFalse(screen.isFinishing());
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
        assertEquals("0", Backend.user(Session.PHONE).perCheckStatus);
    }
}
