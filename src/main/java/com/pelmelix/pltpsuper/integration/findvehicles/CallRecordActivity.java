/*
 * Shows a paged list of call records fetched from the find-vehicle server, lets the user clear
 * them or open a record's vehicle detail, and falls back to an empty page showing the server's
 * vehicle count. Each list request carries a loadType: 0 for the first load in onCreate, 1 for
 * pull-to-refresh or a return from detail (replaces the list and reinitialises mPage), and 2 for
 * load-more (appends, and steps mPage back on error). mCallRecordList is shared by the adapter,
 * the clear-request builder and the response callbacks, and each change to it is followed by
 * notifyDataSetChanged. The progress alert that a list request shows is hidden either by that
 * request or, when nothing is shown, by the vehicle-count request that follows.
 */
package com.pelmelix.pltpsuper.integration.findvehicles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.BuildRequestFactory.IPLTPResponse;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.core.utils.photo.UIUtil;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.core.view.xlistview.XListView.IXListViewListener;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.adapter.CallRecordAdapter;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.CallVehicleRecord;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.CallVehicleRecordListReq;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.ClearCallVehicleRecordReq;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.VehicleNumReq;

import java.util.ArrayList;
import java.util.List;

public class CallRecordActivity extends BaseFragmentActivity {

	private static final String TAG = CallRecordActivity.class.getSimpleName();

	/**
	 * Title bar views: the left one goes back and the right one is the clear button.
	 */
	private TextView mTitileLeftContent;
	private TextView mTitileMiddleContent;
	private TextView mTitileRightContent;

	private XListView mCallRecordsListView;
	/**
	 * Backing list handed to the adapter; refreshes and clears empty it, and loads append to it.
	 */
	private List<CallVehicleRecord> mCallRecordList;
	private CallRecordAdapter mCallRecordAdapter;
	/**
	 * Paging state read by getCallRecordListReqBean and updated from the server total in the list
	 * callback.
	 */
	private Page mPage;

	private OnClickListener mBackClickListener;
	private OnClickListener mClearClickListener;
	private OnItemClickListener mOnItemClickListener;

	private LinearLayout mNoCallRecordLayoutLl;
	private TextView mVehicleNumForServerTv;

