package com.pelmelix.carloc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.carloc.activity.SingleCarlocActivity;
import com.pelmelix.carloc.net.CarlocNetDataHelp;
import com.pelmelix.core.BaseFragment;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;

/** Vehicle location as the home screen opens it, and what its maps and lists show. */
public final class Carloc {

    private Carloc() {
    }

    /** Runs carlocLogin from a fragment, as the home screen's vehicle-location entry does; returns the screen it starts. */
    public static Intent open() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        home.getSupportFragmentManager().beginTransaction().add(fragment, "home").commit();
        home.getSupportFragmentManager().executePendingTransactions();
        CarlocNetDataHelp.carlocLogin(home, fragment);
        Ui.waitUntil("carloc login", () -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    /** The single-vehicle screen as the user whose one terminal is on 京A12345 sees it, once its vehicle is shown. */
    public static SingleCarlocActivity singleScreen() {
        Backend.installTerminal(Session.PHONE, "京A12345");
        SingleCarlocActivity screen = Robolectric.buildActivity(SingleCarlocActivity.class).setup().get();
        Ui.waitUntil("vehicle", () -> Ui.text(screen, R.id.carloc_carnumber_tv).equals("京A12345"));
        return screen;
    }

    /** The positions of the markers on the map view with this id. */
    public static List<LatLng> markers(Activity screen, int mapId) {
        List<LatLng> at = new ArrayList<>();
        for (Marker m : ((MapView) screen.findViewById(mapId)).getMap().getMapScreenMarkers()) at.add(m.getPosition());
        return at;
    }

    public static LatLng camera(Activity screen, int mapId) {
        return ((MapView) screen.findViewById(mapId)).getMap().getCameraPosition().target;
    }

    /** Rows of a list (without an XListView's header and footer). */
    public static int rows(Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }

    /** Taps the row at this position of the list's own items (after any header). */
    public static void tapRow(Activity screen, int listId, int row) {
        ListView list = (ListView) screen.findViewById(listId);
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        Ui.idle();
    }
}
