package com.pelmelix.oil.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.utils.MD5Utils;
import com.pelmelix.oil.AccountSteps;
import com.pelmelix.oil.OilSteps;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_main.OilModifyPayPasswordActivity;
import com.pelmelix.oil.oil_main.OilMyAccountActivity;
import com.pelmelix.oil.oil_main.OilSetPayPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.Backend;
import standin.OilApi;

@RunWith(AppTestRunner.class)
public class AccountSecurityTest {

    private static final String NEW_PASSWORD = "975310";

    @Before
    public void openAccount() {
        OilSteps.logIn();
        AccountSteps.createAccount();
        AccountSteps.aMinutePasses();
    }

    @Test
    public void modifiesThePayPassword() {
        OilModifyPayPasswordActivity modify = openModify();
        OilSteps.askSmsCode(modify);
        typeModify(modify, OilSteps.PAY_PASSWORD);
        AccountSteps.confirmDialog("支付密码修改成功");
        OilSteps.next(modify, OilAccountInfoActivity.class);
        assertPayPassword(NEW_PASSWORD);
    }

    @Test
    public void resetsAForgottenPayPasswordThroughTheSecurityCheck() {
        OilAccountInfoActivity info = setQuestions(openAccountInfo());
        AccountSteps.aMinutePasses();
        Ui.click(info, R.id.layout_set_or_reset_pay_password);
        OilResetPayPasswordActivity reset = AccountSteps.nextScreen(info, OilResetPayPasswordActivity.class);
        Ui.click(reset, R.id.layout_pwd_forget);
        OilSecurityCheckActivity check = AccountSteps.nextScreen(reset, OilSecurityCheckActivity.class);
        passCheck(check, null);
        OilSecretAuthActivity auth = AccountSteps.nextScreen(check, OilSecretAuthActivity.class);
        answer(auth, "您的出生地是？", "杭州");
        OilSetPayPasswordActivity set = AccountSteps.nextScreen(auth, OilSetPayPasswordActivity.class);
        AccountSteps.typePayPassword(set, null, NEW_PASSWORD);
        AccountSteps.confirmDialog("支付密码设置成功");
        OilSteps.next(set, OilAccountInfoActivity.class);
        assertPayPassword(NEW_PASSWORD);
    }

    @Test
    public void setsAndThenUpdatesTheSecurityQuestions() {
        OilAccountInfoActivity info = openAccountInfo();
        assertEquals("未设置", Ui.text(info, R.id.tv_security_issues));
        info = setQuestions(info);
        assertEquals("已设置", Ui.text(info, R.id.tv_security_issues));
        assertEquals("强", Ui.text(info, R.id.tv_security_levels));
        assertEquals("{Q01=王芳, Q03=杭州, Q05=浙A12345}", account().questions.toString());

        AccountSteps.aMinutePasses();
        Ui.click(info, R.id.layout_security_issues);
        OilSecretModifyActivity modify = AccountSteps.nextScreen(info, OilSecretModifyActivity.class);
        Ui.click(modify, R.id.oil_secret_modify_layout);
        OilSecurityCheckActivity check = AccountSteps.nextScreen(modify, OilSecurityCheckActivity.class);
        passCheck(check, OilSteps.PAY_PASSWORD);
        OilSecretAuthActivity auth = AccountSteps.nextScreen(check, OilSecretAuthActivity.class);
        answer(auth, "您母亲的姓名是？", "王芳");
        OilSecretSettingsActivity settings = AccountSteps.nextScreen(auth, OilSecretSettingsActivity.class);
        fillQuestions(settings, "您父亲的姓名是？", "李强", "您小学班主任的名字是？", "赵老师", "您最喜欢的城市是？", "成都");
        AccountSteps.confirmDialog("密保问题设置成功");
        assertEquals("{Q02=李强, Q04=赵老师, Q06=成都}", account().questions.toString());
    }

    @Test
    public void changesTheBoundPhone() {
        OilAccountInfoActivity info = openAccountInfo();
        Ui.click(info, R.id.layout_phone);
        OilSecurityCheckActivity check = AccountSteps.nextScreen(info, OilSecurityCheckActivity.class);
        passCheck(check, OilSteps.PAY_PASSWORD);
        OilChangePhoneActivity change = AccountSteps.nextScreen(check, OilChangePhoneActivity.class);
        Ui.type(change, R.id.et_register_phone, "13900000002");
        OilSteps.askSmsCode(change);
        Ui.type(change, R.id.et_register_sms, Backend.smsCode("13900000002"));
        Ui.click(change, R.id.btn_ok);
        AccountSteps.confirmDialog("绑定手机已修改为139****0002");
        assertEquals("13900000002", account().mobile);
        OilAccountInfoActivity shown = OilSteps.start(OilAccountInfoActivity.class, OilSteps.next(change, OilAccountInfoActivity.class));
        assertEquals("139****0002", Ui.text(shown, R.id.tv_phone));
    }

