package com.pelmelix.carloc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.github.mikephil.charting.charts.LineChart;
import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.carloc.Carloc;
import com.pelmelix.carloc.R;
import com.pelmelix.carloc.bean.AlarmInfo;
import com.pelmelix.carloc.net.CarlocNetDataHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The vehicle's alarms for today and for the last seven days, and one alarm's detail with its speed chart. */
@RunWith(AppTestRunner.class)
public class AlarmListActivityTest {

    @Before
    public void logIn() {
        Session.freshBackend();
        Session.logIn();
    }

    @Test
    public void alarmsOfTheLastSevenDaysAndAnOverspeedDetail() throws Exception {
        SingleCarlocActivity single = Carloc.singleScreen();
        Ui.click(single, R.id.carloc_alarm_total_ll);
        Intent next = shadowOf(single).getNextStartedActivity();
        AlarmListActivity list = Robolectric.buildActivity(AlarmListActivity.class, next).setup().get();
        Ui.waitUntil("today's alarms", () -> Carloc.rows(list, R.id.carloc_alarm_list) == 1);
        assertEquals("1", Ui.text(list, R.id.carloc_warn_emergency_alarm_count_tv));

        Ui.click(list, R.id.btn_seven_alarm);
        Ui.waitUntil("seven days' alarms", () -> Carloc.rows(list, R.id.carloc_alarm_list) == 3);
        assertEquals("3", Ui.text(list, R.id.carloc_warn_all_count_tv));
        assertEquals("1", Ui.text(list, R.id.carloc_warn_overspeed_count_tv));
        assertEquals("1", Ui.text(list, R.id.carloc_warn_fatigue_driving_count_tv));

        Carloc.tapRow(list, R.id.carloc_alarm_list, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("A1001", ((AlarmInfo) detail.getSerializableExtra("alarm_info")).getAlarmId());
        AlarmDetailActivity screen = Robolectric.buildActivity(AlarmDetailActivity.class, detail).setup().get();
        LineChart chart = (LineChart) screen.findViewById(R.id.caloc_alarm_speed_chat_view);
        Ui.waitUntil("speed chart", () -> chartValues(chart).size() == 3);
        assertEquals(Arrays.asList(86f, 95f, 100f), chartValues(chart));
        assertEquals("超速报警", Ui.text(screen, R.id.carloc_title_sub_text));
        assertEquals("张建国", Ui.text(screen, R.id.carloc_drivername_tv));
        assertEquals("80.0", Ui.text(screen, R.id.carloc_speed_limted_value_tv));
        assertEquals("25%", Ui.text(screen, R.id.carloc_speed_overspeed_rate_value_tv));
        assertEquals("00:20:00", Ui.text(screen, R.id.carloc_alarm_during_time_value_tv));
        assertEquals(CarlocNetDataHelp.formDate(yesterdayAt(8, 10)), Ui.text(screen, R.id.carloc_alarm_start_time_value_tv));
        Ui.waitUntil("start address", () -> Ui.text(screen, R.id.carloc_alarm_start_location_value_tv).equals("北京市东城区东长安街"));
        assertEquals(2, Carloc.markers(screen, R.id.map).size());
    }

    @SuppressWarnings("unchecked")
    private static List<Float> chartValues(LineChart chart) {
        try {
            Field values = LineChart.class.getDeclaredField("values");
            values.setAccessible(true);
            return (List<Float>) values.get(chart);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static long yesterdayAt(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
