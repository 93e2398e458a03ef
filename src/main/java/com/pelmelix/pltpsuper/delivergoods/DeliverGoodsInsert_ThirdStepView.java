/*
 * Builds the final form for publishing a goods listing: goods type, weight or volume, vehicle type
 * and length, freight, contact name, phone, remark and a publish-scope switch. It then posts
 * everything, with the location and date values from the bundle given at construction, as one save
 * request. Each picker and listener writes its choice into the form fields, and savaGoods reads
 * those fields back when the request is built. The confirm button runs initValidate first and
 * calls savaGoods only when it returns true. A reply code of "0" broadcasts a list refresh and
 * finishes the hosting activity.
 */
package com.pelmelix.pltpsuper.delivergoods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.goods.request.SaveGoodsRequest;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.core.utils.SaveAuthenticationInfo;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.actionsheet.ActionSheet;
import com.pelmelix.core.view.actionsheet.ActionSheetItemClickLisener;
import com.pelmelix.core.view.actionsheet.MaskView;
import com.pelmelix.pltpsuper.delivergoods.popView.SelectPicPopupWindow;
import com.pelmelix.pltpsuper.delivergoods.switchView.BaseView;
import com.pelmelix.pltpsuper.delivergoods.switchView.UiManager;
import com.pelmelix.pltpsuper.delivergoods.utils.GoodsTypeUtil;
import com.pelmelix.pltpsuper.delivergoods.utils.ShowDialogUtil;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.core.view.segment.MySegment;

public class DeliverGoodsInsert_ThirdStepView extends BaseView implements View.OnFocusChangeListener {
	/**
	 * Set only when DataManager reports a logged-in user; init uses it to prefill the contact
	 * fields.
	 */
	LoginBeanRsp loginBeanRsp;

	final int ALL = 0;
	final int MY = 1;
	final int WEIGHT = 1;// 重量
	final int VOLUME = 2;// 体积

	/**
	 * Sent as the publish scope; initSwitch sets it to 0 for segment index 0 and to 1 for any
	 * other index.
	 */
	private int switchScope = 0;// 范围类型：0(所有车辆)、1(我的熟车)
	/**
	 * Chooses which request field receives valueDoub: 1 fills cargo weight and 2 fills cargo size.
	 */
	private int valueType = 1;// 重量类型：1(重量)、2(体积)
	/**
	 * Parsed weight or volume from the last pick; null when the pick was empty or out of range.
	 */
	private Double valueDoub = 0.00d;

	private String sType = "";// 车型
	private String sLen = "";// 车长

	TextView leftContent;
	TextView middleContent;

	/**
	 * Public static and mutable; every picker treats a choice equal to it the same as an empty
	 * choice.
	 */
	public static String All = "";
	/**
	 * Fallback values for vehicle type and length when a pick is empty; savaGoods sends the length
	 * fallback unchanged, without stripping a unit.
	 */
	private String sDType = "不限", sDLen = "不限";
	private String gWeight = "", gDWeight = "", gType = "", gDType = "";
	private int gTypeCode = 0;
	Double valueWeight = 0.00;
	/**
	 * Number text before the unit from the last getWeightValue call; showPopuWeigth reads it
	 * afterwards to rebuild the label.
	 */
	String weightValue = "";
	SelectPicPopupWindow menuWindow;
	MaskView maskView;
	private View mMenuView;

	Button btn_supply_deliver_goods_sure;

	LinearLayout ll_deliver_next_cartype;
	LinearLayout ll_deliver_next_carlength;
	LinearLayout ll_deliver_next_bulking_value;
	LinearLayout ll_deliver_next_goods_type;
	TextView tv_goods_type;// 货物类型
	TextView tv_bulking_value;// value/type

	TextView tv_cartype;
	TextView tv_carLength;
	TextView tv_goods_money;
	EditText et_goods_money;
	EditText et_goods_phone;
	EditText et_goods_linkman;
	EditText et_goods_remark;
	private int segmentMark = 0;
	private Bundle bundle;

