/*
 * Shows the amount to charge next to the user's usable balance and offers two ways to pay: from
 * the balance, or quick pay through the Yeepay screen. Amount, account number and order numbers
 * arrive as intent extras. Every onResume re-queries the account (Z000006), which refreshes the
 * balance, enables or disables balance pay, and sets hasAccount from the pay-password flag. Both
 * payment choices require hasAccount; otherwise the user is prompted to set a pay password first.
 * A successful balance charge (Z000021) opens the result page and broadcasts
 * "oil_charge_refresh_action", and the receiver registered in onResume finishes this screen when
 * that action arrives.
 */
package com.pelmelix.oil.oil_charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.oil_data.bean.DealTrack;
import com.pelmelix.oil.oil_data.bean.OilApplyProcessBean;
import com.pelmelix.oil.oil_data.bean.OilCard;
import com.pelmelix.oil.oil_data.pay.req.OilAccountRechargeReq;
import com.pelmelix.oil.oil_data.pay.req.QueryAccountInfoByUserIdReq;
import com.pelmelix.oil.oil_data.pay.req.RechargeApplyReq;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_main.OilSetPayPasswordActivity;
import com.pelmelix.oil.oil_main.OilYeepayActivity;
import com.pelmelix.oil.oil_main.YeepayParameter;
import com.pelmelix.oil.oil_net.FastHeadResultJsonRequest;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_net.HeadResultBean;
import com.pelmelix.core.utils.MD5Utils;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式
 * 
 */
