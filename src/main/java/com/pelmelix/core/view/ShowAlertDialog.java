/*
 * Builds modal dialogs from custom layouts, each anchored to the outermost parent of the given
 * activity, and shows nothing when that activity is null or finishing. The two
 * showPromptAlertDialog variants fill a confirm/cancel or confirm-only layout and run an optional
 * callback before cancelling. The two showExitGameAlert variants and showOilAlertDialog size the
 * window to 90% of the display width and 70% of its height. They wire OK to callback.execute()
 * followed by cancel, and the cancel button to cancel alone. They then pass the views to
 * callback.initViewData, which is how the alert, tip, success, fail and oil helpers set texts and
 * icons, hide buttons or replace listeners.
 */
package com.pelmelix.core.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.core.net.CallInterface;
import com.pelmelix.pltpsuper.core.R;

/**
 * Stateless helper: every method is static and each call builds a fresh dialog, so nothing is
 * shared between dialogs.
 */
public class ShowAlertDialog {

    /**
     * 带取消按钮的提示弹出框
     *
     * @param activity
     * @param strContent
     * @param strCancel
     * @param strConfirm
     */
    public static void showPromptAlertDialog(Activity activity, String strContent, String strCancel, String strConfirm, final CallInterface cancelCallback, final CallInterface confirmCallback) {
        // A null or finishing activity produces no dialog and no callback, so callers get silence
        // rather than an exception.
        if (activity != null && !activity.isFinishing()) {
            Activity mmActivity = activity;
            // Climbs getParent() until it is null, so a child activity hosted inside another
            // activity builds its dialog with the outermost activity as context.
            while (mmActivity.getParent() != null) {
                mmActivity = mmActivity.getParent();
            }
            final AlertDialog dialog = new AlertDialog.Builder(mmActivity).create();
            dialog.setCanceledOnTouchOutside(false);
            // show() runs the AlertDialog's own setup, which installs its default content; the
            // custom layout is set on the window afterwards so it replaces that content.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_login);
            window.setGravity(Gravity.CENTER_HORIZONTAL);

            // These lookups only work after setContentView, and each id must exist in
            // R.layout.dialog_login or the following setText fails.
            TextView dialog_content = (TextView) window.findViewById(R.id.dialog_content);
            TextView dialog_cancel = (TextView) window.findViewById(R.id.dialog_cancel);
            TextView dialog_confirm = (TextView) window.findViewById(R.id.dialog_confirm);
            dialog_content.setText(strContent);
            dialog_cancel.setText(strCancel);
            dialog_confirm.setText(strConfirm);

            // The confirm callback runs before the dialog closes; a null callback just closes the
            // dialog.
            dialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmCallback != null) {
                        confirmCallback.execute();
                    }
                    // cancel() closes the dialog and also notifies a cancel listener, but this
                    // builder never registers one.
                    dialog.cancel();
                }
            });
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelCallback != null) {
                        cancelCallback.execute();
                    }
                    // Same order as confirm: the optional cancel callback first, then the dialog
                    // closes.
                    dialog.cancel();
                }
            });
        }


    }


    /**
     * 无取消按钮弹出框
     *
     * @param activity
     * @param strContent
     * @param strConfirm
     */
    public static Dialog showPromptAlertDialog(Activity activity, String strContent, String strConfirm, final CallInterface confirmCallback, boolean isShow) {
        // Returns null here, so callers of this overload must check for null before using the
        // result.
        if (activity != null && !activity.isFinishing()) {
            Activity mmActivity = activity;
            while (mmActivity.getParent() != null) {
                mmActivity = mmActivity.getParent();
            }
            final AlertDialog dialog = new AlertDialog.Builder(mmActivity).create();
            dialog.setCanceledOnTouchOutside(false);
            // With isShow false the dialog is configured and returned without being shown, leaving
            // display to the caller.
            if (isShow) {
                dialog.show();
            }
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_quit);
            window.setGravity(Gravity.CENTER_HORIZONTAL);

            TextView dialog_content = (TextView) window.findViewById(R.id.dialog_content);
            TextView dialog_confirm = (TextView) window.findViewById(R.id.dialog_confirm);
            dialog_content.setText(strContent);
            dialog_confirm.setText(strConfirm);
            dialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmCallback != null) {
                        confirmCallback.execute();
                    }
                    dialog.cancel();
                }
            });
            // The returned dialog lets the caller show or dismiss it later; the confirm button
            // closes it through cancel().
            return dialog;
        }
        return null;
    }


    /**
     * 退出的弹出框
     */
    public static void showExitGameAlert(Activity activity, final CallInterface callback) {
        if (activity != null && !activity.isFinishing()) {
            Activity mmActivity = activity;
            while (mmActivity.getParent() != null) {
                mmActivity = mmActivity.getParent();
            }
            // The default display supplies the screen size used to size the dialog window below.
            WindowManager windowManager = mmActivity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            final AlertDialog dialog = new AlertDialog.Builder(mmActivity).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_show_alert);
            //设置弹出框大小
            WindowManager.LayoutParams lp = window.getAttributes();
            // The int cast truncates; a 1920×1080 display gives a height of (int)(1920×0.7)=1344
            // and a width of (int)(1080×0.9)=972.
            lp.height = (int) (display.getHeight() * 0.7);
            lp.width = (int) (display.getWidth() * 0.9);
            window.setAttributes(lp);
            // Gravity is applied after the size so the dialog is centred horizontally at its new
            // width.
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            // 获取弹出框中的控件并设置按钮事件
            TextView tv_dialog_title = ((TextView) window.findViewById(R.id.tv_dialog_title));
            TextView tv_vehile_status = ((TextView) window.findViewById(R.id.tv_vehile_status));
            Button ok = ((Button) window.findViewById(R.id.btn_dialog_ok));
            Button cancel = (Button) window.findViewById(R.id.btn_dialog_cancel);
            ImageView imageType = (ImageView) window.findViewById(R.id.iv_dialog_type);
            // Default OK behaviour: execute() runs with no null check, so callback is required,
            // and the dialog is cancelled afterwards.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.execute();
                    dialog.cancel();

                }
            });
            // The cancel button only closes the dialog and never calls back.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            // Called last, after the default listeners are attached, so an implementation can
            // overwrite the OK listener, hide buttons or change labels and its changes win.
            callback.initViewData(tv_dialog_title, tv_vehile_status, ok, cancel, imageType);
        }
    }


    /**
     * 警告
     * @param context
     * @param text
     * @param strTitle
     */
    public static void showDialogAlert(final Activity context, final String text, final String strTitle) {

        // execute() is empty, so OK and cancel both simply close this warning; the cancel button
        // stays visible.
        showExitGameAlert(context, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView content, View ok, View cancel, ImageView dialogTip) {
                title.setText(strTitle);
                content.setText(text);
                // Switches multi-line messages to left alignment once their line count is known.
                ShowAlertDialog.over2LineGravityLeft(content);
                dialogTip.setImageResource(R.drawable.icon_dialog_alert);
            }

            @Override
            public void execute() {
            }
        });

    }

    public static void showDialogAlert(final Activity context, final String text) {
        // Uses the fixed default title; the three-argument overload does the work.
        showDialogAlert(context, text, "提示");

    }


    /**
     * Same as the warning dialog except that the cancel button is hidden, leaving OK as the only
     * way to close it by touch.
     */
    public static void showDialogTip(final Activity context, final String text) {

        showExitGameAlert(context, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView content, View ok, View cancel, ImageView dialogTip) {
                title.setText("提示");
                content.setText(text);
                ShowAlertDialog.over2LineGravityLeft(content);
                dialogTip.setImageResource(R.drawable.icon_dialog_alert);
                cancel.setVisibility(View.GONE);
            }

            @Override
            public void execute() {
            }
        });

    }


    public static void showOilDialogTip(final Activity context, final String text, String strConfirm,final View.OnClickListener onclick) {

        // The OK listener is replaced inside initViewData, so the empty execute() below is never
        // reached from OK.
        showExitGameAlert(context, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView content, View ok, View cancel, ImageView dialogTip) {
                // The title is always the fixed default string here; only the message comes from
                // the caller.
                title.setText("提示");
                content.setText(text);
                ShowAlertDialog.over2LineGravityLeft(content);
                dialogTip.setImageResource(R.drawable.icon_dialog_alert);
                cancel.setVisibility(View.GONE);
                // This replaces the listener set in showExitGameAlert; the new one runs onclick
                // and then cancels the dialog through the hidden cancel button. A null onclick
                // just cancels the dialog.
                final View cancelView = cancel;
                // The cast on the later label line holds because showExitGameAlert passes its
                // Button as ok.
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onclick != null) {
                            onclick.onClick(v);
                        }
                        cancelView.performClick();
                    }
                });
                ((Button)ok).setText("知道了");
            }

            @Override
            public void execute() {
            }
        });

    }

    /**
     * Routes through showOilAlertDialog so onCancelListener fires whenever the dialog is
     * cancelled, including after OK, since every OK path ends in cancel().
     */
    public static void showOilPromptDialog(final Activity context, final String text, String strConfirm,final View.OnClickListener onClickListener,DialogInterface.OnCancelListener onCancelListener) {
        // The listener goes to the builder, and the CallInterface decides the texts and whether
        // the default OK listener is kept.
        showOilAlertDialog(context, onCancelListener, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView content, View ok, View cancel, ImageView dialogTip) {
                title.setText("提示");
                content.setText(text);
                ShowAlertDialog.over2LineGravityLeft(content);
                dialogTip.setImageResource(R.drawable.icon_dialog_alert);
                cancel.setVisibility(View.GONE);
                // With a null listener the default one from showOilAlertDialog stays, which runs
                // execute() and cancels the dialog. A non-null listener replaces it; it runs first
                // and the dialog is then cancelled through the hidden cancel button.
                if(onClickListener !=null ){
                    final View cancelView = cancel;
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onClick(v);
                            cancelView.performClick();
                        }
                    });
                }
                ((Button)ok).setText("知道了");
            }

            @Override
            public void execute() {
            }
        });

    }

    /**
     * 可设置取消监听的弹出框
     */
    private static void showOilAlertDialog(Activity activity, DialogInterface.OnCancelListener onCancelListener, final CallInterface callback) {
        // Same guard and parent climb as the other builders, so a null or finishing activity means
        // no dialog and no listener call.
        if (activity != null && !activity.isFinishing()) {
            Activity mmActivity = activity;
            while (mmActivity.getParent() != null) {
                mmActivity = mmActivity.getParent();
            }
            WindowManager windowManager = mmActivity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            // The cancel listener has to be set on the builder before create() so the built dialog
            // carries it.
            AlertDialog.Builder builder = new AlertDialog.Builder(mmActivity);
            // A null listener is skipped, so the dialog then behaves like showExitGameAlert.
            if (onCancelListener != null) {
                builder.setOnCancelListener(onCancelListener);
            }
            final AlertDialog dialog = builder.create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_show_alert);
            //设置弹出框大小
            WindowManager.LayoutParams lp = window.getAttributes();
            // Same sizing as showExitGameAlert: 70% of display height by 90% of display width,
            // truncated to int.
            lp.height = (int) (display.getHeight() * 0.7);
            lp.width = (int) (display.getWidth() * 0.9);
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            // 获取弹出框中的控件并设置按钮事件
            TextView tv_dialog_title = ((TextView) window.findViewById(R.id.tv_dialog_title));
            TextView tv_vehile_status = ((TextView) window.findViewById(R.id.tv_vehile_status));
            Button ok = ((Button) window.findViewById(R.id.btn_dialog_ok));
            Button cancel = (Button) window.findViewById(R.id.btn_dialog_cancel);
            ImageView imageType = (ImageView) window.findViewById(R.id.iv_dialog_type);
            // Because OK ends in cancel(), the registered OnCancelListener also runs after
            // execute() when OK is pressed.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.execute();

                    dialog.cancel();

                }
            });
            // A cancel-button press reaches the same OnCancelListener without calling execute().
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.cancel();
                }
            });
            // Called last so the prompt helper can replace the OK listener installed just above.
            callback.initViewData(tv_dialog_title, tv_vehile_status, ok, cancel, imageType);
        }
    }


    /**
     * 成功
     */
    public static void showDialogSuccess(final Activity context, final String strContent, final String strTitle) {

        // The success dialog differs from the fail dialog only in its icon; cancel is hidden and
        // OK only closes.
        showExitGameAlert(context, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView imageTip) {
                title.setText(strTitle);
                content.setText(strContent);
                ShowAlertDialog.over2LineGravityLeft(content);
                // Picks the success icon; the fail variant uses icon_dialog_fail with identical
                // handling otherwise.
                imageTip.setImageResource(R.drawable.icon_dialog_success);
                cancelBtn.setVisibility(View.GONE);
            }

            @Override
            public void execute() {

            }
        });

    }

    public static void showDialogSuccess(final Activity context, final String strContent) {
        // Uses the default title and delegates to the titled overload.
        showDialogSuccess(context, strContent, "提示");
    }


    /**
     * 失败
     */
    public static void showDialogFail(final Activity context, final String strContent, final String strTitle) {

        // Same flow as the success dialog, with the failure icon.
        showExitGameAlert(context, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView imageTip) {
                title.setText(strTitle);
                content.setText(strContent);
                ShowAlertDialog.over2LineGravityLeft(content);
                imageTip.setImageResource(R.drawable.icon_dialog_fail);
                cancelBtn.setVisibility(View.GONE);
            }

            @Override
            public void execute() {

            }
        });

    }

    public static void showDialogFail(final Activity context, final String text) {
        // Uses the default title and delegates to the titled overload.
        showDialogFail(context, text, "提示");

    }


    /**
     * The check is deferred with post() because getLineCount() only reflects the wrapped text
     * after the view has been laid out; read earlier, it would not see the wrap.
     */
    public static void over2LineGravityLeft(final TextView content) {
        content.post(new Runnable() {
            public void run() {
                // A single-line message keeps the gravity it already had; two or more lines switch
                // to left alignment.
                if (content.getLineCount() > 1) {
                    content.setGravity(Gravity.LEFT);
                }
            }
        });
    }


    /**
     * 退出的弹出框
     */
    public static void showExitGameAlert(Activity activity, final ExCallInterface callback, int layout) {
        // Unlike the CallInterface overload, the layout is supplied by the caller and must contain
        // all six ids looked up below, including tv_vehile_vild.
        if (activity != null && !activity.isFinishing()) {
            Activity mmActivity = activity;
            while (mmActivity.getParent() != null) {
                mmActivity = mmActivity.getParent();
            }
            WindowManager windowManager = mmActivity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            final AlertDialog dialog = new AlertDialog.Builder(mmActivity).create();
            dialog.show();
            Window window = dialog.getWindow();
            // The layout id replaces the fixed R.layout.dialog_show_alert used by the other
            // overload; it is set after show() for the same reason.
            window.setContentView(layout);
            //设置弹出框大小
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = (int) (display.getHeight() * 0.7);
            lp.width = (int) (display.getWidth() * 0.9);
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            // 获取弹出框中的控件并设置按钮事件
            TextView tv_dialog_title = ((TextView) window.findViewById(R.id.tv_dialog_title));
            TextView tv_vehile_status = ((TextView) window.findViewById(R.id.tv_vehile_status));
            // This extra text view is what the six-argument ExCallInterface.initViewData receives
            // in addition to the five views of the other overload.
            TextView tv_vehile_vild = ((TextView) window.findViewById(R.id.tv_vehile_vild));
            Button ok = ((Button) window.findViewById(R.id.btn_dialog_ok));
            Button cancel = (Button) window.findViewById(R.id.btn_dialog_cancel);
            ImageView imageType = (ImageView) window.findViewById(R.id.iv_dialog_type);
            // OK runs execute() without a null check and then cancels, so callback is required
            // here too.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.execute();
                    dialog.cancel();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.cancel();
                }
            });
            // Called after the listeners are set, so the callback can override them, as in the
            // five-view overload.
            callback.initViewData(tv_dialog_title, tv_vehile_status, tv_vehile_vild, ok, cancel, imageType);
        }
    }


}
