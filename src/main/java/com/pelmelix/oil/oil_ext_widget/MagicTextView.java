package com.pelmelix.oil.oil_ext_widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that rolls a number up from zero to the value it is given, e.g. "+12.50" shows
 * "+0.00", "+0.62" ... "+12.50". The roll only runs once setLocHeight has placed the view inside
 * the visible window; otherwise, and for text that is not a number, the text shows at once.
 */
public class MagicTextView extends TextView {

    private static final Pattern NUMBER = Pattern.compile("([+-]?)(\\d+)(?:\\.(\\d+))?");
    private static final int STEPS = 20;
    private static final int STEP_DELAY = 40;

    /** y of the view in its window, known once setLocHeight is called */
    private int mLocHeight;
    private boolean mLocSet;
    private Roll mRoll;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLocHeight(int height) {
        mLocHeight = height;
        mLocSet = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (mRoll != null) {
            removeCallbacks(mRoll);
            mRoll = null;
        }
        if (text != null && isInWindow()) {
            Matcher m = NUMBER.matcher(text.toString().trim());
            if (m.matches()) {
                mRoll = new Roll(m.group(1), new BigDecimal(m.group(0).substring(m.group(1).length())),
                        m.group(3) == null ? 0 : m.group(3).length(), text, type);
                mRoll.run();
                return;
            }
        }
        super.setText(text, type);
    }

    private boolean isInWindow() {
        if (!mLocSet) {
            return false;
        }
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        return mLocHeight < frame.height();
    }

    private class Roll implements Runnable {
        private final String sign;
        private final BigDecimal target;
        private final int scale;
        private final CharSequence finalText;
        private final BufferType type;
        private int step;

        Roll(String sign, BigDecimal target, int scale, CharSequence finalText, BufferType type) {
            this.sign = sign;
            this.target = target;
            this.scale = scale;
            this.finalText = finalText;
            this.type = type;
        }

        @Override
        public void run() {
            step++;
            if (step >= STEPS) {
                mRoll = null;
                MagicTextView.super.setText(finalText, type);
                return;
            }
            BigDecimal value = target.multiply(BigDecimal.valueOf(step))
                    .divide(BigDecimal.valueOf(STEPS), scale, BigDecimal.ROUND_DOWN);
            MagicTextView.super.setText(sign + value.toPlainString(), type);
            postDelayed(this, STEP_DELAY);
        }
    }
}
