package com.pelmelix.pltpsuper.map_highway.highway.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

@RunWith(AppTestRunner.class)
public class HighWayListSearchActivityTest {

    private HighWayListSearchActivity search;

    /** The list screen has loaded the roads; its search box opens the search screen. */
    @Before
    public void openSearch() {
        Session.freshBackend();
        HighWayListActivity list = HighWayListActivityTest.openList();
        Ui.click(list, R.id.filter_edit);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(HighWayListSearchActivity.class.getName(), intent.getComponent().getClassName());
        search = Robolectric.buildActivity(HighWayListSearchActivity.class, intent).setup().get();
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
    public void aRoadNumberIsMatchedInAnyCaseAndNothingMatchingEmptiesTheList() {
        ExpandableListView list = search.findViewById(R.id.listview);
        assertEquals("G2-京沪高速 北京-上海", HighWayListActivityTest.road(find("g2", 1).getGroupView(0, false, null, list)));
        find("沈海", 0);
    }
}
