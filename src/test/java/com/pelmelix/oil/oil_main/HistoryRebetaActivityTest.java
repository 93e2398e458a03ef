package com.pelmelix.oil.oil_main;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Ui;
import com.pelmelix.oil.OilSteps;
import com.pelmelix.oil.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class HistoryRebetaActivityTest {

    @Before
    public void logIn() {
        OilSteps.logIn();
    }

    @Test
    public void showsTheRebatesOfTheRefuellings() {
        String cardNum = OilSteps.issueCard("京A12345", 500).cardNum;
        Backend.refuel(cardNum, "0#柴油", 50, 6.5, "北京朝阳加油站");
        Backend.refuel(cardNum, "0#柴油", 20, 7, "北京顺义加油站");
        OilMainPageActivity home = OilSteps.openCardHome();
        assertEquals("4.65", Ui.text(home, R.id.tv_rebate));
        Ui.click(home, R.id.layout_rebate);
        HistoryRebetaActivity rebates = OilSteps.start(HistoryRebetaActivity.class, OilSteps.next(home, HistoryRebetaActivity.class));
        AdapterView<?> list = rebates.findViewById(R.id.listView);
        Ui.waitUntil("rebates (the list's own first load)", () -> OilSteps.shows(rebates, R.id.total_rebeta_text, "+4.65"));
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("+1.40", Ui.text(rebates, R.id.tv_rebate));
    }
}
