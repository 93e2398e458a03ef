/*
 * Screen for adding a vehicle to a fleet, either as an own vehicle by plate number or as a
 * familiar vehicle by driver mobile, picked with a two-item segment bar. Save checks the input
 * locally and then asks the server whether the plate or driver is already known. The network
 * callbacks post Configs message codes to a Handler, which shows a toast or opens
 * FleetMyselfCarActivity or FleetFamiliarCarActivity with a prepared Bundle. A child that returns
 * RESULT_OK for request 222 closes this screen with RESULT_OK. Other result codes can hand back a
 * partly filled VehicleResponse, which is reused when the same plate or mobile is entered again.
 */
package com.pelmelix.pltpsuper.integration.fleet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.fleet.base.SubPageBaseActivity;
import com.pelmelix.pltpsuper.integration.fleet.net.RequestTools;
import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleNoVerifyResponse;
import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleResponse;
import com.pelmelix.pltpsuper.integration.fleet.tools.Configs;
import com.pelmelix.pltpsuper.integration.fleet.tools.FleetStringTool;
import com.pelmelix.core.view.segment.MySegment;

import java.util.List;

/**
 * 添加车辆 车队 activity
 */
public class FleetAddCarActivity extends SubPageBaseActivity implements View.OnClickListener {

	private Bundle bundle; // 页面传入参数

	/**
	 * 0 means own vehicle and 1 means familiar vehicle. The segment listener sets it, and onClick
	 * reads it to choose which input to validate and send.
	 */
	private int segmentMark = 0;
	/**
	 * Compared with Configs.ACTIVITY_FROM_WCY in the Handler to choose both the launch method and
	 * the add_car_from value.
	 */
	private int activity_from_key = 0; // 0=未赋值，未动车辆管理流入；111=车队车辆管理流入
	// 自定义组件
	private MySegment segmentBar;

	// 点击保存
	private String mobile;
	/**
	 * Province text plus the typed number, e.g. "X" + "A12345" gives "XA12345". It is kept as a
	 * field because the network callback and the Handler read it later.
	 */
	private String fullVehicleNum;
	private Button btn_fleet_save;

	// 车牌保存
	private TextView tv_vehicle_location;
	private EditText et_vehicle_number;

	// 熟车保存
	private RelativeLayout rl_addcar_phone,rl_addcar_carnum;
	private EditText et_fleet_driver_mobile;

	// 网络请求
	private VehicleResponse vehicleResponse;

