/*
 * An activity screen that sets a payment password after SMS verification, or resets it with a
 * ticket passed in the launching intent. onCreate finds the views, wires the clear-button
 * listeners, fills the phone field and resumes any SMS countdown still running from shared
 * preferences. When the ticket extra is present, it hides the phone and SMS rows. Tapping the set
 * button disables it, and submitPasswordData validates the fields in a fixed order. It then posts
 * either the SMS-based set request or the ticket-based reset request. Each validation failure and
 * each response or error callback re-enables the button, and success updates the cached user
 * account before showing a confirmation dialog.
 */
package com.pelmelix.oil.oil_main;

import android.content.Context;
import android.content.Intent;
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

import com.android.volley.Request;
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
import com.pelmelix.oil.oil_data.pay.req.ModifyPayPasswordByTicketReq;
import com.pelmelix.oil.oil_data.pay.req.SetPayPasswordReq;
import com.pelmelix.oil.oil_data.pay.rsp.GetSmsCodeRsp;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_data.pay.rsp.SetPayPasswordRsp;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.core.utils.MD5Utils;

/**
 * Clicks on the get-SMS and set buttons reach this class's onClick, because initialView registers
 * the activity itself as their listener.
 */
public class OilSetPayPasswordActivity extends SubPageActivity {

    /**
     * Reassigned on every get-SMS tap, so it holds only the most recently queued SMS-code request.
     */
    private FastJsonRequest<GetSmsCodeRsp> mGetSmsCodeRequest;

    /**
     * Shared by the set path and the ticket-reset path; it holds whichever of the two requests was
     * queued last.
     */
    private FastJsonRequest<SetPayPasswordRsp> mSetPayPasswordRequest;

    EditText etRegisterPhone;

    EditText etNewPayPass;

    EditText etReinputPayPass;

    /**
     * Cast from getApplication() in onCreate, so the application object must be an
     * ApplicationCache or the cast throws.
     */
    ApplicationCache mApplication;

    ImageButton mClearPhoneNumBtn;

    private ImageButton mClearPasswordBtn1;

    private ImageButton mClearPasswordBtn2;

    private TextWatcher mPhoneNumWatcher;

    private TextWatcher mClearPasswordBtn1Watcher;

    private TextWatcher mClearPasswordBtn2Watcher;

    private View.OnClickListener mOnClickClearPhoneListener;

    private View.OnClickListener mOnClickClearPasswordBtn1Listener;

    private View.OnClickListener mOnClickClearPasswordBtn2Listener;

    private View.OnFocusChangeListener mPhoneFocusChangeListener;

    private View.OnFocusChangeListener mPasswordFocusChangeListener1;

    private View.OnFocusChangeListener mPasswordFocusChangeListener2;

    /**
     * Created lazily by the first showDialog call and reused for every later request.
     */
    private OilWaitDialog mWaitDialog;

    public static final int INTENT_SET_PAY_PASSWORD = 10;

    /**
     * Stays true throughout this class, so onBackPressed saves the login phone whenever
     * StringUtil.isMobile accepts it.
     */
    private boolean mIsSavePhoneNum = true;

    private Button btn_set_password;

    /**
     * Read once in onCreate and may be null; it decides which phone number is shown and which
     * fields the SMS request carries, and the reset request reads its account number.
     */
    private QueryAccountInfoByUserIdRsp userAccount; // 账户信息

    EditText et_register_sms;

    private Button btn_register_get_sms;

    private TextView tv_sms_countdown; // 短信验证码倒计时

    /**
     * Replaced each time a countdown starts; onDestroy cancels the current one so no tick updates
     * views after the screen is gone.
     */
    private MessageCountTimer mMessageTimer;

    /**
     * Starts empty and is then replaced by the intent extra, which may be null; TextUtils.isEmpty
     * treats null and "" alike, so both select set mode rather than reset mode.
     */
    private String securityTicket = ""; // 忘记密码的凭证

