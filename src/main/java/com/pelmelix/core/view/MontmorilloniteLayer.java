package com.pelmelix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Cover laid over a form while it may not be edited (e.g. data under review): it takes every touch
 * that reaches it, so the views underneath get none while it is visible.
 */
public class MontmorilloniteLayer extends RelativeLayout {

    public MontmorilloniteLayer(Context context) {
        super(context);
    }

    public MontmorilloniteLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MontmorilloniteLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
