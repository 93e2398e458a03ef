package com.pelmelix.oil.oil_my_card;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Ui;
import com.pelmelix.oil.OilSteps;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_deal_new.Oil_New_Deal_ListActivity;
import com.pelmelix.oil.oil_main.OilMainPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class OilCardInfoActivityTest {

    @Before
    public void logIn() {
        OilSteps.logIn();
    }

    @Test
    public void showsACardsDetailAndItsRefuellings() {
        String cardNum = OilSteps.issueCard("京A12345", 500).cardNum;
        Backend.refuel(cardNum, "0#柴油", 50, 6.5, "北京朝阳加油站");
        Backend.refuel(cardNum, "92#汽油", 20, 7.5, "北京海淀加油站");

        OilMainPageActivity home = OilSteps.openCardHome();
        Ui.waitUntil("card listed", () -> OilSteps.shows(home, R.id.oil_card_number, cardNum));
        Ui.click(home, R.id.oil_card_item_container);
        OilCardInfoActivity card = OilSteps.start(OilCardInfoActivity.class, OilSteps.next(home, OilCardInfoActivity.class));
        Ui.waitUntil("card detail", () -> OilSteps.shows(card, R.id.oil_card_num, cardNum));
        assertEquals("25.00元", Ui.text(card, R.id.oil_card_balance));
        assertEquals("475.00元", Ui.text(card, R.id.oil_card_total_amount));
        assertEquals("中石化加油卡", Ui.text(card, R.id.oil_card_type));
        assertEquals("正常", Ui.text(card, R.id.oil_card_status));
        assertEquals("京A12345", Ui.text(card, R.id.oil_card_bind_vehicle));

        card.findViewById(R.id.oilCardInfoTradesRb).performClick(); // the tab checks itself; no click listener
        Ui.idle();
        assertEquals(1, ((ViewPager) card.findViewById(R.id.oil_card_info_pager)).getCurrentItem());
        ListView cardTrades = card.findViewById(R.id.oil_card_trade_list_view);
        Ui.waitUntil("the card's trades", () -> cardTrades.getCount() == 4); // two refuellings, the list's header and footer
        assertEquals("加油-卡尾号" + cardNum.substring(cardNum.length() - 5), ((TextView) cardTrades.getChildAt(1).findViewById(R.id.oil_card_trade_type)).getText().toString());
        assertEquals("-150.00元", ((TextView) cardTrades.getChildAt(1).findViewById(R.id.oil_card_trade_amount)).getText().toString());
        assertEquals("-325.00元", ((TextView) cardTrades.getChildAt(2).findViewById(R.id.oil_card_trade_amount)).getText().toString());
        card.findViewById(R.id.oilCardInfoDetailRb).performClick(); // and back to the detail tab
        Ui.idle();
        assertEquals(0, ((ViewPager) card.findViewById(R.id.oil_card_info_pager)).getCurrentItem());

        Ui.click(card, R.id.rl_ljjy);
        Oil_New_Deal_ListActivity trades = OilSteps.start(Oil_New_Deal_ListActivity.class, OilSteps.next(card, Oil_New_Deal_ListActivity.class));
        AdapterView<?> list = trades.findViewById(R.id.stickyList);
        Ui.waitUntil("refuelling listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("加油-卡尾号 " + cardNum.substring(cardNum.length() - 5), Ui.text(trades, R.id.oil_card_trade_type));
        assertEquals("-150.00元", Ui.text(trades, R.id.oil_card_trade_amount));
        assertEquals("交易成功", Ui.text(trades, R.id.oil_card_status));
    }
}
