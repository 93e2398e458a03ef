package com.pelmelix.pltpsuper.delivergoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.view.swipe.SwipeMenuLayout;
import com.pelmelix.core.view.swipe.SwipeMenuView;
import com.pelmelix.pltpsuper.delivergoods.detail.DeliverDetailToDriverActivity;
import com.pelmelix.pltpsuper.delivergoods.detail.DeliverDetailToRefreshActivity;
import com.pelmelix.pltpsuper.delivergoods.detail.DeliverDetailToRepbActivity;
import com.pelmelix.pltpsuper.integration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class DeliverGoodsListActivityTest {

    private String first, second;

    @Before
    public void twoCargo() {
        Session.freshBackend();
        Session.logIn();
        first = Cargo.publish("第一票");
        second = Cargo.publish("第二票");
    }

    private DeliverGoodsListActivity open() {
        DeliverGoodsListActivity screen = Robolectric.buildActivity(DeliverGoodsListActivity.class).setup().get();
        Ui.waitUntil("the list", () -> list(screen).getAdapter().getCount() > 2);
        return screen;
    }

    private static ListView list(DeliverGoodsListActivity screen) {
        return (ListView) screen.findViewById(R.id.lv_deliver_goods);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMyCargoNewestFirst() {
        DeliverGoodsListActivity screen = open();
        View head = Cargo.row(list(screen), 0);
        assertEquals("北京市 朝阳区", text(head, R.id.tv_deliver_goods_start));
        assertEquals("石家庄市 长安区", text(head, R.id.tv_deliver_goods_end));
        assertEquals("建材", text(head, R.id.tv_deliver_goods_name));
        assertEquals("刷新置顶", text(head, R.id.tv_deliver_goods_btn));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_deliver_goods_insert).getVisibility());
        assertEquals("two rows between the pull header and the load footer", 4, list(screen).getAdapter().getCount());
    }

    @Test
    public void topsTheOlderCargoFromItsRow() {
        DeliverGoodsListActivity screen = open();
        Cargo.row(list(screen), 1).findViewById(R.id.iv_deliver_goods_btn).performClick();
        Ui.waitUntil("topped", () -> first.equals(Cargo.id(Cargo.mine().get(0))));
    }

    @Test
    public void deletesCargoFromItsRowMenu() {
        DeliverGoodsListActivity screen = open();
        SwipeMenuLayout row = (SwipeMenuLayout) Cargo.row(list(screen), 1);
        row.smoothOpenMenu();
        SwipeMenuView menu = null;
        for (int i = 0; i < row.getChildCount(); i++) if (row.getChildAt(i) instanceof SwipeMenuView) menu = (SwipeMenuView) row.getChildAt(i);
        ((ViewGroup) menu).getChildAt(0).performClick();
        Ui.waitUntil("deleted", () -> Cargo.field(first, "cargoId") == null);
        Ui.waitUntil("row gone", () -> list(screen).getAdapter().getCount() == 3);
        assertEquals(second, Cargo.id(Cargo.mine().get(0)));
    }

    @Test
    public void opensTheDetailThatFitsTheCargo() {
        Cargo.close(first);
        String grabbed = Cargo.publish("第三票");
        Backend.grab(grabbed, "P2001");
        DeliverGoodsListActivity screen = open();
        Class<?>[] expected = {DeliverDetailToDriverActivity.class, DeliverDetailToRefreshActivity.class, DeliverDetailToRepbActivity.class};
        String[] ids = {grabbed, second, first};
        for (int i = 0; i < 3; i++) {
            Cargo.clickRow(list(screen), i);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(expected[i].getName(), next.getComponent().getClassName());
            assertEquals(ids[i], next.getStringExtra("cargoId"));
        }
    }

    @Test
    public void noCargoShowsTheEmptyPage() {
        Cargo.delete(first);
        Cargo.delete(second);
        DeliverGoodsListActivity screen = Robolectric.buildActivity(DeliverGoodsListActivity.class).setup().get();
        Ui.waitUntil("empty page", () -> screen.findViewById(R.id.fl_no_good_data).getVisibility() == View.VISIBLE);
        Ui.click(screen, R.id.btn_no_goodsdata_add);
        assertEquals(DeliverGoodsInsertActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(Cargo.field(first, "cargoId"));
    }
}
