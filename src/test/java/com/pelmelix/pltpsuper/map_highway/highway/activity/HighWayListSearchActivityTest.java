package com.pelmelix.pltpsuper.map_highway.highway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.map_highway.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class HighWayListSearchActivityTest {

    private ActivityController<HighWayListSearchActivity> controller;
    private HighWayListSearchActivity search;

    /** The list screen has loaded the roads; its search box opens the search screen. */
    @Before
    public void openSearch() {
        Session.freshBackend();
        HighWayListActivity list = HighWayListActivityTest.openList();
        Ui.click(list, R.id.filter_edit);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(HighWayListSearchActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(HighWayListSearchActivity.class, intent).setup();
        search = controller.get();
    }

    private ExpandableListAdapter find(String keyword, int expected) {
        Ui.type(search, R.id.filter_edit, keyword);
        ExpandableListView list = search.findViewById(R.id.listview);
        Ui.waitUntil("results for " + keyword, () -> list.getExpandableListAdapter().getGroupCount() == expected);
        return list.getExpandableListAdapter();
    }

    @Test
    public void findsARoadByName() {
        ExpandableListView list = search.findViewById(R.id.listview);
        ExpandableListAdapter found = find("京港", 1);
        assertEquals("G4-京港澳高速 北京-港澳", HighWayListActivityTest.road(found.getGroupView(0, false, null, list)));
        assertEquals(2, found.getChildrenCount(0));

        Intent traffic = HighWayListActivityTest.openSegment(search, 0, 1);
        assertEquals(IntercityTrafficInfoActivity.class.getName(), traffic.getComponent().getClassName());
        assertEquals("G4-石家庄-郑州", traffic.getStringExtra("title"));
    }

    @Test
    public void aSearchTypedBeforeTheTrafficArrivesStillOpensTheSegmentTapped() {
        find("京港", 1);
        HighWayListActivityTest.tapSegment(search, 0, 1);
        ShadowDialog.getLatestDialog().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        find("G2", 1);
        Ui.waitUntil("segment traffic", () -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals("G4-石家庄-郑州", shadowOf(search).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void leavingWhileTheTrafficIsReadOpensNothing() {
        find("京港", 1);
        List<Runnable> reading = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(reading::add);
        HighWayListActivityTest.tapSegment(search, 0, 1);
        Ui.waitUntil("traffic answered", () -> !reading.isEmpty());
        controller.pause().stop().destroy();
        reading.forEach(Runnable::run);
        Ui.idle();
        assertNull(shadowOf(search).peekNextStartedActivity());
    }

    @Test
    public void aRoadNumberIsMatchedInAnyCaseAndNothingMatchingEmptiesTheList() {
        ExpandableListView list = search.findViewById(R.id.listview);
        assertEquals("G2-京沪高速 北京-上海", HighWayListActivityTest.road(find("g2", 1).getGroupView(0, false, null, list)));
        find("沈海", 0);
    }
}
