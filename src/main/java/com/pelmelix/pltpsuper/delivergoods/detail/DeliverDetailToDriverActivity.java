/*
 * Shows one published cargo listing to its shipper and lets them close it, delete it, or republish
 * it. onCreate reads the cargo id from the launching Intent, binds the views, attaches click
 * handlers, then posts a details request; on success, setDate fills the screen from the first
 * returned record. The texts of rightContent and tv_deliver_goods_driver act as the screen's
 * state. They start as close and view-drivers, a successful close turns them into delete and
 * republish, and onClick picks its action by comparing those texts. Every request shows the
 * progress alert first and hides it on each callback path.
 */
package com.pelmelix.pltpsuper.delivergoods.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.baidupush.NotificationManager;
import com.pelmelix.core.baidupush.NotificationUtil;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.goods.request.CloseGoodsRequest;
import com.pelmelix.core.net.model.goods.request.GoodsDetailsRequest;
import com.pelmelix.core.net.model.goods.response.GoodsDetailsResponse;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.delivergoods.DeliverGoodsRepbActivity;
import com.pelmelix.pltpsuper.delivergoods.driver.DeliverDriverListActivity;
import com.pelmelix.pltpsuper.delivergoods.utils.GoodsTypeUtil;
import com.pelmelix.pltpsuper.integration.R;

import java.util.List;

/**
 *@功能描述: 已经发货 用户的角色 货主 功能:查看已经发布的货源 关闭货源/删除货源
 **/
public class DeliverDetailToDriverActivity extends BaseFragmentActivity implements View.OnClickListener{
	/**
	 * Public self-reference used by the callbacks and onClick to finish this screen or start
	 * others.
	 */
	public DeliverDetailToDriverActivity instance;

	private Context mContext;
	private GoodsDetailsResponse goodsDetailsResponse;

	TextView leftContent;
	TextView middleContent;
	TextView rightContent;
	
	ImageView iv_deliver_goods_buttom;

	TextView tv_deliver_goods_driver;
	TextView tv_deliver_goods_heaevy_message;
	LinearLayout ll_goods_details_driver;
	TextView tv_supply_details_start;// 起运地
	TextView tv_supply_details_end;// 目的地
	TextView tv_supply_details_calendar;// 发货日历
	/**
	 * 货物名称
	 */
	TextView tv_supply_details_goodsname;
	TextView tv_supply_details_bulking_value;// 重量/体积
	
	TextView tv_supply_details_remark;// 备注
	TextView tv_supply_details_car_money;// 价格
	TextView tv_supply_details_car_type;// 车辆类型
	TextView tv_supply_details_car_length;// 车辆长度
	TextView tv_supply_details_car_linkman;// 联系人
	TextView tv_supply_details_car_number;// 联系电话
	TextView tv_supply_details_car_fanwei;// 发布范围
	TextView tv_supply_details_car_time;// 发布时间

	/**
	 * ALL and MY are compared with publishScope, WEIGHT and VOLUME with metricType; MY and WEIGHT
	 * share the value 1 but apply to different fields.
	 */
	final int ALL = 0;
	final int MY = 1;
	final int WEIGHT = 1;
	final int VOLUME = 2;

