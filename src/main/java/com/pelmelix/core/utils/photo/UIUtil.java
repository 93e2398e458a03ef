/*
 * Static UI helpers that keep their state in class fields shared by all callers. The helpers cover
 * toasts, popup windows, alert dialogs and a full-screen loading dialog. dialogTask shows a
 * progress dialog and runs ICallback.execTack on a new thread. The result travels as a Message
 * through mHander back to handUI. The mMsg and mSent fields make sure each task delivers at most
 * one result, whether from the worker or from a Back press that goes through finish(). Only one
 * popup (mPopup), one loading dialog and one progress dialog are tracked at a time, and each new
 * call overwrites the previous reference.
 */
package com.pelmelix.core.utils.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.pelmelix.pltpsuper.core.R;

public abstract class UIUtil {

    public static void showMessageText(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Clears the throttle flag so showMessageTextSingle may show the next toast.
     */
    static Runnable mTimeRunnable = new Runnable() {

        @Override
        public void run() {
            isToast = false;
        }
    };

    //toast连续触发区别
    static volatile Boolean isToast = false;

    /**
     * Shows a centered short toast, but drops any call made within 2000 ms of the last one shown.
     * The flag is set here and cleared by mTimeRunnable, which is posted through a Handler built
     * on the calling thread, so that thread needs a Looper.
     */
    public static void showMessageTextSingle(Context context, String message) {
        Log.e("UI", "isToast" + isToast);
        if (isToast) {
            return;
        }
        if (isToast) {
            return;
        }
        isToast = true;
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        new Handler().postDelayed(mTimeRunnable, 2000);
    }

    /**
     * Progress dialog of the running dialogTask; the result handler dismisses and clears it.
     */
    private static ProgressDialog mProgress = null;

    /**
     * execTack runs on a worker thread, and its return value is later passed to handUI on
     * mHander's thread; a thrown Exception becomes a null result.
     */
    public static interface ICallback<Param> {
        public void handUI(Param param);

        public Param execTack();
    }

    /**
     * mMsg is the current task's message and mSent records whether it was delivered. A new
     * dialogTask replaces both, so results of earlier tasks are dropped.
     */
    static ICallback mCallback = null;
    static Message mMsg = null;
    private static boolean mSent = false;

    /**
     * Sends the result once, and only while msg is still the current task's message.
     */
    private static synchronized boolean sendResult(Message msg, Object result) {
        // Both the worker thread and a Back press through finish() call this. The lock lets only
        // the first call for the current message send and makes the other return false, so handUI
        // runs at most once per task.
        if (msg == null || msg != mMsg || mSent) {
            return false;
        }
        mSent = true;
        msg.obj = result;
        msg.sendToTarget();
        return true;
    }

    /**
     * Built without a Looper argument, so it handles messages on the thread that first loads
     * UIUtil. The identity check drops any message from a task that a later dialogTask has
     * replaced.
     */
    private static Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != mMsg) {
                return;
            }
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
            // mCallback belongs to the same task as mMsg, because dialogTask sets both, so this
            // hands the result to the right callback; handUI must accept null.
            mCallback.handUI(msg.obj);
        }
    };

    public static void dialogTask(Context context, ICallback task) {
        dialogTask(context, "正在加载,请稍候..", task);
    }

    public static void dialogTask(Context context, String mes, final ICallback task) {
        // Indeterminate and not cancelable, so Back does not close it directly. The key listener
        // instead calls finish(), which delivers a null result, and the handler then dismisses the
        // dialog.
        mProgress = ProgressDialog.show(context, null, mes, true, false);
        mProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return false;
            }

        });
        mCallback = task;
        // The message is registered as current before the worker starts, so sendResult accepts the
        // worker's result even if the task returns at once.
        final Message msg = mHander.obtainMessage();
        synchronized (UIUtil.class) {
            mMsg = msg;
            mSent = false;
        }
        new Thread() {
            public void run() {
                Object result = null;
                try {
                    // Any Exception from the task is reported as a null result.
                    result = task.execTack();
                } catch (Exception e) {
                    result = null;
                }
                sendResult(msg, result);
            }
        }.start();
    }

    public static void showMessageText(final Activity context, final int key) {
        String message = context.getString(key);
        showMessageText(context, message);
    }

    /**
     * Posts to the UI thread so callers on any thread can use it; the string resource is looked up
     * only when the runnable runs.
     */
    public static void showMessageTextOnUIThread(final Activity context, final int key) {
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String message = context.getString(key);
                showMessageText(context, message);
            }
        });
    }

    public static void showMessageTextOnUIThread(final Activity context, final String message) {
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showMessageText(context, message);
            }
        });
    }

    static boolean mIsFinish = false;

    public static interface Feature {
        public static final byte OK = -1;
        public static final byte CANCEL = -2;
    }


    /**
     * Returns true only when a progress dialog is showing and its null result was accepted;
     * mIsFinish is set to true either way.
     */
    static boolean finish() {
        mIsFinish = true;
        if (mProgress != null) {
            if (mProgress.isShowing()) {
                if (sendResult(mMsg, null)) {
                    return mIsFinish;
                }
            }
        }
        return false;
    }

    private static Dialog loadingDialog = null;
    static boolean isPopupShow = false;

    /**
     * These overloads fill in defaults: wrap-content size and, in the four-argument form, zero
     * offsets; dialogForFillParent uses match-parent, centered, with no animation.
     */
    public static View dialog(Activity context, int layoutid, int gravity, int animationStyle, int x, int y) {
        return dialog(context, layoutid, gravity, animationStyle, x, y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void dialog(Activity context, View view, int gravity, int animationStyle, int x, int y, int w, int h) {
        // The popup is kept in mPopup so hideDialog can close it. It is made focusable after
        // showing and update() applies that, and any key event on the view dismisses it.
        mPopup = new PopupWindow(view, w, h);
        if (animationStyle != 0) {
            mPopup.setAnimationStyle(animationStyle);
        }
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setOutsideTouchable(true);
        mPopup.showAtLocation(context.getWindow().getDecorView(), gravity, x, y);
        mPopup.setFocusable(true);
        mPopup.update();
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                mPopup.dismiss();
                return false;
            }
        });
        isPopupShow = true;
    }

    static PopupWindow mPopup = null;

    public static View dialog(Activity context, int layoutid, int gravity, int animationStyle, int x, int y, int w, int h) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflated with a null parent, so the root's layout width and height attributes are not
        // applied and the w and h passed in size the popup.
        View view = inflater.inflate(layoutid, null, false);
        dialog(context, view, gravity, animationStyle, x, y, w, h);
        return view;
    }

    public static View dialog(Activity context, int layoutid, int gravity, int animationStyle) {
        return dialog(context, layoutid, gravity, animationStyle, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static View dialogForFillParent(Activity context, int layoutid) {
        return dialog(context, layoutid, Gravity.CENTER, 0, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void showNetErrorToast(Context context) {
        showMessageText(context, "网络异常，请稍后再尝试!");
    }

    public static void hideDialog() {
        // Only the popup stored in mPopup is dismissed. A dialogAnchor popup sets isPopupShow but
        // is not stored, so this call leaves it open.
        if (isPopupShow && mPopup != null) {
            mPopup.dismiss();
            mPopup = null;
            isPopupShow = false;
        }
    }

    public static boolean isShowing() {
        return isPopupShow;
    }

    public static View dialogAnchor(View v, int layoutid, int gravity, int animationStyle) {
        // v's context must be an Activity or the cast throws ClassCastException; the popup is
        // shown below v.
        Activity context = (Activity) v.getContext();
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(layoutid, null, false);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) {
            popup.setAnimationStyle(animationStyle);
        }
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(v);
        isPopupShow = true;
        return view;
    }

    public static void alertDialog(Activity context, String tip, String btnOk, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(tip);
        alertDialogBuilder.setPositiveButton(btnOk, listener);
        alertDialogBuilder.create().show();
    }

    /**
     * 两个按钮的dialog
     *
     * @param context
     * @param tip
     * @param btnOk
     * @param btnCancel
     * @param listener
     */
    public static void alertDialogBtn2(Activity context, String tip, String btnOk, String btnCancel, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(tip);
        // Both buttons share listener, which tells them apart by its which argument,
        // DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
        alertDialogBuilder.setPositiveButton(btnOk, listener).setNegativeButton(btnCancel, listener);
        alertDialogBuilder.create().show();
    }

    public static boolean isLoadingStateShow() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public static void showLoadingState(Context context) {
        // isVilad returns true for an unusable context, so a dialog is shown only for an Activity
        // that is not finishing. Each call builds a new dialog and overwrites loadingDialog.
        boolean vilad = isVilad(context);
        if (!vilad) {
            loadingDialog = new Dialog(context, R.style.tip_dialog);
            loadingDialog.setContentView(R.layout.full_screen_dialog);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * 当前activity是否无效（非activity或正在结束）
     *
     * @param context
     * @return
     */
    private static boolean isVilad(Context context) {
        boolean isActivity = false;
        if (context != null && context instanceof Activity) {
            isActivity = true;
        }
        if (!isActivity) {
            return true;
        } else if (((Activity) context).isFinishing()) {
            return true;
        }
        return false;
    }

    public static void hideLoadingState() {
        // The reference is cleared only when the dialog is showing; a dialog that is not showing
        // is kept.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示toast 两秒后自动消失
     *
     * @param context
     * @param message
     */
    public static void showToastForTwoSecond(Context context, String message) {
        // A null context is silently ignored.
        if (context != null) {
            Toast toast = Toast.makeText(context, message, 2000);
            toast.show();
        }
    }

}
