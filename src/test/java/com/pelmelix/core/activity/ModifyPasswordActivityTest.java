package com.pelmelix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.pltpsuper.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class ModifyPasswordActivityTest {

    private static final String NEW_PASSWORD = "new54321";

    private ModifyPasswordActivity screen;

    @Before
    public void openFromAccountSafety() {
        Session.freshBackend();
        Session.logIn();
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        Ui.click(safe, R.id.tv_security_modifypwd);
        Intent next = shadowOf(safe).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(ModifyPasswordActivity.class, next).setup().get();
    }

    private void change(String oldPassword) {
        Ui.type(screen, R.id.et_modifypass_oldpass, oldPassword);
        Ui.type(screen, R.id.et_modifypass_newpass, NEW_PASSWORD);
        Ui.click(screen, R.id.btn_modifypass_confirm);
    }

    @Test
    public void changesThePasswordAndAsksForANewLogin() {
        change(Session.PASSWORD);
        Ui.waitUntil("password changed", screen::isFinishing);
        Ui.toast("密码修改成功,请重新登录");
        assertFalse(DataManager.getInstance().isLogin());
        assertNull(Backend.user(Session.PHONE).session);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.type(login, R.id.et_login_phone, Session.PHONE);
        Ui.type(login, R.id.et_login_pass, NEW_PASSWORD);
        Ui.click(login, R.id.btn_login);
        Ui.waitUntil("login with the new password", login::isFinishing);
        assertTrue(DataManager.getInstance().isLogin());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        change("abc99999");
        Ui.toast("旧密码输入错误，请重新输入");
        assertFalse(screen.isFinishing());
        assertTrue(DataManager.getInstance().isLogin());
        assertNotNull(Backend.user(Session.PHONE).session);
    }
}
