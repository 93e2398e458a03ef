/*
 * Collects a payment password and an SMS verification code, then hands both back to the calling
 * activity as its result. The account cached in OilBaseApplication supplies the phone number shown
 * on screen and the fields of the SMS request. A successful send stores the time in shared
 * preferences, so reopening the screen within sixty seconds resumes the countdown instead of
 * showing the send button. Confirming returns the two entries with RESULT_OK, and only when both
 * are filled in. Cancelling asks first and then finishes without setting a result.
 */
package com.pelmelix.oil.oil_charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.pay.req.GetSmsCodeReq;
import com.pelmelix.oil.oil_data.pay.req.IsPayPasswordReq;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastHeadResultJsonRequest;
import com.pelmelix.oil.oil_net.HeadResultBean;
import com.pelmelix.oil.oil_utils.UIUtil;

public class Oil_Payment_Password_Activity extends Activity implements View.OnClickListener {

	private EditText et_register_sms;
	private EditText et_payment_pwd;
	private Button btn_register_get_sms;
	/**
	 * Countdown that keeps the send button hidden; it is started either from the saved send time
	 * on entry or after a successful send.
	 */
	private MessageCountTimer mMessageTimer;
	private TextView tv_sms_countdown;
	private QueryAccountInfoByUserIdRsp userAccount;
	
	/**
	 * Extra keys under which the caller reads the entered password and SMS code from the result
	 * intent.
	 */
	public static final String INTENT_KEY_PWD = "pwd";
	public static final String INTENT_KEY_SMS = "sms";
	
