/*
 * Screen where a logged-in user changes a payment password by entering an SMS code, the old
 * password and the new one twice. onCreate binds the views, wires the clear buttons, text watchers
 * and focus listeners, and restores any SMS cooldown from a timestamp kept in shared preferences.
 * The SMS button posts a request; a result of "0" stores the send time and starts a one-minute
 * MessageCountTimer that hides the button. The submit button disables itself, validates the fields
 * in a fixed order, and posts a request carrying MD5 digests of both passwords; each validation
 * failure and each network callback re-enables it. On success a dialog leads to
 * OilAccountInfoActivity.
 */
package com.pelmelix.oil.oil_main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.myaccount.OilAccountInfoActivity;
import com.pelmelix.oil.oil_data.pay.req.GetSmsCodeReq;
import com.pelmelix.oil.oil_data.pay.req.ModifyPayPasswordReq;
import com.pelmelix.oil.oil_data.pay.rsp.GetSmsCodeRsp;
import com.pelmelix.oil.oil_data.pay.rsp.PayCommonRsp;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.core.utils.MD5Utils;

/**
 * The view fields are shared by the listeners, the two request callbacks and the timer, so they
 * must all be bound in initialView before any of those run.
 */
public class OilModifyPayPasswordActivity extends SubPageActivity {
	EditText etRegisterPhone;
	EditText etOldPayPass;
	EditText etNewPayPass;
	EditText etReinputPayPass;
	ImageButton mClearPhoneNumBtn;
	private ImageButton mClearOldPasswordBtn;
	private ImageButton mClearPasswordBtn1;
	private ImageButton mClearPasswordBtn2;
	private Button btn_register;

	ApplicationCache mApplication;
	/**
	 * Created lazily on first use and reused by both the SMS request and the password-change
	 * request.
	 */
	private OilWaitDialog mWaitDialog;
	/**
	 * Holds the password-change request built in executeModifyPayPasswordRequest.
	 */
	private FastJsonRequest<PayCommonRsp> mQueryAccountInfoRequest;
    private TextView tv_sms_countdown;
	public static final int INTENT_SET_PAY_PASSWORD = 10; // 设置支付密码
	/**
	 * Loaded in displaySavedPhoneNum; supplies the mobile and account numbers for the SMS request,
	 * and when null those fields are left unset.
	 */
	private QueryAccountInfoByUserIdRsp userAccount; // 用户账户
	EditText et_register_sms;
	private Button btn_register_get_sms;
    private FastJsonRequest<GetSmsCodeRsp> mGetSmsCodeRequest;
    /**
     * Replaced each time a countdown starts and cancelled in onDestroy.
     */
    private MessageCountTimer mMessageTimer;
    /**
     * Checked in onBackPressed; nothing in this class changes it from true.
     */
    private boolean mIsSavePhoneNum = true;

	/**
	 * setCancelable(true) lets the user dismiss the wait dialog with back while a request is still
	 * pending.
	 */
	private void showDialog() {
		if (mWaitDialog == null && !isFinishing()) {
			mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
			mWaitDialog.setCancelable(true);
		}

		if (!mWaitDialog.isShowing() && !isFinishing()) {
			mWaitDialog.show();
		}

	}

	/**
	 * Skips dismissal once the activity is finishing, when its window is going away.
	 */
	private void dismissDialog() {
		if (mWaitDialog != null && !isFinishing()) {
			mWaitDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.oil_modify_pay_password, "修改支付密码", null);
		mApplication = (ApplicationCache) getApplication();
		// Order matters: setupListeners and displaySavedPhoneNum both dereference view fields that
		// initialView assigns.
		initialView();
		setupListeners();
		displaySavedPhoneNum();

	}

