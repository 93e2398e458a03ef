/*
 * Recharges one fuel card: the user types an amount, may pick a coupon, picks account-balance or
 * quick pay, and confirms. Confirming posts a recharge order; the reply's order number then goes
 * either to the payment-password screen, whose result triggers the balance charge request, or to
 * the quick-pay screen. An account query started from initData supplies balance, hasAccount,
 * accountNo and mResponse, which later steps depend on. The fields allPay, needPay, payMode,
 * mUseCoupon and merchantOrderNo carry state between the text watcher, the click handlers, the
 * network callbacks and onActivityResult.
 */
package com.pelmelix.oil.oil_charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.coupon.CouponListActivity;
import com.pelmelix.oil.coupon.bean.OilTickeBeanRsp;
import com.pelmelix.oil.coupon.bean.OilTicketCountRsp;
import com.pelmelix.oil.coupon.bean.QueryOilTicketCountReq;
import com.pelmelix.oil.oil_data.bean.DealTrack;
import com.pelmelix.oil.oil_data.bean.OilApplyProcessBean;
import com.pelmelix.oil.oil_data.bean.OilCard;
import com.pelmelix.oil.oil_data.pay.req.ICRechargeApplyDetail;
import com.pelmelix.oil.oil_data.pay.req.OilAccountRechargeReq;
import com.pelmelix.oil.oil_data.pay.req.QueryAccountInfoByUserIdReq;
import com.pelmelix.oil.oil_data.pay.req.RechargeApplyReq;
import com.pelmelix.oil.oil_data.pay.rsp.CreateChargeOrderRsp;
import com.pelmelix.oil.oil_data.pay.rsp.QueryAccountInfoByUserIdRsp;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_deal_new.Oil_New_Deal_ListActivity;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_main.OilSetPayPasswordActivity;
import com.pelmelix.oil.oil_main.OilYeepayActivity;
import com.pelmelix.oil.oil_main.YeepayParameter;
import com.pelmelix.oil.oil_net.FastHeadResultJsonRequest;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_net.HeadResultBean;
import com.pelmelix.core.utils.MD5Utils;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for btn_ok and the coupon row, so both clicks are routed through
 * onClick below.
 */
public class Oil_Charge_Single_Activity extends SubPageActivity implements OnClickListener{

    private TextView oil_card_balance = null;

    private TextView oil_card_number = null;

    private TextView tv_money = null;

    private EditText ed_charge = null;

    private Button btn_ok = null;

    private TextWatcher mTextWatcher;

    private OilCard mOilCard;

    private RechargeApplyReq mRechargeApplyReq;

    /**
     * Amount typed in ed_charge, parsed as a double; it is rewritten by countMoney and isCharge
     * and is sent as the total recharge amount.
     */
    private double allPay;

    /**
     * Amount actually paid: allPay minus the chosen coupon's money. When it is zero or less,
     * toPayMode skips payment and goes straight to the result screen.
     */
    private double needPay;

    private FastJsonRequest<QueryAccountInfoByUserIdRsp> mQueryAccountInfoRequest;

    private RefreshUIBroadCastReceiver receiver = null;

    /**
     * Request codes used with startActivityForResult; the coupon list uses the literal 9 instead.
     */
    public static final int REQUEST_CHARGE_BALANCE = 1;
    public static final int REQUEST_CHARGE_QUICKPAY = 2;

    private QueryAccountInfoByUserIdRsp mResponse;

    /**
     * Usable account balance from the account query. While it is 0, tapping the balance row shows
     * a message instead of selecting it.
     */
    private double balance;

    // 是否已经设置账户密码
    private boolean hasAccount = false;

    /**
     * Taken from the first account response that arrives and not replaced afterwards; it is passed
     * to quick pay.
     */
    private String accountNo;

    private RelativeLayout layout_balance, layout_quickpay;

    private TextView tv_balance, tv_balance_yuan, tv_title;
    
    private ImageView iv_balance, iv_quickpay;

    private static final String PAY_MODE_BALANCE = "1";

    private static final String PAY_MODE_QUICKPAY = "2";// 一键支付

