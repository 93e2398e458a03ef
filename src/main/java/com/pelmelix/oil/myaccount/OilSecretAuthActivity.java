/*
 * Lets the user answer one of their own security questions and, once the server accepts the
 * answer, opens the next screen picked by the start mode. Tapping the question row opens
 * OilSecretListActivity for a result. The chosen question's code comes back through
 * onActivityResult and is kept in securityQuestion. Submit checks that both the question and the
 * answer are filled in, then builds a ValidateAccountInfosReq and posts it in checkSingleQuestion.
 * controlJumps then forwards the returned ticket to the screen chosen by start_type, which init
 * sets during onCreate.
 */
package com.pelmelix.oil.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.utils.SingleLoginStateUtils;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_data.pay.req.ValidateAccountInfosReq;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_data.pay.rsp.SecurityCheckRsp;
import com.pelmelix.oil.oil_data.pay.rsp.SecurityQuestionVo;
import com.pelmelix.oil.oil_main.OilSetPayPasswordActivity;
import com.pelmelix.oil.oil_net.FastJsonRequest;

public class OilSecretAuthActivity extends BaseFragmentActivity implements View.OnClickListener{
	private RelativeLayout oil_secret_layout;
	private Button oil_invoice_submit_btn;
	private TextView leftContent,middleContent,tv_phone;
	private TextView tv_phone_title;

	private EditText oil_secret_answer_edittext;
	private TextView oil_secret_qustion_view;
	private String secretTicker;
	/**
	 * Holds the server-side code of the chosen question, not its display name. It stays null until
	 * onActivityResult sets it, and while it is empty submit stops at the first check.
	 */
	private String securityQuestion;
	/**
	 * Decides the destination in controlJumps. init leaves it at 0 (modify mode) when the caller
	 * passes no FLAG_START_MODE extra.
	 */
	private int start_type = 0;

