/*
 * Relays session and network events from the request layer and from dialogs to one registered
 * LinkedStateListener. It is a lazily created singleton that registers itself with
 * BuildRequestFactory as its QuitedListener. A kick-off notice arrives as onChanged, which becomes
 * onQuited(SHOW_QUITED). The kick-off prompt in showQuitedDialog is kept to one at a time by the
 * isShowingDialg flag, which the dialog's dismiss, cancel and back-key handlers clear. The class
 * also builds network-settings, version-update and support-call dialogs, and their buttons are
 * turned into QuitState or onLogined calls on the listener.
 */
package com.pelmelix.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmelix.core.ActivityMgr;
import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.mqtt.MqttPushService;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.LogoutBeanReq;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.pltpsuper.core.R;

import java.lang.reflect.Field;

public class SingleLoginStateUtils implements BuildRequestFactory.QuitedListener {

    /**
     * Receiver of every relayed event; only one is held at a time, in the static
     * onLinkedStateListeners field, and getName() is used only for logging.
     */
    public interface LinkedStateListener {
        void onLogined(boolean reLogin);
        void onQuited(QuitState quitState);
        void hasNetWorkAvilable(boolean avilable);
        String getName();
    }

    /**
     * Values passed to LinkedStateListener.onQuited. The shown code sends QUITED, SHOW_QUITED and
     * the four NORMAL_/FOURCE_ answers from the version dialog.
     */
    public enum QuitState{
        QUIT, SWITCH, QUITED,SHOW_QUITED,NET_AVAILABLE,NET_UNAVAILABLE, NORMAL_OK,NORMAL_CANCEL,FOURCE_OK, FOURCE_CANCEL
    }

    /**
     * Static and single-valued: each registerLinkedStateListener call overwrites the previous
     * listener, and every forwarding method does nothing while it is null.
     */
    public static LinkedStateListener onLinkedStateListeners;


    /**
     * Guard for showQuitedDialog. It is set on entry and cleared by the early returns, by the
     * dialog's dismiss, cancel and back-key handlers, and by both loginExit callbacks.
     */
    private boolean isShowingDialg = false;
    /**
     * Last kick-off dialog built, kept so its showing state can be passed into the next
     * showPromptAlertDialog call and so listeners can be attached to it.
     */
    private Dialog dialog=null;

    public boolean isShowingDialg() {
        return isShowingDialg;
    }

    public void setShowingDialg(boolean isShowingDialg) {
        this.isShowingDialg = isShowingDialg;
    }


    private static SingleLoginStateUtils singleLoginStateUtils;

    /**
     * Registering here means the factory's quitted notifications reach onChanged as soon as the
     * singleton exists.
     */
    SingleLoginStateUtils(){
        BuildRequestFactory.getInstance().setQuitedListener(this);
    }

    /**
     * Created on the first call, so the factory registration happens then; later calls return the
     * same object.
     */
    public static SingleLoginStateUtils getInstance(){
        if(singleLoginStateUtils == null){
            singleLoginStateUtils = new SingleLoginStateUtils();
        }
        return singleLoginStateUtils;
    }

    private static String TAG = "";


    protected ApplicationCache mCommonApplication;
    protected PLTPConfig pltpConfig;
    protected DataManager mDataManager;

    /**
     * Loads the three shared singletons; loginExit calls this when pltpConfig has not been filled
     * yet.
     */
    private void initManager(){
        mCommonApplication = ApplicationCache.getInstance();
        mDataManager = DataManager.getInstance();
        pltpConfig = PLTPConfig.getInstance();
    }


    /**
     * Shows a two-button prompt; the first callback forwards onLogined(false) and the second
     * onLogined(true) to the listener.
     */
    public void singleLoginIn(final Activity instance, String message){
        ShowAlertDialog.showPromptAlertDialog(instance, message, "更换用户", "确定登录", new CallInterface() {
            @Override
            public void initViewData(TextView tvtitle, TextView textView, View view, View view1, ImageView img) {

            }

            @Override
            public void execute() {
                onLogined(false);
            }
        }, new CallInterface() {
            @Override
            public void initViewData(TextView tvtitle, TextView textView, View view, View view1, ImageView img) {

            }

            @Override
            public void execute() {
                onLogined(true);
            }
        });
    }


