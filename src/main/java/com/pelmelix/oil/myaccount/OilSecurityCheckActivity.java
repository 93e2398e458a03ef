/*
 * Runs a security check on the signed-in user before opening a follow-up screen chosen by the
 * launch mode. The check needs an SMS code, plus the payment password in every mode except
 * payment-password reset. onCreate builds the views, reads the mode from the intent, shows the
 * masked phone number from the cached account, and resumes any SMS countdown still running from an
 * earlier send. A successful SMS request stores its send time in shared preferences and starts a
 * 60-second countdown that hides the send button. The check request's result is forwarded to the
 * next activity as a ticket under FLAG_SECURITY_TICKET.
 */
package com.pelmelix.oil.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.utils.SingleLoginStateUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.pay.req.GetSmsCodeReq;
import com.pelmelix.oil.oil_data.pay.req.ValidateAccountInfosReq;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_data.pay.rsp.SecurityCheckRsp;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastHeadResultJsonRequest;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_net.HeadResultBean;
import com.pelmelix.core.utils.MD5Utils;
import com.pelmelix.oil.oil_utils.UIUtil;

/**
 * 安全校验
 *
 */
public class OilSecurityCheckActivity extends BaseFragmentActivity implements View.OnClickListener {

    // 电话号码
    private EditText et_register_phone;

    // 支付密码
    private EditText et_payment_pwd;

    // 短信验证码
    private EditText et_register_sms;

    // 获取短信验证码
    private Button btn_register_get_sms;
    // 短信验证码计时
    private TextView tv_sms_countdown;

    /**
     * Countdown shown while the SMS button is hidden; it is reassigned each time a countdown
     * starts, whether resumed in displaySavedPhoneNum or started fresh after a successful send.
     */
    private MessageCountTimer mMessageTimer;

    /**
     * Account snapshot taken once in refreshView and used by getSecurityCheckObject;
     * getGetSmsCodeObject instead reads the application account again into a local variable of the
     * same name.
     */
    private QueryAccountInfoByUserIdRsp userAccount;
    // 启动模式
    private int start_type = 0;

    // 启动模式Key
    public static final String FLAG_START_MODE = "FLAG_START_MODE";

    /**
     * 修改手机号码
     */
    public static final int FLAG_START_MODE_CHANGE_PHONE = 0;

    /**
     * 设置安全问题
     */
    public static final int FLAG_START_MODE_SET_SECURITY_QUESTION = 1;

    /**
     * 修改安全问题
     */
    public static final int FLAG_START_MODE_MODIFY_SECURITY_QUESTION = 2;

    /**
     * 找回支付密码
     */
    public static final int FLAG_START_MODE_SECURITY_QUESTION_CHECK = 3;

    /**
     * 支付重置密码
     */
    public static final int FLAG_START_MODE_RESET_PAYPASSWORD = 4;



