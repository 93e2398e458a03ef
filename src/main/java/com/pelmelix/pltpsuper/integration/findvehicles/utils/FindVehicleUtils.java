/*
 * Sends a call-history record for a vehicle to the find-vehicle server and starts phone calls.
 * Both executeSaveCallVehicleRecord overloads build a SaveCallVehicleRecordReq. Each points the
 * request at the saveCallHistory endpoint resolved through PLTPConfig and posts it with
 * BuildRequestFactory. Only a non-null response whose code is the string "0" counts as success and
 * reaches the callbacks. The longer overload also passes the response's serviceTime to an
 * OnUpdateCallTime listener.
 */
package com.pelmelix.pltpsuper.integration.findvehicles.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.pltpsuper.integration.findvehicles.bean.SaveCallVehicleRecordReq;

public class FindVehicleUtils {
	
	private static final String TAG = FindVehicleUtils.class.getSimpleName();
	
	/**
	 * 业务类型，TYPE_BUSINESS_FIND_VEHICLE = 0，找车；TYPE_BUSINESS_FIND_GOODS =
	 * 1， 找货
	 */
	public static final int TYPE_BUSINESS_FIND_VEHICLE = 0;

	public static final int TYPE_BUSINESS_FIND_GOODS = 1;

	/**
	 * vehicleKind values, numerically equal to Consts.TYPE_VEHICLE_PLATFORM and TYPE_VEHICLE_TEAM.
	 */
	public static final int KIND_VEHICLE_PLATFORM = 0;
	public static final int KIND_VEHICLE_TEAM = 1;
	
	/**
	 * Called only after the server answers with code "0"; network errors and other codes call
	 * nothing.
	 */
	public interface OnUploadCallRecord{
		void onUploadSuccess();
	}

	/**
	 * Receives PLTPResponse.serviceTime, and only after a successful upload.
	 */
	public interface OnUpdateCallTime {
		void onUpdateCallTime(long time);
	}

	/**
	 * Posts asynchronously and returns at once. The callback may be null. A null response, a
	 * non-"0" code or a network error is only logged, so the caller never hears of a failure.
	 */
	public static void executeSaveCallVehicleRecord(String vehicleId, int busiType, int vehicleKind, final OnUploadCallRecord callBack) {
		PltpLogs.d(TAG, "executeSaveCallVehicleRecord()");
		SaveCallVehicleRecordReq bodyRequest = new SaveCallVehicleRecordReq();
		bodyRequest.setVehicleId(vehicleId);
		bodyRequest.setBusiType(busiType);
		bodyRequest.setVehicleKind(vehicleKind);
		// OPERATION_CODE carries the full endpoint URL, built by PLTPConfig from the configured
		// find-vehicle base and this path.
		bodyRequest.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPFindVehicleURL("/find-vehicle-website/noAuth/saveCallHistory");
		BuildRequestFactory.getInstance().createRequestSessionPOST(bodyRequest, new BuildRequestFactory.IPLTPResponse() {
			@Override
			public void onSuccess(PLTPResponse response) {
				if (null != response) {
					String data = response.returnData;
					if (!TextUtils.isEmpty(data)) {
						PltpLogs.d(TAG, data);
					}
					// Success is a string comparison on code, so a null code counts as failure.
					if ("0".equals(response.code)) {
						if (null != callBack) {
							PltpLogs.d(TAG, "execute upload call record success.");
							callBack.onUploadSuccess();
						}
					}
				}
			}

			@Override
			public void onError(String response) {
				PltpLogs.e(TAG, response, null);
			}

		}, PLTPResponse.class);
	}


	/**
	 * Sends the same request as the overload above. Either listener may be null. On code "0" the
	 * upload listener runs first and then the time listener.
	 */
	public static void executeSaveCallVehicleRecord(String vehicleId, int busiType, int vehicleKind,
													final OnUploadCallRecord callBack1, final OnUpdateCallTime callBack2) {
		PltpLogs.d(TAG, "executeSaveCallVehicleRecord()");
		SaveCallVehicleRecordReq bodyRequest = new SaveCallVehicleRecordReq();
		bodyRequest.setVehicleId(vehicleId);
		bodyRequest.setBusiType(busiType);
		bodyRequest.setVehicleKind(vehicleKind);
		bodyRequest.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPFindVehicleURL("/find-vehicle-website/noAuth/saveCallHistory");
		BuildRequestFactory.getInstance().createRequestSessionPOST(bodyRequest, new BuildRequestFactory.IPLTPResponse() {
			@Override
			public void onSuccess(PLTPResponse response) {
				if (null != response) {
					String data = response.returnData;
					if (!TextUtils.isEmpty(data)) {
						PltpLogs.d(TAG, data);
					}
					if ("0".equals(response.code)) {

						if (null != callBack1) {
							PltpLogs.d(TAG, "execute upload call record success.");
							callBack1.onUploadSuccess();
						}

						if (null != callBack2) {
							// The server's serviceTime is passed on unchanged.
							callBack2.onUpdateCallTime(response.serviceTime);
						}
					}
				}
			}

			@Override
			public void onError(String response) {
				PltpLogs.e(TAG, response, null);
			}

		}, PLTPResponse.class);
	}




	/**
	 * Places the call directly where the app may make calls, else opens the dialer with the
	 * number; a null number gives the URI "tel:null".
	 */
	public static void callPhone(Context context, String phoneNum){
		Intent phoneIntent = new Intent(PltpUtil.callAction(context),  
                Uri.parse("tel:" + phoneNum));
        context.startActivity(phoneIntent); 
	}
}