    /**
     * Null until initPayMode or a row tap sets it; the confirm button refuses to create an order
     * while it is empty.
     */
    private String payMode;

    private OilWaitDialog mWaitDialog;

    /**
     * Taken from the msg field of the create-order response; both the balance charge and quick pay
     * send it back.
     */
    private String merchantOrderNo;

    /**
     * Last coupon-count reply, kept so showCoupon can redraw the coupon label after each amount
     * change.
     */
    private OilTicketCountRsp mOilTicketCountRsp;

    private TextView tv_coupon;
    
    private OilTickeBeanRsp mUseCoupon;//使用得优惠券
    
    private boolean isTextChange = false;
    
    /**
     * Views must be bound before initListener attaches the watcher to ed_charge. initData then
     * starts the account query, and the coupon-count query runs alongside it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentLayout(R.layout.oil_charge_single_activity, "加油卡充值",
		null);
	initView();
	
    initPayView();
	initListener();
	initData();

	registerRefreshBroadcastReceiver();
	// A null amount asks for the coupon count without an amount filter.
	executeQueryCouponRequest(null);
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Scrolls to the bottom of the form each time the screen resumes.
	ScrollView sv = (ScrollView) findViewById(R.id.scrollView);
	sv.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private void initView() {
	oil_card_balance = (TextView) findViewById(R.id.oil_card_balance);
	oil_card_number = (TextView) findViewById(R.id.oil_card_number);
	ed_charge = (EditText) findViewById(R.id.ed_charge);
	tv_money = (TextView) findViewById(R.id.tv_money);
	btn_ok = (Button) findViewById(R.id.btn_ok);

	tv_coupon = (TextView) findViewById(R.id.tv_coupon);
    }

    @Override
    public void setLeftViewOnClick(View v) {
	super.setLeftViewOnClick(v);
	finish();
    }

    /**
     * Confirming passes three checks in order: a positive amount, a payment password already set
     * (hasAccount, from the account query), and a selected pay mode. Only then is the order
     * created.
     */
    @Override
    public void onClick(View v) {
	super.onClick(v);
	if(v.getId() == R.id.btn_ok){
	    if( allPay > 0 ){ //充值金额大于0判断
	            if (hasAccount) {//判断是否已设置支付密码
                if(isSelectPayMode()){
                    executeCreateOrderRequest();
                }else{// 请选择支付方式
                    UIUtil.showMessageText(Oil_Charge_Single_Activity.this, "请选择支付方式");
                }
            } else {
                showSetPwdDialog();
            }
	    }else{
	        UIUtil.showMessageText(Oil_Charge_Single_Activity.this, "请输入充值金额");
	    }
	}
	else if( v.getId() == R.id.layout_use_coupon){
	    // The coupon list receives the current amount as a string, or "0" when nothing is entered;
	    // its result comes back under request code 9.
	    if( allPay > 0 ){
	        Intent i = new Intent(this,CouponListActivity.class);
	        i.putExtra("usecoupon_money", String.valueOf(allPay));
	        startActivityForResult(i,9);
	    }
	    else{
	        Intent i = new Intent(this,CouponListActivity.class);
	        i.putExtra("usecoupon_money","0");
	        startActivityForResult(i,9);
	    }
	}

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("test", "onActivityResult");
        
        // Routes results: 9 for the coupon list, the two payment screens, and the set-password
        // screen.
        if( requestCode == 9 ){
            if( resultCode == RESULT_OK){
                //选择优惠券
                mUseCoupon = (OilTickeBeanRsp) data.getSerializableExtra("select_coupon");
                // selectCoupon may fill the amount field, so it runs before countMoney reads that
                // field.
                selectCoupon();
                countMoney();
                
            }
        }else if( requestCode == REQUEST_CHARGE_BALANCE){
            if(resultCode == RESULT_OK){
                // Password and SMS code entered on the password screen are forwarded to the
                // balance charge.
                String pwd = data.getStringExtra("pwd");
                String sms = data.getStringExtra("sms");
                executebalanceCharge(pwd,sms);
            }else{
                // Leaving the password screen without confirming still opens the deal list,
                // because the order was already created.
                toDealListActivity();
            }
        }else if( requestCode == REQUEST_CHARGE_QUICKPAY){
            // Quick pay opens the deal list whatever result code it returns.
            toDealListActivity();
        }else if( requestCode == OilSetPayPasswordActivity.INTENT_SET_PAY_PASSWORD){
            // Re-reads the account so hasAccount reflects a password that was just set.
            executeQueryAccountRequest();
        }
    }
    