	/**
	 * Intent extra key read by init. Its values are the two constants below: 0 leads to
	 * OilSecretSettingsActivity and 1 to OilSetPayPasswordActivity.
	 */
	public static final String FLAG_START_MODE = "FLAG_START_MODE";
	public static final int FLAG_START_MODE_MODIFY_SECURITY_QUESTION = 0;
	public static final int FLAG_START_MODE_RESET_PAY_PASSWORD = 1;
	private QueryAccountInfoByUserIdRsp userAccount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once at creation. If it is null, the validation request is sent without an account
		// number.
		userAccount = OilBaseApplication.getInstance().getUserAccount();
		setContentView();
		findViewsById();
		initView();
		// Runs after setContentView and findViewsById, so the mode is known before any click can
		// start a request.
		init();
	}
	private void initView() {
		
	}
	private void init() {
		start_type = getIntent().getIntExtra(FLAG_START_MODE, FLAG_START_MODE_MODIFY_SECURITY_QUESTION);
		
	}
	private void setContentView() {
		setContentView(R.layout.oil_secret_auth);
		
	}
	

	private void findViewsById() {
		oil_secret_layout=(RelativeLayout) findViewById(R.id.oil_secret_layout);
		oil_secret_layout.setOnClickListener(this);
		oil_invoice_submit_btn=(Button) findViewById(R.id.oil_invoice_submit_btn);
		oil_invoice_submit_btn.setOnClickListener(this);
		oil_secret_answer_edittext=(EditText) findViewById(R.id.oil_secret_answer_edittext);
		oil_secret_qustion_view=(TextView) findViewById(R.id.oil_secret_qustion_view);
		secretTicker=getIntent().getStringExtra("FLAG_SECURITY_TICKET");
		leftContent=(TextView) findViewById(R.id.leftContent);
		leftContent.setVisibility(View.VISIBLE);
		leftContent.setOnClickListener(this);
		middleContent=(TextView) findViewById(R.id.middleContent);
		middleContent.setText("安全校验");
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		tv_phone_title=(TextView) findViewById(R.id.tv_phone_title);
		tv_phone.setOnClickListener(this);
		tv_phone_title.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.oil_secret_layout){
			Intent intent=new Intent(this,OilSecretListActivity.class);
			// True makes the list screen request only the questions this account has already set
			// (Z000016) instead of the full question list.
			intent.putExtra("isSettedQuestions", true);
			// onActivityResult does not check this request code; it only looks at RESULT_OK.
			startActivityForResult(intent, 0);
			
		}else if(v.getId()==R.id.oil_invoice_submit_btn){
			// The question is checked before the answer, so with both missing only the question
			// toast is shown.
			if(StringUtil.isEmpty(securityQuestion)){
				showToast("请选择密保问题");
				return;
			}
			String answer=oil_secret_answer_edittext.getText().toString();
			if(StringUtil.isEmpty(answer)){
				showToast("请输入问题的答案");
				return;
			}
			
			ValidateAccountInfosReq obj=new ValidateAccountInfosReq();
			// Without a cached account the request still goes out, only lacking the account
			// number.
			if (userAccount != null) {
				obj.setAccountNo(userAccount.getAccountNo());
			}
			obj.setSecurityAnswer(answer);
			obj.setSecurityQuestion(securityQuestion);
			checkSingleQuestion(obj);
			
		}else if(v.getId() == R.id.leftContent){
			finish();
		}else if(v.getId() == R.id.tv_phone || v.getId() == R.id.tv_phone_title){
			SingleLoginStateUtils.getInstance().showCarResure(this);
		}
		
	}
	/**
	 * 单个问题校验接口
	 */
	private void checkSingleQuestion(ValidateAccountInfosReq obj) {
        // Both question screens share this pay endpoint. The operation is chosen by the code
        // passed to FastJsonRequest, here "Z000017".
        String url = ProtocolDef.getOilPayAbsoluteUri();
        // The progress alert is hidden in both callbacks, so it closes on success and on failure
        // alike.
        showNetStateAlert();
        FastJsonRequest<SecurityCheckRsp> mainPageRequest = new FastJsonRequest<SecurityCheckRsp>(Method.POST, url, obj, "Z000017", SecurityCheckRsp.class,
                new Response.Listener<SecurityCheckRsp>() {
                    @Override
                    public void onResponse(SecurityCheckRsp response) {
                    	hiddenNetStateAlert();
                    	controlJumps(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            	hiddenNetStateAlert();
            	String msg;
                // The error's own message is preferred when it is non-empty. Otherwise
                // VolleyNetErrorHelper turns the error into display text.
                if(error != null && !StringUtil.isEmpty(error.getMessage())){
                    msg = error.getMessage();
                }else{
                    msg = VolleyNetErrorHelper.getMessage(error, OilSecretAuthActivity.this);
                }
            	showToast(msg);
            }
        }, getApplicationContext());

        // The request is queued through the application singleton rather than a queue owned by
        // this activity.
        OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, "", null, true);
    }
	/**
	 * 校验成功后跳转
	 */
	private void controlJumps(SecurityCheckRsp rsp){
		// A non-empty result counts as success and is itself the security ticket handed to the
		// next screen. A null response or an empty result only shows a failure toast.
		if(rsp!=null&&!StringUtil.isEmpty(rsp.getResult())){
			Intent intent=new Intent();
			// Example: mode 0 opens OilSecretSettingsActivity with isUpdate=true, and mode 1 opens
			// OilSetPayPasswordActivity.
			switch (start_type) {
			case FLAG_START_MODE_MODIFY_SECURITY_QUESTION:
				intent.setClass(this, OilSecretSettingsActivity.class);
				intent.putExtra("isUpdate", true);
				break;
				
			case FLAG_START_MODE_RESET_PAY_PASSWORD:
				intent.setClass(this, OilSetPayPasswordActivity.class);
				break;
			default:
				break;
			}
			// The ticket is passed on under the same key this screen reads,
			// "FLAG_SECURITY_TICKET".
			intent.putExtra("FLAG_SECURITY_TICKET", rsp.getResult());
			
			// This screen is not finished, so going back from the next screen returns here.
			startActivity(intent);
		}else {
			Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show();
		}
		
	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves any earlier choice and its label unchanged.
		// OilSecretListActivity always sends an intent carrying "item" with RESULT_OK.
		if(Activity.RESULT_OK==resultCode){
			SecurityQuestionVo item=data.getParcelableExtra("item");
			if(item!=null){
				// The code is what goes into the request, while the name is only shown to the
				// user.
				securityQuestion=item.getCode();
				oil_secret_qustion_view.setText(item.getName());
			}
		}
	}

}
