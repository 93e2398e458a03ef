/*
 * Hosts the app's four-tab home screen, swapping fragments in one container as tabs are picked,
 * and runs startup work around it. onCreate starts the core service, measures the tab bar,
 * registers two broadcast receivers and starts Baidu push. It then either asks the server for a
 * newer version or, when offline, waits three seconds. Tab state lives in mIndex, which
 * broadcasts, login results, saved state and onResume all feed into onTabSelected. In-app messages
 * are fetched into mList and shown one at a time by a Handler-posted runnable, and each head entry
 * is dropped only after the server confirms it as read.
 */
package com.pelmelix.pltpsuper.integration.home;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.CoreService;
import com.pelmelix.core.VersionUpdateService;
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.baidupush.Utils;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.business.LoginManager;
import com.pelmelix.core.db.provider.StatisticParentBean;
import com.pelmelix.core.db.provider.StatisticParentBean2;
import com.pelmelix.core.db.provider.UserActivityStatisticsRequest;
import com.pelmelix.core.home.MyTabWidget;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.message.request.MessageInsideInfoReq;
import com.pelmelix.core.net.model.message.response.MessageInsideInfoRsp;
import com.pelmelix.core.net.model.message.response.MessageInsideStatusInfoRsp;
import com.pelmelix.core.net.model.user.request.VersionBeanReq;
import com.pelmelix.core.net.model.user.response.BannerInfo;
import com.pelmelix.core.net.model.user.response.VersionBeanRsp;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.SingleLoginStateUtils;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.coupon.NewCouponWindowActivity;
import com.pelmelix.oil.oil_net.FastJsonForGzipRequest;
import com.pelmelix.oil.oil_net.HeadResultBean;
import com.pelmelix.oil.oil_utils.UIUtil;
import com.pelmelix.pltpsuper.integration.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 主页
 */
