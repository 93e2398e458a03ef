/*
 * Lets the user top up the fuel cards passed in the intent, using two ViewPager pages: a list
 * where each card has its own amount, and a page whose input field and preset buttons set one
 * amount on every card through the adapter. Each amount change clears the chosen coupon and calls
 * countMoney. countMoney derives the total and the amount left after the coupon, then picks
 * balance or quick pay by comparing that amount with the account balance fetched at start.
 * Confirming creates an order on the server, and the response routes to a password screen for
 * balance pay, a quick-pay screen, or straight to a progress screen when nothing is left to pay.
 * Results return through onActivityResult, and a broadcast of the refresh action closes the
 * screen.
 */
package com.pelmelix.oil.oil_charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.OilBaseApplication;
import com.pelmelix.oil.base.ProtocolDef;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.coupon.CouponListActivity;
import com.pelmelix.oil.coupon.bean.OilTickeBeanRsp;
import com.pelmelix.oil.coupon.bean.OilTicketCountRsp;
import com.pelmelix.oil.coupon.bean.QueryOilTicketCountReq;
import com.pelmelix.oil.oil_adapter.Oil_Charge_Set_Money_Adapter;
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
import com.pelmelix.oil.oil_ext_widget.ChargeRadioGroup;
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

public class Oil_Charge_More_Activity extends SubPageActivity implements View.OnClickListener {
	/**
	 * Pay mode values; they are only compared with payMode, which setPayMode writes and toPayMode
	 * reads.
	 */
	private static final String PAY_MODE_BALANCE = "1";
	private static final String PAY_MODE_QUICKPAY = "2";
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int REQUEST_CHARGE_BALANCE = 1;
	public static final int REQUEST_CHARGE_QUICKPAY = 2;
	private MyPageAdapter mPageadpater;
	private ViewPager oil_card_charge_pager;
	/**
	 * Page 0 holds the per-card list, page 1 the shared amount input, and the footer sits under
	 * the list; all three are inflated detached and placed by MyPageAdapter or the list.
	 */
	private View view_setmoney = null;
	private View view_allsetmoney = null;
	private View view_footerView = null;
	private XListView xListView = null;
	// 总金额
	private TextView tv_money = null;
	// 确认按钮
	private Button btn_ok = null;
	private EditText ed_charge = null;
	private ChargeRadioGroup rg_monkey = null;
	private RadioButton rbtn_1k = null;
	private RadioButton rbtn_2k = null;
	private RadioButton rbtn_5k = null;
	private RadioButton rbtn_1w = null;
	private RadioButton rb_setmoney = null;
	private RadioButton rb_allsetmoney = null;
	/**
	 * Raised while this class itself clears the field or the preset buttons, so that the radio
	 * listener and the text watcher skip the callbacks this causes.
	 */
	private boolean isClearCheck = false;
	private boolean isReturn = false;
	private Oil_Charge_Set_Money_Adapter adapter;
	private TextWatcher mTextWatcher;
	private QueryAccountInfoByUserIdRsp mResponse;
	private RefreshUIBroadCastReceiver receiver = null;
	private RechargeApplyReq mRechargeApplyReq;
	/**
	 * allPay is the adapter's total over all cards; needPay is allPay minus the chosen coupon's
	 * money. Both are refreshed by countMoney.
	 */
	private double allPay;
	private double singlePay;
	/**
	 * Coupon count from the startup query, and the coupon picked in the coupon list, which is null
	 * when none is chosen.
	 */
	private OilTicketCountRsp mOilTicketCountRsp;
	private OilTickeBeanRsp mUseCoupon;
	private OilWaitDialog mWaitDialog;
	private double needPay;
	/**
	 * Account number kept from the first account response; the order number is taken from the
	 * create-order response.
	 */
	private String accountNo;
	private String merchantOrderNo;
	private FastJsonRequest<QueryAccountInfoByUserIdRsp> mQueryAccountInfoRequest;
	/**
	 * True when the account response reports the pay-password flag as "0"; while false, confirm
	 * only offers to set a password.
	 */
	private boolean hasAccount = false;
	/**
	 * Usable balance parsed from the account response; it stays 0 until that response arrives.
	 */
	private double balance;
	private String payMode;
	/**
	 * The coupon and pay rows exist twice, once in the shared-amount page and once in the list
	 * footer, and every update writes both copies so the two pages stay in step.
	 */
	private ImageView iv_balance_allsetmoney;
	private ImageView iv_balance_footerView;
	private ImageView iv_quickpay_allsetmoney;
	private ImageView iv_quickpay_footerView;
	private TextView tv_balance_allsetmoney;
	private TextView tv_balance_footerView;
	private TextView tv_coupon_footerView;
	private TextView tv_coupon_allsetmoney;
	private RelativeLayout layout_balance_allsetmoney;
	private RelativeLayout layout_balance_footerView;
	private RelativeLayout layout_quickpay_allsetmoney;
	private RelativeLayout layout_quickpay_footerView;
	private TextView tv_balance_yuan_allsetmoney;
	private TextView tv_balance_yuan_footerView;
	private TextView tv_title_allsetmoney;
	private TextView tv_title_footerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initPayView and initListener look up views in the pages inflated by
		// initView, and initData attaches the adapter and starts the account query. The coupon
		// query runs with a null amount to get the count shown by default.
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.oil_charge_more_activity, "加油卡充值", null);
		initView();
		initPayView();
		initListener();
		initData();
		registerRefreshBroadcastReceiver();
		executeQueryCouponRequest(null);
	}

	@Override
	public void setLeftViewOnClick(View view) {
		super.setLeftViewOnClick(view);
		// The header's left button closes the screen.
		finish();
	}

	private void initView() {
		// The same ids exist in the shared page and in the footer, so each lookup goes through the
		// parent it belongs to. tv_money and btn_ok live in the activity layout and are shared by
		// both pages.
		oil_card_charge_pager = (ViewPager) findViewById(R.id.oil_card_charge_pager);
		LayoutInflater inflater = LayoutInflater.from(this);
		view_setmoney = inflater.inflate(R.layout.oil_view_setmoney, null);
		view_allsetmoney = inflater.inflate(R.layout.oil_view_allsetmoney, null);
		xListView = (XListView) view_setmoney.findViewById(R.id.xListView);
		xListView.setPullLoadEnable(false);// 上拉加载更多
		xListView.setPullRefreshEnable(false);// 下拉刷新
		ed_charge = (EditText) view_allsetmoney.findViewById(R.id.ed_charge);
		rg_monkey = (ChargeRadioGroup) view_allsetmoney.findViewById(R.id.rg_monkey);
		rbtn_1k = (RadioButton) view_allsetmoney.findViewById(R.id.rbtn_1k);
		rbtn_2k = (RadioButton) view_allsetmoney.findViewById(R.id.rbtn_2k);
		rbtn_5k = (RadioButton) view_allsetmoney.findViewById(R.id.rbtn_5k);
		rbtn_1w = (RadioButton) view_allsetmoney.findViewById(R.id.rbtn_1w);
		tv_money = (TextView) findViewById(R.id.tv_money);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		adapter = new Oil_Charge_Set_Money_Adapter(this);
		rb_setmoney = (RadioButton) findViewById(R.id.rb_setmoney);
		rb_allsetmoney = (RadioButton) findViewById(R.id.rb_allsetmoney);
		view_footerView = inflater.inflate(R.layout.oil_charge_footerview, null);
		// Putting the footer under the card list lets the per-card page show the coupon and pay
		// rows below the cards.
		xListView.addFooterView(view_footerView);
		tv_coupon_footerView = (TextView) view_footerView.findViewById(R.id.tv_coupon);
		tv_coupon_allsetmoney = (TextView) view_allsetmoney.findViewById(R.id.tv_coupon);
	}

	private void initListener() {
		findViewById(R.id.rb_setmoney).setOnClickListener(this);
		findViewById(R.id.rb_allsetmoney).setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		// Swiping updates the tab indicator; tapping a tab moves the pager through onClick.
		oil_card_charge_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				showIndicator(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// When isClearCheck is set, one callback is swallowed and the flag reset. Otherwise a
		// newly checked preset whose text differs from the field is copied into it, which also
		// fires the text watcher. The coupon is then cleared and the total recounted. A button
		// reported as unchecked is forced unchecked.
		rg_monkey.setOnCheckedChangeListener(new ChargeRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isClearCheck) {
					isClearCheck = false;
				} else {
					Log.v("test", "onCheckedChanged:" + buttonView.getId() + ":" + isChecked);
					if (!rg_monkey.getCheckedRadioButtonText().equals(ed_charge.getText().toString())) {
						if (isChecked) {
							buttonView.setTextColor(getResources().getColor(R.color.oil_orange_spilt_text));
							initEditText();
							clearCoupon();
							countMoney();
						} else {
							buttonView.setChecked(false);
						}

					}
				}
			}
		});

		// onTextChanged normalises the raw input and afterTextChanged applies it; each setText
		// here re-enters the watcher with the corrected text.
		mTextWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 小数点后最多保留两位
				if (s.toString().contains(".")) {
					// Keeps at most two decimals: for "12.345" the length is 6 and the dot is at
					// 2, so 6-1-2=3 > 2 and the text is cut to index 5, giving "12.34".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						ed_charge.setText(s);
						ed_charge.setSelection(s.length());
					}
				}

				// 以点开始的时候，自动在前面添加一个0
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					ed_charge.setText(s);
					ed_charge.setSelection(2);
				}

				// A leading zero followed by a digit collapses to "0", so "05" becomes "0" while
				// "0.5" is kept; the return skips the cap check for that pass.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						ed_charge.setText(s.subSequence(0, 1));
						ed_charge.setSelection(1);
						return;
					}
				}
				// Amounts above 950000 are replaced by "950000" with a message, for example
				// "960000" becomes "950000" with the cursor at the end.
				if (NumberUtils.parseDouble(s.toString()) > 950000) {
					UIUtil.showMessageText(Oil_Charge_More_Activity.this, "充值金额不能大于950000元");
					ed_charge.setText("950000");
					ed_charge.setSelection(ed_charge.getText().length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field with the flag set comes from the adapter callback below, so only
				// the presets are cleared and the per-card amounts are not overwritten. Any other
				// text syncs the presets, pushes the amount to every card, drops the coupon and
				// recounts.
				if (isClearCheck && "".equals(s.toString())) {
					clearCheck();
				} else {
					setRadioButtonChecked();
					allset();
					clearCoupon();
					countMoney();
				}
			}
		};
		ed_charge.addTextChangedListener(mTextWatcher);

		// Fired by the adapter; raising the flag before emptying the field routes the watcher into
		// its clear-only branch.
		adapter.addOnAllSetMoneyChange(new Oil_Charge_Set_Money_Adapter.OnAllSetMoneyChangeListener() {
			@Override
			public void OnAllSetMoneyChange() {
				isClearCheck = true;
				ed_charge.setText("");
				clearCoupon();
				countMoney();
			}
		});

		// Both coupon rows lead to the same layout_use_coupon branch of onClick.
		view_allsetmoney.findViewById(R.id.layout_use_coupon).setOnClickListener(this);
		view_footerView.findViewById(R.id.layout_use_coupon).setOnClickListener(this);

	}

	private void initData() {
		// The list order fixes the page indexes used by showIndicator and the tab clicks: 0 is per
		// card, 1 is the shared amount.
		List<View> mList = new ArrayList<View>();
		mList.add(view_setmoney);
		mList.add(view_allsetmoney);
		mPageadpater = new MyPageAdapter(mList);
		oil_card_charge_pager.setAdapter(mPageadpater);
		oil_card_charge_pager.setCurrentItem(0);
		@SuppressWarnings("unchecked")
		ArrayList<OilCard> selectedCard = (ArrayList<OilCard>) getIntent().getSerializableExtra("select_card_list");
		// Without the "select_card_list" extra the list gets no adapter and shows no cards.
		if (selectedCard != null) {
			adapter.setData(selectedCard);
			xListView.setAdapter(adapter);
		}
		executeQueryAccountRequest();
	}

	/**
	 * 计算金额
	 */
	private void countMoney() {
		// Example: total 3000 and coupon money "50" give needPay 2950, shown with two decimals.
		// initPayMode then rechecks the balance against it, and showCoupon refreshes the coupon
		// hint.
		allPay = adapter.getTotleMoney();
		if (mUseCoupon != null && !TextUtils.isEmpty(mUseCoupon.getMoney())) {
			needPay = allPay - NumberUtils.parseDouble(mUseCoupon.getMoney());
		} else {
			needPay = allPay;
		}
		tv_money.setText(NumberUtils.showDouble2(needPay));
		initPayMode();

		showCoupon();
	}

	private boolean isCharge() {
		// Recomputes allPay from the adapter and reports whether it is above zero.
		allPay = adapter.getTotleMoney();
		return !(allPay <= 0);
	}

	/**
	 * 统一设置金额
	 */
	private void allset() {
		// The field is parsed and passed back as text, so "500" reaches the adapter as "500.0".
		singlePay = NumberUtils.parseDouble(ed_charge.getText().toString());
		adapter.setAllMoney(singlePay + "");
	}

	/**
	 * 页面对应显示不同指示器
	 */
	private void showIndicator(int pageIndex) {
		// Only indexes 0 and 1 are handled, matching the two pages.
		if (pageIndex == 0) {
			findViewById(R.id.v_setmoney).setVisibility(View.VISIBLE);
			findViewById(R.id.v_allsetmoney).setVisibility(View.INVISIBLE);
			rb_setmoney.setTextColor(getResources().getColor(R.color.oil_orange_new));
			rb_allsetmoney.setTextColor(getResources().getColor(R.color.back_gray));
		} else if (pageIndex == 1) {
			findViewById(R.id.v_setmoney).setVisibility(View.INVISIBLE);
			findViewById(R.id.v_allsetmoney).setVisibility(View.VISIBLE);
			rb_setmoney.setTextColor(getResources().getColor(R.color.back_gray));
			rb_allsetmoney.setTextColor(getResources().getColor(R.color.oil_orange_new));
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.rb_setmoney) {
			oil_card_charge_pager.setCurrentItem(0);
		} else if (view.getId() == R.id.rb_allsetmoney) {
			oil_card_charge_pager.setCurrentItem(1);
		} else if (view.getId() == R.id.btn_ok) {
			// allPay is the value from the last countMoney. Confirm requires a positive total and
			// the adapter's isAllSetMoney check, then a pay password on the account, then a chosen
			// pay mode, before the order is created.
			if (allPay > 0 && adapter.isAllSetMoney()) {
				if (hasAccount) {
					if (isSelectPayMode()) {
						executeCreateOrderRequest();
					} else {
						UIUtil.showMessageText(this, "请选择支付方式");
					}
				} else {
					showSetPwdDialog();
				}
			} else {
				UIUtil.showMessageText(this, "请输入充值金额");
			}
		} else if (view.getId() == R.id.layout_use_coupon) {
			// The coupon list gets the current total as text, or "0" when there is none; request
			// code 9 is matched in onActivityResult.
			if (allPay > 0) {
				Intent intent = new Intent(this, CouponListActivity.class);
				intent.putExtra("usecoupon_money", String.valueOf(allPay));
				startActivityForResult(intent, 9);
			} else {
				Intent intent = new Intent(this, CouponListActivity.class);
				intent.putExtra("usecoupon_money", "0");
				startActivityForResult(intent, 9);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A chosen coupon is stored, shown and applied by recounting; selectCoupon may fill the
		// field without firing the watcher, so the coupon is not cleared again.
		if (requestCode == 9) {
			if (resultCode == RESULT_OK) {
				mUseCoupon = (OilTickeBeanRsp) data.getSerializableExtra("select_coupon");
				selectCoupon();
				countMoney();
			}
		} else if (requestCode == REQUEST_CHARGE_BALANCE) {
			if (resultCode == RESULT_OK) {
				String pwd = data.getStringExtra("pwd");
				String sms = data.getStringExtra("sms");
				executebalanceCharge(pwd, sms);
			} else {
				toDealListActivity();
			}
		} else if (requestCode == REQUEST_CHARGE_QUICKPAY) {
			toDealListActivity();
		} else if (requestCode == OilSetPayPasswordActivity.INTENT_SET_PAY_PASSWORD) {
			executeQueryAccountRequest();
		}

	}

	/**
	 * 跳转至交易列表界面
	 */
	private void toDealListActivity() {
		// RESULT_OK is set before finishing so the screen that opened this one sees it.
		startActivity(new Intent(this, Oil_New_Deal_ListActivity.class));
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 清除优惠券
	 */
	private void clearCoupon() {
		// Only the text is blanked; the next countMoney calls showCoupon, which refills the hint
		// because mUseCoupon is now null.
		mUseCoupon = null;
		tv_coupon_footerView.setText("");
		tv_coupon_allsetmoney.setText("");
	}

	/**
	 * 选取优惠券
	 */
	private void selectCoupon() {
		String sAgeFormat1 = getResources().getString(R.string.oil_coupon_used_describeb);
		// The format string gets the coupon's threshold and its money, in that order.
		String sFinal1 = String.format(sAgeFormat1, mUseCoupon.getEnoughMoney(), mUseCoupon.getMoney());
		tv_coupon_footerView.setText(sFinal1);
		tv_coupon_allsetmoney.setText(sFinal1);

		// When the field parses to 0, it is filled with the coupon's threshold while the watcher
		// is detached. That setText therefore skips clearCoupon, allset and countMoney, and the
		// per-card amounts in the adapter are not changed by it.
		if (NumberUtils.parseDouble(ed_charge.getText().toString().trim()) == 0) {
			ed_charge.removeTextChangedListener(mTextWatcher);
			ed_charge.setText(mUseCoupon.getEnoughMoney());
			ed_charge.addTextChangedListener(mTextWatcher);
		}
	}

	private void initEditText() {
		// The guard avoids a redundant watcher pass when the field already holds the preset's
		// text.
		String s = rg_monkey.getCheckedRadioButtonText();
		if (!ed_charge.getText().toString().equals(s)) {
			ed_charge.setText(s);
			ed_charge.setSelection(s.length());
		}
	}

	private void setRadioButtonChecked() {
		// Matching is on the exact text, so "1000.5" or "1000.0" checks no preset and clears them
		// all.
		String eds = ed_charge.getText().toString();
		if (eds.equals("1000")) {
			if (!rbtn_1k.isChecked()) {
				rbtn_1k.setChecked(true);
			}
		} else if (eds.equals("2000")) {
			if (!rbtn_2k.isChecked()) {
				rbtn_2k.setChecked(true);
			}
		} else if (eds.equals("5000")) {
			if (!rbtn_5k.isChecked()) {
				rbtn_5k.setChecked(true);
			}
		} else if (eds.equals("10000")) {
			if (!rbtn_1w.isChecked()) {
				rbtn_1w.setChecked(true);
			}
		} else {
			clearCheck();
		}
	}

	/**
	 * 选择套餐清除选择
	 */
	private void clearCheck() {
		// The flag makes the radio listener ignore the callbacks these calls cause; it is lowered
		// again at the end.
		isClearCheck = true;
		rg_monkey.clearCheck();
		rbtn_1k.setChecked(false);
		rbtn_2k.setChecked(false);
		rbtn_5k.setChecked(false);
		rbtn_1w.setChecked(false);
		isClearCheck = false;
	}

	/**
	 * 组装充值请求的bean
	 * 
	 */

	private void initRequestBean() {
		// Builds the order request: card count, amount to pay (exactly zero is sent as "0.00"),
		// total, fixed coin count and check status, user fields from the login data (empty when
		// there is none), one detail per card and the coupon's ticket id when one is chosen.
		mRechargeApplyReq = new RechargeApplyReq();

		List<ICRechargeApplyDetail> items = new ArrayList<ICRechargeApplyDetail>();

		String cardNum = "0";
		String userlogin = "";
		String mobile = "";
		String userName = "";
		ArrayList<OilCard> selectedData = adapter.getChargeData();
		if (selectedData != null) {
			cardNum = String.valueOf(selectedData.size());
		}
		String totalMoney = String.valueOf(allPay);
		if (DataManager.getInstance().getmLoginBeanRsp() != null) {
			userlogin = DataManager.getInstance().getmLoginBeanRsp().getLoginName();
			mobile = DataManager.getInstance().getmLoginBeanRsp().getPhone();
			userName = DataManager.getInstance().getmLoginBeanRsp().getName();
		}
		mRechargeApplyReq.setCardNum(cardNum);
		if (needPay == 0) {
			mRechargeApplyReq.setMoney("0.00");
		} else {
			mRechargeApplyReq.setMoney(NumberUtils.showDouble2(needPay));
		}
		mRechargeApplyReq.setTotalMoney(NumberUtils.showDouble2(allPay));
		mRechargeApplyReq.setCoinCount("0");
		mRechargeApplyReq.setUserLogin(userlogin);
		mRechargeApplyReq.setMobile(mobile);
		mRechargeApplyReq.setUserName(userName);
		mRechargeApplyReq.setCheckStatus("0");

		// Each detail carries the card's id, number, vehicle and its own charge amount as a
		// BigDecimal.
		int size = selectedData.size();
		for (int i = 0; i < size; i++) {
			ICRechargeApplyDetail details = new ICRechargeApplyDetail();
			OilCard mOilCard = selectedData.get(i);

			details.setCardId(mOilCard.getId());
			details.setCardNo(mOilCard.getCardNum());
			details.setVehicleNo(mOilCard.getVehicleNum());
			details.setMoney(BigDecimal.valueOf(mOilCard.getChargeMoney()));
			items.add(details);
		}

		mRechargeApplyReq.setRechargeApplyDetails(items);
		if (mUseCoupon != null) {
			mRechargeApplyReq.setTicketId(mUseCoupon.getTicketId());
		}
	}

	private void executeCreateOrderRequest() {
		// The wait dialog is shown before the request is built; success and error both dismiss it.
		showDialog();
		initRequestBean();
		String url = ProtocolDef.getOilAbsoluteUri();
		FastJsonRequest<CreateChargeOrderRsp> mainPageRequest = new FastJsonRequest<CreateChargeOrderRsp>(
				com.android.volley.Request.Method.POST, url, mRechargeApplyReq, "Y300011",
				CreateChargeOrderRsp.class, new Response.Listener<CreateChargeOrderRsp>() {
					@Override
					public void onResponse(CreateChargeOrderRsp response) {
						dismissDialog();
						toPayMode(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						UIUtil.showMessageText(Oil_Charge_More_Activity.this, error.getMessage());
					}
				}, getApplicationContext());
		// A 30-second timeout with zero retries, so Volley sends the order POST only once.
		mainPageRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
		OilBaseApplication.getInstance().addToRequestQueue(mainPageRequest, "TAG", null, true);
	}

	private void toPayMode(CreateChargeOrderRsp response) {
		// A null response does nothing. The response's msg is kept as the merchant order number. A
		// payMode matching neither constant leaves the user on this screen.
		if (response != null) {
			if (needPay > 0) {
				merchantOrderNo = response.getMsg();
				if (PAY_MODE_BALANCE.equals(payMode)) {// 余额支付
					toPassWordActivity();
				} else if (PAY_MODE_QUICKPAY.equals(payMode)) {// 一键支付
					quickpay();
				}
			} else {
				toFollwActivity();
			}
		}
	}

	private void toPassWordActivity() {
		// Also reopened after a failed balance charge so the password can be entered again.
		Intent intent = new Intent(this, Oil_Payment_Password_Activity.class);
		startActivityForResult(intent, REQUEST_CHARGE_BALANCE);
	}

	private void toFollwActivity() {
		// Builds the progress screen's data with three fixed tracking steps and opens it. The
		// refresh broadcast closes every screen listening for that action, including this one,
		// which also finishes here.
		Intent intent = new Intent();
		OilApplyProcessBean bean = new OilApplyProcessBean();
		bean.setStep(Oil_Deal_FollowActivity2.OIL_DEAL_STATUS_SUBMIT);
		bean.setFrom(4);
		List<DealTrack> lists = new ArrayList<DealTrack>();
		lists.add(new DealTrack("已提交充值申请", "今天", true));
		lists.add(new DealTrack("工作人员处理", "15分钟左右", true));
		lists.add(new DealTrack("充值成功", "", true));
		bean.setLists(lists);
		bean.setTitle("结果详情");
		intent.setClass(Oil_Charge_More_Activity.this, Oil_Deal_FollowActivity2.class);
		intent.putExtra("oil_deal_follow_data", bean);
		startActivity(intent);
		sendBroadcast(new Intent("oil_charge_refresh_action"));
		setResult(RESULT_OK);
		finish();
	}

	private void showDialog() {
		// The dialog is created once and reused; both checks skip showing it once the activity is
		// finishing.
		if (mWaitDialog == null && !this.isFinishing()) {
			mWaitDialog = new OilWaitDialog(this, getResources().getString(R.string.app_name));
			mWaitDialog.setCancelable(true);
		}
		if (!mWaitDialog.isShowing() && !this.isFinishing()) {
			mWaitDialog.show();
		}
	}

	private void dismissDialog() {
		if (mWaitDialog != null && !this.isFinishing()) {
			mWaitDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	private void registerRefreshBroadcastReceiver() {
		receiver = new RefreshUIBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("oil_charge_refresh_action");
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * Any screen that broadcasts the refresh action makes this screen finish.
	 */
	class RefreshUIBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase("oil_charge_refresh_action")) {
				finish();
			}
		}
	}

	/**
	 * Serves a fixed list of views: each view is its own key, so isViewFromObject compares
	 * identity. The page-change callbacks here are empty because the pager's listener is set in
	 * initListener.
	 */
	class MyPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
		private List<View> mList;

		public MyPageAdapter(List<View> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return this.mList.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object arg1) {
			return v == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mList.get(position), 0);
			return mList.get(position);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {

		}
	}

	/**
	 * 初始化充值方式
	 */
	private void initPayView() {
		// Must run after initView, since it reads rows from both the shared page and the footer.
		tv_balance_allsetmoney = (TextView) view_allsetmoney.findViewById(R.id.tv_balance);
		tv_balance_footerView = (TextView) view_footerView.findViewById(R.id.tv_balance);
		tv_title_allsetmoney = (TextView) view_allsetmoney.findViewById(R.id.tv_title);
		tv_title_footerView = (TextView) view_footerView.findViewById(R.id.tv_title);
		tv_balance_yuan_allsetmoney = (TextView) view_allsetmoney.findViewById(R.id.tv_balance_yuan);
		tv_balance_yuan_footerView = (TextView) view_footerView.findViewById(R.id.tv_balance_yuan);
		layout_balance_allsetmoney = (RelativeLayout) view_allsetmoney.findViewById(R.id.layout_balance);
		layout_balance_footerView = (RelativeLayout) view_footerView.findViewById(R.id.layout_balance);
		layout_quickpay_allsetmoney = (RelativeLayout) view_allsetmoney.findViewById(R.id.layout_quickpay);
		layout_quickpay_footerView = (RelativeLayout) view_footerView.findViewById(R.id.layout_quickpay);
		iv_balance_allsetmoney = (ImageView) view_allsetmoney.findViewById(R.id.iv_balance);
		iv_balance_footerView = (ImageView) view_footerView.findViewById(R.id.iv_balance);
		iv_quickpay_allsetmoney = (ImageView) view_allsetmoney.findViewById(R.id.iv_quickpay);
		iv_quickpay_footerView = (ImageView) view_footerView.findViewById(R.id.iv_quickpay);

		View.OnClickListener balanceOnClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A balance of exactly 0 is refused with a message; otherwise the balance row
				// selects balance pay.
				if (balance == 0) {
					UIUtil.showMessageText(Oil_Charge_More_Activity.this, "您的账户余额为\"0\"不能用来充值");
				} else {
					setPayMode(PAY_MODE_BALANCE);
				}
			}
		};
		View.OnClickListener quickPayOnClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPayMode(PAY_MODE_QUICKPAY);
			}
		};
		layout_balance_allsetmoney.setOnClickListener(balanceOnClick);
		layout_balance_footerView.setOnClickListener(balanceOnClick);
		layout_quickpay_allsetmoney.setOnClickListener(quickPayOnClick);
		layout_quickpay_footerView.setOnClickListener(quickPayOnClick);

	}

	/**
	 * 是否选择了支付方式
	 */
	private boolean isSelectPayMode() {
		// payMode stays null until setPayMode first runs, from a row click or from countMoney.
		return !TextUtils.isEmpty(payMode);
	}

	/**
	 * 设置充值方式
	 */
	private void setPayMode(String payMode) {
		// Shows the check mark on the chosen row in both copies and hides the other.
		this.payMode = payMode;
		if (PAY_MODE_BALANCE.endsWith(payMode)) {
			iv_balance_allsetmoney.setVisibility(View.VISIBLE);
			iv_quickpay_allsetmoney.setVisibility(View.GONE);
			iv_balance_footerView.setVisibility(View.VISIBLE);
			iv_quickpay_footerView.setVisibility(View.GONE);
		} else if (PAY_MODE_QUICKPAY.endsWith(payMode)) {
			iv_balance_allsetmoney.setVisibility(View.INVISIBLE);
			iv_quickpay_allsetmoney.setVisibility(View.VISIBLE);
			iv_balance_footerView.setVisibility(View.INVISIBLE);
			iv_quickpay_footerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化支付方式
	 */
	private void initPayMode() {
		// Example: with balance 100, needPay 80 selects balance pay, and needPay 120 selects quick
		// pay and greys out the balance rows. An equal balance and needPay still counts as enough.
		if (balance >= needPay) {// 余额大于等于消费支付
			setPayMode(PAY_MODE_BALANCE);
			enableBalancePay();
		} else {// 其他支付
			setPayMode(PAY_MODE_QUICKPAY);
			disableBalancePay();
		}
	}

	/**
	 * 查询优惠券，默认显示
	 */
	private void executeQueryCouponRequest(String amount) {
		// Errors are ignored, so the coupon text keeps what the layout shows.
		String url = ProtocolDef.getOilAbsoluteUri();
		FastJsonRequest<OilTicketCountRsp> mQueryAccountInfoRequest = new FastJsonRequest<OilTicketCountRsp>(
				com.android.volley.Request.Method.POST, url, getQueryCouponReq(amount), "Y900008",
				OilTicketCountRsp.class, new Response.Listener<OilTicketCountRsp>() {
					@Override
					public void onResponse(OilTicketCountRsp response) {
						showCouponDefault(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}, this);
		OilBaseApplication.getInstance().addToRequestQueue(mQueryAccountInfoRequest, "TAG", null, true);
	}

	private QueryOilTicketCountReq getQueryCouponReq(String amount) {
		QueryOilTicketCountReq req = new QueryOilTicketCountReq();
		req.setAmount(amount);
		return req;
	}

	private void showCouponDefault(OilTicketCountRsp response) {
		// A positive count shows the total; zero, an unparsable count or a null response shows
		// "none" and makes both coupon rows unclickable.
		if (response != null) {
			mOilTicketCountRsp = response;
			if (NumberUtils.parseInt(response.getCouponCount()) > 0) {
				tv_coupon_allsetmoney.setText("共" + response.getCouponCount() + "张");
				tv_coupon_footerView.setText("共" + response.getCouponCount() + "张");
			} else {
				tv_coupon_allsetmoney.setText("无");
				tv_coupon_footerView.setText("无");
				view_allsetmoney.findViewById(R.id.layout_use_coupon).setClickable(false);
				view_footerView.findViewById(R.id.layout_use_coupon).setClickable(false);
			}
		} else {
			tv_coupon_allsetmoney.setText("无");
			tv_coupon_footerView.setText("无");
			view_allsetmoney.findViewById(R.id.layout_use_coupon).setClickable(false);
			view_footerView.findViewById(R.id.layout_use_coupon).setClickable(false);
		}
	}

	/**
	 * 根据金额显示优惠券提示
	 */
	private void showCoupon() {
		// Runs only after the count has arrived and while no coupon is chosen: with a positive
		// total it asks the user to pick a coupon, otherwise it shows the count.
		if (mOilTicketCountRsp != null && mUseCoupon == null) {
			if (NumberUtils.parseInt(mOilTicketCountRsp.getCouponCount()) > 0) {
				if (allPay > 0) {
					tv_coupon_allsetmoney.setText("选取可用优惠券");
					tv_coupon_footerView.setText("选取可用优惠券");
				} else {
					tv_coupon_allsetmoney.setText("共" + mOilTicketCountRsp.getCouponCount() + "张");
					tv_coupon_footerView.setText("共" + mOilTicketCountRsp.getCouponCount() + "张");
				}
			} else {
				tv_coupon_allsetmoney.setText("无");
				tv_coupon_footerView.setText("无");
				view_allsetmoney.findViewById(R.id.layout_use_coupon).setClickable(false);
				view_footerView.findViewById(R.id.layout_use_coupon).setClickable(false);
			}
		}
	}

	/**
	 * 查询账户余额
	 */
	private void executeQueryAccountRequest() {
		// Runs at startup and again after a pay password is set. The stored response later
		// supplies the account and mobile numbers for the balance charge.
		showDialog();
		String url = ProtocolDef.getOilPayAbsoluteUri();
		mQueryAccountInfoRequest = new FastJsonRequest<QueryAccountInfoByUserIdRsp>(com.android.volley.Request.Method.POST, url, new QueryAccountInfoByUserIdReq(),
				"Z000006", QueryAccountInfoByUserIdRsp.class, new Response.Listener<QueryAccountInfoByUserIdRsp>() {
					@Override
					public void onResponse(QueryAccountInfoByUserIdRsp response) {
						dismissDialog();
						mResponse = response;
						processQueryAccountInfoResponse(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						Toast.makeText(Oil_Charge_More_Activity.this, "您的网络不是很稳定，再试一下就会好了哦~", Toast.LENGTH_SHORT).show();
					}
				}, this);
		OilBaseApplication.getInstance().addToRequestQueue(mQueryAccountInfoRequest, "TAG", null, true);
	}

	private void processQueryAccountInfoResponse(QueryAccountInfoByUserIdRsp response) {
		// Sets the balance rows against the current needPay, keeps the first non-empty account
		// number and stores the response in the application.
		if (response == null) {
			Toast.makeText(this, "服务器繁忙，请稍候再试~", Toast.LENGTH_SHORT).show();
		} else {
			balance = NumberUtils.parseDouble(response.getUsableBalance());
			if (balance < needPay) {
				disableBalancePay();
			} else {
				enableBalancePay();
			}
			if (accountNo == null || "".equals(accountNo)) {
				accountNo = response.getAccountNo();
			}
			OilBaseApplication.getInstance().setUserAccount(response);
			if (response.getIsSetPayPassword().equals("0")) {
				hasAccount = true;
			} else {
				hasAccount = false;
			}
		}
	}
	
	private void disableBalancePay(){
		// The balance is joined as a raw double here, for example "100.5", while enableBalancePay
		// formats it with two decimals.
		layout_balance_allsetmoney.setClickable(false);
		tv_title_allsetmoney.setTextColor(getResources().getColor(R.color.oil_grey_text));
		tv_balance_allsetmoney.setTextColor(getResources().getColor(R.color.oil_grey_text));
		tv_balance_yuan_allsetmoney.setText("");
		tv_balance_allsetmoney.setText("余额不足("+balance+"元)");
		
		layout_balance_footerView.setClickable(false);
		tv_title_footerView.setTextColor(getResources().getColor(R.color.oil_grey_text));
		tv_balance_footerView.setTextColor(getResources().getColor(R.color.oil_grey_text));
		tv_balance_yuan_footerView.setText("");
		tv_balance_footerView.setText("余额不足("+balance+"元)");
	}
	
	private void enableBalancePay(){
		layout_balance_allsetmoney.setClickable(true);
		tv_title_allsetmoney.setTextColor(getResources().getColor(R.color.black));
		tv_balance_allsetmoney.setTextColor(getResources().getColor(R.color.oil_orange_new));
		tv_balance_allsetmoney.setText(NumberUtils.showDouble2(balance));
		tv_balance_yuan_allsetmoney.setText("元");
		
		layout_balance_footerView.setClickable(true);
		tv_title_footerView.setTextColor(getResources().getColor(R.color.black));
		tv_balance_footerView.setTextColor(getResources().getColor(R.color.oil_orange_new));
		tv_balance_footerView.setText(NumberUtils.showDouble2(balance));
		tv_balance_yuan_footerView.setText("元");
	}

	/**
	 * 一键支付
	 */
	private void quickpay() {
		// Passes the amount to pay with two decimals, the account number and the order number from
		// the create-order response; the result returns under REQUEST_CHARGE_QUICKPAY.
		YeepayParameter yeepayParameter = new YeepayParameter();
		yeepayParameter.setMerchantOrderAmount(NumberUtils.showDouble2(needPay));
		yeepayParameter.setAccountNo(accountNo);
		yeepayParameter.setMerchantOrderNo(merchantOrderNo);
		yeepayParameter.setMerchantOrderRemark("油卡充值");
		yeepayParameter.setProductName("油卡充值");
		Intent oilYeepayIntent = new Intent(this, OilYeepayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("YeepayParameter", yeepayParameter);
		oilYeepayIntent.putExtras(bundle);
		oilYeepayIntent.putExtra("title", "一键支付");
		startActivityForResult(oilYeepayIntent, REQUEST_CHARGE_QUICKPAY);
	}

	/**
	 * 余额充值
	 */
	private void executebalanceCharge(String pwd, String sms) {
		// Needs mResponse from the account query. The password is MD5-hashed before it is sent,
		// and the amount is needPay with two decimals.
		OilAccountRechargeReq req = new OilAccountRechargeReq();
		req.setAccountNo(mResponse.getAccountNo());
		req.setMerchantOrderNo(merchantOrderNo);
		req.setMd5(MD5Utils.getDefaultMd5String(pwd));
		req.setSmsCode(sms);
		req.setMobileNo(mResponse.getMobileNo());
		req.setMerchantOrderAmount(NumberUtils.showDouble2(needPay));
		showDialog();
		String url = ProtocolDef.getOilPayAbsoluteUri();
		FastHeadResultJsonRequest<HeadResultBean> mQueryAccountInfoRequest = new FastHeadResultJsonRequest<HeadResultBean>(com.android.volley.Request.Method.POST, url, req,
				"Z000021", HeadResultBean.class, new Response.Listener<HeadResultBean>() {
					@Override
					public void onResponse(HeadResultBean response) {
						dismissDialog();
						if (response != null) {
							// A result of "0" goes to the progress screen; any other result shows
							// the server message and reopens the password screen for another try.
							if (response.getResult().equals("0")) {// 充值成功
								toFollwActivity();
							} else {
								UIUtil.showMessageText(Oil_Charge_More_Activity.this, response.getErrorMessage());
								toPassWordActivity();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						UIUtil.showMessageText(Oil_Charge_More_Activity.this, error.getMessage());
					}
				}, this);
		// Same single-send policy as the order request.
		mQueryAccountInfoRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
		OilBaseApplication.getInstance().addToRequestQueue(mQueryAccountInfoRequest, "TAG", null, true);
	}

	private void showSetPwdDialog() {
		// Cancel does nothing; the other button opens the set-password screen, whose return
		// re-queries the account in onActivityResult.
		ShowAlertDialog.showPromptAlertDialog(this, getResources().getString(R.string.str_account_set_password_tips), "取消", "去设置", new CallInterface() {
			@Override
			public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView imageTip) {
			}

			@Override
			public void execute() {
			}
		}, new CallInterface() {
			@Override
			public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView imageTip) {
			}

			@Override
			public void execute() {
				Intent oilSetPayPasswordIntent = new Intent(Oil_Charge_More_Activity.this, OilSetPayPasswordActivity.class);
				startActivityForResult(oilSetPayPasswordIntent, OilSetPayPasswordActivity.INTENT_SET_PAY_PASSWORD);
			}
		});
	}
}