	/**
	 * Shows the masked account mobile number and, if an SMS was sent less than a minute ago,
	 * resumes the countdown instead of showing the send button.
	 */
	private void displaySavedPhoneNum(){
        userAccount= OilBaseApplication.getInstance().getUserAccount();
		if (userAccount != null) {
			etRegisterPhone.setText(StringUtil.getBlockPhone(userAccount.getMobileNo()));
		}

		// The countdown is restored only when the login response carries a non-empty phone number.
		String phone = DataManager.getInstance().getmLoginBeanRsp().getPhone();
		if (!TextUtils.isEmpty(phone)) {
			long sms_time = OilBaseApplication.getInstance().sharedPrefs.getLong("REGISTER_PHONE_TIME", 0l);
			// 上次发送验证码未满一分钟时继续倒计时
			if (sms_time != 0l && System.currentTimeMillis() - sms_time < 1 * 60 * 1000) {
                btn_register_get_sms.setVisibility(View.INVISIBLE);
                tv_sms_countdown.setVisibility(View.VISIBLE);
                // Remaining time is 60000 minus the time elapsed since sending; for a code sent
                // 20,000 ms ago the timer runs 40,000 ms, ticking each second.
                mMessageTimer = new MessageCountTimer((1 * 60 * 1000) - System.currentTimeMillis() + sms_time, 1000);
                mMessageTimer.start();
            }
			// The setText above fired the phone watcher registered in setupListeners, which showed
			// the clear button; this hides it again.
			hideClearPhoneNumBtn();
		}
	}

