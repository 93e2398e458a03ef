/*
 * Shows the detail page for one platform vehicle: its owner, certification marks, tags, specs,
 * routes, photos, location sources and last contact time. Data comes from a serialized
 * VehicleInfoApp in the arguments, or else from a session POST whose first parsed record replaces
 * it; either way displayVehicleInfoByRetrievedData fills every view from that one object. Click
 * handlers read the same object to gate calling, photo browsing, map display and order creation.
 * Calling and order creation require login, and a successful login reloads the data. When
 * mModuleVehicleFrom is 3, the order entry is hidden, the full plate is shown and no call-record
 * broadcast is sent.
 */
package com.pelmelix.pltpsuper.integration.findvehicles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.activity.PhotoBrowseActivity;
import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.business.DataManager;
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
import com.pelmelix.core.view.flowlayout.FlowLayout;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.adapter.VehiclePhotoAdapter;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.VehicleDetailInfoReq;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.VehicleInfoApp;
import com.pelmelix.pltpsuper.integration.findvehicles.utils.FindVehicleUtils;
import com.pelmelix.pltpsuper.map_highway.traffic.AMapActivity;
import com.pelmelix.pltpsuper.map_highway.traffic.VehicleMarker;
import com.pelmelix.pltpsuper.order.CreateOrderActivity;
import com.pelmelix.pltpsuper.order.OrderActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 车辆详情基本信息界面
 *
 */

public class PlatformVehicleInfoFragment extends BaseVehicleInfoFragment {

    private static final String TAG = PlatformVehicleInfoFragment.class.getSimpleName();

    /**
     * Request code for the login screen; onActivityResult only reloads when both this code and
     * RESULT_OK come back.
     */
    private static final int CODE_REQUEST_LOGIN = 19;

    private RelativeLayout mVehicleDetailInfoLayoutRl;

    private Button mCallBtn;                                                //电话按钮
    private LinearLayout mDetailNameLayoutLl;                               //班组名称/公司名称实名认证layout
    private TextView mDetailNameTv;                                         //个人或班组名称
    private TextView mUserCertifyInfoTv;                                    //用户已认证信息
    private ImageView iv_approve;
    private TextView tv_getjob_status;                                      //用户收货状态
    private TextView mPhoneNumTv;                                           //联系方式
    private LinearLayout mVehicleTagsLl;                                    //车辆标签Layout
    private FlowLayout mVehicleTagsFl;                                      //车辆标签(流式布局)
    private ImageView iv_approve_car;                                       //车辆资料认证
    private TextView mVehicleNumTv;                                         //车牌号
    private TextView mVehicleFamiliarTv;                                    //认领车标识
    private TextView mVehicleTypeTv;                                        //车型
    private TextView mVehicleLengthTv;                                      //车长
    private TextView mVehicleLoadTv;                                        //载重
    private TextView mCommonCitiesTv;                                       //常用跑的城市

    private RelativeLayout mVehiclePhotosLayoutRl;
    private LinearLayout mVehiclePhotosLl;
    private GridView mVehiclePhotosGv;

    private TextView mLocationAddressTv;                                    //定位地址

    private Button mGpsBtn;

    private TextView mCarEngineLocationTv;                                   //车机定位
    private TextView mAppLocationTv;                                         //APP定位
    private TextView mBaseStationLocationTv;                                 //基站定位

    private TextView mLastLocationDateTv;                                    //最近定位日期

    private TextView mLastConnactTimeTv;                                     //最近联系时间

    private RelativeLayout mAssignmentWaybillRl;


    private VehiclePhotoAdapter mVehiclePhotoAdapter;
    /**
     * Backing list shared with mVehiclePhotoAdapter and handed to the photo browser;
     * displayVehiclePhotos refills it in place, so the adapter only needs a change notification
     * rather than a new list.
     */
    private ArrayList<String> mVehiclePhotoUrls;

    /**
     * Phone number copied from the vehicle data during display, and used both for the masked or
     * full text and as the gate for the call button.
     */
    private String mPhoneNum;

    /**
     * The single data model every display and click method reads; it is null until the arguments
     * supply it or the detail request succeeds, so handlers that read it rely on one of those
     * having happened.
     */
    private VehicleInfoApp mVehicleInfoApp;

    private ImageView icon_name;

    /**
     * Set once the call button actually starts a call; onPause then reports RESULT_OK to the host
     * activity.
     */
    private boolean isCall = false;

    public static PlatformVehicleInfoFragment newInstance() {

        PlatformVehicleInfoFragment platformVehicleInfoFragment = new PlatformVehicleInfoFragment();

        return platformVehicleInfoFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so mModuleVehicleFrom is already known when initView decides
        // whether to hide the order entry.
        initArguments();
    }