    /**
     * Builds the dialog only once and then reuses it; making it cancelable lets the user dismiss
     * it with back while a request is still pending.
     */
    private void showDialog() {
        if (mWaitDialog == null && !isFinishing()) {
            mWaitDialog = new OilWaitDialog(OilSetPayPasswordActivity.this,
                    getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }

        // The isShowing check stops a second tap from calling show on a dialog that is already
        // visible.
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }
    }

    /**
     * Skipped while finishing, so callbacks that arrive during teardown do not dismiss a dialog
     * whose window is closing.
     */
    private void dismissDialog() {
        if (mWaitDialog != null && !isFinishing()) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title given here is replaced in onCreate when a reset ticket is present.
        setContentLayout(R.layout.oil_set_pay_password, "设置支付密码", null);
        mApplication = (ApplicationCache) this.getApplication();

        // 获取账户信息
        userAccount = OilBaseApplication.getInstance().getUserAccount();

        // initialView must run before setupListeners and displaySavedPhoneNum, because both use
        // the view fields it assigns.
        initialView();
        setupListeners();

        displaySavedPhoneNum();

        // 接收忘记支付密码传过来的凭证
        securityTicket = getIntent().getStringExtra("FLAG_SECURITY_TICKET");
        // Reset mode hides the phone and SMS rows, because the ticket request sends no SMS code
        // and submitPasswordData skips the SMS check when a ticket is set.
        if (!TextUtils.isEmpty(securityTicket)) {
             setTitle("重置支付密码");
            findViewById(R.id.layout_phone).setVisibility(View.GONE);
            findViewById(R.id.view_line_1).setVisibility(View.GONE);
            findViewById(R.id.layout_getsms).setVisibility(View.GONE);
            findViewById(R.id.view_line_2).setVisibility(View.GONE);
        }
    }

    /**
     * Prefers the cached account's mobile number and falls back to the login phone; either one is
     * passed through StringUtil.getBlockPhone before display.
     */
    private String getUserPhoneNumber() {
        if(userAccount != null && !TextUtils.isEmpty(userAccount.getMobileNo())){
            return StringUtil.getBlockPhone(userAccount.getMobileNo());
        }

        return StringUtil.getBlockPhone(DataManager.getInstance().getmLoginBeanRsp().getPhone());
    }

    /**
     * The field shows the account phone, but the countdown check uses the login phone; an empty
     * login phone skips the countdown restore entirely.
     */
    private void displaySavedPhoneNum() {
        ((EditText) findViewById(R.id.et_register_phone)).setText(getUserPhoneNumber());
        hideClearPhoneNumBtn();

        String phone = DataManager.getInstance().getmLoginBeanRsp().getPhone();

        if (!TextUtils.isEmpty(phone)) {
            long sms_time = OilBaseApplication.getInstance().sharedPrefs.getLong(
                    "REGISTER_PHONE_TIME", 0);

            // A stored time of 0 means no code was sent. Otherwise the countdown resumes only
            // inside the 60-second window, so reopening the screen cannot bypass the resend wait.
            if (sms_time != 0 && (System.currentTimeMillis() - sms_time) < 60 * 1000) {
                btn_register_get_sms.setVisibility(View.INVISIBLE);
                tv_sms_countdown.setVisibility(View.VISIBLE);
                // Remaining time is 60000 minus elapsed ms. For example, a code sent 20000 ms ago
                // gives 60000 - 20000 = 40000 ms, so the display restarts near 40 seconds rather
                // than 60.
                mMessageTimer = new MessageCountTimer(60 * 1000 - System.currentTimeMillis()
                        + sms_time, 1000);
                mMessageTimer.start();
            }

            hideClearPhoneNumBtn();
        }
    }

