/*
 * Loading dialog with a transparent window and a custom layout that is not cancelable, yet it can
 * be hidden with Back. The message and title constructors build the content at once. The
 * context-only constructor leaves the content to a later initialize call.
 */
package com.pelmelix.oil.oil_ext_widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pelmelix.oil.R;

/**
 * LoadingDialog
 */
public class OilWaitDialog extends Dialog {

    private Context mContext;

    public OilWaitDialog(Context context) {
        super(context, R.style.progress_dialog);
        this.mContext = context;
    }

    public OilWaitDialog(Context context, String message) {
        super(context, R.style.progress_dialog);
        this.mContext = context;
        initialize(message, "");
    }

    public OilWaitDialog(Context context, String message, String title) {
        super(context, R.style.progress_dialog);
        this.mContext = context;
        initialize(message, title);
    }

    /**
     * 空标题使用应用名，过短的提示文字使用默认加载文字
     */
    public void initialize(String message, String title) {
        // A null or empty title falls back to the app name string.
        if (TextUtils.isEmpty(title)) {
            title = mContext.getResources().getString(R.string.app_name);
        }
        setTitle(title);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(R.layout.chew_dialog);
        TextView id_tv_loadingmsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        if (mContext == null) {
            id_tv_loadingmsg.setText(mContext.getResources().getString(R.string.hard_loading));
        } else if (TextUtils.isEmpty(message)) {
            id_tv_loadingmsg.setText(mContext.getResources().getString(R.string.hard_loading));
        } else if (message.length() < 5) {
            id_tv_loadingmsg.setText(mContext.getResources().getString(R.string.hard_loading));
        } else {
            id_tv_loadingmsg.setText(message);
        }
        // Turns off cancel by touch or Back; Back is instead handled in onKeyDown.
        this.setCancelable(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDownBll = false;
        // Back hides the dialog on key down and consumes the event; hide keeps the dialog object,
        // so show can bring it back.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            Log.e("OilWaitDialog", "按下返回键");
            hide();
            onKeyDownBll = true;
        } else {
            onKeyDownBll = super.onKeyDown(keyCode, event);
        }
        return onKeyDownBll;
    }
}
