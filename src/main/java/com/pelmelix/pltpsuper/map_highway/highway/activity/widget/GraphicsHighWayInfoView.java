/*
 * Renders a highway traffic diagram as a bitmap and lets the user pan and pinch-zoom it. A
 * background task decodes each segment's encoded polyline into geo points, grows a shared lat/long
 * bounding box, and maps every point into a square pixel area. Consecutive points become traffic
 * segments carrying a status, and adjacent segments with equal status are merged. TrafficGraphic
 * then builds the outlines and paints them onto a bitmap the size of the view, which onDraw shows
 * through the image matrix. The task blocks on this view's monitor until onSizeChanged gives the
 * view a width and calls notify; touch handling then moves and scales that matrix.
 */
package com.pelmelix.pltpsuper.map_highway.highway.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.core.GeoPoint;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayInfoBean;
import com.pelmelix.pltpsuper.map_highway.highway.utils.DecodeUtils;
import com.pelmelix.pltpsuper.map_highway.highway.utils.TrafficGraphic;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 自绘路况视图
 *
 */
public class GraphicsHighWayInfoView extends ImageView implements  View.OnTouchListener{

    private static String TAG = "GraphicsHighWayInfoView";

    /**
     * Set by setHighWayInfoData on the calling thread and read by DecodePtsTask on its worker
     * thread, which uses froad and rroad as the two directions.
     */
    HighWayInfoBean data;
    /**
     * Replaced by the decode tasks on their worker thread and read by onDraw and by the pan bound
     * checks. While it is null, onDraw falls back to plain ImageView drawing.
     */
    public Bitmap bitmap;

    /** 绘制文字高度 */
    float textHeight = 0;
    /**
     * Width of a single glyph of the sample text, since only its first character is measured in
     * init.
     */
    float textWidth = 0;
    PointF startPt = null;

    /** 两端留出间隙（路况图绘制区距离图像宽高2边间隙） */
    float xMargin = 0;
    float yMargin = 0;
    //字体
    float fontSize = 24;
    int PADDING = 40;

    List<String> showNames;
    List<Rect> boundsList = new ArrayList<>();


    /** 保存2个方向的坐标点和坐标下标 */
    List<PointF>            m_vectors1              = new ArrayList<>();
    List<PointF>            m_vectors1_outline      = new ArrayList<>();
    /**
     * vertex_count of each segment here is an index into m_vectors1. The lists ending in 2 hold
     * the same data for the reverse direction.
     */
    List<TrafficSegment>    m_traffic_segments1     = new ArrayList<>();
    List<PointF>            m_vectors2              = new ArrayList<>();
    List<PointF>            m_vectors2_outline      = new ArrayList<>();
    List<TrafficSegment>    m_traffic_segments2     = new ArrayList<>();


    Paint strokePaint;
    Paint textPaint;
    Paint redPaint;
    Paint yellowPaint;
    Paint greenPaint;
    Paint defaultPaint;

    //绘图信息
    DrawInfo positiveDrawInfo;//正向
    DrawInfo reverseDrawInfo;//反向
    /**
     * Bounds and scale shared by both directions so they land in one coordinate space. It is
     * created once in init and the tasks do not replace it, so bounds from an earlier call carry
     * into the next call.
     */
    ConvertFactors factors;
    //绘图上的屏幕参数
    int ROAD_GRAPHIC_WIDTH = 560;
    /**
     * Stroke width passed to the outline builder. Like the other ROAD_GRAPHIC values, it is scaled
     * to the view in onSizeChanged.
     */
    int ROAD_GRAPHIC_LINE_WIDTH = 30;
    //路况栏不绘制的区域，距离图片边界
    int ROAD_GRAPHIC_INTERVAL = 40;
    /**
     * Side length of the usable drawing area once the margin is removed from both sides: 560 -
     * 2*40 = 480 before any resize.
     */
    int ROAD_GRAPHIC_WIDTH_NOINTERVAL = ROAD_GRAPHIC_WIDTH - ROAD_GRAPHIC_INTERVAL*2;

    /**
     * Gesture mode. ACTION_DOWN selects translate and a second finger selects scale. Lifting one
     * of two fingers leaves the mode at scale, so a one-finger drag does not pan until the next
     * ACTION_DOWN.
     */
    static final int TYPE_DEFAULT = -1;
    static final int TYPE_SCALE = 1;
    static final int TYPE_TRANSLATE = 2;
    /** 图片缩放翻译矩阵 */
    Matrix lastMatrix;
    /**
     * Position of the previous single-finger move. It is null at the start of each drag, and the
     * first move only records the point.
     */
    PointF lastPoint;
    int type = TYPE_DEFAULT;
    /**
     * Distance between the two fingers at the previous scale step. A value of zero or less means
     * no pinch is active, and the scale branch then does nothing.
     */
    double startDistance = 0;

