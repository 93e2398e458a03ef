/*
 * Builds the signed JSON envelopes that the request classes post and handles the forced logout
 * they trigger. Each envelope gets a head with call time, service code, sequence number and call
 * source, plus a body and a sign. The sign is first set to a fixed value, the whole envelope is
 * serialized, and the MD5 of that text replaces it before a second serialization. loginKickOff
 * cancels queued requests and shows the quit dialog on the UI thread.
 */
package com.pelmelix.oil.oil_net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.ActivityMgr;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.db.provider.UserActivityStatisticsRequest;
import com.pelmelix.core.mqtt.MqttPushService;
import com.pelmelix.core.net.VolleyNetManager;
import com.pelmelix.core.utils.MD5Utils;
import com.pelmelix.core.utils.SingleLoginStateUtils;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.oil.base.BaseObject;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_utils.LoginDataUtils;

public class NetUtil {
    public static OilWaitDialog oilWaitDialog = null;

    /**
     * Writes the current token and user id into the caller's body object, so an object reused for
     * several requests carries the values from the latest call.
     */
    public static String addJsonreqSearchCenter2(BaseObject body, String servCode) {
        CommonResultBean commonbean = new CommonResultBean();

        HeadResultBean head = new HeadResultBean();
        head.setCallTime(System.currentTimeMillis());
        head.setServCode(servCode);
        // A separate clock read, so it can be one millisecond past callTime, and two envelopes
        // built in the same millisecond share a sequence number.
        head.setSequenceNum(System.currentTimeMillis());
        head.setCallSource("Android");
        // Needs a top activity from ActivityMgr to read the version name.
        head.setVersionNo(Utils.extractPltpVersionName(ActivityMgr.getActivityManager().getTopActivity()));
        // Without a login the head has no mobile number.
        if(DataManager.getInstance().isLogin()){
            head.setMobileNo(DataManager.getInstance().getmLoginBeanRsp().getPhone());
        }
        commonbean.setHead(head);
        commonbean.setSign("SIGN_SECRET_PLACEHOLDER");

        String tokenId = LoginDataUtils.getTokenId();//token
        String userId = LoginDataUtils.getUaaId();//用户名id

        body.setTokenId(tokenId);
        body.setUserId(userId);
        commonbean.setBody(body);
        // The MD5 covers the JSON with the fixed sign still in place, so changing that value or
        // any head or body field changes the sign.
        commonbean.setSign(MD5Utils.getDefaultMd5String(JSON.toJSONString(commonbean)));
        return JSON.toJSONString(commonbean);
    }

    /**
     * Same signing steps as addJsonreqSearchCenter2, but the head has no version or mobile number
     * and the token and user id are not written into the body.
     */
    public static String addJsonreqSearchCenterForGzip(UserActivityStatisticsRequest body, String servCode) {
        CommonResultBean commonbean = new CommonResultBean();

        HeadResultBean head = new HeadResultBean();
        head.setCallTime(System.currentTimeMillis());
        head.setServCode(servCode);
        head.setSequenceNum(System.currentTimeMillis());
        head.setCallSource("Android");
        commonbean.setHead(head);
        commonbean.setSign("SIGN_SECRET_PLACEHOLDER");

        LoginDataUtils.getTokenId();
        LoginDataUtils.getUaaId();

        commonbean.setBody(body);
        commonbean.setSign(MD5Utils.getDefaultMd5String(JSON.toJSONString(commonbean)));
        return JSON.toJSONString(commonbean);
    }

    /**
     * Synchronized on NetUtil, so kick-offs from several parsing threads run one at a time, each
     * showing the dialog; context must be an Activity because it is cast.
     */
    public static synchronized void loginKickOff(final Context context) {
        // Cancels the requests queued under the tag "TAG" before the dialog appears.
        VolleyNetManager.getInstance().cancelPendingRequests("TAG");
        showQuitDialog((Activity) context);
    }

    /**
     * Stops the MQTT push service first, then clears both stored login objects, turns off
     * auto-login and broadcasts the quit action.
     */
    private static void clearUserInfo(Activity instance) {
        stopMqttService(instance);
        DataManager mDataManager = DataManager.getInstance();
        mDataManager.setmLoginBeanRsp(null);
        mDataManager.setLoginBeanRspData(null);
        mDataManager.setAutoLogin(false);
        Intent intent = new Intent();
        intent.setAction("com.pelmelix.pltpsuper.integration.home.quited");
        instance.sendBroadcast(intent);
    }

    /**
     * 停服务
     */
    private static void stopMqttService(Activity instance) {
        Intent oilMqttService = new Intent(instance, MqttPushService.class);
        instance.stopService(oilMqttService);
    }

    /**
     * 在其他设备，您已成功登录,本设备将退出此次登录操作
     */
    private synchronized static void showQuitDialog(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because loginKickOff is called from Volley's parsing
                // thread; runOnUiThread runs it at once if already on that thread.
                SingleLoginStateUtils.getInstance().showQuitedDialogOil(context);
            }
        });
    }

    /**
     * <p>
     * 检测当前网络是否可用
     * </p>
     *
     * @param context 上下文信息
     * @return true /false 是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both leave the result false.
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }
}