    /**
     * With nothing focused there is no window token to pass, so the keyboard is left alone.
     */
    private void hideSoftKeyboard() {
        if (!isFinishing()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        hideSoftKeyboard();
        // Saves the login phone, not the field text; an invalid number is stored as "" so the
        // stale value is overwritten.
        String phone = DataManager.getInstance().getmLoginBeanRsp().getPhone().toString();
        if (StringUtil.isMobile(phone) && mIsSavePhoneNum) {
            saveRegisterPhoneNumber(phone);
        } else {
            saveRegisterPhoneNumber("");
        }
        super.onBackPressed();
    }

    /**
     * commit writes synchronously, so the value is on disk before the method returns.
     */
    private void saveRegisterPhoneNumber(String phoneNumber) {
        OilBaseApplication.getInstance().sharedPrefs.edit()
                .putString("REGISTER_PHONE", phoneNumber).commit();
    }

    private void showClearPhoneNumBtn() {
        if (mClearPhoneNumBtn.getVisibility() != View.VISIBLE) {
            mClearPhoneNumBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the button's layout space, so the text field does not shift width as the
     * button toggles.
     */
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
     * Each of the three fields gets a clear button, a text watcher and a focus listener. The
     * watcher shows the button whenever the text is non-empty, and losing focus hides it again.
     */
    private void setupListeners() {
        mPasswordFocusChangeListener1 = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, a non-empty password of one to five characters gets a too-short
                // tip at once. Empty input is left for submitPasswordData, which reports it on
                // submit.
                if (!hasFocus) {
                    hideClearPasswordBtn1();
                    if (!StringUtil.isEmpty(etNewPayPass)) {
                        String password = etNewPayPass.getText().toString();
                        if (password.length() < 6) {
                            showTip(getResources().getString(R.string.password_too_short));
                        }
                    }

                } else {
                    if (!TextUtils.isEmpty(etNewPayPass.getText().toString())) {
                        showClearPasswordBtn1();
                    }
                }

            }
        };

        // Same rule as the first password field, applied to the confirmation field.
        mPasswordFocusChangeListener2 = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideClearPasswordBtn2();
                    if (!StringUtil.isEmpty(etReinputPayPass)) {
                        String password = etReinputPayPass.getText().toString();
                        if (password.length() < 6) {
                            showTip(getResources().getString(R.string.password_too_short));
                        }
                    }

                } else {
                    if (!TextUtils.isEmpty(etReinputPayPass.getText().toString())) {
                        showClearPasswordBtn2();
                    }
                }

            }
        };

        // Uses the login phone rather than the field's text, both for saving on blur and for
        // deciding whether to show the clear button on focus.
        mPhoneFocusChangeListener = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideClearPhoneNumBtn();
                    saveRegisterPhoneNumber(DataManager.getInstance().getmLoginBeanRsp()
                            .getPhone().toString());
                } else {
                    if (!TextUtils.isEmpty(DataManager.getInstance().getmLoginBeanRsp().getPhone()
                            .toString())) {
                        showClearPhoneNumBtn();
                    }
                }
            }
        };

        // Only afterTextChanged acts, because it sees the final text after each edit, including
        // the clear button's setText("").
        mPhoneNumWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character shows the clear button; an empty field hides it.
                if (s.length() > 0) {
                    showClearPhoneNumBtn();
                } else {
                    hideClearPhoneNumBtn();
                }
            }
        };

        mClearPasswordBtn1Watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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

        mClearPasswordBtn2Watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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

        mOnClickClearPhoneListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting the text to "" already makes the watcher hide the button; the explicit
                // hide on the next line keeps it hidden even if the watcher is removed.
                etRegisterPhone.setText("");
                hideClearPhoneNumBtn();

            }
        };

        mClearPhoneNumBtn.setOnClickListener(mOnClickClearPhoneListener);
        // Listeners are attached only after the field is prefilled in displaySavedPhoneNum, so the
        // prefill does not trigger the watcher.
        etRegisterPhone.addTextChangedListener(mPhoneNumWatcher);
        etRegisterPhone.setOnFocusChangeListener(mPhoneFocusChangeListener);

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
    }

    /**
     * With a cached account that has an account number, the request sends that number, flag "1"
     * and the account's mobile. Otherwise it sends flag "0" and the trimmed login phone.
     */
    private GetSmsCodeReq getGetSmsCodeObject() {
        GetSmsCodeReq getSmsCodeReq = new GetSmsCodeReq();

        if (userAccount != null && !StringUtil.isEmpty(userAccount.getAccountNo())) {
            getSmsCodeReq.setAccountNo(userAccount.getAccountNo());
            getSmsCodeReq.setIsCreateAccount("1");
            getSmsCodeReq.setMobileNo(userAccount.getMobileNo());
        } else {
            getSmsCodeReq.setIsCreateAccount("0");
            getSmsCodeReq.setMobileNo(DataManager.getInstance().getmLoginBeanRsp().getPhone()
                    .toString().trim());
        }

        return getSmsCodeReq;
    }

    /**
     * showDialog runs before queueing, and both callbacks dismiss it, so the wait dialog covers
     * the whole round trip.
     */
    private void executeGetSmsCodeRequest() {
        showDialog();

        String url = ProtocolDef.getOilPayAbsoluteUri();
        mGetSmsCodeRequest = new FastJsonRequest<GetSmsCodeRsp>(Request.Method.POST, url,
                getGetSmsCodeObject(), "Z000008", GetSmsCodeRsp.class,
                new Response.Listener<GetSmsCodeRsp>() {

                    @Override
                    public void onResponse(GetSmsCodeRsp response) {

                        dismissDialog();
                        processGetSmsCodeResponse(response);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        // Shows the Volley error's own message when there is one, otherwise a
                        // generic network-retry toast.
                        if (error.getMessage() != null) {
                            Toast.makeText(OilSetPayPasswordActivity.this, error.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(OilSetPayPasswordActivity.this, "您的网络不是很稳定，再试一下就会好了哦~",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, mCommonApplication);
        // The same request code is passed to the queue as well as to the request itself.
        OilBaseApplication.getInstance().addToRequestQueue(mGetSmsCodeRequest,
                "Z000008", null, true);
    }

    /**
     * A null response is ignored silently. Result "0" is the only success value; anything else
     * shows a send-failed toast and leaves the get-SMS button usable.
     */
    private void processGetSmsCodeResponse(GetSmsCodeRsp response) {
        if (response != null) {
            if (response.getResult().equals("0")) {
                Toast.makeText(this, "短信验证码已发送到你的手机，请注意查收！", Toast.LENGTH_SHORT).show();

                // 记录发送验证码的时间
                OilBaseApplication.getInstance().sharedPrefs.edit()
                        .putLong("REGISTER_PHONE_TIME", System.currentTimeMillis())
                        .commit();

                // 倒计时
                btn_register_get_sms.setVisibility(View.INVISIBLE);
                tv_sms_countdown.setVisibility(View.VISIBLE);
                // A 60-second countdown with 1-second ticks; the get-SMS button stays hidden until
                // onFinish restores it.
                mMessageTimer = new MessageCountTimer(60 * 1000, 1000);
                mMessageTimer.start();
            } else {
                Toast.makeText(this, "很遗憾，短信验证码发送失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reached only from submitPasswordData after all checks pass and no ticket is present.
     */
    private void executeSetPayPasswordRequest() {
        showDialog();

        String url = ProtocolDef.getOilPayAbsoluteUri();
        mSetPayPasswordRequest = new FastJsonRequest<SetPayPasswordRsp>(Request.Method.POST, url,
                getSetPayPasswordObject(), "Z000002",
                SetPayPasswordRsp.class, new Response.Listener<SetPayPasswordRsp>() {

                    @Override
                    public void onResponse(SetPayPasswordRsp response) {

                        dismissDialog();
                        // Re-enables the button that onClick disabled, in both the success and
                        // error callbacks, so the user can retry.
                        btn_set_password.setClickable(true);
                        if (response != null) {
                            processSetPayPasswordResponse(response);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        btn_set_password.setClickable(true);
                        if (error.getMessage() != null) {
                            Toast.makeText(OilSetPayPasswordActivity.this, error.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(OilSetPayPasswordActivity.this, "您的网络不是很稳定，再试一下就会好了哦~",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, mCommonApplication);
        OilBaseApplication.getInstance().addToRequestQueue(mSetPayPasswordRequest,
                "Z000002", null, true);
    }

    /**
     * The user id and owner id both come from the login's UaaId. The password is sent only as an
     * MD5 string of the trimmed new-password text, and the SMS code is trimmed too.
     */
    private SetPayPasswordReq getSetPayPasswordObject() {
        SetPayPasswordReq setPayPasswordReq = new SetPayPasswordReq();

        setPayPasswordReq.setUserId(DataManager.getInstance().getmLoginBeanRsp().getUaaId());
        setPayPasswordReq
                .setOwnerUserId(DataManager.getInstance().getmLoginBeanRsp().getUaaId());
        setPayPasswordReq.setOwnerLoginName(DataManager.getInstance().getmLoginBeanRsp()
                .getLoginName());
        setPayPasswordReq.setMobileNo(DataManager.getInstance().getmLoginBeanRsp().getPhone()
                .toString().trim());
        setPayPasswordReq.setMd5(MD5Utils.getDefaultMd5String(etNewPayPass.getText().toString()
                .trim()));
        setPayPasswordReq.setSmsCode(et_register_sms.getText().toString().trim());
        setPayPasswordReq.setTokenId(DataManager.getInstance().getmLoginBeanRsp().getTokenId());

        return setPayPasswordReq;
    }

    /**
     * Result "0" updates the shared cached account in place, setting the account number from the
     * response and the two status fields, so later screens read the new state. Any other result
     * shows the generic network toast.
     */
    private void processSetPayPasswordResponse(SetPayPasswordRsp payCommonRsp) {
        if (payCommonRsp.getResult().equals("0")) {
            // Without a cached account, the success dialog still appears but nothing is cached.
            if (OilBaseApplication.getInstance().getUserAccount() != null) {
                OilBaseApplication.getInstance().getUserAccount()
                        .setAccountNo(payCommonRsp.getAccountNo());
                OilBaseApplication.getInstance().getUserAccount().setIsSetPayPassword("0");
                OilBaseApplication.getInstance().getUserAccount().setAccountSafetyLevel("1");
            }
            showSetOkDialog();
        } else {
            Toast.makeText(this, "您的网络不是很稳定，再试一下就会好了哦~", Toast.LENGTH_SHORT).show(); // 设置密码失败
        }
    }

    /**
     * Finishes directly, so the title-bar back path skips onBackPressed and does not save the
     * phone number.
     */
    @Override
    public void setLeftViewOnClick(View v) {
        super.setLeftViewOnClick(v);
        finish();
    }

    private void initialView() {
        etRegisterPhone = (EditText) findViewById(R.id.et_register_phone);
        etNewPayPass = (EditText) findViewById(R.id.et_new_pay_pass);
        etReinputPayPass = (EditText) findViewById(R.id.et_reinput_pay_pass);
        findViewById(R.id.btn_register_get_sms).setOnClickListener(this);

        btn_set_password = (Button) findViewById(R.id.btn_set_password);
        btn_set_password.setOnClickListener(this);

        mClearPhoneNumBtn = (ImageButton) findViewById(R.id.clear_phone_btn);
        mClearPasswordBtn1 = (ImageButton) findViewById(R.id.clear_password_btn1);
        mClearPasswordBtn2 = (ImageButton) findViewById(R.id.clear_password_btn2);

        et_register_sms = (EditText) findViewById(R.id.et_register_sms);
        btn_register_get_sms = (Button) findViewById(R.id.btn_register_get_sms);
        btn_register_get_sms.setOnClickListener(this);

        tv_sms_countdown = (TextView) findViewById(R.id.tv_sms_countdown);

        // Leaves the phone field focusable so its focus listener can run even though the text
        // comes from account data.
        etRegisterPhone.setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        // The superclass handles its own views first; this method then acts only on this screen's
        // button ids.
        super.onClick(v);
        if (v.getId() == R.id.btn_register) {

        } else if (v.getId() == R.id.btn_register_get_sms) {
            executeGetSmsCodeRequest();
        } else if (v.getId() == R.id.btn_set_password) {

            // Hides all clear buttons and disables the set button so repeated taps cannot queue
            // duplicate requests. Every branch in submitPasswordData and every response path turns
            // the button back on.
            hideClearPhoneNumBtn();
            hideClearPasswordBtn1();
            hideClearPasswordBtn2();
            btn_set_password.setClickable(false);

            submitPasswordData();
        }
    }

    /**
     * A single-button dialog whose callbacks are empty, so confirming just closes it and changes
     * no state.
     */
    private void showTip(String msg) {
        ShowAlertDialog.showPromptAlertDialog(this, msg, "知道了",
                new CallInterface() {

                    @Override
                    public void initViewData(TextView titileView, TextView contentView, View okBtn,
                            View cancelBtn, ImageView imageTip) {

                    }

                    @Override
                    public void execute() {

                    }
                }, true);
    }

    /**
     * Checks run in order and only the first failure shows a tip. For example, "abc" stops at the
     * length check, while a six-character input containing a space reaches the third check.
     */
    private boolean isLegalPassword(EditText etPassword) {
        boolean ret = false;
        String psw = etPassword.getText().toString();
        if (StringUtil.isEmpty(etPassword)) {
            showTip(getResources().getString(R.string.password_input_pwd));
        } else if (psw.length() < 6) {
            showTip(getResources().getString(R.string.password_too_short));
        } else if (Utils.isPasswordIncludeSpace(psw)) {
            showTip(getResources().getString(R.string.password_include_space));
        } else if (Utils.isPasswordContainChinese(psw)) {
            showTip(getResources().getString(R.string.password_include_chinese));
        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Checks run in this order: the SMS code (only without a ticket), a non-empty new password,
     * the legality rules, a non-empty confirmation, then equality. Only the first field goes
     * through isLegalPassword; the confirmation only has to match it exactly.
     */
    private void submitPasswordData() {

        if (TextUtils.isEmpty(securityTicket) && StringUtil.isEmpty(et_register_sms)) {
            btn_set_password.setClickable(true);
            showTip("请输入短信验证码");
        } else if (StringUtil.isEmpty(etNewPayPass)) {
            showTip("请设置支付密码");
            btn_set_password.setClickable(true);
        } else if (!isLegalPassword(etNewPayPass)) {
            btn_set_password.setClickable(true);
        } else if (StringUtil.isEmpty(etReinputPayPass)) {
            btn_set_password.setClickable(true);
            showTip("请确认支付密码");
        } else if (!StringUtil.isEqual(etNewPayPass.getText().toString(), etReinputPayPass
                .getText().toString())) {
            btn_set_password.setClickable(true);
            showTip("两次密码输入不一致，请重新输入");
        } else {
            // The ticket decides the path: an empty ticket uses the SMS-verified set request, and
            // a present ticket uses the reset request.
            if (TextUtils.isEmpty(securityTicket)) { // 设置密码请求
                executeSetPayPasswordRequest();
            } else { // 忘记密码重置密码
                executeReSetPayPasswordRequest();
            }
        }
    }

    /**
     * Mirrors executeSetPayPasswordRequest but builds the ticket request and hands success to
     * processReSetPayPasswordResponse.
     */
    private void executeReSetPayPasswordRequest() {
        showDialog();

        String url = ProtocolDef.getOilPayAbsoluteUri();
        mSetPayPasswordRequest = new FastJsonRequest<SetPayPasswordRsp>(Request.Method.POST, url,
                getReSetPayPasswordObject(), "Z000018",
                SetPayPasswordRsp.class, new Response.Listener<SetPayPasswordRsp>() {

                    @Override
                    public void onResponse(SetPayPasswordRsp response) {

                        dismissDialog();
                        btn_set_password.setClickable(true);
                        if (response != null) {
                            processReSetPayPasswordResponse(response);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        btn_set_password.setClickable(true);
                        if (error.getMessage() != null) {
                            Toast.makeText(OilSetPayPasswordActivity.this, error.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(OilSetPayPasswordActivity.this, "您的网络不是很稳定，再试一下就会好了哦~",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, mCommonApplication);
        OilBaseApplication.getInstance().addToRequestQueue(mSetPayPasswordRequest,
                "Z000002", null, true);
    }

    /**
     * Sends only the MD5 of the trimmed new password, the cached account number and the ticket; no
     * phone number or SMS code is included.
     */
    private ModifyPayPasswordByTicketReq getReSetPayPasswordObject() {
        ModifyPayPasswordByTicketReq setPayPasswordReq = new ModifyPayPasswordByTicketReq();

        setPayPasswordReq.setNewMD5(MD5Utils.getDefaultMd5String(etNewPayPass.getText().toString()
                .trim())); // 新密码
        setPayPasswordReq.setAccountNo(userAccount.getAccountNo()); // 账户编号
        setPayPasswordReq.setSecurityTicket(securityTicket); // 重置凭证

        return setPayPasswordReq;
    }

    /**
     * On result "0", sets the cached account's safety level to "2" and shows the reset dialog; any
     * other result gets the generic network toast.
     */
    private void processReSetPayPasswordResponse(SetPayPasswordRsp payCommonRsp) {
        if (payCommonRsp.getResult().equals("0")) {
            OilBaseApplication.getInstance().getUserAccount().setAccountSafetyLevel("2");

            showReSetOkDialog();
        } else {
            Toast.makeText(this, "您的网络不是很稳定，再试一下就会好了哦~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drives the resend wait. It toggles the get-SMS button and the countdown label that
     * displaySavedPhoneNum and processGetSmsCodeResponse set up.
     */
    private class MessageCountTimer extends CountDownTimer {

        public MessageCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the get-SMS button and hides the label once the countdown ends.
            btn_register_get_sms.setVisibility(View.VISIBLE);
            tv_sms_countdown.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_sms_countdown.setVisibility(View.VISIBLE);
            // Integer division truncates, so 59400 ms remaining is displayed as 59 seconds.
            tv_sms_countdown.setText(millisUntilFinished / 1000 + "秒");
        }

    }

    @Override
    protected void onDestroy() {
        // The timer may never have started, hence the null check; cancelling stops ticks after the
        // activity is destroyed.
        if (mMessageTimer != null) {
            mMessageTimer.cancel();
        }

        super.onDestroy();
    }

    /**
     * Confirming this dialog closes the activity, returning to whatever screen opened it.
     */
    private void showSetOkDialog() {
        ShowAlertDialog.showPromptAlertDialog(this,
                getString(R.string.str_account_set_password_ok),
                "知道了", new CallInterface() {

                    @Override
                    public void initViewData(TextView titileView, TextView contentView, View okBtn,
                            View cancelBtn, ImageView imageTip) {

                    }

                    @Override
                    public void execute() {
                        OilSetPayPasswordActivity.this.finish();
                    }
                }, true);
    }

    /**
     * Confirming opens the account info screen with FLAG_ACTIVITY_CLEAR_TOP, which clears the
     * activities above an existing instance of it, this one included.
     */
    private void showReSetOkDialog() {
        ShowAlertDialog.showPromptAlertDialog(this,
                getString(R.string.str_account_set_password_ok),
                "知道了", new CallInterface() {

                    @Override
                    public void initViewData(TextView titileView, TextView contentView, View okBtn,
                            View cancelBtn, ImageView imageTip) {

                    }

                    @Override
                    public void execute() {
                        Intent intent = new Intent(OilSetPayPasswordActivity.this,
                                OilAccountInfoActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }, true);
    }

}