    /**
     * Opens the deal list, reports RESULT_OK to the caller and closes this screen.
     */
    private void toDealListActivity(){
        Intent intent = new Intent(Oil_Charge_Single_Activity.this,Oil_New_Deal_ListActivity.class);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }
    
    private void clearCoupon(){
    	mUseCoupon = null;
    	tv_coupon.setText("");
    }
    
    /**
     * 选中了优惠券
     */
    private void selectCoupon(){
    	// Fills the format string with the coupon's threshold amount and its value.
    	String text = getResources().getString(R.string.oil_coupon_used_describeb);
    	text = String.format(text, mUseCoupon.getEnoughMoney(), mUseCoupon.getMoney());
    	tv_coupon.setText(text);
    	// When the amount is empty or zero, the field is filled with the coupon's threshold
    	// amount. The watcher is detached during setText so afterTextChanged does not run
    	// clearCoupon and drop the coupon just picked.
    	if( NumberUtils.parseDouble(ed_charge.getText().toString().trim()) == 0 ){
	    	ed_charge.removeTextChangedListener(mTextWatcher);
	    	ed_charge.setText(mUseCoupon.getEnoughMoney());
	    	ed_charge.addTextChangedListener(mTextWatcher);
    	}
    	
    }
 
    private void initListener() {
	// Normalises each edit. Each setText call here fires the watcher again, and the next pass sees
	// the already corrected text.
	mTextWatcher= new TextWatcher() {

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before,
		    int count) {

		if (s.toString().contains(".")) {
		    // Keeps at most two decimals: "12.345" becomes "12.34", with the cursor at the end.
		    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
			s = s.toString().subSequence(0,
				s.toString().indexOf(".") + 3);
			ed_charge.setText(s);
			ed_charge.setSelection(s.length());
			
		    }
		}
		// A lone "." becomes "0." and the cursor is placed after the dot.
		if (s.toString().trim().substring(0).equals(".")) {
		    s = "0" + s;
		    ed_charge.setText(s);
		    ed_charge.setSelection(2);
		}

		// A leading zero not followed by a dot is cut back to the zero alone: "05" becomes "0".
		if (s.toString().startsWith("0")
			&& s.toString().trim().length() > 1
			&& !s.toString().substring(1, 2).equals(".")) {
		    ed_charge.setText(s.subSequence(0, 1));
		    ed_charge.setSelection(1);
		} else if (NumberUtils.parseDouble(s.toString()) > 950000) {
		    UIUtil.showMessageText(Oil_Charge_Single_Activity.this,
			    "充值金额不能大于950000元");
		    ed_charge.setText("950000");
		    ed_charge.setSelection(ed_charge.getText().length());
		}
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count,
		    int after) {

	    }

