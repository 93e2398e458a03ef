/*
 * Plots speed over time with a speed-limit line. setDatas takes a time-sorted map of epoch
 * milliseconds to speeds, builds minute-aligned time labels and 20-step speed labels, and collects
 * the points at or above the limit. Each onDraw recomputes the plot rectangle and scales from the
 * view size, the label lists and the display times. It then draws the grid, the full curve, the
 * over-limit runs with a translucent fill down to the limit line, and the limit line itself.
 */
package com.pelmelix.carloc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.pelmelix.carloc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class SpeedChartView extends View {
	private float padding = 80f;//左边和下面距离
	private float offset = 20f;//上面和右面距离
	private float textSize = 30f;//字体大小
	private float lineWidth = 2f;//线宽
	//线和字体颜色
	private int commonSpeedPathLineColor = Color.parseColor("#92d0cd");
	private int ruleTextColor = Color.GRAY;
	private int overSpeedPathLineColor = Color.parseColor("#ff5122");
	private int limtedLineColor = Color.parseColor("#ff0000");
	private int lineColor = Color.parseColor("#ededed");
	private int limtedSpeedTextColor = Color.parseColor("#ff5122");
	//时间和速度集合
	private ArrayList<String> mTimeArray = new ArrayList<>();
	private ArrayList<String> mSpeedArray = new ArrayList<>();
	//时间和速度键值对
	private TreeMap<Long,Float> mPoints = new TreeMap<Long,Float>();
	private TreeMap<Long,Float> mOverSpeedPoints = new TreeMap<Long,Float>();
	private float heightUlit = 0f;//按y轴计算高度的间隔
	private float widthUlit = 0f;//按x轴计算宽度的间隔
	private float top = 0f;//计算图形显示区域top位置
	private float bottom = 0f;//计算图形显示区域的bottom位置
	private float left = 0f;//计算图形显示区域的left位置
	private float right = 0f;//计算图形显示区域的right位置
	/**
	 * Pixels per km/h and pixels per millisecond, set in onDraw and used by getSpeedY and
	 * getTimeX.
	 */
	private float speedHeightUilt = 0f;//实际速度高度单元比例
	private float timeWidthUlit = 0f;//实际时间宽度比例
	private Paint mLinePaint;
	private Paint mOtherLinePaint;
	private Paint mTextPaint;
	private Paint mLimetedSpeedLinePaint;
	private Paint mLimtedTextPaint;
	private Paint mPathPaint;
	private Paint mOverSpeedPathPaint;
	private Paint mShadePaint;
	private Context mContext;
	private float limetedSpeed = 0f;
	/**
	 * Minute-aligned bounds of the time axis, set by initTimeArray and zero until data with at
	 * least two points arrives.
	 */
	private long displayStartTime;
	private long displayEndTime;
	public SpeedChartView(Context context) {
		super(context);
		mContext = context;
		initPaint();
		initDatas();
	}
	
	public SpeedChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Attributes must be read before initPaint, because the paints are built from textSize and
		// lineWidth.
		getInitParams(context,attrs);
		initPaint();
		initDatas();
	}

	public SpeedChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		getInitParams(context,attrs);
		initPaint();
		initDatas();
	}

	private void getInitParams(Context context,AttributeSet attrs){
		// Values are read by position in the styleable array, so its declared order must stay
		// padding, offset, text size, line width. Missing attributes keep the field defaults.
		TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.carloc_speed_chat_style);
		padding = tArray.getDimension(0, padding);
		offset = tArray.getDimension(1, offset);
		textSize = tArray.getDimension(2, textSize);
		lineWidth = tArray.getDimension(3, lineWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		top = offset;
		// The bottom edge sits padding above the view's bottom, pushed down again by offset, which
		// leaves room for the time labels below it.
		bottom = (float)getHeight()-padding+offset;
		left = padding;
		right = (float) getWidth()-offset;
		// Grid spacing needs each label list to hold at least two entries, which initDatas and the
		// size checks in setDatas keep true.
		widthUlit = (right - left)/(mTimeArray.size()-1);
		heightUlit = (bottom-top)/(mSpeedArray.size()-1);
		// A zero span would divide by zero when computing pixels per millisecond, so it is forced
		// to 1.
		long l = displayEndTime-displayStartTime;
		if(l==0){
			l=1;
		}
		// Speed range between the first and last labels, e.g. labels 20 to 120 give 100. Labels
		// are parsed as integers, which is the form both initDatas and initSpeedArray produce.
		int speed = Integer.valueOf(mSpeedArray.get(mSpeedArray.size()-1))-Integer.valueOf(mSpeedArray.get(0));
		speedHeightUilt = (bottom-top)/speed;
		timeWidthUlit = (right-left)/l;
		if(mOverSpeedPoints.size()<2){
		}
		drawHorizentalLine(canvas);
		drawVerticalLine(canvas);
		if(mPoints!=null&&mPoints.size()>=2){
			drawSpeedLine(canvas,mPoints,mPathPaint);
		}
		if(mPoints!=null&&mOverSpeedPoints.size()>=2){
			drawSpeedLine(canvas,mOverSpeedPoints,mOverSpeedPathPaint);
			drawShade(canvas);
		}
		drawLimetedLine(canvas);
	}
	
	/**
	 * 绘制水平线
	 * @param canvas
	 */
	private void drawHorizentalLine(Canvas canvas){
		for(int i=0;i<mSpeedArray.size();i++){
			// mTextPaint is right-aligned, so each label ends offset pixels left of the axis and
			// is lowered by offset to sit near its line.
			canvas.drawText(mSpeedArray.get(i), left-offset, bottom-heightUlit*i+offset, mTextPaint);
			if(i == 0){
				canvas.drawLine(left, bottom-heightUlit*i, right, bottom-heightUlit*i, mLinePaint);
			}else{
				canvas.drawLine(left, bottom-heightUlit*i, right, bottom-heightUlit*i, mOtherLinePaint);
			}
			
		}
	}
	/**
	 * 绘制垂直固定线（时间线）
	 * @param canvas
	 */
	private void drawVerticalLine(Canvas canvas){
		for(int i=0;i<mTimeArray.size();i++){
			//绘制底部时间
			if(i==0){
				// Labels are right-aligned, so the x shift sets how far past its gridline each
				// text ends: 4 × offset for the first, 1 × offset for the last, 2 × offset for the
				// rest.
				canvas.drawText(mTimeArray.get(i), left+widthUlit*i+offset*4,bottom+offset*2, mTextPaint);
			}else if(i==mTimeArray.size()-1){
				canvas.drawText(mTimeArray.get(i), left+widthUlit*i+offset,bottom+offset*2, mTextPaint);
			}else{
				canvas.drawText(mTimeArray.get(i), left+widthUlit*i+offset*2,bottom+offset*2, mTextPaint);
			}
			//绘制线
			if(i == 0){
				canvas.drawLine(left+widthUlit*i, top, left+widthUlit*i, bottom, mLinePaint);
			}else{
				canvas.drawLine(left+widthUlit*i, top, left+widthUlit*i, bottom, mOtherLinePaint);
			}
		}
	}
	/**
	 * 绘制速度曲线
	 * @param canvas
	 */
	private void drawSpeedLine(Canvas canvas,TreeMap<Long,Float> points,Paint paint){
		Set<Entry<Long,Float>> pointsEntrySet = points.entrySet();
		Iterator<Entry<Long,Float>> pointIterator = pointsEntrySet.iterator();
		Path path = new Path();//路径
		boolean isFirstPoint = true;
		long prevTime = 0;
		while(pointIterator.hasNext()){
			Entry<Long, Float> point = pointIterator.next();
			long time = point.getKey();
			float speed = point.getValue();
			float x = getTimeX(time);
			float y = getSpeedY(speed);
			// A new subpath starts at the first point, and again whenever this point is not the
			// successor of the previous point in mPoints. That lets the over-limit map break where
			// below-limit points lie between, e.g. over-limit times t1, t2, t5 draw t1–t2 and
			// start afresh at t5.
			if(isFirstPoint||mPoints.higherKey(prevTime)!=time){
				path.moveTo(x, y);
				isFirstPoint = false;
			}
			else{
				path.lineTo(x, y);
			}
			prevTime = time;
		}
		canvas.drawPath(path, paint);
	}
  /**
   * 绘制阴影
   * @param canvas
   */
	private void drawShade(Canvas canvas){
		Entry<Long,Float> firstEntry = mOverSpeedPoints.firstEntry();
		Entry<Long,Float> lastEntry = mOverSpeedPoints.lastEntry();
		float speedZoreY = getSpeedY(limetedSpeed);
		float startTimeX = getTimeX(firstEntry.getKey());
		float endTimeX = getTimeX(lastEntry.getKey());
		Path path = new Path();
		path.moveTo(startTimeX,speedZoreY);
		Set<Entry<Long,Float>> pointsEntrySet = mOverSpeedPoints.entrySet();
		Iterator<Entry<Long,Float>> pointIterator = pointsEntrySet.iterator();
		long prevTime = firstEntry.getKey();
		float prevX = startTimeX;
		float segmentStartX = startTimeX;
		while(pointIterator.hasNext()){
			Entry<Long, Float> point = pointIterator.next();
			long time = point.getKey();
			float speed = point.getValue();
			float x = getTimeX(time);
			float y = getSpeedY(speed);
			// At a gap between over-limit runs (the same neighbour test as drawSpeedLine), the
			// current area closes down to the limit line and back to where the run began. A new
			// area then starts on the limit line. The first iteration skips this because time
			// equals prevTime.
			if(time!=prevTime&&mPoints.higherKey(prevTime)!=time){
				path.lineTo(prevX, speedZoreY);
				path.lineTo(segmentStartX, speedZoreY);
				path.moveTo(x, speedZoreY);
				segmentStartX = x;
			}
			path.lineTo(x, y);
			prevX = x;
			prevTime = time;
		}
		path.lineTo(endTimeX, speedZoreY);
		path.lineTo(segmentStartX, speedZoreY);
		canvas.drawPath(path, mShadePaint);
	}
	private void drawLimetedLine(Canvas canvas){
		float y =getSpeedY(limetedSpeed);
		canvas.drawLine(left, y, right, y, mLimetedSpeedLinePaint);
		canvas.drawText(limetedSpeed+" km/h", right, y-offset/2, mLimtedTextPaint);
	}
	/**
	 * 获取毫秒转化的坐标位置
	 * @param time
	 * @return
	 */
	private float getTimeX(long time){
		// Linear map from milliseconds to x: with a 15-minute span over 900 px, timeWidthUlit is
		// 0.001 px/ms, so a point 5 minutes in sits 300 px right of left.
		return left+(time-displayStartTime)*timeWidthUlit;
	}
	/**
	 * 获取速度转化后坐标位置
	 * @param speed
	 * @return
	 */
	private float getSpeedY(float speed){
		// Speeds are measured up from the lowest label: with labels 20 to 120 over 500 px, each
		// km/h is 5 px, so 60 km/h sits 200 px above bottom.
		return bottom-(speed-Float.valueOf(mSpeedArray.get(0)))*speedHeightUilt;
	}
	/**
	 * 初始化画笔
	 */
	private void initPaint(){
		//固定线和字体颜色
		mLinePaint = new Paint();
		mLinePaint.setColor(lineColor);
		mLinePaint.setStrokeWidth(lineWidth);
		
		mOtherLinePaint = new Paint();
		mOtherLinePaint.setColor(lineColor);
		mOtherLinePaint.setAlpha(150);
		mOtherLinePaint.setStrokeWidth(lineWidth/3);
		
		mTextPaint = new Paint();
		mTextPaint.setColor(ruleTextColor);
		mTextPaint.setTextAlign(Paint.Align.RIGHT);  
		mTextPaint.setTextSize(textSize);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTypeface(Typeface.MONOSPACE);
		//限速数字和线
		mLimtedTextPaint = new Paint();
		mLimtedTextPaint.setColor(limtedSpeedTextColor);
		mLimtedTextPaint.setTextAlign(Paint.Align.RIGHT);  
		mLimtedTextPaint.setTextSize(textSize);
		mLimtedTextPaint.setAntiAlias(true);
		mLimtedTextPaint.setTypeface(Typeface.MONOSPACE);
		mLimetedSpeedLinePaint = new Paint();
		mLimetedSpeedLinePaint.setColor(limtedLineColor);
		mLimetedSpeedLinePaint.setStrokeWidth(lineWidth);
		mLimetedSpeedLinePaint.setAntiAlias(true);
		//曲线颜色
		mPathPaint = new Paint();
		mPathPaint.setColor(commonSpeedPathLineColor);
		mPathPaint.setStrokeWidth(lineWidth/3*2);
		mPathPaint.setAntiAlias(true);
		mPathPaint.setStyle(Paint.Style.STROKE);
		mPathPaint.setStrokeJoin(Paint.Join.BEVEL); // 外部轮廓连接处
		//超速曲线颜色
		mOverSpeedPathPaint = new Paint();
		mOverSpeedPathPaint.setColor(overSpeedPathLineColor);
		mOverSpeedPathPaint.setStrokeWidth(lineWidth/3*2);
		mOverSpeedPathPaint.setAntiAlias(true);
		mOverSpeedPathPaint.setStyle(Paint.Style.STROKE);
		mOverSpeedPathPaint.setStrokeJoin(Paint.Join.BEVEL);
		//阴影颜色
		mShadePaint = new Paint();
		mShadePaint.setColor(overSpeedPathLineColor);
		// Alpha is set after the colour, so the fill keeps the over-limit hue but is translucent.
		mShadePaint.setAlpha(70);
		mShadePaint.setStrokeWidth(0);
		mShadePaint.setAntiAlias(true);
		mShadePaint.setStyle(Paint.Style.FILL);
		mShadePaint.setStrokeJoin(Paint.Join.BEVEL);
	}
	/**
	 * 传入数据更新绘制
	 * @param limetedSpeed
	 * @param points
	 */
	public void setDatas(float limetedSpeed,TreeMap<Long,Float> points){
		// The limit is stored first because initSpeedArray compares every speed against it.
		this.limetedSpeed = limetedSpeed;
		// mPoints gets a fresh map, while mOverSpeedPoints is cleared because initSpeedArray only
		// adds to it.
		mPoints = new TreeMap<Long,Float>();
		mOverSpeedPoints.clear();
		// Axes are rebuilt only when there are at least two points. Otherwise the earlier or
		// default labels and display times stay, while mPoints still takes whatever was passed.
		if(points!=null&&points.size()>1){
			mTimeArray.clear();
			ArrayList<String> tempTimeArray = initTimeArray(points);
			if(tempTimeArray.size()>1){
				mTimeArray.clear();
				mTimeArray.addAll(tempTimeArray);
			}
			ArrayList<String> tempSpeedArray = initSpeedArray(points);
			if(tempSpeedArray.size()>1){
				mSpeedArray.clear();
				mSpeedArray.addAll(tempSpeedArray);
			}
			
		}
		if(points!=null){
			mPoints.putAll(points);
		}
		invalidate();
	}
	/**
	 * 取得速度参考值
	 * @param points
	 * @return
	 */
	private ArrayList<String> initSpeedArray(TreeMap<Long,Float> points){
		ArrayList<String> tempSpeedArray = new ArrayList<String>();
		ArrayList<Float> speedArray = new ArrayList<Float>();
		Set<Entry<Long,Float>> pointsEntrySet = points.entrySet();
		Iterator<Entry<Long,Float>> pointIterator = pointsEntrySet.iterator();
		while(pointIterator.hasNext()){
			Entry<Long,Float> point = pointIterator.next();
			float speed = point.getValue();
			speedArray.add(speed);
			// As a side effect, speeds at or above the limit are collected here for the over-limit
			// curve and shading.
			if(speed>=limetedSpeed){
				mOverSpeedPoints.put(point.getKey(), speed);
			}
		}
		// The limit joins the sorted speeds so the label range is computed around it too.
		speedArray.add(limetedSpeed);
		Collections.sort(speedArray);
		int minSpeed = (int) (speedArray.get(0)/1);
		int maxSpeed = (int) (speedArray.get(speedArray.size()-1)/1);
		// Rounds the minimum down to a multiple of 20, e.g. 37 becomes 20. A negative minimum
		// skips the loop and stays as it is.
		for(int i=minSpeed;i>=0;i--){
			if(i%20==0){
				minSpeed = i;
				break;
			}
		}
		// Picks the first multiple of 20 from max + 20 up to 2 × max, e.g. 85 becomes 120. Below
		// 20 the range is empty and the raw maximum stays.
		for(int i=maxSpeed+20;i<=maxSpeed*2;i++){
			if(i%20==0){
				maxSpeed = i;
				break;
			}
		}
		// Emits each multiple of 20 between the bounds, e.g. 20, 40, …, 120. If fewer than two
		// come out, setDatas keeps the old labels.
		for(int i=minSpeed;i<=maxSpeed;i++){
			if(i%20==0){
				tempSpeedArray.add(String.valueOf(i));
			}
		}
		return tempSpeedArray;
	}
	/**
	 * 取得时间轴上参值
	 * @param points
	 * @return
	 */
	private ArrayList<String> initTimeArray(TreeMap<Long,Float> points){
		Entry<Long, Float> firstEntry = points.firstEntry();
		Entry<Long, Float> lastEntry = points.lastEntry();
		long startTime = firstEntry.getKey();
    long endTime = lastEntry.getKey();
    // The start is floored to a whole minute, and the end is floored then moved one minute on:
    // 10:03:25 to 10:17:40 shows 10:03 to 10:18.
    displayStartTime = startTime-startTime%60000;
    displayEndTime = endTime-endTime%60000+60000;
	  // Span in minutes: 15 in that example, so muliteUtil is 5 minutes and the labels are 10:03,
	  // 10:08, 10:13, 10:18.
	  int mulites = (int) ((displayEndTime-displayStartTime)/1000/60);
	  long muliteUtil = (displayEndTime-displayStartTime)/3;
	  ArrayList<String> tempTimeArray = new ArrayList<String>();
	  tempTimeArray.add(formDate(displayStartTime));
	  // Spans over two minutes get two inner labels at the thirds, floored to minutes. A
	  // two-minute span gets its middle minute, and a one-minute span gets only its ends.
	  if(mulites>2){
	  	for(int i=1;i<3;i++){
	  		long time = displayStartTime+i*muliteUtil;
	  		time = time-time%60000;
	  		tempTimeArray.add(formDate(time));
	  	}
	  }else if(mulites == 2){
	  	long time = displayStartTime+60000;
	  	tempTimeArray.add(formDate(time));
	  }
	  tempTimeArray.add(formDate(displayEndTime));
		return tempTimeArray;
	}
	/**
	 * 填充text
	 */
	private void initDatas(){
		mTimeArray.add("0");
		mTimeArray.add("4");
		mTimeArray.add("8");
		mTimeArray.add("12");
		mTimeArray.add("16");
		mTimeArray.add("20");
		mTimeArray.add("24");
		mSpeedArray.add("20");
		mSpeedArray.add("40");
		mSpeedArray.add("60");
		mSpeedArray.add("80");
		mSpeedArray.add("100");
	}
	/**
	 * 格式化日期为时分形式
	 * @param times
	 * @return
	 */
	public static String formDate(long times){
    Date date = new Date(times);
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
    return sdf.format(date);
	}
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	  // Passing the specs swapped and then swapping the measured sizes back takes the width from
	  // widthMeasureSpec and the height from heightMeasureSpec, as default measuring would.
	  super.onMeasure(heightMeasureSpec, widthMeasureSpec);
	  setMeasuredDimension(this.getMeasuredHeight(),this.getMeasuredWidth());
	}
}