	@Override
	protected void init() {
		// Every later findViewById call in this class, including the one in initSwitch, searches
		// this inflated tree.
		container = (ViewGroup) inflater.inflate(R.layout.activity_deliver_goods_supplynext_layout, null);
		leftContent = (TextView) container.findViewById(R.id.leftContent);
		leftContent.setVisibility(View.VISIBLE);
		middleContent = (TextView) container.findViewById(com.pelmelix.carloc.R.id.middleContent);
		middleContent.setVisibility(View.VISIBLE);
		middleContent.setText("发布新货源");
		btn_supply_deliver_goods_sure = (Button) container.findViewById(R.id.btn_supply_deliver_goods_sure);

		ll_deliver_next_cartype = (LinearLayout) container.findViewById(R.id.ll_deliver_next_cartype);
		ll_deliver_next_carlength = (LinearLayout) container.findViewById(R.id.ll_deliver_next_carlength);
		ll_deliver_next_bulking_value = (LinearLayout) container.findViewById(R.id.ll_deliver_next_bulking_value);
		ll_deliver_next_goods_type = (LinearLayout) container.findViewById(R.id.ll_deliver_next_goods_type);
		tv_goods_type = (TextView) container.findViewById(R.id.tv_goods_type);
		tv_bulking_value = (TextView) container.findViewById(R.id.tv_bulking_value);
		tv_cartype = (TextView) container.findViewById(R.id.tv_cartype);
		tv_carLength = (TextView) container.findViewById(R.id.tv_carlength);
		tv_goods_money = (TextView) container.findViewById(R.id.tv_goods_money);

		et_goods_money = (EditText) container.findViewById(R.id.et_goods_money);

		// Places the cursor at the end of any text already in the field.
		setEditFouce(et_goods_money);
		StringUtil.setPricePoint(et_goods_money);

		et_goods_phone = (EditText) container.findViewById(R.id.et_goods_phone);
		et_goods_linkman = (EditText) container.findViewById(R.id.et_goods_linkman);
		et_goods_remark = (EditText) container.findViewById(R.id.et_goods_remark);
		setEditFouce(et_goods_remark);
		DataManager dataManager = DataManager.getInstance();
		// Contact name precedence: login name first, then the personal name if personal
		// verification status is "1", then the company name if company status is "1", which
		// overrides both.
		if (dataManager.isLogin()) {
			loginBeanRsp = DataManager.getInstance().getmLoginBeanRsp();
			String name = loginBeanRsp.getName();
			if (!StringUtil.isEmpty(name)) {
				et_goods_linkman.setText(name);
			} else {
				System.out.println("LoginName=========" + loginBeanRsp.getLoginName());
			}
			if (!TextUtils.isEmpty(loginBeanRsp.getPerCheckStatus()) && loginBeanRsp.getPerCheckStatus().equals("1")) {
				//得到个人名称
				et_goods_linkman.setText(SaveAuthenticationInfo.getPersonName());
			}
			if (!TextUtils.isEmpty(loginBeanRsp.getComCheckStatus()) && loginBeanRsp.getComCheckStatus().equals("1")) {
				//得到公司名称
				et_goods_linkman.setText(SaveAuthenticationInfo.getCompanyName());
			}
			// The phone field is prefilled with the current login name, so the login name is
			// expected to be a phone number.
			et_goods_phone.setText(dataManager.getCurrentLoginName());
		}

	}

	@Override
	protected void setListener() {
		btn_supply_deliver_goods_sure.setOnClickListener(this);
		ll_deliver_next_bulking_value.setOnClickListener(this);
		ll_deliver_next_cartype.setOnClickListener(this);
		ll_deliver_next_carlength.setOnClickListener(this);
		ll_deliver_next_goods_type.setOnClickListener(this);
		leftContent.setOnClickListener(this);
		et_goods_money.setOnFocusChangeListener(this);
	}

