/*
 * Shows one vehicle's details in a single fragment tagged vehicle_detail_info, chosen by the
 * "vehicle_from" intent extra. Values 0 and 1 add the platform or team detail fragment at once,
 * passing the intent extras on as its arguments. Value 2 looks the vehicle up by "vehicle_id",
 * first on the platform find-vehicle endpoint and, when that returns nothing usable, on the fleet
 * endpoint. It then adds the matching fragment with the parsed bean. Both lookups share the
 * request tag "find_vehicle_info", which onDestroy cancels.
 */
package com.pelmelix.pltpsuper.integration.findvehicles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.VolleyNetManager;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.VehicleDetailInfoReq;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.VehicleInfoApp;
import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleResponse;

import java.util.List;

/**
 * 车辆信息详细界面
 */
public class FoundVehicleDetailInfoActivity extends BaseFragmentActivity {

    private final static String TAG = FoundVehicleDetailInfoActivity.class.getSimpleName();

    private final static String TAG_FRAGMENT_VEHICLE_INFO = "vehicle_detail_info";

    /** 标题返回按钮 */
    private TextView mTitleLeftTv;

    /** 标题中间文本控件 */
    private TextView mTitleMiddleTv;

    /** 标题右边文本控件 */
    private TextView mTitleRightTv;

    /** 找车平台车辆信息Bean对象 */
    private VehicleInfoApp mVehicleInfoApp;

    /** 车队车辆信息Bean对象 */
    private VehicleResponse mTeamVehicleInfo;

    /** 车辆信息来源 */
    private int mVehicleTypeFrom;

