/*
 * A base activity for the app's screens. On creation it sets up Baidu statistics, builds a loading
 * dialog, caches the app singletons, pushes itself onto the activity manager's stack, registers a
 * login-state listener and saves a statistics row. It also bundles shared helpers: sharing through
 * the Umeng social controller, navigation, toasts, and a logout flow. The logout flow posts a
 * request and, on success, clears login data, stops the MQTT service, finishes the tracked
 * activities, broadcasts a quit action and then uploads the push-binding status. `netStateAlert`,
 * `listener` and `mController` are per-instance state reused across these helpers.
 */
package com.pelmelix.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.baidupush.UserFlushPnId;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.business.LocationManager;
import com.pelmelix.core.mqtt.MqttPushService;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.LogoutBeanReq;
import com.pelmelix.core.utils.GetDeviceInfoUtils;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.SingleLoginStateUtils;
import com.pelmelix.core.utils.StatisticsUtil;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.core.utils.photo.PhotoListActivity;
import com.pelmelix.core.utils.toast.OnScreenHint;
import com.pelmelix.core.view.CustomShareBoard;
import com.pelmelix.core.view.NetStateAlert;
import com.pelmelix.pltpsuper.core.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Set by `initManager()` during `onCreate`, so subclasses can use these fields once
     * `super.onCreate` has returned; `loginExit` depends on `pltpConfig` and `mDataManager`.
     */
    protected ApplicationCache mCommonApplication;

    protected PLTPConfig pltpConfig;

    protected DataManager mDataManager;

    /**
     * Created lazily and cached, so each call to `initModalWindow` passes the same listener
     * instance.
     */
    private SingleLoginStateUtils.LinkedStateListener listener = null;

    private String action = "";

    /**
     * The shared social controller: `setShareContent` loads one media object per target into it,
     * and the share board then shows them.
     */
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    /**
     * Replaced in `onCreate` with the runtime class name, so logs name the concrete subclass.
     */
    protected String TAG = "";

    private NetStateAlert netStateAlert;
    /**
     * Created on the first `showToastCen` call and reused after that, so a new message replaces
     * the text of the same hint.
     */
    protected OnScreenHint mRotateToast;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBaidu();
        // Statistics are initialised first, and the loading dialog exists before any later step or
        // listener callback can show or hide it.
        TAG = getClass().getName();
        StatisticsUtil.init();
        createNetStateAlert();
        initManager();
        // Registering here lets `destroyAllActivityBySingleLogin` reach this activity during
        // logout; `onDestroy` removes it again.
        ActivityMgr.getActivityManager().pushActivity(this);

        initModalWindow();

        //添加统计
        saveStatisInfo(getClass().getName());
    }

    /**
     * 分享的
     *
     * @param titile
     * @param content
     * @param imgUrl
     * @param targetUrl
     */
    public void postShare(int shareResurse, final String titile, final String content, final String shortcontent,
                          final String imgUrl, final String targetUrl, final String shortUrl, final Bitmap bitmap) {

        // Content is loaded into the controller before the board opens, so any target the user
        // picks sends it.
        setShareContent(shareResurse, titile, content, shortcontent, imgUrl, targetUrl, shortUrl, null);
        CustomShareBoard shareBoard = new CustomShareBoard(this);
        shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 自定义分享内容
     *
     * @param titile
     * @param content
     * @param shortcontent 短信分享内容
     * @param imgUrl
     * @param targetUrl
     */
    private void setShareContent(int shareResurse, String titile, String content, String shortcontent, String imgUrl, String targetUrl, String shortUrl, Bitmap bitmap) {
        // 关闭toast
        mController.getConfig().closeToast();
        //配置分享平台
        configPlatforms(shareResurse, targetUrl);

        UMImage urlImage;
        // A null or empty image URL falls back to the bundled share icon; every target below gets
        // this same image.
        if (TextUtils.isEmpty(imgUrl)) {
            urlImage = new UMImage(this, R.drawable.icon_share_img);
        } else {
            urlImage = new UMImage(this, imgUrl);
        }

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTitle(titile);
        weixinContent.setTargetUrl(targetUrl);
        weixinContent.setShareImage(urlImage);
        mController.setShareMedia(weixinContent);

        // 设置朋友圈分享的内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTitle(content);
        circleMedia.setShareImage(urlImage);
        circleMedia.setTargetUrl(targetUrl);
        mController.setShareMedia(circleMedia);

        // 配置QQ好友分享
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(content);
        qqShareContent.setTitle(titile);
        qqShareContent.setShareImage(urlImage);
        qqShareContent.setTargetUrl(targetUrl);
        mController.setShareMedia(qqShareContent);

        // 配置QQ空间分享
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(content);
        qzone.setTargetUrl(targetUrl);
        qzone.setTitle(titile);
        qzone.setShareImage(urlImage);
        mController.setShareMedia(qzone);

        //配置短信分享
        SmsShareContent sms = new SmsShareContent();
        // If the SMS text is empty, the full content is used instead.
        if (TextUtils.isEmpty(shortcontent)) {
            shortcontent = content;
        }
        if (TextUtils.isEmpty(shortUrl)) {
        }
        sms.setShareContent(shortcontent);
        mController.setShareMedia(sms);
    }

    private void configPlatforms(int shareResurse, String targetUrl) {
        // 添加QQ、QZone平台
        String QQzoneAppId = "", QQzoneAppKey = "", WXAppId = "", WXAppSecret = "";
        // `shareResurse` picks the credential set: 0 picks the first, 1 picks the second, and any
        // other value leaves all four strings empty before the handlers are built.
        if (shareResurse == 0) {
            QQzoneAppId = "YOUR_QQ_APP_ID";
            QQzoneAppKey = "YOUR_QQ_APP_KEY";
            WXAppId = "YOUR_WX_APP_ID";
            WXAppSecret = "YOUR_WX_APP_SECRET";
        } else if (shareResurse == 1) {
            QQzoneAppId = "YOUR_DRIVER_QQ_APP_ID";
            QQzoneAppKey = "YOUR_DRIVER_QQ_APP_KEY";
            WXAppId = "YOUR_DRIVER_WX_APP_ID";
            WXAppSecret = "YOUR_DRIVER_WX_APP_SECRET";
        }

        // Handlers are built and added to the SDK again on every share call, using the credentials
        // chosen above.
        addQQQZonePlatform(QQzoneAppId, QQzoneAppKey, targetUrl);
        // 添加微信平台
        addWXPlatform(WXAppId, WXAppSecret);
        //添加短信
        addSMS();
    }

    /**
     * @功能描述 : 添加短信平台
     */
    private void addSMS() {
        // 添加短信
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
    }

    /**
     * @功能描述 : 添加微信及朋友圈平台
     */
    private void addWXPlatform(String WXAppId, String WXAppSecret) {

        UMWXHandler wxHandler = new UMWXHandler(this, WXAppId,
                WXAppSecret);
        wxHandler.addToSocialSDK();
        wxHandler.showCompressToast(false);

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, WXAppId,
                WXAppSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        wxCircleHandler.showCompressToast(false);
    }

    private void addQQQZonePlatform(String QQzoneAppId, String QQzoneAppKey, String targetUrl) {
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, QQzoneAppId,
                QQzoneAppKey);
        qqSsoHandler.setTargetUrl(targetUrl);
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, QQzoneAppId,
                QQzoneAppKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    protected void saveStatisInfo(String sign) {
        //保存统计信息
        FinalDb db = FinalDb.create(this);
        // The new row is saved before the count, so the count includes it.
        db.save(new GetDeviceInfoUtils().getStatisticInfo(this, sign, "0", "0"));

        //存数据库中的数量达到20条,发广播上传
        String sql = "select count(id) from com_pelmelix_core_db_provider_StatisticParentBean";
        DbModel mode = db.findDbModelBySQL(sql);
        long count = mode.getLong("count(id)");
        // Once the table reaches the threshold, this broadcasts an upload request and returns; no
        // rows are deleted in this method.
        if (count >= PltpCoreConst.UPLOAD_UNTILS_NUMS) {
            Intent uploadAmin = new Intent("com.sinvoiv.core.amin.upload");
            sendBroadcast(uploadAmin);
        }

    }

    /**
     * Builds the listener only once. Inside the anonymous class, `getClass()` refers to the
     * listener's own class, not the activity.
     */
    private SingleLoginStateUtils.LinkedStateListener getLinkedStateListener() {
        if (listener != null) {
            return listener;
        }
        listener = new SingleLoginStateUtils.LinkedStateListener() {

            @Override
            public String getName() {
                return getClass().getName();
            }

            @Override
            public void onQuited(SingleLoginStateUtils.QuitState quitState) {
                Log.e("Ta", "SingleLoginStateUtils quitState: " + quitState);
                // QUIT and SWITCH need no action here.
                if (SingleLoginStateUtils.QuitState.QUIT == quitState
                        || SingleLoginStateUtils.QuitState.SWITCH == quitState) {

                } else if (SingleLoginStateUtils.QuitState.QUITED == quitState) {
                    // QUITED runs the full logout flow on this activity.
                    loginExit();

                } else if (SingleLoginStateUtils.QuitState.NET_UNAVAILABLE == quitState) {
                    //显示网络设置的ui
                    SingleLoginStateUtils.getInstance().showSetNetworkUI(BaseFragmentActivity.this, null);
                    // The loading dialog is hidden after the network-settings UI is requested, so
                    // the two are not shown together.
                    hiddenNetStateAlert();
                } else if (SingleLoginStateUtils.QuitState.SHOW_QUITED == quitState) {
                    //默认显示单点提示
                    SingleLoginStateUtils.getInstance().showQuitedDialog(BaseFragmentActivity.this);
                }
            }

            @Override
            public void onLogined(boolean isLogined) {

            }

            @Override
            public void hasNetWorkAvilable(boolean avilable) {

            }
        };

        return listener;
    }

    /**
     * 初始化 模态窗 框架的各种处理操作
     */
    public void initModalWindow() {
        // Called from both `onCreate` and `onResume`, each time with the cached listener.
        SingleLoginStateUtils.getInstance().registerLinkedStateListener(getLinkedStateListener());
    }

    private void initManager() {
        mCommonApplication = ApplicationCache.getInstance();
        mDataManager = DataManager.getInstance();
        pltpConfig = PLTPConfig.getInstance();
    }

    private void initBaidu() {
        // 初始化开发者信息 自定义
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setSessionTimeOut(1);
        StatService.setOn(this, 1);
        StatService.setLogSenderDelayed(5);
        StatService.setDebugOn(true);
    }

    @Override
    protected void onResume() {
        // The listener is registered again on every resume, and then resume is reported to both
        // analytics services.
        super.onResume();
        initModalWindow();
        StatService.onResume(this);
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and the activity is removed from the manager before the listener
        // is unregistered.
        dismissNetStateDialog();
        ActivityMgr.getActivityManager().clear(this);
        SingleLoginStateUtils.getInstance().unRegisterLinkedStateListener(null);
    }

    protected void dismissNetStateDialog() {
        if (netStateAlert != null) {
            netStateAlert.dismiss();
        }
    }

    /**
     * The dialog cannot be cancelled with Back; touching outside is governed separately by
     * `setNetStateAlertNoCallableOutSide`.
     */
    private void createNetStateAlert() {
        netStateAlert = new NetStateAlert(this);
        netStateAlert.setCancelable(false);
        netStateAlert.setTitle("数据加载中...");
    }

    public void setNetStateAlertNoCallableOutSide() {
        //点击alertDialog外部,alertDialog不消失
        netStateAlert.setCanceledOnTouchOutside(false);
    }

    public void showNetStateAlert() {
        // Skipped while finishing, so no window is opened for an activity that is being torn down.
        if (netStateAlert != null && !this.isFinishing()) {
            netStateAlert.show();
        }
    }

    public void hiddenNetStateAlert() {
        if (netStateAlert != null && netStateAlert.isShowing() && !this.isFinishing()) {
            // `hide()` keeps the dialog so it can be shown again; `dismissNetStateDialog` releases
            // it in `onDestroy`.
            netStateAlert.hide();
        }
    }

    protected void showToast(String msg) {
        // Null or empty messages are ignored; the resource-id overload has no such check.
        if (!StringUtil.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showToast(int resID) {
        Toast.makeText(this, getString(resID), Toast.LENGTH_SHORT).show();
    }

    /**
     * @param list_image
     * @param title
     * @param isEdit
     * @param requestCode
     * @功能描述 : 跳转到显示图像的界面()
     */
    public void startPhotoActivityForResult(List<String> list_image, String title,
                                            boolean isEdit, int PIC_MAX, int requestCode) {
        Intent intent = new Intent(this, PhotoListActivity.class);
        // The cast needs the list to be an `ArrayList` at runtime; any other `List` throws
        // `ClassCastException`. `PhotoListActivity` reads these four extra keys.
        intent.putExtra("IMAGE_DATA", (ArrayList<String>) list_image);
        intent.putExtra("TITLE", title);
        intent.putExtra("ISEDIT", isEdit);
        intent.putExtra("PIC_MAX", PIC_MAX);
        startActivityForResult(intent, requestCode);
    }

    protected void loginIntent() {
        Log.e(TAG, "loginIntent()....");
        Intent intent_login = new Intent(this, LoginActivity.class);
        startActivity(intent_login);

    }

    protected void loginIntentForResult(int requestcode) {
        Log.e(TAG, "loginIntentForResult");
        Intent intent_login = new Intent(this, LoginActivity.class);
        startActivityForResult(intent_login, requestcode);
    }

    protected void loginExit() {
        LogoutBeanReq req = new LogoutBeanReq();
        // The dialog is shown before the request is sent; both callbacks hide it again.
        showNetStateAlert();
        req.OPERATION_CODE = pltpConfig.
                loadPLTPUserURL("/noAuth/appweb/member/login/userLogout.json");
        // Without a stored login token, the current time in milliseconds is sent as `tokenId`.
        if (DataManager.getInstance().getmLoginBeanRsp() != null &&
                !StringUtil.isEmpty(DataManager.getInstance().getmLoginBeanRsp().getTokenId())) {
            req.setTokenId(DataManager.getInstance().getmLoginBeanRsp().getTokenId());
        } else {
            req.setTokenId(System.currentTimeMillis() + "");
        }


        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse plResponse) {
                hiddenNetStateAlert();
                showToast("您已成功退出登录");
                //设置绑定百度推送状态为false
                LocationManager.getInstance().setBindBaiduPush(false);
                stopMqttService();
                mDataManager.setmLoginBeanRsp(null);
                mDataManager.setLoginBeanRspData(null);
                mDataManager.setAutoLogin(false);
                // Finishes the tracked activities, then broadcasts a quit action. Version "full"
                // and "driver" each map to their own action string; any other or empty version
                // broadcasts an empty action.
                ActivityMgr.getActivityManager().destroyAllActivityBySingleLogin();
                Intent intent = new Intent();
                String verSion = Utils.getAppVersion(BaseFragmentActivity.this);
                String action = "";
                if (!StringUtil.isEmpty(verSion)) {
                    if ("full".equals(verSion)) {
                        action = "com.pelmelix.pltpsuper.home.quited";
                    } else if ("driver".equals(verSion)) {
                        action = "com.ctfo.pltpsuper.home.quited";
                    }
                }
                saveStatisInfo("loginExit");
                intent.setAction(action);
                sendBroadcast(intent);
                // Runs last, after the login data is cleared and the quit broadcast has gone out.
                sendUserFlushPnId();
            }

            @Override
            public void onError(String error) {
                hiddenNetStateAlert();
                showToast("退出登录失败");
                // Even when logout fails, this still goes to the main screen, passing 1.
                PltpUtil.intentMain(BaseFragmentActivity.this, 1);
            }
        }, PLTPResponse.class);
    }


    /**
     * @功能描述 : 退出登录后, 上传推送的绑定状态
     */
    private void sendUserFlushPnId() {
        Log.e(TAG, "上传绑定信息...APPSTATUS_EXIT");
        UserFlushPnId beanreq = LocationManager.getInstance().getUserFlushPnId();
        // Sends only when a binding object with a non-empty push id exists; otherwise the method
        // does nothing.
        if (beanreq != null && !StringUtil.isEmpty(beanreq.getPnId())) {
            beanreq.setAppStatus("3");
            beanreq.OPERATION_CODE = pltpConfig.loadURL_SAVE_PUSH_INFO("/pushWebsite/push/savePushInfo");
            BuildRequestFactory.getInstance().createRequestSessionPOST(beanreq, new BuildRequestFactory.IPLTPResponse() {
                @Override
                public void onSuccess(PLTPResponse ctfoResponse) {
                    if (ctfoResponse != null) {
                        Log.e(TAG, "绑定成功");
                        // The binding flag is set true only for a non-null response; on error it
                        // keeps the false value set during logout.
                        LocationManager.getInstance().setBindBaiduPush(true);
                    }
                }

                @Override
                public void onError(String error) {
                    Log.e(TAG, "绑定失败的原因 -- " + error);
                }
            }, PLTPResponse.class);
        }
    }

    /**
     * @功能描述 : 停止mqtt的服务
     */
    private void stopMqttService() {

        Intent intent=new Intent(this, MqttPushService.class);

        stopService(intent);
    }

    protected void openActivity(Class<?> pClass) {
        // The class-based overloads share one path: a null bundle just means the intent carries no
        // extras.
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    protected void openActivity(String pAction) {
        openActivity(pAction, null);
    }

    protected void openActivity(String pAction, Bundle pBundle) {
        // An implicit intent; if no activity handles `pAction`, `startActivity` throws.
        Intent intent = new Intent(pAction);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }


    /**
     * 系统提示消息
     */
    protected void showToastCen(Context mContext,String message) {
        // A null message is ignored, but an empty string is still shown. Only the context from the
        // first call is used to build the hint.
        if (message != null) {
            if (mRotateToast == null) {
                mRotateToast = OnScreenHint.makeText(mContext, message);
            } else {
                mRotateToast.setText(message);
            }
            mRotateToast.showToast();
        }
    }



}