    public GraphicsHighWayInfoView(Context context) {
        super(context);
        init(context);
    }

    public GraphicsHighWayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Shared setup for both constructors. It prepares the paints and measures text height and
     * width once so later layout can use them.
     */
    private void init(Context context) {

        setOnTouchListener(this);
        TrafficGraphic.initTextPaint(context);


        // MATRIX scale type makes ImageView honour setImageMatrix, and that matrix is what panning
        // and zooming change.
        setScaleType(ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        setImageMatrix(matrix);

        positiveDrawInfo = new DrawInfo();
        reverseDrawInfo = new DrawInfo();
        factors = new ConvertFactors();


        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(0xFFFFFFFF);
        strokePaint.setStrokeWidth(2);
        strokePaint.setStyle(Paint.Style.FILL);

        // The coloured paints are copied while strokePaint still has FILL style, so they fill
        // shapes. Only strokePaint is switched to STROKE afterwards.
        redPaint = new Paint(strokePaint);
        redPaint.setColor(0xFFFF0000);

        yellowPaint = new Paint(strokePaint);
        yellowPaint.setColor(Color.argb(0xFF, 0x7D, 0x7D, 0));

        greenPaint = new Paint(strokePaint);
        greenPaint.setColor(0xFF00FF00);

        defaultPaint = new Paint(strokePaint);
        defaultPaint.setColor(Color.argb(0xFF, 0x7D, 0x7D, 0x7D));


        textPaint = new Paint(strokePaint);
        textPaint.setTextSize(20);
        textPaint.setColor(0xFFFFFFFF);

        strokePaint.setStyle(Paint.Style.STROKE);

        startPt = new PointF();

        showNames = new ArrayList<String>();


        Paint.FontMetrics metrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(metrics);
        // Line height is descent minus ascent, because ascent is negative, plus 0.5 to round it
        // up.
        textHeight = metrics.descent - metrics.ascent + 0.5f;
        Rect bounds = new Rect();
        textPaint.getTextBounds("测试", 0, 1, bounds);
        textWidth =  bounds.right - bounds.left;

    }

    /**
     * Passing the width spec for both dimensions makes the measured height follow the width, which
     * keeps the view square to match the square drawing area.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度也按宽度测量，保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        // The bitmap is drawn through the current image matrix, so the pan and zoom set in onTouch
        // apply to it.
        canvas.drawBitmap(bitmap, getImageMatrix(), null);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //按比例算出，路况图实际绘制宽度
        float scalexy = (float)w * 1.0f / ROAD_GRAPHIC_WIDTH;
        ROAD_GRAPHIC_WIDTH_NOINTERVAL = ROAD_GRAPHIC_WIDTH - ROAD_GRAPHIC_INTERVAL*2;

        ROAD_GRAPHIC_WIDTH = (int)(ROAD_GRAPHIC_WIDTH * scalexy);
        ROAD_GRAPHIC_INTERVAL = (int)(ROAD_GRAPHIC_INTERVAL * scalexy);
        ROAD_GRAPHIC_LINE_WIDTH = (int)(ROAD_GRAPHIC_LINE_WIDTH * scalexy);

        ROAD_GRAPHIC_WIDTH_NOINTERVAL = ROAD_GRAPHIC_WIDTH - ROAD_GRAPHIC_INTERVAL*2;

        // Spacing inside TrafficGraphic is scaled by the same ratio.
        TrafficGraphic.setGap(scalexy);

        // 唤醒等待视图尺寸的绘制任务
        synchronized (this) {
            // Wakes a decode task that is blocked in wait() because the view had no width yet. It
            // is called while holding the same monitor the task waits on.
            notify();
        }
    }

    /**
     * 绘制路况视图
     * @param data
     */
    public void setHighWayInfoData(HighWayInfoBean data){
        // Starts an asynchronous rebuild of both directions. The view keeps its current bitmap
        // until the task finishes.
        this.data = data;
        DecodePtsTask decodePtsTask = new DecodePtsTask();
        decodePtsTask.execute();
    }

    /**
     * 绘制路段信息
      */
    public void setSegmentData(HighWayInfoBean.Segment data){
        // Redraws a single segment as one direction on its own. It uses the same shared lists and
        // factors as the full-road task.
        DecodeSegmentTask decodeSegmentTask = new DecodeSegmentTask();
        decodeSegmentTask.execute(data);
    }

    class DecodePtsTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            try {

                // Cleared on each run, because the lists are fields shared with the other task and
                // would otherwise build up across redraws.
                m_vectors1.clear();
                m_vectors1_outline.clear();
                m_traffic_segments1.clear();
                m_vectors2.clear();
                m_vectors2_outline.clear();
                m_traffic_segments2.clear();

                positiveDrawInfo = new DrawInfo();
                reverseDrawInfo = new DrawInfo();
                // Decoding both directions before scaling makes the bounding box cover both roads,
                // so the two directions share one scale.
                getRoadConditionByCity(data.froad, positiveDrawInfo, factors);//解析正向路况数据、记录城市绘制点
                getRoadConditionByCity(data.rroad, reverseDrawInfo, factors);//解析反向路况数据、记录城市绘制点
                synchronized (GraphicsHighWayInfoView.this) {
                    // Scaling and bitmap size need a real width. The loop waits until
                    // onSizeChanged sets it and calls notify, and it checks again after every
                    // wake-up. An interrupt ends up in the catch below, and the task then returns
                    // null.
                    while (getWidth() <= 0) {
                        GraphicsHighWayInfoView.this.wait();
                    }
                }
                calcCoordinateFactorByCity(factors);
                //区分正反向，转换相应点的绘图坐标数据
                getConvertCoordsByCity(data.froad, positiveDrawInfo, factors);//正向
                getConvertCoordsByCity(data.rroad, reverseDrawInfo, factors);//反向

                addTrafficSegement(positiveDrawInfo, m_vectors1, m_traffic_segments1, true);
                addTrafficSegement(reverseDrawInfo, m_vectors2, m_traffic_segments2, false);

                // reverseDrawInfo has just been assigned, so this branch is taken. Both directions
                // keep one outline side with triangle end caps.
                if (reverseDrawInfo != null) {
                    TrafficGraphic.segment_end_type_e se_type = TrafficGraphic.segment_end_type_e.triangle_end_t;
                    rebuild_traffic_segment(m_traffic_segments1, TrafficGraphic.segment_outline_type_e.down_segment_outline);
                    rebuild_traffic_segment(m_traffic_segments2, TrafficGraphic.segment_outline_type_e.down_segment_outline);
                    TrafficGraphic.calc_traffic_segment_outline(m_vectors1, m_traffic_segments1, TrafficGraphic.segment_outline_type_e.down_segment_outline, ROAD_GRAPHIC_LINE_WIDTH, se_type);
                    TrafficGraphic.calc_traffic_segment_outline(m_vectors2, m_traffic_segments2, TrafficGraphic.segment_outline_type_e.down_segment_outline, ROAD_GRAPHIC_LINE_WIDTH, se_type);
                } else {
                    TrafficGraphic.segment_end_type_e se_type = TrafficGraphic.segment_end_type_e.triangle_end_t;
                    rebuild_traffic_segment(m_traffic_segments1, TrafficGraphic.segment_outline_type_e.total_segment_outline);
                    TrafficGraphic.calc_traffic_segment_outline(m_vectors1, m_traffic_segments1, TrafficGraphic.segment_outline_type_e.total_segment_outline, ROAD_GRAPHIC_LINE_WIDTH, se_type);
                }


                // The bitmap has the size of the view, while the road was laid out inside a
                // ROAD_GRAPHIC_WIDTH square. Because onSizeChanged sets that width to the view
                // width, the two match.
                bitmap = Bitmap.createBitmap(
                        GraphicsHighWayInfoView.this.getWidth(),
                        GraphicsHighWayInfoView.this.getHeight(),
                        Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.rgb(41,56,165));

                TrafficGraphic.draw_traffic_flow(canvas, m_traffic_segments1);
                TrafficGraphic.draw_traffic_flow(canvas, m_traffic_segments2);

                RectF rbox = new RectF(0, 0, ROAD_GRAPHIC_WIDTH, ROAD_GRAPHIC_WIDTH);

                // Labels are drawn for one direction only: the forward one when it has segments,
                // otherwise the reverse one.
                if (m_traffic_segments1.size() > 0) {
                    TrafficGraphic.draw_traffic_text(canvas, m_vectors1, m_traffic_segments1, rbox, ROAD_GRAPHIC_LINE_WIDTH, fontSize);
                } else {
                    TrafficGraphic.draw_traffic_text(canvas, m_vectors2, m_traffic_segments2, rbox, ROAD_GRAPHIC_LINE_WIDTH, fontSize);
                }

                return bitmap;

            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "DecodePtsTask.oom="+e.toString());
            }
            return null;
        }


        /**
         * The result argument is not used, since the bitmap field was already set on the worker
         * thread. The matrix is reset to identity so a new diagram shows without the old pan or
         * zoom.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Matrix matrix = new Matrix();
            setImageMatrix(matrix);
            postInvalidate();
        }
    }

    class DecodeSegmentTask extends AsyncTask<HighWayInfoBean.Segment, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(HighWayInfoBean.Segment...segments) {
            try {
                HighWayInfoBean.Segment segment = segments[0];

                m_vectors1.clear();
                m_vectors1_outline.clear();
                m_traffic_segments1.clear();
                m_vectors2.clear();
                m_vectors2_outline.clear();
                m_traffic_segments2.clear();
                positiveDrawInfo = new DrawInfo();
                reverseDrawInfo = new DrawInfo();
                // The points list is cleared before decoding, so repeated calls on the same
                // segment do not add the same points again.
                segment.pts.clear();
                DecodeUtils.decodePoly(segment.coords, segment.pts);
                makingShowArea(segment.pts, factors);
                for (HighWayInfoBean.Segment.Traffic traffic : segment.trafficlist) {
                    positiveDrawInfo.arrRoadCondition.add(traffic.traffic_status);
                }
                synchronized (GraphicsHighWayInfoView.this) {
                    while (getWidth() <= 0) {
                        GraphicsHighWayInfoView.this.wait();
                    }
                }

                calcCoordinateFactorByCity(factors);
                //区分正反向，转换相应点的绘图坐标数据
                getConvertCoordsByCity(segment, positiveDrawInfo, factors, new Flag(true));//正向

                addTrafficSegement(positiveDrawInfo, m_vectors1, m_traffic_segments1, true);

                if (reverseDrawInfo != null) {
                    TrafficGraphic.segment_end_type_e se_type = TrafficGraphic.segment_end_type_e.triangle_end_t;
                    rebuild_traffic_segment(m_traffic_segments1, TrafficGraphic.segment_outline_type_e.down_segment_outline);
                    TrafficGraphic.calc_traffic_segment_outline(m_vectors1, m_traffic_segments1, TrafficGraphic.segment_outline_type_e.down_segment_outline, ROAD_GRAPHIC_LINE_WIDTH, se_type);
                } else {
                    TrafficGraphic.segment_end_type_e se_type = TrafficGraphic.segment_end_type_e.triangle_end_t;
                    rebuild_traffic_segment(m_traffic_segments1, TrafficGraphic.segment_outline_type_e.total_segment_outline);
                    TrafficGraphic.calc_traffic_segment_outline(m_vectors1, m_traffic_segments1, TrafficGraphic.segment_outline_type_e.total_segment_outline, ROAD_GRAPHIC_LINE_WIDTH, se_type);
                }


                bitmap = Bitmap.createBitmap(
                        GraphicsHighWayInfoView.this.getWidth(),
                        GraphicsHighWayInfoView.this.getHeight(),
                        Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.rgb(41, 56, 165));

                TrafficGraphic.draw_traffic_flow(canvas, m_traffic_segments1);

                float rwidth = ROAD_GRAPHIC_WIDTH;
                float rheight = ROAD_GRAPHIC_WIDTH;
                RectF rbox = new RectF(0, 0, rwidth, rheight);
                // Text is always drawn along the forward segments here, because this task only
                // fills the forward direction.
                TrafficGraphic.draw_traffic_text(canvas, m_vectors1, m_traffic_segments1, rbox, ROAD_GRAPHIC_LINE_WIDTH, fontSize);
                return bitmap;

            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "DecodeSegmentTask,捕获的oom异常=" + e.toString());
            }
            return null;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Matrix matrix = new Matrix();
            setImageMatrix(matrix);
            postInvalidate();
        }
    }

    /**
     * 解析路段坐标点并记录路况
     *
     * @param froad 路段列表
     * @param drawinfo 存储路况信息
     * @param factors 存贮显示区域
     */
    void getRoadConditionByCity(List<HighWayInfoBean.Segment> froad, DrawInfo drawinfo, ConvertFactors factors) {
        // Each segment's points are decoded and added to the shared bounds. Traffic statuses are
        // appended in segment order. addTrafficSegement later gives the edge that ends at drawn
        // point i the status at index i-1, so the order of statuses must match the order of edges.
        for (HighWayInfoBean.Segment segment : froad) {
            segment.pts.clear();
            DecodeUtils.decodePoly(segment.coords, segment.pts);
            makingShowArea(segment.pts, factors);
            for (HighWayInfoBean.Segment.Traffic traffic : segment.trafficlist) {
                drawinfo.arrRoadCondition.add(traffic.traffic_status);
            }
        }
    }

    /**
     * 确定显示范围
     */
    public void makingShowArea(List<GeoPoint> pts, ConvertFactors factors) {
        // Null or empty point lists leave the bounds unchanged.
        if ((pts != null) && (pts.size() > 0)) {
            // A minLatitude of zero is taken to mean the bounds are not set yet, so the first
            // point seeds all four values. Once a value is set, later calls only widen the box.
            if (factors.minLatitude == 0) {
                factors.minLatitude = pts.get(0).getLatitudeE6();
                factors.maxLatitude = pts.get(0).getLatitudeE6();
                factors.minLongitude = pts.get(0).getLongitudeE6();
                factors.maxLongitude = pts.get(0).getLongitudeE6();
            }
            for (GeoPoint pt : pts) {
                // The else-if is enough here: after seeding, a point cannot be both below the
                // minimum and above the maximum.
                if (pt.getLatitudeE6() < factors.minLatitude)
                    factors.minLatitude = pt.getLatitudeE6();
                else if (pt.getLatitudeE6() > factors.maxLatitude)
                    factors.maxLatitude = pt.getLatitudeE6();
                if (pt.getLongitudeE6() < factors.minLongitude)
                    factors.minLongitude = pt.getLongitudeE6();
                else if (pt.getLongitudeE6() > factors.maxLongitude)
                    factors.maxLongitude = pt.getLongitudeE6();
            }
        }
    }

    /**
     * 计算经纬度转屏幕坐标系数
     *
     */
    public void calcCoordinateFactorByCity(ConvertFactors factors) {
        double disLatitude = factors.maxLatitude - factors.minLatitude;
        double disLongitude = factors.maxLongitude - factors.minLongitude;
        // Pixels per E6 unit on each axis. For example, a usable area of 480 and a longitude span
        // of 2,000,000 give 0.00024. A zero span makes that axis infinite, so the other axis's
        // factor wins below.
        factors.xFactor = ROAD_GRAPHIC_WIDTH_NOINTERVAL / disLongitude;   // 经度方向系数
        factors.yFactor = ROAD_GRAPHIC_WIDTH_NOINTERVAL / disLatitude;    // 纬度方向系数


        //保留11位小数
        factors.xFactor = (Math.round(factors.xFactor*100000000000D))/100000000000D;
        factors.yFactor = (Math.round(factors.yFactor*100000000000D))/100000000000D;


        //取较小的系数
        factors.factor = factors.xFactor < factors.yFactor ? factors.xFactor : factors.yFactor;

        double actualWidth = disLongitude / factors.factor;
        double actualHei = disLatitude / factors.factor;
        //居中的显示区域
        factors.showRect = new RectF(
                (float)(getWidth() - actualWidth) / 2,
                (float)(getHeight() - actualHei) / 2,
                (float)(getWidth() + actualWidth)/ 2,
                (float)(getHeight() + actualHei) / 2
        );

    }

    private void getConvertCoordsByCity(List<HighWayInfoBean.Segment> froad, DrawInfo positiveDrawInfo, ConvertFactors factors) {
        // One Flag is shared by every segment, so only the first segment keeps its starting point.
        // Every later segment skips its index-0 point.
        Flag flag = new Flag(true);
        for (int i=0;i<froad.size();i++) {
            HighWayInfoBean.Segment segment = froad.get(i);
            getConvertCoordsByCity(segment, positiveDrawInfo, factors, flag);
        }
    }

    private void getConvertCoordsByCity(HighWayInfoBean.Segment segment, DrawInfo positiveDrawInfo, ConvertFactors factors, Flag flag) {

        int nMove;
        int ptsLen = segment.pts.size();
        for (int j = 0; j < ptsLen; j++) {
            GeoPoint p = segment.pts.get(j);
            DrawInfoUnit item = new DrawInfoUnit();
            if ((j == 0) && (!flag.bFirst)) {
                continue;
            } else if ((j == 0) && (flag.bFirst)) {//第一个点，记录起点名称
                item.sectionName = segment.getStartname();
                flag.bFirst = false;
            } else if (j == (ptsLen - 1)) {// 最后一个点，记录终点名称
                item.sectionName = segment.getEndname();
            }
            //X轴
            item.x = (float)((p.getLongitudeE6() - factors.minLongitude) * factors.factor+ ROAD_GRAPHIC_INTERVAL);
            // xFactor is larger than factor only when latitude set the scale. The longitude extent
            // then falls short of the usable area and is shifted right by half of the leftover
            // space.
            if (factors.xFactor > factors.factor) {//X轴上有不基于X轴的绘制
                nMove = (int)((ROAD_GRAPHIC_WIDTH_NOINTERVAL - (factors.maxLongitude - factors.minLongitude) * factors.factor) / 2.0);
                item.x += nMove ;
            }

            item.y = (float)((p.getLatitudeE6() - factors.minLatitude) * factors.factor + ROAD_GRAPHIC_INTERVAL);
            //Y轴翻转，屏幕坐标从上到下
            item.y = ROAD_GRAPHIC_WIDTH - item.y;
            if (factors.yFactor > factors.factor) {//Y轴上有不基于Y轴的绘制
                // The spare vertical room is centred. Example: usable 480, latitude span 1,000,000
                // and factor 0.00024 give 240 px and nMove = 120. The lowest latitude goes 40 to
                // 520 after the flip to 400, and the highest goes 280 to 280 to 160, which centres
                // the road around 280.
                nMove = (int)((ROAD_GRAPHIC_WIDTH_NOINTERVAL - (factors.maxLatitude - factors.minLatitude) * factors.factor) / 2.0);
                item.y -= nMove;
            }
            positiveDrawInfo.arrDrawInfo.add(item);
        }
    }

    /**
     * Turns the converted points into vertices and edges. The first point only opens the path.
     * Each later point adds a vertex and one TrafficSegment whose vertex_count is that vertex's
     * index, so 3 points give segments ending at indices 1 and 2.
     */
    void addTrafficSegement(DrawInfo drawInfo, List<PointF> vectors, List<TrafficSegment> trafficSegments, boolean bPositive) {

        if (drawInfo != null && drawInfo.arrDrawInfo != null && drawInfo.arrDrawInfo.size() != 0) {
            String startName = "";
            String nRoadCondition;
            int listSize = drawInfo.arrDrawInfo.size();
            for (int i=0;i<listSize;i++) {
                DrawInfoUnit item = drawInfo.arrDrawInfo.get(i);
                if (i == 0) {
                    vectors.add(new PointF(item.x, item.y));
                    startName = item.sectionName;
                    continue;
                }
                // The edge ending at point i uses status i-1. When statuses run out, "0" is used.
                if (i <= drawInfo.arrRoadCondition.size()) {
                    nRoadCondition = drawInfo.arrRoadCondition.get(i - 1);
                } else {
                    nRoadCondition = "0";
                }
                String endName = item.sectionName;
                vectors.add(new PointF(item.x, item.y));
                //添加一段路况起始和终点坐标下标和路况相关信息
                add_traffic_segment(trafficSegments, vectors.size() - 1, nRoadCondition, nRoadCondition, nRoadCondition, startName, endName);
                // The end name of this edge becomes the start name of the next one, so a named
                // point marks the boundary between two edges.
                startName = endName;
            }
        }
    }

    /** 添加一段路况，每段路况只包含约定同一个路况，不同的存储在不同的数组中 */
    void add_traffic_segment (List<TrafficSegment> list, int vertex_count,
                              String traffic_status, String up_traffic_status,
                              String down_traffic_status, String startText, String endText) {
        TrafficSegment ts = new TrafficSegment();
        ts.vertex_count = vertex_count;
        ts.traffic_status = traffic_status;
        ts.up_traffic_status = up_traffic_status;
        ts.down_traffic_status = down_traffic_status;
        // Null or empty names are stored as "", which the merge step checks with isEmpty.
        ts.startText  = TextUtils.isEmpty(startText) ? "" : startText;
        ts.endText  = TextUtils.isEmpty(endText) ? "" : endText;
        list.add(ts);
    }

    /**
     * 重新优化路况段，减少相同路况段，减轻开销
     */
    private void rebuild_traffic_segment (List<TrafficSegment> array, TrafficGraphic.segment_outline_type_e type) {
        // Merges runs of adjacent segments that share the status chosen by type. A merge only
        // happens when no name sits at the join. The merged segment keeps the earlier object, but
        // takes the later segment's end index and end text. Statuses "1","1","2" ending at 1,2,3
        // with unnamed joins become two segments, ending at 2 and 3.
        if (array != null && array.size() > 0) {
            List<TrafficSegment> cache = new ArrayList<>();
            String   curStatus = "0";
            String   lastStatus = "0";
            int i, nCount = array.size();
            TrafficSegment last = array.get(0);
            TrafficSegment current;
            for (i = 1; i < nCount; i++) {
                curStatus = "0";
                lastStatus = "0";
                current = array.get(i);
                if (type == TrafficGraphic.segment_outline_type_e.up_segment_outline) {
                    curStatus = current.up_traffic_status;
                    lastStatus = last.up_traffic_status;
                } else if (type == TrafficGraphic.segment_outline_type_e.down_segment_outline) {
                    curStatus = current.down_traffic_status;
                    lastStatus = last.down_traffic_status;
                } else if (type == TrafficGraphic.segment_outline_type_e.total_segment_outline) {
                    curStatus = current.traffic_status;
                    lastStatus = last.traffic_status;
                }
                if (curStatus.equals(lastStatus)
                        && TextUtils.isEmpty(last.endText)
                        && TextUtils.isEmpty(current.startText) ) {
                    last.vertex_count = current.vertex_count;
                    last.endText = current.endText;
                } else {
                    cache.add(last);
                    last = current;
                }
            }
            // The loop always ends with i equal to nCount, so this adds the last open run, which
            // the loop itself never flushes.
            if (i == nCount) {
                cache.add(last);
            }
            array.clear();
            array.addAll(cache);
        }
    }

    /**
     * One converted point in view pixels. Only the first and last points of a segment get a
     * sectionName; the others keep null.
     */
    public static class DrawInfoUnit {
        float x = 0f;
        float y = 0f;
        String sectionName = null;
    }

    public static class DrawInfo {
        //点
        List<DrawInfoUnit> arrDrawInfo = new ArrayList<>();
        //路况
        List<String> arrRoadCondition = new ArrayList<>();
    }

    /** 经维最大最小边界及各种点转化用因子，x轴，y轴。 */
    public static class ConvertFactors {
        /**
         * Bounds are in E6 units from GeoPoint, which are degrees multiplied by one million.
         */
        double minLatitude = 0;  //最小值；
        double maxLatitude = 0;  //最大值
        double minLongitude = 0; //最小值；
        double maxLongitude = 0; //最大值
        /**
         * Pixels per E6 unit used for both axes; it is the smaller of xFactor and yFactor.
         */
        double factor = 0;
        double yFactor = 0;
        double xFactor = 0;
        RectF showRect;
    }

    /**
     * A mutable holder, so the decision to keep a first point persists across several calls to the
     * per-segment converter.
     */
    class Flag {
        boolean bFirst = true;

        public Flag(boolean first) {
            this.bFirst = first;
        }
    }


    public class TrafficSegment {
        /**
         * Index of this segment's last vertex in the matching vectors list. The segment starts at
         * the previous segment's vertex_count, or at index 0 for the first one.
         */
        public int       vertex_count;
        public String traffic_status;
        public String up_traffic_status;
        public String down_traffic_status;

        public String startText;
        public String endText;

        /** 记录此区域中，路况图形外边界坐标，顺序 */
        public List<PointF> totalOutLine = new ArrayList<>();
        /**
         * Outline point lists for each side. This class only creates them empty.
         */
        public List<PointF> upOutLine = new ArrayList<>();
        public List<PointF> downOutLine = new ArrayList<>();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns true, so the view takes every touch event and receives the whole gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                type = TYPE_TRANSLATE;
                break;
            case MotionEvent.ACTION_UP:
                // Clearing lastPoint makes the next drag start from its own first touch instead of
                // jumping.
                lastPoint = null;
                type = TYPE_DEFAULT;
                break;
            case MotionEvent.ACTION_MOVE:
                if ((event.getPointerCount() == 2) && (type == TYPE_SCALE)){
                    // Scaling is incremental: each move scales by the ratio of the current finger
                    // distance to the previous one, about the midpoint. For example, 100 to 150
                    // gives 1.5, and the new distance becomes the next baseline.
                    double currDistance = get_distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    if (startDistance <= 0) {
                        return true;
                    }
                    float scale = (float)(currDistance / startDistance);
                    //缩放图片
                    lastMatrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    startDistance = currDistance;
                    float[] values = new float[9];
                    lastMatrix.getValues(values);
                    //限制缩放范围
                    if (values[Matrix.MSCALE_X] > 3) {
                        lastMatrix.setScale(3, 3, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    if (values[Matrix.MSCALE_X] < 1) {
                        lastMatrix.setScale(1, 1, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    /**
                     * 设置矩阵
                     */
                    setImageMatrix(lastMatrix);
                    this.postInvalidate();
                    break;
                }
                if ((event.getPointerCount() == 1) && (type == TYPE_TRANSLATE)) {
                    if (lastPoint == null) {
                        lastPoint = new PointF(event.getX(), event.getY());
                    } else {
                        lastMatrix = getImageMatrix();
                        float[] values = new float[9];
                        float dx = event.getX() - lastPoint.x;
                        float dy = event.getY() - lastPoint.y;

                        lastMatrix.postTranslate(dx, dy);
                        lastMatrix.getValues(values);
                        float tx = values[Matrix.MTRANS_X];
                        float ty = values[Matrix.MTRANS_Y];
                        float wid = 0,hei = 0;
                        // Size of the bitmap after scaling. Only the x scale is used for both
                        // sides, which matches here because scaling is always uniform.
                        if (bitmap != null) {
                            wid = (bitmap.getWidth() * values[Matrix.MSCALE_X]);
                            hei = (bitmap.getHeight() * values[Matrix.MSCALE_X]);
                        }
                        RectF srcRectF = new RectF(tx,ty,tx+wid,ty+hei);
                        float rx=0,ry=0;
                        // When dragging right, a left edge that moves inside the view is pulled
                        // back to 0. When dragging left, a right edge that moves inside the view
                        // is pushed back to the view's edge. Vertical drags are handled the same
                        // way.
                        if (dx > 0) {//右移
                            if (srcRectF.left > 0) {
                                rx =  -tx;
                            }
                        } else {
                            if (srcRectF.right < this.getWidth()) {
                                rx =  this.getWidth() - srcRectF.right;
                            }
                        }
                        if (dy > 0) {//下移
                            if (srcRectF.top > 0) {
                                ry =  -ty;
                            }
                        } else {
                            if (srcRectF.bottom < this.getHeight()) {
                                ry =  this.getHeight() - srcRectF.bottom;
                            }
                        }
                        lastMatrix.postTranslate(rx, ry);
                        lastMatrix.getValues(values);
                        setImageMatrix(lastMatrix);
                        this.postInvalidate();
                        // The baseline moves to this event, so each move applies only its own
                        // step.
                        lastPoint.x = event.getX();
                        lastPoint.y = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Zeroing the distance stops the scale branch until a new second finger sets a
                // baseline. The image is then snapped back so that it covers the view.
                this.startDistance = 0;
                calcImageBound(event);
                break;
            case MotionEvent.ACTION_POINTER_2_DOWN:
                // The matrix the scale steps will change is captured here, which is what lets the
                // scale branch use lastMatrix.
                this.lastMatrix = getImageMatrix();
                startDistance = get_distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                type = TYPE_SCALE;
                break;
            case MotionEvent.ACTION_POINTER_2_UP:
                this.startDistance = 0;
                calcImageBound(event);
                break;
        }
        return true;
    }

    private void calcImageBound(MotionEvent event) {
        // Snaps the image so no gap shows inside the view, whatever the drag direction. Example:
        // view 600, scale 1.5 and a 600 bitmap give width 900. tx = 50 is shifted by -50, and tx =
        // -400 (right edge 500) is shifted by +100.
        lastMatrix = getImageMatrix();
        float[] values = new float[9];
        lastMatrix.getValues(values);
        float tx = values[Matrix.MTRANS_X];
        float ty = values[Matrix.MTRANS_Y];
        float wid = 0, hei = 0;
        if (bitmap != null) {
            wid = (bitmap.getWidth() * values[Matrix.MSCALE_X]);
            hei = (bitmap.getHeight() * values[Matrix.MSCALE_X]);
        }
        RectF srcRectF = new RectF(tx, ty, tx + wid, ty + hei);
        float rx = 0, ry = 0;
        if (srcRectF.left > 0) {
            rx = -tx;
        } else if (srcRectF.right < this.getWidth()) {
            rx = this.getWidth() - srcRectF.right;
        }
        if (srcRectF.top > 0) {
            ry = -ty;
        } else if (srcRectF.bottom < this.getHeight()) {
            ry = this.getHeight() - srcRectF.bottom;
        }
        lastMatrix.postTranslate(rx, ry);
        lastMatrix.getValues(values);
        this.setImageMatrix(lastMatrix);
        this.postInvalidate();
    }

    /**
    * 计算两点之间的距离
    */
    double get_distance(float x1, float y1, float x2, float y2) {
        // Euclidean distance between the two touch points.
        return Math.sqrt(((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)));
    }
}
