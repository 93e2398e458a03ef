/*
 * Shows the details of one fleet vehicle and its driver, and lets the user call the driver, browse
 * the vehicle photos, open the position on a map or assign a waybill. onCreate reads the vehicle
 * id, list position, origin flags and an optional VehicleResponse from the arguments.
 * onActivityCreated displays that object directly or, when it is absent, fetches it with a tagged
 * POST and displays the first element of the returned JSON array. mTeamVehicleInfo is the state
 * that every display step and click handler reads, so the handlers expect it to be filled before a
 * click. onCreateView must run initView, initListeners and setupListeners in that order, and
 * displayTeamVehicleInfo ends with textWidth, which sizes the name from widths the earlier steps
 * settled.
 */
package com.pelmelix.pltpsuper.integration.findvehicles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.activity.PhotoBrowseActivity;
import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.CallInterface;
import com.pelmelix.core.net.VolleyNetManager;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.core.view.ShowAlertDialog;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.adapter.VehiclePhotoAdapter;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.VehicleDetailInfoReq;
import com.pelmelix.pltpsuper.integration.findvehicles.utils.FindVehicleUtils;
import com.pelmelix.pltpsuper.integration.findvehicles.utils.VehicleUtils;
import com.pelmelix.core.net.model.user.request.VehicleOperate;
import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleResponse;
import com.pelmelix.pltpsuper.map_highway.traffic.AMapActivity;
import com.pelmelix.pltpsuper.map_highway.traffic.VehicleMarker;
import com.pelmelix.pltpsuper.order.CreateOrderActivity;
import com.pelmelix.pltpsuper.order.OrderActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 车队车辆信息的查看
 */
public class TeamVehicleInfoFragment extends BaseVehicleInfoFragment {

	private static final String TAG = TeamVehicleInfoFragment.class
			.getSimpleName();

	private RelativeLayout mVehicleDetailInfoLayoutRl;

	private Button mCallBtn;
	private TextView mDetailNameTv;
	private TextView mUserCertifyInfoTv;
	private TextView mPhoneNumTv;

	private TextView mVehicleNumTv;
	private TextView mVehicleApproveStatus;

	private TextView mVehicleTypeTv;
	private TextView mVehicleLengthTv;
	private TextView mVehicleLoadTv;
	private TextView mCommonCitiesTv;

	private RelativeLayout mVehiclePhotosLayoutRl;
	private LinearLayout mVehiclePhotosLl;
	private GridView mVehiclePhotosGv;
	private VehiclePhotoAdapter mVehiclePhotoAdapter;
	/**
	 * The same list instance is handed to mVehiclePhotoAdapter in initView;
	 * displayVehiclePhotosInfo refills it in place and notifies the adapter, so replacing the
	 * field with a new list would leave the grid showing the old one.
	 */
	private ArrayList<String> mVehiclePhotoUrls;

	private TextView mLocationAddressTv;
	private Button mGpsBtn;
	private LinearLayout mLocationTypeLl;
	private TextView mCarEngineLocationTv;
	private TextView mBaseStationLocationTv;
	private TextView mAppLocationTv;
	private TextView mLastLocationDateTv;

	private TextView mLastConnactTimeTv;
	private RelativeLayout mAssignmentWaybillRl;

	// 车队车辆的信息。
	private VehicleResponse mTeamVehicleInfo;

	private OnClickListener mNoCertifiedUserClickListener;

	private OnClickListener mVehicleCertifiedIconClickListener;

	private OnClickListener mCallBtnClickListener;

	private AdapterView.OnItemClickListener mVehiclePhotoClickListener;

	private OnClickListener mGpsBtnClickListener;

	private OnClickListener mAssignmentWaybillClickListener;

	/**
	 * Index of this vehicle in the list that opened the screen, or -1 when the argument is
	 * missing; the call-status broadcast is sent only when this, mVehicleTypeFrom and mVehicleId
	 * are all supplied.
	 */
	private int mPosition;

	/**
	 * Set to true on the first press of the call button and never cleared, so onPause reports
	 * RESULT_OK to the host activity from then on.
	 */
	private boolean isCall = false;

	/**
	 * Read from the arguments, -1 when absent; the value 3 makes initView hide the assign-waybill
	 * row.
	 */
	private int mModuleVehicleFrom;

	private int mVehicleTypeFrom;

	// 优化添加的资源认证按钮字段
	private ImageView iv_approve;
	private ImageView icon_name;
	private ImageView iv_approve_car;
	private TextView mVehicleFamiliarTv;
	private TextView tv_getjob_status;

	/**
	 * 车辆ID
	 */
	protected String mVehicleId;

	/**
	 * Sets no arguments, so initArguments reads nothing unless a Bundle is set on the fragment
	 * before onCreate; with no Bundle, mVehicleId stays null and the fetch sends no id.
	 */
	public static TeamVehicleInfoFragment newInstance() {
		TeamVehicleInfoFragment fragment = new TeamVehicleInfoFragment();

		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs in onCreate, before onCreateView, because initView reads mModuleVehicleFrom to
		// decide whether the assign-waybill row is shown.
		initArguments();
	}

	private void initArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Missing ids become an empty string, which also blocks the broadcast in
			// sendCallRecordStatusChangedBroadcast.
			mVehicleId = bundle.getString("vehicle_id", "");

			mVehicleTypeFrom = bundle.getInt("vehicle_from", -1);

			mPosition = bundle.getInt("vehicle_position_in_list", -1);

			mModuleVehicleFrom = bundle.getInt("module_vehicle_from", -1);

			// When the caller passes the vehicle object, onActivityCreated shows it at once and no
			// network request is made.
			mTeamVehicleInfo = (VehicleResponse) bundle
					.getSerializable("vehicle_team");

			if (mTeamVehicleInfo == null) {

				PltpLogs.d(TAG, "mTeamVehicleInfo is null");
			} else {

				PltpLogs.d(TAG, "mTeamVehicleInfo is not null");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_platform_vehicle_info, container, false);

		// initListeners attaches handlers to iv_approve and iv_approve_car directly, so those
		// views must already be found by initView; setupListeners then attaches the listener
		// fields, which are null until initListeners has run.
		initView(view);

		initListeners();

