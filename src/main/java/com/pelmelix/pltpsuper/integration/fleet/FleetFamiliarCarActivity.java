package com.pelmelix.pltpsuper.integration.fleet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.cities.tree.levl.SelectedCityActivity;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.request.VehicleOperate;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.fleet.base.SubPageBaseActivity;
import com.pelmelix.pltpsuper.integration.fleet.net.RequestTools;
import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleResponse;
import com.pelmelix.pltpsuper.integration.fleet.tools.Configs;
import com.pelmelix.pltpsuper.integration.fleet.tools.FleetStringTool;
import com.pelmelix.pltpsuper.integration.fleet.tools.FleetUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 熟车页面：按司机手机号添加熟车（familiar_key 0 司机已有车辆，2 司机没有车辆），或修改熟车（familiar_key 1）。
 * 车型、载重、车长、常跑城市和司机姓名保存为车主的备注信息。
 */
public class FleetFamiliarCarActivity extends SubPageBaseActivity implements View.OnClickListener {

	private TextView tv_fleet_car_num, tv_fleet_car_type, tv_fleet_car_weight,
			tv_fleet_car_lenght, tv_fleet_car_always, tv_fleet_driver_phone_add;
	private EditText et_fleet_driver_name_add;
	private RelativeLayout rl_myself_car_type, rl_myself_weight, rl_myself_lenght, rl_myself_always;
	private Button btn_fleet_save, btn_del;

