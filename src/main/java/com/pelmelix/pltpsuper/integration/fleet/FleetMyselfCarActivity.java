/*
 * Collects the details of the user's own vehicle, sends them to the server to save, and also hands
 * the form back unsaved when the user leaves. The plate number and any earlier draft come in
 * through the launching intent's extras, and initData fills the form from them. Type, load and
 * length are picked in popups. The driver phone comes from a check screen, and its result starts a
 * lookup that can fill in the driver name. Common cities come from a city picker and are kept in
 * both mSelectedCities and vehicleOperateList. A successful save reaches the handler, which closes
 * the page, while back always returns a cached draft.
 */
package com.pelmelix.pltpsuper.integration.fleet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.cities.tree.levl.SelectedCityActivity;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.VolleyNetManager;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.fleet.base.SubPageBaseActivity;
import com.pelmelix.pltpsuper.integration.fleet.net.RequestTools;
import com.pelmelix.core.net.model.user.request.VehicleOperate;
import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleResponse;
import com.pelmelix.pltpsuper.integration.fleet.tools.Configs;
import com.pelmelix.pltpsuper.integration.fleet.tools.FleetStringTool;
import com.pelmelix.pltpsuper.integration.fleet.tools.FleetUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Desscription：添加本人车辆页面
 * 
 */
