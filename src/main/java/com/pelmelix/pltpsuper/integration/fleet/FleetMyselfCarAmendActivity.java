/*
 * Edits an existing vehicle that arrives serialized in the launching intent under "vehicle": the
 * screen fills its rows from it, lets the user change type, load and length through popups, the
 * driver phone through a separate check screen and the common cities through a city picker, then
 * posts an update or a delete. The vehicle, the city Element list and the VehicleOperate list are
 * shared between initData, onActivityResult and the save branch of onClick. Each network callback
 * hides the loading alert and posts a message code to the Handler, which updates the registration
 * label, shows a failure toast, finishes, or opens the car list.
 */
package com.pelmelix.pltpsuper.integration.fleet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.cities.tree.levl.SelectedCityActivity;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.fleet.base.SubPageBaseActivity;
import com.pelmelix.pltpsuper.integration.fleet.net.RequestTools;
import com.pelmelix.core.net.model.user.request.VehicleOperate;
import com.pelmelix.core.net.model.user.response.UserCheckRsp;
import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleResponse;
import com.pelmelix.pltpsuper.integration.fleet.tools.Configs;
import com.pelmelix.pltpsuper.integration.fleet.tools.FleetStringTool;
import com.pelmelix.pltpsuper.integration.fleet.tools.FleetUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车辆信息修改
 */
