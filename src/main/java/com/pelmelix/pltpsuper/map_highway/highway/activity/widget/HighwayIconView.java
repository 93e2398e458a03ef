/*
 * A TextView that paints its own centered label: a bold white title in the middle and a short
 * description near the bottom, with sizes scaled by screen density. Titles of up to three
 * characters use one 14dp font. Longer titles are split into their first three characters in 14dp
 * and the rest in 8dp, with a 2dp gap, and the pair is centered together. setText stores both
 * strings and schedules a redraw, and onDraw works out all positions from the view's current width
 * and height.
 */
package com.pelmelix.pltpsuper.map_highway.highway.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class HighwayIconView extends TextView {

    String text = "";
    String describle = "";
    float density;
    Paint mainTitlePaint;
    Paint secondTitlePaint;
    Paint describlePaint;
    Paint.FontMetrics mainMetrics;
    Paint.FontMetrics  describleMetrics;


    public HighwayIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HighwayIconView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        density = getResources().getDisplayMetrics().density;
        mainTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Converts 14dp to pixels and adds half a pixel, so at density 2.0 the size is 28.5px.
        mainTitlePaint.setTextSize(14 * density + 0.5f);
        mainTitlePaint.setColor(Color.WHITE);
        mainTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);

        // The copy keeps anti-aliasing, white color and the bold typeface, so only the size
        // differs.
        secondTitlePaint = new Paint(mainTitlePaint);
        secondTitlePaint.setTextSize(8 * density + 0.5f);
        describlePaint = new Paint(mainTitlePaint);
        describlePaint.setTextSize(8 * density + 0.5f);

        // Font metrics are read once here, and every onDraw reuses them for the title baseline.
        mainMetrics = new Paint.FontMetrics();
        mainTitlePaint.getFontMetrics(mainMetrics);
        describleMetrics = new Paint.FontMetrics();
        describlePaint.getFontMetrics(describleMetrics);
    }


    /**
     * This overloads TextView.setText(CharSequence) rather than replacing it, and postInvalidate
     * may be called off the UI thread.
     */
    public void setText(String text, String describle) {
        this.text = text;
        this.describle = describle;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            // The cast applies before the division, so a height of 100 with descent 7.3 gives
            // (int)107.3 / 2 = 53.
            int y = (int) (getHeight() + mainMetrics.descent) / 2;
            if (text.length() <= 3) {

                Rect bounds = new Rect();
                mainTitlePaint.getTextBounds(text, 0, text.length(), bounds);

                int x = (getWidth() - (bounds.right - bounds.left)) / 2;
                canvas.drawText(text, x , y, mainTitlePaint);
            } else {
                // first three characters in the large font, the rest in the small one
                String mainText = text.substring(0, 3);
                String secondText = text.substring(3, text.length());

                Rect bounds1 = new Rect();
                mainTitlePaint.getTextBounds(mainText, 0, mainText.length(), bounds1);
                Rect bounds2 = new Rect();
                secondTitlePaint.getTextBounds(secondText,0, secondText.length(),bounds2);

                // The combined width is the large part plus the small part plus the 2dp gap. For
                // example, widths 60 and 20 at density 2 give 84, so in a 120px view x1 = 18 and
                // x2 = 60 + 18 + 4 = 82.
                int textwidth = (int) (bounds1.right - bounds1.left +bounds2.right -bounds2.left +2 *density);
                int x1 = (getWidth() - textwidth) / 2;
                int x2 = (int) (bounds1.right+x1-bounds1.left +2 * density);
                canvas.drawText(mainText, x1, y, mainTitlePaint);
                canvas.drawText(secondText, x2, y, secondTitlePaint);

            }

        }

        if (!TextUtils.isEmpty(describle)) {
            // Strings longer than five characters keep four characters plus an ellipsis, while
            // exactly five stay whole; the field itself is overwritten, so later draws see the
            // shortened text.
            if (describle.length() > 5) {
                describle = describle.substring(0,4)+"…";
            }
            // The description baseline sits 10dp above the bottom edge.
            int y = (int) (getHeight() - 10 * density);
            Rect bounds = new Rect();
            describlePaint.getTextBounds(describle,0,describle.length(),bounds);
            int x = (getWidth() - (bounds.right - bounds.left)) / 2;
            canvas.drawText(describle, x, y, describlePaint);
        }


    }

}
