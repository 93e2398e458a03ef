/*
 * Draws one thin vertical line per timestamp, treating the view's width as one 24-hour day, so it
 * can sit under a seek bar as a marker strip. Callers pass epoch-millisecond strings, or route
 * records whose system time is taken. Either setter builds the paint and requests a redraw, and
 * onDraw turns each timestamp into its minute of the day.
 */
package com.pelmelix.carloc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelmelix.carloc.bean.RouteAnalysis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 此view 用于在seekbar下面做背景
 */
public class SeekBgView extends View {

	float unit = 0f;
	int w =100;
	int h = 10;
	Paint mPaint;
	private List<String> mTimes;

	public SeekBgView(Context context) {
		super(context);
	}

	public SeekBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeekBgView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Width and height are read here and again in onDraw, so data set before layout or a later
	 * resize still draws at the laid-out size.
	 */
	public void setData(List<String> times) {
		this.mTimes = times;
		// 初始化画笔
		mPaint = new Paint();
		mPaint.setAntiAlias(true);// 抗锯齿
		mPaint.setStrokeWidth(1f);
		w = this.getWidth();
		h = this.getHeight();
		unit = w / 24f / 60f;
		invalidate();
	}

	List<RouteAnalysis> mReturnDatas;

	public void setReturnDatas(List<RouteAnalysis> times) {
		mTimes = new ArrayList<String>();
		for(int i=0;i<times.size();i++){
			mTimes.add(times.get(i).getSysTime());
		}
		// 初始化画笔
		mPaint = new Paint();
		mPaint.setAntiAlias(true);// 抗锯齿
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(1f);
		// Fill at alpha 225, unlike setData, which leaves the paint colour at its default.
		mPaint.setARGB(225, 0, 147, 231);
		w = this.getWidth();
		h = this.getHeight();
		unit = w / 24f / 60f;
		invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// There is nothing to draw until one of the setters has run, and this return also keeps
		// the unset paint from being used.
		if(mTimes == null || mTimes.size()<=0){
			return;
		}
		w = this.getWidth();
		h = this.getHeight();
		// Pixels per minute of the day: at width 720, unit is 0.5, so 13:30 (810 minutes) lands at
		// x = 405.
		unit = w / 24f / 60f;
		for(int i=0;i<mTimes.size();i++){
			int timeLenght = strLongToHHmm(mTimes.get(i));
			int posX =(int) (unit*timeLenght);
			canvas.drawLine(posX, 0f, posX, h, mPaint);
		} 
	}
	
	
	/**
	 * 时间戳转化为当天的分钟数
	 */
	private int strLongToHHmm(String times) {
		int timeLenght = 0;
		// Parses the string as epoch milliseconds and reads hours and minutes from the date
		// formatted in the device's default time zone. A non-numeric string throws
		// NumberFormatException.
		Date d = new Date(Long.parseLong(times.trim()));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String ds = sdf.format(d);
		String time1 = ds.substring(11, 13);
		if (time1.startsWith("0"))
			time1 = ds.substring(12, 13);
		String time2 = ds.substring(14, 16);
		if (time2.startsWith("0"))
			time2 = ds.substring(15, 16);
		timeLenght = Integer.parseInt(time1)*60+Integer.parseInt(time2);
		return timeLenght;
	}
}