	/**
	 * Uses the focused view's window token, so nothing happens when no view has focus.
	 */
	private void hideSoftKeyboard() {
		if (!isFinishing()) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}

	}

	/**
	 * Before leaving, stores the login phone under "REGISTER_PHONE" when it is a valid mobile
	 * number, otherwise overwrites the stored value with an empty string.
	 */
	@Override
	public void onBackPressed() {
		hideSoftKeyboard();
		//保存登录时候的手机号
		String phone = DataManager.getInstance().getmLoginBeanRsp().getPhone().toString();
		if (StringUtil.isMobile(phone) && mIsSavePhoneNum) {
			saveRegisterPhoneNumber(phone);
		} else {
			//清空保存的手机号
			saveRegisterPhoneNumber("");
		}
		super.onBackPressed();
	}

	/**
	 * commit writes synchronously, so the value is on disk before the activity finishes.
	 */
	private void saveRegisterPhoneNumber(String phoneNumber) {
		SharedPreferences sharedPrefs = OilBaseApplication.getInstance().sharedPrefs;
		sharedPrefs.edit().putString("REGISTER_PHONE", phoneNumber).commit();
	}



	/**
	 * Each show/hide helper checks the current visibility first and hides with INVISIBLE, so the
	 * button keeps its space and the layout does not shift.
	 */
	private void showClearOldPassword() {
		if (mClearOldPasswordBtn.getVisibility() != View.VISIBLE) {
			mClearOldPasswordBtn.setVisibility(View.VISIBLE);
		}
	}

	private void hideClearOldPassword() {
		if (mClearOldPasswordBtn.getVisibility() == View.VISIBLE) {
			mClearOldPasswordBtn.setVisibility(View.INVISIBLE);
		}
	}

	private void showClearPhoneNumBtn() {
		if (mClearPhoneNumBtn.getVisibility() != View.VISIBLE) {
			mClearPhoneNumBtn.setVisibility(View.VISIBLE);
		}
	}

	private void hideClearPhoneNumBtn() {
		if (mClearPhoneNumBtn.getVisibility() == View.VISIBLE) {
			mClearPhoneNumBtn.setVisibility(View.INVISIBLE);
		}
	}

	private void showClearPasswordBtn1() {
		if (mClearPasswordBtn1.getVisibility() != View.VISIBLE) {
			mClearPasswordBtn1.setVisibility(View.VISIBLE);
		}
	}

	private void hideClearPasswordBtn1() {
		if (mClearPasswordBtn1.getVisibility() == View.VISIBLE) {
			mClearPasswordBtn1.setVisibility(View.INVISIBLE);
		}
	}

	private void showClearPasswordBtn2() {
		if (mClearPasswordBtn2.getVisibility() != View.VISIBLE) {
			mClearPasswordBtn2.setVisibility(View.VISIBLE);
		}
	}

	private void hideClearPasswordBtn2() {
		if (mClearPasswordBtn2.getVisibility() == View.VISIBLE) {
			mClearPasswordBtn2.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Each of the four input fields gets the same trio: a watcher that shows its clear button only
	 * while text is present, a focus listener that hides it on blur and shows it on focus if text
	 * exists, and a clear button that empties the field.
	 */
	private void setupListeners() {
		/************************** password focus change listener ****************************/
		mOldPayPassFocusChangeListener = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					hideClearOldPassword();
					// On blur a non-empty password shorter than six characters shows a tip; for
					// "12345" the tip appears, for an empty field nothing does.
					if (!StringUtil.isEmpty(etOldPayPass)) {
						String password = etOldPayPass.getText().toString();
						if (password.length() < 6)
							showTip(getResources().getString(R.string.password_too_short));
					}
				} else {
					if (!TextUtils.isEmpty(etOldPayPass.getText().toString())) {
						showClearOldPassword();
					}
				}
			}
		};
		/************************** password focus change listener ****************************/
		mPasswordFocusChangeListener1 = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					hideClearPasswordBtn1();
					if (!StringUtil.isEmpty(etNewPayPass)) {
						String password = etNewPayPass.getText().toString();
						if (password.length() < 6)
							showTip(getResources().getString(R.string.password_too_short));
					}
				} else {
					if (!TextUtils.isEmpty(etNewPayPass.getText().toString())) {
						showClearPasswordBtn1();
					}
				}
			}
		};
		/************************** password focus change listener ****************************/
		mPasswordFocusChangeListener2 = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					hideClearPasswordBtn2();
					if (!StringUtil.isEmpty(etReinputPayPass)) {
						String password = etReinputPayPass.getText().toString();
						if (password.length() < 6)
							showTip(getResources().getString(R.string.password_too_short));
					}
				} else {
					if (!TextUtils.isEmpty(etReinputPayPass.getText().toString())) {
						showClearPasswordBtn2();
					}
				}
			}
		};
		/************************** phone number focus change listener ***************************/
		mPhoneFocusChangeListener = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On blur the phone from the login response is saved, not the text typed into the
				// field.
				if (!hasFocus) {
					hideClearPhoneNumBtn();
					// 保存登录时的手机号
					saveRegisterPhoneNumber(DataManager.getInstance().getmLoginBeanRsp().getPhone().toString());
				} else {
					if (!TextUtils.isEmpty(DataManager.getInstance().getmLoginBeanRsp().getPhone().toString())) {
						showClearPhoneNumBtn();
					}
				}
			}
		};
		/************************** phone number text change listener ***************************/
		mPhoneNumWatcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including the setText calls made by the clear buttons and
				// displaySavedPhoneNum.
				if (s.length() > 0) {
					showClearPhoneNumBtn();
				} else {
					hideClearPhoneNumBtn();
				}
			}
		};
		mOldPayPassWatcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					showClearOldPassword();
				} else {
					hideClearOldPassword();
				}
			}
		};
		/************************** password text change listener ****************************/
		mClearPasswordBtn1Watcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					showClearPasswordBtn1();
				} else {
					hideClearPasswordBtn1();
				}
			}
		};
		/************************** password text change listener ****************************/
		mClearPasswordBtn2Watcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					showClearPasswordBtn2();
				} else {
					hideClearPasswordBtn2();
				}
			}
		};
		/************************* clear phone number button click listener ****************************/
		mOnClickClearPhoneListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etRegisterPhone.setText("");
				hideClearPhoneNumBtn();
			}
		};
		// Listeners are attached only after every listener object above has been created.
		mClearPhoneNumBtn.setOnClickListener(mOnClickClearPhoneListener);
		etRegisterPhone.addTextChangedListener(mPhoneNumWatcher);
		etRegisterPhone.setOnFocusChangeListener(mPhoneFocusChangeListener);

		/************************ clear password button click listener ***************************/
		mOnClickClearPasswordBtn1Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etNewPayPass.setText("");
				hideClearPasswordBtn1();
			}
		};
		mClearPasswordBtn1.setOnClickListener(mOnClickClearPasswordBtn1Listener);
		etNewPayPass.addTextChangedListener(mClearPasswordBtn1Watcher);
		etNewPayPass.setOnFocusChangeListener(mPasswordFocusChangeListener1);

		/************************ clear password button click listener ***************************/
		mOnClickClearPasswordBtn2Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etReinputPayPass.setText("");
				hideClearPasswordBtn2();
			}
		};
		mClearPasswordBtn2.setOnClickListener(mOnClickClearPasswordBtn2Listener);
		etReinputPayPass.addTextChangedListener(mClearPasswordBtn2Watcher);
		etReinputPayPass.setOnFocusChangeListener(mPasswordFocusChangeListener2);

		/************************ clear old password button click listener ***************************/
		mOnClickClearOldPasswordBtnListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etOldPayPass.setText("");
				hideClearOldPassword();
			}
		};
		mClearOldPasswordBtn.setOnClickListener(mOnClickClearOldPasswordBtnListener);
		etOldPayPass.addTextChangedListener(mOldPayPassWatcher);
		etOldPayPass.setOnFocusChangeListener(mOldPayPassFocusChangeListener);
	}

	/**
	 * These fields are declared after setupListeners but assigned inside it; Java allows the
	 * forward use since they are instance fields.
	 */
	private View.OnClickListener mOnClickClearPhoneListener; // clear phone
																																// number click
																																// listener
	private View.OnClickListener mOnClickClearPasswordBtn1Listener; // clear
																			// password
																			// button
																			// click
																			// listener
	private View.OnClickListener mOnClickClearPasswordBtn2Listener; // clear
																			// password
																			// confirm
																			// button
																			// click
																			// listener
	private View.OnClickListener mOnClickClearOldPasswordBtnListener; // clear
																			// old
																			// password
																			// button
																			// click
																			// listener
	private TextWatcher mPhoneNumWatcher; // text change listener of phone
																			// number
	private TextWatcher mOldPayPassWatcher; // text change listener of old pass
	private TextWatcher mClearPasswordBtn1Watcher; // text change listener of
																			// password
	private TextWatcher mClearPasswordBtn2Watcher; // text change listener of
																			// confirm password
	private View.OnFocusChangeListener mPhoneFocusChangeListener; // focus
																			// change
																			// listener
																			// of
																			// phone
																			// number
	private View.OnFocusChangeListener mPasswordFocusChangeListener1; // focus
																			// change
																			// listener
																			// of
																			// password
	private View.OnFocusChangeListener mPasswordFocusChangeListener2; // focus
																			// change
																			// listener
																			// of
																			// confirm
																			// password
	private View.OnFocusChangeListener mOldPayPassFocusChangeListener; // focus
																		// change
																		// listener
																		// of
																		// pass
																		// word

	private GetSmsCodeReq getGetSmsCodeObject() {
		// isCreateAccount is "1" with the account number when the account has a non-empty one;
		// otherwise it is "0" with an empty account number, including when userAccount is null.
		GetSmsCodeReq getSmsCodeReq = new GetSmsCodeReq();
		if (userAccount != null) {
			getSmsCodeReq.setMobileNo(userAccount.getMobileNo());
		}
		if (userAccount != null && !StringUtil.isEmpty(userAccount.getAccountNo())) {
			getSmsCodeReq.setAccountNo(userAccount.getAccountNo());
			getSmsCodeReq.setIsCreateAccount("1");
		} else {
			getSmsCodeReq.setAccountNo("");
			getSmsCodeReq.setIsCreateAccount("0");
		}
		return getSmsCodeReq;
	}

	/**
	 * Posts to the pay endpoint with the code "Z000008", which is also the tag the request is
	 * queued under.
	 */
	private void executeGetSmsCodeRequest() {
		showDialog();
		String url = ProtocolDef.getOilPayAbsoluteUri();
		mGetSmsCodeRequest = new FastJsonRequest<GetSmsCodeRsp>(Method.POST, url, getGetSmsCodeObject(), "Z000008",
				GetSmsCodeRsp.class, new Response.Listener<GetSmsCodeRsp>() {
					@Override
					public void onResponse(GetSmsCodeRsp response) {
						dismissDialog();
						processGetSmsCodeResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						// Falls back to a fixed network message when the error carries no text.
						if (error.getMessage() != null) {
							Toast.makeText(OilModifyPayPasswordActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(OilModifyPayPasswordActivity.this, "您的网络不是很稳定，再试一下就会好了哦~", Toast.LENGTH_SHORT).show();
						}
					}
				}, mCommonApplication);
		OilBaseApplication.getInstance().addToRequestQueue(mGetSmsCodeRequest, "Z000008", null, true);
	}

	/**
	 * Only a result of "0" counts as sent; a null response is ignored without any message.
	 */
	private void processGetSmsCodeResponse(GetSmsCodeRsp response) {
		if (response != null) {
			if (response.getResult().equals("0")) {
				Toast.makeText(this, "短信验证码已发送到你的手机，请注意查收！", Toast.LENGTH_SHORT).show();
				// The send time is stored so displaySavedPhoneNum can resume the countdown if the
				// screen is reopened within the minute.
				OilBaseApplication.getInstance().sharedPrefs.edit()
						.putLong("REGISTER_PHONE_TIME", System.currentTimeMillis())
						.commit();
				btn_register_get_sms.setVisibility(View.INVISIBLE);
				tv_sms_countdown.setVisibility(View.VISIBLE);
				// A full 60-second countdown with one-second ticks.
				mMessageTimer = new MessageCountTimer(1 * 60 * 1000, 1000);
				mMessageTimer.start();
			} else {
				Toast.makeText(this, "很遗憾，短信验证码发送失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The title bar's left view closes the screen through finish(), which skips onBackPressed and
	 * so does not save the phone number.
	 */
	@Override
	public void setLeftViewOnClick(View view) {
		super.setLeftViewOnClick(view);
		finish();
	}

	private void initialView() {
		  etRegisterPhone = (EditText)findViewById(R.id.et_register_phone);
		  etOldPayPass=(EditText)findViewById(R.id.et_old_pay_pass);
		  etNewPayPass=(EditText)findViewById(R.id.et_new_pay_pass);
		  etReinputPayPass=(EditText)findViewById(R.id.et_reinput_pay_pass);
		// The submit control is the view with id btn_modify_password, held in the btn_register
		// field.
		findViewById(R.id.btn_register_get_sms).setOnClickListener(this);
		btn_register = (Button) findViewById(R.id.btn_modify_password);
		btn_register.setOnClickListener(this);
		mClearOldPasswordBtn = (ImageButton) findViewById(R.id.clear_old_password_btn);
		mClearPhoneNumBtn = (ImageButton) findViewById(R.id.clear_phone_btn);
		mClearPasswordBtn1 = (ImageButton) findViewById(R.id.clear_password_btn1);
		mClearPasswordBtn2 = (ImageButton) findViewById(R.id.clear_password_btn2);
      	et_register_sms = (EditText)findViewById(R.id.et_register_sms);
      	btn_register_get_sms = (Button)findViewById(R.id.btn_register_get_sms);
      	btn_register_get_sms.setOnClickListener(this);
        tv_sms_countdown = (TextView)findViewById(R.id.tv_sms_countdown);
		etRegisterPhone.setFocusable(true);

	}

	/**
	 * Dispatches by view id; the submit button is made unclickable before validation so a second
	 * tap cannot start a duplicate request.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.btn_register) {
		} else if (view.getId() == R.id.btn_register_get_sms) {
			executeGetSmsCodeRequest();
		}else if (view.getId() == R.id.btn_modify_password){
			btn_register.setClickable(false);
			submitPasswordData();
		}
	}
	/**
	 * One-button prompt whose callbacks do nothing, so closing it only dismisses the message.
	 */
	private void showTip(String text) {
		ShowAlertDialog.showPromptAlertDialog(this, text, "知道了", new CallInterface() {

			@Override
			public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView imageTip) {

			}

			@Override
			public void execute() {
			}
		}, true);
	}

	/**
	 * 判断密码是否合法
	 */
	private boolean isLegalPassword(EditText etPassword) {
		// Checks run in order and stop at the first failure, so at most one tip is shown: empty,
		// shorter than six, containing a space, then containing Chinese characters. "abc 123"
		// passes the length check and fails on the space.
		boolean res = false;
		String password = etPassword.getText().toString();
		if (StringUtil.isEmpty(etPassword)) {
			showTip(getResources().getString(R.string.password_input_pwd));
		} else if (password.length() < 6) {
			showTip(getResources().getString(R.string.password_too_short));
		} else if (Utils.isPasswordIncludeSpace(password)) {
			showTip(getResources().getString(R.string.password_include_space));
		} else if (Utils.isPasswordContainChinese(password)) {
			showTip(getResources().getString(R.string.password_include_chinese));
		} else {
			res = true;
		}
		return res;
	}
	/**
	 * Clear buttons are hidden first, then fields are checked in screen order: SMS code, old
	 * password, new password, confirmation; the first failure shows a tip and re-enables the
	 * button.
	 */
	private void submitPasswordData() {
		hideClearPhoneNumBtn();
		hideClearOldPassword();
		hideClearPasswordBtn1();
		hideClearPasswordBtn2();
		if (StringUtil.isEmpty(et_register_sms)) {
			showTip("请输入短信验证码");
			btn_register.setClickable(true);
		} else if (StringUtil.isEmpty(etOldPayPass)) {
			showTip("请输入原支付密码");
			btn_register.setClickable(true);
		} else if (!isLegalPassword(etOldPayPass)) {
			btn_register.setClickable(true);
		} else if (StringUtil.isEmpty(etNewPayPass)) {
			showTip("请输入新支付密码");
			btn_register.setClickable(true);
		} else if (!isLegalPassword(etNewPayPass)) {
			btn_register.setClickable(true);
		} else if (StringUtil.isEmpty(etReinputPayPass)) {
			btn_register.setClickable(true);
			showTip("请确认支付密码");
		} else if (!StringUtil.isEqual(etNewPayPass.getText().toString(), etReinputPayPass.getText().toString())) {
			showTip("两次密码输入不一致，请重新输入");
			btn_register.setClickable(true);
		} else {
			executeModifyPayPasswordRequest();

		}
	}

	/**
	 * Posts to the same pay endpoint with the code "Z000001" as both request code and queue tag.
	 */
	private void executeModifyPayPasswordRequest() {
		showDialog();
		String url = ProtocolDef.getOilPayAbsoluteUri();
		mQueryAccountInfoRequest = new FastJsonRequest<PayCommonRsp>(Method.POST, url, getModifyPayPasswordObject(),
				"Z000001", PayCommonRsp.class, new Response.Listener<PayCommonRsp>() {
					@Override
					public void onResponse(PayCommonRsp response) {
						dismissDialog();
						// The button is re-enabled before the null check, so a null response still
						// allows another attempt.
						btn_register.setClickable(true);
						if (response != null) {
							processModifyPayPasswordResponse(response);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						btn_register.setClickable(true);
						if (error.getMessage() != null) {
							Toast.makeText(OilModifyPayPasswordActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(OilModifyPayPasswordActivity.this, "您的网络不是很稳定，再试一下就会好了哦~", Toast.LENGTH_SHORT).show();
						}
					}
				}, mCommonApplication);
		OilBaseApplication.getInstance().addToRequestQueue(mQueryAccountInfoRequest, "Z000001", null, true);
	}

	/**
	 * Both passwords are sent only as MD5 digests; account and mobile numbers come from the
	 * application's user account when present, and the token from the login response.
	 */
	private ModifyPayPasswordReq getModifyPayPasswordObject() {
		ModifyPayPasswordReq modifyPayPasswordReq = new ModifyPayPasswordReq();
		if (OilBaseApplication.getInstance().getUserAccount() != null) {
			modifyPayPasswordReq.setAccountNo(OilBaseApplication.getInstance().getUserAccount().getAccountNo());
		}
		modifyPayPasswordReq.setOldMD5(MD5Utils.getDefaultMd5String(etOldPayPass.getText().toString()));
		modifyPayPasswordReq.setNewMD5(MD5Utils.getDefaultMd5String(etNewPayPass.getText().toString()));
		modifyPayPasswordReq.setSmsCode(et_register_sms.getText().toString());
		if (OilBaseApplication.getInstance().getUserAccount() != null) {
			modifyPayPasswordReq.setMobileNo(OilBaseApplication.getInstance().getUserAccount().getMobileNo());
		}
		modifyPayPasswordReq.setTokenId(DataManager.getInstance().getmLoginBeanRsp().getTokenId());
		return modifyPayPasswordReq;
	}

	/**
	 * Any non-"0" result shows the same network message used for request errors.
	 */
	private void processModifyPayPasswordResponse(PayCommonRsp payCommonRsp) {
		if (payCommonRsp.getResult().equals("0")) {
			showSetOkDialog();
		} else {
			Toast.makeText(this, "您的网络不是很稳定，再试一下就会好了哦~", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish calls from touching views of a destroyed
		// activity.
		if (mMessageTimer != null) {
			mMessageTimer.cancel();
		}
		super.onDestroy();
	}
	private void showSetOkDialog() {
		// Confirming the dialog starts OilAccountInfoActivity with FLAG_ACTIVITY_CLEAR_TOP, which
		// removes activities above an existing instance of it in the task.
		ShowAlertDialog.showPromptAlertDialog(this, getString(R.string.str_account_modify_password_ok), "知道了", new CallInterface() {
			@Override
			public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView imageTip) {

			}

			@Override
			public void execute() {
				Intent intent = new Intent(OilModifyPayPasswordActivity.this, OilAccountInfoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} ,true);
	}

	/**
	 * Drives the SMS cooldown: each tick shows remaining seconds, and finishing swaps the label
	 * back for the send button.
	 */
	private class  MessageCountTimer extends CountDownTimer {

		public MessageCountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_register_get_sms.setVisibility(View.VISIBLE);
			tv_sms_countdown.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_sms_countdown.setVisibility(View.VISIBLE);
			// Integer division truncates; 59,980 ms left shows "59秒", and values under 1,000 ms
			// show "0秒".
			tv_sms_countdown.setText((millisUntilFinished / 1000) + "秒");
		}
	}
}
