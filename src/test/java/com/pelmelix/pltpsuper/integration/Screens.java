package com.pelmelix.pltpsuper.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.Ui;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.cities.tree.levl.SelectedCityActivity;
import com.pelmelix.core.view.actionsheet.VehicleArea;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Moving between the vehicle and fleet screens as a person does: pickers, lists, the screens one opens. */
public final class Screens {

    private Screens() {
    }

    /** Waits for from to open a screen, and starts it (of class cls) with the intent it was given. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Ui.waitUntil(cls.getSimpleName() + " opened", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** Gives a finished screen's result to the screen that started it for one. */
    public static void result(Activity parent, Activity child) {
        assertTrue("still open: " + child.getClass().getSimpleName(), child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Ui.idle();
    }

    /** Taps the cell with this label in the bottom sheet (ActionSheet) that is showing. */
    public static void pick(String label) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(com.pelmelix.pltpsuper.core.R.id.city_forshort_GridView);
        tap(grid, i -> label.equals(((VehicleArea) grid.getAdapter().getItem(i)).getName()), label);
    }

    /** In the city picker from opened: taps the province, then (if given) its city, and hands the choice back. */
    public static void chooseCity(Activity from, String province, String city) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(SelectedCityActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SelectedCityActivity> shown = Robolectric.buildActivity(SelectedCityActivity.class, started).setup();
        SelectedCityActivity picker = shown.get();
        tapCity(picker, com.pelmelix.pltpsuper.core.R.id.lv1, province);
        if (city != null) tapCity(picker, com.pelmelix.pltpsuper.core.R.id.lv2, city);
        if (!picker.isFinishing()) Ui.click(picker, com.pelmelix.pltpsuper.core.R.id.rightContent);
        result(from, picker);
        // Android destroys the finished picker; its fragment (one instance the app keeps) can then serve the next picker.
        shown.pause().stop().destroy();
    }

    private static void tapCity(SelectedCityActivity picker, int list, String name) {
        ListView view = picker.findViewById(list);
        tap(view, i -> name.equals(((Element) view.getAdapter().getItem(i)).getName()), name);
    }

    private interface Match {
        boolean at(int position);
    }

    private static void tap(AdapterView<?> view, Match match, String what) {
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (match.at(i)) {
                view.performItemClick(null, i, i);
                Ui.idle();
                return;
            }
        }
        fail("no " + what);
    }

    /** The rows' texts of view id, the list's header and footer left out. */
    public static List<String> rows(ListView list, int id) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) texts.add(((TextView) a.getView(i, null, list).findViewById(id)).getText().toString());
        return texts;
    }

    /** Taps row i of the list (counting after its header). */
    public static void tapRow(ListView list, int i) {
        list.performItemClick(null, i + list.getHeaderViewsCount(), i);
        Ui.idle();
    }

    /** The view of id in row i of the list, as the list binds it. */
    public static <V extends android.view.View> V inRow(ListView list, int i, int id) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a.getView(i, null, list).findViewById(id);
    }
}