    private void initArguments() {

        Bundle bundle = getArguments();
        if (bundle != null) {

            // Missing keys fall back to -1 (or an empty id), and those defaults later block
            // sendCallRecordStatusChangedBroadcast.
            mVehicleTypeFrom = bundle.getInt("vehicle_from", -1);

            mVehicleId = bundle.getString("vehicle_id", "");

            mModuleVehicleFrom = bundle.getInt("module_vehicle_from", -1);
            mPosition = bundle.getInt("vehicle_position_in_list", -1);

            // When the caller already passed the vehicle object, onActivityCreated shows it
            // directly and no detail request is made.
            mVehicleInfoApp = (VehicleInfoApp) bundle.getSerializable("vehicle_platform");
            if (mVehicleInfoApp == null) {
                PltpLogs.d(TAG, "mVehicleInfoApp is null");
            } else {
                PltpLogs.d(TAG, "mVehicleInfoApp is not null");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_platform_vehicle_info, container, false);

        initView(view);
        initListeners();

        setupListeners();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Chooses between a network fetch and an immediate display of the passed-in data; a
        // fetched record reaches the views through the same displayVehicleInfoByRetrievedData
        // path.
        if (mVehicleInfoApp == null) {
            executePlatformVehicleInfoReq();
        } else {
            displayVehicleInfoByRetrievedData();
        }
    }

    private void initView(View view) {

        mVehicleDetailInfoLayoutRl = (RelativeLayout) view.findViewById(R.id.rl_vehicle_detail_info_layout);


        mCallBtn = (Button) view.findViewById(R.id.btn_call);

        mDetailNameLayoutLl = (LinearLayout) view.findViewById(R.id.ll_vehicle_resource_user_name);
        mDetailNameTv = (TextView) view.findViewById(R.id.tv_detail_name);
        mUserCertifyInfoTv = (TextView) view.findViewById(R.id.tv_certify_info);
        iv_approve = (ImageView) view.findViewById(R.id.iv_approve);
        mPhoneNumTv = (TextView) view.findViewById(R.id.tv_phone_num);

        mVehicleTagsLl = (LinearLayout) view.findViewById(R.id.ll_vehicle_tags_layout);
        mVehicleTagsFl = (FlowLayout) view.findViewById(R.id.fl_vehicle_tags_layout);

        iv_approve_car = (ImageView) view.findViewById(R.id.iv_approve_car);
        mVehicleNumTv = (TextView) view.findViewById(R.id.tv_vehicle_num);
        mVehicleFamiliarTv = (TextView) view.findViewById(R.id.tv_vehicle_familiar);
        mVehicleTypeTv = (TextView) view.findViewById(R.id.tv_vehicle_type);
        mVehicleLengthTv = (TextView) view.findViewById(R.id.tv_vehicle_length);
        mVehicleLoadTv = (TextView) view.findViewById(R.id.tv_vehicle_load);
        mCommonCitiesTv = (TextView) view.findViewById(R.id.tv_common_used_cities);

        mVehiclePhotosLayoutRl = (RelativeLayout) view.findViewById(R.id.rl_vehicle_photos_layout);
        mVehiclePhotosLl = (LinearLayout) view.findViewById(R.id.ll_vehicle_photos);
        mVehiclePhotosGv = (GridView) view.findViewById(R.id.gv_vehicle_photos);

        // The adapter keeps a reference to this list, so later clear and add calls show up after
        // notifyDataSetChanged without rebinding the grid.
        mVehiclePhotoUrls = new ArrayList<String>();
        mVehiclePhotoAdapter = new VehiclePhotoAdapter(getActivity(), mVehiclePhotoUrls);
        mVehiclePhotosGv.setAdapter(mVehiclePhotoAdapter);


        mLocationAddressTv = (TextView) view.findViewById(R.id.tv_detail_address);

        mGpsBtn = (Button) view.findViewById(R.id.btn_gps);

        //三种定位
        mCarEngineLocationTv = (TextView) view.findViewById(R.id.tv_color_gps_cheji); //车机
        mBaseStationLocationTv = (TextView) view.findViewById(R.id.tv_color_gps_jizhan); //基站
        mAppLocationTv = (TextView) view.findViewById(R.id.tv_color_car_gps_app); //APP

        mLastLocationDateTv = (TextView) view.findViewById(R.id.tv_detail_date);

        mLastConnactTimeTv = (TextView) view.findViewById(R.id.tv_contact_time);

        mAssignmentWaybillRl = (RelativeLayout) view.findViewById(R.id.rl_assignment_waybill);
        //信息来源车辆后台，隐藏指派发货界面
        if (mModuleVehicleFrom == 3) {

            // Source module 3 gets no order entry, which matches the broadcast and plate-masking
            // checks that also test for 3.
            mAssignmentWaybillRl.setVisibility(View.GONE);
        }

        icon_name = (ImageView) view.findViewById(R.id.icon_name);
        tv_getjob_status = (TextView) view.findViewById(R.id.tv_getjob_status);

    }

    /**
     * Listener fields are built in initListeners and attached in setupListeners; calling setup
     * first would attach nulls.
     */
    private View.OnClickListener mUserCertifyClickListener;
    private View.OnClickListener mVehicleCertifiedIconClickListener;
    private View.OnClickListener mCallBtnClickListener;
    private AdapterView.OnItemClickListener mVehiclePhotoClickListener;
    private View.OnClickListener mGpsBtnClickListener;
    private View.OnClickListener mAssignmentWaybillClickListener;

    private void initListeners() {

        mUserCertifyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values other than 0 and 1 show no toast.
                int certifiedUser = mVehicleInfoApp.getVerifiedUser();
                if (certifiedUser == 0) {
                    showToast("用户没有提交认证资料，\n请与发货人认真核实身份信息");
                } else if (certifiedUser == 1) {
                    showToast("用户已经提交认证资料，\n车旺已经审核通过");
                }
            }
        };

        mVehicleCertifiedIconClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int vehicleVertifiedFlag = mVehicleInfoApp.getVerifiedVehicle();
                if (vehicleVertifiedFlag == 0) {
                    showToast("用户没有提交车辆认证资料，\n请与承运人认真核实车辆信息");
                } else if (vehicleVertifiedFlag == 1) {
                    showToast("用户已经提交车辆认证资料，\n车旺已经审核通过");
                }
            }
        };

        mCallBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已经登录
                boolean isLogin = DataManager.getInstance().isLogin();
                if (!isLogin) {
                    startLoginActivity();
                } else {
                    if (!TextUtils.isEmpty(mPhoneNum)) {
                        // Recorded before the upload finishes, so leaving the screen after
                        // pressing call reports RESULT_OK even if the upload fails.
                        isCall = true;
                        // Captured before the asynchronous upload, so the success callback
                        // compares against the state at press time rather than a value changed in
                        // between.
                        final int isCalled = mVehicleInfoApp.getCalled();
                        // Saves a call record for this vehicle id; the two callbacks separately
                        // handle the called-state change and the server's new contact time.
                        FindVehicleUtils.executeSaveCallVehicleRecord(mVehicleId,
                                0, 0, new FindVehicleUtils.OnUploadCallRecord() {
                                    @Override
                                    public void onUploadSuccess() {

                                        // Only the first call flips the flag, swaps the button to
                                        // the called drawable and notifies the list; a vehicle
                                        // already marked called skips all three.
                                        if (isCalled != 1) {
                                            PltpLogs.d(TAG, "upload call record success.");

                                            mVehicleInfoApp.setCalled(1);
                                            mCallBtn.setBackgroundResource(R.drawable.called_selector);

                                            sendCallRecordStatusChangedBroadcast();
                                        }
                                    }
                                }, new FindVehicleUtils.OnUpdateCallTime() {
                                    @Override
                                    public void onUpdateCallTime(long updateTime) {
                                        PltpLogs.d(TAG, "upload call record success, update call time.");
                                        // Passes the server time through updateContactTime, which
                                        // ignores it when it is not newer than the stored contact
                                        // time.
                                        updateContactTime(updateTime);
                                    }
                                });
                        // Dialing starts right after the upload is queued; it does not wait for
                        // either callback.
                        FindVehicleUtils.callPhone(getActivity(), mPhoneNum);
                    }
                }
            }
        };

        mVehiclePhotoClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), PhotoBrowseActivity.class);
                intent.putStringArrayListExtra("photos_url", mVehiclePhotoUrls);
                // The browser receives the whole URL list plus the tapped index, so it can open at
                // that photo and page through the rest.
                intent.putExtra("photo_position", position);

                startActivity(intent);
            }
        };

        mGpsBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDisplayMapActivity();
            }
        };

        mAssignmentWaybillClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已经登录
                boolean isLogin = DataManager.getInstance().isLogin();
                if (!isLogin) {
                    startLoginActivity();
                } else {
                    // Checks run in priority order: own vehicle blocks outright, then any
                    // in-transit order shows the transporting dialog (with or without a waiting
                    // order), then a waiting order shows its dialog, and only a vehicle with
                    // neither goes straight to order creation.
                    if (isMyselfDriverVehicle()) {
                        showToast("此车辆是您自己开的车，不能给自己发货哦~");
                    } else if (hasWaitDealOrder() && hasTransportingOrder()) {
                        showHasTransportingOrder();
                    } else if (hasTransportingOrder()) {
                        showHasTransportingOrder();
                    } else if (hasWaitDealOrder()) {
                        showHasWaitDealOrderDialog();
                    } else {
                        startWaybillActivity();
                    }
                }
            }
        };
        //审核按钮
        iv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toast text differs for 0 (uncertified), 1 (personal) and 2 (company); any other
                // value does nothing.
                int certifiedUser = mVehicleInfoApp.getVerifiedUser();
                if (certifiedUser == 0) {
                    showToastCen(getActivity(), "用户未认证：用户没有提交认证资料");
                } else if (certifiedUser == 1) {
                    showToastCen(getActivity(), "个人用户已认证：身份证/驾驶证，车旺已审核通过");
                } else if (certifiedUser == 2) {
                    showToastCen(getActivity(), "企业用户已认证：企业营业执照，车旺已审核通过");
                }
            }
        });
        // Only a certified vehicle (flag 1) shows a message; the icon itself is hidden otherwise
        // by displayVehicleInfo.
        iv_approve_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int isVehicleVertifiedFlag = mVehicleInfoApp.getVerifiedVehicle();
                if (isVehicleVertifiedFlag == 1) {
                    showToastCen(getActivity(), "车辆资料已认证：车辆行驶证，车旺已审核通过");
                }
            }
        });
    }

    /**
     * Updates only the visible text, and only while logged in and when the server time is strictly
     * later than the model's contact time; the model field is left unchanged.
     */
    private void updateContactTime(long timeFromServer) {
        if (DataManager.getInstance().isLogin()) {
            long originalTime = mVehicleInfoApp.getContactTime();
            if (timeFromServer > originalTime) {
                mLastConnactTimeTv.setText(formatContactTime(timeFromServer));
            }
        }
    }

    private void sendCallRecordStatusChangedBroadcast() {
        // All four conditions must hold: a non-empty id, list source and position other than their
        // -1 defaults, and a source module other than 3.
        if (!TextUtils.isEmpty(mVehicleId)
                && mVehicleTypeFrom != -1
                && mPosition != -1
                && mModuleVehicleFrom != 3) {

            Intent intent = new Intent();
            intent.setAction("action_call_record_status_changed");
            intent.putExtra("vehicle_id", mVehicleId);
            intent.putExtra("vehicle_from", mVehicleTypeFrom);

            intent.putExtra("vehicle_position_in_list", mPosition);

            // The receiver can use id, source and list position to update the matching row without
            // refetching.
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * 已有待处理订单
     */
    private void showHasWaitDealOrderDialog() {

        // Cancel opens the order list filtered to status 4; confirm still lets the user create a
        // new order.
        String content = getStringById(R.string.str_has_wait_deal_order);
        String strCancel = getStringById(R.string.str_examine_waybill);
        String strConfirm = getStringById(R.string.str_delivery_goods);

        ShowAlertDialog.showPromptAlertDialog(getActivity(), content, strCancel, strConfirm, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView icon) {
            }

            @Override
            public void execute() {

                // Status 4 is the filter used when a waiting order exists; examineWaybill sends it
                // as a string.
                examineWaybill(4);
            }
        }, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView icon) {
            }

            @Override
            public void execute() {

                startWaybillActivity();
            }
        });
    }

    /**
     * 已有运输中订单
     */
    private void showHasTransportingOrder() {

        //已有运输中订单
        String content = getStringById(R.string.str_has_transporting_order);
        String strCancel = getStringById(R.string.str_examine_waybill);
        String strConfirm = getStringById(R.string.str_delivery_goods);

        ShowAlertDialog.showPromptAlertDialog(getActivity(), content, strCancel, strConfirm, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView icon) {

            }

            @Override
            public void execute() {

                // Status 5 is the filter used when an in-transit order exists, including the case
                // where a waiting order exists too.
                examineWaybill(5);
            }
        }, new CallInterface() {
            @Override
            public void initViewData(TextView title, TextView content, View okBtn, View cancelBtn, ImageView icon) {

            }

            @Override
            public void execute() {

                startWaybillActivity();

            }
        });
    }

    private boolean hasWaitDealOrder() {

        int hasWaitDealOrder = mVehicleInfoApp.getHasWaitDealOrder();
        // Only the value 1 counts as true; 0 or any other value is false.
        return hasWaitDealOrder == 1 ? true : false;
    }

    private boolean hasTransportingOrder() {
        int hasTransPortingOrder = mVehicleInfoApp.getHasTransOrder();
        return hasTransPortingOrder == 1 ? true : false;
    }

    private boolean isMyselfDriverVehicle() {
        int flagMyselfVehicle = mVehicleInfoApp.getSelfDriverFlag();
        return flagMyselfVehicle == 1 ? true : false;
    }


    private void startDisplayMapActivity() {

        // Clickability was set by displayLocationInfo; a disabled button makes this a no-op even
        // though the listener is attached.
        if (mGpsBtn.isClickable()) {
            ArrayList<VehicleMarker> marker = new ArrayList<VehicleMarker>();
            // Coordinates are turned to text and reparsed by StringUtil.formatDoubleByStr with 6
            // as its second argument before building the marker.
            double lat = StringUtil.formatDoubleByStr(mVehicleInfoApp.getLat() + "", 6);
            double lng = StringUtil.formatDoubleByStr(mVehicleInfoApp.getLon() + "", 6);
            String title = mVehicleNumTv.getText().toString();

            String content = "";

            String proxyGps = mVehicleInfoApp.getProxyGps();
            String roadGps = mVehicleInfoApp.getRoadGps();

            // Road address wins over proxy address, the same priority used in displayLocationInfo;
            // if both are empty the marker content stays empty.
            if (!TextUtils.isEmpty(roadGps)) {
                content = roadGps;
            } else if (!TextUtils.isEmpty(proxyGps)) {
                content = proxyGps;
            }

            // The marker time is the raw numeric value from getUtc turned to a string, not the
            // formatted date shown in the detail text.
            String time = String.valueOf(mVehicleInfoApp.getUtc());
            VehicleMarker vehicleMaker = new VehicleMarker(lat, lng, title, content, time);
            marker.add(vehicleMaker);
            // Opens the map with a single marker titled by the plate text currently on screen,
            // which may be the masked form.
            AMapActivity.activeView(getActivity(), mVehicleNumTv.getText().toString(), marker, false, false, false);
        }
    }

    private void examineWaybill(int orderStatus) {
        Intent intent = new Intent();
        intent.putExtra("vehicleNo", mVehicleInfoApp.getVehicleNo());

        intent.putExtra("vehicleId", mVehicleInfoApp.getVehicleId());

        // OrderActivity receives the status as a string, so 4 becomes "4".
        intent.putExtra("orderStatus", String.valueOf(orderStatus));

        intent.setClass(getActivity(), OrderActivity.class);

        PltpLogs.d(TAG, "vehicleNo = " + mVehicleInfoApp.getVehicleNo());
        PltpLogs.d(TAG, "vehicleId = " + mVehicleInfoApp.getVehicleId());
        PltpLogs.d(TAG, "orderStatus = " + orderStatus);

        startActivity(intent);
    }

    private void startWaybillActivity() {
        //source vehicle, driverName,driverPhone,vehicleId

        Intent intent = new Intent();
        intent.setClass(getActivity(), CreateOrderActivity.class);
        // Order source "0" plus this vehicle's id, linked person and mobile are passed so the
        // order screen starts with the driver filled in.
        intent.putExtra(CreateOrderActivity.ORDER_SOURCE, "0");
        intent.putExtra(CreateOrderActivity.VEHICLE_ID, mVehicleId);
        intent.putExtra(CreateOrderActivity.ORDER_DRIVER_NAME, mVehicleInfoApp.getLinkPerson());
        intent.putExtra(CreateOrderActivity.ORDER_DRIVER_PHONE, mVehicleInfoApp.getMobile());

        PltpLogs.d(TAG, "vehicleId = " + mVehicleInfoApp.getVehicleId());
        PltpLogs.d(TAG, "driverName = " + mVehicleInfoApp.getLinkPerson());
        PltpLogs.d(TAG, "driverPhone = " + mVehicleInfoApp.getMobile());

        startActivity(intent);
    }

    private void startLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        // Started for a result so onActivityResult can reload the page after a successful login.
        startActivityForResult(intent, CODE_REQUEST_LOGIN);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled login or any other request code leaves the page as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_REQUEST_LOGIN) {
            sendLoginBroadcast();
            // Refetches because the logged-in view differs: the full phone, the contact time row
            // and server-side flags may change.
            reloadVehicleDetailInfo();
        }
    }

    /**
     * 发送登录广播
     *
     */
    private void sendLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction("action_login");
        getActivity().sendBroadcast(intent);

    }

    private void reloadVehicleDetailInfo() {

        executePlatformVehicleInfoReq();
    }

    private void setupListeners() {

        mCallBtn.setOnClickListener(mCallBtnClickListener);

        mVehiclePhotosGv.setOnItemClickListener(mVehiclePhotoClickListener);

        mGpsBtn.setOnClickListener(mGpsBtnClickListener);

        mAssignmentWaybillRl.setOnClickListener(mAssignmentWaybillClickListener);
    }

    private void displayVehicleInfoByRetrievedData() {


        // Guards against a network callback arriving after the fragment is detached, when
        // resources and the activity are no longer available.
        if (isAdded()) {
            displayVehicleSourceUserInfo();

            displayVehicleTags();

            displayVehicleInfo();

            displayCommonCities();

            displayVehiclePhotos();

            displayLocationInfo();

            displayContactTime();

            // Revealed only after every section is filled; executePlatformVehicleInfoReq hides it
            // at the start of each request.
            mVehicleDetailInfoLayoutRl.setVisibility(View.VISIBLE);
            // Must run after displayVehicleSourceUserInfo, because it measures the name, status
            // and certification views in the state that method leaves them.
            textWidth();
        }
    }

    private void displayVehicleSourceUserInfo() {

        // The called flag picks the button drawable; the phone number alone decides whether the
        // button is shown at all.
        int called = mVehicleInfoApp.getCalled();

        String phoneNum = mVehicleInfoApp.getMobile();

        if (!TextUtils.isEmpty(phoneNum)) {

            mCallBtn.setVisibility(View.VISIBLE);
            //已经联系过
            if (called == 1) {
                mCallBtn.setBackgroundResource(R.drawable.called_selector);
            } else {
                mCallBtn.setBackgroundResource(R.drawable.call_selector);
            }
        } else {
            mCallBtn.setVisibility(View.GONE);
        }

        String driverName = mVehicleInfoApp.getLinkPerson();
        if (!TextUtils.isEmpty(driverName)) {
            mDetailNameTv.setText(driverName);
            // Names longer than 5 characters get a fixed width of 110 dp; textWidth later replaces
            // the layout params for the name view.
            if (driverName.length() > 5) {
                mDetailNameTv.setWidth(PltpUtil.DensityUtil.dip2px(mContext, 110));
            }
        } else {
            mDetailNameTv.setText("--");
        }

        //认证显示图标

        int certifiedUser = mVehicleInfoApp.getVerifiedUser();

        // Each known certification level shows the icon and hides the text label; values outside 0
        // to 2 leave both views as they were.
        if (certifiedUser == 0) {
            iv_approve.setVisibility(View.VISIBLE);
            mUserCertifyInfoTv.setVisibility(View.GONE);
            iv_approve.setImageDrawable(getResources().getDrawable(R.drawable.icon_unapprove_user));
        } else if (certifiedUser == 1) {
            iv_approve.setVisibility(View.VISIBLE);
            mUserCertifyInfoTv.setVisibility(View.GONE);
            iv_approve.setImageDrawable(getResources().getDrawable(R.drawable.icon_approve_person));
        } else if (certifiedUser == 2) {
            iv_approve.setVisibility(View.VISIBLE);
            mUserCertifyInfoTv.setVisibility(View.GONE);
            iv_approve.setImageDrawable(getResources().getDrawable(R.drawable.icon_approve_company));
        }
        //0: 收货关闭(灰色显示),1:收货开启(蓝色显示)
        int userWorking = mVehicleInfoApp.getWorking();

        // Working state 1 shows the "on" text with the default style; 0 shows "off" and switches
        // to a grey border and text colour.
        if (userWorking == 1) {
            tv_getjob_status.setVisibility(View.VISIBLE);
            tv_getjob_status.setText(R.string.getjob_on);
        } else if (userWorking == 0) {
            tv_getjob_status.setVisibility(View.VISIBLE);
            tv_getjob_status.setText(R.string.getjob_off);
            //灰色样式
            tv_getjob_status.setBackgroundResource(R.drawable.no_certified_user_info_stroke);
            tv_getjob_status.setTextColor(getColorById(R.color.color_aaaaaa));
        }


        boolean isLogin = DataManager.getInstance().isLogin();
        mPhoneNum = mVehicleInfoApp.getMobile();

        // Logged-out users see a masked number built from the first 3 characters and everything
        // from index 7 on; for example 13812345678 becomes 138****5678.
        if (!isLogin) {
            if (!TextUtils.isEmpty(mPhoneNum)) {
                String s = mPhoneNum.substring(0, 3);
                String s1 = mPhoneNum.substring(7, mPhoneNum.length());
                mPhoneNumTv.setText(s + "****" + s1);
            } else {
                mPhoneNumTv.setText("--");
            }
        } else {

            displayDriverPhoneNum(mPhoneNum);
        }

    }

    /**
     * 显示电话号码
     *
     * @param phoneNume
     */
    private void displayDriverPhoneNum(String phoneNume) {

        // Reads the field mPhoneNum, which the caller has just set to the same value as the
        // argument.
        if (!TextUtils.isEmpty(mPhoneNum)) {
            mPhoneNumTv.setText(mPhoneNum);
        } else {
            mPhoneNumTv.setText("--");
        }
    }

    /**
     * 显示车辆标签
     *
     */
    private void displayVehicleTags() {

        // A null or empty map hides the whole tag row; only non-empty maps reach addVehicleTags.
        HashMap<String, String> tags = mVehicleInfoApp.getLabel();

        if (tags != null) {
            int length = tags.size();
            if (length <= 0) {
                mVehicleTagsLl.setVisibility(View.GONE);
            } else {
                mVehicleTagsLl.setVisibility(View.VISIBLE);
                addVehicleTags(tags);
            }
        } else {
            mVehicleTagsLl.setVisibility(View.GONE);
        }
    }

    private void addVehicleTags(HashMap<String, String> tags) {

        // Clearing first keeps tags from piling up when the data is displayed again after a
        // reload.
        mVehicleTagsFl.removeAllViews();

        Iterator<Map.Entry<String, String>> iterator = tags.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();

            // Each tag is a freshly inflated layout whose first child is the text view; only map
            // values are shown, and keys are ignored.
            LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.vehicle_tag_layout, null);

            TextView tagView = (TextView) ll.getChildAt(0);
            tagView.setText(value);

            mVehicleTagsFl.addView(ll);
        }
    }


    private void displayVehicleInfo() {

        // The car certification icon appears only for flag 1; any other value hides it.
        int vehicleVertifiedFlag = mVehicleInfoApp.getVerifiedVehicle();

        if (vehicleVertifiedFlag == 1) {
            iv_approve_car.setVisibility(View.VISIBLE);
        } else {
            //车辆未认证
            iv_approve_car.setVisibility(View.GONE);
        }

        //车牌号
        String vehicleNum = mVehicleInfoApp.getVehicleNo();

        //信息来源车辆后台，直接显示车牌号码
        if (mModuleVehicleFrom == 3) {
            mVehicleNumTv.setText(vehicleNum);
        } else {
            //车牌号保留前缀，后面2位变成**
            if (!TextUtils.isEmpty(vehicleNum)) {
                // Outside module 3 the last 2 characters are replaced by two asterisks; for
                // example AB12345 becomes AB123**.
                String s = vehicleNum.substring(0, vehicleNum.length() - 2);
                mVehicleNumTv.setText(s + "**");
            } else {
                mVehicleNumTv.setText(vehicleNum);
            }
        }

        //车辆熟悉
        int vehicleFamilarFlag = mVehicleInfoApp.getFamilarVehicle();

        // Flag 1 shows the claimed-vehicle label and 0 hides it; other values leave its visibility
        // as it was.
        if (vehicleFamilarFlag == 0) {
            //不是我认领的车
            mVehicleFamiliarTv.setVisibility(View.GONE);
        } else if (vehicleFamilarFlag == 1) {
            //是我认领的车
            mVehicleFamiliarTv.setVisibility(View.VISIBLE);
        }

        String vehicleType = mVehicleInfoApp.getVehicleType();

        BigDecimal vehicleLength = mVehicleInfoApp.getLength();

        BigDecimal vehicleLoad = mVehicleInfoApp.getRatifyLoad();

        if (!TextUtils.isEmpty(vehicleType)) {
            // The raw type code goes through Utils.getCarName for display, and a missing type
            // shows a dash.
            mVehicleTypeTv.setText(Utils.getCarName(vehicleType));
        } else {
            mVehicleTypeTv.setText("--");
        }

        //车长, 载重有可能为null
        if (vehicleLength == null || "null".equals(vehicleLength)) {
            mVehicleLengthTv.setText("--");
        } else if (vehicleLength.floatValue() > 0) {
            // A positive length is shown through floatValue with a metre suffix, so 9.6 displays
            // as "9.6米".
            mVehicleLengthTv.setText(vehicleLength.floatValue() + "米");
        }

        if (vehicleLoad == null || "null".equals(vehicleLoad)) {
            mVehicleLoadTv.setText("--");
        } else if (vehicleLoad.floatValue() > 0) {
            // A positive load is shown through floatValue with a tonne suffix, so 30 displays as
            // "30.0吨".
            mVehicleLoadTv.setText(vehicleLoad.floatValue() + "吨");
        }

    }

    /**
     * 显示车辆照片
     */
    private void displayVehiclePhotos() {

        // Photos are shown only for certified vehicles (flag 1); any other flag hides the photo
        // section whatever the picture list holds.
        int vehicleCertifiedType = mVehicleInfoApp.getVerifiedVehicle();

        if (vehicleCertifiedType == 1) {

            // mVehiclePhotoUrls is cleared first, so each reload (after login or
            // OnUpdateVehicleInfo) shows the photos only once.
            mVehiclePhotoUrls.clear();
            String[] photosUrl = mVehicleInfoApp.getPic();

            if (photosUrl != null) {

                int photoNum = photosUrl.length;
                if (photoNum > 0) {
                    mVehiclePhotosLayoutRl.setVisibility(View.VISIBLE);
                    for (int i = 0; i < photoNum; i++) {
                        String imgUrl = photosUrl[i];
                        if (!TextUtils.isEmpty(imgUrl)) {
                            PltpLogs.d(TAG, "load vehicle image, imgUrl = " + imgUrl);
                            // URLs containing "photo/" are rewritten to the "max_" variant of the
                            // same file; for example a/photo/b.jpg becomes a/photo/max_b.jpg,
                            // while URLs without that segment are used as given.
                            String[] picSplit = imgUrl.split("photo/");
                            if (picSplit.length > 1) {
                                mVehiclePhotoUrls.add(picSplit[0] + "photo/max_" + picSplit[1]);
                            } else {
                                mVehiclePhotoUrls.add(imgUrl);
                            }
                        }
                    }
                    // The section becomes visible as soon as the array is non-empty, even if every
                    // entry was empty and the list stays empty.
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
     * 常用的跑的城市
     */
    private void displayCommonCities() {

        // An empty result, including a vehicle whose only area is 全国, shows a dash instead.
        String commonCities = getCommonCitiesText();
        if (!TextUtils.isEmpty(commonCities)) {
            mCommonCitiesTv.setText(commonCities);
        } else {
            mCommonCitiesTv.setText("--");
        }
    }

    public String getCommonCitiesText() {

        // Builds a full-width-comma-separated list of the area names, dropping empty entries and
        // any equal to 全国.
        List<String> areas = mVehicleInfoApp.getAreas();
        List<String> filteredAreas = new ArrayList<String>();

        StringBuilder sb = new StringBuilder();

        int size = 0;

        if (areas != null) {
            size = areas.size();
            if (size > 0) {
                if (size > 1) {
                    // The last element is checked separately after the loop, but under the same
                    // rule, so the filtering is identical for every position.
                    for (int i = 0; i < size - 1; i++) {

                        String area = areas.get(i);
                        if (!TextUtils.isEmpty(area)
                                && !area.equals("全国")) {

                            filteredAreas.add(area);
                        }
                    }
                }

                // When size is 1 this is the only element examined; the loop above is skipped.
                String area = areas.get(size - 1);
                if (!TextUtils.isEmpty(area)
                        && !area.equals("全国")) {

                    filteredAreas.add(area);
                }
            }
        }

        // Joining from the filtered list means no stray separator: for example [全国, A, "", B]
        // yields "A，B".
        size = filteredAreas.size();
        if (size > 0) {
            for (int i = 0; i < size - 1; i++) {

                sb.append(filteredAreas.get(i));
                sb.append("，");
            }

            sb.append(filteredAreas.get(size - 1));
        }

        return sb.toString();
    }

    public String getCommonCities() {

        // Same joining as getCommonCitiesText but from numeric codes resolved through
        // CitiesManager.
        int[] cityCodes = mVehicleInfoApp.getAreaCodes();

        int length = cityCodes.length;
        PltpLogs.d(TAG, "cityCodes length = " + length);

        StringBuilder sb = new StringBuilder();
        String name;
        if (length > 0) {

            if (length > 1) {
                for (int i = 0; i < length - 1; i++) {
                    name = getCommonCityNameByCode(cityCodes[i]);
                    if (!TextUtils.isEmpty(name) && !"全国".equals(name)) {
                        sb.append(name);
                        // Code point 0xff0c is the full-width comma, the same separator used in
                        // getCommonCitiesText.
                        sb.appendCodePoint(0xff0c);
                    }
                }
            }

            // The last name is appended whenever it is non-empty; unlike the earlier ones it is
            // not checked against 全国.
            name = getCommonCityNameByCode(cityCodes[length - 1]);

            if (!TextUtils.isEmpty(name)) {
                sb.append(name);
            }
        }

        return sb.toString();
    }

    private String getCommonCityNameByCode(int code) {

        PltpLogs.d(TAG, "city code = " + code);
        // A code is looked up as a province first and then as a city; if neither matches, null is
        // returned and callers skip it.
        Element element = CitiesManager.getInstance().getProvinceElementByCode(code);

        String name;
        if (element != null) {
            name = element.getName();

        } else {
            element = CitiesManager.getInstance().getCityElementByCode(code);

            if (element != null) {
                name = element.getName();
            } else {
                name = null;
            }
        }
        return name;
    }

    private void displayLocationInfo() {

        String roadGps = mVehicleInfoApp.getRoadGps();
        String proxyGps = mVehicleInfoApp.getProxyGps();

        // Address text follows the same priority as the map marker: road address, then proxy
        // address, then a "no location" placeholder.
        if (!TextUtils.isEmpty(roadGps)) {
            mLocationAddressTv.setText(roadGps);
        } else {
            if (!TextUtils.isEmpty(proxyGps)) {
                mLocationAddressTv.setText(proxyGps);
            } else {
                mLocationAddressTv.setText("暂无位置");
            }
        }


        String hasApp = mVehicleInfoApp.getIsApp();
        String hasGps = mVehicleInfoApp.getIsGps();
        String hasLbs = mVehicleInfoApp.getIsLbs();

        PltpLogs.d(TAG, "hasApp = " + hasApp + ", hasGps = " + hasGps + ", hasLbs = " + hasLbs);

        int locationType = mVehicleInfoApp.getLocationType();

        int isOnline = mVehicleInfoApp.getIsOnline();

        PltpLogs.d(TAG, "locationType = " + locationType + ", isOnline = " + isOnline);

        //车机定位
        if ("1".equals(hasGps)) {
            // Each source tag is shown when its flag is the string "1"; it is highlighted blue
            // only when it matches the current location type (2 device, 1 base station, 3 app) and
            // the vehicle is online.
            mCarEngineLocationTv.setVisibility(View.VISIBLE);

            // Highlighting only adds the blue style and never resets it, so a tag keeps the style
            // it already has when the condition fails.
            if (locationType == 2
                    && isOnline == 1) {
                mCarEngineLocationTv.setBackgroundResource(R.drawable.getjob_approve_style_bg);
                mCarEngineLocationTv.setTextColor(getColorById(R.color.color_409ce9));
            }

        } else {
            mCarEngineLocationTv.setVisibility(View.GONE);


        }

        //基站定位
        if ("1".equals(hasLbs)) {
            mBaseStationLocationTv.setVisibility(View.VISIBLE);

            if (locationType == 1
                    && isOnline == 1) {
                mBaseStationLocationTv.setBackgroundResource(R.drawable.getjob_approve_style_bg);
                mBaseStationLocationTv.setTextColor(getColorById(R.color.color_409ce9));
            }

        } else {
            mBaseStationLocationTv.setVisibility(View.GONE);
        }

        //app定位
        if ("1".equals(hasApp)) {
            mAppLocationTv.setVisibility(View.VISIBLE);

            if (locationType == 3
                    && isOnline == 1) {
                mAppLocationTv.setBackgroundResource(R.drawable.getjob_approve_style_bg);
                mAppLocationTv.setTextColor(getColorById(R.color.color_409ce9));
            }
        } else {
            mAppLocationTv.setVisibility(View.GONE);
        }

        long lastLocationTime = mVehicleInfoApp.getUtc();

        //定位时间
        if (lastLocationTime > 0) {
            // Formats the epoch millisecond value in the device's default time zone as
            // year-month-day hour:minute.
            SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            mLastLocationDateTv.setText(timeFormatter.format(new Date(lastLocationTime)));
        } else {
            // A zero or negative time hides the date row rather than showing an empty or epoch
            // date.
            mLastLocationDateTv.setVisibility(View.GONE);
        }

        String lon = mVehicleInfoApp.getLon();
        String lat = mVehicleInfoApp.getLat();
        // The map button is enabled only when both coordinates pass isValidPosition and at least
        // one address string is present; otherwise it gets the disabled drawable and stops
        // accepting clicks.
        if (!isValidPosition(lon) || !isValidPosition(lat) || !isValidDetailAddress(roadGps, proxyGps)) {
            mGpsBtn.setBackgroundResource(R.drawable.btn_location_disable);
            mGpsBtn.setClickable(false);
        } else {
            mGpsBtn.setBackgroundResource(R.drawable.gps_selector);
            mGpsBtn.setClickable(true);
        }
    }

    /**
     * True when either address is non-empty; both empty means there is nothing to show in the map
     * marker.
     */
    private boolean isValidDetailAddress(String roadGps, String proxyGps) {
        return !TextUtils.isEmpty(roadGps) || !TextUtils.isEmpty(proxyGps);
    }

    /**
     * The literal text "4.9E-324" is rejected along with empty values.
     */
    private boolean isValidPosition(String position) {
        return !TextUtils.isEmpty(position)
                && !position.equals("4.9E-324");
    }

    private void displayContactTime() {

        // Contact history is shown only to logged-in users; a time of 0 or less shows a "not
        // contacted yet" message.
        if (DataManager.getInstance().isLogin()) {

            mLastConnactTimeTv.setVisibility(View.VISIBLE);

            long lastContactTime = mVehicleInfoApp.getContactTime();

            if (lastContactTime > 0) {
                mLastConnactTimeTv.setText(formatContactTime(lastContactTime));
            } else {
                mLastConnactTimeTv.setText("您还未联系过此车");
            }

        } else {

            mLastConnactTimeTv.setVisibility(View.GONE);
        }
    }


    /**
     * 车源详情请求
     */
    private void executePlatformVehicleInfoReq() {

        PltpLogs.d(TAG, "executePlatformVehicleListReq()");

        // The detail block stays hidden while loading and is shown again by
        // displayVehicleInfoByRetrievedData when the data arrives.
        mVehicleDetailInfoLayoutRl.setVisibility(View.INVISIBLE);

        // The alert is dismissed in both the success and error callbacks.
        showNetStateAlert();

        // The request is tagged "platform_vehicle_info", the same tag onDestroy cancels.
        BuildRequestFactory.getInstance().createRequestSessionPOST(getPlatformVehicleInfoReqBean(),
                new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {

                        hiddenNetStateAlert();

                        String data = response.returnData;
                        if (!TextUtils.isEmpty(data)) {
                            // The response text is parsed as a JSON array and only the first
                            // element is used; an empty or null result leaves the current model
                            // and views as they were.
                            List<VehicleInfoApp> list = JSON.parseArray(data, VehicleInfoApp.class);

                            if (list != null && list.size() > 0) {

                                VehicleInfoApp vehicleInfo = list.get(0);
                                if (vehicleInfo != null) {
                                    mVehicleInfoApp = vehicleInfo;
                                    displayVehicleInfoByRetrievedData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String response) {

                        hiddenNetStateAlert();

                        // On failure the server's error text is shown and the detail block stays
                        // invisible.
                        showToast(response);
                    }
                }, PLTPResponse.class, "platform_vehicle_info"
        );

    }

    private VehicleDetailInfoReq getPlatformVehicleInfoReqBean() {
        VehicleDetailInfoReq bodyRequest = new VehicleDetailInfoReq();
        bodyRequest.setVehicleId(mVehicleId);
        // The operation code is the detail endpoint path resolved by PLTPConfig; the body carries
        // only the vehicle id.
        bodyRequest.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPFindVehicleURL("/find-vehicle-website/noAuth/vehicleInfo");
        return bodyRequest;
    }

    @Override
    public void onResume() {
        PltpLogs.d(TAG, "onResume()");
        super.onResume();

    }

    @Override
    public void onPause() {
        PltpLogs.d(TAG, "onPause()");
        // Lets the host activity return RESULT_OK to its own caller once a call has been started
        // from this page.
        if (isCall) {
            getActivity().setResult(Activity.RESULT_OK);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        PltpLogs.d(TAG, "onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        PltpLogs.d(TAG, "onDestroy()");
        super.onDestroy();
        // Cancels any detail request still in flight under the tag used when it was sent.
        VolleyNetManager.getInstance().cancelPendingRequests("platform_vehicle_info");
    }

    @Override
    protected void OnUpdateVehicleInfo() {
        PltpLogs.d(TAG, "update vehicle info...");

        executePlatformVehicleInfoReq();
    }

    /**
     * Source module from the arguments, -1 if absent; the value 3 hides the order entry, shows the
     * full plate and disables the broadcast.
     */
    private int mModuleVehicleFrom;

    // 来源，用于更新联系日志
    private int mVehicleTypeFrom;


    protected String mVehicleId;

    /**
     * Row index from the arguments, -1 if absent, echoed in the call-record broadcast.
     */
    private int mPosition;

    /**
     * Caps the name width so the name, status tag, certification label and icon, name icon and
     * call button fit on one row. The cap is the window width minus a 58 dp padding and the
     * measured widths of those views; hidden status or certification views count as 0. If the
     * measured name is wider than that space it gets exactly that width, otherwise WRAP_CONTENT,
     * always with a 10 dp left margin.
     */
    public void textWidth() {

        // Unspecified specs measure each view at its natural size, ignoring parent limits.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // Casts mContext to Activity, so this must run while the fragment is attached;
        // displayVehicleInfoByRetrievedData only calls it after isAdded.
        int windWidth = PltpUtil.windowWidth((Activity) mContext);
        int paddingWindow = PltpUtil.DensityUtil.dip2px(mContext, 58);
        int marg = PltpUtil.DensityUtil.dip2px(mContext, 10);

        mDetailNameTv.measure(w, h);
        int textWidth = mDetailNameTv.getMeasuredWidth();
        tv_getjob_status.measure(w, h);
        int statusWidth = 0;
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
        int width;
        // Example: window 1080 px, padding 174 px, status 120, icons 60 and 60, call 150 leaves
        // 516 px; a 600 px name is capped at 516, while a 400 px name keeps WRAP_CONTENT.
        if (textWidth > windWidth - paddingWindow - statusWidth - approWidth - icon_approWidth - iconWidth - callWidth) {
            width = windWidth - paddingWindow - statusWidth - approWidth - icon_approWidth - iconWidth - callWidth;
        } else {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(marg, 0, 0, 0);
        // These params replace the ones set by the earlier fixed 110 dp width, so this method
        // decides the final width.
        mDetailNameTv.setLayoutParams(layoutParams);
    }

}