public class Oil_Charge_PaymentType_Activity extends SubPageActivity implements
		android.view.View.OnClickListener {

	/**
	 * Request codes for the two child screens; onActivityResult branches on them.
	 */
	public final static int REQUEST_CHARGE_BALANCE = 1;
	public final static int REQUEST_CHARGE_QUICKPAY = 2;
	private TextView tv_allcharge_num;
	private TextView tv_balance;
    private TextView tv_title;
    private TextView tv_yuan;

	private LinearLayout layout_balance;
	private LinearLayout layout_quickpay;

	// 需求数据。。
	private double needpay;// 需要充的钱
	private double allpay;// 总账
	private double balance; // 当前余额
	private String accountNo;// 分账号
	private String merchantOrderNo;// 商家订单号
	private String tradeExternalNo;//交易查询外部编号 开户返回
	public static final String INTENT_KEY_NEED_PAY = "needpay";
	public static final String INTENT_KEY_ALL_PAY = "allpay";
	public static final String INTENT_KEY_BALANCE = "balance";
	public static final String INTENT_KEY_ACCOUNT_NO = "accountNo";
	public static final String INTENT_KEY_ORDERNO = "merchantOrderNo";
	public static final String INTENT_KEY_TRADEEXTERBALNO = "tradeExternalNo";

	/**
	 * Starts false, so any tap made before the account query returns shows the set-password
	 * prompt. It becomes true only when the server's isSetPayPassword equals "0".
	 */
	private boolean hasAccount = false;// 是否已设置支付密码

	// 充值提交
	private RechargeApplyReq mRechargeApplyReq;
	private ArrayList<OilCard> selectedData;
	public OilWaitDialog mWaitDialog;
	/**
	 * Latest account query response; the balance charge reads the account and mobile numbers from
	 * it.
	 */
	private QueryAccountInfoByUserIdRsp mResponse;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.oil_charge_payment_type_activity, "选择支付方式",
				null);
		// initListener must run before initVaule. setOnClickListener makes a view clickable again,
		// which would undo the setClickable(false) that disableBalancePay applies.
		initView();
		initListener();
		initVaule();
	}

	@Override
	public void onResume() {
		super.onResume();
		executeQueryAccountRequest();
		registerRefreshBroadcastReceiver();
	}

	private void initView() {
		tv_allcharge_num = (TextView) findViewById(R.id.tv_allcharge_num);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_yuan = (TextView)findViewById(R.id.tv_yuan);

		layout_balance = (LinearLayout) findViewById(R.id.layout_balance);
		layout_quickpay = (LinearLayout) findViewById(R.id.layout_quickpay);

	}

	private void initVaule() {
		Intent mIntent = getIntent();
		if (mIntent != null) {
			// Missing extras default to 0 and null. With both amounts at 0 the balance check below
			// passes and balance pay stays enabled.
			needpay = mIntent.getDoubleExtra(INTENT_KEY_NEED_PAY, 0);
            allpay = mIntent.getDoubleExtra(INTENT_KEY_ALL_PAY, 0);
			balance = mIntent.getDoubleExtra(INTENT_KEY_BALANCE, 0);
			accountNo = mIntent.getStringExtra(INTENT_KEY_ACCOUNT_NO);
			merchantOrderNo = mIntent.getStringExtra(INTENT_KEY_ORDERNO);
			tradeExternalNo = mIntent.getStringExtra(INTENT_KEY_TRADEEXTERBALNO);
			// 余额不足时禁用余额支付
			tv_allcharge_num.setText(getString(R.string.oil_charge_yuan, NumberUtils.showDouble2(needpay)));
			tv_balance.setText(NumberUtils.showDouble2(balance));
			// Example: needpay 100 and balance 80 disables balance pay; balance 100 keeps it
			// enabled. The check is repeated with the server balance after the account query.
			if(balance < needpay){
				disableBalancePay();
			}
		}
	}

	private void initListener() {
		layout_balance.setOnClickListener(this);
		layout_quickpay.setOnClickListener(this);
	}
    private void disableBalancePay(){
		// Clicks are blocked, and the greyed-out labels show the shortfall in place of the plain
		// amount.
		layout_balance.setClickable(false);
        tv_title.setTextColor(getResources().getColor(R.color.oil_grey_text));
        tv_balance.setTextColor(getResources().getColor(R.color.oil_grey_text));
        tv_balance.setText("余额不足("+ NumberUtils.showDouble2(balance)+"元)");
        tv_yuan.setTextColor(getResources().getColor(R.color.oil_grey_text));
        tv_yuan.setText("");
	}
	/**
	 * Reverses every change made by disableBalancePay. It is used when a refreshed balance covers
	 * the amount.
	 */
	private void enableBalancePay(){
        layout_balance.setClickable(true);
        tv_title.setTextColor(getResources().getColor(R.color.black));
        tv_balance.setTextColor(getResources().getColor(R.color.oil_orange_new));
        tv_yuan.setTextColor(getResources().getColor(R.color.black));
        tv_yuan.setText("元");
        tv_balance.setText(NumberUtils.showDouble2(balance));
    }
	@Override
	public void setLeftViewOnClick(View v) {
		super.setLeftViewOnClick(v);
		finish();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.layout_balance) {
			if(hasAccount){
                // The exact zero test catches an empty account even when needpay is also 0 and
                // balance pay therefore stayed enabled.
                if(balance == 0 ){
                    UIUtil.showMessageText(this, "您的账户余额为\"0\"不能用来充值");
                }else{
                    // That screen returns the password and SMS code, and onActivityResult passes
                    // them to executebalanceCharge.
                    Intent i = new Intent(this,Oil_Payment_Password_Activity.class);
                    startActivityForResult(i,REQUEST_CHARGE_BALANCE);
                }
			}else{
                showSetPwdDialog();
            }
		} else if (view.getId() == R.id.layout_quickpay) {
			if(hasAccount){
				quickpay();
			}else{
                showSetPwdDialog();
            }
		}
	}

	/**
	 * 快捷支付。
	 */
	private void quickpay() {
		// The amount sent to quick pay uses the same formatting as the amount shown on screen.
		YeepayParameter yeepayParameter = new YeepayParameter();
		yeepayParameter
				.setMerchantOrderAmount(NumberUtils.showDouble2(needpay));
		yeepayParameter.setAccountNo(accountNo);
		yeepayParameter.setMerchantOrderNo(merchantOrderNo);
		yeepayParameter.setMerchantOrderRemark("油卡充值");
		yeepayParameter.setProductName("油卡充值");
		Intent in = new Intent(this, OilYeepayActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("YeepayParameter", yeepayParameter);
		in.putExtras(mBundle);
		in.putExtra("title", "一键支付");
		// After quick pay this screen finishes, whatever result comes back.
		startActivityForResult(in, REQUEST_CHARGE_QUICKPAY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CHARGE_BALANCE) {
			// Cancelling the password screen closes this payment screen as well, instead of
			// returning to the choice.
			if (resultCode == RESULT_OK) {
				String pwd = data
						.getStringExtra("pwd");
				String sms = data
						.getStringExtra("sms");
				executebalanceCharge(pwd, sms);
			} else {
				finish();
			}
		} else if (requestCode == REQUEST_CHARGE_QUICKPAY) {
			// Results for the set-password request fall through both branches. Returning still
			// triggers onResume, whose account re-query updates hasAccount.
			finish();
		}
	}

	private void executebalanceCharge(String pwd, String sms) {
		OilAccountRechargeReq mRequest = new OilAccountRechargeReq();
        OilBaseApplication.getInstance().getUserAccount();
		// Requires mResponse from a completed account query. A balance click only gets here when
		// hasAccount is true, which needs a non-null response.
		mRequest.setAccountNo(mResponse.getAccountNo());
		mRequest.setMerchantOrderNo(merchantOrderNo);
		// The password is not sent as typed; it goes out as the string
		// MD5Utils.getDefaultMd5String produces.
		mRequest.setMd5(MD5Utils.getDefaultMd5String(pwd));
		mRequest.setSmsCode(sms);
		mRequest.setMobileNo(mResponse.getMobileNo());
		mRequest.setMerchantOrderAmount(NumberUtils.showDouble2(needpay));
		mRequest.setTradeExternalNo(tradeExternalNo);
		showDialog();
		String url = ProtocolDef.getOilPayAbsoluteUri();
		FastHeadResultJsonRequest<HeadResultBean> mQueryAccountInfoRequest = new FastHeadResultJsonRequest<HeadResultBean>(
				Request.Method.POST, url, mRequest,
				"Z000021", HeadResultBean.class,
                new Response.Listener<HeadResultBean>() {

                    @Override
                    public void onResponse(HeadResultBean mReponse) {
                        dismissDialog();
                        if (mReponse != null) {
                            // Result "0" means the charge was accepted. Any other code shows the
                            // server's error message and leaves the screen open.
                            if(mReponse.getResult().equals("0")){
                                toFollwActivity();
                            } else{
                                UIUtil.showMessageText(
                                        Oil_Charge_PaymentType_Activity.this,
                                        mReponse.getErrorMessage());
                            }

                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        UIUtil.showMessageText(
                                Oil_Charge_PaymentType_Activity.this,
                                error.getMessage());
                    }
                }, Oil_Charge_PaymentType_Activity.this);
		// A 30-second timeout with zero retries, so a timed-out charge request is not posted a
		// second time.
		mQueryAccountInfoRequest.setRetryPolicy(new DefaultRetryPolicy(
				1000 * 30, 0, 1.0f));
		OilBaseApplication.getInstance().addToRequestQueue(
				mQueryAccountInfoRequest, "TAG", null, true);
	}
	/**
	 * 跳转到充值结果详情页
	 * */
	private void toFollwActivity()
	{
		Intent intent = new Intent();
		OilApplyProcessBean bean = new OilApplyProcessBean();
		bean.setStep(Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_SUBMIT);
		// Tells the result page which flow opened it, alongside the submitted step and three fixed
		// tracking rows.
		bean.setFrom(4);
		List<DealTrack> lists = new ArrayList<DealTrack>();
		lists.add(new DealTrack("已提交充值申请", "今天", true));
		lists.add(new DealTrack("工作人员处理", "15分钟左右", true));
		lists.add(new DealTrack("充值成功", "", true));
		bean.setLists(lists);
		bean.setTitle("结果详情");
		intent.setClass(Oil_Charge_PaymentType_Activity.this,
				Oil_Deal_FollowActivity2.class);
		intent.putExtra("oil_deal_follow_data", bean);
		startActivity(intent);
        // This broadcast also reaches this activity's own receiver and any other registered
        // listeners for the action. finish() is called here directly as well.
        sendBroadcast(new Intent("oil_charge_refresh_action"));
		finish();
	}

	/*************************************** 请求接口 ***************************************/



	/**
	 * 请求账户接口
	 */
	private  FastJsonRequest<QueryAccountInfoByUserIdRsp> mQueryAccountInfoRequest;
	/**
	 * Runs on every onResume, so returning from the password-setting or payment screens reloads
	 * the balance and the password flag.
	 */
	private void executeQueryAccountRequest() {
		showDialog();
		String url = ProtocolDef.getOilPayAbsoluteUri();
		mQueryAccountInfoRequest = new FastJsonRequest<QueryAccountInfoByUserIdRsp>(
				Request.Method.POST, url,
				getQueryAccountInfoByUserIdObject(),
				"Z000006", QueryAccountInfoByUserIdRsp.class,
				new Response.Listener<QueryAccountInfoByUserIdRsp>() {

					@Override
					public void onResponse(QueryAccountInfoByUserIdRsp mReponse) {
						dismissDialog();
						// Stored before processing, even when null; the null case only shows a
						// toast.
						mResponse = mReponse;
						processQueryAccountInfoResponse(mReponse);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						Toast.makeText(
								Oil_Charge_PaymentType_Activity.this,
								"您的网络不是很稳定，再试一下就会好了哦~",
								Toast.LENGTH_SHORT).show();
					}
				}, Oil_Charge_PaymentType_Activity.this);
		OilBaseApplication.getInstance().addToRequestQueue(
				mQueryAccountInfoRequest, "TAG", null, true);
	}

	private QueryAccountInfoByUserIdReq getQueryAccountInfoByUserIdObject() {
		QueryAccountInfoByUserIdReq queryAccountInfoByUserIdReq = new QueryAccountInfoByUserIdReq();
		return queryAccountInfoByUserIdReq;

	}

	/*
	 * 处理账户查询方式 @param mReponse
	 */
	private void processQueryAccountInfoResponse(
			QueryAccountInfoByUserIdRsp mReponse) {
		// A null response changes nothing: the balance, the enabled state and hasAccount all keep
		// their previous values.
		if (mReponse == null) {
			Toast.makeText(Oil_Charge_PaymentType_Activity.this, "服务器繁忙，请稍候再试~",
					Toast.LENGTH_SHORT).show();
		} else {
			balance = NumberUtils.parseDouble(mReponse.getUsableBalance());
			if (balance < needpay) {
				disableBalancePay();
			} else {
				enableBalancePay();
			}
			// An account number passed in the intent takes priority; the server's is used only
			// when the intent gave none or an empty one.
			if(accountNo == null || "".equals(accountNo)){
				accountNo = mReponse.getAccountNo();
			}
            // The response is shared through the application object so other screens can read the
            // account.
            OilBaseApplication.getInstance().setUserAccount(mReponse);
			if (mReponse.getIsSetPayPassword().equals("0")) {
				hasAccount = true;
			} else {
				hasAccount = false;
			}
		}
	}

	private void showDialog() {
		// The dialog is created once and reused by every request on this screen.
		if (mWaitDialog == null && !isFinishing()) {
			mWaitDialog = new OilWaitDialog(this, this.getResources()
					.getString(R.string.app_name));
			mWaitDialog.setCancelable(true);
		}
		if (!mWaitDialog.isShowing() && !isFinishing()) {
			mWaitDialog.show();
		}
	}

	private void dismissDialog() {
		if (mWaitDialog != null && !isFinishing()) {
			mWaitDialog.dismiss();
		}
	}


    class RefreshUIBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshUIActionName = intent.getAction();

            if(!TextUtils.isEmpty(refreshUIActionName))
            {
                // The action is matched ignoring case, and any other action is ignored.
                if(refreshUIActionName.equalsIgnoreCase("oil_charge_refresh_action"))
                {
                  finish();
                }
            }
        }
    }
    private void showSetPwdDialog() {
        // The cancel button's callback does nothing. "去设置" opens the pay-password screen for a
        // result.
        ShowAlertDialog.showPromptAlertDialog(this, getResources().getString(R.string.str_account_set_password_tips), "取消", "去设置", new CallInterface() {
            @Override
            public void execute() {
            }

            @Override
            public void initViewData(TextView outContent, TextView outTitle, View outBtLeft, View outBtRight, ImageView outImg) {

            }
        }, new CallInterface() {
            @Override
            public void execute() {
                Intent oilSetPayPasswordIntent = new Intent(Oil_Charge_PaymentType_Activity.this, OilSetPayPasswordActivity.class);
                startActivityForResult(oilSetPayPasswordIntent,OilSetPayPasswordActivity.INTENT_SET_PAY_PASSWORD);
            }

            @Override
            public void initViewData(TextView outContent, TextView outTitle, View outBtLeft, View outBtRight, ImageView outImg) {

            }
        });
    }

    /**
     * Holds only the most recently registered receiver, so both onResume and onDestroy can
     * unregister it.
     */
    private RefreshUIBroadCastReceiver receiver = null;

    @Override
    protected void onDestroy() {
        if(receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private void registerRefreshBroadcastReceiver()
    {
        // onResume可能多次调用，先注销之前注册的接收器
        if(receiver != null) {
            unregisterReceiver(receiver);
        }
        // A new receiver instance is created on every resume, after the previous one has been
        // unregistered.
        receiver = new RefreshUIBroadCastReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("oil_charge_refresh_action");
        registerReceiver(receiver, intentFilter);
    }

}