		setupListeners();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views exist by now, so either path can write into them; the fetch path shows the content
		// only once its response arrives.
		if (null == mTeamVehicleInfo) {

			executeTeammVehicleInfoReq();
		} else {

			displayTeamVehicleInfo();
		}
	}

	private void initView(View view) {

		mVehicleDetailInfoLayoutRl = (RelativeLayout) view
				.findViewById(R.id.rl_vehicle_detail_info_layout);
		mCallBtn = (Button) view.findViewById(R.id.btn_call);

		mDetailNameTv = (TextView) view.findViewById(R.id.tv_detail_name);

		mUserCertifyInfoTv = (TextView) view.findViewById(R.id.tv_certify_info);

		iv_approve = (ImageView) view.findViewById(R.id.iv_approve);

		mPhoneNumTv = (TextView) view.findViewById(R.id.tv_phone_num);

		mVehicleNumTv = (TextView) view.findViewById(R.id.tv_vehicle_num);
		mVehicleFamiliarTv = (TextView) view
				.findViewById(R.id.tv_vehicle_familiar);
		mVehicleApproveStatus = (TextView) view
				.findViewById(R.id.tv_vehicle_approve_status);

		iv_approve_car = (ImageView) view.findViewById(R.id.iv_approve_car);
		mVehicleTypeTv = (TextView) view.findViewById(R.id.tv_vehicle_type);
		mVehicleLengthTv = (TextView) view.findViewById(R.id.tv_vehicle_length);
		mVehicleLoadTv = (TextView) view.findViewById(R.id.tv_vehicle_load);

		mCommonCitiesTv = (TextView) view
				.findViewById(R.id.tv_common_used_cities);

		mVehiclePhotosLayoutRl = (RelativeLayout) view
				.findViewById(R.id.rl_vehicle_photos_layout);
		mVehiclePhotosLl = (LinearLayout) view
				.findViewById(R.id.ll_vehicle_photos);
		mVehiclePhotosGv = (GridView) view.findViewById(R.id.gv_vehicle_photos);
		mVehiclePhotoUrls = new ArrayList<String>();
		mVehiclePhotoAdapter = new VehiclePhotoAdapter(getActivity(),
				mVehiclePhotoUrls);
		mVehiclePhotosGv.setAdapter(mVehiclePhotoAdapter);

		mLocationAddressTv = (TextView) view
				.findViewById(R.id.tv_detail_address);
		mGpsBtn = (Button) view.findViewById(R.id.btn_gps);

		mLocationTypeLl = (LinearLayout) view
				.findViewById(R.id.ll_location_type);
		mCarEngineLocationTv = (TextView) view
				.findViewById(R.id.tv_color_gps_cheji);
		mBaseStationLocationTv = (TextView) view
				.findViewById(R.id.tv_color_gps_jizhan);
		mAppLocationTv = (TextView) view.findViewById(R.id.tv_color_car_gps_app);

		mLastLocationDateTv = (TextView) view.findViewById(R.id.tv_detail_date);

		mLastConnactTimeTv = (TextView) view
				.findViewById(R.id.tv_contact_time);

		mAssignmentWaybillRl = (RelativeLayout) view
				.findViewById(R.id.rl_assignment_waybill);
		// Only the value 3 hides the row; the default -1 and any other value leave it visible.
		if (mModuleVehicleFrom == 3) {

			mAssignmentWaybillRl.setVisibility(View.GONE);
		}

		// 姓名后面的认证图标
		icon_name = (ImageView) view.findViewById(R.id.icon_name);
		// 成为承运人/发货人
		tv_getjob_status = (TextView) view.findViewById(R.id.tv_getjob_status);

	}

	/**
	 * 初始化各个View的监听事件
	 */
	private void initListeners() {

		// 已经不再使用的用户资料
		mNoCertifiedUserClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isDriverPersonalCertified()) {

					showToast("用户已经提交认证资料，车旺已经审核通过");
				} else {

					showToast("用户没有提交认证资料，请与发货人认真核实身份信息");
				}
			}
		};

		// 已经不再使用的车辆资料
		mVehicleCertifiedIconClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isVehicleCertified()) {

					showToast("用户已经提交车辆认证资料，车旺已经审核通过");
				} else {

					showToast("用户没有提交车辆认证资料，请与承运人认真核实车辆信息");
				}
			}
		};

		// 拨打电话按钮的监听事件。
		mCallBtnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The number is read from mTeamVehicleInfo at click time, so after
				// OnUpdateVehicleInfo reloads the data the newly loaded number is dialed.
				String phoneNum = mTeamVehicleInfo.getDriverMobile();

				// Captured before the upload starts, so the success callback compares against the
				// status as it was when the button was pressed.
				final String isCalled = mTeamVehicleInfo.getIsCall();

				isCall = true;

				// The call record is uploaded whenever the button is pressed, even when there is
				// no number to dial; the literals 0 and 1 are passed to FindVehicleUtils as they
				// stand.
				FindVehicleUtils.executeSaveCallVehicleRecord(mVehicleId, 0,
						1,
						new FindVehicleUtils.OnUploadCallRecord() {

							@Override
							public void onUploadSuccess() {

								// Only the first successful record flips the state: once isCall is
								// "1", later presses neither change the button background nor send
								// the broadcast again.
								if (!"1".equals(isCalled)) {
									PltpLogs.d(TAG,
											"upload call record success.");

									mTeamVehicleInfo.setIsCall("1");
									mCallBtn.setBackgroundResource(R.drawable.called_selector);

									sendCallRecordStatusChangedBroadcast();

								}
							}
						}, new FindVehicleUtils.OnUpdateCallTime() {

							@Override
							public void onUpdateCallTime(long updateTime) {

								// A newer time replaces the shown contact time; for example a
								// stored call date of 0 and an update time of 1700000000000 shows
								// the new time. The view is made visible because
								// displayContactTimeInfo hides it when the stored date is not
								// positive.
								long lastContactTime = Long
										.valueOf(mTeamVehicleInfo
												.getCallDate());
								if (updateTime > lastContactTime) {

									mLastConnactTimeTv
											.setText(formatContactTime(updateTime));
									mLastConnactTimeTv.setVisibility(View.VISIBLE);
								}

							}
						});

				// Dialing happens after the upload has been started, and only when the number is
				// non-empty.
				if (!TextUtils.isEmpty(phoneNum)) {

					FindVehicleUtils.callPhone(getActivity(), phoneNum);
				}
			}
		};

		// 车辆图片的点击事件。
		mVehiclePhotoClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The whole URL list and the tapped index are passed, so PhotoBrowseActivity opens
				// at the tapped photo with the others available.
				Intent intent = new Intent();
				intent.setClass(getActivity(), PhotoBrowseActivity.class);
				intent.putStringArrayListExtra("photos_url", mVehiclePhotoUrls);
				intent.putExtra("photo_position", position);
				startActivity(intent);
			}
		};

		// 查看地图位置。
		mGpsBtnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// displayVehicleLocationInfo disables the button by clearing its clickable flag,
				// and this check makes the handler do nothing in that state.
				if (mGpsBtn.isClickable()) {
					ArrayList<VehicleMarker> marker = new ArrayList<VehicleMarker>();
					// Concatenating with an empty string turns the value into text, which
					// StringUtil.formatDoubleByStr converts with 6 as its precision argument.
					double lat = StringUtil.formatDoubleByStr(""
							+ mTeamVehicleInfo.getLat(), 6);
					double lng = StringUtil.formatDoubleByStr(""
							+ mTeamVehicleInfo.getLng(), 6);
					String title = mTeamVehicleInfo.getVehicleNo();
					String content = mTeamVehicleInfo.getRoadGps();
					String time = mTeamVehicleInfo.getLocationUploadTime();
					VehicleMarker vehicleMaker = new VehicleMarker(lat, lng,
							title, content, time);
					marker.add(vehicleMaker);
					// A one-element marker list holding the plate, the road address and the upload
					// time; the three false flags are passed to AMapActivity.activeView as they
					// stand.
					AMapActivity.activeView(getActivity(),
							mTeamVehicleInfo.getVehicleNo(), marker, false,
							false, false);
				}
			}
		};

		// 指派运单。
		mAssignmentWaybillClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The checks run in order: the user's own vehicle is refused first; a type "2"
				// vehicle also needs bindDriverStatus "1"; all other types go straight to the
				// order checks.
				String flagType = mTeamVehicleInfo.getType();
				String bindDriverStatus = mTeamVehicleInfo
						.getBindDriverStatus();
				// 自己是否司机开的车
				if (isMyselfDriver()) {

					showToast("此车辆是您自己开的车，不能给自己发货哦~");
				}
				// 从车，状态为正常的跳到创建运单页面，其他情况弹toast
				else if ("2".equals(flagType)) {

					if ("1".equals(bindDriverStatus)) {

						// A transporting order takes precedence over a waiting one, so both of the
						// first two branches show the transporting dialog. For example
						// transOrderCount "0" and waitDealCount "2" reach the wait-deal dialog,
						// and both "0" go straight to order creation.
						if (hasTransportingOrder() && hasWaitDealOrder()) {
							showHasTransportingOrder();
						} else if (hasTransportingOrder()) {
							showHasTransportingOrder();
						} else if (hasWaitDealOrder()) {
							showHasWaitDealOrderDialog();
						} else {

							startCreateOrderActivity();
						}
					} else {

						showToast("司机还未同意加入您的车队，不能给他发货哦~");
					}
				}
				// 其他类型
				else {
					if (hasTransportingOrder() && hasWaitDealOrder()) {
						showHasTransportingOrder();
					} else if (hasTransportingOrder()) {
						showHasTransportingOrder();
					} else if (hasWaitDealOrder()) {
						showHasWaitDealOrderDialog();
					} else {

						startCreateOrderActivity();
					}
				}
			}
		};

		// The company check status is parsed as an integer; 0, 1 and 2 each show their own
		// message, and any other number shows nothing.
		iv_approve.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int certifiedUser = Integer.valueOf(mTeamVehicleInfo
						.getDriverComCheckStatus());
				if (certifiedUser == 0) {
					showToastCen(getActivity(), "用户未认证：用户没有提交认证资料");
				} else if (certifiedUser == 1) {
					showToastCen(getActivity(),
							"个人用户已认证：身份证/驾驶证，车旺已审核通过");
				} else if (certifiedUser == 2) {
					showToastCen(getActivity(),
							"企业用户已认证：企业营业执照，车旺已审核通过");
				}
			}
		});

		// Always shows the same message; displayVehicleInfo makes this icon visible only when the
		// check status is "1".
		iv_approve_car.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showToastCen(getActivity(), "车辆资料已认证：车辆行驶证，车旺已审核通过");
			}
		});
	}

	private void sendCallRecordStatusChangedBroadcast() {

		// All three arguments must have been supplied, since the broadcast identifies the list row
		// by vehicle id, origin and position.
		if (!TextUtils.isEmpty(mVehicleId) && mVehicleTypeFrom != -1
				&& mPosition != -1) {

			Intent intent = new Intent();
			// Receivers registered for this action get the vehicle id, origin and list position as
			// extras.
			intent.setAction("action_call_record_status_changed");
			intent.putExtra("vehicle_id", mVehicleId);
			intent.putExtra("vehicle_from", mVehicleTypeFrom);
			intent.putExtra("vehicle_position_in_list", mPosition);
			getActivity().sendBroadcast(intent);
		}
	}

	private boolean hasWaitDealOrder() {

		// The count arrives as text; an empty or null value counts as no order, and for example
		// "3" gives true while "0" gives false.
		boolean hasWaitDealOrder = false;
		String strWaitDealCount = mTeamVehicleInfo.getWaitDealCount();
		if (!TextUtils.isEmpty(strWaitDealCount)) {
			int waitDealCount = Integer.valueOf(strWaitDealCount);
			if (waitDealCount > 0) {
				hasWaitDealOrder = true;
			}
		}
		return hasWaitDealOrder;
	}

	private boolean hasTransportingOrder() {
		boolean hasTransportingOrder = false;

		// Same rule as hasWaitDealOrder, applied to the transporting-order count.
		String strTransportingCount = mTeamVehicleInfo.getTransOrderCount();
		if (!TextUtils.isEmpty(strTransportingCount)) {
			int transportingCount = Integer.valueOf(strTransportingCount);
			if (transportingCount > 0) {
				hasTransportingOrder = true;
			}
		}
		return hasTransportingOrder;
	}

	/**
	 * 显示那些在承运中的运单。
	 */
	private void showHasTransportingOrder() {

		// The button labelled as examining the waybill opens OrderActivity with status 5, while
		// the confirm button still continues to order creation.
		String content = getStringById(R.string.str_has_transporting_order);
		String strCancel = getStringById(R.string.str_examine_waybill);
		String strConfirm = getStringById(R.string.str_delivery_goods);

		ShowAlertDialog.showPromptAlertDialog(getActivity(), content,
				strCancel, strConfirm, new CallInterface() {

					@Override
					public void initViewData(TextView title, TextView content,
							View okBtn, View cancelBtn, ImageView imageTip) {
					}

					@Override
					public void execute() {

						examineWaybill(5);
					}
				}, new CallInterface() {

					@Override
					public void initViewData(TextView title, TextView content,
							View okBtn, View cancelBtn, ImageView imageTip) {
					}

					@Override
					public void execute() {

						startCreateOrderActivity();
					}
				});
	}

	/**
	 * 显示车辆绑定的司机中那台车已经有等待处理的运单。
	 */
	private void showHasWaitDealOrderDialog() {

		// Mirrors showHasTransportingOrder, but the examine button opens OrderActivity with status
		// 4.
		String content = getStringById(R.string.str_has_wait_deal_order);
		String strCancel = getStringById(R.string.str_examine_waybill);
		String strConfirm = getStringById(R.string.str_delivery_goods);

		ShowAlertDialog.showPromptAlertDialog(getActivity(), content,
				strCancel, strConfirm, new CallInterface() {

					@Override
					public void initViewData(TextView title, TextView content,
							View okBtn, View cancelBtn, ImageView imageTip) {
					}

					@Override
					public void execute() {
						examineWaybill(4);
					}
				}, new CallInterface() {

					@Override
					public void initViewData(TextView title, TextView content,
							View okBtn, View cancelBtn, ImageView imageTip) {
					}

					@Override
					public void execute() {
						startCreateOrderActivity();
					}
				});
	}

	private void examineWaybill(int orderStatus) {

		Intent intent = new Intent();
		intent.putExtra("vehicleNo", mTeamVehicleInfo.getVehicleNo());
		intent.putExtra("vehicleId", mTeamVehicleInfo.getVehicleId());
		// The status number is sent as a String extra, while the vehicle number and id come from
		// the loaded vehicle object.
		intent.putExtra("orderStatus", String.valueOf(orderStatus));
		intent.setClass(getActivity(), OrderActivity.class);
		PltpLogs.d(TAG, "vehicleNo = " + mTeamVehicleInfo.getVehicleNo());
		PltpLogs.d(TAG, "vehicleId = " + mTeamVehicleInfo.getVehicleId());
		PltpLogs.d(TAG, "orderStatus = " + orderStatus);
		startActivity(intent);
	}

	private void startCreateOrderActivity() {

		Intent intent = new Intent();
		intent.setClass(getActivity(), CreateOrderActivity.class);
		// The source extra is the literal "0"; the vehicle id comes from the fragment arguments
		// (mVehicleId), not from mTeamVehicleInfo, while driver name and phone come from the
		// loaded object.
		intent.putExtra(CreateOrderActivity.ORDER_SOURCE, "0");

		intent.putExtra(CreateOrderActivity.VEHICLE_ID, mVehicleId);
		intent.putExtra(CreateOrderActivity.ORDER_DRIVER_NAME,
				mTeamVehicleInfo.getDriverFinalName());
		intent.putExtra(CreateOrderActivity.ORDER_DRIVER_PHONE,
				mTeamVehicleInfo.getDriverMobile());

		startActivity(intent);
	}

	/**
	 * 判断司机是否完成个人认证。
	 * 
	 * @return true 司机已经完成个人认证，车旺已经审核通过，反之亦然。
	 */
	private boolean isDriverPersonalCertified() {

		String driverPersonalStatus = mTeamVehicleInfo.getDriverPerCheckStatus();

		return "1".equals(driverPersonalStatus);
	}

	private boolean isVehicleCertified() {

		String vehicleCheckStatus = mTeamVehicleInfo.getCheckStatus();

		return "1".equals(vehicleCheckStatus);
	}

	/**
	 * 判断是否为自己开的车辆
	 */
	private boolean isMyselfDriver() {

		String selfDriver = mTeamVehicleInfo.getSelfDriver();

		// Only the exact text "1" counts; null or any other value is treated as not the user's own
		// vehicle.
		return "1".equals(selfDriver);
	}

	private void setupListeners() {
		mCallBtn.setOnClickListener(mCallBtnClickListener);

		mVehiclePhotosGv.setOnItemClickListener(mVehiclePhotoClickListener);

		// setOnClickListener makes the button clickable, so this has to run before
		// displayVehicleLocationInfo, whose setClickable(false) would otherwise be undone and the
		// guard in the GPS handler would pass.
		mGpsBtn.setOnClickListener(mGpsBtnClickListener);

		mAssignmentWaybillRl.setOnClickListener(mAssignmentWaybillClickListener);
	}

	private VehicleDetailInfoReq getPlatformVehicleInfoReqBean() {

		VehicleDetailInfoReq bodyRequest = new VehicleDetailInfoReq();

		// The request body carries only the vehicle id, and the operation code is the fleet URL
		// for the vehicle view path.
		bodyRequest.setVehicleId(mVehicleId);
		bodyRequest.OPERATION_CODE = PLTPConfig.getInstance()
				.loadPLTPFleetUrl("/vehicleApi/vehicle/view");

		return bodyRequest;
	}

	private void executeTeammVehicleInfoReq() {

		PltpLogs.d(TAG, "executeTeammVehicleInfoReq()");

		// The detail area stays invisible until displayTeamVehicleInfo sets it visible, so an
		// error or an empty response leaves the screen blank apart from the toast.
		mVehicleDetailInfoLayoutRl.setVisibility(View.INVISIBLE);

		// The alert is shown only when waitDialog exists and is not already showing.
		if (waitDialog != null && !waitDialog.isShowing()) {
			showNetStateAlert();
		}

		// The tag "team_vehicle_info" is the same one onDestroy cancels, so a pending fetch is
		// dropped when the fragment is destroyed.
		BuildRequestFactory
				.getInstance()
				.createRequestSessionPOST(
						getPlatformVehicleInfoReqBean(),
						new BuildRequestFactory.IPLTPResponse() {

							@Override
							public void onSuccess(PLTPResponse response) {

								hiddenNetStateAlert();

								String data = response.returnData;

								if (!TextUtils.isEmpty(data)) {

									PltpLogs.d(TAG, data);
									// returnData is parsed as a JSON array and only its first
									// element is used; an empty array, or a null first element,
									// leaves the current data and views untouched.
									List<VehicleResponse> list = JSON.parseArray(data,
											VehicleResponse.class);
									if (null != list && list.size() > 0) {
										VehicleResponse vehicleInfo = list.get(0);
										if (null != vehicleInfo) {
											mTeamVehicleInfo = vehicleInfo;
											displayTeamVehicleInfo();
										}
									}
								}
							}

							@Override
							public void onError(String response) {

								// The error text from the request layer is shown to the user as a
								// toast.
								hiddenNetStateAlert();

								showToast(response);
							}
						}, PLTPResponse.class, "team_vehicle_info");
	}

	private void displayTeamVehicleInfo() {

		// The display steps use getResources and the host activity, which need the fragment to be
		// attached; a response arriving after detach is therefore ignored.
		if (isAdded()) {
			displayVehicleResourceUserInfo();

			displayVehicleInfo();

			displayCommonUsedCitiesInfo();

			displayVehiclePhotosInfo();

			displayVehicleLocationInfo();

			displayContactTimeInfo();

			mVehicleDetailInfoLayoutRl.setVisibility(View.VISIBLE);
			// Runs last because it measures the name, status, certification and call views, whose
			// text and visibility the earlier steps have just set.
			textWidth();
		}
	}

	/**
	 * 显示车辆资源方的用户信息详情
	 */
	private void displayVehicleResourceUserInfo() {
		// 司机的昵称
		String driverRemarkName = mTeamVehicleInfo.getDriverRemarkName();

		if (!TextUtils.isEmpty(driverRemarkName)) {

			mDetailNameTv.setText(driverRemarkName);
			// A remark name over five characters gets a fixed width of 110dp; setWidth fixes the
			// measured width, so textWidth then works with 110dp rather than the full text width.
			if (driverRemarkName.length() > 5) {
				mDetailNameTv.setWidth(PltpUtil.DensityUtil.dip2px(mContext, 110));
			}
		} else {
			mDetailNameTv.setText("--");
		}

		// 司机认证个人用户状态
		String driverPerCheckStatus = mTeamVehicleInfo
				.getDriverPerCheckStatus();
		// 司机认证企业用户状态
		String driverComCheckStatus = mTeamVehicleInfo
				.getDriverComCheckStatus();

		// The company status is checked before the personal one, so a driver with both set to "1"
		// shows the company icon; every branch shows iv_approve and hides the text label.
		if ("1".equals(driverComCheckStatus)) {

			iv_approve.setVisibility(View.VISIBLE);
			mUserCertifyInfoTv.setVisibility(View.GONE);
			iv_approve.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_approve_company));
		} else if ("1".equals(driverPerCheckStatus)) {
			iv_approve.setVisibility(View.VISIBLE);
			mUserCertifyInfoTv.setVisibility(View.GONE);
			iv_approve.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_approve_person));
		} else {
			iv_approve.setVisibility(View.VISIBLE);
			mUserCertifyInfoTv.setVisibility(View.GONE);
			iv_approve.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_unapprove_user));
		}

		// 显示电话号码。
		String phoneNum = mTeamVehicleInfo.getDriverMobile();
		// An empty or null number shows "--"; the same check below also hides the call button.
		if (!TextUtils.isEmpty(phoneNum)) {
			mPhoneNumTv.setText(phoneNum);
		} else {
			mPhoneNumTv.setText("--");
		}

		// 是否已经联系司机
		String isCalled = mTeamVehicleInfo.getIsCall();
		if (!TextUtils.isEmpty(phoneNum)) {
			mCallBtn.setVisibility(View.VISIBLE);
			// The background shows whether the driver has already been called, and the call
			// handler switches it to the called state after the first successful record.
			if ("1".equals(isCalled)) {
				mCallBtn.setBackgroundResource(R.drawable.called_selector);
			} else {
				mCallBtn.setBackgroundResource(R.drawable.call_selector);
			}
		} else {
			mCallBtn.setVisibility(View.GONE);
		}

	}

	/**
	 * 显示车辆基本信息。
	 */
	private void displayVehicleInfo() {

		// 根据车辆状态显示车辆认证。
		String vehicleVertifiedFlag = mTeamVehicleInfo.getCheckStatus();
		// Status "1" shows the vehicle icon; "3" hides both the icon and the status text while
		// still setting that text; any other value leaves both views as they were inflated.
		if ("1".equals(vehicleVertifiedFlag)) {
			mVehicleApproveStatus.setVisibility(View.GONE);
			iv_approve_car.setVisibility(View.VISIBLE);
			iv_approve_car.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_approve_car));
		} else if ("3".equals(vehicleVertifiedFlag)) {
			mVehicleApproveStatus.setVisibility(View.GONE);
			iv_approve_car.setVisibility(View.GONE);
			mVehicleApproveStatus
					.setText(R.string.str_status_vehicle_approving);
		}

		// 显示车牌号
		String vehicleNum = mTeamVehicleInfo.getVehicleNo();
		String flagVehicle = mTeamVehicleInfo.getType();
		// An empty plate shows a placeholder; a type "2" vehicle whose driver is not bound has its
		// last two characters hidden by VehicleUtils, and every other case shows the full plate.
		if (TextUtils.isEmpty(vehicleNum)) {

			mVehicleNumTv.setText("待司机确认");
		} else {
			// 从车且未绑定时不显示完整车牌号
			if ("2".equals(flagVehicle)
					&& !"1".equals(mTeamVehicleInfo.getBindDriverStatus())) {
				// 车牌号隐藏最后两位
				mVehicleNumTv.setText(VehicleUtils
						.hiddenVehicleNumLast2Bits(vehicleNum));
			} else {
				mVehicleNumTv.setText(vehicleNum);
			}
		}

		// 熟、生
		if ("2".equals(flagVehicle)
				&& !TextUtils.isEmpty(mTeamVehicleInfo.getBindDriverStatus())
				&& "1".equals(mTeamVehicleInfo.getBindDriverStatus())) {
			// The label is shown only for a type "2" vehicle whose bind status is "1"; nothing
			// here hides it in the other cases.
			mVehicleFamiliarTv.setVisibility(View.VISIBLE);
			mVehicleFamiliarTv.setText("熟");
		}

		String vehicleType, vehicleLength, vehicleLoad;

		// Type "2" vehicles use the remark fields and type "1" the plain ones; for any other type
		// the type, length and load views keep their inflated text.
		if ("2".equals(flagVehicle)) {
			// 从车

			vehicleType = mTeamVehicleInfo.getVehicleTypeRemark();
			vehicleLength = mTeamVehicleInfo.getLengthRemark();
			vehicleLoad = mTeamVehicleInfo.getRatifyLoadRemark();

			displayVehicleInfoByType(vehicleType, vehicleLength, vehicleLoad);
		} else if ("1".equals(flagVehicle)) {

			vehicleType = mTeamVehicleInfo.getVehicleType();
			vehicleLength = mTeamVehicleInfo.getLength();
			vehicleLoad = mTeamVehicleInfo.getRatifyLoad();

			displayVehicleInfoByType(vehicleType, vehicleLength, vehicleLoad);
		}
	}

	/**
	 * 按类型显示车辆的车型、车长和载重
	 */
	private void displayVehicleInfoByType(String vehicleType,
			String vehicleLength, String vehicleLoad) {
		// 车辆类型
		if (!TextUtils.isEmpty(vehicleType)) {

			// The type code is turned into a display name by Utils.getCarName.
			String vehicleTypeName = Utils.getCarName(vehicleType);
			mVehicleTypeTv.setText(vehicleTypeName);
		} else {
			mVehicleTypeTv.setText("--");
		}
		// 车长
		if (!TextUtils.isEmpty(vehicleLength) && !"null".equals(vehicleLength)) {
			// The literal text "null" counts as missing here, as it does for the load, but not for
			// the vehicle type; for example a length of "9.6" shows as "9.6米".
			mVehicleLengthTv.setText(vehicleLength + "米");
		} else {
			mVehicleLengthTv.setText("--");
		}

		// 车辆认证载重
		if (!TextUtils.isEmpty(vehicleLoad) && !"null".equals(vehicleLoad)) {

			mVehicleLoadTv.setText(vehicleLoad + "吨");
		} else {
			mVehicleLoadTv.setText("--");
		}
	}

	/**
	 * 显示车队车辆常用运营城市。
	 */
	private void displayCommonUsedCitiesInfo() {

		List<VehicleOperate> commonRemarkCities = mTeamVehicleInfo
				.getAreaListRemark();
		// The remark list wins whenever it has entries, even when none of them resolves to a name,
		// in which case "--" is shown rather than falling back to the plain list.
		if (null != commonRemarkCities && commonRemarkCities.size() > 0) {

			String remarkCities = getAllCommonUsedCities(commonRemarkCities);

			if (!TextUtils.isEmpty(remarkCities)) {
				// Only an exact match of the joined text with the nationwide name is replaced by
				// "--"; a list mixing that name with real cities is shown as is.
				if ("全国".equals(remarkCities)) {

					mCommonCitiesTv.setText("--");
				} else {

					mCommonCitiesTv.setText(remarkCities);
				}
			} else {
				mCommonCitiesTv.setText("--");
			}
		} else {
			// The plain area list is used only when the remark list is null or empty.
			List<VehicleOperate> commonCities = mTeamVehicleInfo.getAreaList();
			if (null != commonCities && commonCities.size() > 0) {

				String commomnCities = getAllCommonUsedCities(commonCities);
				if (!TextUtils.isEmpty(commomnCities)) {
					if ("全国".equals(commomnCities)) {

						mCommonCitiesTv.setText("--");
					} else {

						mCommonCitiesTv.setText(commomnCities);
					}
				} else {
					mCommonCitiesTv.setText("--");
				}
			} else {

				mCommonCitiesTv.setText("--");
			}
		}
	}

	/**
	 * 获取当前车辆所有的常跑路线。
	 */
	private String getAllCommonUsedCities(List<VehicleOperate> list) {

		StringBuilder sb = new StringBuilder();

		int size = list.size();

		List<String> filterCitiesName = new ArrayList<String>();

		// Expects a non-empty list, which both callers check; the first size - 1 entries are
		// handled in this loop and the last one below, so every entry is visited once, in list
		// order.
		if (size > 1) {
			for (int i = 0; i < size - 1; i++) {

				VehicleOperate vehicleOperate = list.get(i);

				String cityName = getCommonCityName(vehicleOperate);

				if (!TextUtils.isEmpty(cityName)) {

					filterCitiesName.add(cityName);
				}
			}
		}

		// With a single entry the loop above is skipped and only this lookup runs.
		VehicleOperate vehicleOperate = list.get(size - 1);
		String cityName = getCommonCityName(vehicleOperate);
		if (!TextUtils.isEmpty(cityName)) {

			filterCitiesName.add(cityName);
		}

		int count = filterCitiesName.size();

		// Resolved names are joined with a full-width comma; for example entries resolving to A,
		// nothing and C give "A，C", and if none resolves the result is an empty string.
		if (count > 0) {
			for (int i = 0; i < count - 1; i++) {

				sb.append(filterCitiesName.get(i));
				sb.append("，");
			}

			sb.append(filterCitiesName.get(count - 1));
		}

		return sb.toString();
	}

	private String getCommonCityName(VehicleOperate vehicleOperate) {

		String cityName = null;
		String provinceName = vehicleOperate.getProvinceName();
		String provinceCode = vehicleOperate.getProvinceCode();
		cityName = vehicleOperate.getCityName();
		String cityCode = vehicleOperate.getCityCode();
		// A usable city name is returned as is; an empty one or the nationwide name is discarded
		// and a name is looked up from the codes or the province instead, or null is returned if
		// none is found.
		if (TextUtils.isEmpty(cityName) || "全国".equals(cityName)) {
			// 城市名无效时只从编码或省份中取名称，取不到则返回null
			cityName = null;
			// An empty city code or "99" falls back to the province: first its name, unless empty
			// or the nationwide name, then its code looked up in CitiesManager, where "99" is
			// rejected too.
			if (TextUtils.isEmpty(cityCode) || "99".equals(cityCode)) {

				if (!(TextUtils.isEmpty(provinceName) || "全国"
						.equals(provinceName))) {

					cityName = provinceName;
				} else if (!(TextUtils.isEmpty(provinceCode) || "99"
						.equals(provinceCode))) {

					// For example city name "", city code "99", province name "" and province code
					// "41" return the name of the province element CitiesManager has for 41, or
					// null if it has none.
					int code = Integer.valueOf(provinceCode);
					Element province = CitiesManager.getInstance()
							.getProvinceElementByCode(code);
					if (null != province) {

						cityName = province.getName();
					}
				}
			} else {

				// A real city code is looked up in CitiesManager; when no element matches, null is
				// returned without trying the province.
				int code = Integer.valueOf(cityCode);
				Element city = CitiesManager.getInstance()
						.getCityElementByCode(code);
				if (null != city) {

					cityName = city.getName();
				}
			}
		}

		return cityName;
	}

	/**
	 * 显示车辆的照片
	 */
	private void displayVehiclePhotosInfo() {

		// 显示车辆照片。
		String photosUrl[] = null;
		String vehicleCertifiedType = mTeamVehicleInfo.getCheckStatus();
		String vehicleImgList = mTeamVehicleInfo.getVehicleImgList();

		// The list arrives as one comma-separated string, and empty pieces between commas are
		// skipped in the loop below.
		if (!TextUtils.isEmpty(vehicleImgList)) {
			photosUrl = vehicleImgList.split(",");
		}
		// Photos are shown only for check status "1" or "3"; in every other case, and when there
		// is no list, the whole photo section is hidden.
		if ("1".equals(vehicleCertifiedType) || "3".equals(vehicleCertifiedType)) {

			PltpLogs.d(TAG, "已认证车辆，显示车辆图片");
			if (null != photosUrl) {

				int photoNum = photosUrl.length;
				if (photoNum > 0) {
					mVehiclePhotoUrls.clear();
					for (int i = 0; i < photoNum; i++) {

						String imgUrl = photosUrl[i];
						if (!TextUtils.isEmpty(imgUrl)) {
							// URLs containing "photo/" are rewritten to ask for the max_ variant
							// of the file, for example "x/photo/a.jpg" becomes
							// "x/photo/max_a.jpg"; URLs without it are kept unchanged.
							String[] picSplit = imgUrl.split("photo/");
							if (picSplit.length > 1) {
								// mVehiclePhotoUrls is cleared before this loop, so calling
								// displayTeamVehicleInfo again (for example after
								// OnUpdateVehicleInfo reloads the data) replaces the photos
								// instead of adding them a second time.
								mVehiclePhotoUrls.add(picSplit[0] + "photo/max_"
										+ picSplit[1]);
							} else {
								mVehiclePhotoUrls.add(imgUrl);
							}
						}
					}
					// The adapter holds this same list, so it only needs to be told the data
					// changed.
					mVehiclePhotoAdapter.notifyDataSetChanged();
				} else {

					mVehiclePhotosLayoutRl.setVisibility(View.GONE);
				}
			} else {

				mVehiclePhotosLayoutRl.setVisibility(View.GONE);
			}
		} else {

			mVehiclePhotosLayoutRl.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示定位信息
	 */
	private void displayVehicleLocationInfo() {

		// 只有已绑定的司机才显示定位信息。
		String bindDriverStatus = mTeamVehicleInfo.getBindDriverStatus();
		// Location is shown only for a driver whose bind status is "1"; otherwise the address
		// shows a placeholder, the source tags and date are hidden and the map button is disabled.
		if (!"1".equals(bindDriverStatus)) {
			mLocationAddressTv.setText("暂无位置");
			mLocationTypeLl.setVisibility(View.GONE);
			mLastLocationDateTv.setVisibility(View.GONE);
			mGpsBtn.setBackgroundResource(R.drawable.btn_location_disable);
			mGpsBtn.setClickable(false);
		} else {
			String proxyGps = mTeamVehicleInfo.getProxyGps();
			// 显示车辆的详细地址。
			String roadGps = mTeamVehicleInfo.getRoadGps();
			// The road address is preferred, then the proxy address, then the placeholder text.
			if (!TextUtils.isEmpty(roadGps)) {
				mLocationAddressTv.setText(roadGps);
			} else {
				if (!TextUtils.isEmpty(proxyGps)) {

					mLocationAddressTv.setText(proxyGps);
				} else {
					mLocationAddressTv.setText("暂无位置");
				}
			}
			// 显示车辆定位源。
			String hasApp = mTeamVehicleInfo.getIsApp();
			String hasGps = mTeamVehicleInfo.getIsGps();
			String hasLbs = mTeamVehicleInfo.getIsLbs();
			String locationType = mTeamVehicleInfo.getPointResource();
			String isOnline = mTeamVehicleInfo.getIsOnline();

			// Each source tag is shown when its flag is "1" and highlighted only while the vehicle
			// is online and pointResource names that source: "0" for mCarEngineLocationTv, "2" for
			// mBaseStationLocationTv and "1" for mAppLocationTv.
			if ("1".equals(hasGps)) {
				mCarEngineLocationTv.setVisibility(View.VISIBLE);
				if ("0".equals(locationType) && "1".equals(isOnline)) {
					mCarEngineLocationTv
							.setBackgroundResource(R.drawable.getjob_approve_style_bg);
					mCarEngineLocationTv.setTextColor(getColorById(R.color.color_409ce9));
				}
			} else {
				mCarEngineLocationTv.setVisibility(View.GONE);
			}

			if ("1".equals(hasLbs)) {
				mBaseStationLocationTv.setVisibility(View.VISIBLE);
				if ("2".equals(locationType) && "1".equals(isOnline)) {
					mBaseStationLocationTv
							.setBackgroundResource(R.drawable.getjob_approve_style_bg);
					mBaseStationLocationTv.setTextColor(getColorById(R.color.color_409ce9));
				}
			} else {
				mBaseStationLocationTv.setVisibility(View.GONE);
			}

			if ("1".equals(hasApp)) {
				mAppLocationTv.setVisibility(View.VISIBLE);
				if ("1".equals(locationType) && "1".equals(isOnline)) {
					mAppLocationTv
							.setBackgroundResource(R.drawable.getjob_approve_style_bg);
					mAppLocationTv.setTextColor(getColorById(R.color.color_409ce9));
				}
			} else {
				mAppLocationTv.setVisibility(View.GONE);
			}

			// 最后定位时间。
			String strTime = mTeamVehicleInfo.getLocationUploadTime();
			if (!TextUtils.isEmpty(strTime)) {

				// The upload time is epoch milliseconds; a value of 0 or less hides the date
				// instead of showing the epoch.
				long lastLocationTime = Long.valueOf(strTime);
				if (lastLocationTime > 0) {

					// For example 1700000000000 is printed as "2023-11-14 HH:mm" in the device
					// time zone, with hours and minutes depending on that zone.
					SimpleDateFormat timeFormatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					mLastLocationDateTv.setText(timeFormatter
							.format(new Date(lastLocationTime)));
				} else {
					mLastLocationDateTv.setVisibility(View.GONE);
				}
			} else {

				mLastLocationDateTv.setVisibility(View.GONE);
			}

			String lon = mTeamVehicleInfo.getLng();
			String lat = mTeamVehicleInfo.getLat();

			// The map button works only when both coordinates pass isValidPosition and at least
			// one of the two addresses is non-empty.
			if (isValidPosition(lon) && isValidPosition(lat)
					&& isValidDetailAddress(roadGps, proxyGps)) {

				mGpsBtn.setBackgroundResource(R.drawable.gps_selector);
				mGpsBtn.setClickable(true);
			} else {

				mGpsBtn.setBackgroundResource(R.drawable.btn_location_disable);
				mGpsBtn.setClickable(false);
			}
		}
	}

	private boolean isValidDetailAddress(String roadGps, String proxyGps) {

		// False only when both addresses are empty or null.
		return !(TextUtils.isEmpty(roadGps) && TextUtils.isEmpty(proxyGps));
	}

	private boolean isValidPosition(String position) {

		// Rejects an empty value and the exact text "4.9E-324"; any other string, numeric or not,
		// counts as valid.
		return !(TextUtils.isEmpty(position) || position.equals("4.9E-324"));
	}

	/**
	 * 显示运营人员与司机最后联系的时间。
	 */
	private void displayContactTimeInfo() {

		// A positive call date is shown through formatContactTime; zero or less hides the view,
		// which the call handler can make visible again.
		long lastContactTime = Long.valueOf(mTeamVehicleInfo.getCallDate());
		if (lastContactTime > 0) {

			mLastConnactTimeTv.setText(formatContactTime(lastContactTime));
		} else {
			mLastConnactTimeTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onPause() {

		// Once any call has been made, the host activity's result is RESULT_OK when it finishes.
		if (isCall) {

			getActivity().setResult(Activity.RESULT_OK);
		}

		super.onPause();
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Cancels the fetch started in executeTeammVehicleInfoReq, which uses the same tag.
		VolleyNetManager.getInstance().cancelPendingRequests("team_vehicle_info");
	}

	@Override
	protected void OnUpdateVehicleInfo() {

		PltpLogs.d(TAG, "update vehicle info...");
		// Fetches the vehicle again; on success the whole display reruns, replacing the shown
		// values.
		executeTeammVehicleInfoReq();
	}

	public void textWidth() {
		// An UNSPECIFIED spec with size 0 lets each view report its natural size, which the
		// calculation below uses.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// mContext is cast to Activity to read the screen width, so it must be an Activity here.
		int windowWidth = PltpUtil.windowWidth((Activity) mContext);// 获取手机屏幕宽度
		int paddingWindow = PltpUtil.DensityUtil.dip2px(mContext, 58);
		int marg = PltpUtil.DensityUtil.dip2px(mContext, 10);
		mDetailNameTv.measure(w, h);
		int textWidth = mDetailNameTv.getMeasuredWidth();

		tv_getjob_status.measure(w, h);
		int statusWidth = 0;
		// Views that are not VISIBLE count as zero width; icon_name and the call button are always
		// counted, even when hidden.
		if (tv_getjob_status.getVisibility() == View.VISIBLE) {
			statusWidth = tv_getjob_status.getMeasuredWidth();
		}

		mUserCertifyInfoTv.measure(w, h);
		int approWidth = 0;
		if (mUserCertifyInfoTv.getVisibility() == View.VISIBLE) {
			approWidth = mUserCertifyInfoTv.getMeasuredWidth();
		}

		iv_approve.measure(w, h);
		int icon_approWidth = 0;
		if (iv_approve.getVisibility() == View.VISIBLE) {
			icon_approWidth = iv_approve.getMeasuredWidth();
		}

		icon_name.measure(w, h);
		int iconWidth = icon_name.getMeasuredWidth();

		mCallBtn.measure(w, h);
		int callWidth = mCallBtn.getMeasuredWidth();

		LinearLayout.LayoutParams layoutParams = null;
		int width = 0;
		// The space left is the screen width minus 58dp and the other widths; for example 1080 -
		// 174 - 300 = 606 px, so a name measuring 700 px is limited to 606 px, while one measuring
		// 500 px stays WRAP_CONTENT.
		if ((int) textWidth > (int) (windowWidth - paddingWindow - statusWidth
				- approWidth - icon_approWidth - iconWidth - callWidth)) {
			width = windowWidth - paddingWindow - statusWidth - approWidth
					- icon_approWidth - iconWidth - callWidth;
		} else {
			width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		layoutParams = new LinearLayout.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The new layout params replace any earlier ones, keeping a 10dp left margin before the
		// name.
		layoutParams.setMargins(marg, 0, 0, 0);
		mDetailNameTv.setLayoutParams(layoutParams);

	}
}
