package com.pelmelix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ServiceStationsActivityTest {

    private static List<String> shownTexts(ExpandableListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), texts);
        return texts;
    }

    private static void collect(View v, List<String> into) {
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), into);
        }
    }

    @Test
    public void listsTheStationsGroupedByRegion() {
        Session.freshBackend();
        ServiceStationsActivity screen = Robolectric.buildActivity(ServiceStationsActivity.class).setup().get();
        assertEquals("车旺服务站", Ui.text(screen, R.id.middleContent));
        ExpandableListView list = screen.findViewById(R.id.expandableListView1);
        Ui.waitUntil("stations", () -> list.getExpandableListAdapter() != null && list.getChildCount() > 0);

        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.isGroupExpanded(0));
        List<String> shown = shownTexts(list);
        assertTrue(shown.toString(), shown.contains("北京"));
        assertTrue(shown.toString(), shown.contains("北京市大兴区京开高速旧宫出口物流服务站"));
        assertTrue(shown.toString(), shown.contains("010-65550201"));
        assertTrue(shown.toString(), shown.contains("河北"));
        assertTrue(shown.toString(), shown.contains("广东"));
        assertFalse(shown.toString(), shown.contains("广州市白云区太和物流园服务站"));

        list.expandGroup(2);
        Ui.idle();
        assertFalse(list.isGroupExpanded(0));
        assertTrue(shownTexts(list).toString(), shownTexts(list).contains("广州市白云区太和物流园服务站"));
    }
}
