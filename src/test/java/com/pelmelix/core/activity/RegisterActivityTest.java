package com.pelmelix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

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
public class RegisterActivityTest {

    private static final String PHONE = "13900000002";
    private static final String PASSWORD = "xyz12345";

    private RegisterActivity screen;

    @Before
    public void open() {
        Session.freshBackend();
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private String getCode(String phone) {
        Ui.type(screen, R.id.et_register_phone, phone);
        Ui.click(screen, R.id.btn_register_get_sms);
        Ui.toast("短信已经发送，请勿重复点击");
        return Backend.smsCode(phone);
    }

    private void fill(String code, String password, boolean agree) {
        Ui.type(screen, R.id.et_register_sms, code);
        Ui.type(screen, R.id.et_register_pass, password);
        ((CheckBox) screen.findViewById(R.id.cb_agree_protocol)).setChecked(agree);
        Ui.click(screen, R.id.btn_register);
    }

    private CharSequence error(int id) {
        return ((EditText) screen.findViewById(id)).getError();
    }

    @Test
    public void registersWithTheSmsCodeAndLogsIn() {
        String code = getCode(PHONE);
        assertNotNull(code);
        fill(code, PASSWORD, true);
        Ui.waitUntil("registered and logged in", screen::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(DataManager.getInstance().isLogin());
        assertEquals(PHONE, DataManager.getInstance().getmLoginBeanRsp().getPhone());
        assertNotNull(Backend.user(PHONE));
        assertNotNull(Backend.user(PHONE).session);
    }

    @Test
    public void refusesBadInputBeforeAskingTheServer() {
        Ui.click(screen, R.id.btn_register_get_sms);
        assertEquals("请输入手机号码", error(R.id.et_register_phone).toString());

        Ui.type(screen, R.id.et_register_phone, "1390000");
        Ui.click(screen, R.id.btn_register_get_sms);
        assertEquals("请输入合法有效的手机号", error(R.id.et_register_phone).toString());
        assertNull(Backend.smsCode("1390000"));

        Ui.type(screen, R.id.et_register_phone, PHONE);
        fill("123456", "ab1", true);
        assertEquals("密码不能少于6位", error(R.id.et_register_pass).toString());

        fill("123456", PASSWORD, false);
        Ui.toast("请阅读并同意《平台服务协议》");
        assertNull(Backend.user(PHONE));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aFifteenthPasswordCharacterIsCutOff() {
        EditText password = (EditText) screen.findViewById(R.id.et_register_pass);
        Ui.type(screen, R.id.et_register_pass, "abcdefgh123456");
        password.setSelection(14);
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7)); // typed at the end
        Ui.idle();
        assertEquals("abcdefgh123456", password.getText().toString());
        assertEquals(14, password.getSelectionStart());
    }

    @Test
    public void wrongSmsCodeIsRefusedByTheServer() {
        String code = getCode(PHONE);
        fill(code.equals("000000") ? "111111" : "000000", PASSWORD, true);
        Ui.toast("短信验证码错误");
        assertNull(Backend.user(PHONE));
        assertFalse(DataManager.getInstance().isLogin());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void existingPhoneGetsNoCode() {
        Backend.addUser(PHONE, PASSWORD);
        Ui.type(screen, R.id.et_register_phone, PHONE);
        Ui.click(screen, R.id.btn_register_get_sms);
        Ui.toast("该手机号码已注册");
        assertNull(Backend.smsCode(PHONE));
        fill("123456", PASSWORD, true);
        Ui.toast("该手机号码已存在");
        assertFalse(DataManager.getInstance().isLogin());
    }
}
