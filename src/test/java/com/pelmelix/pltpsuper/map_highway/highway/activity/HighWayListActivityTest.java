package com.pelmelix.pltpsuper.map_highway.highway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.map_highway.R;
import com.pelmelix.pltpsuper.map_highway.highway.data.prefence.HighWayCityPrefence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(AppTestRunner.class)
public class HighWayListActivityTest {

    @Before
    public void reset() {
        Session.freshBackend();
    }

    /** Opens the highway list and waits for the feed's roads. */
    static HighWayListActivity openList() {
        HighWayListActivity screen = Robolectric.buildActivity(HighWayListActivity.class).setup().get();
        ExpandableListView list = screen.findViewById(R.id.listview);
        Ui.waitUntil("roads", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        return screen;
    }

    static String road(View group) {
        return ((TextView) group.findViewById(R.id.content)).getText() + " " + ((TextView) group.findViewById(R.id.describle)).getText();
    }

    static List<String> texts(View v) {
        List<String> into = new ArrayList<>();
        collect(v, into);
        return into;
    }

    private static void collect(View v, List<String> into) {
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
    }

    /** Expands the road's group and taps the segment's row, without waiting for its traffic. */
    static void tapSegment(Activity screen, int group, int child) {
        ExpandableListView list = screen.findViewById(R.id.listview);
        list.expandGroup(group);
        Ui.idle();
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        assertTrue(row.findViewById(R.id.secondParent).performClick());
    }

    /** Taps the segment's row: the activity its traffic opens in. */
    static Intent openSegment(Activity screen, int group, int child) {
        tapSegment(screen, group, child);
        Ui.waitUntil("segment traffic", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsTheRoadsAndTheirSegments() {
        HighWayListActivity screen = openList();
        assertEquals("高速路况", Ui.text(screen, R.id.middleContent));
        ExpandableListView list = screen.findViewById(R.id.listview);
        ExpandableListAdapter roads = list.getExpandableListAdapter();
        assertEquals(3, roads.getGroupCount());
        assertEquals("G1-京哈高速 北京-哈尔滨", road(roads.getGroupView(0, false, null, list)));
        assertEquals("G2-京沪高速 北京-上海", road(roads.getGroupView(1, false, null, list)));
        assertEquals("G4-京港澳高速 北京-港澳", road(roads.getGroupView(2, false, null, list)));

        list.expandGroup(2);
        Ui.idle();
        assertEquals(2, roads.getChildrenCount(2));
        assertEquals("[北京-石家庄（京港澳）]", texts(roads.getChildView(2, 0, false, null, list)).toString());
        assertEquals("[石家庄-郑州（京港澳）]", texts(roads.getChildView(2, 1, true, null, list)).toString());

        // The roads and the feed's license are kept for the next visit.
        HighWayCityPrefence saved = new HighWayCityPrefence();
        saved.load();
        assertEquals(3, saved.getList().size());
        assertTrue(saved.getLicense().startsWith("L"));
    }

    @Test
    public void aSegmentsTrafficShowsItsStateAndTimes() {
        HighWayListActivity list = openList();
        Intent intent = openSegment(list, 2, 0);
        assertEquals(IntercityTrafficInfoActivity.class.getName(), intent.getComponent().getClassName());

        IntercityTrafficInfoActivity screen = Robolectric.buildActivity(IntercityTrafficInfoActivity.class, intent).setup().get();
        assertEquals("G4-北京-石家庄", Ui.text(screen, R.id.middleContent));
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        assertTrue(Ui.text(screen, R.id.update_time2), Ui.text(screen, R.id.update_time2).startsWith("更新时间：" + today));

        ListAdapter all = ((ListView) screen.findViewById(R.id.traffic_detail_listview)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < all.getCount(); i++) rows.add(String.join("", texts(all.getView(i, null, null))));
        assertEquals("[畅通:北京--涿州, 拥堵:涿州--保定, 缓行:保定--石家庄, 畅通:石家庄--保定, 畅通:保定--涿州, 畅通:涿州--北京]",
                rows.toString());
        ListView jams = screen.findViewById(R.id.traffic_detail_listview2);
        assertEquals(View.VISIBLE, jams.getVisibility());
        assertEquals(2, jams.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.traffic_detail_content).getVisibility());
    }

    @Test
    public void aVolumeKeyLeavesTheSegmentsTrafficOpenAndBackClosesIt() {
        Intent intent = openSegment(openList(), 2, 0);
        IntercityTrafficInfoActivity screen = Robolectric.buildActivity(IntercityTrafficInfoActivity.class, intent).setup().get();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        Ui.idle();
        assertFalse(screen.isFinishing());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Ui.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRoadWithoutJamsIsShownAsClearAllTheWay() {
        Intent intent = openSegment(openList(), 2, 1);
        IntercityTrafficInfoActivity screen = Robolectric.buildActivity(IntercityTrafficInfoActivity.class, intent).setup().get();
        assertEquals("全程畅通", Ui.text(screen, R.id.traffic_detail_content));
        assertEquals(View.GONE, screen.findViewById(R.id.traffic_detail_listview2).getVisibility());
    }

    @Test
    public void aLicenseTheFeedDoesNotKnowIsRefused() {
        HighWayCityPrefence stale = new HighWayCityPrefence();
        stale.account = "highway_city";
        stale.setLicense("Lexpired");
        stale.commit();

        HighWayListActivity screen = Robolectric.buildActivity(HighWayListActivity.class).setup().get();
        Ui.toast("路况服务繁忙，请稍后再试");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.listview).getVisibility());
    }
}
