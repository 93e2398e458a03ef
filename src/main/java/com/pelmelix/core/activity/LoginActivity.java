/*
 * Runs the login screen for carrier users. It checks a phone number and password, then posts the
 * login request with the password MD5-hashed. On success it caches the response, binds push,
 * starts the background services and closes with RESULT_OK. onCreate must call initTitle, init,
 * initText, initListeners and setupListeners in that order, because setupListeners attaches the
 * listener objects that initListeners creates. Saved credentials and the login response are shared
 * through mDataManager. When the server says the account is already logged in,
 * SingleLoginStateUtils shows its prompt and answers through onLogined, which either forces a new
 * login or wipes the stored data.
 */
package com.pelmelix.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.CoreService;
import com.pelmelix.core.baidupush.NotificationManager;
import com.pelmelix.core.baidupush.UserFlushPnId;
import com.pelmelix.core.business.LocationManager;
import com.pelmelix.core.business.LoginManager;
import com.pelmelix.core.mqtt.MqttPushService;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.LoginBeanReq;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.core.utils.DES;
import com.pelmelix.core.utils.MD5Utils;
import com.pelmelix.core.utils.SingleLoginStateUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.pltpsuper.core.R;

import java.util.List;

/**
 * Acts as the click handler for the title bar, login button and forgot-password link. It also acts
 * as the linked-state listener that onResume registers with SingleLoginStateUtils.
 */
