package com.pelmelix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.pltpsuper.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class ForgetPasswordActivityTest {

    private static final String NEW_PASSWORD = "new54321";

    private ForgetPasswordActivity screen;

    @Before
    public void open() {
        Session.freshBackend();
        Backend.addUser(Session.PHONE, Session.PASSWORD);
        screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
    }

    private void reset(String code) {
        Ui.type(screen, R.id.et_register_sms, code);
        Ui.type(screen, R.id.et_forgetpass_pass, NEW_PASSWORD);
        Ui.click(screen, R.id.btn_forgetpass_confirm);
    }

    private String getCode() {
        Ui.type(screen, R.id.et_forgetpass_phone, Session.PHONE);
        Ui.click(screen, R.id.btn_register_get_sms);
        Ui.toast("验证码已经发送至该手机");
        String code = Backend.smsCode(Session.PHONE);
        assertNotNull(code);
        return code;
    }

    private void loginScreenRefuses(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.type(login, R.id.et_login_phone, Session.PHONE);
        Ui.type(login, R.id.et_login_pass, password);
        Ui.click(login, R.id.btn_login);
        Ui.toast("用户名或密码错误");
    }

    @Test
    public void resetsWithTheSmsCodeAndLogsInWithTheNewPassword() {
        reset(getCode());
        Ui.waitUntil("reset and logged in", screen::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(DataManager.getInstance().isLogin());
        assertEquals(Session.PHONE, DataManager.getInstance().getmLoginBeanRsp().getPhone());

        loginScreenRefuses(Session.PASSWORD);
    }

    @Test
    public void wrongCodeIsRefusedAndTheOldPasswordStays() {
        String code = getCode();
        reset(code.equals("000000") ? "111111" : "000000");
        Ui.toast("短信验证码错误");
        assertFalse(screen.isFinishing());
        assertFalse(DataManager.getInstance().isLogin());
        loginScreenRefuses(NEW_PASSWORD);
    }
}