    /** 车辆id */
    private String mVehicleId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        PltpLogs.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_vehicle_detail_info);
        initData();
        initViews();
        initListeners();
        setupListeners();

        // The FragmentManager restores the detail fragment after recreation, so one is added only
        // when none exists under the tag. In that case the network lookup is skipped too.
        if (getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_VEHICLE_INFO) == null) {
            addVehicleDetailInfoFragment();
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to -1 when the extras lack the key, which matches no case in
            // addVehicleDetailInfoFragment and leaves the container empty.
            mVehicleTypeFrom = bundle.getInt("vehicle_from", -1);
            mVehicleId = bundle.getString("vehicle_id");
            PltpLogs.d(TAG,
                "mVehicleTypeFrom = " + mVehicleTypeFrom + ", vehicleId = " + mVehicleId);
        }
    }


    private void initViews() {
        mTitleLeftTv = (TextView) findViewById(R.id.leftContent);
        mTitleLeftTv.setVisibility(View.VISIBLE);

        mTitleMiddleTv = (TextView) findViewById(R.id.middleContent);
        mTitleMiddleTv.setText(getResources().getString(R.string.str_vehicle_detail_info));

        mTitleRightTv = (TextView) findViewById(R.id.rightContent);
        mTitleRightTv.setBackgroundResource(R.drawable.call_record_selector);
        // The call record button starts hidden, and nothing in this activity makes it visible, so
        // its listener runs only if that visibility is changed.
        mTitleRightTv.setVisibility(View.GONE);
    }

    private View.OnClickListener mTitleBackClickListener;
    private View.OnClickListener mCallRecordClickListener;
    private void initListeners() {
        mTitleBackClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                FoundVehicleDetailInfoActivity.this.onBackPressed();
            }
        };

        mCallRecordClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A user who is not logged in gets the login screen through plain startActivity.
                // No result comes back here, so the user has to tap again after logging in.
                boolean isLogin = DataManager.getInstance().isLogin();
                if (!isLogin) {
                    startLoginActivity();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FoundVehicleDetailInfoActivity.this, CallRecordActivity.class);
                    startActivity(intent);
                }
            }
        };
    }

    private void startLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }
    private void setupListeners() {
        mTitleLeftTv.setOnClickListener(mTitleBackClickListener);
        mTitleRightTv.setOnClickListener(mCallRecordClickListener);
    }

    private void addVehicleDetailInfoFragment() {
        // Cases 0 and 1 add a fragment immediately, and case 2 fetches the vehicle first; the log
        // text names the source behind each value.
        switch (mVehicleTypeFrom) {
            case 0:
                PltpLogs.d(TAG, "vehicle from paltfrom.");
                addPlatformVehicleInfoFragment();
                break;
            case 1:
                PltpLogs.d(TAG, "vehicle from team.");
                addTeamVehicleInfoFragment();
                break;
            case 2:
                PltpLogs.d(TAG, "vehicle from delivery goods.");
                executeVehicleInfoReq();
                break;
            default:
                break;
        }
    }
    /**
     * 展示找平台车详细信息页面
     */
    private void addPlatformVehicleInfoFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        PlatformVehicleInfoFragment detailInfoFragment = PlatformVehicleInfoFragment.newInstance();
        Bundle bundle = getIntent().getExtras();
        // In the direct case 0, mVehicleInfoApp is still null, so this key holds null next to the
        // intent's own extras. After a lookup it holds the first parsed platform result.
        bundle.putSerializable("vehicle_platform", mVehicleInfoApp);
        detailInfoFragment.setArguments(bundle);
        ft.add(R.id.vehicle_info_container, detailInfoFragment, TAG_FRAGMENT_VEHICLE_INFO);
        ft.commitAllowingStateLoss();

    }

    /**
     * 展示找车队详细信息页面
     */
    private void addTeamVehicleInfoFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TeamVehicleInfoFragment detailInfoFragment = TeamVehicleInfoFragment.newInstance();
        Bundle bundle = getIntent().getExtras();
        // In the direct case 1, mTeamVehicleInfo is still null. It is only set by the team lookup
        // before this method is called.
        bundle.putSerializable("vehicle_team", mTeamVehicleInfo);
        detailInfoFragment.setArguments(bundle);
        ft.add(R.id.vehicle_info_container, detailInfoFragment, TAG_FRAGMENT_VEHICLE_INFO);
        ft.commitAllowingStateLoss();
    }

    private void executeVehicleInfoReq() {
        // The alert is shown once here. The platform callback hides it before any team fallback
        // request, and that request runs without it.
        showNetStateAlert();
        executePlatformVehicleInfoReq();
    }

    private void executePlatformVehicleInfoReq() {
        VehicleDetailInfoReq bodyRequest = new VehicleDetailInfoReq();
        bodyRequest.setVehicleId(mVehicleId);
        // OPERATION_CODE is set to the platform find-vehicle address, whereas the team lookup uses
        // a fleet address.
        bodyRequest.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPFindVehicleURL("/find-vehicle-website/noAuth/vehicleInfo");
        BuildRequestFactory.getInstance().createRequestSessionPOST(bodyRequest, new BuildRequestFactory.IPLTPResponse() {
            @Override public void onSuccess(PLTPResponse response) {
                hiddenNetStateAlert();

                String data = response.returnData;

                // 平台未查到车辆时改查车队车辆
                if (!TextUtils.isEmpty(data)) {
                    // Only the first element of the parsed array is used. For example, data "[]"
                    // parses to an empty list and falls through to the team request, just as an
                    // empty string or a null first element does.
                    List<VehicleInfoApp> list = JSON.parseArray(data, VehicleInfoApp.class);
                    if (list != null && list.size() > 0) {
                        VehicleInfoApp vehicleInfo = list.get(0);
                        if (vehicleInfo != null) {
                            mVehicleInfoApp = vehicleInfo;

                            addPlatformVehicleInfoFragment();
                        } else {
                            executeTeamVehicleInfoReq();
                        }
                    } else {
                        executeTeamVehicleInfoReq();
                    }
                } else {
                    executeTeamVehicleInfoReq();
                }
            }

            // A platform error ends the lookup: the message is toasted when it is non-empty, and
            // no team request is made.
            @Override public void onError(String response) {
                hiddenNetStateAlert();

                if (!StringUtil.isEmpty(response)) {
                    showToast(response);
                }
            }
        }, PLTPResponse.class, "find_vehicle_info");
    }

    private void executeTeamVehicleInfoReq() {
        VehicleDetailInfoReq bodyRequest = new VehicleDetailInfoReq();
        bodyRequest.setVehicleId(mVehicleId);
        bodyRequest.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPFleetUrl("/vehicleApi/vehicle/view");
        BuildRequestFactory.getInstance().createRequestSessionPOST(bodyRequest, new BuildRequestFactory.IPLTPResponse() {
            @Override public void onSuccess(PLTPResponse response) {
                hiddenNetStateAlert();

                String data = response.returnData;
                // Unlike the platform step, there is no further fallback. Empty data, an empty
                // list or a null first element leave the container without a fragment and show no
                // message.
                if (!TextUtils.isEmpty(data)) {
                    PltpLogs.d(TAG, data);
                    List<VehicleResponse> list = JSON.parseArray(data, VehicleResponse.class);
                    if (list != null && list.size() > 0) {
                        VehicleResponse vehicleResponse = list.get(0);
                        if (vehicleResponse != null) {
                            mTeamVehicleInfo = vehicleResponse;
                            addTeamVehicleInfoFragment();
                        }
                    }
                }
            }

            // Errors only hide the alert and toast a non-empty message, so the screen stays
            // without a detail fragment.
            @Override public void onError(String response) {
                hiddenNetStateAlert();
                if (!StringUtil.isEmpty(response)) {
                    showToast(response);
                }
            }
        }, PLTPResponse.class, "find_vehicle_info");
    }

    /**
     * These lifecycle overrides only log, apart from onDestroy's request cancellation.
     */
    @Override protected void onResume() {
        PltpLogs.d(TAG, "onResume()");
        super.onResume();
    }

    @Override protected void onPause() {
        PltpLogs.d(TAG, "onPause()");
        super.onPause();
    }

    @Override protected void onStop() {
        PltpLogs.d(TAG, "onStop()");
        super.onStop();
    }

    @Override protected void onDestroy() {
        PltpLogs.d(TAG, "onDestroy()");
        super.onDestroy();
        // Cancels any lookup still pending under the tag that both the platform and team requests
        // were created with.
        VolleyNetManager.getInstance().cancelPendingRequests("find_vehicle_info");
    }
}
