package com.pelmelix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class MemberInfoActivityTest {

    @Before
    public void logIn() {
        Session.freshBackend();
        Session.logIn();
    }

    /** Opens the screen and waits for userInfoDetail to fill it. */
    private MemberInfoActivity open() {
        MemberInfoActivity screen = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
        Ui.waitUntil("profile loaded", () -> Session.PHONE.equals(Ui.text(screen, R.id.et_userinfo_phone)));
        return screen;
    }

    @Test
    public void changesTheDisplayName() {
        MemberInfoActivity screen = open();
        Ui.type(screen, R.id.et_userinfo_name, "李师傅");
        Ui.click(screen, R.id.btn_userinfo_save);
        Ui.toast("资料上传成功");
        Ui.waitUntil("screen closed", screen::isFinishing);
        assertEquals("李师傅", Backend.user(Session.PHONE).name);

        MemberInfoActivity again = open();
        assertEquals("李师傅", Ui.text(again, R.id.et_userinfo_name));
    }

    @Test
    public void emptyNameIsRefused() {
        Backend.user(Session.PHONE).name = "老王";
        MemberInfoActivity screen = open();
        Ui.type(screen, R.id.et_userinfo_name, "");
        Ui.click(screen, R.id.btn_userinfo_save);
        Ui.toast("用户名不能为空");
        assertFalse(screen.isFinishing());
        assertEquals("老王", Backend.user(Session.PHONE).name);
    }
}
