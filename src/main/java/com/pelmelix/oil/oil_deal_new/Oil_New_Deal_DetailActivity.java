/*
 * Shows the detail of one oil-card transaction. onCreate builds the views, reads a DealInfo_Rsp
 * from the launching intent and turns it into a DealDetail_Req, then requestData posts that
 * request. A successful reply goes to refreshView, which fills the header, the oil and charge
 * sections, the amount and the bottom bar, and stores the reply in the response field. A broadcast
 * receiver re-runs the same request when a payment-success action arrives. For charge
 * transactions, tapping the bottom bar uses the stored response to open either the follow-up
 * screen or the payment screen, depending on the trade state.
 */
package com.pelmelix.oil.oil_deal_new;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.net.VolleyNetErrorHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.oil_charge.Oil_Charge_PaymentType_Activity;
import com.pelmelix.oil.oil_data.bean.DealDetail_Req;
import com.pelmelix.oil.oil_data.bean.DealDetail_Rsp;
import com.pelmelix.oil.oil_data.bean.DealInfo_Rsp;
import com.pelmelix.oil.oil_data.bean.DealTrack;
import com.pelmelix.oil.oil_data.bean.OilApplyProcessBean;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_ext_widget.OilWaitDialog;
import com.pelmelix.oil.oil_net.FastJsonRequest;
import com.pelmelix.oil.oil_utils.TimeUtils;
import com.pelmelix.oil.oil_utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class Oil_New_Deal_DetailActivity extends BaseFragmentActivity implements View.OnClickListener {
	// 字段
	public OilWaitDialog mWaitDialog;
	/**
	 * 加油卡图标
	 */
	private ImageView oil_card_icon;
	/**
	 * 卡类型名称
	 */
	private TextView oil_card_trade_type;
	/**
	 * 卡号
	 */
	private TextView oil_card_trade_time;
	/**
	 * 交易金额
	 */
	private TextView oil_card_trade_amount;
	/**
	 * 交易状态
	 */
	private TextView oil_card_status;
	/**
	 * 交易金额
	 */
	private TextView tv_trade_money;
	/**
	 * 交易状态图标
	 */
	private ImageView iv_trade_type;
	/**
	 * 交易解释
	 */
	private TextView tv_trade_explain;
	/**
	 * more
	 */
	private ImageView iv_more;
	/**
	 * 交易内容 加油:加油类型
	 */
	private TextView tv_oil_jynr;
	/**
	 * 加油的油品
	 */
	private TextView tv_oil_yp;
	/**
	 * 交易升数
	 */
	private TextView tv_oil_jyss;
	/**
	 * 油品单价
	 */
	private TextView tv_oil_ypdj;
	/**
	 * 加油交易后金额
	 */
	private TextView tv_oil_jyhje;
	/**
	 * 交易时间
	 */
	private TextView tv_oil_jysj;
	/**
	 * 交易地点
	 */
	private TextView tv_oil_jydd;
	/**
	 * 充值 交易内容
	 */
	private TextView tv_charge_jynr;
	/**
	 * 充值 支付方式
	 */
	private TextView tv_charge_czje;
	/**
	 * 充值 订单号
	 */
	private TextView tv_charge_ddh;
	/**
	 * 充值 出结时间
	 */
	private TextView tv_charge_cjsj;
	/**
	 * 加油卡 交易ID跟类型 TradeID TradeType
	 */
	private DealDetail_Req req;
	/**
	 * Last detail returned by the server; stays null until the first successful request, so jump
	 * ignores bottom-bar clicks before that.
	 */
	private DealDetail_Rsp response;
	/**
	 * Extra key; despite the name, its value is a whole serialized DealInfo_Rsp rather than an id.
	 */
	public static final String DEAL_ID_KEY = "deal_id";

	public static final int RESULTCODE_REFRESH = 8;
	/**
	 * Request code passed to startActivityForResult when opening the follow-up screen.
	 */
	public static final int REQUSETCODE_FOLLOW = 1;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_oil_new_deal_detail);
		initTitle();
		initView();
		initListener();
		// Must run after initView, because hideView may write "--" into the oil text views that
		// initView looks up.
		initIntentData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each broadcast with this action triggers requestData again, reloading the detail with
		// the same req.
		IntentFilter filter = new IntentFilter("yeepay.success.action");
		registerReceiver(broadcastReceiver, filter);
	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			requestData();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
	}

	private void initTitle() {

		TextView mLeftBack = (TextView) findViewById(R.id.leftContent);
		TextView mTitle = (TextView) findViewById(R.id.middleContent);
		TextView mRightText = (TextView) findViewById(R.id.rightContent);

		// The right title slot is hidden; the left slot is routed to onClick, which finishes the
		// activity.
		mRightText.setVisibility(View.INVISIBLE);
		mLeftBack.setVisibility(View.VISIBLE);
		mLeftBack.setOnClickListener(this);
		mTitle.setText("交易详情");

	}

	private void initView() {
		oil_card_icon = (ImageView) findViewById(R.id.oil_card_icon);
		oil_card_trade_type = (TextView) findViewById(R.id.oil_card_trade_type);
		oil_card_trade_time = (TextView) findViewById(R.id.oil_card_trade_time);
		oil_card_trade_amount = (TextView) findViewById(R.id.oil_card_trade_amount);
		oil_card_status = (TextView) findViewById(R.id.oil_card_status);

		// The header's amount, status and indicator are hidden; the signed amount is shown in
		// tv_trade_money instead.
		oil_card_trade_amount.setVisibility(View.GONE);
		oil_card_status.setVisibility(View.GONE);
		findViewById(R.id.oil_card_operation_indicator).setVisibility(View.INVISIBLE);
		tv_trade_money = (TextView) findViewById(R.id.tv_trade_money);

		iv_trade_type = (ImageView) findViewById(R.id.iv_trade_type);
		tv_trade_explain = (TextView) findViewById(R.id.tv_trade_explain);
		iv_more = (ImageView) findViewById(R.id.iv_more);

		tv_oil_jynr = (TextView) findViewById(R.id.tv_oil_jynr);
		tv_oil_yp = (TextView) findViewById(R.id.tv_oil_yp);
		tv_oil_jyss = (TextView) findViewById(R.id.tv_oil_jyss);
		tv_oil_ypdj = (TextView) findViewById(R.id.tv_oil_ypdj);
		tv_oil_jyhje = (TextView) findViewById(R.id.tv_oil_jyhje);
		tv_oil_jysj = (TextView) findViewById(R.id.tv_oil_jysj);
		tv_oil_jydd = (TextView) findViewById(R.id.tv_oil_jydd);

		tv_charge_jynr = (TextView) findViewById(R.id.tv_charge_jynr);
		tv_charge_czje = (TextView) findViewById(R.id.tv_charge_czje);
		tv_charge_ddh = (TextView) findViewById(R.id.tv_charge_ddh);
		tv_charge_cjsj = (TextView) findViewById(R.id.tv_charge_cjsj);

		// Content and bottom bar stay hidden until refreshView makes them visible, so no empty
		// fields show before data arrives.
		findViewById(R.id.sv_content).setVisibility(View.GONE);
		findViewById(R.id.layout_bottom).setVisibility(View.GONE);
	}

	private void initListener() {
		findViewById(R.id.layout_bottom).setOnClickListener(this);
	}

	private void initIntentData() {
		// If the extra is missing, no request is sent and the content stays hidden.
		DealInfo_Rsp mDealInfo_Rsp = (DealInfo_Rsp) getIntent().getSerializableExtra(DEAL_ID_KEY);
		if (mDealInfo_Rsp != null) {
			// Picks the oil or charge section from the list item's type before the detail arrives;
			// refreshView repeats this with the server's type.
			hideView(mDealInfo_Rsp.getTradeType());
			req = new DealDetail_Req();
			req.setTradeId(mDealInfo_Rsp.getTradeID());
			// The request's trade type comes from getTradeType2, not from getTradeType, which
			// drives the layout.
			req.setTradeType(mDealInfo_Rsp.getTradeType2());
			requestData();
		}
	}

	@Override
	public void onClick(View v) {
		// Two separate checks on distinct ids, so at most one branch runs per click.
		if (v.getId() == R.id.leftContent) {
			finish();
		}
		if (v.getId() == R.id.layout_bottom) {
			jump();
		}
	}

	private void jump() {
		// Only charge transactions react; for other types, or before any response, the click does
		// nothing.
		if (response != null) {
			if (response.getTradeType() == DealInfo_Rsp.ChargeType.Charge) {
				switch (response.getTradeState()) {
				case Processing:// 处理中
					toFollwActivity(0);
					break;
				case PendingPayment:// 待支付
					// 待支付
					Intent mIntentRrecharge = new Intent(Oil_New_Deal_DetailActivity.this, Oil_Charge_PaymentType_Activity.class);
					// needpay and allpay are both the full trade money parsed to a double; the
					// whole amount is still due.
					mIntentRrecharge.putExtra("needpay", NumberUtils.parseDouble(response.getTradeMoney()));
					mIntentRrecharge.putExtra("allpay", NumberUtils.parseDouble(response.getTradeMoney()));
					// 账号
					mIntentRrecharge.putExtra("accountNo", response.getId());
					// 订单号
					mIntentRrecharge.putExtra("merchantOrderNo", response.getOrderNo());
					startActivity(mIntentRrecharge);
					break;
				case OK:// 办理成功
					toFollwActivity(1);
					break;
				// Failed charges have no follow-up action, which matches iv_more being hidden for
				// this state in refreshBottom.
				case Failed:
					//办理失败
					break;
				}
			}
		}
	}

	/**
	 * Builds the three-step track shown on the follow-up screen: submission with the trade time,
	 * staff processing, and charge success. step is 0 for processing and 1 for success.
	 */
	private void toFollwActivity(int step) {
		Intent intent = new Intent();
		OilApplyProcessBean bean = new OilApplyProcessBean();
		// 0 表示处理中 1表示处理成功
		bean.setStep(step);
		bean.setFrom(4);
		List<DealTrack> lists = new ArrayList<DealTrack>();
		lists.add(new DealTrack("已提交充值申请", TimeUtils.format2String(response.getTradeTime(), "yyyy-MM-dd HH:mm:ss"), true));
		lists.add(new DealTrack("工作人员处理", "15分钟左右", true));
		lists.add(new DealTrack("充值成功", "", true));
		bean.setLists(lists);
		bean.setTitle("结果详情");
		intent.setClass(this, Oil_Deal_FollowActivity2.class);
		intent.putExtra("oil_deal_follow_data", bean);
		// The follow-up screen is started for a result, but this activity finishes right after, so
		// it leaves the back stack.
		startActivityForResult(intent, REQUSETCODE_FOLLOW);
		// Lets receivers of the charge-refresh action reload their data.
		sendBroadcast(new Intent("oil_charge_refresh_action"));
		finish();
	}

	/**
	 * Fills both the oil and the charge sections whatever the type; hideView then decides which
	 * one is visible.
	 */
	private void refreshView(DealDetail_Rsp response) {
		this.response = response;
		// 头部部分
		ImageLoader.getInstance().displayImage(response.getCardTypeURL(), oil_card_icon);
		oil_card_trade_type.setText(response.getCardTypeName());
		oil_card_trade_time.setText(response.getCardNum());

		// 加油
		tv_oil_jynr.setText(response.getTradeType_String());
		tv_oil_yp.setText(response.getOil());
		// Litres and prices go through format string resources; price and balance are first
		// formatted by NumberUtils.showDouble2.
		tv_oil_jyss.setText(getResources().getString(R.string.oil_litre, response.getCount()));
		tv_oil_ypdj.setText(getResources().getString(R.string.oil_charge_yuan, NumberUtils.showDouble2(response.getPrice())));
		tv_oil_jyhje.setText(getResources().getString(R.string.oil_charge_yuan, NumberUtils.showDouble2(response.getBalance())));

		tv_oil_jysj.setText(TimeUtils.format2String(response.getTradeTime(), "yyyy-MM-dd HH:mm:ss"));
		tv_oil_jydd.setText(response.getTradeplace());

		// 充值
		tv_charge_jynr.setText(response.getTradeType_String());
		tv_charge_czje.setText(response.getPayMode());
		tv_charge_ddh.setText(response.getOrderNo());
		tv_charge_cjsj.setText(TimeUtils.format2String(response.getTradeTime(), "yyyy-MM-dd HH:mm:ss"));

		findViewById(R.id.sv_content).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);

		setTrading(tv_trade_money, response);
		// Must come after the oil fields are filled, so that for the Other type the litres, price
		// and oil name are overwritten with "--".
		hideView(response.getTradeType());
		refreshBottom(response);
	}

	/**
	 * Handles exactly the Oil, Charge and Other values; any other value leaves the section
	 * visibility unchanged.
	 */
	private void hideView(DealInfo_Rsp.ChargeType type) {
		if (type == DealInfo_Rsp.ChargeType.Oil) {
			findViewById(R.id.layout_trade_oil).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_trade_charge).setVisibility(View.GONE);
		} else if (type == DealInfo_Rsp.ChargeType.Charge) {
			findViewById(R.id.layout_trade_oil).setVisibility(View.GONE);
			findViewById(R.id.layout_trade_charge).setVisibility(View.VISIBLE);
		} else if (type == DealInfo_Rsp.ChargeType.Other) {
			findViewById(R.id.layout_trade_oil).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_trade_charge).setVisibility(View.GONE);
			tv_oil_jyss.setText("--");
			tv_oil_ypdj.setText("--");
			tv_oil_yp.setText("--");
		}
	}

	/**
	 * For charges, the text is the server's state string and the icon depends on the state;
	 * PendingPayment replaces the text with "立即付款". iv_more is hidden only for Failed. Non-charge
	 * transactions always show the success icon and text, with no arrow.
	 */
	private void refreshBottom(DealDetail_Rsp response) {
		if (response.getTradeType() == DealInfo_Rsp.ChargeType.Charge) {
			tv_trade_explain.setText(response.getTradeState_String());
			switch (response.getTradeState()) {
			case Processing:
				iv_trade_type.setImageResource(R.drawable.trade_handle);
				iv_more.setVisibility(View.VISIBLE);
				break;
			case Failed:
				iv_trade_type.setImageResource(R.drawable.trade_close);
				iv_more.setVisibility(View.INVISIBLE);
				break;
			case PendingPayment:
				tv_trade_explain.setText("立即付款");
				iv_trade_type.setImageResource(R.drawable.trade_pay);
				iv_more.setVisibility(View.VISIBLE);
				break;
			case OK:
				iv_trade_type.setImageResource(R.drawable.trade_ok);
				iv_more.setVisibility(View.VISIBLE);

				break;
			}
		} else {
			iv_trade_type.setImageResource(R.drawable.trade_ok);
			tv_trade_explain.setText("交易成功");
			iv_more.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 充值为+橙色 加油为-绿色
	 *
	 * @param tv
	 * @param response
	 */
	private void setTrading(TextView tv, DealDetail_Rsp response) {
		// Charges show the amount from NumberUtils.showDouble2 in orange with a leading "+"; for
		// example, if it returns "50.00", the view shows "+50.00". Other types use the raw money
		// string in green with a "-" prefix, so "12.5" becomes "-12.5" while "-12.5" stays as it
		// is.
		if (response.getTradeType() == DealInfo_Rsp.ChargeType.Charge) {
			String s = NumberUtils.showDouble2(response.getTradeMoney());
			// The sign check prevents a doubled sign when the value already carries one.
			if (!s.contains("+")) {
				s = "+" + s;
			}
			tv.setText(s);
			tv.setTextColor(getResources().getColor(R.color.oil_orange_new));
		} else {
			String s = response.getTradeMoney();
			if (!s.contains("-")) {
				s = "-" + s;
			}
			tv.setText(s);
			tv.setTextColor(getResources().getColor(R.color.oil_green_text));
		}
	}

	/**
	 * Shows the wait dialog, then sends req under code "Y300015" to the oil endpoint. Both
	 * callbacks dismiss the dialog. A non-null reply refreshes the UI, and an error shows the
	 * Volley error message.
	 */
	private void requestData() {

		// 请求的内容
		showDialog();
		String url = ProtocolDef.getOilAbsoluteUri();
		// 1 = POST
		FastJsonRequest<DealDetail_Rsp> mainPageRequest = new FastJsonRequest<DealDetail_Rsp>(1, url, req,
				"Y300015", DealDetail_Rsp.class, new Response.Listener<DealDetail_Rsp>() {
			@Override
			public void onResponse(final DealDetail_Rsp response) {
				// Dismissed before the null check, so a null reply still closes the dialog, but
				// the content stays hidden.
				dismissDialog();
				// 响应返回
				if (null != response) {

					// 更新UI
					refreshView(response);

				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissDialog();
				VolleyNetErrorHelper.getMessage(error,
						Oil_New_Deal_DetailActivity.this);
				// Shows the raw Volley error message to the user.
				UIUtil.showMessageText(Oil_New_Deal_DetailActivity.this,
						error.getMessage());
			}
		}, this.getApplicationContext());

		// Queued through the application's shared request queue under the tag "TAG".
		OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, "TAG", null, true);

	}

	/**
	 * The dialog is created once and reused on later requests. Nothing is created or shown once
	 * the activity is finishing, and an already visible dialog is not shown again.
	 */
	private void showDialog() {
		if (mWaitDialog == null && !isFinishing()) {
			mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
			mWaitDialog.setCancelable(true);
		}
		if (mWaitDialog != null && !mWaitDialog.isShowing() && !isFinishing()) {
			mWaitDialog.show();
		}

	}

	/**
	 * Dismissal is skipped while finishing, mirroring the guard in showDialog.
	 */
	private void dismissDialog() {
		if (mWaitDialog != null && !isFinishing()) {
			mWaitDialog.dismiss();
		}
	}
}
