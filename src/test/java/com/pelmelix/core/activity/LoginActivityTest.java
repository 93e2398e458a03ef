package com.pelmelix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Ui;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.pltpsuper.core.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.reset();
        Backend.addUser("13800000001", "abc12345");
    }

    private LoginActivity logIn(String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.type(screen, R.id.et_login_phone, "13800000001");
        Ui.type(screen, R.id.et_login_pass, password);
        Ui.click(screen, R.id.btn_login);
        return screen;
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        LoginActivity screen = logIn("abc12345");
        Ui.waitUntil("login done", screen::isFinishing);
        assertTrue(DataManager.getInstance().isLogin());
        assertEquals("13800000001", DataManager.getInstance().getmLoginBeanRsp().getPhone());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity screen = logIn("abc99999");
        Ui.waitUntil("refusal", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertFalse(screen.isFinishing());
        assertFalse(DataManager.getInstance().isLogin());
    }
}