	private int familiarKey = Configs.ADD_FAMILIAR_CAR_NO_CAR;
	private int from_key = 0;
	private String mobile = "";
	private VehicleResponse vehicle;
	private List<Element> mSelectedCities = new ArrayList<Element>();
	private List<VehicleOperate> vehicleOperateList = new ArrayList<VehicleOperate>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			familiarKey = bundle.getInt(Configs.FAMILIAR_KAY, Configs.ADD_FAMILIAR_CAR_NO_CAR);
			from_key = bundle.getInt(Configs.ADD_CAR_FROM_KEY, 0);
			mobile = StringUtil.isEmptyByStr(bundle.getString(Configs.MOBILE), "");
			vehicle = (VehicleResponse) bundle.getSerializable(Configs.VEHICLE);
		}
		setContentLayout(R.layout.activity_fleet_familiar_car, isAmend() ? "修改熟车" : "添加熟车");
		initView();
		initData();
	}

	private boolean isAmend() {
		return familiarKey == Configs.AMEND_FAMILIAR_CAR;
	}

	private void initView() {
		leftContent.setOnClickListener(this);
		tv_fleet_car_num = (TextView) findViewById(R.id.tv_fleet_car_num);
		tv_fleet_driver_phone_add = (TextView) findViewById(R.id.tv_fleet_driver_phone_add);
		et_fleet_driver_name_add = (EditText) findViewById(R.id.et_fleet_driver_name_add);

		rl_myself_car_type = (RelativeLayout) findViewById(R.id.rl_myself_car_type);
		rl_myself_car_type.setOnClickListener(this);
		tv_fleet_car_type = (TextView) findViewById(R.id.tv_fleet_car_type);

		rl_myself_weight = (RelativeLayout) findViewById(R.id.rl_myself_weight);
		rl_myself_weight.setOnClickListener(this);
		tv_fleet_car_weight = (TextView) findViewById(R.id.tv_fleet_car_weight);

		rl_myself_lenght = (RelativeLayout) findViewById(R.id.rl_myself_lenght);
		rl_myself_lenght.setOnClickListener(this);
		tv_fleet_car_lenght = (TextView) findViewById(R.id.tv_fleet_car_lenght);

		rl_myself_always = (RelativeLayout) findViewById(R.id.rl_myself_always);
		rl_myself_always.setOnClickListener(this);
		tv_fleet_car_always = (TextView) findViewById(R.id.tv_fleet_car_always);

		btn_fleet_save = (Button) findViewById(R.id.btn_fleet_save);
		btn_fleet_save.setOnClickListener(this);
		btn_del = (Button) findViewById(R.id.btn_del);
		btn_del.setOnClickListener(this);
		btn_del.setVisibility(isAmend() ? View.VISIBLE : View.GONE);
	}

	private void initData() {
		tv_fleet_driver_phone_add.setText(mobile);
		if (vehicle == null) {
			FleetUtils.vehicleNoShowAllHandler("", tv_fleet_car_num);
			return;
		}
		FleetUtils.vehicleNoHandler(StringUtil.isEmptyByStr(vehicle.getVehicleNo(), ""), tv_fleet_car_num,
				StringUtil.isEmptyByStr(vehicle.getBindDriverStatus(), ""));
		if (isAmend()) {
			fillForm(vehicle.getVehicleTypeRemark(), vehicle.getRatifyLoadRemark(), vehicle.getLengthRemark(),
					vehicle.getDriverRemarkName(), vehicle.getAreaListRemark());
		} else {
			// 司机自己的车辆信息（或上次未保存的输入）作为初始值
			fillForm(vehicle.getVehicleType(), vehicle.getRatifyLoad(), vehicle.getLength(),
					vehicle.getDriverFinalName(), vehicle.getAreaList());
		}
	}

	private void fillForm(String type, String weight, String length, String name, List<VehicleOperate> areas) {
		tv_fleet_car_type.setText(StringUtil.isEmptyByStr(FleetUtils.getCarName(type), ""));
		if (!StringUtil.isEmpty(weight)) {
			tv_fleet_car_weight.setText(weight + "吨");
		}
		if (!StringUtil.isEmpty(length)) {
			tv_fleet_car_lenght.setText(length + "米");
		}
		et_fleet_driver_name_add.setText(StringUtil.isEmptyByStr(name, ""));
		List<VehicleOperate> filtered = FleetUtils.filterVehicleOperate(areas);
		if (filtered != null) {
			vehicleOperateList = filtered;
		}
		mSelectedCities = FleetUtils.convertVehicleOperatesToElements(areas);
		tv_fleet_car_always.setText(FleetUtils.getAllCommonUsedCities(areas));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fleet_save:
			if (checkMustHas()) {
				String type = FleetUtils.getCarType(tv_fleet_car_type.getText().toString().trim());
				String name = et_fleet_driver_name_add.getText().toString().trim();
				hiddenNetStateAlert();
				showNetStateAlert();
				if (isAmend()) {
					netVehicleUpdate(type, valueWithoutUnit(tv_fleet_car_weight), valueWithoutUnit(tv_fleet_car_lenght), name);
				} else {
					netSaveVehicle(type, valueWithoutUnit(tv_fleet_car_weight), valueWithoutUnit(tv_fleet_car_lenght), name);
				}
			}
			break;
		case R.id.btn_del:
			if (FleetUtils.canBeDeletaVehicle(this, vehicle)) {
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
			FleetStringTool.showPopuCarLength(this, tv_fleet_car_lenght, "车长");
			break;
		case R.id.rl_myself_always:
			startCommonCitiesSelectActivity();
			break;
		case R.id.leftContent:
			backCacheEvent();
			break;
		default:
			break;
		}
	}

	/** 去掉显示文字末尾的单位，如 "10吨" 得到 "10" */
	private String valueWithoutUnit(TextView tv) {
		String text = tv.getText().toString();
		return text.length() > 0 ? text.substring(0, text.length() - 1) : "";
	}

	private boolean checkMustHas() {
		boolean result = true;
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
		if (vehicleOperateList.size() <= 0) {
			showToast("常跑城市不能为空");
			result = false;
		}
		return result;
	}

	private void startCommonCitiesSelectActivity() {
		Intent intent = new Intent(this, SelectedCityActivity.class);
		intent.putExtra("title", "选择常跑城市");
		intent.putExtra("selected_cities", (Serializable) mSelectedCities);
		intent.putExtra("SELECTED_TAG", "SHOW_OFTEN_SELECTED");
		intent.putExtra("SELECTED_LEVEL", "SECOND_CITY_LEVEL");
		startActivityForResult(intent, Configs.REQUESTCODE_ALWAYS_CITY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Configs.REQUESTCODE_ALWAYS_CITY && data != null) {
			vehicleOperateList.clear();
			mSelectedCities = (List<Element>) data.getSerializableExtra("selected_cities");
			FleetUtils.alwaysHandler(mSelectedCities, tv_fleet_car_always, vehicleOperateList);
		}
	}

	/** 添加熟车（flag "2"）；司机已有车辆时带上该车辆 */
	private void netSaveVehicle(String type, String weight, String length, String name) {
		String vehicleNo = null;
		String vehicleId = null;
		if (familiarKey == Configs.ADD_FAMILIAR_CAR && vehicle != null) {
			vehicleNo = vehicle.getVehicleNo();
			vehicleId = vehicle.getVehicleId();
		}
		BuildRequestFactory.getInstance().createRequestSessionPOST(
				RequestTools.saveVehicleRequest(Configs.FAMILIAR_CAR, vehicleNo, type, weight, length,
						mobile, name, vehicleOperateList, vehicleId),
				new BuildRequestFactory.IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						hiddenNetStateAlert();
						if ("0".equals(response.code)) {
							showToast("保存熟车成功");
							if (from_key == Configs.ADD_CAR_FROM_ZP) {
								setResult(RESULT_OK);
							} else {
								openHomeActivity(FleetCarListActivity.class);
							}
							finish();
						}
					}

					@Override
					public void onError(String errorMsg) {
						hiddenNetStateAlert();
						if (!TextUtils.isEmpty(errorMsg)) {
							showToast(errorMsg);
						}
					}
				}, PLTPResponse.class);
	}

	private void netVehicleUpdate(String type, String weight, String length, String name) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(Configs.KEY_NAME, name);
		params.put(Configs.kEY_CAR_TYPE, type);
		params.put(Configs.kEY_WEIGHT, weight);
		params.put(Configs.kEY_LENGHT, length);
		params.put(Configs.kEY_ALWAYS, vehicleOperateList);
		BuildRequestFactory.getInstance().createRequestSessionPOST(
				RequestTools.vehicleUpdateRequest(vehicle.getVehicleId(), Configs.FAMILIAR_CAR,
						vehicle.getCheckStatus(), params),
				new BuildRequestFactory.IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						hiddenNetStateAlert();
						if ("0".equals(response.code)) {
							finish();
						} else {
							showToast("更新失败");
						}
					}

					@Override
					public void onError(String errorMsg) {
						hiddenNetStateAlert();
						if (!TextUtils.isEmpty(errorMsg)) {
							showToast(errorMsg);
						}
					}
				}, PLTPResponse.class);
	}

	private void netVehicleDelete(String vehicleId) {
		BuildRequestFactory.getInstance().createRequestSessionPOST(RequestTools.vehicleDelete(vehicleId),
				new BuildRequestFactory.IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						hiddenNetStateAlert();
						if ("0".equals(response.code)) {
							openHomeActivity(FleetCarListActivity.class);
							finish();
						} else {
							showToast("删除失败");
						}
					}

					@Override
					public void onError(String errorMsg) {
						hiddenNetStateAlert();
						if (!TextUtils.isEmpty(errorMsg)) {
							showToast(errorMsg);
						}
					}
				}, PLTPResponse.class);
	}

	/**
	 * 添加时返回：把已填内容以结果码 203 交给添加车辆页面，同一手机号再次进入时回填
	 */
	private void backCacheEvent() {
		if (isAmend()) {
			finish();
			return;
		}
		VehicleResponse cache = new VehicleResponse();
		cache.setDriverMobile(mobile);
		cache.setVehicleType(FleetUtils.getCarType(tv_fleet_car_type.getText().toString().trim()));
		cache.setRatifyLoad(valueWithoutUnit(tv_fleet_car_weight));
		cache.setLength(valueWithoutUnit(tv_fleet_car_lenght));
		cache.setDriverFinalName(et_fleet_driver_name_add.getText().toString());
		cache.setAreaList(vehicleOperateList);
		Intent resultIntent = new Intent();
		resultIntent.putExtra(Configs.CACHE_FAMILIAR_VEHICLE, cache);
		setResult(Configs.REQUESTCODE_ADD_CAR_FAMILIAR, resultIntent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backCacheEvent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
