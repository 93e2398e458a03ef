/*
 * Shows a settings menu with a back control, rows that open user settings, feedback and about
 * screens, a share action and a version-check row. The version row posts a query built from the
 * installed app label and version. The first VersionBeanRsp returned is stored in the shared
 * DataManager, and SingleLoginStateUtils is asked to show a forced or a normal update dialog. The
 * user's choice comes back through linkedStateListener, which can start VersionUpdateService. The
 * showDRequest flag blocks new checks while one is pending or a download has started.
 * getSystemVersion, run from init, fills appName, which buildVersionBeanReq reads later.
 */
package com.pelmelix.core.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.VersionUpdateService;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.VersionBeanReq;
import com.pelmelix.core.net.model.user.response.VersionBeanRsp;
import com.pelmelix.core.utils.SingleLoginStateUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.pltpsuper.core.R;

import java.util.List;

public class MoreActivity extends BaseFragmentActivity implements View.OnClickListener,
        LoginActivity.IIntentLoginCallBack {
    /**
     * Tag for a mandatory update passed to startDownLoadDialog; only this value makes the service
     * intent carry VERSION_UPDATE_ACTION_NAME.
     */
    private static final int QIANGZHIGENGXIN = 1;
    /**
     * Tag for a user-chosen update; startDownLoadDialog treats any value other than
     * QIANGZHIGENGXIN the same way.
     */
    private static final int SHOUDONGGENGXIN = 0;
    private TextView mLeftContent;
    private TextView mMiddleContent;
    String disclaimertag = new String();
    private RelativeLayout mAboutUsLayout;
    private RelativeLayout mFeedBackLayout;
    private RelativeLayout mVersionUpdateLayout;
    private TextView mCurrentVersion;
    /**
     * Handed to SingleLoginStateUtils for the update prompt, while the progress layout below is
     * put on a dialog window by showUpdateProgressDialog itself.
     */
    private int updateVersionLayout = R.layout.dialog_update_version;
    private int updateProgressLayout = R.layout.dialog_updata_version_progress;
    /**
     * Stays null until a forced update opens the progress dialog.
     */
    private ProgressBar progressBar = null;
    private TextView progeressSizeTv;
    /**
     * Empty until getSystemVersion runs in init; buildVersionBeanReq checks it for a label
     * substring to choose the user type.
     */
    private String appName = "";
    private RelativeLayout mRemaidLayout;
    private TextView updateNotify;
    /**
     * Passed on to VersionUpdateService under the same extra key; stays empty without launch
     * extras, and becomes null if the extras lack the key.
     */
    private String status_more_from = "";
    public static final String VERSION_UPDATE_ACTION_NAME = "version_update_action_name";
    /**
     * Gate for the version row: true allows a new check. It is cleared once a non-empty response
     * list arrives or a download starts, and set again on decline, no update or error.
     */
    boolean showDRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Extras are read before init so status_more_from is ready before any download can be
        // started.
        initIntent();
        init();
    }

    private void initIntent() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            status_more_from = bundle.getString("status_bar_from");
        }
    }

    private void init() {
        mCurrentVersion = (TextView) findViewById(R.id.tv_my_version);
        mRemaidLayout = (RelativeLayout) findViewById(R.id.rl_me_setting);
        mFeedBackLayout = (RelativeLayout) findViewById(R.id.rl_me_feed_back);
        mAboutUsLayout = (RelativeLayout) findViewById(R.id.rl_me_about);
        mVersionUpdateLayout = (RelativeLayout) findViewById(R.id.rl_me_version_update);
        mLeftContent = (TextView) findViewById(R.id.leftContent);
        mMiddleContent = (TextView) findViewById(R.id.middleContent);
        updateNotify = (TextView) findViewById(R.id.tv_update_number);

        mLeftContent.setVisibility(View.VISIBLE);
        mLeftContent.setOnClickListener(this);
        mMiddleContent.setText("设置");

        // getSystemVersion also stores appName as a side effect, which the version request depends
        // on.
        mCurrentVersion.setText("V" + getSystemVersion());

        mRemaidLayout.setOnClickListener(this);
        mFeedBackLayout.setOnClickListener(this);
        mAboutUsLayout.setOnClickListener(this);

        // The update marker shows only when an earlier check left a VersionBeanRsp in DataManager
        // whose URL is not the empty string. A null URL also passes this test.
        if (DataManager.getInstance().getVersionBeanRsp() != null
                && !"".equals(DataManager.getInstance().getVersionBeanRsp().getVersionUrl())) {
            updateNotify.setVisibility(View.VISIBLE);
        } else {
            updateNotify.setVisibility(View.INVISIBLE);
        }
        mVersionUpdateLayout.setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Built up front, but only the three navigation branches use it.
        Intent intent = new Intent();
        if (id == R.id.leftContent) {
            finish();
        } else if (id == R.id.rl_me_setting) {
            intent.setClass(MoreActivity.this, UserSettingActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_me_feed_back) {
            intent.setClass(MoreActivity.this, UserFeedbackActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_me_about) {
            intent.setClass(MoreActivity.this, AboutUsActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_me_version_update) {
            // Both the gate flag and the double-click throttle must pass; if either fails, the tap
            // does nothing.
            if (showDRequest && !Utils.isFastDoubleClick()) {
                reqCheckVersion();
            }
        } else if (id == R.id.rl_share) {
            toShare();
        }

    }

    /**
     * Maps the app variant string to a client code: "driver" gives 1, while "full", any other
     * value or an empty string gives 0.
     */
    private void toShare() {
        String packge = Utils.getAppVersion(MoreActivity.this);
        int client;
        if (!StringUtil.isEmpty(packge)) {
            if ("full".equals(packge)) {
                client = 0;
            } else if ("driver".equals(packge)) {
                client = 1;
            } else {
                client = 0;
            }
        } else {
            client = 0;
        }
        String title = "“车旺”为卡车人而生的货运神器";
        String content = "我正在使用“车旺”，在这里：加油优惠、找货简单、接活容易，卡车兄弟都在用！";
        String minappurl = "http://www.share-app.example/pages/common/app.html";
        String shorturl = "http://dwz.cn/NmGo9";
        String imgurl = "";
        String sincontent = "“车旺”加油优惠、找货简单、接活容易，优惠又便捷！卡车兄弟都在用，你也快来吧" + shorturl;
        // The short link is added only to sincontent; imgurl is empty and the last argument is
        // null.
        postShare(client, title, content, sincontent, imgurl, minappurl, shorturl, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 is handled, and the feedback screen opens only if the user is now
        // logged in; otherwise nothing happens.
        if (requestCode == 4) {
            if (mDataManager.isLogin()) {
                Intent intent = new Intent();
                intent.setClass(MoreActivity.this, UserFeedbackActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Returns the installed versionName and, as a side effect, caches the app's label in appName;
     * flag 0 requests no extra package details.
     */
    private String getSystemVersion() {
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pi.versionName;
        appName = (String) pi.applicationInfo.loadLabel(pm);
        return version;
    }

    /**
     * Re-enables version checks and returns the new flag value.
     */
    private boolean setOkClick() {
        showDRequest = true;
        return true;
    }

    /**
     * Blocks version checks and returns the new flag value.
     */
    private boolean setCancleClick() {
        showDRequest = false;
        return false;
    }

    /**
     * Sends the query through BuildRequestFactory's session POST to the endpoint resolved by
     * pltpConfig. The callbacks below choose between an update dialog, a toast and re-enabling the
     * row.
     */
    private void reqCheckVersion() {
        VersionBeanReq req = buildVersionBeanReq();
        req.OPERATION_CODE = pltpConfig.loadOtherAPIURL("/version/versionApi/queryUpdateInfoByVersion");
        BuildRequestFactory.getInstance().createRequestSessionPOST(req,
                new BuildRequestFactory.IPLTPResponse() {

                    @Override
                    public void onSuccess(PLTPResponse response) {
                        String data = response.returnData;
                        // returnData is parsed as a JSON array and only its first element is used.
                        // For example, one item with a non-empty versionUrl and isUpdate "1" leads
                        // to the forced dialog.
                        List<VersionBeanRsp> list = JSON.parseArray(data, VersionBeanRsp.class);
                        if (list != null && list.size() > 0) {
                            VersionBeanRsp versionBeanRsp = list.get(0);
                            // Cleared before the entry is inspected so a second tap cannot
                            // overlap; the no-URL branch below sets the flag again.
                            setCancleClick();
                            if (versionBeanRsp != null && !"".equals(versionBeanRsp.getVersionUrl())) {
                                // Stored so that init, on later visits, shows the update marker.
                                mDataManager.setVersionBeanRsp(versionBeanRsp);
                                // When the preference reads false, a download is treated as
                                // already under way: only a toast appears and showDRequest stays
                                // false.
                                if (ifDownloadSuccess()) {
                                    // isUpdate "1" selects FOURCE and any other value, null
                                    // included, selects NORMAL; both branches register
                                    // linkedStateListener to learn the user's choice.
                                    if ("1".equals(versionBeanRsp.getIsUpdate())) {
                                        SingleLoginStateUtils.getInstance().checkVersionUI(updateVersionLayout,
                                                MoreActivity.this,
                                                versionBeanRsp.getVersionNote(),
                                                getString(R.string.update_now), getString(R.string.update_later),
                                                SingleLoginStateUtils.VersionUpdate.FOURCE);
                                        SingleLoginStateUtils.getInstance()
                                                .registerLinkedStateListener(linkedStateListener);
                                    } else {
                                        SingleLoginStateUtils.getInstance().checkVersionUI(updateVersionLayout,
                                                MoreActivity.this,
                                                versionBeanRsp.getVersionNote(),
                                                getString(R.string.update_now), getString(R.string.update_later),
                                                SingleLoginStateUtils.VersionUpdate.NORMAL);
                                        SingleLoginStateUtils.getInstance()
                                                .registerLinkedStateListener(linkedStateListener);
                                    }

                                } else {
                                    showToast("你已下载,稍安勿躁~");
                                }

                            } else {
                                showToast("您已经是最新版本");
                                setOkClick();
                            }
                        } else {
                            showToast("您已经是最新版本");
                            setOkClick();
                        }
                    }

                    @Override
                    public void onError(String response) {
                        // Any request failure is reported as no newer version and re-enables the
                        // row.
                        showToast("暂时没有最新版本");
                        setOkClick();
                    }

                }, PLTPResponse.class);
    }

    /**
     * Fills versionCode from Utils.extractPltpVersionName and sets a fixed appType "1" and an
     * empty versionTime. userType and type are "2" or "1" depending on whether appName contains
     * the label substring checked below.
     */
    private VersionBeanReq buildVersionBeanReq() {
        VersionBeanReq mVersionBeanReq = new VersionBeanReq();
        mVersionBeanReq.setVersionCode(Utils.extractPltpVersionName(MoreActivity.this) + "");
        mVersionBeanReq.setVersionTime("");
        mVersionBeanReq.setAppType("1");
        if (appName.contains("司机")) {
            mVersionBeanReq.setUserType("司机");
            mVersionBeanReq.setType("2");
        } else {
            mVersionBeanReq.setUserType("综合版");
            mVersionBeanReq.setType("1");
        }
        // As a side effect, reads the first-start guide value into disclaimertag; the request does
        // not carry it.
        disclaimertag = mDataManager.getFirstStartGuide();
        return mVersionBeanReq;
    }

    @Override
    protected void loginIntentForResult(int requestCode) {
        Intent mintent = new Intent(MoreActivity.this, LoginActivity.class);
        startActivityForResult(mintent, requestCode);

    }

    /**
     * Receives the update-dialog outcome from SingleLoginStateUtils; only onQuited acts, and the
     * other callbacks are empty or return null.
     */
    SingleLoginStateUtils.LinkedStateListener linkedStateListener = new SingleLoginStateUtils.LinkedStateListener() {

        @Override
        public void onQuited(SingleLoginStateUtils.QuitState quitState) {
            Log.e("pltp_log", "quitState: " + quitState);
            // Forced accept hides the marker, keeps checks blocked, shows the non-cancelable
            // progress dialog, then starts the service with the forced action.
            if (SingleLoginStateUtils.QuitState.FOURCE_OK == quitState) {
                updateNotify.setVisibility(View.GONE);
                setCancleClick();
                // 停留在程序中，显示进度对话框
                showUpdateProgressDialog();
                startDownLoadDialog(QIANGZHIGENGXIN);
            } else if (SingleLoginStateUtils.QuitState.FOURCE_CANCEL == quitState) {
                setOkClick();
                System.exit(0);
            } else if (SingleLoginStateUtils.QuitState.NORMAL_OK == quitState) {
                updateNotify.setVisibility(View.GONE);
                setCancleClick();
                startDownLoadDialog(SHOUDONGGENGXIN);
            } else if (SingleLoginStateUtils.QuitState.NORMAL_CANCEL == quitState) {
                setOkClick();
            }

        }

        @Override
        public void onLogined(boolean isLogined) {
        }

        @Override
        public void hasNetWorkAvilable(boolean isHasAvilable) {
        }

        @Override
        public String getName() {
            return null;
        }

    };

    /**
     * Defaults to true when the key was never written, so a first check goes on to the dialog.
     */
    protected boolean ifDownloadSuccess() {
        return DataManager.getInstance().getUserSharedPreferences().getBoolean("NOTIFY_DOWNLOAD_SUCCESS",
                true);

    }

    private void showUpdateProgressDialog() {

        // Nothing is shown once the activity is finishing.
        if (!isFinishing()) {
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();

            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(false);

            // Shown first so that the custom layout put on its window next replaces the default
            // AlertDialog content.
            dialog.show();
            Window window = dialog.getWindow();

            window.setContentView(updateProgressLayout);

            WindowManager.LayoutParams lp = window.getAttributes();
            // Sized from the default display; a 1080x1920 screen gives 972 wide by 1152 high.
            lp.height = (int) (display.getHeight() * 0.6);
            lp.width = (int) (display.getWidth() * 0.9);
            window.setAttributes(lp);

            window.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
            title.setText("应用更新");

            progressBar = (ProgressBar) window.findViewById(R.id.progressbar_updown);
            progeressSizeTv = (TextView) window.findViewById(R.id.tv_vehile_status);
            progeressSizeTv.setText("已经下载：0.00%");
            progeressSizeTv.setGravity(Gravity.LEFT);

            final Button rightBtn = (Button) window.findViewById(R.id.btn_dialog_ok);
            Button leftButton = (Button) window.findViewById(R.id.btn_dialog_cancel);

            rightBtn.setText(getString(R.string.update_now));
            // The confirm button is hidden, so the only way out is the cancel button, which ends
            // the process.
            rightBtn.setVisibility(View.GONE);
            leftButton.setText("取消下载");

            // right btn click listener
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
                    // 取消下载就退出
                    System.exit(0);
                }
            });
        }
    }

    /**
     * Both tags start VersionUpdateService with status_more_from. Only QIANGZHIGENGXIN sets
     * VERSION_UPDATE_ACTION_NAME, and only the other path shows the notification toast.
     */
    private void startDownLoadDialog(int tag) {
        Intent mIntent = new Intent(MoreActivity.this, VersionUpdateService.class);
        mIntent.putExtra("status_bar_from", status_more_from);
        if (QIANGZHIGENGXIN == tag) {
            mIntent.setAction(VERSION_UPDATE_ACTION_NAME);
            startService(mIntent);
        } else {
            startService(mIntent);
            showToast("请在通知栏中查看更新！");
        }
    }
}