	/** 自有车 */
	private VehicleResponse vehicleMyselfCache = null;
	/** 熟车 */
	private VehicleResponse vehicleFamiliarCache = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_fleet_add_car, "添加车辆");

		initBundle();
		initView();

		// 默认自有车
		segmentBar = (MySegment) findViewById(R.id.segment_bar_fleet);
		// Index 0 is own vehicle (plate row shown) and index 1 is familiar vehicle (phone row
		// shown).
		segmentBar.setValue(this, new String[] { "自车", "熟车"});
		segmentBar.setOnSegmentBarChangedListener(new MySegment.OnSegmentBarChangedListener() {
			@Override
			public void onBarItemChanged(int segmentItemIndex) {
				segmentMark = segmentItemIndex;
				if (segmentItemIndex == 0) {
					rl_addcar_phone.setVisibility(View.GONE);
					rl_addcar_carnum.setVisibility(View.VISIBLE);
				} else {
					rl_addcar_phone.setVisibility(View.VISIBLE);
					rl_addcar_carnum.setVisibility(View.GONE);
				}
			}
		});
		// Starts on index 0, which matches segmentMark's initial value.
		segmentBar.setDefaultBarItem(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		rl_addcar_phone = (RelativeLayout) findViewById(R.id.rl_addcar_phone);
		et_fleet_driver_mobile = (EditText) findViewById(R.id.et_fleet_driver_mobile); // 前缀 et
		rl_addcar_carnum = (RelativeLayout) findViewById(R.id.rl_addcar_carnum);
		tv_vehicle_location = (TextView) findViewById(R.id.tv_vehicle_location);
		tv_vehicle_location.setOnClickListener(this);
		et_vehicle_number = (EditText) findViewById(R.id.et_vehicle_number);
		btn_fleet_save = (Button) findViewById(R.id.btn_fleet_save);
		btn_fleet_save.setOnClickListener(this);
		FleetStringTool.lower2UpperCase(et_vehicle_number);
	}

	private void initBundle() {
		if (getIntent().getExtras() != null) {
			bundle = getIntent().getExtras();
			// Falls back to 0 when the caller did not supply the key.
			activity_from_key = bundle.getInt("activity_add_car_from", 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 选择省份 */
		case R.id.tv_vehicle_location:
			FleetStringTool.showPopCityForShort(this, tv_vehicle_location, "选择省份");
			break;

		/** 保存 */
		case R.id.btn_fleet_save:
			switch (segmentMark) {
			case 0:
				fullVehicleNum = tv_vehicle_location.getText().toString().trim() + et_vehicle_number.getText().toString().trim();
				if (FleetStringTool.vehicleNumCheck(this, et_vehicle_number, fullVehicleNum)) {
					// Resets the network alert before the request; every callback path hides it
					// again.
					hiddenNetStateAlert();
					showNetStateAlert();
					netVehicleNoCheck();
				}
				break;
			case 1:
				mobile = et_fleet_driver_mobile.getText().toString().trim();
				if (FleetStringTool.phoneCheck(this, et_fleet_driver_mobile)) {
					// A familiar vehicle cannot use the logged-in account's own login name as its
					// driver mobile.
					if (mobile.equals(mDataManager.getmLoginBeanRsp().getLoginName())) {
						showToast("熟车不能绑定自己为司机哦~");
					} else {
						hiddenNetStateAlert();
						showNetStateAlert();
						netMobileDetailCheck();
					}
				}
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	/** 网络请求相关 */
	/** 判断 添加车辆是否重复 */
	private void netVehicleNoCheck() {
		BuildRequestFactory.getInstance().createRequestSessionPOST(RequestTools.vehicleNoVerifyRequest(fullVehicleNum), new BuildRequestFactory.IPLTPResponse() {
			@Override
			public void onSuccess(PLTPResponse response) {
				// Only the first element of the returned array is inspected. Status "1" means the
				// plate already exists. An empty or null list sends no message, so the user sees
				// only the alert close.
				String data = response.returnData;
				List<VehicleNoVerifyResponse> list = JSON.parseArray(data, VehicleNoVerifyResponse.class);
				if (list != null && list.size() > 0) {
					if ("1".equals(list.get(0).getStatus())) {
						handler.sendEmptyMessage(Configs.MSG_CHECK_VEHICLE_NUM_EXIT);
					} else {
						handler.sendEmptyMessage(Configs.MSG_CHECK_VEHICLE_NUM_NO_EXIT);
					}
				}
				hiddenNetStateAlert();
			}

			@Override
			public void onError(String response) {
				hiddenNetStateAlert();
				// Shows the server's error text only when there is some.
				if (!TextUtils.isEmpty(response) && !"".equals(response)) {
					showToast(response);
				}
			}
		}, PLTPResponse.class);
	}

	/** 判断 熟车司机是否自己添加过 */
	private void netMobileDetailCheck() {
		BuildRequestFactory.getInstance().createRequestSessionPOST(RequestTools.vehicleQueryByMobileRequest(mobile), new BuildRequestFactory.IPLTPResponse() {
			@Override
			public void onSuccess(PLTPResponse response) {
				String data = response.returnData;
				// Null returnData is handled like an empty list, as a driver with no vehicle.
				if (data == null) {
					handler.sendEmptyMessage(Configs.MSG_CHECK_MOBILE_DETAIL_NO_VEHICLE);
				} else {
					List<VehicleResponse> list = JSON.parseArray(data, VehicleResponse.class);
					if (list != null && list.size() > 0) {
						// Stores the first match for the MSG_CHECK_MOBILE_DETAIL_VEHICLE branch of
						// the Handler to read.
						vehicleResponse = list.get(0);
						handler.sendEmptyMessage(Configs.MSG_CHECK_MOBILE_DETAIL_VEHICLE);
					} else {
						handler.sendEmptyMessage(Configs.MSG_CHECK_MOBILE_DETAIL_NO_VEHICLE);
					}
				}
				hiddenNetStateAlert();
			}

			@Override
			public void onError(String response) {
				hiddenNetStateAlert();
				if (!TextUtils.isEmpty(response) && !"".equals(response)) {
					showToast(response);
				}
			}
		}, PLTPResponse.class);
	}

	// handler
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The no-argument Handler is bound to the thread that created the activity, so these
			// UI calls run there whatever thread the network callback used.
			switch (msg.what) {
			case Configs.MSG_CHECK_VEHICLE_NUM_EXIT:
				showToast("不允许重复添加");
				break;

			case Configs.MSG_CHECK_VEHICLE_NUM_NO_EXIT: // 查询号牌车队是否自己添加过
				Bundle bundle = new Bundle();

				// 号牌绑定
				bundle.putString("车牌号", fullVehicleNum); // 初次自动填充 车牌
				// The cached own vehicle is reused only when its plate equals the newly entered
				// one exactly.
				if (vehicleMyselfCache != null) {
					if (vehicleMyselfCache.getVehicleNo().equals(fullVehicleNum)) {
						bundle.putSerializable("vehicle", vehicleMyselfCache); // 缓存初始化
					}
				}
				// Launches from the WCY source go through openActivityForResult. All others use
				// request 222, whose RESULT_OK closes this screen.
				if (activity_from_key == Configs.ACTIVITY_FROM_WCY) {
					bundle.putInt("add_car_from", Configs.ADD_CAR_FROM_WCY);
					openActivityForResult(FleetMyselfCarActivity.class, bundle);
				} else {
					bundle.putInt("add_car_from", Configs.ADD_CAR_FROM_ZP);
					startAddVehicleForResult(bundle, FleetMyselfCarActivity.class);
				}
				break;

			case Configs.MSG_CHECK_MOBILE_DETAIL_NO_VEHICLE: // 查询熟车司机是否自己添加过
					/** 没有号牌车队 */
				Bundle bundleAddFamiliarNoVechicle = new Bundle();

				// 车队构造
				bundleAddFamiliarNoVechicle.putString("mobile", mobile);
				// familiar_key is 2 when the driver has no vehicle on record and 0 when a vehicle
				// was found (see the branch below).
				bundleAddFamiliarNoVechicle.putInt("familiar_key", 2); // 紧判断司机是否绑定某一个号牌就跳转 n/y
				if (vehicleFamiliarCache != null) {
					// The cached familiar vehicle is reused only when its driver mobile matches
					// the entered one.
					if (vehicleFamiliarCache.getDriverMobile().equals(mobile)) {
						bundleAddFamiliarNoVechicle.putSerializable("vehicle", vehicleFamiliarCache);
					}
				}

				if (activity_from_key == Configs.ACTIVITY_FROM_WCY) {
					bundleAddFamiliarNoVechicle.putInt("add_car_from", Configs.ADD_CAR_FROM_WCY);
					openActivityForResult(FleetFamiliarCarActivity.class, bundleAddFamiliarNoVechicle);
				} else {
					bundleAddFamiliarNoVechicle.putInt("add_car_from", Configs.ADD_CAR_FROM_ZP);
					startAddVehicleForResult(bundleAddFamiliarNoVechicle, FleetFamiliarCarActivity.class);
				}
				break;

			case Configs.MSG_CHECK_MOBILE_DETAIL_VEHICLE: // 查询熟车司机是否自己添加过
				// A mobileRepeat of "1" means this account already added the driver, so nothing is
				// opened.
				if ("1".equals(vehicleResponse.getMobileRepeat())) {
					showToast("您已将此司机加为熟车司机，请勿重复添加");
				} else {
					Bundle bundleAddFamiliar = new Bundle();

					// 车队构造
					bundleAddFamiliar.putString("mobile", mobile);
					bundleAddFamiliar.putInt("familiar_key", 0); // 紧判断司机是否绑定某一个号牌就跳转 n/y
					// The vehicle found on the server is passed along so the next screen can start
					// from it.
					bundleAddFamiliar.putSerializable("vehicle", vehicleResponse); // 实体对象

					if (activity_from_key == Configs.ACTIVITY_FROM_WCY) {
						bundleAddFamiliar.putInt("add_car_from", Configs.ADD_CAR_FROM_WCY);
						openActivity(FleetFamiliarCarActivity.class, bundleAddFamiliar);
					} else {
						bundleAddFamiliar.putInt("add_car_from", Configs.ADD_CAR_FROM_ZP);
						startAddVehicleForResult(bundleAddFamiliar, FleetFamiliarCarActivity.class);
					}
				}
				break;

			default:
				break;
			}
		}
	};

	/** 带参跳转，等待添加结果 */
	private void startAddVehicleForResult(Bundle bundle1, Class<?> pClass) {
		Intent intent = new Intent();
		intent.setClass(this, pClass);
		intent.putExtras(bundle1);
		// Request code 222 is the one onActivityResult checks before finishing this screen.
		startActivityForResult(intent, 222);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful add in a child closes this screen and reports RESULT_OK to its own caller.
		if (resultCode == RESULT_OK && requestCode == 222) {
			PltpLogs.d("FleetAddCarActivity", "add vehicle success.");
			setResult(RESULT_OK);
			finish();
		}
		// The cache checks match on resultCode and ignore the request code. A child returning this
		// code hands back its partly entered own vehicle, which the Handler reuses for the same
		// plate.
		if (resultCode == Configs.REQUESTCODE_ADD_CAR_MYSELF && data.getExtras() != null) { // 号牌缓存
			vehicleMyselfCache = (VehicleResponse) data.getExtras().get("myself_cache");
		}

		// Same as above for a familiar vehicle; the Handler reuses it when the driver mobile
		// matches.
		if (resultCode == Configs.REQUESTCODE_ADD_CAR_FAMILIAR && data.getExtras() != null) { // 熟车缓存
			vehicleFamiliarCache = (VehicleResponse) data.getExtras().get("familiar_cache");
		}
	}
}
