/*
 * Shows alarm counts and a paged list of alarms for the vehicles passed in through the intent. The
 * list is filtered by one of four categories (all, overspeed, fatigue, emergency) and by a window
 * of either today or the last seven days. Category taps, segment buttons, pull-to-refresh and
 * run() all call initTotal to cancel pending requests and reset paging, then requestAlarms.
 * requestAlarms builds the request from mAlarmType, topSegmentType and the matching page manager.
 * updataViews then writes the counts, sets each manager's total size, and appends to or replaces
 * the adapter data.
 */
package com.pelmelix.carloc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.carloc.R;
import com.pelmelix.carloc.adapter.CarlocAlarmAdapter;
import com.pelmelix.carloc.bean.AlarmInfo;
import com.pelmelix.carloc.bean.CarInfo;
import com.pelmelix.carloc.bean.CarLocAlarmInfosReq;
import com.pelmelix.carloc.bean.CarLocAlarmInfosRsp;
import com.pelmelix.carloc.bean.CarLocCarInfosRsp;
import com.pelmelix.carloc.bean.CarlocPageManange;
import com.pelmelix.carloc.net.CarlocNetDataHelp;
import com.pelmelix.carloc.net.OnCarlocResponseListener;
import com.pelmelix.carloc.utils.CarlocUtils;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.net.VolleyNetManager;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.core.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 车辆预警列表.<br/>
 */


public class AlarmListActivity extends BaseFragmentActivity implements Runnable, View.OnClickListener {
	/**
	 * Holds this activity; it is passed to CarlocUtils.changeSelTextColor to highlight the
	 * selected category.
	 */
	private Context context;

	/**
	 *所有请求回来的车辆信息
	 */
	private CarLocCarInfosRsp carInfosRsp;
	/**
	 *列表显示的字段
	 */
	private TextView mCarWarnTotalTv;
	private TextView mCarWarnOverSpeedTv;
	private TextView mCarFatigueDrivingTv;
	private TextView mCarEmergencyDrivingTv;
	/**
	 * The order matters: initView adds total, overspeed, fatigue, emergency, so indices 0 to 3
	 * passed to changeSelTextColor select those labels in that order.
	 */
	private List<TextView> tvs;

	/**
	 * Tap targets for the four categories; setViewListener gives each one a handler that switches
	 * mAlarmType and reloads.
	 */
	private LinearLayout mCarWarnTotalLayou;
	private LinearLayout mCarWarnOverSpeedLayou;
	private LinearLayout mCarFatigueDrivingLayou;
	private LinearLayout mCarEmergencyDrivingLayou;

	private XListView mAlarmListView;
	private CarlocAlarmAdapter mAlarmAdapter;

	/**预警类型*/
	private int intentAlarmType;
	/**
	 * Read by requestAlarms to choose the start of the time window; changed only by the two
	 * segment buttons in onClick.
	 */
	private int topSegmentType = 0;//0:今天预警，1：最近七天
	private boolean beChangeSegment = false;
	/**
	 * Passed with this activity as the Runnable to CarlocNetDataHelp.postDelayed, at the start of
	 * every request and again in onDestroy.
	 */
	private Handler handler;

	/**是否是加载更多模式*/
	private boolean isLoadMoreMode = false;
	/**是否是下来刷新模式*/
	private boolean isRefreshMode = false;
	/**全部车辆预警,超速,疲劳驾驶,紧急预警分页参数*/
	private CarlocPageManange mAllDataPageManange;
	/**
	 * One pagination state per category. initTotal resets all four, updataViews sets all four
	 * totals from each response, and only the current category's manager supplies indices or
	 * answers hasNext.
	 */
	private CarlocPageManange mOverSpeedDataPageManange;
	private CarlocPageManange mFatigueDataPageManange;
	private CarlocPageManange mEmergencyPageManange;

