package com.pelmelix.oil.oil_main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.oil.AccountSteps;
import com.pelmelix.oil.OilSteps;
import com.pelmelix.oil.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class OilBudgetActivityTest {

    @Before
    public void incomeAndExpense() {
        OilSteps.logIn();
        AccountSteps.createAccount();
        AccountSteps.fund("500");
        AccountSteps.spendOnCard("200");
    }

    @Test
    public void theBillListsIncomeAndExpenseAndARecordsDetail() {
        OilMyAccountActivity page = AccountSteps.openAccountPage();
        Ui.click(page, R.id.rightContent);
        OilBudgetActivity bill = OilSteps.start(OilBudgetActivity.class, OilSteps.next(page, OilBudgetActivity.class));
        ListView list = bill.findViewById(R.id.message_list);
        Ui.waitUntil("bill rows", () -> rows(list).size() == 2);
        assertEquals("[油卡充值 -200.00元, 账户充值 +500.00元]", rows(list).toString());

        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        OilBudgetDetailActivity detail = OilSteps.start(OilBudgetDetailActivity.class, OilSteps.next(bill, OilBudgetDetailActivity.class));
        Ui.waitUntil("record shown", () -> detail.findViewById(R.id.layout_page).getVisibility() == View.VISIBLE);
        assertEquals("+500.00", Ui.text(detail, R.id.tv_jyje));
        assertEquals("500.00元", Ui.text(detail, R.id.tv_zhye));
        assertEquals("账户充值", Ui.text(detail, R.id.tv_mc));
        assertEquals("一键支付", Ui.text(detail, R.id.tv_zffs));
        assertEquals(Backend.accountRecharges(Session.PHONE).get(0).orderNo, Ui.text(detail, R.id.tv_ddh));
    }

    @Test
    public void theExpenseRowOpensTheBillOfExpensesOnly() {
        OilMyAccountActivity page = AccountSteps.openAccountPage();
        Ui.click(page, R.id.rl_user_expend);
        OilBudgetActivity bill = OilSteps.start(OilBudgetActivity.class, OilSteps.next(page, OilBudgetActivity.class));
        ListView list = bill.findViewById(R.id.message_list);
        Ui.waitUntil("bill rows", () -> !rows(list).isEmpty());
        assertEquals("[油卡充值 -200.00元]", rows(list).toString());
    }

    /** Each bill row as the list draws it: product and signed amount. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((android.widget.TextView) row.findViewById(R.id.tv_oilCardType)).getText() + " "
                    + ((android.widget.TextView) row.findViewById(R.id.tv_chargeMoney)).getText());
        }
        return rows;
    }
}