@SuppressLint("HandlerLeak")
public class FleetMyselfCarAmendActivity extends SubPageBaseActivity implements
		OnClickListener {
	private EditText et_fleet_driver_name_add;
	private TextView tv_fleet_car_num, tv_fleet_car_type, tv_fleet_car_weight,
			tv_fleet_car_lenght, tv_be_registed, tv_fleet_car_always,
			tv_fleet_driver_name, tv_color_authing;
	private RelativeLayout rl_myself_vehicleNum, rl_myself_car_type,
			rl_myself_weight, rl_myself_lenght, rl_myself_phone,
			rl_fleet_driver_name, rl_myself_always, rl_pic;
	private Button btn_save, btn_del;
	/**
	 * Set only in initData when the intent has extras; the click handlers, hasWaybills and
	 * initDriverName all read it without a null check.
	 */
	private VehicleResponse vehicle;
	/**
	 * City elements handed to SelectedCityActivity as the preselection and replaced by its result,
	 * kept alongside vehicleOperateList.
	 */
	private List<Element> mSelectedCities = new ArrayList<Element>();
	/** 车辆通行城市 **/
	private List<VehicleOperate> vehicleOperateList = new ArrayList<VehicleOperate>();
	private String mobile, name;
	/**
	 * Registration result from the mobile check screen; it defaults to 4 when the extra is missing
	 * and only 3 produces the "already a user" label.
	 */
	private int registerMsg;
	private FrameLayout fl_floating_layer;
	/**
	 * Request code for FleetCheckMobileActivity; onActivityResult handles that result by its
	 * result code, not by this request code.
	 */
	private final int mobileCheckRequestCode = 100;
	private TextView tv_fleet_driver_phone_add;
	private ImageView iv_vehicle_ahead, iv_vehicle_side_one, iv_vehicle_side_two;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_fleet_myself_car_amend, "修改车辆");
		// initView must run first because initData writes into the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);

		btn_del = (Button) findViewById(R.id.btn_del);
		btn_del.setOnClickListener(this);

		rl_myself_vehicleNum = (RelativeLayout) findViewById(R.id.rl_myself_vehicleNum);
		rl_myself_vehicleNum.setOnClickListener(this);
		tv_fleet_car_num = (TextView) findViewById(R.id.tv_fleet_car_num);

		rl_myself_car_type = (RelativeLayout) findViewById(R.id.rl_myself_car_type);
		rl_myself_car_type.setOnClickListener(this);
		tv_fleet_car_type = (TextView) findViewById(R.id.tv_fleet_car_type);

		rl_myself_weight = (RelativeLayout) findViewById(R.id.rl_myself_weight);
		rl_myself_weight.setOnClickListener(this);
		tv_fleet_car_weight = (TextView) findViewById(R.id.tv_fleet_car_weight);

		rl_myself_lenght = (RelativeLayout) findViewById(R.id.rl_myself_lenght);
		rl_myself_lenght.setOnClickListener(this);
		tv_fleet_car_lenght = (TextView) findViewById(R.id.tv_fleet_car_lenght);

		tv_be_registed = (TextView) findViewById(R.id.tv_be_registed);
		// Starts empty and is filled later by the Handler's mobile-check messages or by the mobile
		// check screen's result.
		tv_be_registed.setText("");
		rl_myself_phone = (RelativeLayout) findViewById(R.id.rl_myself_phone);
		rl_myself_phone.setOnClickListener(this);
		rl_fleet_driver_name = (RelativeLayout) findViewById(R.id.rl_myself_fleet_driver_name);
		tv_fleet_driver_phone_add = (TextView) findViewById(R.id.tv_fleet_driver_phone_add);
		tv_fleet_driver_name = (TextView) findViewById(R.id.tv_fleet_driver_name);
		et_fleet_driver_name_add = (EditText) findViewById(R.id.et_fleet_driver_name_add);
		rl_fleet_driver_name.setOnClickListener(this);
		rl_myself_always = (RelativeLayout) findViewById(R.id.rl_myself_always);
		rl_myself_always.setOnClickListener(this);
		tv_fleet_car_always = (TextView) findViewById(R.id.tv_fleet_car_always);
		fl_floating_layer = (FrameLayout) findViewById(R.id.fl_floating_layer);
		fl_floating_layer.setVisibility(View.GONE);
		tv_color_authing = (TextView) findViewById(R.id.tv_color_authing);
		// Hidden by default; initData shows it again for check status "1" or "3".
		tv_color_authing.setVisibility(View.GONE);
		rl_pic = (RelativeLayout) findViewById(R.id.rl_pic);
		iv_vehicle_ahead = (ImageView) findViewById(R.id.iv_vehicle_ahead);
		iv_vehicle_side_one = (ImageView) findViewById(R.id.iv_vehicle_side_one);
		iv_vehicle_side_two = (ImageView) findViewById(R.id.iv_vehicle_side_two);
	}

	private void initData() {
		// Without extras nothing is filled in and vehicle stays null.
		if (getIntent().getExtras() != null) {
			vehicle = (VehicleResponse) getIntent().getExtras().getSerializable(
					"vehicle");
			mobile = StringUtil.isEmptyByStr(vehicle.getDriverMobile(), "");
			tv_fleet_driver_phone_add.setText(mobile);
			if (FleetStringTool.phoneCheckJudge(this, tv_fleet_driver_phone_add)) {
				// 手机号有效，才网络请求
				hiddenNetStateAlert();
				// Each callback of netMobileCheck hides this alert again, on success or error.
				showNetStateAlert();
				netMobileCheck(mobile);
			}
			FleetUtils.vehicleNoShowAllHandler(StringUtil.isEmptyByStr(
					vehicle.getVehicleNo(), ""), tv_fleet_car_num);
			String auth = StringUtil.isEmptyByStr(vehicle.getCheckStatus(), "");
			// Status "1" shows the label with fixed text and locks type, load and length; "3"
			// shows the label with the layout's own text and also locks them; any other value
			// hides it.
			if ("1".equals(auth)) {
				// 认证
				tv_color_authing.setVisibility(View.VISIBLE);
				tv_color_authing.setText("车辆信息已认证");
				canotEidtView();
			} else {
				tv_color_authing.setVisibility(View.GONE);
			}

			if ("3".equals(auth)) {
				tv_color_authing.setVisibility(View.VISIBLE);
				canotEidtView();
			} else if (!"1".equals(auth)) {
				tv_color_authing.setVisibility(View.GONE);
			}

			tv_fleet_car_type.setText(StringUtil.isEmptyByStr(FleetUtils
					.getCarName(vehicle.getVehicleType())));
			if ( !StringUtil.isEmpty(vehicle.getLength())) {
				// A one-character unit is appended here and stripped again by the save branch,
				// which drops exactly the last character.
				tv_fleet_car_lenght.setText(vehicle.getLength() + "米");
			}
			if ( !StringUtil.isEmpty(vehicle.getRatifyLoad())) {
				tv_fleet_car_weight.setText(vehicle.getRatifyLoad() + "吨");
			}
			// This list is what save sends as "always", and checkMustHas rejects the save when it
			// is empty.
			vehicleOperateList = FleetUtils.filterVehicleOperate(vehicle
                    .getAreaList());
			initDriverName();

			FleetUtils.displayCommonUsedCitiesInfo(vehicle.getAreaList(),
					null, tv_fleet_car_always);

			// The same area list is converted to Elements so the city picker opens with the
			// current cities preselected.
			mSelectedCities = FleetUtils.convertVehicleOperatesToElements(vehicle
                    .getAreaList());

			String picString = StringUtil.isEmptyByStr(
                    vehicle.getVehicleImgList(), "");
			// The picture row is shown only when the image list string is non-empty; the three
			// views go to showPic in the order front, side one, side two.
			if ( !"".equals(picString)) {
				rl_pic.setVisibility(View.VISIBLE);
				List<ImageView> viewList = new ArrayList<ImageView>();
				viewList.add(iv_vehicle_ahead);
				viewList.add(iv_vehicle_side_one);
				viewList.add(iv_vehicle_side_two);
				FleetUtils.showPic(picString, viewList);
			}
		}
	}

	/**
	 * With outstanding waybills and a known driver name the name is shown read-only; in every
	 * other case it goes into the editable field, and getDriverName reads whichever one is
	 * visible.
	 */
	private void initDriverName() {

		String driverName = vehicle.getDriverFinalName(); //司机姓名

		if(hasWaybills()) {//未完成的运单
			if (!TextUtils.isEmpty(driverName)) {
				setTextViewDriverName(driverName);
			}else {//司机为空的 给编辑框显示
				setEditTextDriverName(driverName);
			}
		}else {//所有情况都给编辑框显示
			setEditTextDriverName(driverName);
		}
	}

	private void setTextViewDriverName(String driverName) {
		et_fleet_driver_name_add.setVisibility(View.GONE);
		tv_fleet_driver_name.setText(driverName);
		tv_fleet_driver_name.setVisibility(View.VISIBLE);
	}


	private void setEditTextDriverName(String driverName) {
		tv_fleet_driver_name.setVisibility(View.GONE);
		et_fleet_driver_name_add.setText(driverName);
		et_fleet_driver_name_add.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(driverName)) {
			// Moves the cursor to the end of the prefilled name.
			et_fleet_driver_name_add.setSelection(driverName.length()); //让它选到最后
		}
	}
	/** 认证后，界面设置 "车辆类型/车辆载重/车辆长度"*/
	private void canotEidtView(){
		// Disabled rows no longer deliver clicks, so the popups for these three fields cannot be
		// opened.
		rl_myself_car_type.setEnabled(false);
		rl_myself_weight.setEnabled(false);
		rl_myself_lenght.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_save:

			// Nothing is sent unless every required field and the city list pass checkMustHas.
			if (checkMustHas()) {
				// 车重
				String weight = tv_fleet_car_weight.getText().toString();
				// Drops the last character, the unit suffix; e.g. "10吨" gives "10" and "9.6米"
				// gives "9.6".
				String weightData = weight.subSequence(0, weight.length() - 1)
						.toString();
				// 长度
				String lenght = tv_fleet_car_lenght.getText().toString();
				String lenghtData = lenght.subSequence(0, lenght.length() - 1)
						.toString();

				// 车辆修改请求
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("name", getDriverName());
				params.put("mobile", tv_fleet_driver_phone_add.getText()
                        .toString());
				// Maps the displayed type name back to a type value, the opposite direction of the
				// getCarName call in initData.
				params.put("type", FleetUtils.getCarType(tv_fleet_car_type
                        .getText().toString().trim()));
				params.put("lenght", lenghtData);
				params.put("weight", weightData);
				params.put("always", vehicleOperateList);
				hiddenNetStateAlert();
				showNetStateAlert();
				// The vehicle's own type is passed as the flag argument, together with its id and
				// check status.
				netVehicleUpdata(vehicle.getVehicleId(), vehicle.getType(),
                        vehicle.getCheckStatus(), params);
			}
			break;
		case R.id.btn_del:
			// Deletion only starts when FleetUtils.canBeDeletaVehicle accepts this vehicle.
			if(FleetUtils.canBeDeletaVehicle(this, vehicle)){
				hiddenNetStateAlert();
				showNetStateAlert();
				netVehicleDelete(vehicle.getVehicleId());
			}
			break;
		case R.id.rl_myself_car_type:
			FleetStringTool.showPopuType(this, tv_fleet_car_type, "车型");
			break;
		case R.id.rl_myself_weight:
			FleetStringTool.showPopuWeight(this, tv_fleet_car_weight, "载重");
			break;
		case R.id.rl_myself_lenght:
			FleetStringTool
					.showPopuCarLength(this, tv_fleet_car_lenght, "车长");
			break;
		case R.id.rl_myself_phone:

			// Same test as hasWaybills: empty counts count as "0", so waiting "2" and in transit
			// "" gives 2 > 0, and a valid current phone then blocks the change.
			if (Integer.parseInt(StringUtil.isEmptyByStr(vehicle.getWaitDealCount(), "0")) > 0
					|| Integer.parseInt(StringUtil.isEmptyByStr(vehicle.getTransOrderCount(), "0")) > 0) {
				if (FleetStringTool.phoneCheck(this, tv_fleet_driver_phone_add)) {
					showToast("此车辆未完成的运单，不能修改司机哦~");
					return;
				}
			}

			Intent mobileCheckIntent = new Intent();
			mobileCheckIntent.putExtra("mobile", tv_fleet_driver_phone_add
                    .getText().toString());
			mobileCheckIntent.setClass(FleetMyselfCarAmendActivity.this,
                    FleetCheckMobileActivity.class);
			// The chosen number returns through onActivityResult under
			// Configs.RESULTCODE_MOBILE_CHECK.
			startActivityForResult(mobileCheckIntent, mobileCheckRequestCode);
			break;
		case R.id.rl_myself_always:
			startCommonCitiesSelectActivity("选择常跑城市", null);
			break;
		case R.id.rl_myself_fleet_driver_name:
			// Only the read-only name case reacts here, with a toast; the editable field handles
			// input by itself.
			if (hasWaybills()) { //有未完成的运单
				if ( !TextUtils.isEmpty(tv_fleet_driver_name.getText().toString().trim())) { //司机姓名不为空
					showToast("此车辆未完成的运单，不能修改司机哦~");
				}
			}
			break;
		default:
			break;
		}
	}


	/** 获取司机姓名*/
	private String getDriverName(){
		// The read-only TextView wins whenever it is visible, matching the choice made in
		// initDriverName.
		if (tv_fleet_driver_name.getVisibility() == View.VISIBLE) {
			return tv_fleet_driver_name.getText().toString().trim();
		}
		return et_fleet_driver_name_add.getText().toString().trim();
	}

	private boolean hasWaybills() {
		// Integer.parseInt throws NumberFormatException if either count is a non-numeric,
		// non-empty string.
		if (Integer.parseInt(StringUtil.isEmptyByStr(vehicle.getWaitDealCount(), "0")) > 0
				|| Integer.parseInt(StringUtil.isEmptyByStr(vehicle.getTransOrderCount(), "0")) > 0) { //有未完成的运单

			return true;
		}
		return false;
	}

	private boolean checkMustHas() {
		boolean result = true;
		// Type, load and length are checked in that order and only the first empty one gets a
		// toast.
		if (StringUtil.judgeNull(tv_fleet_car_type)) {
			showToast("车辆类型不能为空");
			result = false;
		} else if (StringUtil.judgeNull(tv_fleet_car_weight)) {
			showToast("车辆载重不能为空");
			result = false;
		} else if (StringUtil.judgeNull(tv_fleet_car_lenght)) {
			showToast("车辆长度不能为空");
			result = false;
		}

		// The city check runs independently of the chain above, so a save can show two toasts and
		// still returns false.
		if (vehicleOperateList == null) {
			showToast("常跑城市不能为空");
			result = false;
		} else if (vehicleOperateList.size() <= 0) {
			showToast("常跑城市不能为空");
			result = false;
		}

		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Two separate switches run in turn, first on the result code, then on the request code.
		switch (resultCode) {

		case Configs.RESULTCODE_MOBILE_CHECK:
			// Assumes the check screen always returns data with this result code.
			String mobile = data.getStringExtra("mobile");
			tv_fleet_driver_phone_add.setText(mobile);
			registerMsg = data.getIntExtra("register", 4);

			// An empty number clears the registration label instead of labelling it.
			if ( !"".equals(mobile)) {
				if (registerMsg == 3) {
					tv_be_registed.setText("已是车旺用户");
				} else {
					tv_be_registed.setText("不是车旺用户");
				}
			} else {
				tv_be_registed.setText("");
			}
			break;

		}
		switch (requestCode) {
		case Configs.REQUESTCODE_ALWAYS_CITY:

			// A cancelled picker returns null data, which keeps the current cities; otherwise the
			// list is cleared so alwaysHandler rebuilds it and the label from the new selection.
			if (data != null) {
				vehicleOperateList.clear();
				mSelectedCities = (List<Element>) data
						.getSerializableExtra("selected_cities");
				FleetUtils.alwaysHandler(mSelectedCities, tv_fleet_car_always,
						vehicleOperateList);
			}
			break;

		}
	}

	/**
	 * 启动CityActivity
	 * 
	 * @param DEFAULT_DIS
	 *            设置默认显示信息
	 */
	private void startCommonCitiesSelectActivity(String title,
                                                 String DEFAULT_DIS) {
		// The picker gets the title, the current selection, a tag for the "often" mode and a
		// second-level city depth; the default text is added only when non-empty.
		Intent intent = new Intent(this, SelectedCityActivity.class);
		intent.putExtra("title", title);
        intent.putExtra("selected_cities",
                (Serializable) mSelectedCities);
		intent.putExtra("SELECTED_TAG",
                "SHOW_OFTEN_SELECTED");
		intent.putExtra("SELECTED_LEVEL",
                "SECOND_CITY_LEVEL");

		if (!TextUtils.isEmpty(DEFAULT_DIS)) {
			intent.putExtra("SELECTED_DEFAULT_DIS",
                    DEFAULT_DIS);
		}

		startActivityForResult(intent,
                Configs.REQUESTCODE_ALWAYS_CITY);
	}

	/**
	 * Message codes posted by the three network callbacks are turned into UI changes here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case Configs.MSG_CHECK_MOBILE_EXIT:
				tv_be_registed.setText("已是车旺用户");
				break;
			case Configs.MSG_CHECK_MOBILE_NO_EXIT:
				tv_be_registed.setText("不是车旺用户");
				break;


			case Configs.MSG_VEHICLE_DELATE_OK:
				// 车辆删除成功
				openHomeActivity(FleetCarListActivity.class);
				break;
			case Configs.MSG_VEHICLE_DELATE_NO:
				showToast("删除失败");
				break;

			case Configs.MSG_VEHICLE_UPDATA_OK:
				// 车辆修改成功
				finish();
				break;
			case Configs.MSG_VEHICLE_UPDATA_NO:
				showToast("更新失败");
				break;
			}

		}
	};

	/**
	 * 车辆删除(网络请求)
	 */
	private void netVehicleDelete(String vehicleId) {
		// Response code "0" counts as success and any other code as failure; on error the server
		// text is shown only when it is non-empty.
		BuildRequestFactory.getInstance().createRequestSessionPOST(
				RequestTools.vehicleDelete(vehicleId),
				new BuildRequestFactory.IPLTPResponse() {

					public void onSuccess(PLTPResponse response) {
						String data = response.code;
						if ("0".equals(data)) {
							handler.sendEmptyMessage(Configs.MSG_VEHICLE_DELATE_OK);
						} else {
							handler.sendEmptyMessage(Configs.MSG_VEHICLE_DELATE_NO);
						}
						hiddenNetStateAlert();
					}

					@Override
					public void onError(String response) {
						hiddenNetStateAlert();
						if ( !TextUtils.isEmpty(response) && !"".equals(response))
							showToast(response);
					}
				}, PLTPResponse.class);
	}

	/**
	 * 车辆修改请求(网络请求)
	 */
	private void netVehicleUpdata(String vehicleId, String flag,
                                  String checkStatus, HashMap<String, Object> params) {
		// Same pattern as netVehicleDelete: code "0" posts the update-ok message, anything else
		// the failure message.
		BuildRequestFactory.getInstance()
				.createRequestSessionPOST(
						RequestTools.vehicleUpdateRequest(vehicleId, flag,
                                checkStatus, params),
						new BuildRequestFactory.IPLTPResponse() {

							public void onSuccess(PLTPResponse response) {
								String data = response.code;
								if ("0".equals(data)) {
									handler.sendEmptyMessage(Configs.MSG_VEHICLE_UPDATA_OK);
								} else {
									handler.sendEmptyMessage(Configs.MSG_VEHICLE_UPDATA_NO);
								}
								hiddenNetStateAlert();
							}

							@Override
							public void onError(String response) {
								hiddenNetStateAlert();
								if ( !TextUtils.isEmpty(response)
										&& !"".equals(response))
									showToast(response);
							}
						}, PLTPResponse.class);

	}

	/***
	 * 车辆新增/编辑时，手机号校验
	 */
	private void netMobileCheck(final String mobile) {
		BuildRequestFactory.getInstance().createRequestSessionPOST(
				RequestTools.userCheckReq(mobile),
				new BuildRequestFactory.IPLTPResponse() {

					public void onSuccess(PLTPResponse response) {

						// returnData is parsed as a JSON array of UserCheckRsp and only the first
						// entry is used; an empty or null list posts no message and the label
						// stays as it was.
						String data = response.returnData;
						List<UserCheckRsp> list = JSON.parseArray(data,
								UserCheckRsp.class);
						if (list != null && list.size() > 0) {
							// Only isExist "1" counts as an existing user; any other value posts
							// the not-a-user message.
							if ("1".equals(list.get(0).getIsExist())) {
								// 已是车旺用户
								handler.sendEmptyMessage(Configs.MSG_CHECK_MOBILE_EXIT);
							} else {
								// 不是车旺用户
								handler.sendEmptyMessage(Configs.MSG_CHECK_MOBILE_NO_EXIT);
							}
						}
						hiddenNetStateAlert();
					}

					@Override
					public void onError(String response) {
						hiddenNetStateAlert();
						if ( !TextUtils.isEmpty(response)
								&& !"".equals(response))
							showToast(response);
					}
				}, PLTPResponse.class);

	}

}
