// Stand-in for MPAndroidChart's LineChart: a View that draws the values given to setData as one
// polyline scaled to the view (nothing without data), and the horizontal limit line given to
// setLimitLine (kept inside the scale).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint limitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Float> values = new ArrayList<Float>();
    private Float limit;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(3);
        limitPaint.setStrokeWidth(2);
    }

    public void setLimitLine(float limit, int color) {
        this.limit = limit;
        limitPaint.setColor(color);
        invalidate();
    }

    public void setData(List<Float> yValues) {
        values = yValues != null ? new ArrayList<Float>(yValues) : new ArrayList<Float>();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values.size() < 2 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (float v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        if (limit != null) {
            min = Math.min(min, limit);
            max = Math.max(max, limit);
        }
        float range = max > min ? max - min : 1;
        float step = (float) getWidth() / (values.size() - 1);
        for (int i = 1; i < values.size(); i++) {
            canvas.drawLine((i - 1) * step, y(values.get(i - 1), min, range),
                    i * step, y(values.get(i), min, range), paint);
        }
        if (limit != null) {
            float limitY = y(limit, min, range);
            canvas.drawLine(0, limitY, getWidth(), limitY, limitPaint);
        }
    }

    private float y(float value, float min, float range) {
        return getHeight() - (value - min) / range * getHeight();
    }
}
