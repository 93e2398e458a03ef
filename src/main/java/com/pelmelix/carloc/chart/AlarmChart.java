package com.pelmelix.carloc.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.pelmelix.carloc.R;

import java.util.TreeMap;

/**
 * 超速报警速度曲线:按时间顺序画出速度,并画出限速线
 */
public class AlarmChart {

	private Context mContext;
	private LineChart mLineChart;

	public AlarmChart(Context context, LineChart lineChart) {
		mContext = context;
		mLineChart = lineChart;
	}

	/**
	 * @param limitSpeed 限速(km/h)
	 * @param points 时间(毫秒) - 速度(km/h)
	 */
	public void initData(float limitSpeed, TreeMap<Long, Float> points) {
		AlarmChartDataUtil dataUtil = new AlarmChartDataUtil(limitSpeed, points);
		dataUtil.initSpeedArray(points);
		mLineChart.setLimitLine(limitSpeed, mContext.getResources().getColor(R.color.carloc_chartline_limit));
		mLineChart.setData(dataUtil.getSpeedValueList());
	}
}
