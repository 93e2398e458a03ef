/*
 * Searches the vehicles that belong to the user's own fleet team, filtered by the route, vehicle
 * type, length and load fields held in the base class, and shows them in a pull-to-refresh list.
 * When the activity is created, a first request asks only for the count of the user's own team
 * vehicles. A count of zero shows the add-vehicle panel; a positive count calls
 * mFindConditionView.initText(). A condition change resets mPage and sends a search with load type
 * 0, pull-to-refresh sends type 1, and load-more sends type 2. All three share mTeamVehicleList,
 * which backs the adapter, along with mPage and one request tag, so onDestroy can cancel every
 * pending request at once.
 */
package com.pelmelix.pltpsuper.integration.findvehicles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.BuildRequestFactory.IPLTPResponse;
import com.pelmelix.core.net.VolleyNetManager;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.NetStateUtils;
import com.pelmelix.core.utils.Page;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.core.utils.photo.UIUtil;
import com.pelmelix.core.view.TopSearchView;
import com.pelmelix.core.view.xlistview.XListView;
import com.pelmelix.core.view.xlistview.XListView.IXListViewListener;
import com.pelmelix.core.view.NoDataView;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.adapter.FoundTeamVehiclesAdapter;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.PlatformVehicleListReq;
import com.pelmelix.pltpsuper.integration.fleet.FleetAddCarActivity;
import com.pelmelix.pltpsuper.integration.fleet.request.VehicleManagerPageRequest;
import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleResponse;
import com.pelmelix.pltpsuper.integration.fleet.tools.Configs;

import java.util.ArrayList;
import java.util.List;

/**
 * 找车，找车队车辆
 */
public class FindTeamVehiclesFragment extends BaseFindVehicleFragment {

	private static final String TAG = FindTeamVehiclesFragment.class
			.getSimpleName();
	/**
	 * Every request this fragment sends uses this one tag, so onDestroy cancels the count, search,
	 * refresh and load-more requests together.
	 */
	private static final String TAG_REQUEST_FIND_TEAM_VEHICLES = "find_team_vehicles";
	/**
	 * onActivityResult matches this code to tell a finished add-vehicle screen apart from other
	 * results.
	 */
	private static final int CODE_REQUEST_ADD_VEHICLE = 0x11;

	private LinearLayout mNoConditionVehicleLl;
	private LinearLayout mNoTeamVehiclesLayout;
	private LinearLayout mConditionAndListLayoutLl;
	private RelativeLayout mFoundVehiclesLayoutRl;
	private Button mAddVehicleBtn;
	private XListView mFoundVehiclesListView;
	private OnItemClickListener mOnItemClickListener;
	private OnClickListener mOnAddVehicleClickListener; // 新增车辆事件
	private OnClickListener mNoNetConnectionClickListener;

	private FrameLayout mTeamVehiclesDataFl;
	private NoDataView mNoNetConnectionView;

	private List<VehicleResponse> mTeamVehicleList;
	private FoundTeamVehiclesAdapter mTeamVehiclesAdapter;
	private PlatformVehicleListReq mTeamVehicleListReq; // 请求服务器，找车联台
	private Page mPage;

	/**
	 * -1 means the count request has not answered yet. The count response's total overwrites it.
	 * The no-network retry click runs the search directly only when this value is above zero.
	 */
	private int mMyTeamVehiclesNum = -1; // 我的车队的车辆数目

	public FindTeamVehiclesFragment() {
		// Required empty public constructor
	}

	public static FindTeamVehiclesFragment newInstance() {
		FindTeamVehiclesFragment fragment = new FindTeamVehiclesFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		Log.d(TAG, "onAttach()");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		// Pagination state shared by the refresh, load-more and condition searches. init() resets
		// it when a condition changes and when a refresh succeeds.
		mPage = new Page(10, 0);
		// The receiver is registered here and unregistered in onDestroy, so it spans the whole
		// fragment lifetime, not just the lifetime of the view.
		registerCallStatusChangedReceiver(mOnCallRecordStatusChanged);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView()");
		View view = inflater.inflate(R.layout.fragment_find_team_vehicles,
				container, false);
		// Order matters here: initView finds the views, initListeners builds the listener objects,
		// and setupListeners attaches those objects to the views, so it needs both earlier steps.
		initView(view);
		initListeners();
		setupListeners();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When offline, the no-network panel is shown first. The count request is still sent, and
		// if it succeeds it switches back to the data panel.
		displayNoNetworkConnection();
		executeMyTeamVehiclesNumRequest();
	}

