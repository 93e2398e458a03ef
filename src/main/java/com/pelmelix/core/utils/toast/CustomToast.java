package com.pelmelix.core.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast whose showing time the caller chooses.
 */
public class CustomToast {

    private final Toast mToast;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public CustomToast(Context context) {
        mToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
    }

    public void setText(String text) {
        mToast.setText(text);
    }

    /**
     * Shows the toast and hides it after duration milliseconds (a toast stays at most about
     * 3.5 s, so a longer duration ends then).
     */
    public void showToast(long duration) {
        mToast.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mToast.cancel();
            }
        }, duration);
    }
}
