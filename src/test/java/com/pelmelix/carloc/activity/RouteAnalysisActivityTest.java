package com.pelmelix.carloc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.amap.api.maps2d.model.LatLng;
import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.carloc.Carloc;
import com.pelmelix.carloc.R;
import com.pelmelix.carloc.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Route playback of the vehicle's day, and the days the screen refuses. */
@RunWith(AppTestRunner.class)
public class RouteAnalysisActivityTest {

    private RouteAnalysisActivity screen;

    @Before
    public void openToday() {
        Session.freshBackend();
        Session.logIn();
        SingleCarlocActivity single = Carloc.singleScreen();
        Ui.click(single, R.id.carloc_car_drive_status_and_carinfo_rl);
        Intent next = shadowOf(single).getNextStartedActivity();
        assertEquals("京A12345", next.getStringExtra("vehicleNo"));
        screen = Robolectric.buildActivity(RouteAnalysisActivity.class, next).setup().get();
        Ui.waitUntil("today's route", () -> Carloc.markers(screen, R.id.carloc_map).size() == 1);
    }

    @Test
    public void yesterdaysTrackIsDrawn() {
        Ui.click(screen, R.id.btn_before);
        Ui.waitUntil("yesterday's route", () -> Carloc.markers(screen, R.id.carloc_map).size() == 3);
        assertEquals(day(-1), Ui.text(screen, R.id.map_time));
        List<LatLng> markers = Carloc.markers(screen, R.id.carloc_map);
        assertTrue(markers.contains(new LatLng(39.8650, 116.3780)));
        assertTrue(markers.contains(new LatLng(39.8740, 116.3810)));
        assertTrue(markers.contains(new LatLng(39.9087, 116.3975)));
        LatLng camera = Carloc.camera(screen, R.id.carloc_map);
        assertTrue(camera.latitude > 39.8650 && camera.latitude < 39.9087);
        assertEquals("5.0km", Ui.text(screen, R.id.txt_mileage));
        assertEquals("1.4L", Ui.text(screen, R.id.txt_totalOil)); // 5.0 km at 28 L/100km
        assertEquals("28L/100km", Ui.text(screen, R.id.txt_oilWear));
    }

    @Test
    public void aDragShowsTheTimeChosenAndEndsTheRouteThere() {
        Ui.click(screen, R.id.btn_before);
        Ui.waitUntil("yesterday's route", () -> Carloc.markers(screen, R.id.carloc_map).size() == 3);
        SeekBar bar = drag(0.37f);
        assertEquals("08:52", Ui.text(screen, R.id.SeekBar_time)); // progress 37 of the day's 1440 minutes
        List<LatLng> markers = Carloc.markers(screen, R.id.carloc_map);
        assertTrue(markers.contains(new LatLng(39.9050, 116.3960))); // the 08:50 point, the last before 08:52
        assertFalse(markers.contains(new LatLng(39.9087, 116.3975)));

        Ui.click(screen, R.id.btn_before);
        assertEquals(day(-2), Ui.text(screen, R.id.map_time));
        assertEquals("24:00", Ui.text(screen, R.id.SeekBar_time));
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void aDayChosenAfterADragShowsItsOwnFigures() {
        String mileage = Ui.text(screen, R.id.txt_mileage);
        String totalOil = Ui.text(screen, R.id.txt_totalOil);
        String oilWear = Ui.text(screen, R.id.txt_oilWear);
        Ui.click(screen, R.id.btn_before);
        Ui.waitUntil("yesterday's route", () -> Carloc.markers(screen, R.id.carloc_map).size() == 3);
        assertNotEquals(mileage, Ui.text(screen, R.id.txt_mileage));
        drag(0.37f);

        Ui.click(screen, R.id.map_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.datepicker_btsure).performClick(); // the picker opens on today
        Ui.waitForAnswers();
        assertEquals(day(0), Ui.text(screen, R.id.map_time));
        assertEquals(1, Carloc.markers(screen, R.id.carloc_map).size());
        assertEquals(mileage, Ui.text(screen, R.id.txt_mileage));
        assertEquals(totalOil, Ui.text(screen, R.id.txt_totalOil));
        assertEquals(oilWear, Ui.text(screen, R.id.txt_oilWear));
    }

    @Test
    public void noDayAfterTodayIsShown() {
        Ui.click(screen, R.id.btn_after);
        Ui.toast("已到最新时间");
        assertEquals(day(0), Ui.text(screen, R.id.map_time));
    }

    @Test
    public void aDayOlderThan186DaysIsRefused() {
        Ui.click(screen, R.id.map_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView year = (WheelView) ((ViewGroup) picker.findViewById(R.id.datepicker_layout)).getChildAt(0);
        year.setCurrentItem(year.getCurrentItem() - 1);
        picker.findViewById(R.id.datepicker_btsure).performClick();
        Ui.toast("已经超出最早时间");
        assertFalse(picker.isShowing());
        assertEquals(day(0), Ui.text(screen, R.id.map_time));
    }

    /** A touch on the slider at this share of its track, as a finger gives it. */
    private SeekBar drag(float share) {
        SeekBar bar = screen.findViewById(R.id.seekBar);
        int x = bar.getPaddingLeft() + Math.round((bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * share);
        long t = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 5, 0));
        Ui.idle();
        return bar;
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