    // 安全票据key
    public static final String FLAG_SECURITY_TICKET = "FLAG_SECURITY_TICKET";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_oil_security_check);
        initTitle();
        // initeViews must run before refreshView and displaySavedPhoneNum, because both write into
        // views it looks up; it also sets start_type, which later checks read.
        initeViews();
        refreshView();

        displaySavedPhoneNum();
    }

    /**
     * @描述： 初始化界面样式
     * @方法名 ：initeViews
     */
    private void initeViews() {
        et_register_phone = (EditText) findViewById(R.id.et_register_phone);
        et_payment_pwd = (EditText) findViewById(R.id.et_payment_pwd);

        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.tv_phone_title).setOnClickListener(this);
        findViewById(R.id.tv_phone).setOnClickListener(this);
        et_register_sms = (EditText) findViewById(R.id.et_register_sms);
        btn_register_get_sms = (Button) findViewById(R.id.btn_register_get_sms);
        tv_sms_countdown = (TextView) findViewById(R.id.tv_sms_countdown);
        btn_register_get_sms.setOnClickListener(this);
        // A missing extra falls back to phone-change mode (0).
        start_type = getIntent().getIntExtra(FLAG_START_MODE, FLAG_START_MODE_CHANGE_PHONE);
        // Reset mode (4) hides the old password row and its divider lines; checkNull and
        // getSecurityCheckObject then skip the password as well.
        if(start_type == FLAG_START_MODE_RESET_PAYPASSWORD){
            findViewById(R.id.rl_old_password).setVisibility(View.GONE);
            findViewById(R.id.ll_spile_line).setVisibility(View.GONE);
            findViewById(R.id.ll_spile_line_2).setVisibility(View.GONE);
        }
    }

    private void initTitle() {
        TextView mLeftBack = (TextView) findViewById(R.id.leftContent);
        TextView mTitle = (TextView) findViewById(R.id.middleContent);
        TextView mRightButton = (TextView) findViewById(R.id.rightContent);
        mRightButton.setVisibility(View.INVISIBLE);
        mLeftBack.setVisibility(View.VISIBLE);
        // The back arrow goes through onClick, which finishes the activity.
        mLeftBack.setOnClickListener(this);
        mTitle.setText("安全校验");

    }

    /**
     * 对按钮的触屏点击事件进行处理
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftContent) {
            finish();
        } else if (v.getId() == R.id.btn_next) {
            // checkNull returns true when a required field is empty, so the request is sent only
            // when it returns false.
            if (!checkNull()) {
                executeSecurityCheckRequest();
            }

        } else if (v.getId() == R.id.btn_register_get_sms) {
            executeGetSmsCodeRequest();
        }else if(v.getId() == R.id.tv_phone_title || v.getId() == R.id.tv_phone){
            // The getInstance result is discarded; showCarResure is called statically with this
            // activity.
            SingleLoginStateUtils.getInstance();
            SingleLoginStateUtils.showCarResure(this);
        }
    }

    private void refreshView() {
        userAccount = OilBaseApplication.getInstance().getUserAccount();
        // The field shows the masked form from StringUtil.getBlockPhone; requests take the
        // unmasked number from userAccount, not from this field.
        if (userAccount != null && userAccount.getMobileNo() != null) {
            et_register_phone.setText(StringUtil.getBlockPhone(userAccount.getMobileNo()));
        }
    }

    /**
     * @描述：安全校验
     * @方法名 ：executeSecurityCheckRequest
     */
    private void executeSecurityCheckRequest() {
        // The wait dialog opens before the request is queued, and both the success and error
        // listeners dismiss it.
        showDialog();
        String url = ProtocolDef.getOilPayAbsoluteUri();
        // The body is built at this moment from the current field values and sent under the code
        // "Z000017".
        FastJsonRequest<SecurityCheckRsp> mGetSmsCodeRequest = new FastJsonRequest<SecurityCheckRsp>(
                Request.Method.POST,
                url,
                getSecurityCheckObject(),
                "Z000017",
                SecurityCheckRsp.class,
                new Response.Listener<SecurityCheckRsp>() {

                    @Override
                    public void onResponse(SecurityCheckRsp response) {
                        dismissDialog();
                        toNext(response);

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        Toast.makeText(OilSecurityCheckActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, ApplicationCache.getInstance());
        OilBaseApplication.getInstance().addToRequestQueue(mGetSmsCodeRequest, "Z000008", null, true);
    }

    private void toNext(SecurityCheckRsp response) {
        // A null response or an empty result shows the failure toast; any other result is passed
        // on as the ticket.
        if (response != null && !"".equals(response.getResult())) {
            Intent intent = new Intent();
            switch (start_type) {
                case FLAG_START_MODE_CHANGE_PHONE:
                    intent.setClass(this, OilChangePhoneActivity.class);
                    break;
                case FLAG_START_MODE_SET_SECURITY_QUESTION:
                    intent.setClass(this, OilSecretSettingsActivity.class);
                    break;
                case FLAG_START_MODE_MODIFY_SECURITY_QUESTION:
                    intent.setClass(this, OilSecretAuthActivity.class);
                    break;
                case FLAG_START_MODE_SECURITY_QUESTION_CHECK:
                // Modes 3 and 4 both open OilSecretAuthActivity with FLAG_START_MODE set to 1,
                // while mode 2 opens the same activity without that extra.
                case FLAG_START_MODE_RESET_PAYPASSWORD:
                    intent.setClass(this, OilSecretAuthActivity.class);
                    intent.putExtra(FLAG_START_MODE, 1);
                    break;

                default:
                    break;
            }
            intent.putExtra(FLAG_SECURITY_TICKET, response.getResult());
            startActivity(intent);
        } else {
            Toast.makeText(OilSecurityCheckActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @描述：安全校验请求体
     * @方法名 ：getSecurityCheckObject
     * @return
     */
    private ValidateAccountInfosReq getSecurityCheckObject() {
        ValidateAccountInfosReq req = new ValidateAccountInfosReq();
        // Without a cached account, the account and mobile fields stay unset in the request.
        if (userAccount != null) {
            req.setAccountNo(userAccount.getAccountNo());
        }
        req.setSmsCode(et_register_sms.getText().toString());
        if (userAccount != null) {
            req.setMobileNo(userAccount.getMobileNo());
        }
        // The password is sent as the MD5 of the trimmed input; in reset mode no password is set.
        if(start_type != FLAG_START_MODE_RESET_PAYPASSWORD) {
            req.setPayPassword(MD5Utils.getDefaultMd5String(et_payment_pwd.getText().toString().trim()));
        }
        return req;
    }

    /*
     * 判断是否之前发起过短信验证码请求，如果之前发起过短信验证码，但是在有效期能少于一分钟，则设置为相应的销毁时长
     */
    private void displaySavedPhoneNum() {
        OilBaseApplication.getInstance();
        // A stored value of 0 means no send time has been recorded.
        long sms_time = OilBaseApplication.sharedPrefs.getLong("SECURITY_CHECK_SMS_TIME", 0L);
        // The countdown is resumed only when the last successful send was less than 60 seconds
        // ago.
        if (sms_time != 0L && (System.currentTimeMillis() - sms_time) < 60000L) {
            // 表示短信验证码在60秒以内
            btn_register_get_sms.setVisibility(View.INVISIBLE);
            tv_sms_countdown.setVisibility(View.VISIBLE);
            // Remaining time is 60000 minus the elapsed time; for example, a send 20000 ms ago
            // gives 60000 - 20000 = 40000 ms, ticking every second.
            mMessageTimer = new MessageCountTimer(60000L - System.currentTimeMillis() + sms_time, 1000);
            mMessageTimer.start();
        }
    }

    /**
     * @描述：判断界面上输入的内容是否为空
     * @方法名 ：checkNull
     * @return
     */
    private boolean checkNull() {
        // The password is checked before the SMS code, and only the first empty field's message is
        // shown.
        if (start_type != FLAG_START_MODE_RESET_PAYPASSWORD && et_payment_pwd.getText().toString().equals("")) {
            UIUtil.showMessageText(this, "密码不能为空");
            return true;
        } else if (et_register_sms.getText().toString().equals("")) {
            UIUtil.showMessageText(this, "短信验证码不能为空");
            return true;
        }

        return false;
    }

    private GetSmsCodeReq getGetSmsCodeObject() {
        QueryAccountInfoByUserIdRsp userAccount = OilBaseApplication.getInstance().getUserAccount();
        GetSmsCodeReq getSmsCodeReq = new GetSmsCodeReq();
        if (userAccount != null) {
            getSmsCodeReq.setMobileNo(userAccount.getMobileNo());
        }
        // With no account or an empty account number, the request carries an empty account number
        // and isCreateAccount "0"; otherwise it carries the real number and "1".
        if (userAccount == null || StringUtil.isEmpty(userAccount.getAccountNo())) {
            getSmsCodeReq.setAccountNo("");
            getSmsCodeReq.setIsCreateAccount("0");
        } else {
            getSmsCodeReq.setAccountNo(userAccount.getAccountNo());
            getSmsCodeReq.setIsCreateAccount("1");
        }
        return getSmsCodeReq;

    }

    private void executeGetSmsCodeRequest() {
        showDialog();
        String url = ProtocolDef.getOilPayAbsoluteUri();
        // Same flow as the security check: the body is built now from the current account and sent
        // under "Z000008".
        FastHeadResultJsonRequest<HeadResultBean> mGetSmsCodeRequest = new FastHeadResultJsonRequest<HeadResultBean>(
                Request.Method.POST,
                url,
                getGetSmsCodeObject(),
                "Z000008",
                HeadResultBean.class,
                new Response.Listener<HeadResultBean>() {

                    @Override
                    public void onResponse(HeadResultBean response) {
                        dismissDialog();
                        processGetSmsCodeResponse(response);

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        Toast.makeText(OilSecurityCheckActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, ApplicationCache.getInstance());
        OilBaseApplication.getInstance().addToRequestQueue(mGetSmsCodeRequest, "Z000008", null, true);
    }

    private void processGetSmsCodeResponse(HeadResultBean response) {
        if (response != null) {
            // A result of "0" means the code was sent; any other result shows the failure toast.
            if (response.getResult().equals("0")) {
                Toast.makeText(OilSecurityCheckActivity.this, "短信验证码已发送到你的手机，请注意查收！", Toast.LENGTH_SHORT).show();
                OilBaseApplication.getInstance();
                // commit writes the send time at once, so a relaunched screen can resume the
                // remaining countdown through displaySavedPhoneNum.
                OilBaseApplication.sharedPrefs.edit().putLong("SECURITY_CHECK_SMS_TIME", System.currentTimeMillis()).commit();
                btn_register_get_sms.setVisibility(View.INVISIBLE);
                tv_sms_countdown.setVisibility(View.VISIBLE);
                // A fresh send always starts the full 60-second countdown, ticking once per
                // second.
                mMessageTimer = new MessageCountTimer(60000L, 1000);
                mMessageTimer.start();
            } else {
                Toast.makeText(OilSecurityCheckActivity.this, "很遗憾，短信验证码发送失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 短信验证码时间计数器
     *
     */
    private class MessageCountTimer extends CountDownTimer {

        public MessageCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the send button comes back and the countdown text is
            // hidden.
            btn_register_get_sms.setVisibility(View.VISIBLE);
            tv_sms_countdown.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_sms_countdown.setVisibility(View.VISIBLE);
            // Shows whole seconds left using integer division, so 39500 ms displays as "39秒".
            tv_sms_countdown.setText((millisUntilFinished / 1000) + "秒");
        }
    }

    public OilWaitDialog mWaitDialog;

    private void showDialog() {
        // The dialog is created lazily on first use and reused by later requests; it is
        // cancelable, so the user can close it while a request is still pending.
        if (mWaitDialog == null && !this.isFinishing()) {
            mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
            mWaitDialog.setCancelable(true);
        }
        if (!mWaitDialog.isShowing() && !this.isFinishing()) {
            mWaitDialog.show();
        }
    }

    private void dismissDialog() {
        // Dismisses only when a dialog exists and the activity is not finishing.
        if (mWaitDialog != null && !this.isFinishing()) {
            mWaitDialog.dismiss();
        }
    }


}