	/**
	 * Category code shared by the adapter and the request alarm code: "TOTAL" for all, "1"
	 * overspeed, "2" fatigue, "0" emergency.
	 */
	private String mAlarmType = "TOTAL";
	private boolean beTotalLayoutHasFocus;
	private Button btn_today_alarm,btn_seven_alarm;
	private TextView leftContent;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carloc_alarmlist);
		context = this;
		// Created before any requestAlarms call, because requestAlarms passes it to postDelayed.
		handler = new Handler();
		// Must exist before initView, which adds the four count labels to it.
		tvs = new ArrayList<>();

		// Order is required: setViewListener attaches to views found in initView, and
		// mAlarmAdapter, created in initView, is used right after.
		initTitleName();
		initView();
		setViewListener();

		mAllDataPageManange = new CarlocPageManange();
		mOverSpeedDataPageManange = new CarlocPageManange();
		mFatigueDataPageManange = new CarlocPageManange();
		mEmergencyPageManange = new CarlocPageManange();

		// requestAlarms below reads this object's return list, so the "all_car_info" extra is
		// required for the first load.
		carInfosRsp = (CarLocCarInfosRsp) getIntent().getSerializableExtra("all_car_info");
		// Bundle.getInt returns 0 when "TYPE" is absent, which selects the all-alarms category.
		intentAlarmType = getIntent().getExtras().getInt("TYPE");

		CarlocUtils.changeSelTextColor(context, tvs, intentAlarmType);
		// Maps the intent index to the category code; for example TYPE 3 gives "0" (emergency),
		// and an unknown value keeps the default "TOTAL".
		switch (intentAlarmType) {
			case 0:
				mAlarmType = "TOTAL";
				break;
			case 1:
				mAlarmType = "1";
				break;
			case 2:
				mAlarmType = "2";
				break;
			case 3:
				mAlarmType = "0";
				break;
			default:
				break;
		}
		mAlarmAdapter.onAlarmTypeChange(mAlarmType);

		// First load: a fresh first page for the chosen category, replacing any list contents.
		requestAlarms(carInfosRsp, false, true);
	}

	private void initView() {

		mCarWarnTotalTv = (TextView) findViewById(R.id.carloc_warn_all_count_tv);
		mCarWarnOverSpeedTv = (TextView) findViewById(R.id.carloc_warn_overspeed_count_tv);
		mCarFatigueDrivingTv = (TextView) findViewById(R.id.carloc_warn_fatigue_driving_count_tv);
		mCarEmergencyDrivingTv = (TextView) findViewById(R.id.carloc_warn_emergency_alarm_count_tv);
		tvs.add(mCarWarnTotalTv);
		tvs.add(mCarWarnOverSpeedTv);
		tvs.add(mCarFatigueDrivingTv);
		tvs.add(mCarEmergencyDrivingTv);

		mCarWarnTotalLayou = (LinearLayout) findViewById(R.id.carloc_alarm_total_ll);
		mCarWarnOverSpeedLayou = (LinearLayout) findViewById(R.id.carloc_alarm_over_speed_ll);
		mCarFatigueDrivingLayou = (LinearLayout) findViewById(R.id.carloc_alarm_fatigue_driving_ll);
		mCarEmergencyDrivingLayou = (LinearLayout) findViewById(R.id.carloc_alarm_emergency_alarm_ll);

		mAlarmListView = (XListView) findViewById(R.id.carloc_alarm_list);
		// Stores the current time in milliseconds as text and shows it formatted as the last
		// refresh time; onRefresh later reads the same stored value.
		mAlarmListView.setTimeStr(System.currentTimeMillis() + "");
		mAlarmListView.setRefreshTime(Utils.getStandardDate(mAlarmListView.getTimeStr()));

		mAlarmAdapter = new CarlocAlarmAdapter(getApplicationContext());
		mAlarmListView.setAdapter(mAlarmAdapter);

		// Enables both gestures: pull-down calls onRefresh and pull-up calls onLoadMore below.
		mAlarmListView.setPullLoadEnable(true);
		mAlarmListView.setPullRefreshEnable(true);
	}

	private void initTitleName() {
		btn_today_alarm = (Button) findViewById(R.id.btn_today_alarm);
		btn_seven_alarm = (Button) findViewById(R.id.btn_seven_alarm);
		btn_today_alarm.setOnClickListener(this);
		btn_seven_alarm.setOnClickListener(this);

		// Starts with "today" styled as selected (solid background, color_ff9000 text), which
		// matches the initial topSegmentType of 0.
		int currentprimarycolor = getResources().getColor(R.color.color_ffffff);
		int primarycolor = getResources().getColor(R.color.color_ff9000);

		btn_today_alarm.setBackgroundResource(R.drawable.btn_rectangle_white_stroke_solid);;
		btn_today_alarm.setTextColor(primarycolor);

		btn_seven_alarm.setBackgroundResource(R.drawable.btn_rectangle_white_stroke);
		btn_seven_alarm.setTextColor(currentprimarycolor);

		leftContent = (TextView) findViewById(R.id.leftContent);
		leftContent.setOnClickListener(this);
	}

	private void setViewListener() {
		// Each category tap follows the same sequence: highlight the label, switch the adapter and
		// mAlarmType, reset all paging, then load page one. The highlight indices 0 to 3 match the
		// order of tvs.
		mCarWarnTotalLayou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CarlocUtils.changeSelTextColor(context, tvs, 0);
				mAlarmAdapter.onAlarmTypeChange("TOTAL");
				mAlarmType = "TOTAL";

				initTotal();

				requestAlarms(carInfosRsp, false, true);
			}
		});

		mCarWarnOverSpeedLayou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CarlocUtils.changeSelTextColor(context, tvs, 1);
				mAlarmAdapter.onAlarmTypeChange("1");
				mAlarmType = "1";

				initTotal();

				requestAlarms(carInfosRsp, false, true);
			}
		});

		mCarFatigueDrivingLayou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CarlocUtils.changeSelTextColor(context, tvs, 2);
				mAlarmAdapter.onAlarmTypeChange("2");
				mAlarmType = "2";

				initTotal();

				requestAlarms(carInfosRsp, false, true);
			}
		});

		mCarEmergencyDrivingLayou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CarlocUtils.changeSelTextColor(context, tvs, 3);
				mAlarmAdapter.onAlarmTypeChange("0");
				mAlarmType = "0";

				initTotal();

				requestAlarms(carInfosRsp, false, true);
			}
		});



		mAlarmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the detail screen with the tapped AlarmInfo as the "alarm_info" extra.
				AlarmInfo alarmInfo = (AlarmInfo) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), AlarmDetailActivity.class);
				intent.putExtra("alarm_info", alarmInfo);
				startActivity(intent);
			}
		});

		mAlarmListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Set before the request so the response or error callback knows to stop the
				// header and clear the flag.
				isRefreshMode = true;
				mAlarmListView.setRefreshTime(Utils.getStandardDate(mAlarmListView.getTimeStr()));
				initTotal();
				requestAlarms(carInfosRsp, false, true);
			}

			@Override
			public void onOpen(int pageid) {
			}

			@Override
			public void onLoadMore() {
				// Only the current category's manager is checked. When it has no next page, the
				// footer is stopped at once without sending a request.
				isLoadMoreMode = true;
				if ("TOTAL".equals(mAlarmType)) {//全部车辆
					if (mAllDataPageManange.hasNext()) {
						requestAlarms(carInfosRsp, true, true);
					} else {
						mAlarmListView.stopLoadMore();
					}
				}
				if ("1".equals(mAlarmType)) {//超速
					if (mOverSpeedDataPageManange.hasNext()) {
						requestAlarms(carInfosRsp, true, true);
					} else {
						mAlarmListView.stopLoadMore();
					}
				}
				if ("2".equals(mAlarmType)) {//疲劳驾驶
					if (mFatigueDataPageManange.hasNext()) {
						requestAlarms(carInfosRsp, true, true);
					} else {
						mAlarmListView.stopLoadMore();
					}
				}
				if ("0".equals(mAlarmType)) {//紧急预警
					if (mEmergencyPageManange.hasNext()) {
						requestAlarms(carInfosRsp, true, true);
					} else {
						mAlarmListView.stopLoadMore();
					}
				}
			}
		});
	}

	/**
	 * isLoadMore selects the current category's next-page indices instead of the first page.
	 * shouldUpdateList decides whether the adapter is touched at all; every call shown passes
	 * true.
	 */
	private void requestAlarms(CarLocCarInfosRsp carInfosRsp, final boolean isLoadMore, final boolean shouldUpdateList) {
		CarlocNetDataHelp.postDelayed(handler, this, false);
		CarLocAlarmInfosReq alarmInfoReq = new CarLocAlarmInfosReq();

		StringBuffer sb = new StringBuffer();
		List<CarInfo> carInfos = carInfosRsp.getReturnList();
		// Joins vehicle numbers with "|": cars A and B give "A|B|", which is trimmed to "A|B". An
		// empty list leaves "".
		for (CarInfo carInfo : carInfos) {
			sb.append(carInfo.getVehicleNo()+"|");
		}
		String vehicleNo = sb.toString();
		if (vehicleNo.length() > 0) {
			//去掉末尾的分隔符
			vehicleNo = vehicleNo.substring(0, vehicleNo.length() - 1);
		}

		String tokenId = CarlocNetDataHelp.getTokenId();
		String startTime = CarlocUtils.getTodayZeroClock();
		// 7*24*60*60*1000 is 604,800,000. This fits in an int, and subtracting it from the long
		// current time gives a start exactly seven days back in milliseconds.
		if(1 == topSegmentType){
			startTime = ((System.currentTimeMillis() - 7*24*60*60*1000)+"");
		}
		String endTime = System.currentTimeMillis() + "";

		alarmInfoReq.setVehicleNo(vehicleNo);
		alarmInfoReq.setTokenId(tokenId);
		// With shouldUpdateList false, only the alarm code is cleared and no start or end index is
		// set.
		if(!shouldUpdateList){
			alarmInfoReq.setAlarmCode("");
		}

		// For load more, both indices come from the current category's manager, whose page was
		// advanced elsewhere.
		if(isLoadMore && shouldUpdateList){//加载更多时
			if (mAlarmType.equals("TOTAL")) {
				alarmInfoReq.setAlarmCode("");
				alarmInfoReq.setStartIndex(mAllDataPageManange.getStartIndex());
				alarmInfoReq.setEndIndex(mAllDataPageManange.getEndIndex());
			}
			if (mAlarmType.equals("1")) {
				alarmInfoReq.setAlarmCode("1");
				alarmInfoReq.setStartIndex(mOverSpeedDataPageManange.getStartIndex());
				alarmInfoReq.setEndIndex(mOverSpeedDataPageManange.getEndIndex());
			}
			if(mAlarmType.equals("2")){
				alarmInfoReq.setAlarmCode("2");
				alarmInfoReq.setStartIndex(mFatigueDataPageManange.getStartIndex());
				alarmInfoReq.setEndIndex(mFatigueDataPageManange.getEndIndex());
			}
			if(mAlarmType.equals("0")){
				alarmInfoReq.setAlarmCode("0");
				alarmInfoReq.setStartIndex(mEmergencyPageManange.getStartIndex());
				alarmInfoReq.setEndIndex(mEmergencyPageManange.getEndIndex());
			}
		}else if(shouldUpdateList) {//首次加载或下拉刷新时
			alarmInfoReq.setStartIndex(mAllDataPageManange.getFirstIndex());
			if (mAlarmType.equals("TOTAL")) {
				alarmInfoReq.setAlarmCode("");
				alarmInfoReq.setEndIndex(mAllDataPageManange.getEndIndex());
			}
			if (mAlarmType.equals("1")) {
				alarmInfoReq.setAlarmCode("1");
				alarmInfoReq.setEndIndex(mOverSpeedDataPageManange.getEndIndex());
			}
			if(mAlarmType.equals("2")){
				alarmInfoReq.setAlarmCode("2");
				alarmInfoReq.setEndIndex(mFatigueDataPageManange.getEndIndex());
			}
			if(mAlarmType.equals("0")){
				alarmInfoReq.setAlarmCode("0");
				alarmInfoReq.setEndIndex(mEmergencyPageManange.getEndIndex());
			}
		}
		alarmInfoReq.setStartTime(startTime);
		alarmInfoReq.setEndTime(endTime);
		alarmInfoReq.setVehiclePlateColor("");

		// The network-state alert is shown only while the list is empty, and each callback hides
		// it under the same condition.
		if (mAlarmAdapter.getCount() == 0) {
			showNetStateAlert();
		}
		CarlocNetDataHelp.reqAlarmInfos(getApplicationContext(), alarmInfoReq, new OnCarlocResponseListener<CarLocAlarmInfosRsp>() {

			@Override
			public void onResponse(CarLocAlarmInfosRsp data) {
				if (mAlarmAdapter.getCount() == 0) {
					hiddenNetStateAlert();
				}
				// Counts and the list are updated before the header and footer are stopped, so the
				// widgets settle on the new data.
				if (data != null) {
					updataViews(data, isLoadMore, shouldUpdateList);
					// The two mode flags are set by the pull gestures in the XListView listener.
					// They are cleared after a non-null response, through stopLoadMore and
					// stopRefresh. On null data, the flags and the header/footer state stay as
					// they are; onError stops them the same way.
					if (isLoadMoreMode) {
						stopLoadMore();
					}
					if (isRefreshMode) {
						// The stored time is updated only after a successful refresh; the next
						// pull shows it as the last refresh time.
						mAlarmListView.setTimeStr(System.currentTimeMillis() + "");
						stopRefresh();
					}
				} else {
					CarlocNetDataHelp.handleError(AlarmListActivity.this, false, getString(R.string.carloc_error_data_null));
				}
			}

			@Override
			public void onError(String error) {
				// Shows the server text unless it is null, empty or the literal "null"; otherwise
				// it falls back to the generic network error string.
				if (error != null && !"".equals(error) && !"null".equals(error)) {
					showToast(error);
				} else {
					showToast(R.string.carloc_net_error);
				}
				if (mAlarmAdapter.getCount() == 0) {
					hiddenNetStateAlert();
				}
				if (isLoadMoreMode) {
					stopLoadMore();
				}
				if (isRefreshMode) {
					stopRefresh();
				}
				CarlocNetDataHelp.handleError(AlarmListActivity.this, false, getString(R.string.carloc_error_net));
			}
		});
	}

	/**
	 * Stops the footer and clears the load-more flag together, so a later response does not stop
	 * it again.
	 */
	private void stopLoadMore() {
		mAlarmListView.stopLoadMore();
		isLoadMoreMode = false;
	}

	private void stopRefresh() {
		mAlarmListView.stopRefresh();
		isRefreshMode = false;
	}

	/**
	 * Missing count strings become "0". Integer.valueOf would throw NumberFormatException on any
	 * other non-numeric text.
	 */
	private void updataViews(CarLocAlarmInfosRsp data, boolean isLoadMore, boolean shouldUpdataList) {
		String emAlarmCountStr;
		if (CarlocNetDataHelp.isTextNull(data.getEmAlarmCount())) {
			emAlarmCountStr = "0";
		} else {
			emAlarmCountStr = data.getEmAlarmCount();
		}

		String overSpeedCountStr;
		if (CarlocNetDataHelp.isTextNull(data.getOverSpeedCount())) {
			overSpeedCountStr = "0";
		} else {
			overSpeedCountStr = data.getOverSpeedCount();
		}

		String fatigueDrivingCountStr;
		if (CarlocNetDataHelp.isTextNull(data.getFatigueDrivingCount())) {
			fatigueDrivingCountStr = "0";
		} else {
			fatigueDrivingCountStr = data.getFatigueDrivingCount();
		}

		int emAlarmCount = Integer.valueOf(emAlarmCountStr);
		int overSpeedCount = Integer.valueOf(overSpeedCountStr);
		int fatigueDrivingCount = Integer.valueOf(fatigueDrivingCountStr);

		// The total is the sum of the three category counts; for example 3 overspeed, 2 fatigue
		// and 1 emergency show 6.
		int totalCount = overSpeedCount + fatigueDrivingCount + emAlarmCount;

		mCarWarnTotalTv.setText(totalCount + "");
		mCarWarnOverSpeedTv.setText(overSpeedCountStr);
		mCarFatigueDrivingTv.setText(fatigueDrivingCountStr);
		mCarEmergencyDrivingTv.setText(emAlarmCountStr);

		/*计算分页参数*/
		mAllDataPageManange.setTotalSize(totalCount);
		mOverSpeedDataPageManange.setTotalSize(overSpeedCount);
		mFatigueDataPageManange.setTotalSize(fatigueDrivingCount);
		mEmergencyPageManange.setTotalSize(emAlarmCount);

		// Load more appends the new page. Any other update clears the adapter first and then adds
		// the page, both tagged with the current mAlarmType.
		if(shouldUpdataList && isLoadMore){
			mAlarmAdapter.addDatas(data.getReturnList(), mAlarmType);
		}else if(shouldUpdataList){
			mAlarmAdapter.addDatasAfterClean(data.getReturnList(), mAlarmType);
		}
	}

	public void goback(View view){
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Same helper as at the start of requestAlarms, here called with true when the activity is
		// torn down.
		CarlocNetDataHelp.postDelayed(handler, this, true);
	}

	@Override
	public void run() {
		if(carInfosRsp != null){
			initTotal();
			requestAlarms(carInfosRsp,false,true);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_today_alarm) {
			int primarycolor1 = getResources().getColor(R.color.color_ff9000);
			int currentprimarycolor1 = getResources().getColor(R.color.color_ffffff);

			btn_today_alarm.setBackgroundResource(R.drawable.btn_rectangle_white_stroke_solid);;
			btn_today_alarm.setTextColor(primarycolor1);

			btn_seven_alarm.setBackgroundResource(R.drawable.btn_rectangle_white_stroke);
			btn_seven_alarm.setTextColor(currentprimarycolor1);

			// Reloads only when the segment actually changes; a repeated tap just reapplies the
			// button styles. A change also resets the category to all alarms.
			if(0 != topSegmentType){
				topSegmentType = 0;
				beChangeSegment = true;
				CarlocUtils.changeSelTextColor(context, tvs, 0);
				mAlarmAdapter.onAlarmTypeChange("TOTAL");
				mAlarmType = "TOTAL";

				initTotal();

				requestAlarms(carInfosRsp, false, true);
			}
		} else if (id == R.id.btn_seven_alarm) {
			int primarycolor = getResources().getColor(R.color.color_ffffff);
			int currentprimarycolor = getResources().getColor(R.color.color_ff9000);

			btn_today_alarm.setBackgroundResource(R.drawable.btn_rectangle_white_stroke);;
			btn_today_alarm.setTextColor(primarycolor);

			btn_seven_alarm.setBackgroundResource(R.drawable.btn_rectangle_white_stroke_solid);
			btn_seven_alarm.setTextColor(currentprimarycolor);

			if(1 != topSegmentType){
				topSegmentType = 1;
				beChangeSegment = true;
				// Index 0 highlights the total label, matching the switch to "TOTAL".
				CarlocUtils.changeSelTextColor(context, tvs, 0);
				mAlarmAdapter.onAlarmTypeChange("TOTAL");
				mAlarmType = "TOTAL";

				initTotal();

				requestAlarms(carInfosRsp, false, true);
			}
		} else if (id == R.id.leftContent) {
			finish();
		}
	}

	private void initTotal(){
		// Cancels Volley requests queued under the tag "TAG". It then returns every manager to
		// page 1 with size 0 and empties the adapter, so the next request starts from a blank
		// list.
		VolleyNetManager.getInstance().cancelPendingRequests("TAG");
		mAllDataPageManange.setTotalSize(0);
		mAllDataPageManange.setCurrentPage(1);
		mOverSpeedDataPageManange.setTotalSize(0);
		mOverSpeedDataPageManange.setCurrentPage(1);
		mFatigueDataPageManange.setTotalSize(0);
		mFatigueDataPageManange.setCurrentPage(1);
		mEmergencyPageManange.setTotalSize(0);
		mEmergencyPageManange.setCurrentPage(1);
		mAlarmAdapter.clearData();
	}
}