public class LoginActivity extends BaseFragmentActivity implements
		View.OnClickListener, SingleLoginStateUtils.LinkedStateListener {
	/**
	 * String codes sent to or compared with the server; of these, login() uses only
	 * userType_carriers and loginStatusForce.
	 */
	interface IConstants {
		String userType_cargo = "1";
		String userType_carriers = "2";

		String loginSuccess = "1";
		String loginFail = "0";

		String loginStatusNormal = "0";
		String loginStatusForce = "1";
	}

	// 意图登录的业务类型
	public interface IIntentLoginCallBack {
		int GRABED_LIST = 1; // 抢单市场
		int FIND_VEHICLE_MY_TEAM = 2; // 车源-我的车队
		int ME_MY_DRIVE_VECHILE = 3; // 我的-我的认证车辆
		int MORE_FEED_BACK = 4; // 反馈
		int ME_USER_INFO = 5; // 我的-个人信息
		int ME_USER_APPROVE = 6; // 我的-个人认证
		int ME_USER_SAFE = 7; // 我的-安全设置
		int REFRESH_GOODLIST = 8; // 业务跟踪-刷新
		/**
		 * Request code for the registration screen; onActivityResult finishes this screen for any
		 * RESULT_OK whose request code is not 100.
		 */
		int TO_REGISTER = 9; // 跳转注册页
		int ME_MY_ACCOUNCE = 16;
		int ME_MY_GOLDEN_COIN = 17; // 我的金币
		int FLEET_LIST = 18; // 车队列表
		int ME_MY_SILVER_COIN = 19;
		int MESSAGE_LIST = 20; // 消息
		int GET_JOB_TO_SETTING = 21; // 跳转工单通知设置页
		int VEHICLE_TO_SETTING = 22; // 跳转车辆通知设置页
		int MESSAGE_ORDER = 23; // 通知注单菜单
		int CAR_LOC = 24; // 车辆定位
		int FIND_VEHICLE_PLATFORM = 25; // 发现-平台活动
		int OIL_WEBVIEW = 25; // 加油卡
	}

	private ScrollView scrollView;
	private Button btn_login;

	private TextView tv_forget_pass, tv_regist, mleftBack, middleContent,
			mRightContent;
	private CheckBox cb_rember_pass, cb_pwdmod_change;

	private EditText et_login_pass;

	private EditText et_login_phone;

	private boolean flag = true;

	private ImageButton mClearPhoneNumBtn, mClearPasswordBtn;

	/**
	 * These listener fields stay null until initListeners builds them; setupListeners then
	 * attaches them to the two fields and the clear buttons.
	 */
	private TextWatcher mPhoneNumWatcher;
	private TextWatcher mPasswordWatcher;
	private View.OnClickListener mOnClickClearPhoneListener;
	private View.OnFocusChangeListener mPhoneFocusChangeListener;
	private View.OnFocusChangeListener mPwdFocusChangeListener;
	private TextView.OnEditorActionListener mOnEditorActionListener;
	private View.OnClickListener mOnClickClearPwdListener;
	private View.OnTouchListener touchListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Marks the login screen as created in LoginManager; onDestroy sets this back to false.
		LoginManager.getInstance().setLoginIsCreate(true);
		initTitle();
		init();
		initText();
		initListeners();
		setupListeners();
	}

	private SingleLoginStateUtils.LinkedStateListener listener = null;

	/**
	 * 初始化界面的显示控件
	 */
	private void init() {
		btn_login = (Button) this.findViewById(R.id.btn_login);
		tv_regist = (TextView) this.findViewById(R.id.tv_regist);
		tv_forget_pass = (TextView) this.findViewById(R.id.tv_forget_pass);
		et_login_pass = (EditText) this.findViewById(R.id.et_login_pass);
		et_login_phone = (EditText) this.findViewById(R.id.et_login_phone);
		// 隐藏注册入口
		tv_regist.setVisibility(View.GONE);

		mClearPhoneNumBtn = (ImageButton) this.findViewById(R.id.clear_phone_btn);
		mClearPasswordBtn = (ImageButton) this.findViewById(R.id.clear_password_btn);
		cb_rember_pass = (CheckBox) this.findViewById(R.id.cb_rember_pass);
		tv_forget_pass = (TextView) this.findViewById(R.id.tv_forget_pass);
		btn_login = (Button) this.findViewById(R.id.btn_login);
		cb_pwdmod_change = (CheckBox) this.findViewById(R.id.cb_pwdmod_change);
		scrollView = (ScrollView) findViewById(R.id.scrollView);

		tv_forget_pass.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		tv_forget_pass.setOnClickListener(this);
		et_login_pass.setOnClickListener(this);

		cb_rember_pass.setOnClickListener(this);
	}


	/**
	 * 初始化必要的信息
	 */
	private void initText() {

		String username = mDataManager.getCurrentLoginName();
		String pass = mDataManager.getCurrentUserPwd();
		boolean isRememberPwd = mDataManager.getRememberPwd();
		et_login_phone.setText(username);
		// Puts the cursor after the restored phone number.
		et_login_phone.setSelection(et_login_phone.getText().toString().length());
		// The saved password is put back only when "remember password" is on and a value is
		// stored. It is stored DES-encrypted; if decryption throws, the field stays empty and only
		// the stack trace is printed.
		if (mDataManager.getRememberPwd()) {
			if (!pass.equals("")) {
				try {
					et_login_pass.setText(DES.decrypt(pass));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The box is checked before its listener is attached, so restoring the saved state does
		// not write the flag back.
		cb_rember_pass.setChecked(isRememberPwd);
		cb_rember_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The remember flag is saved as soon as the box is toggled, before any login takes
				// place.
				mDataManager.setRememberPwd(isChecked);
			}
		});
		cb_pwdmod_change.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Switches the password field between plain and masked text. The next line moves
				// the cursor back to the end of the text after the type changes.
				if (isChecked) {
					et_login_pass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
							| InputType.TYPE_CLASS_TEXT);
				} else {
					et_login_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				et_login_pass.setSelection(et_login_pass.getText().toString().length());
			}
		});


	}

	@Override
	public String getName() {
		return null;
	}

	/**
	 * 标题栏初始化
	 */
	private void initTitle() {
		mleftBack = (TextView) findViewById(R.id.leftContent);
		middleContent = (TextView) findViewById(R.id.middleContent);
		middleContent.setVisibility(View.VISIBLE);
		mleftBack.setVisibility(View.VISIBLE);
		// Title text reads "登录"; the left text acts as the back button handled in onClick.
		middleContent.setText("登录");
		mleftBack.setOnClickListener(this);

		mRightContent = (TextView) findViewById(R.id.rightContent);
		// Right title text "立即注册" opens RegisterActivity with request code TO_REGISTER.
		mRightContent.setText("立即注册");
		mRightContent.setVisibility(View.VISIBLE);
		mRightContent.setOnClickListener(this);

	}

	/**
	 * 初始化监听器
	 */
	private void initListeners() {

		mPhoneNumWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the clear button for any non-empty text, even spaces only. The focus
				// listener trims first, so "   " shows the button while typing but not when the
				// field regains focus.
				if (s.length() > 0) {
					showClearPhoneNumBtn();
				} else {
					hideClearPhoneNumBtn();
				}

			}
		};

		mPasswordWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					showClearPasswordBtn();
				} else {
					hideClearPasswordBtn();
				}
			}
		};

		mOnClickClearPhoneListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_login_phone.setText("");
				hideClearPhoneNumBtn();
			}
		};

		mOnClickClearPwdListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_login_pass.setText("");
				hideClearPasswordBtn();
			}
		};

		mPhoneFocusChangeListener = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (!(TextUtils.isEmpty(et_login_phone.getText().toString().trim()))) {
						showClearPhoneNumBtn();
					}
				} else {
					hideClearPhoneNumBtn();
				}
			}
		};
		// Touching either field schedules a delayed scroll to the bottom and moves focus to the
		// touched field. Returning false lets the EditText still handle the touch itself, for the
		// cursor and the keyboard.
		touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (view.getId() == R.id.et_login_pass) {
					scrollDownAndMoveFocus(et_login_phone, et_login_pass);
				}
				if (view.getId() == R.id.et_login_phone) {
					scrollDownAndMoveFocus(et_login_pass, et_login_phone);
				}
				return false;
			}
		};
		mPwdFocusChangeListener = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (!(TextUtils.isEmpty(et_login_pass.getText().toString().trim()))) {
						showClearPasswordBtn();
					}
				} else {
					hideClearPasswordBtn();
				}
			}
		};
		mOnEditorActionListener = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The IME "done" action on the password field hides the keyboard. Returning false
				// leaves the default editor handling in place.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					collapseSoftInputMethod(v);
				}
				return false;
			}
		};
	}

	/**
	 * Posts the scroll and the focus move 300 ms later through a new Handler tied to the calling
	 * thread's Looper. When called from a touch callback, that Looper is the main thread's.
	 * synchronized only guards creating and posting the Runnable.
	 */
	private synchronized void scrollDownAndMoveFocus(final EditText losingFocus, final EditText gainingFocus) {//失去焦点的框和获取焦点的框
		Runnable mRunnable = new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				losingFocus.clearFocus();
				gainingFocus.requestFocus();
				gainingFocus.requestFocusFromTouch();
			}
		};
		new Handler().postDelayed(mRunnable, 300);
	}

	public void collapseSoftInputMethod(View view) {
		if (view != null) {
			// The keyboard is hidden using the window token of the given view; a null view does
			// nothing.
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.leftContent) {// 返回
			// Back returns RESULT_CANCELED to the caller.
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else if (id == R.id.btn_login) {// 登录
			boolean validate = initValidate();
			if (validate) {
				// A login from the button is never forced; forced logins come only from
				// onLogined(true).
				login(false);
			}
		} else if (id == R.id.rightContent) {// 转到注册页
			// 免费注册页
			Intent intent_reg = new Intent(LoginActivity.this, RegisterActivity.class);
			intent_reg.putExtra("isFromLogin", true);
			startActivityForResult(intent_reg, IIntentLoginCallBack.TO_REGISTER);
		} else if (id == R.id.tv_forget_pass) {
			Intent intent = new Intent(this, ForgetPasswordActivity.class);
			// Opens the forgot-password screen with request code 100, which onActivityResult
			// treats specially.
			startActivityForResult(intent, 100);
		}
	}

	private void showETError(EditText et, String message) {
		// The error popup wraps the message in black-font HTML so it can be read on the default
		// error background.
		et.setError(Html.fromHtml("<font color='black'>" + message + "</font>"));
	}

	/**
	 * 登录前的有效性检查
	 */
	private boolean initValidate() {
		boolean sendAble = false;
		// Clears focus and hides both clear buttons before checking. The checks run in order:
		// phone empty, phone format, password empty, length under 6, spaces, Chinese characters.
		// The first failing check shows its error on that field and returns false.
		clearPhoneAndPasswordFocus();
		if (StringUtil.isEmpty(et_login_phone)) {
			showETError(et_login_phone, "请输入手机号");
			return sendAble;
		}

		if (!StringUtil.isMobile(et_login_phone.getText().toString())) {
			showETError(et_login_phone, "请输入合法有效的手机号");
			return sendAble;
		}
		String password = et_login_pass.getText().toString();
		if (StringUtil.isEmpty(et_login_pass)) {

			showETError(et_login_pass, getResources().getString(R.string.password_input_pwd));
			return sendAble;
		} else {
			// Length counts characters; "abc12" has 5 and fails here, while "abc123" passes on to
			// the space check.
			if (password.length() < 6) {
				showETError(et_login_pass, getResources().getString(R.string.password_too_short));
				return sendAble;
			}
			if (Utils.isPasswordIncludeSpace(password)) {

				showETError(et_login_pass, getResources().getString(R.string.password_include_space));
				return sendAble;
			}
			if (Utils.isPasswordContainChinese(password)) {

				showETError(et_login_pass, getResources().getString(R.string.password_include_chinese));
				return sendAble;
			}
		}
		sendAble = true;

		return sendAble;
	}

	private void showClearPhoneNumBtn() {
		// The show and hide helpers change visibility only when it differs. Hiding uses INVISIBLE,
		// so the button keeps its layout space and the fields don't shift.
		if (mClearPhoneNumBtn.getVisibility() != View.VISIBLE) {
			mClearPhoneNumBtn.setVisibility(View.VISIBLE);
		}
	}

	private void hideClearPhoneNumBtn() {
		if (mClearPhoneNumBtn.getVisibility() == View.VISIBLE) {
			mClearPhoneNumBtn.setVisibility(View.INVISIBLE);
		}
	}

	private void showClearPasswordBtn() {
		if (mClearPasswordBtn.getVisibility() != View.VISIBLE) {
			mClearPasswordBtn.setVisibility(View.VISIBLE);
		}
	}

	private void hideClearPasswordBtn() {
		if (mClearPasswordBtn.getVisibility() == View.VISIBLE) {
			mClearPasswordBtn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置监听
	 */
	private void setupListeners() {

		// Attaches the listeners built by initListeners; it must run after initListeners or null
		// listeners would be set.
		mClearPhoneNumBtn.setOnClickListener(mOnClickClearPhoneListener);
		mClearPasswordBtn.setOnClickListener(mOnClickClearPwdListener);
		et_login_phone.setOnFocusChangeListener(mPhoneFocusChangeListener);
		et_login_phone.addTextChangedListener(mPhoneNumWatcher);
		et_login_phone.setOnTouchListener(touchListener);
		et_login_pass.setOnTouchListener(touchListener);
		et_login_pass.setOnFocusChangeListener(mPwdFocusChangeListener);
		et_login_pass.addTextChangedListener(mPasswordWatcher);
		et_login_pass.setOnEditorActionListener(mOnEditorActionListener);


	}

	private void clearPhoneAndPasswordFocus() {
		// Removes focus from whichever field holds it, so any focus-change listener runs before
		// validation.
		if (et_login_phone.hasFocus()) {
			et_login_phone.clearFocus();
		}
		if (et_login_pass.hasFocus()) {
			et_login_pass.clearFocus();
		}
		hideClearPhoneNumBtn();
		hideClearPasswordBtn();
	}

	/**
	 * 具体的登录逻辑
	 */
	private void login(boolean isForceLogin) {
		// 发送登陆数据请求
		LoginBeanReq req = new LoginBeanReq();
		req.setUserName(et_login_phone.getText().toString());
		// Only the MD5 hash of the password is sent. The plain text stays in the field, and
		// cacheUserData later stores it DES-encrypted.
		req.setUserPwd(MD5Utils.Md5(et_login_pass.getText().toString()));
		req.setUserType(IConstants.userType_carriers);
		// The force flag is "1" when login is retried through onLogined(true) and "0" otherwise.
		req.setForceLogin(isForceLogin ? "1" : "0");
		req.setAppVersion(com.pelmelix.core.utils.Utils
				.extractPltpVersionName(LoginActivity.this));
		req.setSystemVersion(android.os.Build.VERSION.RELEASE);
		req.setPhoneType(android.os.Build.MODEL);
		req.OPERATION_CODE = pltpConfig
				.loadPLTPUserURL("/noAuth/appweb/member/login/userLogin.json");
		// The network progress alert is shown here and hidden first in both onSuccess and onError.
		showNetStateAlert();
		BuildRequestFactory.getInstance().createRequestSessionPOST(
				req, new BuildRequestFactory.IPLTPResponse() {

					@Override
					public void onSuccess(PLTPResponse response) {
						hiddenNetStateAlert();
						String data = response.returnData;
						// returnData is parsed as a JSON array and only the first LoginBeanRsp is
						// used. A null or empty array hides the alert and leaves the screen
						// unchanged, with no message.
						List<LoginBeanRsp> object = JSON.parseArray(data,
								LoginBeanRsp.class);
						if (object != null && object.size() > 0) {
							LoginBeanRsp rsp = object.get(0);
							// Status "1" means the account is already logged in elsewhere. The
							// message, with its spaces removed, goes to SingleLoginStateUtils,
							// which reports the user's choice through onLogined.
							if (IConstants.loginStatusForce
									.equals(rsp.getLoginStatus())) {
								//此时其实是帐号已登陆。
								String loginMsg = String.format(rsp
										.getLoginMsg());
								loginMsg = loginMsg.replace(" ", "");

								SingleLoginStateUtils.getInstance()
										.singleLoginIn(LoginActivity.this,
												loginMsg);
								SingleLoginStateUtils.getInstance()
										.setShowingDialg(false);
							} else {
								// 绑定百度Push,判断是否已获得pnID

								if (com.pelmelix.core.baidupush.Utils.hasBind(LoginActivity.this)
										&& !StringUtil
										.isEmpty(com.pelmelix.core.baidupush.Utils.getValuesByKey("pnId", LoginActivity.this))) {
									// If push is already bound and a pnId is stored, the pnId is
									// sent again through LocationManager. Otherwise Baidu push is
									// started with the "api_key" meta-data value.
									LocationManager
											.getInstance()
											.setUserFlushPnId(
													LocationManager
															.getInstance()
															.getUserFlushPnId(
																	LoginActivity.this),
													LoginActivity.this);
								} else {

									PushManager.startWork(
											getApplicationContext(),
											PushConstants.LOGIN_TYPE_API_KEY,
											com.pelmelix.core.baidupush.Utils.getMetaValue(LoginActivity.this,
													"api_key"));

								}

								// 对登录信息进行缓存
								cacheUserData(data, rsp);
								// The login data is cached before the toast and before the core
								// and MQTT services start.
								showToast("登录成功");
								startCoreService();
								startMqttService();

								// 重置单点登录弹框状态
								SingleLoginStateUtils.getInstance()
										.setShowingDialg(false);

								setResult(Activity.RESULT_OK);
								// If the logout notification flag is set, a broadcast is sent only
								// when this screen came from a notification, and then the flag is
								// cleared. Otherwise the login-success broadcast goes out.
								if (NotificationManager
										.getInstance(
												LoginActivity.this)
										.isOutLogin_notification_show()) {
									if (getIntent()
											.getBooleanExtra("FROM_NOTIFICATION", false)) {

										forMessage();
									}

									NotificationManager
											.getInstance(
													LoginActivity.this)
											.setOutLogin_notification_show(
													false);

								} else {
									Intent intent = new Intent(
											"com.sinoivo.login.success");
									LoginActivity.this.sendBroadcast(intent);
								}
								// Closes the screen with the RESULT_OK set above, whichever
								// broadcast branch ran.
								finish();

							}
						}
					}

					@Override
					public void onError(String response) {
						hiddenNetStateAlert();
						// A failed login clears any cached login response; a toast appears only
						// when the error text is non-empty.
						mDataManager.setmLoginBeanRsp(null);
						if (!TextUtils.isEmpty(response) && !"".equals(response)) {
							showToast(response);
						}
					}
				}, PLTPResponse.class);
	}

	protected void forMessage() {
		Intent broadIntent = new Intent();
		String versionInfo = Utils.getAppVersion(this);
		// The broadcast action depends on the app version: "full" and "driver" map to their own
		// actions, and any other or empty value leaves the action as "".
		String action = "";
		if (!StringUtil.isEmpty(versionInfo)) {
			if ("full".equals(versionInfo)) {
				action = "NOTIFY_MESSAGE_INTEGRATION";
			} else if ("driver".equals(versionInfo)) {
				action = "NOTIFY_MESSAGE_DRIVER";
			}
		}
		Intent jumpIntent = new Intent(action);
		LoginActivity.this.sendBroadcast(jumpIntent);

	}

	private void cacheUserData(String s, LoginBeanRsp bean) {
		// Parses the raw data again to store the first object as JSON text beside the parsed bean.
		// The phone and the DES-encrypted password are stored on every successful login, whatever
		// the remember flag is. initText only reads the password back when that flag is on.
		JSONArray array = JSON.parseArray(s);
		JSONObject jsonObject = array.getJSONObject(0);
		String returnData = jsonObject.toJSONString();
		mDataManager.setmLoginBeanRsp(bean);
		mDataManager.setLoginBeanRspData(returnData);
		mDataManager.setCurrentLoginName(et_login_phone.getText().toString());
		mDataManager.setCurrentUserPwd(DES.encrypt(et_login_pass.getText()
				.toString()));
		// Runs after setmLoginBeanRsp, so in the logged-in branch of sendUserFlushPnId,
		// getmLoginBeanRsp returns the bean just stored.
		sendUserFlushPnId();
	}

	private void sendUserFlushPnId() {
		// Uploads push binding data only when a request object exists and its pnId is non-empty.
		// appStatus is "1" when not logged in, or "2" plus the phone number when logged in.
		UserFlushPnId req = LocationManager.getInstance().getUserFlushPnId();
		if (null != req) {
			if (!StringUtil.isEmpty(req.getPnId())) {
				if (!mDataManager.isLogin()) {
					req.setAppStatus("1");
				} else {
					req.setAppStatus("2");
					req.setMobileNumber(mDataManager.getmLoginBeanRsp().getPhone());
				}
				Log.e(TAG, "上传绑定信息...");
				req.OPERATION_CODE = pltpConfig
						.loadURL_SAVE_PUSH_INFO("/pushWebsite/push/savePushInfo");
				BuildRequestFactory.getInstance().createRequestSessionPOST(
						req, new BuildRequestFactory.IPLTPResponse() {

							@Override
							public void onSuccess(PLTPResponse response) {
								if (null != response) {
									Log.e(TAG, "绑定成功");
									// The bind flag is set only for a non-null success response;
									// errors are just logged.
									LocationManager.getInstance().setBindBaiduPush(
											true);
								}
							}

							@Override
							public void onError(String response) {
								Log.e(TAG, "绑定失败的原因 -- " + response);
							}
						}, PLTPResponse.class);
			}
		}
	}

	/**
	 * 页面销毁的时候操作
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoginManager.getInstance().setLoginIsCreate(false);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registers this activity on every resume, so onLogined can answer the single-login prompt
		// raised by login().
		SingleLoginStateUtils.getInstance().registerLinkedStateListener(this);
	}

	/**
	 * 启动后台服务
	 */
	private void startCoreService() {
		Intent mIntent = new Intent(LoginActivity.this, CoreService.class);
		// The "isClearTime" extra is passed to CoreService; what it does is decided inside that
		// service.
		mIntent.putExtra("isClearTime", true);
		this.startService(mIntent);

	}

	/**
	 * 启动mqtt后台服务
	 */
	private void startMqttService() {
		Intent mIntent = new Intent(LoginActivity.this, MqttPushService.class);
		this.startService(mIntent);

	}

	/**
	 * 接受登录成功返回的消息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK from a child screen finishes this one. For request 100 (forgot password)
		// no result is set first; for other codes RESULT_OK is set. Any other result sets
		// RESULT_CANCELED and keeps the screen open.
		if (resultCode == Activity.RESULT_OK) {// 登录成功
			if (100 == requestCode) {
				finish();
			} else {
				setResult(Activity.RESULT_OK);
			}
			finish();
		} else {// 登录返回

			setResult(Activity.RESULT_CANCELED);

		}
	}

	@Override
	public void onQuited(SingleLoginStateUtils.QuitState quitState) {

	}

	@Override
	public void hasNetWorkAvilable(boolean tFlag) {

	}

	@Override
	public void onLogined(boolean success) {
		// true means the user chose to log in anyway, so the request is resent with force "1";
		// otherwise the stored credentials are wiped.
		if (success) {
			login(true);
		} else {
			clearData();
		}

	}

	private void clearData() {
		// Empties both fields, clears the cached login response and the saved name and password,
		// and turns off auto login.
		et_login_phone.setText("");
		et_login_pass.setText("");
		mDataManager.setmLoginBeanRsp(null);
		mDataManager.setLoginBeanRspData(null);
		mDataManager.setCurrentLoginName("");
		mDataManager.setCurrentUserPwd("");
		mDataManager.setAutoLogin(false);
	}

}
