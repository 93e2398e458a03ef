package com.pelmelix.oil.oil_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.utils.MD5Utils;
import com.pelmelix.oil.AccountSteps;
import com.pelmelix.oil.OilSteps;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Backend;
import standin.OilApi;

@RunWith(AppTestRunner.class)
public class OilMyAccountActivityTest {

    @Before
    public void logIn() {
        OilSteps.logIn();
    }

    @Test
    public void settingThePayPasswordWithTheSmsCodeOpensTheAccount() {
        OilSetPayPasswordActivity screen = AccountSteps.openSetPayPassword();
        AccountSteps.typePayPassword(screen, Backend.smsCode(Session.PHONE), "246810");
        AccountSteps.confirmDialog("支付密码设置成功");
        assertTrue(screen.isFinishing());

        OilApi.Account account = Backend.fuelAccount(Session.PHONE);
        assertEquals(Session.PHONE, account.mobile);
        assertTrue(MD5Utils.getDefaultMd5String("246810").equalsIgnoreCase(account.payMd5));
        assertEquals(account.accountNo, OilBaseApplication.getInstance().getUserAccount().getAccountNo());
        assertEquals("0", OilBaseApplication.getInstance().getUserAccount().getIsSetPayPassword());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndNoAccountOpens() {
        OilSetPayPasswordActivity screen = AccountSteps.openSetPayPassword();
        String sent = Backend.smsCode(Session.PHONE);
        AccountSteps.typePayPassword(screen, sent.substring(0, 5) + (sent.charAt(5) == '0' ? '1' : '0'), "246810");
        Ui.toast("短信验证码错误");
        assertFalse(screen.isFinishing());
        assertNull(Backend.fuelAccount(Session.PHONE));
    }

    @Test
    public void theAccountPageShowsItsBalances() {
        AccountSteps.createAccount();
        AccountSteps.fund("500");
        AccountSteps.spendOnCard("200");
        OilMyAccountActivity page = AccountSteps.openAccountPage();
        assertEquals("300.00元", Ui.text(page, R.id.tv_account_balance));
        assertEquals("300.00元", Ui.text(page, R.id.tv_account_balance_can_use));
        assertEquals("500.00", Ui.text(page, R.id.tv_account_income));
        assertEquals("200.00", Ui.text(page, R.id.tv_account_expend));
        assertEquals(300, Backend.fuelAccount(Session.PHONE).balance, 0.001);
    }
}