	private void initView(View view) {
		initSearchTopView(view);

		mTeamVehiclesDataFl = (FrameLayout) view
				.findViewById(R.id.fl_data_team_vehicles);
		mConditionAndListLayoutLl = (LinearLayout) view
				.findViewById(R.id.ll_condition_vehicle_list_layout);

		mFoundVehiclesLayoutRl = (RelativeLayout) view
				.findViewById(R.id.found_vehicles_list_layout);
		mFoundVehiclesListView = (XListView) view
				.findViewById(R.id.found_vehicles_list_view);
		// Load-more is switched off by onLoadMore once the last page is reached. Refresh and
		// condition changes switch it back on.
		mFoundVehiclesListView.setPullLoadEnable(true);
		mFoundVehiclesListView.setPullRefreshEnable(true);
		mFoundVehiclesListView.setXListViewListener(new XListViewPullListener());
		// The adapter holds this same list instance. Every update changes it in place and then
		// calls notifyDataSetChanged, so the field must not be reassigned.
		mTeamVehicleList = new ArrayList<VehicleResponse>();
		mTeamVehiclesAdapter = new FoundTeamVehiclesAdapter(getActivity(),
				mTeamVehicleList);
		mFoundVehiclesListView.setAdapter(mTeamVehiclesAdapter);

		mNoConditionVehicleLl = (LinearLayout) view
				.findViewById(R.id.ll_no_condition_vehicle_layout);
		mNoTeamVehiclesLayout = (LinearLayout) view
				.findViewById(R.id.ll_no_team_vehicle_layout);
		mAddVehicleBtn = (Button) view.findViewById(R.id.add_vehicle_btn);

		mNoNetConnectionView = (NoDataView) view
				.findViewById(R.id.no_network_connection);
		// Sets the default route condition: no origin, and the destination "全国" with all provinces
		// selected.
		TopSearchView find_condition =  (TopSearchView) view.findViewById(R.id.find_condition);
		find_condition.setFromDIS(null);
		find_condition.setToDIS("全国");
		find_condition.setToAll_Province(true);
		find_condition.setFromAll_Province(false); 
	}

