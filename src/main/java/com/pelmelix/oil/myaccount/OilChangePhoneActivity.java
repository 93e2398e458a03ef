/*
 * Changes the account's bound mobile number after an SMS check. At startup it captures a security
 * ticket from the FLAG_SECURITY_TICKET extra and the cached account, and both are sent later with
 * the new number and SMS code. Requesting a code validates the number and sends it. On success it
 * stores the send time in shared preferences and starts a 60-second countdown that hides the
 * request button; reopening the screen within that minute resumes the remaining countdown.
 * Confirming sends the change request, updates the cached phone and shows a dialog that leads back
 * to the account screen.
 */
package com.pelmelix.oil.myaccount;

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
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.pay.req.GetSmsCodeReq;
import com.pelmelix.oil.oil_data.pay.req.ModifyMobileNoReq;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_data.pay.rsp.SecurityCheckRsp;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastHeadResultJsonRequest;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_net.HeadResultBean;
import com.pelmelix.oil.oil_utils.UIUtil;

/**
 * 绑定手机号修改
 */
public class OilChangePhoneActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText et_register_phone;// 电话号码
    private EditText et_register_sms;// 验证码
    private Button btn_register_get_sms;// 获取验证码
    private TextView tv_sms_countdown;// 获取验证码倒计时
    /**
     * Current countdown; a new one is created each time a code is sent or a saved countdown is
     * restored.
     */
    private MessageCountTimer mMessageTimer;
    /**
     * Created lazily by showDialog and reused for both requests.
     */
    public OilWaitDialog mWaitDialog;
    private QueryAccountInfoByUserIdRsp userAccount;
    /**
     * Ticket from the previous screen, passed on unchanged in the change request; null if the
     * extra is absent.
     */
    private String securityTicket;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_oil_change_phone);
        initTitle();
        initeViews();
        // Must run after initeViews, because it toggles the SMS button and countdown views that
        // initeViews looks up.
        displaySavedPhoneNum();
    }

    private void initeViews() {
        et_register_phone = (EditText) findViewById(R.id.et_register_phone);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        et_register_sms = (EditText) findViewById(R.id.et_register_sms);
        btn_register_get_sms = (Button) findViewById(R.id.btn_register_get_sms);
        tv_sms_countdown = (TextView) findViewById(R.id.tv_sms_countdown);
        btn_register_get_sms.setOnClickListener(this);
        
        //获取上一个页面传入的参数
        Intent intent = getIntent();
        securityTicket = intent.getStringExtra("FLAG_SECURITY_TICKET");
        // Cached once here; getChangePhoneObject uses this copy, while getGetSmsCodeObject
        // re-reads the application cache each time.
        userAccount = OilBaseApplication.getInstance().getUserAccount();
    }

    private void initTitle() {
        TextView mLeftBack = (TextView) this.findViewById(R.id.leftContent);
        TextView mTitle = (TextView) this.findViewById(R.id.middleContent);
        TextView mRight = (TextView) this.findViewById(R.id.rightContent);
        mRight.setVisibility(View.INVISIBLE);
        mLeftBack.setVisibility(View.VISIBLE);
        mLeftBack.setOnClickListener(this);

        mTitle.setText("更换绑定手机");// 标题
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftContent) {
            finish();
        } else if (v.getId() == R.id.btn_register_get_sms) {
            // An empty phone, a badly formatted one and a valid one each take their own path; only
            // a valid number sends a request.
            if ("".equals(et_register_phone.getText().toString().trim())) {
                showToast("请输入手机号！");
            } else if (isPhoneAvailable()) {
                executeGetSmsCodeRequest();
            } else {
                showToast("手机号格式不正确！");
            }
        } else if (v.getId() == R.id.btn_ok) {
            // checkNull returns true after it has already shown an error, so the request goes out
            // only on false.
            if (!checkNull()) {
                executeChangePhoneRequest();
            }
        }
    }

    /**
     * 绑定手机号修改
     */
    private void executeChangePhoneRequest() {
        showDialog();
        String url = ProtocolDef.getOilPayAbsoluteUri();
        // Sent under protocol code "Z000012" with a SecurityCheckRsp parser. Any response reaching
        // onResponse is treated as success, and errors show Volley's message in a toast.
        FastJsonRequest<SecurityCheckRsp> mGetSmsCodeRequest =
                new FastJsonRequest<SecurityCheckRsp>(Request.Method.POST, url, getChangePhoneObject(), "Z000012",
                        SecurityCheckRsp.class, new Response.Listener<SecurityCheckRsp>() {

                            @Override
                            public void onResponse(SecurityCheckRsp response) {
                                dismissDialog();
                                QueryAccountInfoByUserIdRsp userAccount = OilBaseApplication.getInstance().getUserAccount();
                                // The cached account's phone, when there is one, is updated locally
                                // right away so the account screen shows the new number without a reload.
                                if (userAccount != null) {
                                    userAccount.setMobileNo(et_register_phone.getText().toString().trim());
                                }
                                showSetOkDialog();
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissDialog();
                                Toast.makeText(OilChangePhoneActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }, ApplicationCache.getInstance());
        // Queued with the tag "Z000008", the same tag the SMS request uses.
        OilBaseApplication.getInstance().addToRequestQueue(mGetSmsCodeRequest, "Z000008", null, true);
    }

    // 修改手机号
    private ModifyMobileNoReq getChangePhoneObject() {
    	ModifyMobileNoReq req = new ModifyMobileNoReq();
    	// Reads the account captured in initeViews; a null account leaves the account number unset.
    	if (userAccount != null) {
    		req.setAccountNo(userAccount.getAccountNo());
    	}
    	// The SMS code is sent exactly as typed; only the phone number is trimmed.
    	req.setSmsCode(et_register_sms.getText().toString());
    	req.setMobileNo(et_register_phone.getText().toString().trim());
    	req.setSecurityTicket(securityTicket);
        return req;
    }
    
    private boolean isPhoneAvailable() {
        // The format check is delegated to StringUtil.isMobile on the trimmed input.
        return StringUtil.isMobile(et_register_phone.getText().toString().trim());
    }

    private void displaySavedPhoneNum() {
        // Send time written by processGetSmsCodeResponse; 0 means no code has been recorded.
        long sms_time = OilBaseApplication.getInstance().sharedPrefs.getLong("CHANGE_PHONE_SMS_TIME", 0);
        // Worked example: a code sent 20,000 ms ago gives 60,000 - 20,000 = 40,000 ms, so the
        // countdown resumes at 40 seconds. At 60,000 ms or more the button simply stays visible.
        if (sms_time != 0 && (System.currentTimeMillis() - sms_time) < 1000 * 60) {
            btn_register_get_sms.setVisibility(View.INVISIBLE);
            tv_sms_countdown.setVisibility(View.VISIBLE);
            mMessageTimer = new MessageCountTimer(1000 * 60 - (System.currentTimeMillis() - sms_time), 1000);
            mMessageTimer.start();
        }
    }

    private boolean checkNull() {
        boolean flag = false;
        // Exact empty check with no trimming, so a field of spaces passes; the method returns true
        // only after showing the message.
        if (et_register_sms.getText().toString().equals("")) {
            UIUtil.showMessageText(OilChangePhoneActivity.this, "短信验证码不能为空");
            flag = true;
            return flag;
        }
        return flag;
    }

    /** 获取短信验证码的请求参数 */
    private GetSmsCodeReq getGetSmsCodeObject() {
    	QueryAccountInfoByUserIdRsp userAccount = OilBaseApplication.getInstance().getUserAccount();
        GetSmsCodeReq getSmsCodeReq = new GetSmsCodeReq();
        getSmsCodeReq.setMobileNo(et_register_phone.getText().toString().trim());
        getSmsCodeReq.setIsModifyMobileNo("0");// 0：绑定手机号
        // An account with a non-empty number sends that number and IsCreateAccount "1"; no
        // account, or an empty number, sends an empty account number and "0".
        if(userAccount!=null &&(!StringUtil.isEmpty(userAccount.getAccountNo()))){
        	getSmsCodeReq.setAccountNo(userAccount.getAccountNo());
        	getSmsCodeReq.setIsCreateAccount("1");
        }else{
        	getSmsCodeReq.setAccountNo("");
        	getSmsCodeReq.setIsCreateAccount("0");
        }
        return getSmsCodeReq;
    }

    private void executeGetSmsCodeRequest() {
        showDialog();
        String url = ProtocolDef.getOilPayAbsoluteUri();
        FastHeadResultJsonRequest<HeadResultBean> mGetSmsCodeRequest =
                new FastHeadResultJsonRequest<HeadResultBean>(Request.Method.POST, url, getGetSmsCodeObject(), "Z000008",
                        HeadResultBean.class, new Response.Listener<HeadResultBean>() {

                            @Override
                            public void onResponse(HeadResultBean response) {
                                dismissDialog();
                                processGetSmsCodeResponse(response);
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissDialog();
                                Toast.makeText(OilChangePhoneActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }, ApplicationCache.getInstance());
        OilBaseApplication.getInstance().addToRequestQueue(mGetSmsCodeRequest, "Z000008", null, true);
    }

    private void processGetSmsCodeResponse(HeadResultBean response) {
        // A null response is dropped with no feedback, and result "0" counts as success.
        if (response != null) {
            if (response.getResult().equals("0")) {
                Toast.makeText(OilChangePhoneActivity.this, "短信验证码已发送到你的手机，请注意查收！", Toast.LENGTH_SHORT).show();
                // commit writes the send time synchronously, so displaySavedPhoneNum in a later
                // instance of this screen can resume the countdown.
                OilBaseApplication.getInstance().sharedPrefs.edit()
                        .putLong("CHANGE_PHONE_SMS_TIME", System.currentTimeMillis()).commit();
                btn_register_get_sms.setVisibility(View.INVISIBLE);
                tv_sms_countdown.setVisibility(View.VISIBLE);
                // Fresh 60-second countdown that ticks once per second.
                mMessageTimer = new MessageCountTimer(1000 * 60, 1000);
                mMessageTimer.start();
            } else {
                Toast.makeText(OilChangePhoneActivity.this, "很遗憾，短信验证码发送失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Counts down the resend wait; onFinish swaps the countdown text back for the request button.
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
            tv_sms_countdown.setVisibility(View.VISIBLE);
            // Integer division truncates, so 59,600 ms left shows "59秒".
            tv_sms_countdown.setText((millisUntilFinished / 1000) + "秒");
        }
    }

    private void showDialog() {
        // The dialog is built once and reused; nothing is created or shown once the activity is
        // finishing.
        if (mWaitDialog == null && !isFinishing()) {
            mWaitDialog = new OilWaitDialog(OilChangePhoneActivity.this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !isFinishing()) {
            mWaitDialog.show();
        }
    }

    private void dismissDialog() {
        // Nothing is dismissed once the activity is finishing.
        if (mWaitDialog != null && !isFinishing()) {
            mWaitDialog.dismiss();
        }
    }

    private void showSetOkDialog() {
        // The message shows the new number masked by StringUtil.getBlockPhone.
        String s = getString(R.string.str_account_phone_change_ok, StringUtil.getBlockPhone(et_register_phone.getText().toString().trim()));
        ShowAlertDialog.showPromptAlertDialog(OilChangePhoneActivity.this, s, "知道了",

                new CallInterface() {

                    @Override
                    public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView imageTip) {
                    }

                    @Override
                    public void execute() {
                        Intent intent = new Intent(OilChangePhoneActivity.this, OilAccountInfoActivity.class);
                        // If an account screen is already in the task, CLEAR_TOP drops the
                        // activities above it, and its onResume then redraws using the phone just
                        // stored in the cached account.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                }, true);
    }

}