	/**
	 * Created lazily by showDialog() and reused for later requests.
	 */
	public OilWaitDialog mWaitDialog;
	private TextView tv_phone;
	private IsPayPasswordReq mIsPayPasswordReq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oil_payment_password_activity);

		// initViews must run first, because displaySavedPhoneNum uses the send button and
		// countdown view it looks up.
		initViews();
		initListener();
		displaySavedPhoneNum();
	}

	private void initViews() {
		userAccount = OilBaseApplication.getInstance().getUserAccount();
		findViewById(R.id.view_divide).setVisibility(View.INVISIBLE);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		et_payment_pwd = (EditText) findViewById(R.id.et_payment_pwd);
		et_register_sms = (EditText) findViewById(R.id.et_register_sms);
		btn_register_get_sms = (Button) findViewById(R.id.btn_register_get_sms);
		tv_sms_countdown = (TextView) findViewById(R.id.tv_sms_countdown);
		tv_phone.setText(userAccount.getMobileNo());
	}

	private void initListener() {
		findViewById(R.id.view_divide).setVisibility(View.INVISIBLE);
		findViewById(R.id.btn_register_get_sms).setOnClickListener(this);
		findViewById(R.id.layout_ok).setOnClickListener(this);
		findViewById(R.id.layout_cancel).setOnClickListener(this);
	}

	private void displaySavedPhoneNum() {
		long sms_time = OilBaseApplication.getInstance().sharedPrefs.getLong("CHECK_PWD_SMS_TIME", 0);
		// A stored 0 means no code has been sent, so no countdown starts. Example: a send 20 000
		// ms ago gives 60 000 - now + sms_time = 40 000 ms left on the restored timer.
		if (sms_time != 0 && System.currentTimeMillis() - sms_time < 60 * 1000) {
			btn_register_get_sms.setVisibility(View.INVISIBLE);
			tv_sms_countdown.setVisibility(View.VISIBLE);
			mMessageTimer = new MessageCountTimer(60 * 1000 - System.currentTimeMillis() + sms_time, 1000);
			mMessageTimer.start();
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_register_get_sms) {

			// 发送获取短信验证码请求
			executeGetSmsCodeRequest();

		} else if (v.getId() == R.id.layout_ok) {

			// checkNull returns true after showing a message when a field is empty, so the result
			// is set only when both fields hold text.
			if (!checkNull()) {
				Intent intent = new Intent();
				intent.putExtra(INTENT_KEY_PWD, et_payment_pwd.getText().toString());
				intent.putExtra(INTENT_KEY_SMS, et_register_sms.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		} else if (v.getId() == R.id.layout_cancel) {
			
			// 询问是否放弃付款
			showDialog(this);
		}

	}

	private boolean checkNull() {
		// The password is checked before the SMS code, so only one message appears at a time;
		// whitespace counts as text.
		if (et_payment_pwd.getText().toString().equals("")) {
			UIUtil.showMessageText(Oil_Payment_Password_Activity.this, "密码不能为空");
		} else if (et_register_sms.getText().toString().equals("")) {
			UIUtil.showMessageText(Oil_Payment_Password_Activity.this, "短信验证码不能为空");
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 短信验证码
	 * 
	 */
	private GetSmsCodeReq getGetSmsCodeObject() {
		// A non-empty account number is sent with the flag "1"; otherwise the account number is
		// sent empty with the flag "0".
		GetSmsCodeReq mGetSmsCodeReq = new GetSmsCodeReq();
		mGetSmsCodeReq.setMobileNo(userAccount.getMobileNo());
		if (userAccount != null && !StringUtil.isEmpty(userAccount.getAccountNo())) {
			mGetSmsCodeReq.setAccountNo(userAccount.getAccountNo());
			mGetSmsCodeReq.setIsCreateAccount("1");
		} else {
			mGetSmsCodeReq.setAccountNo("");
			mGetSmsCodeReq.setIsCreateAccount("0");
		}
		return mGetSmsCodeReq;
	}

	/*************** 网络请求部分 **********************/
	private void executeGetSmsCodeRequest() {
		// The wait dialog opens before the request is queued; both listeners dismiss it, so it
		// closes on success and on error.
		showDialog();
		String url = ProtocolDef.getOilPayAbsoluteUri();
		// POSTs the request under the code "Z000008" to the pay URL and parses the reply into
		// HeadResultBean.
		FastHeadResultJsonRequest<HeadResultBean> mGetSmsCodeRequest = new FastHeadResultJsonRequest<HeadResultBean>(Request.Method.POST, url,
				getGetSmsCodeObject(), "Z000008", HeadResultBean.class, new Response.Listener<HeadResultBean>() {
					@Override
					public void onResponse(HeadResultBean response) {
						dismissDialog();
						processGetSmsCodeResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						Toast.makeText(Oil_Payment_Password_Activity.this, "您的网络不是很稳定，再试一下就会好了哦~", Toast.LENGTH_SHORT).show();
					}
				}, ApplicationCache.getInstance());
		OilBaseApplication.getInstance().addToRequestQueue(mGetSmsCodeRequest, "Z000008", null, true);

	}

	/**
	 * 接收获取短信验证码返回对象
	 */
	private void processGetSmsCodeResponse(HeadResultBean response) {
		// A null response does nothing more. A result of "0" counts as sent, and any other value
		// shows the failure toast.
		if (response != null) {
			// 处理返回结果
			if (response.getResult().equals("0")) {
				// 记录短信发送时间，用于下次进来时显示剩余倒数时间
				Toast.makeText(Oil_Payment_Password_Activity.this, "短信验证码已发送到你的手机，请注意查收！", Toast.LENGTH_SHORT).show();
				// commit() writes synchronously, so the saved time is already stored if the screen
				// is reopened right away.
				OilBaseApplication.getInstance().sharedPrefs.edit().putLong("CHECK_PWD_SMS_TIME", System.currentTimeMillis())
						.commit();
				btn_register_get_sms.setVisibility(View.INVISIBLE);
				tv_sms_countdown.setVisibility(View.VISIBLE);
				// Fresh 60-second countdown with one-second ticks, matching the window that
				// displaySavedPhoneNum checks.
				mMessageTimer = new MessageCountTimer(60 * 1000, 1000);
				mMessageTimer.start();
			} else {
				Toast.makeText(Oil_Payment_Password_Activity.this, "很遗憾，短信验证码发送失败！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/** 验证码获取倒数计时 **/
	private class MessageCountTimer extends CountDownTimer {
		public MessageCountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When time runs out the send button comes back and the countdown text is hidden.
			btn_register_get_sms.setVisibility(View.VISIBLE);
			tv_sms_countdown.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_sms_countdown.setVisibility(View.VISIBLE);
			// Integer division shows whole seconds: 42 500 ms left displays "42秒".
			tv_sms_countdown.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	private void showDialog() {
		// Builds the cancelable dialog once, titled with the app name, and never creates or shows
		// it while the activity is finishing.
		if (null == mWaitDialog && !isFinishing()) {
			mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
			mWaitDialog.setCancelable(true);
		}

		if (!mWaitDialog.isShowing() && !isFinishing()) {
			mWaitDialog.show();
		}
	}

	private void dismissDialog() {
		// Dismisses only a dialog that exists, and skips it once the activity is finishing.
		if (null != mWaitDialog && !isFinishing()) {
			mWaitDialog.dismiss();
		}
	}
	
	
	
	/**
	 * 显示是否放弃付款弹框
	 */
	private void showDialog(Context context) {
		// The context must be an Activity because it is cast. The first callback does nothing and
		// leaves the screen open; the second finishes the activity without a RESULT_OK result.
		final Activity instance = (Activity) context;
		ShowAlertDialog.showPromptAlertDialog((Activity) context, "是否放弃付款?", "否", "是", new CallInterface() {
			
			@Override
			public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView imageTip) {
				
			}
			
			@Override
			public void execute() {
				
			}
		}, new CallInterface() {
			
			@Override
			public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView imageTip) {
				
			}
			
			@Override
			public void execute() {
				instance.finish();
				
			}
		});
	}

}
