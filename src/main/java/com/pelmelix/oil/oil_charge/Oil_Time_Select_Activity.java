package com.pelmelix.oil.oil_charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.pelmelix.oil.R;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.oil_utils.TimeUtils;

import java.util.Calendar;

/**
 * 选择汇款日期：返回 RESULT_OK，extra time_data 为 "yyyy年MM月dd日"
 */
public class Oil_Time_Select_Activity extends SubPageActivity {

    private DatePicker dp_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.oil_time_select_activity, "选择汇款时间", null);
        dp_time = (DatePicker) findViewById(R.id.dptime);
        dp_time.setMaxDate(System.currentTimeMillis());
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_ok) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(dp_time.getYear(), dp_time.getMonth(), dp_time.getDayOfMonth());
            Intent data = new Intent();
            data.putExtra("time_data", TimeUtils.format2YMD(calendar.getTimeInMillis()));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void setLeftViewOnClick(View view) {
        super.setLeftViewOnClick(view);
        finish();
    }
}
