/*
 * Static helpers that build alert dialogs from one shared layout holding a title, a message, an
 * icon and OK and cancel buttons. showExitGameAlert and showOilAlertDialog create, show and size
 * the dialog and set default button handlers. They then pass the views to a CallInterface, whose
 * initViewData fills them and whose execute runs when OK is pressed. The other show methods either
 * supply such a CallInterface or delegate to one that does; some hide the cancel button or replace
 * the OK handler. Message text turns left-aligned once it wraps past one line.
 */
package com.pelmelix.oil.oil_ext_widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.core.net.CallInterface;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_main.OilSetPayPasswordActivity;

public class ShowAlertDialog {


    /**
     * Returns without a dialog for a null or finishing activity, then climbs to the outermost
     * parent activity and builds the dialog on it.
     */
    public static void showExitGameAlert(Activity activity, final CallInterface ic) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        while (activity.getParent() != null) {
            activity = activity.getParent();
        }

        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog dialog = builder.create();
        // Shown before the content is set, because showing creates the default alert layout;
        // setting the custom layout afterwards replaces it instead of being overwritten by it.
        dialog.show();
        Window window = dialog.getWindow();


        window.setContentView(R.layout.dialog_show_alert);

        WindowManager.LayoutParams lp = window.getAttributes();

