package com.pelmelix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.pltpsuper.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    @Before
    public void reset() {
        Session.freshBackend();
        Backend.addUser(Session.PHONE, Session.PASSWORD);
    }

    private LoginActivity logIn(String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.type(screen, R.id.et_login_phone, Session.PHONE);
        Ui.type(screen, R.id.et_login_pass, password);
        Ui.click(screen, R.id.btn_login);
        return screen;
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        LoginActivity screen = logIn(Session.PASSWORD);
        Ui.waitUntil("login done", screen::isFinishing);
        assertTrue(DataManager.getInstance().isLogin());
        assertEquals(Session.PHONE, DataManager.getInstance().getmLoginBeanRsp().getPhone());
    }

    @Test
    public void backFromRegisteringTheLoginStaysOpen() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.click(screen, R.id.rightContent);
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, ask.intent).setup().get();
        Ui.click(register, R.id.leftContent);
        shadowOf(screen).receiveResult(ask.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertFalse(screen.isFinishing());

        Ui.type(screen, R.id.et_login_phone, Session.PHONE);
        Ui.type(screen, R.id.et_login_pass, Session.PASSWORD);
        Ui.click(screen, R.id.btn_login);
        Ui.waitUntil("login done", screen::isFinishing);
        assertTrue(DataManager.getInstance().isLogin());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity screen = logIn("abc99999");
        Ui.toast("用户名或密码错误");
        assertFalse(screen.isFinishing());
        assertFalse(DataManager.getInstance().isLogin());
    }
}
