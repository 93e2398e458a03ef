package com.pelmelix.core.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelmelix.pltpsuper.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out one after another along lines (rows for the horizontal orientation,
 * columns for the vertical one) and starts a new line when the next child does not fit or asks
 * for one (layout_newLine). android:gravity places the lines in the layout and, unless a child
 * gives its own layout_gravity, each child across its line. Weighted children (layout_weight, or
 * weightDefault) share the room left at the end of their line. layoutDirection rtl mirrors the
 * layout; debugDraw outlines every child and its margins.
 */
public class FlowLayout extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int LAYOUT_DIRECTION_LTR = 0;
    public static final int LAYOUT_DIRECTION_RTL = 1;

    private int orientation = HORIZONTAL;
    private int gravity = Gravity.LEFT | Gravity.TOP;
    private int flowDirection = LAYOUT_DIRECTION_LTR;
    private boolean debugDraw = false;
    private float weightDefault = 0;

    private final List<Line> lines = new ArrayList<Line>();
    private Paint debugPaint;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle, 0);
        orientation = a.getInt(R.styleable.FlowLayout_android_orientation, HORIZONTAL);
        gravity = a.getInt(R.styleable.FlowLayout_android_gravity, gravity);
        flowDirection = a.getInt(R.styleable.FlowLayout_layoutDirection, LAYOUT_DIRECTION_LTR);
        debugDraw = a.getBoolean(R.styleable.FlowLayout_debugDraw, false);
        weightDefault = a.getFloat(R.styleable.FlowLayout_weightDefault, 0);
        a.recycle();
        setWillNotDraw(!debugDraw);
    }

    private boolean isHorizontal() {
        return orientation != VERTICAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean hor = isHorizontal();
        int padMain = hor ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int padCross = hor ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int mainSpec = hor ? widthMeasureSpec : heightMeasureSpec;
        int mainMode = MeasureSpec.getMode(mainSpec);
        int mainLimit = MeasureSpec.getSize(mainSpec) - padMain;

        lines.clear();
        Line line = new Line();
        lines.add(line);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int childMain = mainSize(child, lp, hor);
            int childCross = crossSize(child, lp, hor);
            if (!line.views.isEmpty() && (lp.newLine
                    || (mainMode != MeasureSpec.UNSPECIFIED && line.main + childMain > mainLimit))) {
                line = new Line();
                lines.add(line);
            }
            line.views.add(child);
            line.main += childMain;
            line.cross = Math.max(line.cross, childCross);
        }

        int contentMain = 0;
        int contentCross = 0;
        for (Line l : lines) {
            contentMain = Math.max(contentMain, l.main);
            contentCross += l.cross;
        }
        int width = (hor ? contentMain + padMain : contentCross + padCross);
        int height = (hor ? contentCross + padCross : contentMain + padMain);
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean hor = isHorizontal();
        int width = r - l;
        int height = b - t;
        int availMain = hor ? width - getPaddingLeft() - getPaddingRight() : height - getPaddingTop() - getPaddingBottom();
        int availCross = hor ? height - getPaddingTop() - getPaddingBottom() : width - getPaddingLeft() - getPaddingRight();
        int startMain = hor ? getPaddingLeft() : getPaddingTop();
        int startCross = hor ? getPaddingTop() : getPaddingLeft();

        int totalCross = 0;
        for (Line line : lines) {
            totalCross += line.cross;
        }
        int crossPos = offset(gravity, availCross - totalCross, !hor);

        for (Line line : lines) {
            float totalWeight = 0;
            for (View child : line.views) {
                totalWeight += weightOf((LayoutParams) child.getLayoutParams());
            }
            int extra = availMain - line.main;
            int mainPos = totalWeight > 0 ? 0 : offset(gravity, extra, hor);

            for (View child : line.views) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int childGravity = lp.gravity != Gravity.NO_GRAVITY ? lp.gravity : gravity;
                int marginMainStart = hor ? lp.leftMargin : lp.topMargin;
                int marginMain = hor ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
                int marginCrossStart = hor ? lp.topMargin : lp.leftMargin;
                int marginCross = hor ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;

                int childMain = hor ? child.getMeasuredWidth() : child.getMeasuredHeight();
                int childCross = hor ? child.getMeasuredHeight() : child.getMeasuredWidth();
                int newMain = childMain;
                if (totalWeight > 0 && extra > 0) {
                    newMain += (int) (extra * weightOf(lp) / totalWeight);
                }
                int cell = line.cross - marginCross;
                int newCross = isFill(childGravity, !hor) ? cell : childCross;
                if (newMain != childMain || newCross != childCross) {
                    int mainSpec = MeasureSpec.makeMeasureSpec(newMain, MeasureSpec.EXACTLY);
                    int crossSpec = MeasureSpec.makeMeasureSpec(newCross, MeasureSpec.EXACTLY);
                    child.measure(hor ? mainSpec : crossSpec, hor ? crossSpec : mainSpec);
                }
                int main = startMain + mainPos + marginMainStart;
                int cross = startCross + crossPos + marginCrossStart + offset(childGravity, cell - newCross, !hor);
                int x = hor ? main : cross;
                int y = hor ? cross : main;
                int cw = hor ? newMain : newCross;
                int ch = hor ? newCross : newMain;
                if (flowDirection == LAYOUT_DIRECTION_RTL) {
                    x = width - x - cw;
                }
                child.layout(x, y, x + cw, y + ch);
                mainPos += newMain + marginMain;
            }
            crossPos += line.cross;
        }
    }

    private float weightOf(LayoutParams lp) {
        return lp.weight >= 0 ? lp.weight : weightDefault;
    }

    private static int mainSize(View child, LayoutParams lp, boolean hor) {
        return hor ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                : child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    private static int crossSize(View child, LayoutParams lp, boolean hor) {
        return hor ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    /**
     * Start offset of something extra pixels smaller than its room, along the horizontal axis
     * (horizontal true) or the vertical one, for the given gravity.
     */
    private static int offset(int gravity, int extra, boolean horizontal) {
        if (extra <= 0) {
            return 0;
        }
        if (horizontal) {
            int g = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (g == Gravity.CENTER_HORIZONTAL) {
                return extra / 2;
            }
            return g == Gravity.RIGHT ? extra : 0;
        }
        int g = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (g == Gravity.CENTER_VERTICAL) {
            return extra / 2;
        }
        return g == Gravity.BOTTOM ? extra : 0;
    }

    private static boolean isFill(int gravity, boolean horizontal) {
        if (horizontal) {
            return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL;
        }
        return (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!debugDraw) {
            return;
        }
        if (debugPaint == null) {
            debugPaint = new Paint();
            debugPaint.setStyle(Paint.Style.STROKE);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            debugPaint.setColor(Color.RED);
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight() - 1, child.getBottom() - 1, debugPaint);
            debugPaint.setColor(Color.BLUE);
            canvas.drawRect(child.getLeft() - lp.leftMargin, child.getTop() - lp.topMargin,
                    child.getRight() + lp.rightMargin - 1, child.getBottom() + lp.bottomMargin - 1, debugPaint);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new LayoutParams(getContext(), attributeSet);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    private static class Line {
        final List<View> views = new ArrayList<View>();
        int main;
        int cross;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        public boolean newLine = false;
        public float weight = -1.0f;

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout_LayoutParams);
            gravity = a.getInt(R.styleable.FlowLayout_LayoutParams_android_layout_gravity, Gravity.NO_GRAVITY);
            newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
            weight = a.getFloat(R.styleable.FlowLayout_LayoutParams_layout_weight, -1.0f);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) layoutParams;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
        }
    }
}
