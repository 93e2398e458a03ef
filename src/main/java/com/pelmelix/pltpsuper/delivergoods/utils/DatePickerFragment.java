/*
 * Dialog fragment that opens a date picker on today's date and accepts only a day that is not
 * before today. onDateSet formats the pick as zero-padded yyyy-MM-dd, converts it to a timestamp
 * with TimeUtil and passes it to compareTime. compareTime reads the setYear, setMonth and setDay
 * fields that onDateSet has just written. An accepted date is shown in the optional TextView and
 * kept in flagDate, and timeStamp hands dateCalendar and flagDate to a callback.
 */
package com.pelmelix.pltpsuper.delivergoods.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmelix.core.utils.StringUtil;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements
        DatePickerDialog.OnDateSetListener {


    /**
     * Last accepted timestamp; null until a date passes compareTime, and null again after
     * compareTime receives null.
     */
    private Long flagDate = null;

    private long timeStamp = 0L;

    private int setDay = 0;
    private int setYear = 0;
    private int setMonth = 0;

    String dateCalendar;

    private Context context;

    private TextView textView;

    /**
     * Used when the framework re-creates the fragment; context and textView are then null.
     */
    public DatePickerFragment() {
    }

    public DatePickerFragment(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Falls back to the host activity when the fragment was built with the no-arg constructor.
        if (context == null) {
            context = getActivity();
        }
        return new DatePickerDialog(context, this, year, month, day);
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        setDay = dayOfMonth;
        setYear = year;
        setMonth = monthOfYear;
        String month = null;
        // monthOfYear is zero-based, so 0 is shown as 01 and 11 as 12.
        if ((monthOfYear + 1) < 10) {
            month = "0" + (monthOfYear + 1);
        } else {
            month = (monthOfYear + 1) + "";
        }

        String day = null;

        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth;
        } else {
            day = dayOfMonth + "";
        }
        dateCalendar = year + "-" + month + "-" + day;
        timeStamp = TimeUtil.StringToTimestamp(dateCalendar);
        if (compareTime(timeStamp)) {
            if (textView != null) {
                textView.setText(dateCalendar);
            }
            flagDate = timeStamp;
        }
    }

    // checks that the selected date is not earlier than today
    public boolean compareTime(Long timestamp) {
        // Compares year, then month, then day against today's date string, and the first field
        // that differs decides. For example, a later month of this year is accepted, while an
        // earlier year is rejected with a toast.
        boolean isSet = true;
        long systemCurrentTime = System.currentTimeMillis();
        if (timestamp == null) {
            flagDate = null;
        } else {
            String dateStr = StringUtil.convertDataTimeStr(systemCurrentTime, "yyyy-MM-dd");
            // Integer.valueOf parses the zero-padded parts, so 05 reads as 5 and can match
            // setMonth + 1.
            if (Integer.valueOf(dateStr.split("-")[0]) < setYear) {
                flagDate = timestamp;
            } else if (Integer.valueOf(dateStr.split("-")[0]) > setYear) {
                Toast.makeText(context, "时间不能早于当前时间", Toast.LENGTH_SHORT)
                        .show();
                isSet = false;
            } else {
                if (Integer.valueOf(dateStr.split("-")[1]) < setMonth + 1) {
                    flagDate = timestamp;
                } else if (Integer.valueOf(dateStr.split("-")[1]) > setMonth + 1) {
                    Toast.makeText(context, "时间不能早于当前时间", Toast.LENGTH_SHORT)
                            .show();
                    isSet = false;
                } else {
                    // Today itself is accepted outright; only another day in the current month
                    // reaches the millisecond comparison below.
                    if (Integer.valueOf(dateStr.split("-")[2]) == setDay) {
                        flagDate = timestamp;
                    } else {
                        if (systemCurrentTime > timestamp) {
                            Toast.makeText(context, "时间不能早于当前时间", Toast.LENGTH_SHORT)
                                    .show();
                            isSet = false;
                        } else {
                            flagDate = timestamp;
                        }
                    }
                }
            }

        }
        return isSet;
    }

    /**
     * Reports the last formatted pick and the accepted timestamp; both are null until onDateSet
     * has run.
     */
    public void timeStamp(SystemTimeInterface setTimeStamp) {
        setTimeStamp.returnTimeStamp(dateCalendar, flagDate);
    }
}
