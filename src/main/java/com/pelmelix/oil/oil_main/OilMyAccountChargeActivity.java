/*
 * Screen where the user types a recharge amount and picks either shortcut payment or bank payment.
 * Both paths first call isRechargeNumberLegal, which returns 0 on any failure and the positive
 * amount otherwise, and both stop when they get 0. Shortcut payment wraps the amount in a
 * GetAccountRechargeUrlReq and starts OilYeepayActivity for a result. Bank payment forwards the
 * amount, plus the account number read from the launching intent, to OilSelectedChargeActivity.
 */
package com.pelmelix.oil.oil_main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.oil.R;
import com.pelmelix.oil.base.SubPageActivity;
import com.pelmelix.oil.oil_data.pay.req.GetAccountRechargeUrlReq;
import com.pelmelix.oil.oil_ext_widget.OilChargeResultDialog;
import com.pelmelix.oil.oil_ext_widget.ShowAlertDialog;

/**
 * 油账户充值界面
 */
public class OilMyAccountChargeActivity extends SubPageActivity {

	/** 充值金额 */
	TextView etChargeAmount;
	/** 充值成功后显示充值结果对话框 */
	OilChargeResultDialog oilChargeResultDialog;
	/** 便捷支付的请求码 */
	public static final int REQUSET_CODE_PAY_RESULT = 100;

	/**
	 * Starts as an empty string, but onCreate replaces it with the intent extra, which is null
	 * when the launcher did not supply that key.
	 */
	private String insideAccountNo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the layout is built so the value is ready by the time either payment button
		// can be tapped.
		if (getIntent() != null)
			insideAccountNo = getIntent().getStringExtra("myaccount_inseideaccountNo");
		setContentLayout(R.layout.oil_myaccount_charge_activity, "账户充值", null);
		initialView();
	}

	/** 事件监听 */
	private void initialView() {
		etChargeAmount = (EditText) findViewById(R.id.et_charge_amount);
		/** 便捷支付 */
		findViewById(R.id.rl_shortcut_pay).setOnClickListener(this);
		/** 银行充值 */
		findViewById(R.id.rl_bank_pay).setOnClickListener(this);
		etChargeAmount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				// temp was copied before decimalCheck runs, so the gravity choice below uses the
				// text as typed, not any edit decimalCheck makes to s.
				Utils.decimalCheck(s, temp, 7, 2);
				// Empty input is aligned left and any typed value right, and the alignment is
				// recomputed on every edit.
				if ("".equals(temp)) {
					etChargeAmount.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				} else {
					etChargeAmount.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				}
			}
		});
	}

	/**
	 * 判断充值金额是否合法，不合法时返回0
	 */
	private double isRechargeNumberLegal() {
		// Returning 0 doubles as the failure signal, which is sound only because any parsed value
		// of 0 or less is also rejected below.
		if (StringUtil.isEmpty(etChargeAmount)) {
			ShowAlertDialog.showDialogTip(OilMyAccountChargeActivity.this, "请先填写充值金额！");
			return 0.00;
		} else {
			// For example, "12.5" parses to 12.5 and is returned, while "0" parses to 0.0 and
			// falls into the rejection branch.
			double chargeAmount = Double.parseDouble(etChargeAmount.getText()
					.toString());
			if (chargeAmount <= 0.00) {
				ShowAlertDialog.showDialogTip(OilMyAccountChargeActivity.this,
						"充值金额必须大于0！");
				return 0.00;
			}
			return chargeAmount;
		}
	}

	private void startShortCutPay() {
		double chargeAmount = isRechargeNumberLegal();
		if (chargeAmount != 0.00) {
			GetAccountRechargeUrlReq yeepayParameter = new GetAccountRechargeUrlReq();
			// 充值金额
			yeepayParameter.setAmount("" + chargeAmount);

			Intent oilYeepayIntent = new Intent(OilMyAccountChargeActivity.this, OilYeepayActivity.class);
			Bundle bundle = new Bundle();
			// putSerializable requires GetAccountRechargeUrlReq to be Serializable, since the
			// request object travels in the intent bundle.
			bundle.putSerializable("GetAccountRechargeUrlReq", yeepayParameter);
			oilYeepayIntent.putExtras(bundle);
			oilYeepayIntent.putExtra("url", "http://mobiletest.yeepay.com/demo/");
			oilYeepayIntent.putExtra("title", "一键支付");
			oilYeepayIntent.putExtra("charge_amount", chargeAmount);
			// The result comes back through onActivityResult with REQUSET_CODE_PAY_RESULT as its
			// request code.
			startActivityForResult(oilYeepayIntent, REQUSET_CODE_PAY_RESULT);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.rl_shortcut_pay) {
			startShortCutPay();
		} else if (id == R.id.rl_bank_pay) {
			startBankPay();
		}
	}

	/**
	 * Creates the dialog once and reuses it, but sets the confirm listener again on each call;
	 * confirming dismisses the dialog and opens OilChargeResultActivity.
	 */
	private void showPayResult() {
		if (!isFinishing()) {
			if (oilChargeResultDialog == null)
				oilChargeResultDialog = new OilChargeResultDialog(OilMyAccountChargeActivity.this);
			oilChargeResultDialog.setOnConfirmClickListener(new OilChargeResultDialog.OnConfirmClickListener() {

				@Override
				public void onClick(View v) {
					oilChargeResultDialog.dismiss();
					Intent OilChargeResultIntent = new Intent(OilMyAccountChargeActivity.this,
                            OilChargeResultActivity.class);
					OilMyAccountChargeActivity.this.startActivity(OilChargeResultIntent);
				}
			});
			// Checked again so the dialog is never shown on an activity that has begun finishing,
			// since that window can no longer host it.
			if (!isFinishing())
				oilChargeResultDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUSET_CODE_PAY_RESULT:
				break;

			default:
				break;
		}
	}

	/**
	 * The title bar's left button closes this screen after the base class handles the click.
	 */
	@Override
	public void setLeftViewOnClick(View v) {
		super.setLeftViewOnClick(v);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The extra keys written here are the same ones OilSelectedChargeActivity reads back in its
	 * own startBankPay.
	 */
	private void startBankPay() {
		double chargeAmount = isRechargeNumberLegal();
		if (chargeAmount != 0.00) {
			Intent oilBankViewIntent = new Intent(this, OilSelectedChargeActivity.class);
			oilBankViewIntent.putExtra("amount", chargeAmount);
			oilBankViewIntent.putExtra("myaccount_inseideaccountNo", insideAccountNo);
			startActivity(oilBankViewIntent);
		}
	}

}
