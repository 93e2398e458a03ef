package com.pelmelix.core.view.actionsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Half-transparent dark layer behind an ActionSheet; it fades in when shown and takes the touches
 * meant for the screen below it.
 */
public class MaskView extends View {

    private static final int MASK_COLOR = 0x80000000;
    private static final int FADE_DURATION = 200;

    public MaskView(Context context) {
        super(context);
        init();
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(MASK_COLOR);
        setClickable(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(FADE_DURATION);
        startAnimation(fadeIn);
    }
}
