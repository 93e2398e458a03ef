package com.pelmelix.carloc.time;

import static org.junit.Assert.assertEquals;

import com.pelmelix.AppTestRunner;
import com.pelmelix.carloc.net.CarlocNetDataHelp;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Calendar;

/** The date ranges and time formats the carloc screens rest on. */
@RunWith(AppTestRunner.class)
public class CarlocTimeRulesTest {

    @Test
    public void playbackRangeIsTheGivenDayAnd186DaysBefore() {
        assertEquals(187, CarLocDateUtil.getHistoryTimes(2024, 3, 1, 186).size());
        assertEquals("2023.08.28", CarLocDateUtil.mStartTime);
        assertEquals("2024.03.01", CarLocDateUtil.mEndTime);
        assertEquals("<", CarLocDateUtil.compareDate("2023.08.27", CarLocDateUtil.mStartTime));
        assertEquals(186, CarLocDateUtil.diffDate(CarLocDateUtil.mEndTime, CarLocDateUtil.mStartTime));
        // Hour 24 of a day, as the day steps ask for, is midnight of the next.
        assertEquals(CarLocDateUtil.getmillionSeconds(2024, 3, 2, 0, 0), CarLocDateUtil.getmillionSeconds(2024, 3, 1, 24, 0));
    }

    @Test
    public void timesAreShownAsTheScreensShowThem() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, 1, 9, 5, 7);
        String ms = String.valueOf(c.getTimeInMillis());
        assertEquals("2024-03-01 09:05:07", CarlocNetDataHelp.formDate(ms));
        assertEquals("2024-03-01 09:05", CarlocNetDataHelp.formDateToMinute(ms));
        assertEquals("2024-03-01", CarlocNetDataHelp.formDateToDay(ms));
        assertEquals("01:02:03", CarlocNetDataHelp.milliSecondFormat(3723000));
        assertEquals("01:01:01:01", CarlocNetDataHelp.milliSecondFormat(90061001));
        assertEquals("正东", CarlocNetDataHelp.getDirection("92"));
        assertEquals("正北", CarlocNetDataHelp.getDirection("350"));
    }
}
