/*
 * Lets a user who has forgotten their password reset it with their phone number and an SMS code,
 * then logs them in with the new password. Tapping the get-code button validates the phone, asks
 * the server whether the account exists, and only then requests an SMS, which starts a 60-second
 * countdown in place of the button. Tapping confirm validates phone, code and password locally,
 * sends the reset, and on success logs in with the same entered values, caches the session, starts
 * two services and finishes with RESULT_OK. The activity-wide requestId is sent with both the SMS
 * request and the reset request, and onCreate must bind every view before any listener or request
 * reads it.
 */
package com.pelmelix.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.CoreService;
import com.pelmelix.core.mqtt.MqttPushService;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.LoginBeanReq;
import com.pelmelix.core.net.model.user.request.UserCheckReq;
import com.pelmelix.core.net.model.user.request.UserResetPwdReq;
import com.pelmelix.core.net.model.user.request.VerificationCodeReq;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.core.net.model.user.response.UserCheckRsp;
import com.pelmelix.core.utils.DES;
import com.pelmelix.core.utils.MD5Utils;
import com.pelmelix.core.utils.PassWordCheckUtil;
import com.pelmelix.core.utils.SingleLoginStateUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.pltpsuper.core.R;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener{
	private EditText et_forgetpass_phone;//手机号
	private EditText et_forgetpass_pass;//新密码
	private EditText et_register_sms;//短信
	private Button btn_forgetpass_confirm;//确定
	/**
	 * A LinkedHashMap keeps insertion order, so the keys reach the verification-code request as
	 * signature, name, code, time.
	 */
	private LinkedHashMap<String, String> mParamsMap;//创建验证码所需要的参数
	private Button btn_register_get_sms;//获取验证码
	/**
	 * Set once when the activity is constructed and never changed, so the same value goes out as
	 * the SMS request id, is stored as the SMS time, and is sent as the reset request id.
	 */
	long requestId = System.currentTimeMillis();
	private TextView tv_sms_countdown;
	/**
	 * Created anew each time an SMS is sent successfully, and it drives the countdown text until
	 * the button comes back.
	 */
	private MessageCountTimer mMessageTimer;
	private TextView mleftBack; // 左侧的返回按钮
	private TextView middleContent; // 中间的文字
	private String userId;//用户Id
    private TextWatcher mPhoneNumWatcher;
    private TextWatcher mPasswordWatcher;
    private View.OnClickListener mOnClickClearPhoneListener;
    private View.OnClickListener mOnClickClearPwdListener;
    private ImageButton mClearPhoneNumBtn;
    private ImageButton mClearPasswordBtn;
    private View.OnFocusChangeListener mPhoneFocusChangeListener;
    private View.OnFocusChangeListener mPwdFocusChangeListener;
    private String mLoginPhoneNum;
	
	/**
	 * Selects what checkCode and verifyCheckCode do after a successful response: only
	 * MSG_CHECKUSER_A_SEND_SMS chains the user check into an SMS request, and only MSG_SEND_MSG
	 * starts the countdown.
	 */
	enum VerifyCodeType {
		MSG_CHECKUSER_A_SEND_SMS,//验证用户是否存在，如果存在就发送短信
		MSG_CHECK_USER,//验证用户是否存在
		MSG_SEND_MSG,//发送短信
		MSG_RESET//设置密码
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map is built before any view exists because verifyCheckCode attaches it to every SMS
		// request.
		buildmParamMap();
		setContentView(R.layout.activity_forget_password);
		// setContentView must run first, or the findViewById calls in initTitle and initialView
		// return null.
		initTitle();
		initialView();
        initListeners();
		// Must follow initListeners, which creates the listener objects this method attaches;
		// attaching them earlier would register null.
		setupListeners();
	}

	//创建验证码请求的参数
	private void buildmParamMap() {
		mParamsMap = new LinkedHashMap<String, String>();
		mParamsMap.put("signature", "");// 签名的key
		mParamsMap.put("name", "");
		mParamsMap.put("code", "code");
		mParamsMap.put("time", "time");
	}
	
	private void initTitle() {
		mleftBack = (TextView) findViewById(R.id.leftContent);
		middleContent = (TextView) findViewById(R.id.middleContent);
		middleContent.setVisibility(View.VISIBLE);
		mleftBack.setVisibility(View.VISIBLE);
		middleContent.setText("找回密码");
		mleftBack.setOnClickListener(this);
	}

    /**
     * Builds the watchers and listeners without attaching them, so the clear buttons track whether
     * each field has text and focus.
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
                // Runs after every edit, including setText(""), so the clear button appears on the
                // first character and hides when the field empties.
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
                et_forgetpass_phone.setText("");
                hideClearPhoneNumBtn();
            }
        };

        mOnClickClearPwdListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_forgetpass_pass.setText("");
                hideClearPasswordBtn();
            }
        };

        mPhoneFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus the clear button is hidden and a non-empty number is checked at
                // once, so a bad number is flagged before confirm is tapped.
                if (!hasFocus) {
                    hideClearPhoneNumBtn();
                    if(!StringUtil.isEmpty(et_forgetpass_phone)){
                        if(!StringUtil.isMobile(et_forgetpass_phone.getText().toString())){
                            showETError(et_forgetpass_phone,"请输入合法的手机号码");
                        }
                    }
                } else {
                    // On gaining focus the clear button comes back only if there is text to clear.
                    if (!TextUtils.isEmpty(et_forgetpass_phone.getText().toString())) {
                        showClearPhoneNumBtn();
                    }
                }
            }
        };
        mPwdFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideClearPasswordBtn();
                } else {
                    if (!TextUtils.isEmpty(et_forgetpass_pass.getText().toString())) {
                        showClearPasswordBtn();
                    }
                }
            }
        };
    }

    /**
     * Checks visibility first so repeated text events do not set it again; the hide methods use
     * INVISIBLE, so the button keeps its space in the layout.
     */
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

	private void setupListeners() {
        mClearPhoneNumBtn.setOnClickListener(mOnClickClearPhoneListener);
        mClearPasswordBtn.setOnClickListener(mOnClickClearPwdListener);
        et_forgetpass_phone.addTextChangedListener(mPhoneNumWatcher);
        et_forgetpass_phone.setOnFocusChangeListener(mPhoneFocusChangeListener);
        et_forgetpass_pass.addTextChangedListener(mPasswordWatcher);
        et_forgetpass_pass.setOnFocusChangeListener(mPwdFocusChangeListener);

        if(!TextUtils.isEmpty(mLoginPhoneNum)) {
            et_forgetpass_phone.setText(mLoginPhoneNum);
            et_forgetpass_phone.requestFocus();//手机号获得焦点
            long sms_time = 0;
            if (sms_time != 0 && System.currentTimeMillis() - sms_time < 60000) {
                btn_register_get_sms.setVisibility(View.INVISIBLE);
                tv_sms_countdown.setVisibility(View.VISIBLE);
                mMessageTimer = new MessageCountTimer(60000 - (System.currentTimeMillis() - sms_time), 1000);
                mMessageTimer.start();
            }
        }
	}

    /**
     * Clearing focus fires the focus listeners, which hide both clear buttons and re-check the
     * phone number before confirm validates.
     */
    private void clearPhoneAndPasswordFocus() {
        if (et_forgetpass_phone.hasFocus()) {
            et_forgetpass_phone.clearFocus();
        }
        if (et_forgetpass_pass.hasFocus()) {
            et_forgetpass_pass.clearFocus();
        }
    }
	
	private void initialView() {
		et_forgetpass_phone = (EditText) findViewById(R.id.et_forgetpass_phone);
		et_register_sms = (EditText) findViewById(R.id.et_register_sms);//短信
		btn_register_get_sms = (Button) findViewById(R.id.btn_register_get_sms);
		btn_register_get_sms.setOnClickListener(this);
		et_forgetpass_pass = (EditText) findViewById(R.id.et_forgetpass_pass);//密码
		btn_forgetpass_confirm = (Button) findViewById(R.id.btn_forgetpass_confirm);//确认按钮
		btn_forgetpass_confirm.setOnClickListener(this);
		tv_sms_countdown = (TextView) findViewById(R.id.tv_sms_countdown);//短信
        mClearPhoneNumBtn = (ImageButton)findViewById(R.id.clear_phone_btn);
        mClearPasswordBtn = (ImageButton)findViewById(R.id.clear_password_btn);
	}

	@Override
	public void onClick(View view) {
		// The back arrow in the title, the get-code button and the confirm button all share this
		// one handler.
		int viewId = view.getId();
		if(viewId == R.id.btn_register_get_sms){//获取短信验证码
			if(vildPhoneNumber()){//验证手机号码
				// The number is saved to the shared data manager before the network check, so it
				// is stored even if the account turns out not to exist.
				mDataManager.setforgetPwdPhone(et_forgetpass_phone.getText().toString());
				// This starts the two-step chain: a user check, then an SMS request only if the
				// account exists.
				checkCode(VerifyCodeType.MSG_CHECKUSER_A_SEND_SMS);
			}
		}else if(viewId == R.id.btn_forgetpass_confirm){//确认
            clearPhoneAndPasswordFocus();
			if(forgotPwdCheck()){//检查是否输入合法
				// A true result from this check counts as too weak and stops the reset before any
				// request is sent.
				if(PassWordCheckUtil.checkPassWord(et_forgetpass_pass.getText().toString())){
					showToast("密码强度过低，请重新设置！");
					return;
				}
				resetPwd();//密码重置
			}
		}else if(viewId == R.id.leftContent){
            onBackPressed();
		}
	}
	
	/**
	 * 显示错误提示
	 */
	private void showETError(EditText editText,String hintMsg) {
		// The hint is wrapped in a black font tag, so the error popup shows black text.
		editText.setError(Html.fromHtml("<font color='black'>"+hintMsg+"</font>"));
	}
	
	/**
	 * 忘记密码的各种合法性验证
	 */
	private boolean forgotPwdCheck() {
		// Rules are checked in order and only the first failure gets an error, e.g. a 5-character
		// password shows the too-short message and a 15-character one the too-long message; 6 to
		// 14 characters inclusive, with no space and no Chinese, passes.
		boolean result = false;
		if(vildPhoneNumber()){//验证手机号码
			if (StringUtil.isEmpty(et_register_sms)) {
				showETError(et_register_sms,"请输入验证码");
			} else {
				String password = et_forgetpass_pass.getText().toString();
				if (StringUtil.isEmpty(et_forgetpass_pass)) {
					showETError(et_forgetpass_pass,"请输入新密码");
				} else if (password.length() < 6) {
					showETError(et_forgetpass_pass,getResources().getString(R.string.password_too_short));
				} else if (password.length() > 14) {
					showETError(et_forgetpass_pass,getResources().getString(R.string.password_too_long));
				} else if (Utils.isPasswordIncludeSpace(password)) {
					showETError(et_forgetpass_pass,getResources().getString(R.string.password_include_space));
				} else if (Utils.isPasswordContainChinese(password)) {
					showETError(et_forgetpass_pass,getResources().getString(R.string.password_include_chinese));
				} else {
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * 验证手机号码
	 */
	private boolean vildPhoneNumber(){
		// An empty field and a field that fails StringUtil.isMobile each get their own message;
		// true is returned only when both checks pass.
		boolean result = false;
		if (StringUtil.isEmpty(et_forgetpass_phone)) {
			showETError(et_forgetpass_phone,"请输入手机号码");
		} else if (!StringUtil.isMobile(et_forgetpass_phone.getText().toString())) {
			showETError(et_forgetpass_phone,"请输入合法的手机号码");
		} else {
			result = true;
		}
		return result;
	}
	
	/**
	 * 检查密码安全度是否合法
	 */
	private void checkPasswordSecureLevel() {
		String pass = et_forgetpass_pass.getText().toString();
		boolean isPassword = Utils.checkStrong(pass) >= 2;
		if (!isPassword) {
			showETError(et_forgetpass_pass,"能够保护您账号安全的密码应为由数字和字母组成大于等于8位的字符串");
		} 
	}
	
	/**
	 * 验证用户是否存在
	 */
	private void checkCode(final VerifyCodeType codeType) {
		// The login name sent is the raw phone text, so the server checks the account by its phone
		// number.
		UserCheckReq req = new UserCheckReq();
		req.setLoginName(et_forgetpass_phone.getText().toString());
		req.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/member/userCheck.json");//获取url
		BuildRequestFactory.getInstance().createRequestSessionPOST(
				req, new BuildRequestFactory.IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						String data = response.returnData;
						// returnData is parsed as a JSON array and only its first element is read;
						// a null or empty list ends the call with no message.
						List<UserCheckRsp> list = JSON.parseArray(data, UserCheckRsp.class);
						if (list != null && list.size()>0) {
							UserCheckRsp userCheckRsp = list.get(0);
							// The string "1" means the account exists; any other value shows the
							// not-found toast and no SMS is sent.
							if("1".equals(userCheckRsp.getIsExist())){//用户存在
								userId = userCheckRsp.getId();//取出用户Id
								mDataManager.setforgetPwdSmsTime(requestId);
								if(VerifyCodeType.MSG_CHECKUSER_A_SEND_SMS == codeType){
									verifyCheckCode(VerifyCodeType.MSG_SEND_MSG);//获取短信验证码
								}
							}else{
								showToast("您输入的账号不存在，请检查");
							}
						}
				}
					@Override
					public void onError(String response) {
						if(!StringUtil.isEmpty(response)){
							showToast(response);
						}	
				}
		}, PLTPResponse.class);
	}
	
	/**
	 * 请求发送短信验证码
	 */
	private void verifyCheckCode(final VerifyCodeType codeType) {
		// Clicks are blocked while the request is in flight so repeated taps cannot send more than
		// one SMS request, and both callbacks unblock the button.
		btn_register_get_sms.setClickable(false);
		VerificationCodeReq codeReq = new VerificationCodeReq();
		codeReq.setId(String.valueOf(requestId));
		codeReq.setPhone(et_forgetpass_phone.getText().toString());
		codeReq.setModeCode("10002");
		codeReq.setParam(mParamsMap);
		// Whatever is already in the code field is sent too, which is empty on a first request.
		codeReq.setCode(et_register_sms.getText().toString());
		codeReq.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/noAuth/appweb/member/common/createVerificationCode.json");
		BuildRequestFactory.getInstance().createRequestSessionPOST(
						codeReq, new BuildRequestFactory.IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						btn_register_get_sms.setClickable(true);
						// Only the MSG_SEND_MSG type swaps the button for a 60,000 ms countdown
						// ticking every 1,000 ms.
						if(VerifyCodeType.MSG_SEND_MSG == codeType){
							showToast("验证码已经发送至该手机");
							mDataManager.setforgetPwdSmsTime(requestId);
							btn_register_get_sms.setVisibility(View.INVISIBLE);
							tv_sms_countdown.setVisibility(View.VISIBLE);
							mMessageTimer = new MessageCountTimer(60000, 1000);
							mMessageTimer.start();
						}
					}
					@Override
					public void onError(String response) {
						btn_register_get_sms.setClickable(true);
						if (!TextUtils.isEmpty(response)
								&& !"".equals(response)) {
							showToast(response);
						}
				}
		}, PLTPResponse.class);
	}

	/**
	 * 设置真正的密码
	 */
	private void resetPwd(){
		final UserResetPwdReq reqPass = new UserResetPwdReq();
		reqPass.setLoginName(et_forgetpass_phone.getText().toString());
		//新密码
		reqPass.setNewPwd(MD5Utils.Md5(et_forgetpass_pass.getText().toString()));
		// The strength score from Utils.checkStrong is sent as a decimal string next to the hash.
		reqPass.setPwdStrength(String.valueOf(Utils.checkStrong(et_forgetpass_pass.getText().toString())));
		reqPass.setRequestId(""+requestId);
		reqPass.setVerificationCode(et_register_sms.getText().toString());
		reqPass.setPhone(et_forgetpass_phone.getText().toString());
		reqPass.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/member/userForGetPwd.json");//获取url
		// The progress alert stays up through the follow-up login on success; login hides it in
		// both of its callbacks, and the error path here hides it itself.
		showNetStateAlert();
		BuildRequestFactory.getInstance().createRequestSessionPOST(reqPass,
						new BuildRequestFactory.IPLTPResponse() {
							@Override
							public void onSuccess(PLTPResponse response) {
								// The forced flag lets this login go through even when the account
								// is already signed in elsewhere.
								login(true);
							}
							@Override
							public void onError(String response) {
								hiddenNetStateAlert();
								if (!TextUtils.isEmpty(response)
										&& !"".equals(response)) {
									showToast(response);
								}
							}
						}, PLTPResponse.class);
	}
	
	/**
	 * 登录
	 */
	private void login(final boolean isForceLogin) {
		LoginBeanReq req = new LoginBeanReq();
		req.setUserName(et_forgetpass_phone.getText().toString());
		String password = et_forgetpass_pass.getText().toString();
		// The same MD5 hash as the reset is sent, so the login matches the password the server
		// just stored.
		req.setUserPwd(MD5Utils.Md5(password));
		req.setUserType("2");
		req.setForceLogin(isForceLogin ? "1" : "0");
		req.setPnId("确认后可以登录不传pnid");
		req.setAppVersion(Utils.extractPltpVersionName(this));
		req.setSystemVersion(Build.VERSION.RELEASE);//系统版本
		req.setPhoneType(Build.MODEL);//机型
		req.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/noAuth/appweb/member/login/userLogin.json");//获取url
		BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						hiddenNetStateAlert();
						String data = response.returnData;
						List<LoginBeanRsp> list = JSON.parseArray(data, LoginBeanRsp.class);
						// A null or empty result list leaves the user on this screen with only the
						// alert hidden.
						if (list != null && list.size() > 0) {
							LoginBeanRsp loginBeanRsp = list.get(0);
							// Login status "1" is handed to the single-login handler with every
							// space stripped from the server message, and the activity does not
							// finish.
							if ("1".equals(loginBeanRsp.getLoginStatus())) {//重复登陆
								String _loginMsg = String.format(loginBeanRsp.getLoginMsg()).replace(" ","");
								SingleLoginStateUtils.getInstance().singleLoginIn(ForgetPasswordActivity.this, _loginMsg);
							} else {
								// Data is cached before the services start, so they can read the
								// logged-in session.
								cacheUserData(data, loginBeanRsp);
								showToast("登录成功");
								startCoreService();
								startMqttService();
								// RESULT_OK and the broadcast tell the caller and any receivers
								// that a login completed before this screen closes.
								ForgetPasswordActivity.this.setResult(Activity.RESULT_OK);//设置回调值
								sendBroadcast(new Intent("com.sinoivo.login.success"));
								finish();
							}
						}
					}

					@Override
					public void onError(String response) {
						hiddenNetStateAlert();
						// A failed login clears the in-memory login bean, so no earlier session is
						// left cached.
						mDataManager.setmLoginBeanRsp(null);
						if (!TextUtils.isEmpty(response) && !"".equals(response)) {
							showToast(response);
						}
					}
				}, PLTPResponse.class);
	}

	/**
	 * 缓存用户数据
	 */
	private void cacheUserData(String data, LoginBeanRsp loginBeanRsp) {
		mDataManager.setmLoginBeanRsp(loginBeanRsp);//保存至内存中
		mDataManager.setAutoLogin(true);
		// The raw response is parsed a second time so only its first object is stored as a JSON
		// string, matching the bean kept in memory.
		JSONArray jsonArray = JSON.parseArray(data);
		String userJsonString = jsonArray.getJSONObject(0).toJSONString();
		mDataManager.setLoginBeanRspData(userJsonString);
		mDataManager.setCurrentLoginName(et_forgetpass_phone.getText().toString());
		// The plain password is stored DES-encrypted, not as the MD5 hash sent to the server.
		mDataManager.setCurrentUserPwd(DES.encrypt(et_forgetpass_pass.getText().toString()));
	}

	/**
	 * 启动Service
	 */
	private void startCoreService(){
		Intent intent = new Intent(this, CoreService.class);
		startService(intent);
	}


	/**
	 * 开启Mqtt Service
     */
	private void startMqttService(){
		Intent mqttIntent = new Intent(this, MqttPushService.class);
		startService(mqttIntent);
	}

	/**
	 * 短信验证码倒计时
	 */
	private class MessageCountTimer extends CountDownTimer {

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
			// Integer division truncates the remaining time, e.g. 59,400 ms shows as "59秒".
			tv_sms_countdown.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
