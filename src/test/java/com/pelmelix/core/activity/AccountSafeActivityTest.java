package com.pelmelix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.utils.SingleLoginStateUtils;
import com.pelmelix.pltpsuper.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class AccountSafeActivityTest {

    @Before
    public void logIn() throws Exception {
        Session.freshBackend();
        freshSingleLoginState();
        Session.logIn();
    }

    /**
     * As in a new process: each test's application builds a new request factory, while the single-login
     * helper built in an earlier test still listens on the old one (and may still hold its "dialog showing" flag).
     * The old helpers are kept: a collected one's finalize would take the current factory's listener away.
     */
    private static final List<Object> OLD_HELPERS = new ArrayList<>();

    private static void freshSingleLoginState() throws Exception {
        Field instance = SingleLoginStateUtils.class.getDeclaredField("singleLoginStateUtils");
        instance.setAccessible(true);
        OLD_HELPERS.add(instance.get(null));
        instance.set(null, null);
    }

    @Test
    public void logsOut() {
        AccountSafeActivity screen = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        Ui.click(screen, R.id.btn_logout);
        Ui.toast("您已成功退出登录");
        assertFalse(DataManager.getInstance().isLogin());
        assertFalse(DataManager.getInstance().getAutoLogin());
        assertNull(DataManager.getInstance().getmLoginBeanRsp());
        assertTrue(screen.isFinishing());
        assertNull(Backend.user(Session.PHONE).session);
    }

    @Test
    public void loginElsewhereKicksTheAppOut() {
        Backend.loginElsewhere(Session.PHONE, "other phone");
        AccountSafeActivity screen = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        Ui.waitUntil("kick-out dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.login_kick_off),
                ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());

        assertTrue(dialog.findViewById(R.id.dialog_confirm).performClick());
        Ui.toast("您已成功退出登录");
        assertFalse(DataManager.getInstance().isLogin());
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.pelmelix.pltpsuper.home.quited".equals(i.getAction())));
        assertNotNull(Backend.user(Session.PHONE).session);
    }
}