    /**
     * Synchronized and flag-guarded so repeated kick-off notices produce one prompt. If the given
     * context is null, not an Activity, or finishing, the current top activity is used instead.
     */
    public synchronized void showQuitedDialog(Context context) {
        Log.e(TAG, "是否正在show--"+isShowingDialg);
        if (!isShowingDialg) {
            setShowingDialg(true);
            if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                context = ActivityMgr.getActivityManager().getTopActivity();
            }

            // The flag is already set at this point, so it is cleared before returning here, letting
            // later calls show the dialog.
            if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                setShowingDialg(false);
                return;
            }
            final DataManager mDataManager = DataManager.getInstance();
            // Without a logged-in user id there is nothing to kick off, so no prompt is shown and
            // the flag is released.
            if (mDataManager.getmLoginBeanRsp() == null || TextUtils.isEmpty(mDataManager.getmLoginBeanRsp().getId())) {
                setShowingDialg(false);
                return;
            }


            final Activity instance = (Activity) context;
            // Confirming the prompt sends QUITED to the listener. The last argument is true when
            // no earlier kick-off dialog exists or it is no longer showing.
            dialog = ShowAlertDialog.showPromptAlertDialog(
                    instance,
                    instance.getResources().getString(R.string.login_kick_off),
                    context.getResources().getString(R.string.confirm),
                    new CallInterface() {
                        @Override
                        public void initViewData(TextView tvtitle, TextView textView, View view, View view1, ImageView img) {

                        }

                        @Override
                        public void execute() {
                            onQuited(QuitState.QUITED);
                        }
                    },
                    dialog == null||!dialog.isShowing());