    @Test
    public void aWrongOldPasswordOrPayPasswordOrSmsCodeIsRefused() {
        OilModifyPayPasswordActivity modify = openModify();
        OilSteps.askSmsCode(modify);
        typeModify(modify, "864200");
        Ui.toast("原支付密码错误");

        OilAccountInfoActivity info = openAccountInfo();
        Ui.click(info, R.id.layout_phone);
        OilSecurityCheckActivity check = AccountSteps.nextScreen(info, OilSecurityCheckActivity.class);
        passCheck(check, "864200");
        Ui.toast("支付密码错误");
        assertNull(shadowOf(check).peekNextStartedActivity());
        Ui.type(check, R.id.et_payment_pwd, OilSteps.PAY_PASSWORD);
        Ui.click(check, R.id.btn_next);
        OilChangePhoneActivity change = AccountSteps.nextScreen(check, OilChangePhoneActivity.class);
        Ui.type(change, R.id.et_register_phone, "13900000002");
        OilSteps.askSmsCode(change);
        String sent = Backend.smsCode("13900000002");
        Ui.type(change, R.id.et_register_sms, sent.substring(0, 5) + (sent.charAt(5) == '0' ? '1' : '0'));
        Ui.click(change, R.id.btn_ok);
        Ui.toast("短信验证码错误");
        assertEquals(Session.PHONE, account().mobile);
        assertPayPassword(OilSteps.PAY_PASSWORD);
    }

    @Test
    public void theQuestionsMustDifferAndBeAnsweredRightly() {
        OilAccountInfoActivity info = openAccountInfo();
        Ui.click(info, R.id.layout_set_or_reset_pay_password);
        OilResetPayPasswordActivity reset = AccountSteps.nextScreen(info, OilResetPayPasswordActivity.class);
        Ui.click(reset, R.id.layout_pwd_forget);
        assertEquals("如忘记原支付密码且无法验证身份，请拨打客服电话400-800-8888", AccountSteps.dialogText());

        Ui.click(info, R.id.layout_security_issues);
        OilSecurityCheckActivity check = AccountSteps.nextScreen(info, OilSecurityCheckActivity.class);
        passCheck(check, OilSteps.PAY_PASSWORD);
        OilSecretSettingsActivity settings = AccountSteps.nextScreen(check, OilSecretSettingsActivity.class);
        pick(settings, R.id.oil_secret_layout1, "您母亲的姓名是？");
        pick(settings, R.id.oil_secret_layout2, "您母亲的姓名是？");
        Ui.toast("安全问题不能重复选择!");
        assertEquals("请选择问题二", Ui.text(settings, R.id.oil_secret_qustion_view2));

        fillQuestions(settings, "您母亲的姓名是？", "王芳", "您的出生地是？", "杭州", "您第一辆车的车牌号是？", "浙A12345");
        AccountSteps.confirmDialog("密保问题设置成功");
        OilSteps.next(settings, OilAccountInfoActivity.class);
        AccountSteps.aMinutePasses();
        Ui.click(reset, R.id.layout_pwd_forget);
        check = AccountSteps.nextScreen(reset, OilSecurityCheckActivity.class);
        passCheck(check, null);
        OilSecretAuthActivity auth = AccountSteps.nextScreen(check, OilSecretAuthActivity.class);
        answer(auth, "您的出生地是？", "上海");
        Ui.toast("安全问题答案错误");
        assertNull(shadowOf(auth).peekNextStartedActivity());
        assertPayPassword(OilSteps.PAY_PASSWORD);
    }

    /** The account page's 支付密码 row: the account information. */
    private static OilAccountInfoActivity openAccountInfo() {
        OilMyAccountActivity page = AccountSteps.openAccountPage();
        AccountSteps.tapOnce(page, R.id.rl_set_pay_password);
        return OilSteps.start(OilAccountInfoActivity.class, OilSteps.next(page, OilAccountInfoActivity.class));
    }

