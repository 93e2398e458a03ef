package com.pelmelix.pltpsuper.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.order.underway.UnderwayOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class OrderActivityTest {

    private OrderActivity screen;

    @Before
    public void logIn() {
        Session.freshBackend();
        Session.logIn();
    }

    private void open() {
        screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
        Ui.idle();
    }

    /** Taps the tab and returns that tab's list. */
    private ListView tab(int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.top_indicator)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        Ui.idle();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        OrderFragment page = (OrderFragment) pager.getAdapter().instantiateItem(pager, index);
        return page.getView().findViewById(com.pelmelix.oil.R.id.listview_id);
    }

    /** Order id and status label of each row, as the list shows them. */
    private List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!(adapter.getItem(i) instanceof Map)) continue;
            View row = adapter.getView(i, null, list);
            rows.add(((Map<?, ?>) adapter.getItem(i)).get("orderId") + " " + ((TextView) row.findViewById(R.id.tv_order_status)).getText());
        }
        return rows;
    }

    @Test
    public void aNewWaybillShowsInTheOpenTab() {
        open();
        ListView open = tab(0);
        View empty = ((View) open.getParent()).findViewById(R.id.no_data_tips);
        Ui.waitUntil("empty list", () -> empty.getVisibility() == View.VISIBLE);

        String id = OrderFlows.createWaybill();
        Ui.waitUntil("list refreshed", () -> rows(open).size() == 1);
        assertEquals(id + " 等待司机确认", rows(open).get(0));
        View row = open.getAdapter().getView(open.getHeaderViewsCount(), null, open);
        assertEquals("石家庄市 长安区", ((TextView) row.findViewById(R.id.tv_send_addr)).getText().toString());
        assertEquals("12.5吨", ((TextView) row.findViewById(R.id.tv_good_weight)).getText().toString());

        open.performItemClick(null, open.getHeaderViewsCount(), 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuspendOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("orderID"));
    }

    @Test
    public void theDialButtonOpensTheDialerWhereTheAppMayNotCall() {
        OrderFlows.createWaybill();
        open();
        ListView open = tab(0);
        Ui.waitUntil("waybill listed", () -> rows(open).size() == 1);
        int at = open.getHeaderViewsCount();
        Map<?, ?> waybill = (Map<?, ?>) open.getAdapter().getItem(at);
        open.getAdapter().getView(at, null, open).findViewById(R.id.iv_dial).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + waybill.get("driverMobile"), dial.getDataString());
    }

    @Test
    public void aSecondPageOfWaybillsIsAddedBelowTheFirst() {
        Set<String> made = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            made.add(OrderFlows.createWaybill());
        }
        open();
        ListView open = tab(0);
        Ui.waitUntil("first page", () -> rows(open).size() == 10);
        ViewPager pager = screen.findViewById(R.id.view_pager);
        ((OrderFragment) pager.getAdapter().instantiateItem(pager, 0)).onLoadMore();
        Ui.waitUntil("second page", () -> rows(open).size() == 12);
        Set<String> listed = new HashSet<>();
        for (String row : rows(open)) {
            listed.add(row.split(" ")[0]);
        }
        assertEquals(made, listed);
    }

    @Test
    public void eachTabListsItsWaybills() {
        String waiting = OrderFlows.createWaybill();
        String underway = OrderFlows.createWaybill();
        String refused = OrderFlows.createWaybill();
        Backend.acceptOrder(underway);
        Backend.refuseOrder(refused);
        open();

        ListView open = tab(0);
        Ui.waitUntil("open tab", () -> rows(open).size() == 1);
        assertEquals(waiting + " 等待司机确认", rows(open).get(0));

        ListView inProgress = tab(1);
        Ui.waitUntil("in-progress tab", () -> rows(inProgress).size() == 1);
        assertEquals(underway + " 司机已确认承运", rows(inProgress).get(0));
        inProgress.performItemClick(null, inProgress.getHeaderViewsCount(), 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UnderwayOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("orderStatus"));

        ListView history = tab(2);
        Ui.waitUntil("history tab", () -> rows(history).size() == 1);
        assertEquals(refused + " 已取消", rows(history).get(0));
        assertTrue(rows(open).contains(waiting + " 等待司机确认"));
    }
}
