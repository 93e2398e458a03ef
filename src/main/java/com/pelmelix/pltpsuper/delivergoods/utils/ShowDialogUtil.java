/*
 * Shows UI feedback: a custom two-button dialog, a short toast, and one network-state alert shared
 * across the app. A DriverCallInterface callback supplies the dialog's text and actions. The
 * dialog method sizes its window from the display and passes confirm and cancel clicks to the
 * callback before closing. The network alert lives in a static field and is created on first use
 * by initNetSateAlert. showDialog and dismissDialog both go through that method, so whichever runs
 * first builds the alert from the activity's application context.
 */
package com.pelmelix.pltpsuper.delivergoods.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmelix.core.view.NetStateAlert;
import com.pelmelix.pltpsuper.integration.R;

public class ShowDialogUtil {
    /***
     * 退出游戏提示
     *
     * @param activity      当前activity
     */
    public static void showExitGameAlert(Activity activity, final DriverCallInterface ic) {

        // ic must be non-null. initViewData runs after the listeners are set so it can fill in the
        // three texts. execute or executeCancle runs on a click, before the dialog is cancelled.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Climbs to the outermost parent activity, so the dialog uses the window manager of the
        // top-level activity rather than a hosted child.
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .create();
        // show() must come before setContentView, because AlertDialog installs its own layout when
        // first shown and would replace a view set earlier.
        dialog.show();

        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_show);

        WindowManager.LayoutParams lp = window.getAttributes();
        // On a 1920 by 1080 display this gives a window 1344 pixels high and 972 pixels wide.
        lp.height = (int) (display.getHeight() * 0.7); // 高度
        lp.width = (int) (display.getWidth() * 0.9); // 宽度
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView dialog_content = (TextView) window.findViewById(com.pelmelix.oil.R.id.dialog_content); // 内容
        TextView dialog_confirm = (TextView) window.findViewById(com.pelmelix.oil.R.id.dialog_confirm); // 确定
        TextView dialog_cancel = (TextView) window.findViewById(com.pelmelix.oil.R.id.dialog_cancel); // 取消


        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ic.execute();
                dialog.cancel();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ic.executeCancle();
                dialog.cancel();
            }
        });
        ic.initViewData(dialog_content, dialog_confirm, dialog_cancel);


    }

    /**
     * 显示短时提示
     *
     * @param context 上下文对象
     * @param title   标题
     */
    public static void showToast(Context context, String title) {
        Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
    }
    /**
     * A single alert shared by every caller. It keeps whichever context created it, which is the
     * application context in the methods below.
     */
    static NetStateAlert netStateAlert;
    /**
     * instance must be non-null. The alert is hidden only when it is showing, and hide keeps the
     * instance so showDialog can show it again.
     */
    public static void dismissDialog(Activity instance){
        if(null==initNetSateAlert(instance.getApplicationContext())){
            return;
        }

        if (null != initNetSateAlert(instance.getApplicationContext()) && initNetSateAlert(instance.getApplicationContext()).isShowing()) {
            // The alert is application-wide, so it is hidden even while the activity is finishing.
            if(instance.isFinishing()){
                initNetSateAlert(instance.getApplicationContext()).hide();
                return;
            }
            initNetSateAlert(instance.getApplicationContext()).hide();

        }
    }
    public static void showDialog(Activity instance) {

        if(null==initNetSateAlert(instance.getApplicationContext())){
            return;

        }
        // No alert is shown for a finishing activity, though the check above may already have
        // created the shared alert.
        if(instance.isFinishing()){
            return;
        }

        if (null != initNetSateAlert(instance.getApplicationContext()) ) {
            initNetSateAlert(instance.getApplicationContext()).show();
        }
    }

    /**
     * 获取共用的网络状态提示框，首次调用时创建
     */
    public static NetStateAlert initNetSateAlert(Context context) {
        if (netStateAlert == null) {
            netStateAlert = new NetStateAlert(context);
            // A system alert window type lets the alert appear without an activity window token,
            // which an application context lacks. Android allows such windows only for apps
            // granted the overlay permission.
            netStateAlert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        return netStateAlert;
    }
}