	/**
	 * Request code for the detail screen, so onActivityResult refreshes only on that return.
	 */
	private final int CALL_REQUEST = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_record_layout);
		initViews();
		initListeners();
		setupListeners();

		// Page size 10; this must be set before the first request because building the request
		// reads mPage.
		mPage = new Page(10, 0);
		executeCallRecordListRequest(0);
	}

	private void initViews() {
		mTitileLeftContent = (TextView) findViewById(R.id.leftContent);
		mTitileLeftContent.setVisibility(View.VISIBLE);
		mTitileMiddleContent = (TextView) findViewById(R.id.middleContent);
		mTitileMiddleContent.setText("拨打记录");
		mTitileRightContent = (TextView) findViewById(R.id.rightContent);
		mTitileRightContent.setText("清空");
		// Stays hidden until a list response contains at least one record.
		mTitileRightContent.setVisibility(View.GONE);

		mCallRecordsListView = (XListView) findViewById(R.id.call_records_list_view);
		mCallRecordsListView.setPullLoadEnable(true);
		mCallRecordsListView.setPullRefreshEnable(true);
		mCallRecordsListView.setXListViewListener(new XListViewPullListener());
		mCallRecordList = new ArrayList<CallVehicleRecord>();
		mCallRecordAdapter = new CallRecordAdapter(this, mCallRecordList);
		mCallRecordsListView.setAdapter(mCallRecordAdapter);

		mNoCallRecordLayoutLl = (LinearLayout)findViewById(R.id.ll_no_call_record_layout);
		mVehicleNumForServerTv = (TextView)findViewById(R.id.vehicle_num_for_server);
	}

	private void initListeners() {
		mBackClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};

		mClearClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				executeClearCallRecordReq();
			}
		};

		mOnItemClickListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The record is taken from the parent's adapter at the clicked position.
				CallVehicleRecord callRecord = (CallVehicleRecord) parent
						.getAdapter().getItem(position);
				
				Intent intent = new Intent();
				intent.setClass(CallRecordActivity.this, FoundVehicleDetailInfoActivity.class);
				PltpLogs.d(TAG, "VehicleKind = " + callRecord.getVehicleKind());
				intent.putExtra("vehicle_from", callRecord.getVehicleKind());
				intent.putExtra("vehicle_id", callRecord.getVehicleId());
				// Only a flag of "1" opens the detail screen for a result; "0" shows a
				// deleted-vehicle toast; an empty, null or other value does nothing.
				if(!TextUtils.isEmpty(callRecord.getDeleteFlg())){
					if("1".equals(callRecord.getDeleteFlg())){
						startActivityForResult(intent, CALL_REQUEST);
					}else if("0".equals(callRecord.getDeleteFlg())){
						showToast("车辆已经被删除");
					}
				}
			}
		};
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the result code and the request code must match; the reload uses loadType 1, so the
		// list is replaced with fresh rows.
		if (resultCode == Activity.RESULT_OK&&requestCode==CALL_REQUEST) {
			//从车辆详情返回后刷新列表
			executeCallRecordListRequest(1);
		}
	}

	private void setupListeners() {
		mTitileLeftContent.setOnClickListener(mBackClickListener);
		mTitileRightContent.setOnClickListener(mClearClickListener);
		mCallRecordsListView.setOnItemClickListener(mOnItemClickListener);
	}

	/**
	 * loadType 1 replaces the rows and any other value appends them. Callers pass only non-empty
	 * lists, so the list is always shown and the empty layout hidden.
	 */
	private void displayCallVehicleRecordList(
			List<CallVehicleRecord> vehicleRecords, int loadType) {
		if (loadType == 1) {
			mCallRecordList.clear();
		}

		mCallRecordList.addAll(vehicleRecords);
		mCallRecordAdapter.notifyDataSetChanged();
		
		mCallRecordsListView.setVisibility(View.VISIBLE);
		mNoCallRecordLayoutLl.setVisibility(View.GONE);
	}

	/**
	 * 拨打记录列表查询接口
	 */
	private void executeCallRecordListRequest(final int loadType) {
		PltpLogs.d(TAG, "executeCallRecordListRequest()");
		showNetStateAlert();
		CallVehicleRecordListReq request = getCallRecordListReqBean(loadType);
		BuildRequestFactory.getInstance().createRequestSessionPOST(request,
				new IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						// Both indicators are stopped whichever pull started the request.
						mCallRecordsListView.stopLoadMore();
						mCallRecordsListView.stopRefresh();
						if (response != null) {
							if (loadType == 1) {
								// On refresh the page is reset before the new total is recorded.
								mPage.init();
							}
							mPage.setTotalNum(response.total);

							String returnData = response.returnData;
							int type = loadType;
							if (!TextUtils.isEmpty(returnData)) {
								PltpLogs.d(TAG, returnData);
								List<CallVehicleRecord> vehicleRecords = JSON
										.parseArray(returnData,
												CallVehicleRecord.class);
								// With an empty page, the screen switches to the vehicle-count
								// fallback only if no rows are shown; that request hides the alert
								// itself. If rows are already loaded, for example after a
								// load-more returns nothing, they are kept.
								if (vehicleRecords != null
										&& vehicleRecords.size() > 0) {
									hiddenNetStateAlert();
									mTitileRightContent.setVisibility(View.VISIBLE);
									displayCallVehicleRecordList(vehicleRecords,
											type);
								}else{
									Log.d(TAG,"没有叫车记录，查询车辆数量。。。");
									if(mCallRecordList.size()<=0){
										executeVehicleNumRequest();
									}else{
										hiddenNetStateAlert();
									}
								}
							} else {
								// An empty returnData takes the same fallback as an empty array.
								if(mCallRecordList.size()<=0){
									executeVehicleNumRequest();
								}else{
									hiddenNetStateAlert();
								}
							}
						}else{
							// A null response leaves the list and the page untouched.
							hiddenNetStateAlert();
						}
					}

					@Override
					public void onError(String error) {
						hiddenNetStateAlert();

						mCallRecordsListView.stopLoadMore();
						mCallRecordsListView.stopRefresh();
						// Only load-more rolls back the index, because onLoadMore advanced it with
						// next() before requesting.
						if (loadType == 2) {
							mPage.goBack();
						}

						if (!StringUtil.isEmpty(error)) {
							showToast(error);
						}
					}

				}, PLTPResponse.class);
	}
	
	/**
	 * 获取当前接入企业在服务端的车辆总数
	 */
	private void executeVehicleNumRequest(){
		PltpLogs.d(TAG, "executeVehicleNumRequest()");
		VehicleNumReq bodyRequest = new VehicleNumReq();
		bodyRequest.setVehicleNumReq("request vehicle number.");
		bodyRequest.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPFindVehicleURL(
				"/find-vehicle-website/noAuth/vehiclenum");
		BuildRequestFactory.getInstance().createRequestSessionPOST(bodyRequest,
				new IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						hiddenNetStateAlert();
						if (response != null) {
							String returnData = response.returnData;
							if (!TextUtils.isEmpty(returnData)) {
								PltpLogs.d(TAG, returnData);
								PltpLogs.d(TAG,"显示没有叫车记录页面...");
								// The first element of the returned JSON array is the count, so
								// "[25]" shows 25. An empty array or empty data leaves the screen
								// unchanged.
								List<Integer> vechileNum = JSON
										.parseArray(returnData,
												Integer.class);
								if (vechileNum != null
										&& vechileNum.size() > 0) {
									int count = vechileNum.get(0);
									displayNoCallVehicleRecord(count);
								}
							}
						}
					}

					@Override
					public void onError(String error) {
						hiddenNetStateAlert();

						if (!StringUtil.isEmpty(error)) {
							showToast(error);
						}
					}

				}, PLTPResponse.class);
	}

	private void displayNoCallVehicleRecord(int vehicleCount){
		String strCount = String.valueOf(vehicleCount);
		String vehicleNumForServer = String.format(getResources().getString(R.string.str_vehicle_num_for_server), strCount);
		
		// This finds the first occurrence of the digits in the formatted text so that only they
		// are coloured. For example, with a count of 25 the span covers the two characters from
		// the first "25".
		int start = vehicleNumForServer.indexOf(strCount);
		int end = start+(strCount.length());
		SpannableString spannableString = new SpannableString(vehicleNumForServer);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff9000)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mVehicleNumForServerTv.setText(spannableString);
		
		// Hides the list in favour of the empty-state layout.
		mCallRecordsListView.setVisibility(View.GONE);
		mNoCallRecordLayoutLl.setVisibility(View.VISIBLE);
	}
	

	/**
	 * 清空拨打记录查询接口
	 */
	private void executeClearCallRecordReq() {
		PltpLogs.d(TAG, "executeCallRecordListRequest()");
		showNetStateAlert();
		BuildRequestFactory.getInstance().createRequestSessionPOST(
				getClearCallRecordListReqBean(), new IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						hiddenNetStateAlert();
						if (response != null) {
							String returnData = response.returnData;
							if (!TextUtils.isEmpty(returnData)) {
								PltpLogs.d(TAG, returnData);
								// The first element of the returned array is read as the number of
								// records deleted on the server.
								List<Integer> countArray = JSON.parseArray(
										returnData, Integer.class);
								if (countArray != null && countArray.size() > 0) {
									int count = countArray.get(0);
									PltpLogs.d(TAG, "clear call vehicle history count = " + count);
									// The local list is cleared only when the deleted count equals
									// the loaded row count; for example, 12 rows loaded and 12
									// returned. Otherwise nothing changes and no toast is shown.
									if(count == mCallRecordList.size()) {
										mTitileRightContent.setVisibility(View.GONE);
										mCallRecordList.clear();
										mCallRecordAdapter.notifyDataSetChanged();
										//清空拨打记录后，重新请求车辆数
										executeVehicleNumRequest();
										showToast("清空拨打记录成功，总共清空" + count + "条.");
									}
								}
							}
						}
					}

					@Override
					public void onError(String error) {
						hiddenNetStateAlert();

						if (!StringUtil.isEmpty(error)) {
							showToast(error);
						}
					}

				}, PLTPResponse.class);
	}

	/**
	 * Joins the ids of the rows loaded so far with ';' and no trailing separator: ids 3, 7, 9 give
	 * "3;7;9", one row gives "3", and an empty list gives an empty string. Pages not yet loaded
	 * are not included.
	 */
	private ClearCallVehicleRecordReq getClearCallRecordListReqBean() {
		ClearCallVehicleRecordReq bodyRequest = new ClearCallVehicleRecordReq();
		StringBuilder sb = new StringBuilder();
		if (mCallRecordList != null) {
			int size = mCallRecordList.size();
			if (size > 0) {
				if (size > 1) {
					for (int i = 0; i < size - 1; i++) {
						sb.append(mCallRecordList.get(i).getId());
						sb.append(";");
					}
				}

				sb.append(mCallRecordList.get(size - 1).getId());
			}
		}

		bodyRequest.setIds(sb.toString());
		bodyRequest.OPERATION_CODE = PLTPConfig.getInstance()
				.loadPLTPFindVehicleURL("/find-vehicle-website/noAuth/deleteCallHistory");
		return bodyRequest;
	}

	private CallVehicleRecordListReq getCallRecordListReqBean(int loadType) {
		CallVehicleRecordListReq bodyRequest = new CallVehicleRecordListReq();
		// On refresh when the total spans more than one page, page 1 is requested explicitly; in
		// all other cases the size and index come from mPage.
		if (loadType == 1 && mPage.geTotalPage() > 1) {
			// 下拉刷新固定10条数据
			bodyRequest.setLimit(10);
			bodyRequest.setPage(1);
		} else {
			bodyRequest.setLimit(mPage.getPageSize());
			bodyRequest.setPage(mPage.getCurrentIndex());
		}
		bodyRequest.OPERATION_CODE = PLTPConfig
				.getInstance()
				.loadPLTPFindVehicleURL(
						"/find-vehicle-website/noAuth/bookingHistory");
		return bodyRequest;
	}

	/**
	 * Turns XListView pull gestures into list requests with the matching loadType.
	 */
	private class XListViewPullListener implements IXListViewListener {

		@Override
		public void onRefresh() {
			Log.d(TAG, "IXListViewListener, onRefresh()");
			executeCallRecordListRequest(1);
		}

		@Override
		public void onOpen(int id) {
			Log.d(TAG, "IXListViewListener, onOpen()");
		}

		@Override
		public void onLoadMore() {
			Log.d(TAG, "IXListViewListener, onLoadMore()");
			// On the last page the indicator is stopped and a "no more" message is shown.
			// Otherwise the page advances and a load-more request follows; if next() returns
			// false, nothing is requested and the indicator is not stopped here.
			if (mPage.isLastIndex()) {
				mCallRecordsListView.stopLoadMore();
				UIUtil.showMessageTextSingle(CallRecordActivity.this, "亲,已经没有更多了");
			} else if (mPage.next()) {
				executeCallRecordListRequest(2);
			}
		}
	}

	/**
	 * The lifecycle overrides below only call through to the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