	private void initListeners() {
		// 地区（省市区）发送地，目的地监听
		initSearchTopViewListener();

		mOnItemClickListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is passed on to the detail screen. The call-status listener below
				// compares it with the vehicle id when marking a row as called.
				VehicleResponse clickedVehicle = (VehicleResponse) parent
						.getAdapter().getItem(position);
				// 车辆详细信息，是否可以打电话，是否可以加好友
				startVehicleDetailInfoActivity(clickedVehicle, position);
			}
		};

		mOnAddVehicleClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Tags the add-car screen with where the request came from, using
				// Configs.ADD_CAR_FROM_ZP.
				intent.putExtra("add_car_from", Configs.ADD_CAR_FROM_ZP);
				intent.setClass(getActivity(), FleetAddCarActivity.class);
				// The result comes back through onActivityResult, which reloads the list only on
				// RESULT_OK.
				startActivityForResult(intent, CODE_REQUEST_ADD_VEHICLE);
			}
		};

		mNoNetConnectionClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 检查是否存在车队车辆
				if (mMyTeamVehiclesNum > 0) {
					executeMyTeamFindConditionReq();
				} else {
					onFindConditionChanged();
				}
			}
		};
	}

	protected void setupListeners() {
		mFoundVehiclesListView.setOnItemClickListener(mOnItemClickListener);
		mAddVehicleBtn.setOnClickListener(mOnAddVehicleClickListener);
		mNoNetConnectionView.setOnClickListener(mNoNetConnectionClickListener);

		// fragmentTop组件监听
		setupSearchTopViewListeners();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled add-vehicle screen leaves the list as it is.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case CODE_REQUEST_ADD_VEHICLE:
				refreshVehicleListFromServer();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 选择新增车辆，车辆添加成功，从服务器更新车辆信息列表
	 * */
	private void refreshVehicleListFromServer() {
		PltpLogs.d(TAG, "add vehicle success, refresh vehicle list.");
		// Hides the empty-team panel and counts again. The new count's response decides whether
		// the panel reappears.
		if (mNoTeamVehiclesLayout.getVisibility() == View.VISIBLE) {
			mNoTeamVehiclesLayout.setVisibility(View.INVISIBLE);
		}
		displayNoNetworkConnection();
		executeMyTeamVehiclesNumRequest();
	}

	/**
	 * 车辆详细信息
	 * */
	private void startVehicleDetailInfoActivity(VehicleResponse clickedVehicle,
			int position) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), FoundVehicleDetailInfoActivity.class);
		// The call-status listener below acts only on bundles where vehicle_from is 1, the id is
		// not empty, the position is valid and the id matches the row at that position.
		intent.putExtra("vehicle_from", 1);
		intent.putExtra("vehicle_id", clickedVehicle.getVehicleId());
		intent.putExtra("vehicle_position_in_list", position);
		startActivity(intent);
	}

	/**
	 * 发请求，请求服务器，带发送地，目的地，查询条件
	 * 
	 * @param loadType
	 *            加载类型（1 刷新，2 加载更多）
	 * */
	private void executeTeamVehicleListReq(final int loadType) {
		// Unlike the condition search, this path stops the list's pull indicators on both success
		// and error.
		showNetStateAlert();
		BuildRequestFactory.getInstance().createRequestSessionPOST(
				getFindTeamVehicleListReqBean(loadType),
				new IPLTPResponse() {

					@Override
					public void onSuccess(PLTPResponse response) {
						hiddenNetStateAlert();
						stopRefreshAndLoadMore();
						if (null != response) {
							if (loadType == 1) {
								// A successful refresh resets the page state and empties the list
								// before setting the new total and adding rows.
								mPage.init();
								mTeamVehicleList.clear();
								mTeamVehiclesAdapter.notifyDataSetChanged();
							}
							// The server's total replaces the previous one on every successful
							// response. onLoadMore later asks mPage.isLastIndex() before
							// requesting another page.
							mPage.setTotalNum(response.total);
							String data = response.returnData;
							if (!TextUtils.isEmpty(data)) {
								PltpLogs.d(TAG, data);
								List<VehicleResponse> list = JSON.parseArray(
										data, VehicleResponse.class);
								if (null != list && list.size() > 0) {
									displayTeamVehicleList(list, loadType);
								} else {
									// displayNoConditionTeamVehicle changes the view only when the
									// list is empty, so an empty load-more page keeps the rows
									// already shown.
									displayNoConditionTeamVehicle();
								}
							} else {
								// 请求服务器成功，但没有返回查找的车辆流程
								displayNoConditionTeamVehicle();
							}
						}
					}

					@Override
					public void onError(String response) {
						hiddenNetStateAlert();
						stopRefreshAndLoadMore();
						// onLoadMore advanced the page with mPage.next() before sending. goBack
						// undoes that step, so the next pull asks for the same page again. A
						// failed refresh leaves the page untouched.
						if (loadType == 2) {
							mPage.goBack();
						}
						if (!StringUtil.isEmpty(response)) {
							showToast(response);
						}
					}
				}, PLTPResponse.class, TAG_REQUEST_FIND_TEAM_VEHICLES);
	}

	/**
	 * 获取查找车队车辆请求体
	 * 
	 * @param loadType
	 *            加载类型
	 * @return PlatformVehicleListReq
	 * */
	private PlatformVehicleListReq getFindTeamVehicleListReqBean(int loadType) {
		Log.d(TAG, "getFindTeamVehicleListReqBean()");
		mTeamVehicleListReq = new PlatformVehicleListReq();

		mTeamVehicleListReq.setSendProvinceCode(mSendProvinceCode);
		mTeamVehicleListReq.setSendProvinceName(mSendProvinceName);
		mTeamVehicleListReq.setSendCityCode(mSendCityCode);
		mTeamVehicleListReq.setSendCityName(mSendCityName);

		mTeamVehicleListReq.setReceiveProvinceCode(mReceiveProvinceCode);
		mTeamVehicleListReq.setReceiveProvinceName(mReceiveProvinceName);
		mTeamVehicleListReq.setReceiveCityCode(mReceiveCityCode);
		mTeamVehicleListReq.setReceiveCityName(mReceiveCityName);

		mTeamVehicleListReq.setVehicleType(mVehicleType);

		mTeamVehicleListReq.setVehicleLongMin(mMinLengthVehicle);
		mTeamVehicleListReq.setVehicleLongMax(mMaxLengthVehicle);

		mTeamVehicleListReq.setLoadMin(mMinLoadVehicle);
		mTeamVehicleListReq.setLoadMax(mMaxLoadVehicle);

		// 分页
		if (loadType == 1 && mPage.geTotalPage() > 1) {
			mTeamVehicleListReq.setPageNum(1);
			mTeamVehicleListReq.setPageSize(10);
		} else {
			mTeamVehicleListReq.setPageNum(mPage.getCurrentIndex());
			mTeamVehicleListReq.setPageSize(mPage.getPageSize());
		}
		// The endpoint is resolved through PLTPConfig each time a request body is built.
		mTeamVehicleListReq.OPERATION_CODE = PLTPConfig
				.getInstance()
				.loadPLTPFleetUrl("/vehicleApi/vehicle/page/findVehicle");

		return mTeamVehicleListReq;
	}

	/**
	 * If the no-match panel is showing, this only hides it. Otherwise, for any load type except 1
	 * the rows are cleared at once, while a refresh (1) keeps them visible until its response
	 * arrives. In both cases the empty-team panel is hidden.
	 */
	private void clearFoundVehicles(int loadType) {
		invisibleNoTeamVehicle();
		if (mNoConditionVehicleLl.getVisibility() == View.VISIBLE) {
			mNoConditionVehicleLl.setVisibility(View.INVISIBLE);
		} else {
			if (loadType != 1) {
				mTeamVehicleList.clear();
				mTeamVehiclesAdapter.notifyDataSetChanged();
			}
			mNoTeamVehiclesLayout.setVisibility(View.INVISIBLE);
		}
	}

	private void displayTeamVehicleList(List<VehicleResponse> list,
			int loadType) {
		mNoTeamVehiclesLayout.setVisibility(View.INVISIBLE);
		mConditionAndListLayoutLl.setVisibility(View.VISIBLE);

		mNoConditionVehicleLl.setVisibility(View.INVISIBLE);
		mFoundVehiclesLayoutRl.setVisibility(View.VISIBLE);

		// Load type 1 replaces the rows. Types 0 and 2 append, and for type 0 the list was already
		// emptied by clearFoundVehicles(0).
		if (loadType == 1) {
			mTeamVehicleList.clear();
		}
		mTeamVehicleList.addAll(list);
		mTeamVehiclesAdapter.notifyDataSetChanged();
	}

	/**
	 * 执行我的车队车辆数目请求，进行车队车辆查找时候，检查是否是车队角色用户，没有车队车辆，则不允许进行车辆查找
	 * */
	private void executeMyTeamVehiclesNumRequest() {
		PltpLogs.d(TAG, "executeMyTeamVehiclesNumRequest()");
		showNetStateAlert();
		VehicleManagerPageRequest bodyRequest = new VehicleManagerPageRequest();
		// Only response.total is read from this response, so a page size of 1 is enough to learn
		// the count.
		bodyRequest.setPageNum(1);
		bodyRequest.setPageSize(1);
		bodyRequest.OPERATION_CODE = PLTPConfig
				.getInstance()
				.loadPLTPFleetUrl(
						"/vehicleApi/vehicle/page/ownVehicleTeam");
		BuildRequestFactory.getInstance().createRequestSessionPOST(
				bodyRequest,
				new IPLTPResponse() {
					@Override
					public void onSuccess(PLTPResponse response) {
						if (null != response) {
							int totalNum = response.total;
							mMyTeamVehiclesNum = totalNum;
							// Any non-null response switches to the data panel.
							displayRetrievedDataView();
							if (totalNum > 0) {
								PltpLogs.d(TAG,
										"result success, vehicle num = "
												+ totalNum);
								// In this branch the wait alert stays showing. Only the
								// zero-vehicle branch and onError hide it here.
								mFindConditionView.initText();
							} else {
								PltpLogs.d(TAG,
										"result success, there is no vehicle in my team.");
								hiddenNetStateAlert();
								displayNoTeamVehicle();
							}
						}
					}

					@Override
					public void onError(String response) {
						hiddenNetStateAlert();
						if (!StringUtil.isEmpty(response)) {
							showToast(response);
						}
					}
				}, PLTPResponse.class, TAG_REQUEST_FIND_TEAM_VEHICLES);
	}

	/**
	 * 车队没有车辆，需要提示，现在没有车辆，需要添加
	 * */
	private void displayNoTeamVehicle() {
		// Shows the add-vehicle prompt and hides the whole condition and list area.
		mNoTeamVehiclesLayout.setVisibility(View.VISIBLE);
		mConditionAndListLayoutLl.setVisibility(View.INVISIBLE);
	}

	/**
	 * 隐藏“我的车队没有车辆”的打开
	 * */
	private void invisibleNoTeamVehicle() {
		if (mNoTeamVehiclesLayout.getVisibility() == View.VISIBLE) {
			mNoTeamVehiclesLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 没有查找到对应的车队车辆信息，需要提示，找不到车辆
	 * */
	private void displayNoConditionTeamVehicle() {
		// Acts only when nothing is listed. For example, an empty second page leaves the first
		// page's rows on screen.
		if (mTeamVehicleList.size() <= 0) {
			mNoTeamVehiclesLayout.setVisibility(View.INVISIBLE);
			mConditionAndListLayoutLl.setVisibility(View.VISIBLE);
			mFindConditionView.setVisibility(View.VISIBLE);

			mFoundVehiclesLayoutRl.setVisibility(View.INVISIBLE);
			mNoConditionVehicleLl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示无网络连接的面板
	 * */
	private void displayNoNetworkConnection() {
		// This only ever switches to the no-network panel. displayRetrievedDataView switches back
		// after a successful response.
		if (!NetStateUtils.isNetworkAvailable(getActivity())) {
			displayNoNetworkConnectionView();
		}
	}

	/**
	 * 显示无网络连接面板
	 * */
	private void displayNoNetworkConnectionView() {
		mTeamVehiclesDataFl.setVisibility(View.GONE);
		mNoNetConnectionView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示正常的查询数据面板
	 * */
	private void displayRetrievedDataView() {
		mNoNetConnectionView.setVisibility(View.GONE);
		mTeamVehiclesDataFl.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onFindConditionChanged() {
		Log.d(TAG, "onFindConditionChanged()");
		// The alert is shown only when waitDialog exists and is not already showing. If waitDialog
		// is null, no alert appears from here.
		if (waitDialog != null && !waitDialog.isShowing()) {
			showNetStateAlert();
		}
		// Load type 0 clears the rows immediately, before the new search is sent.
		clearFoundVehicles(0);
		mPage.init();
		displayNoNetworkConnection();
		executeMyTeamFindConditionReq();
		// Load-more is re-enabled because a previous search may have reached the last page and
		// turned it off.
		mFoundVehiclesListView.setPullLoadEnable(true);
	}

	/**
	 * 处理车队车辆查找条件改变，发送请求
	 * */
	private void executeMyTeamFindConditionReq() {
		// Load type 0 uses mPage's current index. This path does not stop the pull indicators, and
		// onError does not step the page back.
		BuildRequestFactory.getInstance().createRequestSessionPOST(
				getFindTeamVehicleListReqBean(0),
				new IPLTPResponse() {

					@Override
					public void onSuccess(PLTPResponse response) {
						hiddenNetStateAlert();
						if (response != null) {
							String data = response.returnData;
							mPage.setTotalNum(response.total);
							// 有网络连接情况下才正常显示请求的到的数据
							displayRetrievedDataView();
							if (!TextUtils.isEmpty(data)) {
								Log.d(TAG, data);
								List<VehicleResponse> list = JSON.parseArray(
										data, VehicleResponse.class);
								if (null != list && list.size() > 0) {
									PltpLogs.d(TAG,
											"list size = " + list.size());
									// Passing 0 appends the rows to the list that
									// clearFoundVehicles(0) just emptied.
									displayTeamVehicleList(list, 0);
								} else {
									// 加载后台数据成功返回，更改查找条件后，没有找寻到车辆
									// 显示没有直接到车辆的流程
									displayNoConditionTeamVehicle();
								}
							} else {
								// 加载后台数据成功返回，更改查找条件后，没有找寻到车辆
								// 显示没有直接到车辆的流程
								displayNoConditionTeamVehicle();
							}
						}
					}

					@Override
					public void onError(String response) {
						hiddenNetStateAlert();
						if (!StringUtil.isEmpty(response)) {
							showToast(response);
						}
					}
				}, PLTPResponse.class, TAG_REQUEST_FIND_TEAM_VEHICLES);
	}

	/**
	 * 结束更新缓存数据，结束加载更多数据
	 */
	private void stopRefreshAndLoadMore() {
		mFoundVehiclesListView.stopLoadMore();
		mFoundVehiclesListView.stopRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered before super.onDestroy. All requests under the shared tag
		// are then cancelled through Volley, so their responses are not delivered after destroy.
		unregisterCallStatusChangedReceiver();
		super.onDestroy();
		VolleyNetManager.getInstance().cancelPendingRequests(
				TAG_REQUEST_FIND_TEAM_VEHICLES);
	}

	private class XListViewPullListener implements IXListViewListener {

		@Override
		public void onRefresh() {
			Log.d(TAG, "IXListViewListener, onRefresh()");
			// Load type 1 keeps the current rows on screen until the refresh response replaces
			// them.
			clearFoundVehicles(1);
			mFoundVehiclesListView.setPullLoadEnable(true);
			executeTeamVehicleListReq(1);
		}

		@Override
		public void onOpen(int pageid) {
			Log.d(TAG, "IXListViewListener, onOpen()");
		}

		@Override
		public void onLoadMore() {
			Log.d(TAG, "IXListViewListener, onLoadMore()");
			// On the last page, this stops the spinner, turns off load-more and shows a "no more"
			// toast. Otherwise it advances the page and requests type 2; when next() returns
			// false, no request is sent.
			if (mPage.isLastIndex()) {
				mFoundVehiclesListView.stopLoadMore();
				mFoundVehiclesListView.setPullLoadEnable(false);
				UIUtil.showMessageTextSingle(getActivity(), "亲,已经没有更多了");
			} else if (mPage.next()) {
				executeTeamVehicleListReq(2);
			}
		}
	}

	private OnCallRecordStatusChanged mOnCallRecordStatusChanged = new OnCallRecordStatusChanged() {
		@Override
		public void onChanged(Intent intent) {
			Bundle bundle = intent.getExtras();
			PltpLogs.d(TAG, "call record status has changed.");
			// The -1 defaults stand for missing extras. Only bundles with vehicle_from 1, a
			// non-empty id and a real position are processed.
			int vehicleTypeFrom = bundle.getInt("vehicle_from", -1);
			String vehicleId = bundle.getString("vehicle_id");
			int position = bundle.getInt("vehicle_position_in_list", -1);
			if (vehicleTypeFrom == 1) {
				if (!TextUtils.isEmpty(vehicleId) && position != -1) {
					// The list may have been refreshed or searched again since the detail screen
					// opened, so the position is checked against the adapter count and the ids
					// must match. Only then is the row marked as called with "1" and redrawn.
					if (position >= mFoundVehiclesListView.getAdapter().getCount()) {
						return;
					}
					VehicleResponse vehicleApp = (VehicleResponse) mFoundVehiclesListView
							.getAdapter().getItem(position);
					if (vehicleApp == null) {
						return;
					}
					PltpLogs.d(TAG,
							" vehicleId in list = " + vehicleApp.getVehicleId());
					if (vehicleId.equals(vehicleApp.getVehicleId())) {
						vehicleApp.setIsCall("1");
						mTeamVehiclesAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	};
}