	/**
	 * Set once in onCreate and then reused by the details, close and delete requests and forwarded
	 * as the "cargoId" extra; it becomes null if the expected extra is absent.
	 */
	String cargoId = "";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_goods_details_layout);

        instance = this;
        mContext = this;

		// intentDate must run before initDate, which sends this id, and initView must run before
		// initLis, which registers listeners on the bound views.
		cargoId = intentDate();
        initView();
        initLis();
        initDate(cargoId);
    }
	
	/**
	 * 接收传递过来的的Intent
	 */
	private String intentDate() {

		Intent intent = getIntent();
		// The notification flag decides which extra key holds the cargo id: "cargoId" for normal
		// launches, NotificationUtil.KID for notification launches.
		boolean isFromNotification = getIntent().getBooleanExtra(NotificationUtil.FROM_NOTIFICATION,
				false);

		if (!isFromNotification) {
			cargoId = intent.getStringExtra("cargoId");
		} else {
			cargoId = intent.getStringExtra(NotificationUtil.KID);
			// 通知栏id带获取跳转过来的参数
			if (!getIntent().getBooleanExtra("isFromMessage", false)) {
				NotificationManager.getInstance(this)
						.setOutLogin_notification_show(false);
			}
			
		}
		// Returns the field it has just assigned, so onCreate stores the same value again.
		return cargoId;
	}

	private void initView() {

		leftContent = (TextView) findViewById(R.id.leftContent);
		leftContent.setVisibility(View.VISIBLE);
		// The title bar views and the bottom icon come from other modules' R classes; onClick
		// matches rightContent by the same carloc id.
		middleContent = (TextView) findViewById(com.pelmelix.carloc.R.id.middleContent);
		middleContent.setVisibility(View.VISIBLE);
		middleContent.setText("货源信息");
		rightContent = (TextView) findViewById(com.pelmelix.carloc.R.id.rightContent);
		// "关闭货源" is the initial state; once close succeeds this becomes "删除", and onClick routes
		// to deleteGoods only when the text equals that.
		rightContent.setText("关闭货源");
		rightContent.setVisibility(View.VISIBLE);
		ll_goods_details_driver = (LinearLayout) findViewById(R.id.ll_goods_details_driver);
		tv_supply_details_start = (TextView) findViewById(R.id.tv_supply_details_start);
		tv_supply_details_end = (TextView) findViewById(R.id.tv_supply_details_end);
		tv_supply_details_calendar = (TextView) findViewById(R.id.tv_supply_details_calendar);
		tv_supply_details_goodsname = (TextView) findViewById(R.id.tv_supply_details_goodsname);
		tv_supply_details_bulking_value = (TextView) findViewById(R.id.tv_supply_details_bulking_value);
		tv_deliver_goods_heaevy_message = (TextView) findViewById(R.id.tv_deliver_goods_heaevy_message);

		tv_supply_details_remark = (TextView) findViewById(R.id.tv_supply_details_remark);
		tv_supply_details_car_money = (TextView) findViewById(R.id.tv_supply_details_car_money);
		tv_supply_details_car_type = (TextView) findViewById(R.id.tv_supply_details_car_type);
		tv_supply_details_car_length = (TextView) findViewById(R.id.tv_supply_details_car_length);

		tv_supply_details_car_linkman = (TextView) findViewById(R.id.tv_supply_details_car_linkman);
		tv_supply_details_car_number = (TextView) findViewById(R.id.tv_supply_details_car_number);
		tv_supply_details_car_fanwei = (TextView) findViewById(R.id.tv_supply_details_car_fanwei);

		tv_supply_details_car_time = (TextView) findViewById(R.id.tv_supply_details_car_time);
		iv_deliver_goods_buttom = (ImageView) findViewById(com.pelmelix.oil.R.id.iv_deliver_goods_buttom);
		tv_deliver_goods_driver = (TextView) findViewById(R.id.tv_deliver_goods_driver);

	}

	private void initLis() {
		leftContent.setOnClickListener(this);
		rightContent.setOnClickListener(this);
		ll_goods_details_driver.setOnClickListener(this);
	}
	
	/**
	 * A null date gives an empty string; otherwise the epoch value is formatted as yyyy-MM-dd.
	 */
	private String getDate(Long date){
		String sendBeginDateStr = "";
		if (date != null){
			sendBeginDateStr = StringUtil.convertDataTimeStr(date.longValue(), "yyyy-MM-dd");
		}
		return sendBeginDateStr;
	}
	
	
	/**
	 * 设置页面上显示数据
	 * 
	 * @param packageContent
	 */
	private void setDate(GoodsDetailsResponse packageContent) {

		tv_supply_details_start.setText(packageContent.getOrigin());

		tv_supply_details_end.setText(packageContent.getDestination());
		// 长期发货
		String sendBeginDateStr = "长期发货";
		Long date = packageContent.getSendBeginDate();
		if (date != null) {
			sendBeginDateStr = getDate(date);
		}
		tv_supply_details_calendar.setText(sendBeginDateStr);
		// 货物类型
		tv_supply_details_goodsname.setText(packageContent.getCargoType());

		// 1 重货 2 泡货
		String cargoValueStr = "";
		// Metric type 1 shows cargoWeight in 吨 and labels it 重货, type 2 shows cargoSize in 方 and
		// labels it 泡货; any other type leaves the value blank and the label untouched.
		int cargoWeight = packageContent.getMetricType();
		Double cargoValueDou = null;
		if (WEIGHT == cargoWeight) {
			cargoValueDou = packageContent.getCargoWeight();
			if (cargoValueDou == null) {
				// Returning here skips every later field, so remark, fee, vehicle, contact, scope
				// and publish time stay unfilled when the matching measure is null.
				return;
			}
			cargoValueStr = StringUtil.splitStr(
					String.valueOf(String.valueOf(cargoValueDou)),
					"\\.0") + "吨";
			tv_deliver_goods_heaevy_message.setText("重货");
		} else if (VOLUME == cargoWeight) {
			cargoValueDou = packageContent.getCargoSize();
			if (cargoValueDou == null) {
				return;
			}
			cargoValueStr = StringUtil.splitStr(
					String.valueOf(String.valueOf(cargoValueDou)),
					"\\.0")
					+ "方";
			tv_deliver_goods_heaevy_message.setText("泡货");
		}

		tv_supply_details_bulking_value.setText(cargoValueStr);

		tv_supply_details_remark.setText(packageContent.getRemark());

		// A null fee shows "面议"; otherwise the fee string gets "元" appended.
		String cargoFeeStr = "面议";
		Double cargoFeeDou = packageContent.getCargoFee();

		if (cargoFeeDou != null) {
			cargoFeeStr = StringUtil.splitStr(String.valueOf(cargoFeeDou),
					"\\.0") + "元";
		}
		tv_supply_details_car_money.setText(cargoFeeStr);

		String vehicleType = "不限";

		// The vehicle type is converted to a string and mapped to a display name by
		// GoodsTypeUtil.getCarName; null shows "不限".
		if (packageContent.getVehicleType() != null) {
			vehicleType = String.valueOf(packageContent.getVehicleType());
			vehicleType = GoodsTypeUtil.getCarName(vehicleType);
		}
		tv_supply_details_car_type.setText(vehicleType);

		String vehicleLength = "不限";
		// A length of 0 is treated as unrestricted and shows "不限"; otherwise the raw value is
		// shown followed by "米".
		if (packageContent.getVehicleLength() != 0) {
			vehicleLength = packageContent.getVehicleLength() + "米";
		}
		tv_supply_details_car_length.setText(vehicleLength);

		tv_supply_details_car_linkman.setText(packageContent.getLinkman());

		tv_supply_details_car_number.setText(packageContent.getTelephone());

		String publishScopeStr = "";

		int publishScopeI = packageContent.getPublishScope();
		// Scope 0 shows all vehicles, 1 shows own familiar vehicles, and any other value leaves
		// the field empty.
		if (publishScopeI == ALL) {
			publishScopeStr = "所有车辆";
		} else if (publishScopeI == MY) {
			publishScopeStr = "我的熟车";
		}

		tv_supply_details_car_fanwei.setText(publishScopeStr);

		packageContent.getTimestamp();

		// A null timestamp shows an empty publish time, through getDate.
		Long timestamp = packageContent.getTimestamp();
		String timestampStr = "";
		timestampStr = getDate(timestamp);

		tv_supply_details_car_time.setText(timestampStr);
	}

	/**
	 * goodsDetails 货物详情
	 */
	private void initDate(String cargoId) {

		// Posts the cargo id to the goodsDetails endpoint through the shared request factory;
		// results arrive in the callback below.
		GoodsDetailsRequest req = new GoodsDetailsRequest();

		req.setCargoId(cargoId);

		req.OPERATION_CODE = pltpConfig
				.loadPLTPGoodsURL("/findGoods/goodsDetails");

		showNetStateAlert();
		BuildRequestFactory.getInstance().createRequestSessionPOST(req,
				new BuildRequestFactory.IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						String data = response.returnData;
						String code = response.code;
						String message = response.message;
						int total = response.total;
						long serviceTime = response.serviceTime;
						// Code "0" means success, and returnData is parsed as a JSON array of
						// which only the first record is displayed. An empty array leaves the
						// layout defaults, and a non-zero code only hides the progress alert, with
						// no message shown.
						if ("0".equals(code)) {
							List<GoodsDetailsResponse> list = JSON.parseArray(data, GoodsDetailsResponse.class);
							if (list.size() != 0) {
								goodsDetailsResponse = new GoodsDetailsResponse();
								goodsDetailsResponse = list.get(0);
								// 设置页面上的数据
								setDate(goodsDetailsResponse);
							}
							// 消失进度条
							hiddenNetStateAlert();

						} else {
							// 消失进度条
							hiddenNetStateAlert();
						}

					}

					@Override
					public void onError(String response) {

						// 显示吐司
						showToast(response);
						// 消失进度条
						hiddenNetStateAlert();
					}
				}, PLTPResponse.class);
	}

	/**
	 * 关闭货源
	 * 
	 * @param cargoId
	 */
	public void close(String cargoId) {
		// Closing posts the id to /goods/close. On success the title button switches to delete and
		// the bottom panel to republish with a new icon, which changes what the next taps in
		// onClick do.
		CloseGoodsRequest req = new CloseGoodsRequest();
		req.setCargoId(cargoId);
		req.OPERATION_CODE = pltpConfig
				.loadPLTPGoodsURL("/goods/close");
		showNetStateAlert();
		BuildRequestFactory.getInstance().createRequestSessionPOST(req,
				new BuildRequestFactory.IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						String code = response.code;
						String message = response.message;
						int total = response.total;
						long serviceTime = response.serviceTime;
						if ("0".equals(code)) {
							// 消失进度条
							hiddenNetStateAlert();
							rightContent.setText("删除");
							tv_deliver_goods_driver.setText("再次发货");
							iv_deliver_goods_buttom.setImageResource(com.pelmelix.oil.R.drawable.icon_again);
						} else {
							// 消失进度条
							hiddenNetStateAlert();
						}

					}

					@Override
					public void onError(String response) {

						// 显示吐司
						showToast(response);
						// 消失进度条
						hiddenNetStateAlert();
					}
				}, PLTPResponse.class);
	}

	/**
	 * 删除货源
	 * 
	 * @param cargoId
	 */
	private void deleteGoods(String cargoId) {
		// Deletion reuses CloseGoodsRequest, since only the cargo id is sent, but targets
		// /goods/del; on success the screen finishes, and a non-zero code leaves it open without a
		// message.
		CloseGoodsRequest req = new CloseGoodsRequest();
		req.setCargoId(cargoId);
		req.OPERATION_CODE = pltpConfig
				.loadPLTPGoodsURL("/goods/del");

		showNetStateAlert();
		BuildRequestFactory.getInstance().createRequestSessionPOST(req,
				new BuildRequestFactory.IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						String code = response.code;
						String message = response.message;
						int total = response.total;
						long serviceTime = response.serviceTime;
						if ("0".equals(code)) {
							// 消失进度条
							hiddenNetStateAlert();
							instance.finish();
						} else {

							// 消失进度条
							hiddenNetStateAlert();
						}

					}

					@Override
					public void onError(String response) {

						// 显示吐司
						showToast(response);
						// 消失进度条
						hiddenNetStateAlert();
					}
				}, PLTPResponse.class);
	}


	@Override
	public void onClick(View view) {
		Intent it = new Intent();
		switch (view.getId()) {
		case R.id.leftContent:
			 // RESULT_OK is set before finishing so the caller receives an OK result when leaving
			 // through the back button.
			 setResult(Activity.RESULT_OK);
			instance.finish();
			break;
		case com.pelmelix.carloc.R.id.rightContent:
			// The action follows the current button text, so a first tap closes the listing and a
			// tap after a successful close deletes it.
			if ("删除".equals(String.valueOf(rightContent.getText()))) {
				deleteGoods(cargoId);
			} else {
				close(cargoId);
			}
			break;
		case R.id.ll_goods_details_driver:
			// After a close, the bottom panel opens DeliverGoodsRepbActivity to republish; before
			// that it opens DeliverDriverListActivity. Both receive the same cargo id.
			if("再次发货".equals(String.valueOf(tv_deliver_goods_driver.getText()))){
				it.setClass(instance, DeliverGoodsRepbActivity.class);
				it.putExtra("cargoId", cargoId);
				instance.startActivity(it);
			}else{
				it.setClass(instance, DeliverDriverListActivity.class);
				it.putExtra("cargoId", cargoId);
				instance.startActivity(it);
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		// Nothing beyond the base class's stop handling is done here.
		super.onStop();
	}

}
