package com.pelmelix.core.utils.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmelix.pltpsuper.core.R;

/**
 * A hint shown in the middle of the screen for a short while. One instance can be shown again
 * with new text.
 */
public class OnScreenHint {

    private final Toast mToast;
    private final TextView mMessage;

    private OnScreenHint(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.onscreen_hint, null);
        mMessage = (TextView) view.findViewById(R.id.message);
        mMessage.setText(text);
        mToast = new Toast(context);
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
    }

    public static OnScreenHint makeText(Context context, String text) {
        return new OnScreenHint(context, text);
    }

    public void setText(String text) {
        mMessage.setText(text);
    }

    public void showToast() {
        mToast.show();
    }
}
