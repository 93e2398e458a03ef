/*
 * Turns a time-ordered map of timestamps to speeds into chart axes: speed ticks in steps of 20
 * that cover every speed and the limit, and HH:mm labels in ascending time order. initSpeedArray
 * also appends each speed to speedValueList, so calling it twice duplicates those values.
 */
package com.pelmelix.carloc.chart;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AlarmChartDataUtil {
	private float limetedSpeed = 0;
	private List<Float> speedValueList = new ArrayList<Float>();
	private TreeMap<Long, Float> points;

	public AlarmChartDataUtil(float limetedSpeed, TreeMap<Long, Float> points) {
		this.limetedSpeed = limetedSpeed;
		this.points = points;
	}

	/**
     * @return 速度值集合
     */
    public List<Float> getSpeedValueList() {
        return speedValueList;
    }

    /**
     * @param speedValueList 要设置的 速度值集合
     */
    public void setSpeedValueList(List<Float> speedValueList) {
        this.speedValueList = speedValueList;
    }

    /**
	 * 速度刻度：取含限速在内的速度范围，按20的倍数生成刻度
	 * 
	 * @return
	 */
	public ArrayList<Integer> initSpeedArray(TreeMap<Long, Float> points) {
		ArrayList<Integer> tempSpeedArray = new ArrayList<Integer>();

		ArrayList<Float> speedArray = new ArrayList<Float>();

		Set<Map.Entry<Long, Float>> pointsEntrySet = points.entrySet();
        Iterator<Map.Entry<Long, Float>> pointIterator = pointsEntrySet.iterator();
        while (pointIterator.hasNext()) {
            Map.Entry<Long, Float> point = pointIterator.next();
            float speed = point.getValue();
            speedValueList.add(speed);
            speedArray.add(speed);
        }

		// Adding the limit keeps the list non-empty, so get(0) below works even for an empty map,
		// and the axis always reaches the limit.
		speedArray.add(limetedSpeed);
		Collections.sort(speedArray);

		int minSpeed = (int) (speedArray.get(0) / 1.0f);
		int maxSpeed = (int) (speedArray.get(speedArray.size() - 1) / 1.0f);

		// Walks down to the nearest multiple of 20 at or below the minimum, so 33 becomes 20.
		for (int i = minSpeed; i >= 0; i--) {
			if (i % 20 == 0) {
				minSpeed = i;
				break;
			}
		}

		// Searches from max+20 for the next multiple of 20, so 60 becomes 80 and 85 becomes 120.
		// Below 20 this range is empty and max stays unrounded.
		for (int i = maxSpeed + 20; i <= maxSpeed * 2; i++) {
			if (i % 20 == 0) {
				maxSpeed = i;
				break;
			}
		}

		// Speeds 33 and 47 with a limit of 60 give ticks 20, 40, 60 and 80.
		for (int i = minSpeed; i <= maxSpeed; i++) {
			if (i % 20 == 0) {
				tempSpeedArray.add(i);
			}
		}
		return tempSpeedArray;
	}

	/**
	 * * 时间折线
	 * 
	 * @return
	 */

	@SuppressLint("NewApi")
	public ArrayList<String> initTimeArray(TreeMap<Long, Float> points) {
		ArrayList<String> tempTimeArray = new ArrayList<String>();
        Set<Map.Entry<Long, Float>> pointsEntrySet = points.entrySet();
        Iterator<Map.Entry<Long, Float>> pointIterator = pointsEntrySet.iterator();
        while (pointIterator.hasNext()) {
            Map.Entry<Long, Float> point = pointIterator.next();
			long time = point.getKey();
			tempTimeArray.add(formDate(time));
		}
		return tempTimeArray;
	}

	public static String formDate(long time) {
		Date date = new Date(time);
		SimpleDateFormat sdf = null;
		// A new formatter on each call means no SimpleDateFormat instance is shared between
		// threads. It formats in the device's default time zone.
		sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
		return sdf.format(date);
	}
}