    /** 重置支付密码, then 记得原支付密码: the modify screen. */
    private static OilModifyPayPasswordActivity openModify() {
        OilAccountInfoActivity info = openAccountInfo();
        assertEquals("重置支付密码", Ui.text(info, R.id.tv_set_or_reset_pwd));
        Ui.click(info, R.id.layout_set_or_reset_pay_password);
        OilResetPayPasswordActivity reset = AccountSteps.nextScreen(info, OilResetPayPasswordActivity.class);
        Ui.click(reset, R.id.layout_pwd_remember);
        return AccountSteps.nextScreen(reset, OilModifyPayPasswordActivity.class);
    }

    private static void typeModify(OilModifyPayPasswordActivity modify, String oldPassword) {
        Ui.type(modify, R.id.et_register_sms, Backend.smsCode(Session.PHONE));
        Ui.type(modify, R.id.et_old_pay_pass, oldPassword);
        Ui.type(modify, R.id.et_new_pay_pass, NEW_PASSWORD);
        Ui.type(modify, R.id.et_reinput_pay_pass, NEW_PASSWORD);
        Ui.click(modify, R.id.btn_modify_password);
    }

    /** The security check: the SMS code sent to the bound phone and, unless it is the reset's check, the pay password. */
    private static void passCheck(OilSecurityCheckActivity check, String payPassword) {
        OilSteps.askSmsCode(check);
        if (payPassword != null) Ui.type(check, R.id.et_payment_pwd, payPassword);
        Ui.type(check, R.id.et_register_sms, Backend.smsCode(account().mobile));
        Ui.click(check, R.id.btn_next);
    }

    /** From the account information: the security check, then three questions with their answers. */
    private static OilAccountInfoActivity setQuestions(OilAccountInfoActivity info) {
        Ui.click(info, R.id.layout_security_issues);
        OilSecurityCheckActivity check = AccountSteps.nextScreen(info, OilSecurityCheckActivity.class);
        passCheck(check, OilSteps.PAY_PASSWORD);
        OilSecretSettingsActivity settings = AccountSteps.nextScreen(check, OilSecretSettingsActivity.class);
        fillQuestions(settings, "您母亲的姓名是？", "王芳", "您的出生地是？", "杭州", "您第一辆车的车牌号是？", "浙A12345");
        AccountSteps.confirmDialog("密保问题设置成功");
        return OilSteps.start(OilAccountInfoActivity.class, OilSteps.next(settings, OilAccountInfoActivity.class));
    }

    private static void fillQuestions(OilSecretSettingsActivity settings, String... qa) {
        int[] rows = {R.id.oil_secret_layout1, R.id.oil_secret_layout2, R.id.oil_secret_layout3};
        int[] answers = {R.id.secret_answer1, R.id.secret_answer2, R.id.secret_answer3};
        for (int i = 0; i < 3; i++) {
            pick(settings, rows[i], qa[2 * i]);
            assertEquals(qa[2 * i], Ui.text(settings, new int[]{R.id.oil_secret_qustion_view1, R.id.oil_secret_qustion_view2,
                    R.id.oil_secret_qustion_view3}[i]));
            Ui.type(settings, answers[i], qa[2 * i + 1]);
        }
        Ui.click(settings, R.id.oil_setting_answer_submit_btn);
    }

    /** Taps a question row; the list of questions comes up and the one with this text is chosen. */
    private static void pick(Activity screen, int row, String question) {
        Ui.click(screen, row);
        ShadowActivity.IntentForResult ask = OilSteps.forResult(screen, OilSecretListActivity.class);
        OilSecretListActivity list = OilSteps.start(OilSecretListActivity.class, ask.intent);
        ListView rows = list.findViewById(R.id.oil_secret_listview);
        Ui.waitUntil("questions", () -> rows.getAdapter().getCount() > 0);
        Map<String, Integer> shown = new LinkedHashMap<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            shown.put(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_security_modifypwd)).getText().toString(), i);
        assertTrue(shown.keySet() + " has " + question, shown.containsKey(question));
        rows.performItemClick(null, shown.get(question), 0);
        AccountSteps.giveBack(screen, ask, list);
    }

    /** On the question check, chooses one of the account's questions and answers it. */
    private static void answer(OilSecretAuthActivity auth, String question, String answer) {
        pick(auth, R.id.oil_secret_layout, question);
        Ui.type(auth, R.id.oil_secret_answer_edittext, answer);
        Ui.click(auth, R.id.oil_invoice_submit_btn);
    }

    private static OilApi.Account account() {
        return Backend.fuelAccount(Session.PHONE);
    }

    private static void assertPayPassword(String password) {
        assertTrue(MD5Utils.getDefaultMd5String(password).equalsIgnoreCase(account().payMd5));
        assertFalse(MD5Utils.getDefaultMd5String(password + "0").equalsIgnoreCase(account().payMd5));
    }
}
