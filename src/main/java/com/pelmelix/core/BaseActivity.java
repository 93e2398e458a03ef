/*
 * Base class for the app's screens. onCreate runs a fixed sequence: the subclass layout hook,
 * singleton lookup, registration of a login-state listener, creation of the shared wait dialog,
 * then the subclass init, view, listener and handler hooks, analytics setup, a push onto the
 * activity stack, and a saved statistics row. The login-state listener drives the logout path. On
 * QUITED, loginExit posts a logout request. On success it stops the push service, clears the
 * stored login, closes all activities and broadcasts a quit action chosen by the app version.
 */
package com.pelmelix.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.mqtt.MqttPushService;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.LogoutBeanReq;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.core.utils.GetDeviceInfoUtils;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.SingleLoginStateUtils;
import com.pelmelix.core.utils.SingleLoginStateUtils.QuitState;
import com.pelmelix.core.utils.StatisticsUtil;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.core.utils.toast.OnScreenHint;
import com.pelmelix.core.view.NetStateAlert;
import com.umeng.analytics.MobclickAgent;

import java.util.Properties;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

/**
 * Subclasses implement seven hooks. onCreate calls five of them in a fixed order, onBackPressed
 * calls onDialogKeyClick, and onDestroy calls release.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	protected BaseActivity mContext;
	protected Properties property;
	private DataManager dataManager;
	protected String TAG = "BaseActivity";
	protected ApplicationCache mCommonApplication;
	protected DataManager mDataManager;
	protected PLTPConfig pltpConfig;
	protected OnScreenHint mRotateToast;
	/**
	 * Cached login token, set in onCreate and refreshed by getTokenId. It stays null while
	 * DataManager holds no login response.
	 */
	String tokenId;

	protected Handler mHandler;
	public NetStateAlert waitDialog;
	ApplicationCache cache = ApplicationCache.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout hook runs before managers and mContext are assigned, so a subclass's
		// setContentView cannot use them yet.
		setContentView();
		TAG = this.getClass().getName();
		initManager();
		initModalWindow();
		mContext = this;

		dataManager = DataManager.getInstance();
		LoginBeanRsp loginInfoRsq = dataManager.getmLoginBeanRsp();
		if (loginInfoRsq != null) {
			tokenId = loginInfoRsq.getTokenId();
		}
		// The log shows only whether a token exists, never its value.
		Log.e(TAG, "得到的tokenid---" + (tokenId != null ? "***" : null));

		// The dialog needs mContext, so it is built after that assignment and before init(), which
		// lets subclass hooks show it.
		waitDialog = new NetStateAlert(mContext, "正在加载中");
		waitDialog.setCancelable(true);

		init();
		findViews();
		setListeners();
		handleMessage();
		initBaidu();
		StatisticsUtil.init();
		// Registering here lets ActivityMgr close every screen during logout; onDestroy removes
		// the entry with clear.
		ActivityMgr.getActivityManager().pushActivity(this);

		this.saveStatisInfo(this.getClass().getName());
	}


	/**
	 * 
	 * 保存统计信息
	 * 
	 * @param classActName
	 */
	protected void saveStatisInfo(String classActName) {
		// Each call saves one statistics row, and each activity creation makes a call. Once the
		// row count reaches PltpCoreConst.UPLOAD_UNTILS_NUMS, every later call broadcasts the
		// upload action again while the count stays at or above that value.
		FinalDb db = FinalDb.create(this);
		
		GetDeviceInfoUtils infoUtils = new GetDeviceInfoUtils();

		db.save(infoUtils.getStatisticInfo(this, classActName, "0", "0"));
		

		// The count is read back through the column alias "count(id)", which the next line uses as
		// its key.
		DbModel dbModel=db.findDbModelBySQL("select count(id) from com_pelmelix_core_db_provider_StatisticParentBean");

		if (dbModel.getLong("count(id)") >= PltpCoreConst.UPLOAD_UNTILS_NUMS) {
			
			//每20条上传数据
			Intent intent = new Intent("com.sinvoiv.core.amin.upload");
			sendBroadcast(intent);
		}
	}

	private void initManager() {
		mCommonApplication = ApplicationCache.getInstance();
		mDataManager = DataManager.getInstance();
		pltpConfig = PLTPConfig.getInstance();
	}

	/**
	 * This re-reads DataManager on each call, so it picks up a login made after onCreate. It also
	 * overwrites the cached field and returns null when not logged in.
	 */
	protected String getTokenId() {
		DataManager dataManager = DataManager.getInstance();
		LoginBeanRsp loginInfoRsq = dataManager.getmLoginBeanRsp();
		String tokenId = null;
		if (loginInfoRsq != null) {
			tokenId = loginInfoRsq.getTokenId();
			this.tokenId = tokenId;

		}
		return tokenId;
	}

	/**
	 * 初始化模式窗
	 * 
	 */
	public void initModalWindow() {
		// Called from both onCreate and onResume. getLinkedStateListener returns the same instance
		// on each call for this activity.
		SingleLoginStateUtils.getInstance().registerLinkedStateListener(
				getLinkedStateListener());
	}

	private SingleLoginStateUtils.LinkedStateListener listener = null;

	/**
	 * 获取登录状态监听事件
	 * 
	 * @return
	 */
	public SingleLoginStateUtils.LinkedStateListener getLinkedStateListener() {
		// The listener is created lazily and then reused, so repeated registration passes one
		// object.
		if (listener != null) {
			return listener;
		}
		return listener = new SingleLoginStateUtils.LinkedStateListener() {

			@Override
			public void onQuited(QuitState quitState) {
				Log.e("Ta", "SingleLoginStateUtils quitState: " + quitState);
				// QUIT and SWITCH are deliberately ignored. Only QUITED, NET_UNAVAILABLE and
				// SHOW_QUITED trigger UI or logout.
				if (QuitState.QUIT == quitState
						|| QuitState.SWITCH == quitState) {
					// 不做任何操作
				} else if (QuitState.QUITED == quitState) {
					// 已登录 处理登录退出
					loginExit();
				} else if (QuitState.NET_UNAVAILABLE == quitState) {
					// 等待框消除，弹出 设置ui。
					SingleLoginStateUtils.getInstance().showSetNetworkUI(
							BaseActivity.this, null);
					// The network settings UI is shown first, then any visible wait dialog is
					// dismissed.
					hiddenNetStateAlert();
				} else if (QuitState.SHOW_QUITED == quitState) {
					SingleLoginStateUtils.getInstance().showQuitedDialog(
							BaseActivity.this);
				}
			}

			@Override
			public void hasNetWorkAvilable(boolean b) {

			}

			@Override
			public void onLogined(boolean b) {
			}

			@Override
			public String getName() {
				// Here this is the anonymous listener, so the name returned is the listener's
				// class name, not the activity's.
				return this.getClass().getName();
			}
		};
	}

	/**
	 * 退出登录, 调用接口
	 */
	private void loginExit() {
		LogoutBeanReq req = new LogoutBeanReq();
		// The operation code is the full logout URL built by PLTPConfig from a relative path.
		req.OPERATION_CODE = pltpConfig
				.loadPLTPUserURL("/noAuth/appweb/member/login/userLogout.json");
		// With an empty token, the current time in milliseconds is sent as the token string, so
		// the request still carries a value.
		if (!StringUtil.isEmpty(DataManager.getInstance().getmLoginBeanRsp()
				.getTokenId())) {
			req.setTokenId(DataManager.getInstance().getmLoginBeanRsp()
					.getTokenId());
		} else {
			req.setTokenId(System.currentTimeMillis() + "");
		}

		BuildRequestFactory.getInstance().createRequestSessionPOST(req,
				new BuildRequestFactory.IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						showToast("您已成功退出登录");
						// Order matters: push is stopped and login data cleared before all
						// activities are destroyed, and the quit broadcast is sent last.
						stopMqttService();
						// 清除现有登录的用户信息
						mDataManager.setmLoginBeanRsp(null);
						mDataManager.setLoginBeanRspData(null);
						mDataManager.setAutoLogin(false);
						// ------------关闭所有Activity进入登录界面，并且关闭Service
						ActivityMgr.getActivityManager()
								.destroyAllActivityBySingleLogin();
						Intent intent = new Intent();
						// For example, version "full" gives the pelmelix quit action and "driver"
						// gives the ctfo one. Any other or empty version leaves the action as an
						// empty string.
						String activityActionQuited = "";
						String actionKey = Utils.getAppVersion(BaseActivity.this);
						if (!StringUtil.isEmpty(actionKey)) {
							if ("full".equals(actionKey)) {
								activityActionQuited = "com.pelmelix.pltpsuper.home.quited";
							} else if ("driver".equals(actionKey)) {
								activityActionQuited = "com.ctfo.pltpsuper.home.quited";
							}
						}
						saveStatisInfo("loginExit");
						intent.setAction(activityActionQuited);
						sendBroadcast(intent);
					}

					@Override
					public void onError(String response) {
						showToast("退出登录失败");
						// On failure the user stays logged in and is sent to the main screen with
						// mode 1.
						PltpUtil.intentMain(BaseActivity.this, 1);
					}
				}, PLTPResponse.class);
	}

	/**
	 * 关闭推送服务
	 */
	private void stopMqttService() {
		Intent intent = new Intent(this, MqttPushService.class);
		stopService(intent);
	}

	/**
	 * 百度统计
	 */
	private void initBaidu() {
		// Analytics settings are reapplied on every activity creation, with debug logging turned
		// on.
		StatService.setSessionTimeOut(1);
		StatService.setOn(this, 1);
		StatService.setLogSenderDelayed(5); // 设置本地日志发送时间间隔
		StatService.setDebugOn(true);

	}

	/**
	 * showNetStateAlert and showDialg both show the same shared dialog.
	 */
	public void showNetStateAlert() {
		waitDialog.show();
	}

	public void showDialg() {
		waitDialog.show();

	}

	/**
	 * Unlike the hide methods, this cancels rather than dismisses and does not check visibility.
	 */
	public void cancelDialog() {
		waitDialog.cancel();
	}

	public void hideDialog() {
		// hideDialog and hiddenNetStateAlert behave identically: they dismiss only when the dialog
		// exists and is showing.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}

	public void hiddenNetStateAlert() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param msg
	 */
	protected void showToast(String msg) {
		// Null or empty messages are skipped instead of showing a blank toast.
		if (!StringUtil.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	protected void showToast(int msgId) {
		Toast.makeText(this, getString(msgId), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 设置提示信息
	 * 
	 * @param title
	 * @param msg
	 */
	public void setTitleWaitMsg(String title, String msg) {
		// initialize takes the message first and the title second, the reverse of this method's
		// parameters.
		waitDialog.initialize(msg, title);
	}

	protected abstract void setContentView();// 设置Layout Xml

	protected abstract void init(); // 所有参数初始化

	protected abstract void findViews(); // 控件查找

	protected abstract void setListeners(); // 事件注册

	protected abstract void handleMessage();// handler处理

	protected abstract void onDialogKeyClick();

	protected abstract void release(); // 释放内存

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		initModalWindow();
		StatService.onResume(this); // Baidu Resume
		MobclickAgent.onResume(this); // umeng Resume
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);// baidu Pause
		MobclickAgent.onPause(this); // umeng Pause

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Listener removal happens before release(), so subclass cleanup runs after login-state
		// callbacks stop.
		SingleLoginStateUtils.getInstance().unRegisterLinkedStateListener(null);
		release();
		ActivityMgr.getActivityManager().clear(this);
	}

	@Override
	public void onBackPressed() {
		// The subclass hook runs before the default back handling, which finishes the activity.
		onDialogKeyClick();
		super.onBackPressed();
	}

	protected void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	/**
	 * Extras are attached only when a bundle is given. The one-argument overloads pass null.
	 */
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
		// The action must resolve to an activity, otherwise startActivity fails.
		Intent intent = new Intent(pAction);

		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	/**
	 * One OnScreenHint is reused per activity. The first call builds it with the given context,
	 * and later calls only replace the text. Null text is ignored.
	 */
	protected void showToastCen(Context mContext, String text) {
		if (text != null) {
			if (mRotateToast == null) {
				mRotateToast = OnScreenHint.makeText(mContext, text);
			} else {
				mRotateToast.setText(text);
			}
			mRotateToast.showToast();
		}
	}

}