	    @Override
	    public void afterTextChanged(Editable s) {
			// Every change, including the rewrites above, drops any chosen coupon before the
			// amounts are recomputed.
			clearCoupon();
		    countMoney();// 计算钱
	    }
	};
	ed_charge.addTextChangedListener(mTextWatcher); 

	btn_ok.setOnClickListener(this);
	findViewById(R.id.layout_use_coupon).setOnClickListener(this);
    }
        
    private void initData(){
	// Only the first card of "select_card_list" is used. If the extra is missing, mOilCard stays
	// null, but the account query still runs.
	ArrayList<OilCard> selectCardList = (ArrayList<OilCard>) getIntent()
		.getSerializableExtra("select_card_list");
	if (selectCardList != null) {
	    mOilCard = selectCardList.get(0);
	    oil_card_balance.setText(NumberUtils
		    .showDouble2(mOilCard.getBalance()));
	    oil_card_number.setText(mOilCard.getCardNum());
	}
	executeQueryAccountRequest();
    }
    
    
    
    /**
     * 计算支付金额
     */
    private void countMoney() {
        // Example: amount "100" and coupon money "10" give allPay 100 and needPay 90, shown with
        // two decimals. initPayMode then picks the pay mode from the balance, and showCoupon
        // updates the coupon label.
        double couponMoney;
        allPay = NumberUtils.parseDouble(ed_charge.getText().toString());
        needPay = allPay;
        if( mUseCoupon != null && !TextUtils.isEmpty(mUseCoupon.getMoney())){
            couponMoney = NumberUtils.parseDouble(mUseCoupon.getMoney());
            needPay = allPay - couponMoney;
        }else{
            needPay = allPay;
        }
        tv_money.setText(NumberUtils.showDouble2(needPay));
        initPayMode();// 设置支付方式
        showCoupon();
    }

    private boolean isCharge() {
	// Resets needPay to allPay, ignoring any coupon, and reports whether the amount is positive.
	allPay = NumberUtils.parseDouble(ed_charge.getText().toString());
	needPay = allPay;
	if( needPay <= 0 ){
	    return false;
	}
	return true;
    }

    /**
     * 组装充值申请请求
     */
    private void initRequestBean() {
	// Builds the order from mOilCard, which must be non-null here. The card's charge money is set
	// to allPay.
	mRechargeApplyReq = new RechargeApplyReq();
	List<ICRechargeApplyDetail> applyDetailReqList = new ArrayList<ICRechargeApplyDetail>();
	String cardNum = "0";
	String userLogin = "";
	String mobile = "";
	String userName = "";
	List<OilCard> tempList = new ArrayList<OilCard>();
	    mOilCard.setChargeMoney(allPay);
	    tempList.add(mOilCard);

	if (tempList != null)
	    cardNum = String.valueOf(tempList.size());
	String coinCount = String.valueOf(allPay);
	// Login name, phone and name stay empty strings when no login bean is stored.
	if (DataManager.getInstance().getmLoginBeanRsp() != null) {
	    userLogin = DataManager.getInstance().getmLoginBeanRsp()
		    .getLoginName();
	    mobile = DataManager.getInstance().getmLoginBeanRsp().getPhone();
	    userName = DataManager.getInstance().getmLoginBeanRsp().getName();
	}

	mRechargeApplyReq.setCardNum(cardNum);
	// When needPay is exactly zero, the literal "0.00" is sent; otherwise needPay is formatted to
	// two decimals, and totalMoney carries allPay before the coupon.
	if( needPay == 0){
	    mRechargeApplyReq.setMoney("0.00");
	}else{
	    mRechargeApplyReq.setMoney(NumberUtils.showDouble2(needPay));
	}
	mRechargeApplyReq.setTotalMoney(NumberUtils.showDouble2(allPay));
	mRechargeApplyReq.setCoinCount("0");
	mRechargeApplyReq.setUserLogin(userLogin);
	mRechargeApplyReq.setMobile(mobile);
	mRechargeApplyReq.setUserName(userName);
	mRechargeApplyReq.setCheckStatus("0");

	int cardListCount = tempList.size();
	// Adds one detail per card, each carrying that card's charge money as a BigDecimal.
	for (int i = 0; i < cardListCount; i++) {

	    ICRechargeApplyDetail applyDetailReq = new ICRechargeApplyDetail();
	    OilCard temp = tempList.get(i);
	    applyDetailReq.setCardId(temp.getId());
	    applyDetailReq.setCardNo(temp.getCardNum());
	    applyDetailReq.setVehicleNo(temp.getVehicleNum());
	    applyDetailReq.setMoney(BigDecimal.valueOf(temp.getChargeMoney()));
	    applyDetailReqList.add(applyDetailReq);
	}
	mRechargeApplyReq.setRechargeApplyDetails(applyDetailReqList);
	// The coupon's ticket id is sent only when a coupon is chosen.
	if( mUseCoupon != null){
	    mRechargeApplyReq.setTicketId(mUseCoupon.getTicketId());
	}
    }

    /**
     * 订单请求
     */
    private void executeCreateOrderRequest() {
        // The wait dialog is shown before the request is built; both callbacks dismiss it.
        showDialog();
        FastJsonRequest<CreateChargeOrderRsp> createOrderRequest;
        initRequestBean();
        String url = ProtocolDef.getOilAbsoluteUri();
        createOrderRequest = new FastJsonRequest<CreateChargeOrderRsp>(
                Request.Method.POST, url, mRechargeApplyReq,
                "Y300011", CreateChargeOrderRsp.class,
                new Listener<CreateChargeOrderRsp>() {

                    @Override
                    public void onResponse(CreateChargeOrderRsp response) {
                        dismissDialog();
                        toPayMode(response);

                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissDialog();
                        UIUtil.showMessageText(Oil_Charge_Single_Activity.this,
                                error.getMessage());
                    }
                }, getApplicationContext());
        // 30-second timeout with zero retries, so Volley does not resend the order POST on
        // timeout.
        createOrderRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
        OilBaseApplication.getInstance().addToRequestQueue(createOrderRequest, "TAG", null,
                true);
    }

    private void toPayMode(CreateChargeOrderRsp response) {
        // A null reply does nothing further. A positive needPay records the order number and
        // follows payMode. Zero or less, for example a coupon covering the whole amount, goes
        // straight to the result screen.
        if( response != null){
            if (needPay > 0 ) {
                merchantOrderNo = response.getMsg();
                if( PAY_MODE_BALANCE.equals(payMode) ) {
                    toPassWordActivity();
                }else if(PAY_MODE_QUICKPAY.equals(payMode)){
                    quickpay();
                }
            } else {
                toFollwActivity();
            }
        }
    }
    
    private void toPassWordActivity() {
        Intent intent = new Intent(Oil_Charge_Single_Activity.this,
                Oil_Payment_Password_Activity.class);
        startActivityForResult(intent, REQUEST_CHARGE_BALANCE);
    }
    
    /**
     * Builds a three-step progress track for the result screen and opens it. The refresh broadcast
     * also reaches this activity's own receiver, which finishes it; the activity then sets
     * RESULT_OK and finishes.
     */
    private void toFollwActivity() {
      Intent intent = new Intent();
      OilApplyProcessBean bean = new OilApplyProcessBean();
      bean.setStep(Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_SUBMIT);
      bean.setFrom(4);
      List<DealTrack> lists = new ArrayList<DealTrack>();
      lists.add(new DealTrack("已提交充值申请","今天",true));
      lists.add(new DealTrack("工作人员处理","15分钟左右",true));
      lists.add(new DealTrack("充值成功","",true));
       
      bean.setLists(lists);
      bean.setTitle("结果详情");
      
      intent.setClass(this, Oil_Deal_FollowActivity2.class);
      intent.putExtra("oil_deal_follow_data", bean);
      startActivity(intent);
      
      sendBroadcast(new Intent("oil_charge_refresh_action"));
      setResult(RESULT_OK);
      finish();
    }

    /**
     * 显示DIALOG
     */
    private void showDialog() {
	// Creates one dialog lazily and reuses it afterwards. Nothing is created or shown while the
	// activity is finishing.
	if (mWaitDialog == null && !isFinishing()) {
	    mWaitDialog = new OilWaitDialog(Oil_Charge_Single_Activity.this,
		    getResources().getString(R.string.app_name));
	    mWaitDialog.setCancelable(true);
	}
	if (!mWaitDialog.isShowing() && !isFinishing()) {
	    mWaitDialog.show();

	}
    }

    private void dismissDialog() {
	if (mWaitDialog != null && !isFinishing())
	    mWaitDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
	// Unregisters the receiver registered in onCreate before the activity is torn down.
	if (receiver != null)
	    unregisterReceiver(receiver);
	super.onDestroy();
    }

    private void registerRefreshBroadcastReceiver() {

	receiver = new RefreshUIBroadCastReceiver();
	IntentFilter intentFilter = new IntentFilter();
	intentFilter.addAction("oil_charge_refresh_action");
	registerReceiver(receiver, intentFilter);
    }

    /**
     * Finishes this screen when "oil_charge_refresh_action" arrives, compared case-insensitively;
     * other actions are ignored.
     */
    class RefreshUIBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    if (!TextUtils.isEmpty(action)) {
		if (action
			.equalsIgnoreCase("oil_charge_refresh_action")) {
		    finish();
		} 
	    }
	}

    }

    private void initPayView() {
	tv_balance = (TextView) findViewById(R.id.tv_balance);
	tv_title = (TextView) findViewById(R.id.tv_title);
	tv_balance_yuan = (TextView) findViewById(R.id.tv_balance_yuan);
	layout_balance = (RelativeLayout) findViewById(R.id.layout_balance);
	layout_quickpay = (RelativeLayout) findViewById(R.id.layout_quickpay);
	iv_balance = (ImageView) findViewById(R.id.iv_balance);
	iv_quickpay = (ImageView) findViewById(R.id.iv_quickpay);

	layout_balance.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// With a zero balance, the row shows a message instead of selecting balance pay.
		if( balance == 0){
		    UIUtil.showMessageText(Oil_Charge_Single_Activity.this,
			        "您的账户余额为\"0\"不能用来充值");
		}else{
		    setPayMode(PAY_MODE_BALANCE);
		}
	    }
	});
	layout_quickpay.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		setPayMode(PAY_MODE_QUICKPAY);
	    }
	});

    }

    /**
     * True once payMode holds any non-empty value.
     */
    private boolean isSelectPayMode() {
	if (TextUtils.isEmpty(payMode)) {
	    return false;
	}
	return true;
    }

    private void setPayMode(String payMode) {
	this.payMode = payMode;
	// Shows the check mark on the chosen row. The quick-pay mark is set to GONE, but the balance
	// mark only to INVISIBLE.
	if( PAY_MODE_BALANCE.endsWith(payMode)){//余额支付
	    iv_balance.setVisibility(View.VISIBLE);
	    iv_quickpay.setVisibility(View.GONE);
	}else if( PAY_MODE_QUICKPAY.endsWith(payMode)){
	    iv_balance.setVisibility(View.INVISIBLE);
	    iv_quickpay.setVisibility(View.VISIBLE);
	}
    }

    private void initPayMode() {
	// Runs on every amount change and overrides a manual choice. Example: balance 50 and needPay
	// 90 force quick pay and disable the balance row; needPay 30 selects balance.
	if (balance >= needPay) {
	    setPayMode(PAY_MODE_BALANCE);
	    enableBalancePay();
	} else {
	    setPayMode(PAY_MODE_QUICKPAY);
	    disableBalancePay();
	}
    }
    
    /**
     * Failures are ignored, so the coupon label keeps its current text.
     */
    private void executeQueryCouponRequest(String amount){
        
        String url = ProtocolDef.getOilAbsoluteUri();
        FastJsonRequest<OilTicketCountRsp> mQueryCountRequest = new FastJsonRequest<OilTicketCountRsp>(
                Request.Method.POST, url,  getQueryCouponReq(amount), "Y900008",
                OilTicketCountRsp.class, new Listener<OilTicketCountRsp>() {

                    @Override
                    public void onResponse(OilTicketCountRsp response) {
                        showCouponDefault(response);
                    }

                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, this);
        OilBaseApplication.getInstance().addToRequestQueue(mQueryCountRequest, "TAG", null,true);
    }
    
    private QueryOilTicketCountReq getQueryCouponReq(String amount) {
        QueryOilTicketCountReq req = new QueryOilTicketCountReq();
        req.setAmount(amount);
        return req;
    }

    /**
     * 设置默认显示
     */
    private void showCouponDefault(OilTicketCountRsp response) {
        // A positive count shows the total; zero or a null reply shows "none" and makes the coupon
        // row unclickable.
        if( response != null){
            mOilTicketCountRsp = response;
            if( NumberUtils.parseInt(response.getCouponCount()) > 0){
                tv_coupon.setText("共" + response.getCouponCount() + "张");
            }else{
                tv_coupon.setText("无");
                findViewById(R.id.layout_use_coupon).setClickable(false);
            }
        }else{
            tv_coupon.setText("无");//默认无优惠券
            findViewById(R.id.layout_use_coupon).setClickable(false);
        }
    }
    
    private void showCoupon(){
        // Redraws only while no coupon is chosen. A positive amount prompts the user to pick a
        // coupon; an empty amount shows the count again.
        if( mOilTicketCountRsp != null && mUseCoupon == null){
            if( NumberUtils.parseInt(mOilTicketCountRsp.getCouponCount()) > 0){              
                if( allPay > 0)
                    tv_coupon.setText("选取可用优惠券");
                else
                    tv_coupon.setText("共" + mOilTicketCountRsp.getCouponCount() + "张");
            }else{
                tv_coupon.setText("无");
                findViewById(R.id.layout_use_coupon).setClickable(false);
            }
        }
    }

    private void executeQueryAccountRequest() {
	showDialog();
	String url = ProtocolDef.getOilPayAbsoluteUri();
	// The reply is stored in mResponse before it is processed, because the balance charge later
	// reads the account number and mobile from it.
	mQueryAccountInfoRequest = new FastJsonRequest<QueryAccountInfoByUserIdRsp>(
		Request.Method.POST, url, new QueryAccountInfoByUserIdReq(),
		"Z000006",
		QueryAccountInfoByUserIdRsp.class,
		new Listener<QueryAccountInfoByUserIdRsp>() {

		    @Override
		    public void onResponse(QueryAccountInfoByUserIdRsp response) {
			dismissDialog();
			mResponse = response;
			processQueryAccountInfoResponse(response);
		    }

		}, new ErrorListener() {

		    @Override
		    public void onErrorResponse(VolleyError error) {
			dismissDialog();
			Toast.makeText(
				Oil_Charge_Single_Activity.this,
				"您的网络不是很稳定，再试一下就会好了哦~",
				Toast.LENGTH_SHORT).show();
		    }
		}, this);
	OilBaseApplication.getInstance().addToRequestQueue(
		mQueryAccountInfoRequest, "TAG", null, true);
    }

    private void processQueryAccountInfoResponse(
	    QueryAccountInfoByUserIdRsp respones) {
	if (respones == null) {
	    Toast.makeText(this, "服务器繁忙，请稍候再试~", Toast.LENGTH_SHORT)
		    .show();
	} else {
	    // Enables or disables the balance row against the current needPay, which is 0 if nothing
	    // has been typed yet.
	    balance = NumberUtils.parseDouble(respones
		    .getUsableBalance());
	    if (balance < needPay) {
		disableBalancePay();
	    } else {
		enableBalancePay();
	    }
	    if (accountNo == null || "".equals(accountNo)) {
		accountNo = respones.getAccountNo();
	    }
	    //加入账户对象
	    OilBaseApplication.getInstance().setUserAccount(respones);

	    // A flag of "0" counts as the payment password being set, which is what lets confirm
	    // proceed.
	    if (respones.getIsSetPayPassword().equals("0")) {
		hasAccount = true;
	    } else {
		hasAccount = false;
	    }
	}
    }

    private void disableBalancePay() {
	layout_balance.setClickable(false);
	tv_title.setTextColor(getResources().getColor(R.color.oil_grey_text));
	tv_balance.setTextColor(getResources().getColor(R.color.oil_grey_text));
	tv_balance_yuan.setText("");
	// The balance is shown unformatted here, for example "余额不足(50.0元)", unlike the two-decimal
	// text in enableBalancePay.
	tv_balance.setText("余额不足(" + balance + "元)");
    }

    private void enableBalancePay() {
	layout_balance.setClickable(true);
	tv_title.setTextColor(getResources().getColor(R.color.black));
	tv_balance.setTextColor(getResources()
		.getColor(R.color.oil_orange_new));
	tv_balance.setText(NumberUtils.showDouble2(balance));
	tv_balance_yuan.setText("元");
    }
    
    private void quickpay() {
	    // Passes needPay with two decimals, together with the order number and account number. The
	    // result returns under REQUEST_CHARGE_QUICKPAY.
	    YeepayParameter parameter = new YeepayParameter();
	    parameter.setMerchantOrderAmount(NumberUtils.showDouble2(needPay));
	    parameter.setAccountNo(accountNo);
	    parameter.setMerchantOrderNo(merchantOrderNo);
	    parameter.setMerchantOrderRemark("油卡充值");
	    parameter.setProductName("油卡充值");
	    Intent intent = new Intent(this,
		    OilYeepayActivity.class);
	    Bundle bundle = new Bundle();
	    bundle.putSerializable("YeepayParameter", parameter);
	    intent.putExtras(bundle);
	    intent.putExtra("title", "一键支付");
	    startActivityForResult(intent, REQUEST_CHARGE_QUICKPAY);
    }

    private void executebalanceCharge(String pwd, String smsCode) {
	OilAccountRechargeReq req = new OilAccountRechargeReq();
	// Uses mResponse from the account query. The password is sent as its MD5 hash, together with
	// the SMS code.
	req.setAccountNo(mResponse.getAccountNo());
	req.setMerchantOrderNo(merchantOrderNo);
	req.setMd5(MD5Utils.getDefaultMd5String(pwd));
	req.setSmsCode(smsCode);
	req.setMobileNo(mResponse.getMobileNo());
	req.setMerchantOrderAmount(NumberUtils.showDouble2(needPay));

	showDialog();
	String url = ProtocolDef.getOilPayAbsoluteUri();
	FastHeadResultJsonRequest<HeadResultBean> balanceChargeRequest = new FastHeadResultJsonRequest<HeadResultBean>(
		Request.Method.POST, url, req, "Z000021",
		HeadResultBean.class, new Listener<HeadResultBean>() {

		    @Override
		    public void onResponse(HeadResultBean response) {
			dismissDialog();
			if (null != response) {
			    String result = response.getResult();
			    // Result "0" means success and opens the result screen. Any other result shows the
			    // server message and reopens the password screen, so the same merchantOrderNo can
			    // be retried.
			    if (result.equals("0")) {
				toFollwActivity();
			    } else {
				UIUtil.showMessageText(
					Oil_Charge_Single_Activity.this,
					response.getErrorMessage());
				toPassWordActivity();
			    }
			}
		    }

		}, new ErrorListener() {

		    @Override
		    public void onErrorResponse(VolleyError error) {
			dismissDialog();
			UIUtil.showMessageText(Oil_Charge_Single_Activity.this,
				error.getMessage());
		    }
		}, this);
	// Same single-attempt policy as order creation.
	balanceChargeRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0,
		1f));
	OilBaseApplication.getInstance().addToRequestQueue(
		balanceChargeRequest, "TAG", null, true);
    }
    
    private void showSetPwdDialog() {
	// "取消" (cancel) does nothing. "去设置" (go set it) opens the set-password screen, whose return
	// triggers a fresh account query in onActivityResult.
	ShowAlertDialog.showPromptAlertDialog(this, getResources().getString(R.string.str_account_set_password_tips), "取消", "去设置", new CallInterface() {

	    @Override
	    public void initViewData(TextView tvTitle, TextView tvContent,
		    View viewOk, View viewCancle, ImageView ivLogo) {

	    }

	    @Override
	    public void execute() {
	    }
	}, new CallInterface() {

	    @Override
	    public void initViewData(TextView tvTitle, TextView tvContent,
		    View viewOk, View viewCancle, ImageView ivLogo) {

	    }

	    @Override
	    public void execute() {
		 Intent intent = new Intent(Oil_Charge_Single_Activity.this, OilSetPayPasswordActivity.class);
         startActivityForResult(intent, OilSetPayPasswordActivity.INTENT_SET_PAY_PASSWORD);
	    }
	});
    }
}