        // 70% of the display height and 90% of its width, truncated to int; a 1080x1920 display
        // gives 972x1344 pixels.
        lp.height = (int) (display.getHeight() * 0.7);
        lp.width = (int) (display.getWidth() * 0.9);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER_HORIZONTAL);


        TextView tv_dialog_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        TextView tv_vehile_status = (TextView) window.findViewById(R.id.tv_vehile_status);

        Button ok = (Button) window.findViewById(R.id.btn_dialog_ok);
        Button cancel = (Button) window.findViewById(R.id.btn_dialog_cancel);
        ImageView imageType = (ImageView) window.findViewById(R.id.iv_dialog_type);

        // Default OK runs execute first and then cancels; if initViewData sets its own listener on
        // ok, that listener replaces this one, and neither step happens unless it does them
        // itself.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ic.execute();
                dialog.cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Runs last, so whatever the caller changes on the views overrides the defaults set above.
        ic.initViewData(tv_dialog_title, tv_vehile_status, ok, cancel, imageType);
    }


    /**
     * Both buttons stay visible, and since execute is empty, each one simply cancels the dialog.
     */
    public static void showDialogAlert(Activity context, final String text, final String strTitle) {
        ShowAlertDialog.showExitGameAlert(context, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView tv, View ok, View cancel, ImageView imageTip) {
                title.setText(strTitle);
                tv.setText(text);
                over2LineGravityLeft(tv);
                imageTip.setImageResource(R.drawable.icon_dialog_alert);
            }

            @Override
            public void execute() {
            }
        });
    }

    public static void showDialogAlert(Activity context, final String text) {
        showDialogAlert(context, text, "提示");
    }

    /**
     * The cancel button is removed, leaving OK, which only closes the dialog.
     */
    public static void showDialogTip(Activity context, final String text) {
        ShowAlertDialog.showExitGameAlert(context, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView tv, View ok, View cancel, ImageView imageTip) {
                title.setText("提示");
                tv.setText(text);
                over2LineGravityLeft(tv);
                imageTip.setImageResource(R.drawable.icon_dialog_alert);
                cancel.setVisibility(View.GONE);
            }

            @Override
            public void execute() {
            }
        });
    }

    /**
     * 加油模块提示dialog
     */
    public static void showOilDialogTip(Activity context, final String text, String extraText, View.OnClickListener onclick) {
        // The passed listener replaces the default OK handler, so OK runs only that listener and
        // does not cancel the dialog by itself.
        ShowAlertDialog.showExitGameAlert(context, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView tv, View ok, View cancel, ImageView imageTip) {
                title.setText("提示");
                tv.setText(text);
                over2LineGravityLeft(tv);
                imageTip.setImageResource(R.drawable.icon_dialog_alert);
                cancel.setVisibility(View.GONE);
                ok.setOnClickListener(onclick);
                ((Button) ok).setText("知道了");
            }

            @Override
            public void execute() {

            }
        });
    }

    /**
     * 显示加油模块提示用户dialog
     */
    public static void showOilPromptDialog(final Activity activity, final String viewContent, String extraText, View.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener) {

        // Built with the variant that accepts a cancel listener; OK keeps its default cancel
        // behaviour unless a click listener is passed.
        ShowAlertDialog.showOilAlertDialog(activity, onCancelListener, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView tv, View ok, View cancel, ImageView imageTip) {
                title.setText("提示");
                tv.setText(viewContent);
                over2LineGravityLeft(tv);
                imageTip.setImageResource(R.drawable.icon_dialog_alert);
                cancel.setVisibility(View.GONE);
                if (onClickListener != null) {
                    ok.setOnClickListener(onClickListener);
                }
                ((Button) ok).setText("知道了");
            }

            @Override
            public void execute() {

            }
        });
    }
    /**
     * 显示加油模块dialog
     */
    public static void showOilPromptDialog(final Activity activity, final String viewContent, final String viewContent2, final String viewContent3, final String viewContent4, View.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener) {

        // Title, message, OK label and cancel label come from the four strings in that order. With
        // a null click listener, OK runs execute, which opens OilSetPayPasswordActivity, and then
        // cancels. A non-null listener replaces that path.
        ShowAlertDialog.showOilAlertDialog(activity, onCancelListener, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView tv, View ok, View cancel, ImageView imageTip) {
                title.setText(viewContent);
                tv.setText(viewContent2);
                over2LineGravityLeft(tv);
                imageTip.setImageResource(R.drawable.icon_dialog_alert);
                if (onClickListener != null) {
                    ok.setOnClickListener(onClickListener);
                }
                ((Button) ok).setText(viewContent3);
                ((Button) cancel).setText(viewContent4);
            }

            @Override
            public void execute() {
                Intent intent = new Intent(activity, OilSetPayPasswordActivity.class);
                activity.startActivity(intent);
            }
        });
    }
    
    /**
     * Same construction as showExitGameAlert, plus an optional cancel listener that fires when a
     * default button handler cancels the dialog.
     */
    public static void showOilAlertDialog(Activity activity, DialogInterface.OnCancelListener onCancelListener, final CallInterface ic) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        while (activity.getParent() != null) {
            activity = activity.getParent();
        }

        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog dialog = builder.create();
        // Attached before show, so every later cancel, including those from the default button
        // handlers, reaches the listener.
        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        } else {
            dialog.dismiss();
        }
        dialog.show();
        Window window = dialog.getWindow();


        window.setContentView(R.layout.dialog_show_alert);

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.height = (int) (display.getHeight() * 0.7);
        lp.width = (int) (display.getWidth() * 0.9);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER_HORIZONTAL);


        TextView tv_dialog_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        TextView tv_vehile_status = (TextView) window.findViewById(R.id.tv_vehile_status);

        Button ok = (Button) window.findViewById(R.id.btn_dialog_ok);
        Button cancel = (Button) window.findViewById(R.id.btn_dialog_cancel);
        ImageView imageType = (ImageView) window.findViewById(R.id.iv_dialog_type);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ic.execute();
                dialog.cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        ic.initViewData(tv_dialog_title, tv_vehile_status, ok, cancel, imageType);
    }


    /**
     * Single-button dialog with the success icon and a fixed title.
     */
    public static void showChooseDialog(Activity context, final String strContent, String strTitle) {
        ShowAlertDialog.showExitGameAlert(context, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView tv, View ok, View cancel, ImageView imageTip) {
                title.setText("提示");
                tv.setText(strContent);
                over2LineGravityLeft(tv);
                imageTip.setImageResource(R.drawable.icon_dialog_success);
                cancel.setVisibility(View.GONE);
            }

            @Override
            public void execute() {
            }
        });
    }

    /**
     * Success icon, fixed title and OK only; the two-argument overload below delegates here.
     */
    public static void showDialogSuccess(Activity context, final String strContent, final String strTitle) {
        ShowAlertDialog.showExitGameAlert(context, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView tv, View ok, View cancel, ImageView imageTip) {
                title.setText("提示");
                tv.setText(strContent);
                over2LineGravityLeft(tv);
                imageTip.setImageResource(R.drawable.icon_dialog_success);
                cancel.setVisibility(View.GONE);
            }

            @Override
            public void execute() {
            }
        });
    }

    public static void showDialogSuccess(Activity context, final String strContent) {
        showDialogSuccess(context, strContent, "提示");
    }


    /**
     * Uses the caller's title and the fail icon and hides the cancel button; the two-argument
     * overload passes a fixed title.
     */
    public static void showDialogFail(Activity context, final String strContent, final String strTitle) {
        ShowAlertDialog.showExitGameAlert(context, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView tv, View ok, View cancel, ImageView imageTip) {
                title.setText(strTitle);
                tv.setText(strContent);
                over2LineGravityLeft(tv);
                imageTip.setImageResource(R.drawable.icon_dialog_fail);
                cancel.setVisibility(View.GONE);
            }

            @Override
            public void execute() {
            }
        });
    }

    public static void showDialogFail(Activity context, final String text) {
        showDialogFail(context, text, "提示");
    }


    /**
     * getLineCount reports 0 until the text has been laid out, so the check is posted to run
     * later. Text that fits one line keeps the layout's gravity, and text that wraps to two or
     * more lines becomes left-aligned.
     */
    public static void over2LineGravityLeft(final TextView content){
        content.post(new Runnable() {
            @Override
            public void run() {
                if(content.getLineCount()>1){
                    content.setGravity(Gravity.LEFT);
                }
            }
        });
    }


}