public class MainActivity extends BaseFragmentActivity implements
        MyTabWidget.OnTabSelectedListener, LoginActivity.IIntentLoginCallBack {

    /**
     * Used as the log tag and also passed along when the statistics request is queued.
     */
    private static final String TAG = "MainActivity";

    private MyTabWidget mTabWidget;
    /**
     * Index of the shown tab, 0 to 3, starting on home; it is saved and restored across state loss
     * and reapplied on every onResume.
     */
    private int mIndex = 0;
    /**
     * Each fragment field stays null until its tab is first chosen; after that the same instance
     * is only shown and hidden, never added again.
     */
    private HomeFragment mHomeFragment;
    private MessageFragment mMessageFragment;
    private WebViewFragment mWebViewFragment;
    private DiscoveryFragment mFindFragment;
    // 开启一个fragment事务
    private FragmentManager mFragmentManager;
    /**
     * The single live timer: startCountDownTimer cancels any earlier one before replacing it, and
     * onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * 版本更新广播active
     */
    public static final String VERSION_UPDATE_ACTION_NAME = "version_update_action_name";

    /**
     * Set just before the version request so its reply can tell whether less than two seconds have
     * passed.
     */
    private long mStartTime;

    /**
     * Both views stay null until showUpdateProgressDialog inflates the progress dialog, so
     * download broadcasts that arrive earlier change nothing on screen.
     */
    private ProgressBar progressBar = null;  //更新下载进度条
    private TextView progeressSizeTv;

    /**
     * Layout handed to the version prompt that SingleLoginStateUtils builds.
     */
    private int layout = R.layout.dialog_update_version;
    private int layout_progress = R.layout.dialog_updata_version_progress;//更新进度对话框
    /**
     * Passed to startDownLoadDialog, which treats only 1 as the forced path.
     */
    private static final int SHOUDONGGENGXIN = 0;//手动更新
    private static final int QIANGZHIGENGXIN = 1;//强制更新

    /**
     * One-second tick, also reused as the one-second wait before entering home.
     */
    private static final long TIME_COUNT_DOWN_INTERVAL = 1000L;
    /**
     * Offline startup wait: 3000 ms with 1000 ms ticks, so about three ticks are logged before
     * onFinish.
     */
    private static final long TIME_STAY_MILLIS = 3000L;


    /**
     * Routes app-wide broadcasts to a tab: the quit action picks home, the message-page and notify
     * actions pick messages, and the upload action sends stored statistics. Every action, login
     * success included, then reselects mIndex and redraws the tab bar, so actions that set no
     * index just refresh the current tab.
     */
    private BroadcastReceiver mStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // These actions match ignoring case; the login and upload actions need an exact match.
            if ("com.pelmelix.pltpsuper.home.quited".equalsIgnoreCase(action)) {
                // 从别的页面跳转回来
                Intent i = new Intent(MainActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIndex = 0;
                if (mHomeFragment != null) {
                    // Calls the fragment's onResume directly so home content refreshes even when
                    // the fragment is already showing.
                    mHomeFragment.onResume();
                }
            } else if ("com.pelmelix.core.home.main.selectedMessagePage"
                    .equalsIgnoreCase(action)) {
                mIndex = 1;
            } else if ("com.sinoivo.login.success".equals(action)) {
            } else if ("com.sinvoiv.core.amin.upload".equals(action)) {
                uploadStatisInfo();
            } else if ("NOTIFY_MESSAGE_INTEGRATION"
                    .equalsIgnoreCase(action)) {
                // 从别的页面跳转回来
                Intent i = new Intent(MainActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIndex = 1;
                if (mMessageFragment != null) {
                    mMessageFragment.onResume();
                }
            }
            // Runs after every branch; without it a changed mIndex would only take effect on the
            // next onResume.
            onTabSelected(mIndex);
            mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 开启后台服务
        startCoreService();
        // 初始化View
        init();

        initEvents();
        // 注册Receiver
        registerMStateBroadcastReceiver();

        initBaiduPush();

        // Marks downloads as done on every launch, so ifDownloadSuccess reads true and the update
        // prompt can appear.
        DataManager.getInstance().getUserSharedPreferences().edit().putBoolean("NOTIFY_DOWNLOAD_SUCCESS", true).commit();
        registerBoradcastReceiver();

        // With no network the version check is skipped, and the three-second timer ends in
        // doFinishUpdateVersion instead.
        if (PltpUtil.isNetworkAvailable(this)) {
            mStartTime = SystemClock.currentThreadTimeMillis();
            reqCheckVersion();
        } else {
            startCountDownTimer(TIME_STAY_MILLIS, TIME_COUNT_DOWN_INTERVAL);
        }

    }

    /**
     * Starts push with the api_key meta-data value and installs a custom notification layout under
     * builder id 1. The layout, icon, title and text ids are looked up by name at run time, so a
     * renamed resource resolves to 0 rather than failing the build.
     */
    private void initBaiduPush() {
        Resources resource = this.getResources();
        String pkgName = this.getPackageName();
        // Push: 以apikey的方式登录，apikey存放于manifest文件中
        PushManager.startWork(getApplicationContext(),
                PushConstants.LOGIN_TYPE_API_KEY,
                Utils.getMetaValue(this, "api_key"));

        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                resource.getIdentifier("notification_custom_builder", "layout", pkgName),
                resource.getIdentifier("notification_icon", "id", pkgName),
                resource.getIdentifier("notification_title", "id", pkgName),
                resource.getIdentifier("notification_text", "id", pkgName));
        // Notifications clear when tapped and use the device's default sound and vibration.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE);
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        cBuilder.setLayoutDrawable(resource.getIdentifier(
                "simple_notification_icon", "drawable", pkgName));
        PushManager.setNotificationBuilder(this, 1, cBuilder);
    }

    /**
     * 初始化View
     */
    private void init() {
        // Must run before initEvents and the receivers, since onTabSelected needs both the
        // fragment manager and the tab widget.
        mFragmentManager = getSupportFragmentManager();
        mTabWidget = (MyTabWidget) findViewById(R.id.tab_widget);
        getMyTabWidgetHeight();
    }

    /**
     * 设置监听器
     */
    private void initEvents() {
        mTabWidget.setOnTabSelectedListener(this);
    }

    /**
     * Reapplies the saved or broadcast-set tab each time the screen returns. Messages are fetched
     * only once the home banners have loaded, because showing a type 3 message reads
     * mHomeFragment.infos.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onTabSelected(mIndex);
        mTabWidget.setTabsDisplay(this, mIndex);

        if (mHomeFragment != null) {
            if (mHomeFragment.infos != null) {
                getCoupon();
            }
        }
    }

    /**
     * 每个tab页对应的下标。<br>
     * 0 = 第一个tab页，以此类推。
     */
    @Override
    public void onTabSelected(int index) {
        // Every existing fragment is hidden first, then at most one is added or shown, so only the
        // chosen tab is visible after the commit.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.center_layout, mHomeFragment);
                } else {
                    transaction.show(mHomeFragment);
                }
                break;
            case 1:
                // The message tab needs a login; a message fragment that already exists reloads
                // its data with initDate(2) when shown again.
                if (mDataManager.isLogin()) {
                    if (mMessageFragment == null) {
                        mMessageFragment = new MessageFragment();
                        transaction.add(R.id.center_layout, mMessageFragment);
                    } else {
                        transaction.show(mMessageFragment);
                        mMessageFragment.initDate(2);
                    }
                } else {

                    // If no login page exists yet, one opens with request code 20 and the
                    // transaction still commits with every tab hidden until onActivityResult picks
                    // 1 or 0. If a login page is already open, the method returns before
                    // committing, so the hides are dropped and mIndex keeps its old value.
                    if (!LoginManager.getInstance().isLoginIsCreate()) {
                        loginIntentForResult(20);
                    } else {
                        return;
                    }
                }

                break;
            case 2:
                if (mFindFragment == null) {
                    mFindFragment = new DiscoveryFragment();
                    transaction.add(R.id.center_layout, mFindFragment);
                } else {
                    transaction.show(mFindFragment);
                }
                break;
            case 3:
                if (mWebViewFragment == null) {
                    mWebViewFragment = new WebViewFragment();
                    transaction.add(R.id.center_layout, mWebViewFragment);
                } else {
                    transaction.show(mWebViewFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a switch run from a broadcast or after onSaveInstanceState
        // without throwing; onResume later reselects from mIndex.
        mIndex = index;
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 20 is the login opened from the message tab: a successful login opens messages,
        // otherwise the screen falls back to home. FLAG_COUPON is the return from the coupon
        // window and queues the next message after 5 * 1000 = 5000 ms.
        switch (requestCode) {
            case 20:// 从登录页面返回首页
                if (mDataManager.isLogin()) {
                    onTabSelected(1);
                } else {
                    onTabSelected(0);
                }
                break;
            case FLAG_COUPON:
                delayShowCoupon(5*1000);
        }

    }

    /**
     * Hides only fragments that exist; a null field means that tab was never opened.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }

        if (mMessageFragment != null) {
            transaction.hide(mMessageFragment);
        }
        if (mWebViewFragment != null) {
            transaction.hide(mWebViewFragment);
        }
        if (mFindFragment != null) {
            transaction.hide(mFindFragment);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the tab under "index" so onRestoreInstanceState can put it back before onResume
        // reselects it.
        outState.putInt("index", mIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mIndex = savedInstanceState.getInt("index");
    }

    /**
     * 获取底部menu的高度
     */
    private void getMyTabWidgetHeight() {
        // Measuring with zero UNSPECIFIED specs gives the bar's natural height before any layout
        // pass; it is cached in ApplicationCache.tabHeight for other code to read.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mTabWidget.measure(w, h);
        int tabHostHeight = mTabWidget.getMeasuredHeight();
        ApplicationCache.tabHeight = tabHostHeight;
    }

    @Override
    protected void onDestroy() {
        // Removes both receivers registered in onCreate, cancels the timer, stops the update
        // service and releases the version listener.
        unregisterReceiver(versionUpdateBroadcast);
        super.onDestroy();
        unRegisterMStateBroadcastReceiver();

        cancelCountDownTimer();
        Intent mIntent = new Intent(this, VersionUpdateService.class);
        stopService(mIntent);
        SingleLoginStateUtils.getInstance().unRegisterLinkedStateListener(linkedStateListener);
    }

    private void doFinishUpdateVersion() {

    }

    /**
     * Ticks only log; the finish hands control to doFinishUpdateVersion.
     */
    private void startCountDownTimer(long millisInFuture, long countDownInterval) {
        cancelCountDownTimer();
        // 倒计时结束后调用doFinishUpdateVersion
        mCountDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                PltpLogs.d(TAG, "onTick(), current time = "
                        + SystemClock.elapsedRealtime()
                        + ", millisUntilFinished = " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                PltpLogs.d(TAG, "count down timer finished.");
                doFinishUpdateVersion();
            }
        }.start();
    }

    /**
     * A countdown of 1000 ms with a 1000 ms interval, used when the version reply arrived in under
     * two seconds.
     */
    private void countDownTimeForOnSecond() {
        PltpLogs.d(TAG, "enter home after one second.");
        startCountDownTimer(TIME_COUNT_DOWN_INTERVAL, TIME_COUNT_DOWN_INTERVAL);
    }

    private void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Registers the five actions that mStateBroadcastReceiver branches on; the filter and the
     * branches must stay in step.
     */
    private void registerMStateBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelmelix.pltpsuper.home.quited");
        filter.addAction("com.pelmelix.core.home.main.selectedMessagePage");
        filter.addAction("com.sinoivo.login.success");
        filter.addAction("com.sinvoiv.core.amin.upload");
        filter.addAction("NOTIFY_MESSAGE_INTEGRATION");
        registerReceiver(mStateBroadcastReceiver, filter);
    }

    private void unRegisterMStateBroadcastReceiver() {
        if (mStateBroadcastReceiver != null) {
            unregisterReceiver(mStateBroadcastReceiver);
        }
    }

    /**
     * True means the next back press asks first; the dialog's leave callback sets it false and
     * presses back again.
     */
    private boolean isShowDialog = true;

    /**
     * With the flag set a prompt is shown instead of leaving. With it clear, the home-screen
     * intent sends the app to the background without finishing this activity, the flag is reset
     * for next time, and an "exit" statistic is saved.
     */
    @Override
    public void onBackPressed() {
        if (isShowDialog) {
            showLeftTipDailog();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            isShowDialog = true;
            saveStatisInfo("exit");
        }

    }


    /**
     * The first callback does nothing; the second clears isShowDialog and reruns onBackPressed so
     * it takes the leave path.
     */
    private void showLeftTipDailog(){
        ShowAlertDialog.showPromptAlertDialog(this, "真的要走？", "再看看", "暂时离开", new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView content, final View okBtn, final View cancelBtn, ImageView imageTip) {
            }
            @Override
            public void execute() {
            }
        }, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView content,final View okBtn, final View cancelBtn, ImageView imageTip) {
            }
            @Override
            public void execute() {
                isShowDialog = false;
                onBackPressed();
            }
        });
    }

    /**
     * StatisticParentBean清除id后，生成StatisticParentBean2
     */
    private List<StatisticParentBean2> clearId(List<StatisticParentBean> list) {
        // Copies every field except id into the upload type and leaves id null, so the local
        // database key is not sent; an empty input gives an empty list.
        List<StatisticParentBean2> slist = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            StatisticParentBean bean = list.get(i);
            StatisticParentBean2 sbean = new StatisticParentBean2();
            sbean.setId(null);
            sbean.setAppVersion(bean.getAppVersion());
            sbean.setAppVersionNo(bean.getAppVersionNo());
            sbean.setCallSource(bean.getCallSource());
            sbean.setCallTypeNo(bean.getCallTypeNo());
            sbean.setChannelCode(bean.getChannelCode());
            sbean.setClientnativeId(bean.getClientnativeId());
            sbean.setEvent(bean.getEvent());
            sbean.setEventDate(bean.getEventDate());
            sbean.setMobileStandard(bean.getMobileStandard());
            sbean.setMobileType(bean.getMobileType());
            sbean.setOpenCampaign(bean.getOpenCampaign());
            sbean.setOpenFrom(bean.getOpenFrom());
            sbean.setPhone(bean.getPhone());
            sbean.setTokenId(bean.getTokenId());
            sbean.setUaaId(bean.getUaaId());
            sbean.setUserId(bean.getUserId());
            slist.add(sbean);
        }
        return slist;
    }

    /**
     * Runs on the upload broadcast. Reads every stored statistics row, returns at once when there
     * are none, and otherwise posts the rows through FastJsonForGzipRequest with code "Y300035".
     */
    private void uploadStatisInfo() {
        FinalDb finalDb = FinalDb.create(this);
        List<StatisticParentBean> list = finalDb.findAll(StatisticParentBean.class);
        // 暂时没有统计数据需要上传
        if (list == null || list.size() == 0) {
            return;
        }

        String url = ProtocolDef.getOilAbsoluteUri();
        // 数据转换
        UserActivityStatisticsRequest bean = new UserActivityStatisticsRequest();
        List<StatisticParentBean2> slist = clearId(list);
        bean.setUserStatisticsList(slist);
        FastJsonForGzipRequest<HeadResultBean> mainPageRequest = new FastJsonForGzipRequest<HeadResultBean>(
                Request.Method.POST, url, bean,
                "Y300035", HeadResultBean.class,
                new Response.Listener<HeadResultBean>() {

                    @Override
                    public void onResponse(HeadResultBean response) {
                        if (response != null) {
                            // Only a result of "0" clears the local table; any other reply, or an
                            // error, keeps the rows for the next upload broadcast.
                            if ("0".equals(response.getResult())) {
                                // 删除本地数据库
                                FinalDb.create(MainActivity.this).deleteAll(StatisticParentBean.class);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error whose message is "E0000002" is passed over silently; any other is
                // turned into readable text and logged.
                if (error.getMessage() != null && error.getMessage().equalsIgnoreCase("E0000002")) {

                } else {
                    String message = VolleyNetErrorHelper.getMessage(error, MainActivity.this);
                    Log.e(TAG, "错误的message---" + message);
                }

            }
        }, this.getApplicationContext());
        // Queues the request on the application-wide queue with this activity's tag.
        OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, TAG, null, true);
    }

    /**
     * 获取优惠券数据
     */
    public void getCoupon() {
        // Fetches in-app messages for a logged-in user, but not while mList still holds queued
        // ones, so a batch is shown in full before the next fetch. A non-empty reply replaces
        // mList and starts showing at once; a logged-out user gets an emptied queue.
        Log.e("test", "getCoupon()");
        if (DataManager.getInstance().isLogin()) {
            if (mList != null && mList.size() > 0) {
                Log.e("test", "return request");
                return;
            }
            MessageInsideInfoReq req = new MessageInsideInfoReq();

            req.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/message/messageInsideList4Yyzc.json");
            BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
                @Override
                public void onError(String responseString) {

                }

                @Override
                public void onSuccess(PLTPResponse pltpResponse) {

                    String data = pltpResponse.returnData;
                    List<MessageInsideInfoRsp> result = JSON.parseArray(data, MessageInsideInfoRsp.class);
                    // A null or empty parse leaves mList and the screen untouched.
                    if (result != null && result.size() > 0) {
                        mList.clear();
                        mList.addAll(result);
                        showCoupon();
                    }

                }
            }, PLTPResponse.class);

        } else {
            mList.clear();
        }
    }


    /**
     * 站内信数据
     */
    private volatile List<MessageInsideInfoRsp> mList = new ArrayList<>();
    /**
     * mList holds the message queue with the shown one at index 0, and both network callbacks and
     * the runnable change it. This handler is created while the activity is constructed on the
     * main thread, so the runnable runs on the UI thread.
     */
    private Handler splashHandler = new Handler();
    private CouponRunnable mCouponRunnable = new CouponRunnable();
    /**
     * Request code for the coupon window; its result schedules the next message.
     */
    private static final int FLAG_COUPON = 1012;

    private void showCoupon() {
        delayShowCoupon(0);
    }

    /**
     * Posts the runnable only while at least one message is queued, so an emptied queue ends the
     * chain.
     */
    private synchronized void delayShowCoupon(long delayMillis) {
        if (mList.size() >= 1) {
            splashHandler.postDelayed(mCouponRunnable, delayMillis);
        }
    }

    /**
     * Shows the head of mList by alert type and then marks it read. Type 3 opens the coupon
     * window, whose result queues the next message. Types 1 and 2 show a text message or a dialog
     * and queue the next run themselves. Other types show nothing but are still marked read.
     */
    private class CouponRunnable implements Runnable {

        @Override
        public void run() {
            if (mList.size() >= 1) {
                final MessageInsideInfoRsp rsp = mList.get(0);
                if ("3".equals(rsp.getAlertType())) {
                    String message = rsp.getShortMsg();
                    // The short text is preferred; an empty one falls back to the full message.
                    if (TextUtils.isEmpty(message))
                        message = rsp.getMessage();
                    try {
                        Intent intent = new Intent(MainActivity.this, NewCouponWindowActivity.class);
                        intent.putExtra("new_coupon_data", getShareData(rsp.getKeyId()));
                        intent.putExtra("new_coupon_detail", message);
                        startActivityForResult(intent, FLAG_COUPON);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else if ("1".equals(rsp.getAlertType())) {
                    UIUtil.showMessageTextOnUIThread(MainActivity.this, rsp.getMessage());
                    // Queued before setRead replies: if the confirmation lands within 5000 ms the
                    // next run shows the following message, otherwise it shows the same one again.
                    delayShowCoupon(5 * 1000);
                } else if ("2".equals(rsp.getAlertType())) {
                    ShowAlertDialog.showDialogTip(MainActivity.this, rsp.getMessage());
                    delayShowCoupon(5 * 1000);
                }
                // Sends insideId. The removal that follows a confirmation drops index 0, not the
                // entry with this id.
                setRead(rsp.getInsideId());
            }
        }
    }

    /**
     * Tells the server the message is read. The head of mList is removed only when the reply's
     * first entry has update status "1", so a failed or refused update leaves the same message to
     * be shown again on the next run.
     */
    private void setRead(String id) {
        MessageInsideInfoReq request = new MessageInsideInfoReq();
        request.setId(id);
        request.OPERATION_CODE = pltpConfig
                .loadPLTPUserURL("/appweb/member/message/messageInsideUpdateStatus.json");
        BuildRequestFactory.getInstance().createRequestSessionPOST(request,
                new BuildRequestFactory.IPLTPResponse() {

                    @Override
                    public void onSuccess(PLTPResponse response) {
                        // 读取返回值
                        if (response != null && response.returnData != null) {

                            List<MessageInsideStatusInfoRsp> messageInsideNumResponse = JSON
                                    .parseArray(response.returnData,
                                            MessageInsideStatusInfoRsp.class);

                            if (messageInsideNumResponse != null
                                    && messageInsideNumResponse.size() > 0
                                    && "1".equals(messageInsideNumResponse.get(0).getUpdateStatus())) {
                                if (mList != null && mList.size() > 0) {
                                    mList.remove(0);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String responseString) {
                    }
                }, PLTPResponse.class);
    }

    /**
     * Walks the home fragment's banners and stops at the first one whose share URL equals keyId.
     * An empty list gives null, while a null list or a null keyId throws, which the runnable
     * catches.
     */
    private BannerInfo getShareData(String keyId) throws Exception {

        BannerInfo bean = null;
        List<BannerInfo> infos = mHomeFragment.infos;
        for (int i = 0; i < infos.size(); i++) {
            bean = infos.get(i);
            if (keyId.equals(bean.getShareUrl())) {
                break;
            }
        }
        return bean;
    }

    /**
     * 启动后台服务
     */
    private void startCoreService() {
        // Started first in onCreate; unlike the update service, onDestroy does not stop it.
        Intent intent = new Intent(MainActivity.this, CoreService.class);
        startService(intent);
    }

    /**
     * Fills the version query with the current version name and fixed type fields; versionTime is
     * sent empty.
     */
    private VersionBeanReq buildVersionBeanReq() {
        VersionBeanReq mVersionBeanReq = new VersionBeanReq();
        mVersionBeanReq.setType("1");
        mVersionBeanReq.setVersionCode("" + com.pelmelix.core.utils.Utils.extractPltpVersionName(this));
        mVersionBeanReq.setVersionTime("");
        mVersionBeanReq.setAppType("1");
        mVersionBeanReq.setUserType("综合版");

        return mVersionBeanReq;
    }

    /**
     * 功能: 检测版本信息
     */
    private void reqCheckVersion() {
        // The address comes from loadOtherAPIURL, not the user URL that the message requests use.
        VersionBeanReq req = buildVersionBeanReq();
        String operationCode = pltpConfig.loadOtherAPIURL("/version/versionApi/queryUpdateInfoByVersion");

        req.OPERATION_CODE = operationCode;
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {

            @Override
            public void onSuccess(PLTPResponse response) {

                // When no update is offered, endTime minus mStartTime sets the wait: a reply at
                // 1500 gives 1500 < 2000, so a one-second timer runs first, while a reply at 2500
                // finishes at once.
                long endTime = SystemClock.currentThreadTimeMillis();
                String data = response.returnData;
                List<VersionBeanRsp> list = JSON.parseArray(data, VersionBeanRsp.class);
                if (list != null && list.size() > 0) {
                    VersionBeanRsp versionBeanRsp = list.get(0);
                    // An entry counts as an update only when its URL is not the empty string. It
                    // is cached in the data manager and, if downloads are marked done, shown as a
                    // forced prompt when isUpdate is "1" or as a normal prompt otherwise.
                    if (versionBeanRsp != null && !"".equals(versionBeanRsp.getVersionUrl())) {
                        mDataManager.setVersionBeanRsp(versionBeanRsp);
                        if (ifDownloadSuccess()) {
                            if ("1".equals(versionBeanRsp.getIsUpdate())) {
                                // The two prompts differ only in the VersionUpdate mode; both
                                // register the same listener, which receives the user's choice in
                                // onQuited.
                                SingleLoginStateUtils.getInstance().checkVersionUI(layout, MainActivity.this, versionBeanRsp.getVersionNote(), getString(R.string.update_now),
                                        getString(R.string.update_later), SingleLoginStateUtils.VersionUpdate.FOURCE);
                                SingleLoginStateUtils.getInstance().registerLinkedStateListener(linkedStateListener);
                            } else {
                                SingleLoginStateUtils.getInstance().checkVersionUI(layout, MainActivity.this, versionBeanRsp.getVersionNote(), getString(R.string.update_now),
                                        getString(R.string.update_later), SingleLoginStateUtils.VersionUpdate.NORMAL);
                                SingleLoginStateUtils.getInstance().registerLinkedStateListener(linkedStateListener);
                            }
                        }
                    } else {
                        if (endTime - mStartTime < 2000) {
                            countDownTimeForOnSecond();
                        } else {
                            doFinishUpdateVersion();
                        }
                    }
                } else {
                    if (endTime - mStartTime < 2000) {
                        countDownTimeForOnSecond();
                    } else {
                        doFinishUpdateVersion();
                    }

                }
            }

            @Override
            public void onError(String responseString) {

                // A failed check skips the update and finishes at once, with no extra wait.
                doFinishUpdateVersion();
            }
        }, PLTPResponse.class);
    }

    /**
     * 功能: 启动版本下载服务
     * 入参: tag 1为强制更新，其他为手动更新
     * 出参: 无
     */
    private void startDownLoadDialog(int tag) {
        // Tag 1 sets VERSION_UPDATE_ACTION_NAME on the service intent and leaves the progress
        // dialog on screen. Any other tag starts the same service, tells the user to watch the
        // notification bar and finishes the update step.
        Intent mIntent = new Intent(this, VersionUpdateService.class);
        mIntent.putExtra("status_bar_from", "integration_cancle_download");
        if (tag == 1) {
            mIntent.setAction(VERSION_UPDATE_ACTION_NAME);
            startService(mIntent);

        } else {
            startService(mIntent);
            showToast("请在通知栏中查看更新！");
            doFinishUpdateVersion();
        }
    }

    /**
     * Defaults to true if the flag was never written.
     */
    protected boolean ifDownloadSuccess() {
        return DataManager.getInstance().getUserSharedPreferences().getBoolean("NOTIFY_DOWNLOAD_SUCCESS", true);
    }

    /**
     * 注册版本更新下载进度广播
     */
    private void registerBoradcastReceiver() {
        // Its only action is the download progress broadcast; onDestroy unregisters it first.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(VERSION_UPDATE_ACTION_NAME);
        registerReceiver(versionUpdateBroadcast, myIntentFilter);
    }

    /**
     * Each extra is handled on its own: "progress" sets the percent text, "size" moves the bar,
     * and any "status" replaces the text with the failure message. Because status is checked last,
     * it wins over the progress text within one intent.
     */
    private BroadcastReceiver versionUpdateBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(VERSION_UPDATE_ACTION_NAME)) {
                if (progeressSizeTv != null && intent.getStringExtra("progress") != null) {
                    String progress = intent.getStringExtra("progress");
                    progeressSizeTv.setText("已经下载:" + progress + "%");
                }

                // Reading "size" with -1 as the default tells a missing extra apart from a real
                // progress of 0.
                if (progressBar != null && -1 != intent.getIntExtra("size", -1)) {
                    int size = intent.getIntExtra("size", 0);
                    progressBar.setProgress(size);
                }

                if (progeressSizeTv != null && intent.getStringExtra("status") != null) {
                    progeressSizeTv.setText("下载失败");
                }

            }
        }
    };

    /**
     * Builds a non-cancelable dialog sized to 60% of the display height and 90% of its width, so a
     * 1920 by 1080 display gives 1152 by 972. Its views go into the fields the progress receiver
     * writes to. The confirm button is hidden, and cancel ends the whole process.
     */
    private void showUpdateProgressDialog() {
        if (!isFinishing()) {
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
            dialog.setCancelable(false);
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(layout_progress);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = (int) (display.getHeight() * 0.6);
            lp.width = (int) (display.getWidth() * 0.9);
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView titleTv = (TextView) window.findViewById(R.id.tv_dialog_title);
            titleTv.setText("应用更新");
            progressBar = (ProgressBar) window.findViewById(R.id.progressbar_updown);
            progeressSizeTv = (TextView) window.findViewById(R.id.tv_vehile_status);
            progeressSizeTv.setText("已经下载：0.00%");
            progeressSizeTv.setGravity(Gravity.LEFT);
            Button rightBtn = (Button) window.findViewById(R.id.btn_dialog_ok);
            Button leftButton = (Button) window.findViewById(R.id.btn_dialog_cancel);
            rightBtn.setText(getString(R.string.update_now));
            rightBtn.setVisibility(View.GONE);
            leftButton.setText("取消下载");
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    System.exit(0);
                }
            });
        }
    }

    /**
     * Receives the outcome of the version prompt, and only onQuited acts on it. A forced accept
     * shows progress and starts the forced download, and a forced refusal exits the process. A
     * normal accept starts a background download, and a normal refusal does nothing.
     */
    SingleLoginStateUtils.LinkedStateListener linkedStateListener = new SingleLoginStateUtils.LinkedStateListener() {
        @Override
        public void hasNetWorkAvilable(boolean hasNetWork) {

        }

        @Override
        public void onLogined(boolean isLogined) {

        }

        @Override
        public void onQuited(SingleLoginStateUtils.QuitState quitState) {
            Log.e("pltp_log", "quitState: " + quitState);
            if (SingleLoginStateUtils.QuitState.FOURCE_OK == quitState) {
                showUpdateProgressDialog();
                startDownLoadDialog(QIANGZHIGENGXIN);
            } else if (SingleLoginStateUtils.QuitState.FOURCE_CANCEL == quitState) {
                System.exit(0);
            } else if (SingleLoginStateUtils.QuitState.NORMAL_OK == quitState) {
                startDownLoadDialog(SHOUDONGGENGXIN);
            } else if (SingleLoginStateUtils.QuitState.NORMAL_CANCEL == quitState) {

            }
        }

        @Override
        public String getName() {
            return null;
        }
    };

}