@SuppressLint("HandlerLeak")
public class FleetMyselfCarActivity extends SubPageBaseActivity implements
		View.OnClickListener {

    //日志TAG
	private static final String TAG = FleetMyselfCarActivity.class.getSimpleName();

    //跳转到手机号码验证界面的活动号
	private final int mobileCheckRequestCode = 100;

	private TextView tv_fleet_car_num, tv_fleet_car_type, tv_fleet_car_weight,
			tv_fleet_car_lenght, tv_fleet_car_always;

	private TextView tv_be_registed;

	private Button btn_fleet_save;

    //车牌号码
	private String vehicleNum;
	private RelativeLayout rl_myself_car_type, rl_myself_weight,
			rl_myself_lenght, rl_myself_phone, rl_myself_always;

    //司机手机号码
	private TextView tv_fleet_driver_phone_add;

    //司机名字
	private EditText et_fleet_driver_name_add;

    //传入参数
	private Bundle bundle;

    //车辆信息
	private VehicleResponse vehicle;

	/**
	 * City elements sent to the picker as the current selection and replaced by whatever the
	 * picker returns, so reopening the picker shows the last choice.
	 */
	private List<Element> mSelectedCities = new ArrayList<Element>();

    //手机是否注册车旺识别码
	private int registerMsg = 0;

    //上级activity标识
	private int from_key = 0;

    //车辆常跑城市列表
	private List<VehicleOperate> vehicleOperateList = new ArrayList<VehicleOperate>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, since initData writes into the views that initView
		// looks up.
		setContentLayout(R.layout.activity_fleet_myself_car, "添加自车");
		initView();
		initData();
	}

	private void initData() {
		if (getIntent().getExtras() != null) {
			bundle = getIntent().getExtras();
			vehicleNum = bundle.getString("车牌号");
			tv_fleet_car_num.setText(vehicleNum);

			from_key = bundle.getInt("add_car_from", 0);

			// A "vehicle" extra is a draft, such as the one backCacheEvent returns, and restores
			// every field of the form.
			if (bundle.getSerializable("vehicle") != null) {
				vehicle = (VehicleResponse) bundle.getSerializable("vehicle");
				tv_fleet_car_type.setText(StringUtil.isEmptyByStr(vehicle.getVehicleType(), ""));
				tv_fleet_car_lenght.setText(StringUtil.isEmptyByStr(vehicle.getLength(), ""));
				tv_fleet_car_weight.setText(StringUtil.isEmptyByStr(vehicle.getRatifyLoad(), ""));
				tv_fleet_driver_phone_add.setText(StringUtil.isEmptyByStr(vehicle.getDriverMobile(), ""));
				et_fleet_driver_name_add.setText(StringUtil.isEmptyByStr(vehicle.getDriverFinalName(), ""));

				// The same area list feeds three things: the picker's preselection, the label text
				// and the list that is sent on save.
				mSelectedCities = FleetUtils.convertVehicleOperatesToElements(vehicle.getAreaList());
				tv_fleet_car_always.setText(FleetUtils.getAllCommonUsedCities(vehicle.getAreaList()));
				vehicleOperateList = FleetUtils.filterVehicleOperate(vehicle.getAreaList());
				// A null mobile also passes this test, because only the empty string is excluded,
				// so the stored register code is still read.
				if (!"".equals(vehicle.getDriverMobile())) {
					registerMsg = vehicle.getRegisted();
					if (registerMsg == 3) {
						tv_be_registed.setText("已是车旺用户");
					} else {
						tv_be_registed.setText("不是车旺用户");
					}
				} else {
					tv_be_registed.setText("");
				}
			}
		}
	}

    /**
     * Desscription：初始化视图
     */
	private void initView() {
		leftContent.setOnClickListener(this);

		btn_fleet_save = (Button) findViewById(R.id.btn_fleet_save);
		btn_fleet_save.setOnClickListener(this);

        //车牌号码
		tv_fleet_car_num = (TextView) findViewById(R.id.tv_fleet_car_num);

        //车辆类型
		rl_myself_car_type = (RelativeLayout) findViewById(R.id.rl_myself_car_type);
		rl_myself_car_type.setOnClickListener(this);
		tv_fleet_car_type = (TextView) findViewById(R.id.tv_fleet_car_type);

        //额定载重
		rl_myself_weight = (RelativeLayout) findViewById(R.id.rl_myself_weight);
		rl_myself_weight.setOnClickListener(this);
		tv_fleet_car_weight = (TextView) findViewById(R.id.tv_fleet_car_weight);

        //车长
		rl_myself_lenght = (RelativeLayout) findViewById(R.id.rl_myself_lenght);
		rl_myself_lenght.setOnClickListener(this);
		tv_fleet_car_lenght = (TextView) findViewById(R.id.tv_fleet_car_lenght);

        //司机手机号
		rl_myself_phone = (RelativeLayout) findViewById(R.id.rl_myself_phone);
		rl_myself_phone.setOnClickListener(this);
		tv_be_registed = (TextView) findViewById(R.id.tv_be_registed);
		tv_be_registed.setText("");
		tv_fleet_driver_phone_add = (TextView) findViewById(R.id.tv_fleet_driver_phone_add);
		et_fleet_driver_name_add = (EditText) findViewById(R.id.et_fleet_driver_name_add);

        //常跑城市
		rl_myself_always = (RelativeLayout) findViewById(R.id.rl_myself_always);
		rl_myself_always.setOnClickListener(this);
		tv_fleet_car_always = (TextView) findViewById(R.id.tv_fleet_car_always);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

            //保存车辆信息
		case R.id.btn_fleet_save:
			// Saving goes ahead only when checkMustHas returns true; otherwise its toasts explain
			// what is missing.
			if (checkMustHas()) {
				String weight = tv_fleet_car_weight.getText().toString();
				// The last character of the text is dropped and only the number part is sent, so a
				// 3-character text "12X" becomes "12". The text must hold at least one character,
				// or subSequence throws.
				String weightData = weight.subSequence(0, weight.length() - 1).toString();
				String lenght =  tv_fleet_car_lenght.getText().toString();
				String lenghtData = lenght.subSequence(0, lenght.length() - 1).toString();
				// The visible type label is mapped to the value the request expects.
				String vehicleType = FleetUtils.getCarType(tv_fleet_car_type.getText().toString().trim());

				// Any alert still open, for example from a phone lookup, is hidden before the save
				// shows its own.
				hiddenNetStateAlert();
				// 显示弹窗
				showNetStateAlert();
				netSaveVehicle(vehicleType, weightData, lenghtData);
			}
			break;

            //车辆类型弹出框
		case R.id.rl_myself_car_type:
			FleetStringTool.showPopuType(this, tv_fleet_car_type,
					"车型");
			break;

            //额定载重弹出框
		case R.id.rl_myself_weight:
			FleetStringTool.showPopuWeight(this, tv_fleet_car_weight,
					"载重");
			break;

            //车长弹出框
		case R.id.rl_myself_lenght:
			FleetStringTool.showPopuCarLength(this, tv_fleet_car_lenght,
					"车长");
			break;

            //手机号码，用于后台获取注册车旺信息
		case R.id.rl_myself_phone:
            //跳转验证司机是否为车旺用户
			Intent mobileCheckIntent = new Intent();
			// The current number is passed along so the check screen starts from it; the answer
			// comes back in onActivityResult.
			mobileCheckIntent.putExtra("mobile", tv_fleet_driver_phone_add.getText().toString());
			mobileCheckIntent.setClass(this, FleetCheckMobileActivity.class);
			startActivityForResult(mobileCheckIntent, mobileCheckRequestCode);
			break;

            //常跑城市列表
		case R.id.rl_myself_always:
			// A null default means no SELECTED_DEFAULT_DIS extra is added.
			startCommonCitiesSelectActivity("选择常跑城市", null);
			break;

            //返回
		case R.id.leftContent:
			backCacheEvent();
			break;
		}
	}

    /**
     * Desscription：检查必填项
     */
	private boolean checkMustHas() {
		boolean result = true;
		// The three field checks form an else-if chain, so at most one of them shows a toast, and
		// the first empty field wins.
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
		// The city check is separate from that chain, so an empty type and an empty city list
		// produce two toasts, and either one makes the result false.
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
        //验证按钮后的返回
        switch (resultCode) {
            case Configs.RESULTCODE_MOBILE_CHECK:
                String mobile = data.getStringExtra("mobile");
                tv_fleet_driver_phone_add.setText(mobile);
                // A missing "register" extra defaults to 4, which shows "not registered" for a
                // non-empty number.
                registerMsg = data.getIntExtra("register", 4);
                if (registerMsg == 3) {
                    tv_be_registed.setText("已是车旺用户");
                } else if (!"".equals(mobile)) {
                    tv_be_registed.setText("不是车旺用户");
                } else {
                    tv_be_registed.setText("");
                }
			   // The returned number also triggers a name lookup, which returns straight away when
			   // the number is empty.
			   getVehicleInfoByPhoneNum(mobile);
                break;
            default:
                break;
        }
        //常跑城市后的返回
        switch (requestCode) {
            case Configs.REQUESTCODE_ALWAYS_CITY:
                if (data != null) {
                    // Cleared first so the entries that alwaysHandler builds from the new
                    // selection do not add to the old ones.
                    vehicleOperateList.clear();
                    mSelectedCities = (List<Element>) data.getSerializableExtra("selected_cities");
                    FleetUtils.alwaysHandler(mSelectedCities, tv_fleet_car_always, vehicleOperateList);
                }
                break;
        }
    }

    /**
     * 根据司机号码去获取司机名字
     * @param phoneNum 司机手机号码
     */
    private void getVehicleInfoByPhoneNum(String phoneNum){
        // An empty or null number does no network work and shows no alert.
        if(TextUtils.isEmpty(phoneNum))
        {
            PltpLogs.d(TAG, "getVehicleInfoByPhoneNum(), phone number is null.");
            return;
        }
        showNetStateAlert();

        PltpLogs.d(TAG, "getVehicleInfoByPhoneNum(), phone number is " + phoneNum);
        // Tagged "get_vehicle_info_by_phone" so that onDestroy can cancel the request if the page
        // closes first.
        BuildRequestFactory.getInstance().createRequestSessionPOST(
                RequestTools.vehicleQueryByMobileRequest(phoneNum), new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {

                        String data = response.returnData;
                        if(data != null){
                            // returnData is parsed as a JSON array, and only its first record is
                            // used.
                            List<VehicleResponse> list = JSON.parseArray(data, VehicleResponse.class);
                            if(list != null && list.size() > 0){
                                VehicleResponse vehicleResponse = list.get(0);
                                if(vehicleResponse != null){
                                    String driverName = vehicleResponse.getDriverFinalName();
                                    // The typed name is overwritten only when the server gives a
                                    // non-empty name, and the cursor then moves to its end.
                                    if(!TextUtils.isEmpty(driverName)){
                                        et_fleet_driver_name_add.setText(driverName);
                                        et_fleet_driver_name_add.setSelection(driverName.length());
                                    }
                                }
                            }
                        }
                        // The alert is hidden on both success and error, which balances the
                        // showNetStateAlert above.
                        hiddenNetStateAlert();
                    }

                    @Override
                    public void onError(String response) {
                        hiddenNetStateAlert();
                    }
                },
                PLTPResponse.class,
                "get_vehicle_info_by_phone");
    }

    /**
     * Desscription：打开常跑城市选择页面
     * @param title
     * @param DEFAULT_DIS
     */
	private void startCommonCitiesSelectActivity(String title, String DEFAULT_DIS) {
		Intent intent = new Intent(this, SelectedCityActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("selected_cities", (Serializable) mSelectedCities);
		// These extras set how the picker behaves; the selection comes back under
		// "selected_cities" with request code Configs.REQUESTCODE_ALWAYS_CITY.
		intent.putExtra("SELECTED_TAG", "SHOW_OFTEN_SELECTED");
		intent.putExtra("SELECTED_LEVEL", "SECOND_CITY_LEVEL");
		if (!TextUtils.isEmpty(DEFAULT_DIS)) {
			intent.putExtra("SELECTED_DEFAULT_DIS", DEFAULT_DIS);
		}
		startActivityForResult(intent, Configs.REQUESTCODE_ALWAYS_CITY);
	}

    /**
     * Desscription：保存车辆信息
     * @param car_type
     * @param weight
     * @param lenght
     */
	private void netSaveVehicle(String car_type, String weight, String lenght) {
		// This request has no tag, so onDestroy does not cancel it.
		BuildRequestFactory
				.getInstance()
				.createRequestSessionPOST(
                        RequestTools.saveVehicleRequest("1", vehicleNum,
								car_type, weight, lenght,
								tv_fleet_driver_phone_add.getText().toString(),
								et_fleet_driver_name_add.getText().toString(),
                                vehicleOperateList, null),
						new BuildRequestFactory.IPLTPResponse() {

							@Override
							public void onSuccess(PLTPResponse response) {
								String data = response.code;
								// Only code "0" counts as saved; any other code just hides the
								// alert, with no toast.
								if ("0".equals(data)) {
									handler.sendEmptyMessage(Configs.MSG_SAVE_VEHICLE_OK);
								}
								hiddenNetStateAlert();
							}

                            @Override
                            public void onError(String errorMsg) {
                                hiddenNetStateAlert();
                                // Server error text is shown only when it is non-empty; otherwise
                                // the failure is silent.
                                if (!TextUtils.isEmpty(errorMsg) && !"".equals(errorMsg)) {
                                    showToast(errorMsg);
                                }
                            }
						}, PLTPResponse.class);
	}

    /**
     * Success is sent through this handler, which shows the toast and decides where to go: the
     * caller gets RESULT_OK when from_key matches, and otherwise the car list opens.
     */
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Configs.MSG_SAVE_VEHICLE_OK:
				showToast("保存自车成功");
				if (from_key == Configs.ADD_CAR_FROM_ZP) {
					setResult(RESULT_OK);
				} else {
					openHomeActivity(FleetCarListActivity.class);
				}
				finish();
				break;
			case Configs.MSG_SAVE_VEHICLE_NO:
				showToast("保存自车失败");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Packs the current form into a VehicleResponse with the same fields that initData restores,
	 * and returns it under "myself_cache" with result code Configs.REQUESTCODE_ADD_CAR_MYSELF.
	 * Both the title-bar back button and the hardware back key end here.
	 */
	private void backCacheEvent() {
        //车辆详情缓存，用于页面重新启动使用
		VehicleResponse cacheVicle = new VehicleResponse();
		cacheVicle.setVehicleType(StringUtil.isEmptyByStr(tv_fleet_car_type.getText().toString(), ""));
		cacheVicle.setLength(StringUtil.isEmptyByStr(tv_fleet_car_lenght.getText().toString(), ""));
		cacheVicle.setRatifyLoad(StringUtil.isEmptyByStr(tv_fleet_car_weight.getText().toString(), ""));
		cacheVicle.setDriverMobile(StringUtil.isEmptyByStr(tv_fleet_driver_phone_add.getText().toString(), ""));
		cacheVicle.setDriverFinalName(StringUtil.isEmptyByStr(et_fleet_driver_name_add.getText().toString(), ""));
		cacheVicle.setAreaList(vehicleOperateList);
        //车牌号码
		cacheVicle.setVehicleNo(tv_fleet_car_num.getText().toString());
        //手机是否注册车旺识别码
		cacheVicle.setRegisted(registerMsg);

        //打包数据
		Bundle resultBundle = new Bundle();
		resultBundle.putSerializable("myself_cache", cacheVicle);
		Intent resultIntent = new Intent();
		resultIntent.putExtras(resultBundle);

		setResult(Configs.REQUESTCODE_ADD_CAR_MYSELF, resultIntent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, when the repeat count is 0, and it is consumed
		// after caching; repeats and other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			backCacheEvent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This tag matches the one given to the phone lookup, so a late answer cannot write into
        // views that have been destroyed.
        VolleyNetManager.getInstance().cancelPendingRequests("get_vehicle_info_by_phone");
    }
}
