/*
 * Runs phone-number registration. The user types a phone number, a password, an SMS code and, if
 * they choose, a promotion code. Tapping the code button checks the number, asks the server
 * whether it is already registered, and only if it is not, requests an SMS code and starts a
 * 60-second countdown. Tapping register checks every field again, rejects weak passwords, submits
 * the registration and then logs in with the same phone and an MD5-hashed password. After that it
 * caches the login data, starts background services and finishes. mDataManager keeps the pending
 * phone number and SMS send time, so reopening the screen restores the number and resumes a
 * countdown that is still under a minute old.
 */
package com.pelmelix.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.CoreService;
import com.pelmelix.core.business.LocationManager;
import com.pelmelix.core.mqtt.MqttPushService;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.LoginBeanReq;
import com.pelmelix.core.net.model.user.request.UserCheckReq;
import com.pelmelix.core.net.model.user.request.UserRegBeanReq;
import com.pelmelix.core.net.model.user.request.VerificationCodeReq;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.core.net.model.user.response.UserCheckRsp;
import com.pelmelix.core.net.model.user.response.UserRegisterRsp;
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
 * One onClick handles every tappable view here, choosing by view id: the two title buttons, the
 * SMS-code button, the register button, the promotion-code toggle and the protocol link.
 */
public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = RegisterActivity.class.getSimpleName();
    private TextView tv_sms_countdown;
    private Button btn_register, btn_register_get_sms;
    private EditText et_register_phone, et_register_pass, et_register_sms, et_promotionCode;
    /**
     * Counts down while the SMS-code button is hidden; onDestroy cancels it so no further ticks
     * reach this activity's views.
     */
    private MessageCountTimer mMessageTimer;
    private CheckBox cb_agree_protocol, cb_pwdmod_change;
    /**
     * Nothing in this class reassigns this, so onBackPressed saves any phone number that passes
     * the mobile check.
     */
    private boolean mIsSavePhoneNum = true;
    /**
     * Fixed key/value pairs filled once in createmParamsMap and sent as the param of the
     * verification-code request; LinkedHashMap keeps them in insertion order.
     */
    private LinkedHashMap<String, String> mParamsMap = new LinkedHashMap<String, String>();
    /**
     * Captured once when the activity is created. It is reused as the verification-code request
     * id, the registration request id and the SMS send time written to mDataManager.
     */
    private long currentTimeMillis;
    private TextView tv_protocol;
    private TextView middleContent;
    private TextView mleftBack;
    private boolean isFromLogin = false;
    private TextView register_instrucation;

    private View.OnClickListener mOnClickClearPhoneListener; // 清空手机
    private View.OnClickListener mOnClickClearPwdListener; // 清空密码
    private ImageButton mClearPhoneNumBtn, mClearPasswordBtn; // 清除手机号和密码的按钮
    private TextWatcher mPhoneNumWatcher; // 监听手机输入
    private TextWatcher mPasswordWatcher; // 监听密码输入
    private View.OnFocusChangeListener mPasswordFocusChangeListener;
    private View.OnFocusChangeListener mPhoneFocusChangeListener;
    private TextView rightContent;
    /**
     * Result of the last existence check. While true, valid() refuses registration. It is reset to
     * false when the server reports the number as free or when the check fails.
     */
    private boolean hasExist = false;
    private TextView tv_promotionCode;
    private LinearLayout promotionLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The order matters: the timestamp and params must exist before any request. initialView
        // finds the views that setupListeners attaches to, and initListeners builds the listener
        // objects that setupListeners installs. displaySavedPhoneNum runs inside initialView
        // before the watchers are attached, so restoring the number does not trigger the
        // clear-button logic.
        createmParamsMap();
        initTitle();
        initialView();
        initListeners();
        setupListeners();

        // Only the title's right-hand button reads this flag.
        if (getIntent() != null) {
            isFromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        }
        et_register_phone.setFocusable(true);
        setNetStateAlertNoCallableOutSide();
    }

    private void createmParamsMap() {
        // This single value is shared by every request this screen sends, however many times the
        // code is requested.
        currentTimeMillis = System.currentTimeMillis();
        mParamsMap.put("signature", "");
        mParamsMap.put("name", "");
        mParamsMap.put("code", "code");
        mParamsMap.put("time", "time");
    }

    private void initTitle() {
        this.mleftBack = (TextView) findViewById(R.id.leftContent);
        this.middleContent = (TextView) this.findViewById(R.id.middleContent);
        this.middleContent.setVisibility(View.VISIBLE);
        this.mleftBack.setVisibility(View.VISIBLE);
        this.middleContent.setText("用户注册");
        this.mleftBack.setOnClickListener(this);

        this.rightContent = (TextView) this.findViewById(R.id.rightContent);
        this.rightContent.setVisibility(View.VISIBLE);
        this.rightContent.setText("已有账户");
        this.rightContent.setOnClickListener(this);
    }

    private void initListeners() {
        // Shows the clear-phone button while the field has text and hides it when the field is
        // empty.
        mPhoneNumWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    showClearPhoneNumBtn();
                } else {
                    hideClearPhoneNumBtn();
                }
            }
        };

        mPasswordWatcher = new TextWatcher() {

            private CharSequence temp;// 监听前的文本
            private int editStart;// 光标开始位置
            private int editEnd;// 光标结束位置

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Stored so afterTextChanged can check the length of the text.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    showClearPasswordBtn();
                } else {
                    hideClearPasswordBtn();
                }
                /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
                editStart = et_register_pass.getSelectionStart();
                editEnd = et_register_pass.getSelectionEnd();
                // Caps the password at 14 characters. When it goes over, an inline error appears
                // and the character just before the cursor is deleted, so typing a 15th character
                // at the end leaves 14.
                if (temp.length() > 14) {
                    showETError(et_register_pass, getResources().getString(R.string.password_too_long));
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_register_pass.setText(s);
                    et_register_pass.setSelection(tempSelection);
                }
            }
        };

        mOnClickClearPhoneListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et_register_phone.setText("");
                hideClearPhoneNumBtn();
            }
        };

        mOnClickClearPwdListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et_register_pass.setText("");
                hideClearPasswordBtn();
            }
        };

        // When the phone field loses focus with text in it, an invalid number gets an inline
        // error. A valid number re-enables the SMS-code button and is saved so the screen can
        // restore it later. When the field gains focus, the clear button appears only if there is
        // text.
        mPhoneFocusChangeListener = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Log.e(TAG, "onFocusChange, hasFocus = " + hasFocus);
                    hideClearPhoneNumBtn();
                    if (!StringUtil.isEmpty(et_register_phone)) {
                        if (!StringUtil.isMobile(et_register_phone.getText().toString())) {
                            showETError(et_register_phone, "请输入合法有效的手机号");
                        } else {
                            setRegisterGetSmsClikable(true);
                            saveRegisterPhoneNumber(et_register_phone.getText().toString());
                        }
                    }
                } else {
                    Log.e(TAG, "onFocusChange, hasFocus = " + hasFocus);
                    if (!TextUtils.isEmpty(et_register_phone.getText().toString())) {
                        showClearPhoneNumBtn();
                    }
                }
            }
        };
        // When the password field loses focus, only the 6-character minimum is checked. The
        // 14-character maximum is enforced by the text watcher and by valid().
        mPasswordFocusChangeListener = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideClearPasswordBtn();
                    if (!StringUtil.isEmpty(et_register_pass)) {
                        String password = et_register_pass.getText().toString();
                        if (password.length() < 6) {
                            showETError(et_register_pass, getResources().getString(R.string.password_too_short));
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(et_register_pass.getText().toString()))
                        showClearPasswordBtn();
                }
            }
        };
    }

    private void setupListeners() {
        mClearPhoneNumBtn.setOnClickListener(mOnClickClearPhoneListener);
        mClearPasswordBtn.setOnClickListener(mOnClickClearPwdListener);
        et_register_phone.addTextChangedListener(mPhoneNumWatcher);
        et_register_phone.setOnFocusChangeListener(mPhoneFocusChangeListener);
        et_register_pass.addTextChangedListener(mPasswordWatcher);
        et_register_pass.setOnFocusChangeListener(mPasswordFocusChangeListener);
        // Switching between the visible and masked password input types is followed by moving the
        // cursor to the end of the text.
        cb_pwdmod_change.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_register_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_register_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                et_register_pass.setSelection(et_register_pass.getText().toString().length());

            }
        });
    }

    /**
     * These four helpers change visibility only when it actually differs. Hiding uses INVISIBLE,
     * so the button keeps its space in the layout.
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

    /**
     * Clearing focus fires the focus listeners above, so their blur checks run and the clear
     * buttons hide before valid() does its own checks.
     */
    private void clearPhoneAndPasswordFocus() {
        if (et_register_phone.hasFocus()) {
            et_register_phone.clearFocus();
        }
        if (et_register_pass.hasFocus()) {
            et_register_pass.clearFocus();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancel before super.onDestroy so a running countdown stops updating views.
        if (mMessageTimer != null) {
            mMessageTimer.cancel();
        }
        super.onDestroy();
    }

    private void initialView() {
        et_register_phone = (EditText) this.findViewById(R.id.et_register_phone);
        et_register_pass = (EditText) this.findViewById(R.id.et_register_pass);
        et_register_sms = (EditText) this.findViewById(R.id.et_register_sms);
        et_promotionCode = (EditText) this.findViewById(R.id.promotionCodeEditText);
        tv_promotionCode = (TextView) this.findViewById(R.id.promotionCodeTextView);
        tv_promotionCode.setOnClickListener(this);
        btn_register_get_sms = (Button) this.findViewById(R.id.btn_register_get_sms);
        btn_register_get_sms.setOnClickListener(this);
        promotionLayout = (LinearLayout) this.findViewById(R.id.promotion_layout);
        cb_agree_protocol = (CheckBox) this.findViewById(R.id.cb_agree_protocol);
        tv_protocol = (TextView) this.findViewById(R.id.tv_protocol);
        tv_protocol.setOnClickListener(this);
        btn_register = (Button) this.findViewById(R.id.btn_register);
        mClearPhoneNumBtn = (ImageButton) this.findViewById(R.id.clear_phone_btn);
        mClearPasswordBtn = (ImageButton) this.findViewById(R.id.clear_password_btn);
        btn_register.setOnClickListener(this);
        tv_sms_countdown = (TextView) this.findViewById(R.id.tv_sms_countdown);
        cb_pwdmod_change = (CheckBox) this.findViewById(R.id.cb_pwdmod_change);
        register_instrucation = (TextView) this.findViewById(R.id.register_instrucation);
        // Built with Html.fromHtml so the phone number inside the sentence shows in a different
        // colour.
        register_instrucation.setText(Html.fromHtml("如长时间没有收到验证码,请拔打客户电话"
                + "<font color='#5a8ce4'>400-000-0000</font>获取"));
        displaySavedPhoneNum();

    }

    // 显示已存的手机号
    private void displaySavedPhoneNum() {
        // Restores a phone number left from an earlier visit. If an SMS was sent less than 60
        // seconds ago, it hides the code button again and resumes the countdown for the remaining
        // time.
        String phone = mDataManager.getCurrentRegisterPhone();

        if (!TextUtils.isEmpty(phone)) {

            et_register_phone.setFocusable(true);
            et_register_phone.setFocusableInTouchMode(true);
            et_register_phone.requestFocus();
            et_register_phone.setText(phone);
            et_register_phone.setSelection(et_register_phone.getText().toString().length());

            long sms_time = mDataManager.getCurrentRegisterSMSTime();
            if (sms_time != 0) {
                if (System.currentTimeMillis() - sms_time < 60 * 1000) {
                    btn_register_get_sms.setVisibility(View.INVISIBLE);
                    tv_sms_countdown.setVisibility(View.VISIBLE);
                    // Remaining time is 60000 minus the elapsed time. For example, if the SMS time
                    // was stored 20000 ms ago, the timer runs for 40000 ms.
                    mMessageTimer = new MessageCountTimer(60 * 1000 - System.currentTimeMillis() + sms_time, 1000);
                    mMessageTimer.start();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The code button is disabled at once to block repeat taps. If the number is invalid, it
        // stays unclickable until the phone field loses focus holding a valid number.
        if (viewId == R.id.btn_register_get_sms) {
            setRegisterGetSmsClikable(false);
            if (validNumber()) {
                checkUserExist();
            }

        } else if (viewId == R.id.btn_register) {
            // The register button stays disabled while checks and the request run. It is
            // re-enabled on a failed check, a weak password or a request error.
            setRegisterClikable(false);
            if (valid()) {
                // A true result from checkPassWord is treated as too weak and blocks registration.
                if (PassWordCheckUtil.checkPassWord(et_register_pass.getText().toString())) {
                    showToast("密码强度过低，请重新设置！");
                    setRegisterClikable(true);
                } else {
                    register();
                }
            } else {
                setRegisterClikable(true);
            }

        } else if (viewId == R.id.leftContent) {
            this.onBackPressed();
        } else if (viewId == R.id.promotionCodeTextView) {
            // Each tap flips the promotion-code row between visible and gone and swaps the label
            // text to match. Showing the row empties the field.
            if (et_promotionCode != null && tv_promotionCode != null && promotionLayout != null) {
                promotionLayout.setVisibility(promotionLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                tv_promotionCode.setText(promotionLayout.getVisibility() == View.VISIBLE ? getResources().getString(
                        R.string.hide_promotion_code_tips) : getResources().getString(R.string.input_promotion_code_tips));
                if (promotionLayout.getVisibility() == View.VISIBLE) {
                    et_promotionCode.setText("");
                }
            }
        } else if (viewId == R.id.tv_protocol) {
            startActivity(new Intent(RegisterActivity.this, DealProtocolActivity.class));
        } else if (viewId == R.id.rightContent) {
            // Both branches open the login screen and close this one.
            if (isFromLogin) {
                Log.e(TAG, "从登录进来.");
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                this.finish();
            } else {
                // 从其他页面进来的
                Log.e(TAG, "从其他界面进来.");
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                this.finish();
            }
        }
    }

    /**
     * 验证手机号
     */
    private boolean validNumber() {
        // Returns true only when the phone field is non-empty and passes StringUtil.isMobile;
        // otherwise it puts the matching error on the field.
        boolean result = false;
        if (StringUtil.isEmpty(et_register_phone)) {
            showETError(et_register_phone, "请输入手机号码");
        } else if (!StringUtil.isMobile(et_register_phone.getText().toString())) {
            showETError(et_register_phone, "请输入合法有效的手机号");
        } else {
            result = true;
        }
        return result;
    }

    private void checkUserExist() {
        // The code button is re-enabled before the request goes out. In the response, an isExist
        // of "1" marks the number as registered: the server's remark is shown and hasExist is set.
        // Any other value moves straight on to requesting the SMS code.
        showNetStateAlert();
        UserCheckReq req = new UserCheckReq();
        setRegisterGetSmsClikable(true);
        req.setLoginName(et_register_phone.getText().toString());
        req.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/appweb/member/member/userCheck.json");
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {

            @Override
            public void onSuccess(PLTPResponse response) {
                String data = response.returnData;
                List<UserCheckRsp> list = JSON.parseArray(data, UserCheckRsp.class);
                if (list != null && list.size() > 0) {
                    UserCheckRsp userCheckRsp = list.get(0);
                    if (userCheckRsp != null && userCheckRsp.getIsExist().equals("1")) {
                        hasExist = true;
                        setRegisterGetSmsClikable(true);
                        showToast(userCheckRsp.getRemark());
                    } else {
                        hasExist = false;
                        verifyCheckCode();
                    }
                } else {
                    // An empty or missing result list leaves the code button unclickable.
                    setRegisterGetSmsClikable(false);
                }
                // The progress alert is hidden here on both branches, after verifyCheckCode has
                // started its request.
                hiddenNetStateAlert();
            }

            @Override
            public void onError(String response) {
                hiddenNetStateAlert();
                setRegisterGetSmsClikable(true);
                hasExist = false;
                if (!TextUtils.isEmpty(response) && !"".equals(response)) {
                    showToast(response);
                }
            }
        }, PLTPResponse.class);
    }


    /**
     * Requests the SMS code for the current phone using the fixed params map and the creation
     * timestamp as id. On success it records the send time, hides the button and starts a 60000 ms
     * countdown ticking every 1000 ms. On error it re-enables the button and shows the server
     * message if there is one.
     */
    private void verifyCheckCode() {
        setRegisterGetSmsClikable(false);
        VerificationCodeReq codeReq = new VerificationCodeReq();
        codeReq.setId(String.valueOf(currentTimeMillis));
        codeReq.setPhone(et_register_phone.getText().toString());
        codeReq.setModeCode("10000");
        codeReq.setParam(mParamsMap);
        codeReq.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/noAuth/appweb/member/common/createVerificationCode.json");
        BuildRequestFactory.getInstance().createRequestSessionPOST(codeReq, new BuildRequestFactory.IPLTPResponse() {

            @Override
            public void onSuccess(PLTPResponse response) {
                hiddenNetStateAlert();
                showToast("短信已经发送，请勿重复点击");
                // Stores currentTimeMillis, the value captured at creation, which
                // displaySavedPhoneNum later subtracts from the clock to decide whether to resume
                // the countdown.
                mDataManager.setCurrentRegisterSMSTime(currentTimeMillis);
                setRegisterGetSmsClikable(false);
                btn_register_get_sms.setVisibility(View.INVISIBLE);
                tv_sms_countdown.setVisibility(View.VISIBLE);
                mMessageTimer = new MessageCountTimer(60 * 1000, 1000);
                mMessageTimer.start();
            }

            @Override
            public void onError(String response) {
                hiddenNetStateAlert();
                setRegisterGetSmsClikable(true);
                if (!TextUtils.isEmpty(response) && !"".equals(response)) {
                    showToast(response);
                }
            }
        }, PLTPResponse.class);
    }


    private void setRegisterGetSmsClikable(boolean flag) {
        btn_register_get_sms.setClickable(flag);
    }

    private void setRegisterClikable(boolean flag) {
        btn_register.setClickable(flag);
    }

    /**
     * Runs the checks in order and stops at the first failure, showing its message and returning
     * false. The order is: phone, SMS code present, password empty, password shorter than 6 or
     * longer than 14, spaces, Chinese characters, protocol checkbox, promotion code, and finally
     * hasExist.
     */
    private boolean valid() {
        boolean result = false;
        clearPhoneAndPasswordFocus();
        if (validNumber()) {
            if (StringUtil.isEmpty(et_register_sms)) {
                showETError(et_register_sms, "请先获取手机验证码");
            } else {
                String password = et_register_pass.getText().toString();
                if (StringUtil.isEmpty(et_register_pass)) {
                    showETError(et_register_pass, getResources().getString(R.string.password_input_pwd));
                } else if (password.length() < 6) {
                    showETError(et_register_pass, getResources().getString(R.string.password_too_short));
                } else if (password.length() > 14) {
                    showETError(et_register_pass, getResources().getString(R.string.password_too_long));
                } else if (Utils.isPasswordIncludeSpace(password)) {
                    showETError(et_register_pass, getResources().getString(R.string.password_include_space));
                } else if (Utils.isPasswordContainChinese(password)) {
                    showETError(et_register_pass, getResources().getString(R.string.password_include_chinese));
                } else if (!cb_agree_protocol.isChecked()) {
                    showToast("请阅读并同意" + getResources().getString(R.string.register_protocol));
                } else if (et_promotionCode == null) {
                    showETError(et_promotionCode, getResources().getString(R.string.input_promotion_code_error));
                } else {
                    String promotionCode = et_promotionCode.getText().toString();
                    // When the promotion row is visible, an empty code is an error. A code typed
                    // earlier is still checked and sent even after the row is hidden again.
                    if ((promotionLayout.getVisibility() == View.VISIBLE) && StringUtil.isEmpty(promotionCode)) {
                        showETError(et_promotionCode, getResources().getString(R.string.input_prmotion_code));
                    } else {
                        // A non-empty code must be exactly 7 digits. For example, 1234567 passes,
                        // 123456 fails the length check and 12a4567 fails the numeric check.
                        if (!StringUtil.isEmpty(promotionCode)) {
                            if (!StringUtil.isNumber(promotionCode)) {
                                showETError(et_promotionCode, getResources().getString(R.string.input_prmotion_code));
                                return result;
                            } else if (promotionCode.length() != 7) {
                                showETError(et_promotionCode, getResources().getString(R.string.input_promotion_code_error));
                                return result;
                            }
                        }

                        if (hasExist) {
                            showToast("该手机号码已存在");
                        } else {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        hideSoftKeyboard();
        String phone = et_register_phone.getText().toString();
        if (StringUtil.isMobile(phone) && mIsSavePhoneNum) {
            saveRegisterPhoneNumber(phone);
        } else {
            saveRegisterPhoneNumber("");
        }
        super.onBackPressed();
    }

    // 保存手机号
    private void saveRegisterPhoneNumber(String phoneNumber) {
        mDataManager.setCurrentRegisterPhone(phoneNumber);
    }

    // 隐藏虚拟键盘
    private void hideSoftKeyboard() {
        // The keyboard is hidden only while the activity is not finishing and some view holds
        // focus, because the window token comes from that view.
        if (!this.isFinishing()) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (this.getCurrentFocus() != null)
            {
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    private void startCoreService() {
        Intent intent = new Intent(this, CoreService.class);
        startService(intent);
    }

    private void showETError(EditText editText, String text) {
        // Wraps the message in black font markup before setting it as the field's error.
        editText.setError(Html.fromHtml("<font color='black'>" + text + "</font>"));
    }

    /**
     * 提交注册信息，成功后自动登录
     */
    private void register() {
        // Sends the phone, SMS code and plain-text password, along with a strength value from
        // Utils.checkStrong and the creation timestamp as request id. A non-empty result clears
        // the saved phone number and moves on to login().
        UserRegBeanReq reqRegister = new UserRegBeanReq();
        reqRegister.setPhone(et_register_phone.getText().toString());
        reqRegister.setVerificationCode(et_register_sms.getText().toString());
        reqRegister.setUserPwd(et_register_pass.getText().toString());
        reqRegister.setPwdStrength("" + Utils.checkStrong(et_register_pass.getText().toString()));
        reqRegister.setRequestId(currentTimeMillis + "");
        reqRegister.setPromotionCode(et_promotionCode.getText().toString());
        reqRegister.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/noAuth/appweb/member/register/userRegisterInfo.json");
        showNetStateAlert();

        BuildRequestFactory reqFactory = BuildRequestFactory.getInstance();

        reqFactory.createRequestSessionPOST(reqRegister, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(final PLTPResponse response) {
                hiddenNetStateAlert();
                String data = response.returnData;
                List<UserRegisterRsp> list = JSON.parseArray(data, UserRegisterRsp.class);
                if (list != null && list.size() > 0) {
                    UserRegisterRsp rsp = list.get(0);
                    showToast("注册完成");
                    mDataManager.setCurrentRegisterPhone("");
                    login();
                }
            }

            @Override
            public void onError(String response) {
                setRegisterClikable(true);
                hiddenNetStateAlert();
                if (!TextUtils.isEmpty(response) && !"".equals(response)) {
                    showToast(response);
                }
            }
        }, PLTPResponse.class);
    }


    /**
     * 注册后直接帮用户登录
     */
    private void login() {
        // Logs in with the phone number and the MD5 hash of the typed password, sending userType
        // "2" and forceLogin "1".
        showNetStateAlert();
        LoginBeanReq req = new LoginBeanReq();
        req.setUserName(et_register_phone.getText().toString());
        req.setUserPwd(MD5Utils.Md5(et_register_pass.getText().toString()));
        req.setUserType("2");
        req.setForceLogin("1");
        req.OPERATION_CODE = pltpConfig.loadPLTPUserURL("/noAuth/appweb/member/login/userLogin.json");

        BuildRequestFactory.getInstance().createRequestSessionPOST(req,
                new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        hiddenNetStateAlert();
                        String data = response.returnData;
                        List<LoginBeanRsp> list = JSON.parseArray(data, LoginBeanRsp.class);
                        if (list != null && list.size() > 0) {
                            LoginBeanRsp loginBeanRsp = list.get(0);
                            // A loginStatus of "1" hands the server message, with spaces stripped,
                            // to SingleLoginStateUtils and stays on this screen. Any other status
                            // is handled as a successful login.
                            if ("1".equals(loginBeanRsp.getLoginStatus())) {
                                String message = String.format(loginBeanRsp.getLoginMsg()).replace(" ", "");
                                SingleLoginStateUtils.getInstance().singleLoginIn(RegisterActivity.this, message);
                                SingleLoginStateUtils.getInstance().setShowingDialg(false);
                            } else {
                                // If the push service is already bound and a pnId is stored, that
                                // id is refreshed through LocationManager. Otherwise push work is
                                // started with the api_key read from the app metadata.
                                if (com.pelmelix.core.baidupush.Utils.hasBind(RegisterActivity.this)
                                        && !StringUtil.isEmpty(com.pelmelix.core.baidupush.Utils.getValuesByKey("pnId", RegisterActivity.this))) {
                                    LocationManager.getInstance().setUserFlushPnId(LocationManager.getInstance().getUserFlushPnId(RegisterActivity.this), RegisterActivity.this);
                                } else {
                                    PushManager.startWork(getApplicationContext(),
                                            PushConstants.LOGIN_TYPE_API_KEY,
                                            com.pelmelix.core.baidupush.Utils.getMetaValue(RegisterActivity.this, "api_key"));
                                }
                                Log.e("ww", "tokenId received");
                                // User data is cached before the services start and the login
                                // broadcast goes out. The activity then returns RESULT_OK and
                                // finishes.
                                cacheUserData(data, loginBeanRsp);
                                showToast("登录成功");
                                startCoreService();
                                startMqttService();
                                SingleLoginStateUtils.getInstance().setShowingDialg(false);
                                setResult(RESULT_OK);
                                sendBroadcast(new Intent("com.sinoivo.login.success"));
                                finish();
                            }
                        }
                    }


                    @Override
                    public void onError(String response) {
                        hiddenNetStateAlert();
                        if (!TextUtils.isEmpty(response) && !"".equals(response)) {
                            showToast(response);
                        }
                    }
                }, PLTPResponse.class);
    }

    private void cacheUserData(String data, LoginBeanRsp loginBeanRsp) {
        mDataManager.setmLoginBeanRsp(loginBeanRsp);
        mDataManager.setAutoLogin(true);
        // The first element of the returned JSON array is stored as a string. The login name and
        // the DES.encrypt form of the password are saved next to it, and auto-login is turned on.
        String userJsonString = JSON.parseArray(data).getJSONObject(0).toJSONString();
        mDataManager.setLoginBeanRspData(userJsonString);
        mDataManager.setCurrentLoginName(et_register_phone.getText().toString());
        mDataManager.setCurrentUserPwd(DES.encrypt(et_register_pass.getText().toString()));
    }

    private void startMqttService() {
        Intent intent = new Intent(this, MqttPushService.class);
        startService(intent);
    }


    /**
     * Counts down the wait before the user can request another SMS code. It shows the whole
     * seconds left and brings the code button back when done.
     */
    private class MessageCountTimer extends CountDownTimer {

        public MessageCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_register_get_sms.setVisibility(View.VISIBLE);
            tv_sms_countdown.setVisibility(View.INVISIBLE);
            setRegisterGetSmsClikable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 39800 ms left shows as 39秒.
            tv_sms_countdown.setText((millisUntilFinished / 1000) + "秒");
        }
    }

}
