/*
 * Account security screen with two actions: change password and log out. On open it fetches the
 * current job status into getJobStatus. On logout it first posts an optional notification, then
 * sends an updated job status and calls loginExit. The password change runs as an
 * activity-for-result (code 101), and a RESULT_OK reply closes this screen. LoginExits sends the
 * logout request and, on success, clears the local session and stops the MQTT push service.
 */
package com.pelmelix.core.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.baidupush.NotificationManager;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.business.UnReadMessageManager;
import com.pelmelix.core.mqtt.MqttPushService;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.goods.request.UpdateJobStatusRequest;
import com.pelmelix.core.net.model.goods.response.UpdateJobStatusResponse;
import com.pelmelix.core.net.model.user.request.GetJobStatusRequest;
import com.pelmelix.core.net.model.user.request.LogoutBeanReq;
import com.pelmelix.core.net.model.user.response.GetJobStatusResponse;
import com.pelmelix.core.utils.NetStateUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.core.R;

/**
 * 账户安全设置
 * 
 */
public class AccountSafeActivity extends BaseFragmentActivity implements
        View.OnClickListener {

	private TextView mLeftContent;
	private TextView mMiddleContent;
	TextView tv_security_modifypwd;// 修改密码
	Button btn_logout;// 退出登录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_account_safe);
		init();
		// The fetch starts on open so that getJobStatus is ready before a logout tap; a logout
		// before the reply arrives sends status 0.
		getJobSetting();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void init() {
		mLeftContent = (TextView) findViewById(R.id.leftContent);
		mMiddleContent = (TextView) findViewById(R.id.middleContent);
		mLeftContent.setVisibility(View.VISIBLE);
		mLeftContent.setOnClickListener(this);
		mMiddleContent.setText(R.string.me_account_safe);

		tv_security_modifypwd = (TextView) findViewById(R.id.tv_security_modifypwd);
		tv_security_modifypwd.setOnClickListener(this);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.leftContent == id) {
			this.finish();
		} else if (R.id.tv_security_modifypwd == id) {
			// A null login record means there is no session, so both the password change and the
			// logout stop at a toast.
			if (mDataManager.getmLoginBeanRsp() == null) {
				showToast("请重新登录");
			} else {
				// 修改密码
				Intent intent = new Intent(AccountSafeActivity.this,
				        ModifyPasswordActivity.class);
				startActivityForResult(intent, 101);
			}

		} else if (R.id.btn_logout == id) {
			if (NetStateUtils.isConnectingToInternet(this)) {
				// The app's own push NotificationManager decides whether the logout notification
				// is posted; the logout request goes ahead either way.
				if (NotificationManager.getInstance(AccountSafeActivity.this)
				        .isOutLogin_notification_show()) {
					notifys();
				}
				if (mDataManager.getmLoginBeanRsp() == null) {
					showToast("请重新登录");
				} else {
					// 退出登录
					updateGetJobStatus();

				}
			} else {
				showToast("未连接网络");
			}

		}

	}

	public void notifys() {

		String ns = Context.NOTIFICATION_SERVICE;
		// Fully qualified because the imported NotificationManager is the app's push class, which
		// supplies the title and message used below.
		android.app.NotificationManager mNotificationManager = (android.app.NotificationManager) getSystemService(ns);

		// 弹出提示信息

		long when = System.currentTimeMillis();

		String tickerText = NotificationManager.getInstance(
		        AccountSafeActivity.this).getTitle();
		String message = NotificationManager.getInstance(AccountSafeActivity.this)
		        .getMessage();

		Notification notification = new Notification(R.drawable.ic_launcher, tickerText,
		        when);
		int iconId = R.drawable.ic_launcher;

		notification.icon = iconId;
		notification.icon = iconId;
		notification.tickerText = tickerText;
		notification.when = when;

		Log.e("test", tickerText);

		// AUTO_CANCEL removes the notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Class mClass = null;

		try {
			// The class is looked up by name. If it is missing, the intent below gets no component
			// and carries only the FROM_NOTIFICATION extra.
			mClass = Class.forName("com.pelmelix.core.activity.LoginActivity");

		}

		catch (ClassNotFoundException e) {
			e.printStackTrace();

		}

		Intent intent = new Intent();

		if (mClass != null)
			intent.setClass(AccountSafeActivity.this, mClass);

		intent.putExtra("FROM_NOTIFICATION", true);// 这个flag为true表示从notification中启动

		PendingIntent pIntent = PendingIntent.getActivity(AccountSafeActivity.this, 0,
		        intent, 0);

		notification.setLatestEventInfo(AccountSafeActivity.this, tickerText, message,
		        pIntent);
		// Cancelling and then notifying on ID 0 keeps at most one such notification on screen.
		mNotificationManager.cancel(0);

		mNotificationManager.notify(0, notification);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			finish();
		}

	}

	/**
	 * 修改接单状态
	 */
	private void updateGetJobStatus() {
		if (DataManager.getInstance().getmLoginBeanRsp() != null) {
			showNetStateAlert();
			UpdateJobStatusRequest request = new UpdateJobStatusRequest();
			// Example: a fetched status of 3 is sent back unchanged. Any other value, such as 1,
			// or the default 0 when the fetch failed, is sent as 0.
			if (getJobStatus == 3) {
				request.setJobStatus(getJobStatus);
			} else {
				request.setJobStatus(0);
			}

			request.setUserId(DataManager.getInstance().getmLoginBeanRsp().getId());
			request.OPERATION_CODE = pltpConfig.loadPLTPGetJobURL("/jobStatus/updateStatus");
			BuildRequestFactory.getInstance().createRequestSessionPOST(request,
			        new BuildRequestFactory.IPLTPResponse() {
				        @Override
				        public void onSuccess(PLTPResponse response) {
					        // The parsed list is not read here. Success and error both go on to
					        // loginExit, so a failed status update still lets the logout continue.
					        JSON.parseArray(response.returnData,
					                UpdateJobStatusResponse.class);
					        loginExit();

				        }

				        @Override
				        public void onError(String response) {
					        hiddenNetStateAlert();
					        loginExit();
				        }
			        }, PLTPResponse.class);
		}
	}

	private void LoginExits() {

		LogoutBeanReq logoutBeanReq = new LogoutBeanReq();
		logoutBeanReq.OPERATION_CODE = pltpConfig
		        .loadPLTPUserURL("/noAuth/appweb/member/login/userLogout.json");
		// Assumes a login record exists. An empty token is replaced by the current time in
		// milliseconds, so the request always carries a tokenId.
		if (!StringUtil.isEmpty(DataManager.getInstance().getmLoginBeanRsp()
		        .getTokenId())) {
			logoutBeanReq.setTokenId(DataManager.getInstance().getmLoginBeanRsp()
			        .getTokenId());
		} else {
			logoutBeanReq.setTokenId(System.currentTimeMillis() + "");
		}

		BuildRequestFactory.getInstance().createRequestSessionPOST(logoutBeanReq,
		        new BuildRequestFactory.IPLTPResponse() {
			        @Override
			        public void onSuccess(PLTPResponse response) {
				        // On success the local session is cleared. The home-animation broadcast
				        // goes out, the unread count is requested, the login record and list are
				        // nulled, the job status is set to 1, and the MQTT push service is
				        // stopped.
				        hiddenNetStateAlert();

				        initHomeAnim();

				        UnReadMessageManager.getInstance().unReadMessageNumber();

				        mDataManager.setmLoginBeanRsp(null);
				        mDataManager.setList(null);
				        mDataManager.setStatusFromGetJob(1);
				        stopMqttService();

				        showToast("您已成功退出登录");
				        finish();
			        }

			        @Override
			        public void onError(String response) {
				        // On error only the progress alert is hidden; the login record and MQTT
				        // service stay as they were.
				        hiddenNetStateAlert();
			        }
		        }, PLTPResponse.class);
	}

	private void stopMqttService() {

		Intent intent1 = new Intent(AccountSafeActivity.this, MqttPushService.class);
		stopService(intent1);

	}

	private void initHomeAnim() {
		Intent intent = new Intent();
		// Sends an implicit broadcast with this action and no extras.
		intent.setAction("com.pelmelix.core.main.init_ami");
		sendBroadcast(intent);

	}

	/**
	 * 获取接单状态
	 */
	int getJobStatus;

	private void getJobSetting() {
		GetJobStatusRequest request = new GetJobStatusRequest();
		// The login record is read without a null check, so this screen expects a logged-in user
		// when it opens.
		request.setUserId(DataManager.getInstance().getmLoginBeanRsp().getId());
		request.OPERATION_CODE = pltpConfig.loadPLTPGetJobURL("/jobStatus/getStatus");
		BuildRequestFactory.getInstance().createRequestSessionPOST(request,
		        new BuildRequestFactory.IPLTPResponse() {
			        @Override
			        public void onSuccess(PLTPResponse response) {
				        // Only the first element of returnData is used; an empty array would make
				        // get(0) throw inside the callback.
				        GetJobStatusResponse getJobStatusResponse = (GetJobStatusResponse) JSON
				                .parseArray(response.returnData,
				                        GetJobStatusResponse.class).get(0);
				        getJobStatus = getJobStatusResponse.getJobStatus();
			        }

			        @Override
			        public void onError(String response) {
			        }
		        }, PLTPResponse.class);
	}
}
