package com.pelmelix;

import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.utils.photo.UIUtil;
import com.pelmelix.pltpsuper.core.R;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import standin.Backend;

/** A user of the stand-in, logged in through the login screen as a person would. */
public final class Session {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "abc12345";

    private Session() {
    }

    /**
     * Starts the stand-in (once) and brings it back to its data file's state. As in a new process, no
     * single toast is showing: an earlier test's toast may have ended before the 2 s that clear UIUtil's flag.
     */
    public static void freshBackend() {
        Backend.start();
        Backend.reset();
        try {
            Field toastShowing = UIUtil.class.getDeclaredField("isToast");
            toastShowing.setAccessible(true);
            toastShowing.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void logIn() {
        Backend.addUser(PHONE, PASSWORD);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.type(screen, R.id.et_login_phone, PHONE);
        Ui.type(screen, R.id.et_login_pass, PASSWORD);
        Ui.click(screen, R.id.btn_login);
        Ui.waitUntil("login", () -> DataManager.getInstance().isLogin());
    }
}