            // All three listeners reset the flag, so whichever way the dialog closes, the next
            // kick-off can show a new prompt.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setShowingDialg(false);
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    setShowingDialg(false);
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        setShowingDialg(false);
                    }
                    // Returning false leaves the key unconsumed, so the back key still performs
                    // its default handling after the flag is cleared.
                    return false;
                }
            });
        }
    }

    /**
     * 从服务器中强制踢出
     **/
    public synchronized void showQuitedDialogOil(Context context) {
        // Ignores the context and only raises onChanged, which sends SHOW_QUITED to the listener.
        onChanged();
    }

    /**
     * Posts a logout request to the user-logout endpoint. On success it stops the MQTT service,
     * clears stored login data, turns auto-login off and broadcasts the quited action. On failure
     * it shows a toast and calls PltpUtil.intentMain with 1. Both paths release the dialog flag.
     */
    private void loginExit(final Context context) {
        LogoutBeanReq req = new LogoutBeanReq();

        if (pltpConfig == null) {
            initManager();
        }

        req.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/noAuth/appweb/member/login/userLogout.json");
        if (!StringUtil.isEmpty(DataManager.getInstance().getmLoginBeanRsp().getTokenId())) {
            req.setTokenId(DataManager.getInstance().getmLoginBeanRsp().getTokenId());
        } else {
            // When no token is stored, the current time in milliseconds is sent in its place, so
            // the request always carries a non-empty tokenId.
            req.setTokenId(System.currentTimeMillis() + "");
        }

        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse loginBeanRspContainer) {
                        showToast("您已成功退出登录", context);
                        SingleLoginStateUtils.getInstance().setShowingDialg(false);
                        stopMqttService(context);
                        mDataManager.setmLoginBeanRsp(null);
                        mDataManager.setLoginBeanRspData(null);
                        mDataManager.setAutoLogin(false);
                        Intent intent = new Intent();
                        // Components listening for this action learn that the session has ended.
                        intent.setAction("com.pelmelix.pltpsuper.integration.home.quited");
                        context.sendBroadcast(intent);
                    }

                    @Override
                    public void onError(String throwable) {
                        SingleLoginStateUtils.getInstance().setShowingDialg(false);
                        showToast("退出登录失败", context);
                        PltpUtil.intentMain(context, 1);
                    }
                }, PLTPResponse.class
        );
    }

    public void showToast(String title ,Context context){
        Toast.makeText(context, title ,Toast.LENGTH_SHORT).show();
    }

    private void stopMqttService(Context context) {
        Intent intent = new Intent(context, MqttPushService.class);
        context.stopService(intent);
    }



    /**
     * Builds a non-touch-cancelable prompt with three buttons: Settings opens network settings,
     * Retry runs retryRun once the network is back, and Back closes the prompt.
     */
    public void showSetNetworkUI(final Context context, final Runnable retryRun){
        new AlertDialog.Builder(context)
                .setTitle("网络设置提示")
                .setMessage("网络连接不可用,是否进行设置?")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent=null;
                        //判断手机系统的版本  即API大于10 就是3.0或以上版本
                        if(android.os.Build.VERSION.SDK_INT>10){
                            intent=new Intent(Settings.ACTION_WIFI_SETTINGS);
                        }else{
                            intent=new Intent();
                            ComponentName component=new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        context.startActivity(intent);
                    }
                })
                .setNeutralButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(NetStateUtils.isNetworkAvailable(context)){
                            try {
                                // Dialog buttons dismiss the dialog automatically after onClick.
                                // Forcing the superclass field mShowing to true makes the explicit
                                // dismiss actually close it, undoing any false left there by an
                                // earlier failed retry. Reflection failures are only printed.
                                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(dialog, true);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                            if(retryRun != null){
                                retryRun.run();
                            }
                        }else {
                            // Network still unavailable: mShowing is set to false, so the
                            // automatic dismiss after this click treats the dialog as already
                            // hidden and leaves it open for another retry.
                            try {
                                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(dialog, false);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                })
               .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // Same as the successful retry: restores mShowing to true so dismiss really
                       // closes the dialog.
                       try {
                           Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                           field.setAccessible(true);
                           field.set(dialog, true);
                       }catch (Exception e){
                           e.printStackTrace();
                       }
                       dialog.dismiss();
                   }
               }).show().setCanceledOnTouchOutside(false);
    }


    /**
     * 版本更新型
     */
    public enum VersionUpdate{
        FOURCE,NORMAL,PROGRESS_UPDATE,
    }



    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException. The
     * dialog is not cancelable, so only its two buttons close it, and each button reports a
     * QuitState to the listener.
     */
    public void checkVersionUI(int layoutId,final Context context,String content,String sureText,String cancelText,final VersionUpdate versionUpdate){
        if (context == null || ((Activity)context).isFinishing()) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content when first shown and would otherwise replace it.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        final AlertDialog dialog = alertDialog;
        window.setContentView(layoutId);
        window.setGravity(android.view.Gravity.CENTER_HORIZONTAL);

        // The layout given by layoutId must contain these four ids; a missing one makes
        // findViewById return null and the setText or listener call below throw.
        TextView title = (TextView) window
                .findViewById(com.pelmelix.pltpsuper.core.R.id.tv_dialog_title);
        TextView tv_content = (TextView) window
                .findViewById(com.pelmelix.pltpsuper.core.R.id.tv_content);


        TextView rightBtn = (TextView) window
                .findViewById(com.pelmelix.pltpsuper.core.R.id.btn_dialog_ok);
        TextView leftBtn = (TextView) window
                .findViewById(com.pelmelix.pltpsuper.core.R.id.btn_dialog_cancel);


        title.setText("应用更新");

        tv_content.setText(content);

        // An empty or null label keeps the text defined in the layout.
        if (!TextUtils.isEmpty(sureText)) {
            rightBtn.setText(sureText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            leftBtn.setText(cancelText);
        }
        rightBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Only NORMAL maps to NORMAL_OK; FOURCE and PROGRESS_UPDATE both fall into the
                // else branch. For example, PROGRESS_UPDATE with a tap on the right button sends
                // FOURCE_OK.
                if(VersionUpdate.NORMAL == versionUpdate){
                    SingleLoginStateUtils.this.onQuited(QuitState.NORMAL_OK);
                }else{
                    SingleLoginStateUtils.this.onQuited(QuitState.FOURCE_OK);
                }
            }
        });
        leftBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                if(VersionUpdate.NORMAL == versionUpdate){
                    SingleLoginStateUtils.this.onQuited(QuitState.NORMAL_CANCEL);
                }else{
                    SingleLoginStateUtils.this.onQuited(QuitState.FOURCE_CANCEL);
                }
            }
        });
    }


    /**
     * The context must be an Activity. The prompt text and the dialed number both come from the
     * support_phone string resource; the first callback does nothing and the second starts a call
     * intent built with PltpUtil.callAction.
     */
    public static void showCarResure(final Context context) {
        final Activity instance=(Activity)context;
        ShowAlertDialog.showPromptAlertDialog((Activity) context, instance.getResources().getString(R.string.support_phone), "取消", "拨打", new CallInterface() {
            @Override
            public void initViewData(TextView tvtitle, TextView textView, View view, View view1, ImageView img) {

            }

            @Override
            public void execute() {
            }
        }, new CallInterface() {
            @Override
            public void initViewData(TextView tvtitle, TextView textView, View view, View view1, ImageView img) {

            }

            @Override
            public void execute() {
                Intent phoneIntent = new Intent(
                        PltpUtil.callAction(context), Uri.parse(
                        "tel:" + instance.getResources().getString(R.string.support_phone)));
                PltpUtil.startIntentActivity(context, phoneIntent);
            }
        });
    }

    /**
     * Here message is shown as the prompt text and is also appended to "tel:" as the number to
     * dial, so it must be a phone number.
     */
    public static void showCarResure(final Context context,final String message,final String titleStr) {
        ShowAlertDialog.showPromptAlertDialog((Activity) context, message, "取消", "拨打", new CallInterface() {
            @Override
            public void initViewData(TextView tvtitle, TextView textView, View view, View view1, ImageView img) {

            }

            @Override
            public void execute() {
            }
        }, new CallInterface() {
            @Override
            public void initViewData(TextView tvtitle, TextView textView, View view, View view1, ImageView img) {

            }

            @Override
            public void execute() {
                Intent phoneIntent = new Intent(
                        PltpUtil.callAction(context), Uri.parse(
                        "tel:" + message));
                PltpUtil.startIntentActivity(context, phoneIntent);
            }
        });
    }




    /**
     * Called by BuildRequestFactory through QuitedListener when a forced quit is detected; it only
     * notifies the listener and shows nothing itself.
     */
    @Override
    public void onChanged() {
        Log.e("Ta","踢出弹框 onChanged");
        onQuited(QuitState.SHOW_QUITED);
    }

    public void hasNetWorkAvilable(boolean avilable){
        if(onLinkedStateListeners != null){
            onLinkedStateListeners.hasNetWorkAvilable(avilable);
        }
    }

    /**
     * Forwards any QuitState unchanged; when no listener is registered the event is logged and
     * dropped.
     */
    public  void onQuited(QuitState quitState) {
        if(onLinkedStateListeners != null){
            Log.e(TAG, "不为空调用.");
            Log.e(TAG, "当前的Acitivyt"+onLinkedStateListeners.getName());
            onLinkedStateListeners.onQuited(quitState);
        }else {
            Log.e(TAG, "为空则不调用.");
        }
    }


    public void onLogined(boolean reLogin) {
        if(onLinkedStateListeners != null){
            onLinkedStateListeners.onLogined(reLogin);
        }
    }


    /**
     * Replaces any earlier listener, so only the most recently registered one receives events.
     */
    public void registerLinkedStateListener(LinkedStateListener onLinkedStateListener){
        onLinkedStateListeners = onLinkedStateListener;
    }

    public void unRegisterLinkedStateListener(LinkedStateListener onLinkedStateListener){
    }

    /**
     * When the object is garbage-collected, the factory's quitted listener is cleared so no
     * notifications reach this instance.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.e(TAG, "注册被清空.");
        BuildRequestFactory.getInstance().setQuitedListener(null);
    }



}