	public DeliverGoodsInsert_ThirdStepView(Activity instance, Context context, Bundle bundle) {
		super(instance, context, bundle);
		this.bundle = bundle;
		// initSwitch looks up the segment bar in container, so container must already hold the
		// inflated layout when the constructor reaches this line.
		initSwitch(context);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ll_deliver_next_goods_type:// 货物类型选择
				showPopupGoodsType();
				break;
			case R.id.ll_deliver_next_bulking_value:// 重量/体积
				showPopuWeigth();
				break;
			case R.id.ll_deliver_next_cartype:// 车型
				showPopuType();
				break;
			case R.id.ll_deliver_next_carlength:// 车长
				showPopuCarLength();
				break;
			case R.id.btn_supply_deliver_goods_sure:
				// Nothing is sent unless every check in initValidate passes; a failing check has
				// already shown its own toast.
				if (initValidate()) {
					savaGoods();
				}
				break;
			case R.id.leftContent:
				UiManager.getInstance().changeCacheView();
				break;
			default:
				break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.et_goods_money:
				// Gaining focus clears the hint; losing focus validates the amount and may reset
				// the field.
				if (hasFocus) {
					et_goods_money.setHint(null);// 设置提示文字显示
				} else {
					// 失去焦点
					String cargoFeeStr = String.valueOf(et_goods_money.getText());
					if (!TextUtils.isEmpty(cargoFeeStr)) {
						// Multiplying by 100 compares in hundredths: the range is 0.11 to
						// 9999999.99. For example, 0.1 gives 10 and is rejected, while 500 gives
						// 50000 and is accepted.
						if ((Double.valueOf(cargoFeeStr) * 100) > 9.99999999E08 || (Double.valueOf(cargoFeeStr) * 100) < 11) {
							ShowDialogUtil.showToast(context, "请填写10000000元以内的数值 ！");
							setEmptyMoney();
						} else {
							// After a valid amount, the unit label's visibility follows whether
							// that label itself has text.
							if (!TextUtils.isEmpty(String.valueOf(tv_goods_money.getText()))) {
								tv_goods_money.setVisibility(View.VISIBLE);
							} else {
								tv_goods_money.setVisibility(View.GONE);
							}
						}
					} else {
						setEmptyMoney();
					}
				}

				break;

			default:
				break;
		}
	}

	/**
	 * Resets freight to the negotiable placeholder, which savaGoods later sends as a null fee.
	 */
	private void setEmptyMoney() {
		et_goods_money.setHint("面议");
		et_goods_money.setText("");
		tv_goods_money.setVisibility(View.GONE);
	}

	/**
	 * Order of checks: goods type, then weight/volume, then freight range if freight is filled.
	 * Contact name and an 11-digit mobile number are checked in the branch where freight is empty.
	 * Returns true only if the branch taken raises no failure.
	 */
	private boolean initValidate() {
		if (!StringUtil.isEmpty(String.valueOf(tv_goods_type.getText())) && !"请选择货物类型".equals(String.valueOf(tv_goods_type.getText()))) {
			if (StringUtil.isEmpty(String.valueOf(tv_bulking_value.getText())) || "请选择重量/体积".equals(String.valueOf(tv_bulking_value.getText()))) {
				tv_bulking_value.setText("请选择重量/体积");
				ShowDialogUtil.showToast(context, "请选择重量/体积");
				return false;
			} else if (!StringUtil.isEmpty(String.valueOf(et_goods_money.getText()))) {
				// A freight text ending in the 元 unit is cut at that unit before parsing. "500元"
				// is parsed as 500.
				if (String.valueOf(et_goods_money.getText()).contains("元")) {
					if (Double.valueOf(String.valueOf(et_goods_money.getText()).split("元")[0]) * 100 > 9.99999999E08
							|| Double.valueOf(String.valueOf(et_goods_money.getText()).split("元")[0]) * 100 < 11) {
						ShowDialogUtil.showToast(context, "请填写10000000元以内的数值 ！");
						return false;
					}
				} else {
					if (Double.valueOf(String.valueOf(et_goods_money.getText())) * 100 > 9.99999999E08
							|| Double.valueOf(String.valueOf(et_goods_money.getText())) * 100 < 11) {
						ShowDialogUtil.showToast(context, "请填写10000000元以内的数值 ！");
						return false;
					}
				}
			} else {
				if (StringUtil.isEmpty(String.valueOf(et_goods_linkman.getText()))
						|| "请输入联系人".equals(String.valueOf(et_goods_linkman.getText()))) {
					et_goods_linkman.setHint("请输入联系人");
					ShowDialogUtil.showToast(context, "请输入联系人");
					return false;
				} else if (StringUtil.isEmpty(String.valueOf(et_goods_phone.getText()))
						|| "请输入11位手机号码".equals(String.valueOf(et_goods_phone.getText())) || !StringUtil.isMobile(et_goods_phone.getText().toString())) {
					et_goods_phone.setText("");
					et_goods_phone.setHint("请输入11位手机号码");
					ShowDialogUtil.showToast(context, "请输入11位手机号码");
					return false;
				}
			}
		} else {
			tv_goods_type.setText("请选择货物类型");
			ShowDialogUtil.showToast(context, "请选择货物类型");
			return false;
		}
		return true;

	}

	private void savaGoods() {
		SaveGoodsRequest req = new SaveGoodsRequest();
		req.setOpc(bundle.getString("startProvinceCode"));// 始发地省ID
		req.setOp(bundle.getString("startProvince"));// 始发地省 name
		req.setOcc(bundle.getString("startTownCode"));// 始发地市 ID
		req.setOc(bundle.getString("startTown"));// 始发地市 name
		req.setDpc(bundle.getString("endProvinceCode"));// 目的地省ID
		req.setDp(bundle.getString("endProvince"));// 目的地省 name
		req.setDcc(bundle.getString("endTownCode"));// 目的地市 ID
		req.setDc(bundle.getString("endTown"));// 目的地市 name

		req.setOac(bundle.getString("startCityCode"));
		req.setOa(bundle.getString("startCity"));
		req.setDac(bundle.getString("endCityCode"));
		req.setDa(bundle.getString("endCity"));

		// Bundle.getLong returns 0 for a missing key, so an absent start date is sent as null
		// rather than zero.
		Long beginDate = bundle.getLong("sendBeginDate");
		if (beginDate.longValue() == 0) {
			beginDate = null;
		}
		// 发货开始日期
		req.setSendBeginDate(beginDate);
		String goodsType = "";
		if (!"".equals(gType)) {
			// The displayed goods type label is turned into the request value through
			// GoodsTypeUtil; when no type was picked, an empty string is sent.
			goodsType = GoodsTypeUtil.getGoodsType(gType);
		}
		// 货物类型
		req.setCargoType(goodsType);
		// 计重类型(1-重量;2体积)
		req.setMetricType(valueType);
		// 货物吨位
		if (valueType == 1) {
			req.setCargoWeight(valueDoub);
		} else {
			req.setCargoSize(valueDoub);
		}
		
		String vehicleTypeStr = "";
		if (!"".equals(sType)) {
			vehicleTypeStr = GoodsTypeUtil.getCarType(sType);
		}
		// 所需车型
		req.setVehicleType(vehicleTypeStr);
		// 所需车长(米)
		String sLenStr;
		// "9.6米" is sent as "9.6" and the unlimited default is sent as is. An unpicked "" splits
		// to "" and is sent empty.
		if (sLen.equals(sDLen)) {
			sLenStr = sLen;
		} else {
			sLenStr = sLen.split("米")[0];
		}

		req.setVehicleLength(sLenStr);

		// Splitting on 元 removes an optional unit. Empty text splits to "" and becomes a null fee,
		// so a blank or negotiable freight is sent as null.
		String cargoFeeStr = String.valueOf(et_goods_money.getText()).split("元")[0];
		Double cargoFeeDou;
		if ("".equals(cargoFeeStr)) {
			cargoFeeDou = null;
		} else {
			cargoFeeDou = Double.parseDouble(cargoFeeStr);
		}
		// 货物运费
		req.setCargoFee(cargoFeeDou);
		String linkManStr = et_goods_linkman.getText().toString();
		// 联系人
		req.setLinkman(linkManStr);
		String phoneStr = String.valueOf(et_goods_phone.getText());
		// 联系人电话
		req.setTelephone(phoneStr);
		String phoneRemark = String.valueOf(et_goods_remark.getText());
		// 备注
		req.setRemark(phoneRemark);

		req.setPublishScope(switchScope);
		req.OPERATION_CODE = DeliverGoodsInsertActivity.goodsConfig.loadPLTPGoodsURL("/goods/save");

		((BaseFragmentActivity) instance).showNetStateAlert();
		// The progress alert shown just before this call is hidden in every callback path:
		// success, non-zero code and error.
		BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {

			@Override
			public void onSuccess(PLTPResponse response) {

				String code = response.code;
				String message = response.message;
				int total = response.total;
				long serviceTime = response.serviceTime;
				// Only code "0" counts as saved; any other code just hides the alert and leaves
				// the form open for another attempt.
				if ("0".equals(code)) {
					((BaseFragmentActivity) instance).hiddenNetStateAlert();
					sendRefreshStatusBroadcast();
					instance.finish();
				} else {
					((BaseFragmentActivity) instance).hiddenNetStateAlert();
				}
			}

			@Override
			public void onError(String response) {
				((BaseFragmentActivity) instance).hiddenNetStateAlert();
			}
		}, PLTPResponse.class);
	}

	/**
	 * The broadcast action "listChange" with TRefresh true is what receivers of this intent listen
	 * for.
	 */
	private void sendRefreshStatusBroadcast() {
		// 发送广播，通知列表刷新
		Intent intent = new Intent();
		intent.setAction("listChange");
		intent.putExtra("TRefresh", true);
		instance.sendBroadcast(intent);
	}

	/**
	 * 重量，体积
	 */
	private void showPopuWeigth() {
		ActionSheet actionSheet = new ActionSheet(context);
		actionSheet.show(instance, "货物重量/体积", new ActionSheetItemClickLisener() {

			@Override
			public void itemClickOk(String o) {
				// A pick containing 吨 is treated as weight, and any other pick as volume in 方. An
				// empty pick falls back to gDWeight.
				gWeight = ("".equals(o)) || All.equals(o) ? gDWeight : o;
				if (gWeight.contains("吨")) {
					valueType = WEIGHT;
					valueDoub = getWeightValue(gWeight, "吨");
					if (valueDoub == null) {
						tv_bulking_value.setText("");
					} else {
						tv_bulking_value.setText(weightValue + "吨");
					}
				} else {
					valueType = VOLUME;
					valueDoub = getWeightValue(gWeight, "方");
					if (valueDoub == null) {
						tv_bulking_value.setText("");
					} else {
						tv_bulking_value.setText(weightValue + "方");
					}
				}
			}

		});
	}

	/**
	 * Returns the number before the unit, or null when that text is empty or outside 0.11 to
	 * 9999.99. "5吨" gives 5.0, because 500 lies within 11 to 999999. "0.1吨" gives 10, so it shows
	 * a toast and returns null. It also stores the number text in weightValue and valueWeight as
	 * side effects.
	 */
	private Double getWeightValue(String gWeight, String str) {
		weightValue = gWeight.split(str)[0];
		if (weightValue.equals("") || TextUtils.isEmpty(weightValue)) {
			valueWeight = null;
		} else {
			valueWeight = Double.parseDouble(weightValue);
			if ((11 > valueWeight * 100) || (valueWeight * 100 > 999999)) {
				if (gWeight.contains("吨")) {
					ShowDialogUtil.showToast(context, "请填写10000吨以内的数值 ！");
				} else {
					ShowDialogUtil.showToast(context, "请填写10000方以内的数值 ！");
				}
				valueWeight = null;
			}
		}
		return valueWeight;
	}

	private void showPopupGoodsType() {
		String location = "";
		ActionSheet actionSheet = new ActionSheet(context);
		actionSheet.show("货物分类", location, 3, com.pelmelix.oil.R.array.goods_style_2, 15, new ActionSheetItemClickLisener() {

			@Override
			public void itemClickOk(String o) {
				// The chosen label is shown as is; savaGoods converts it through GoodsTypeUtil
				// only when the request is built.
				gType = ("".equals(o)) || All.equals(o) ? gDType : o;
				tv_goods_type.setText(gType);
			}
		});
	}

	/**
	 * 车型 showPopu车型
	 */
	private void showPopuType() {
		String location = "";
		ActionSheet actionSheet = new ActionSheet(context);
		actionSheet.show("车辆类型", location, 3, com.pelmelix.oil.R.array.car_style_2, 15, new ActionSheetItemClickLisener() {

			@Override
			public void itemClickOk(String o) {
				// An empty pick falls back to the unlimited default, and that text becomes the
				// label.
				sType = ("".equals(o)) || All.equals(o) ? sDType : o;
				tv_cartype.setText(sType);
			}

		});
	}

	/**
	 * 车长 car_lenth
	 */
	private void showPopuCarLength() {
		String location = "";
		ActionSheet actionSheet = new ActionSheet(context);
		actionSheet.show("车辆长度", location, 3, com.pelmelix.oil.R.array.vehicle_length, 15,
				new ActionSheetItemClickLisener() {

					@Override
					public void itemClickOk(String o) {
						// The stored length keeps its 米 unit for display; savaGoods strips the
						// unit later.
						sLen = ("".equals(o)) || All.equals(o) ? sDLen : o;
						tv_carLength.setText(sLen);
					}
				});
	}

	private void initSwitch(final Context context) {
		MySegment segmentBar = (MySegment) container.findViewById(com.pelmelix.oil.R.id.segment_bar);
		segmentBar.setValue(context, new String[]{"所有车辆", "我的熟车"});
		segmentBar.setOnSegmentBarChangedListener(new MySegment.OnSegmentBarChangedListener() {
			// segmentMark keeps the raw index, while switchScope collapses every non-zero index to
			// 1.
			public void onBarItemChanged(int segmentItemIndex) {
				/**
				 * 根据返回的索引切换发布范围
				 */
				segmentMark = segmentItemIndex;
				if (segmentItemIndex == 0) {
					switchScope = 0;
				} else {
					switchScope = 1;
				}
			}
		});
		// Selects the first segment at start, so the form opens with scope 0 unless the user
		// switches it.
		segmentBar.setDefaultBarItem(0);
	}

	/**
	 * Moves the cursor past any existing text so typing appends to it.
	 */
	public void setEditFouce(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

}
