/*
 * Builds request objects for the fleet and user services without sending them. Each method fills a
 * new request from its arguments and sets OPERATION_CODE to the full endpoint address, which
 * PLTPConfig forms from a path. Every endpoint uses the fleet base through loadPLTPFleetUrl,
 * either directly or via operationCode, except userCheckReq, which uses the user service base.
 */
package com.pelmelix.pltpsuper.integration.fleet.net;

import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.net.model.user.request.UserCheckReq;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.integration.fleet.request.MobilePositionRequest;
import com.pelmelix.pltpsuper.integration.fleet.request.RegisterInvitationRequest;
import com.pelmelix.pltpsuper.integration.fleet.request.VehicleBindDriverInvitationRequest;
import com.pelmelix.pltpsuper.integration.fleet.request.VehicleManagerPageRequest;
import com.pelmelix.pltpsuper.integration.fleet.request.VehicleNoVerifyRequest;
import com.pelmelix.core.net.model.user.request.VehicleOperate;
import com.pelmelix.pltpsuper.integration.fleet.request.VehicleQueryByMobileRequest;
import com.pelmelix.pltpsuper.integration.fleet.request.VehicleRequest;
import com.pelmelix.pltpsuper.integration.fleet.request.VehicleViewRequest;
import com.pelmelix.pltpsuper.integration.fleet.tools.Configs;

import java.util.HashMap;
import java.util.List;

/**
 * 请求拼装
 */
public class RequestTools {

    /**
     * 车牌号验证
     */
    public static VehicleNoVerifyRequest vehicleNoVerifyRequest(String vehicle) {
        VehicleNoVerifyRequest vehicleNoVerifyRequest = new VehicleNoVerifyRequest();
        vehicleNoVerifyRequest.setVehicleNo(vehicle);
        // Gives the same result as operationCode with this path.
        vehicleNoVerifyRequest.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPFleetUrl("/vehicleApi/vehicle/ownVehicleNo/verify");
        return vehicleNoVerifyRequest;
    }

    /**
     * 验证司机手机号是否可以使用
     */
    public static UserCheckReq userCheckReq(String phone) {
        UserCheckReq userCheckReq = new UserCheckReq();
        // The phone number fills both the phone and the login name fields.
        userCheckReq.setPhone(phone);
        userCheckReq.setLoginName(phone);
        // Uses the user service base, not the fleet base used by the other builders.
        userCheckReq.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPUserURL("/appweb/member/member/userCheck.json");
        return userCheckReq;
    }

    /**
     * 保存司机
     */
    public static VehicleRequest saveVehicleRequest(String flag, String vehicleNo, String type, String weight, String lenght,
                                                    String mobile, String name, List<VehicleOperate> always, String vehicleId) {

        VehicleRequest mVehicleRequest = new VehicleRequest();
        mVehicleRequest.setFlag(flag);
        mVehicleRequest.setVehicleNo(vehicleNo);
        // Only flag "1" fills the type, load, length and area fields. Any other flag, null
        // included, puts the same values in their Remark counterparts. Example: flag "0" with type
        // "6" sets VehicleTypeRemark to "6" and leaves VehicleType unset.
        if ("1".equals(flag)) {
            mVehicleRequest.setVehicleType(type);
            //核定
            mVehicleRequest.setRatifyLoad(weight);
            mVehicleRequest.setLength(lenght);
            //位置
            mVehicleRequest.setAreaList(always);
        } else {
            mVehicleRequest.setVehicleTypeRemark(type);
            //核定
            mVehicleRequest.setRatifyLoadRemark(weight);
            mVehicleRequest.setLengthRemark(lenght);
            //位置
            mVehicleRequest.setAreaListRemarks(always);
        }
        // An empty or null vehicleId leaves the id field unset instead of sending an empty value.
        if (!StringUtil.isEmpty(vehicleId)) {
            mVehicleRequest.setVehicleId(vehicleId);
        }
        mVehicleRequest.setDriverMobile(StringUtil.isEmptyByStr(mobile));
        mVehicleRequest.setDriverRemarkName(StringUtil.isEmptyByStr(name));
        mVehicleRequest.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPFleetUrl("/vehicleApi/vehicle/save");
        return mVehicleRequest;
    }

    /**
     * 查询司机是否存在
     */
    public static VehicleQueryByMobileRequest vehicleQueryByMobileRequest(String data) {

        VehicleQueryByMobileRequest mVehicleQueryByMobileRequest = new VehicleQueryByMobileRequest();
        mVehicleQueryByMobileRequest.setDriverMobile(data);
        mVehicleQueryByMobileRequest.OPERATION_CODE = operationCode("/vehicleApi/vehicle/findByDriverMobile");
        return mVehicleQueryByMobileRequest;
    }

    /**
     * 查询详情
     */
    public static VehicleViewRequest vehicleQueryDetail(String data) {
        VehicleViewRequest mVehicleRequest = new VehicleViewRequest();
        mVehicleRequest.setVehicleId(data);
        mVehicleRequest.OPERATION_CODE = operationCode("/vehicleApi/vehicle/view");
        return mVehicleRequest;
    }

    /**
     * 删除详情
     */
    public static VehicleViewRequest vehicleDelete(String data) {
        VehicleViewRequest mVehicleRequest = new VehicleViewRequest();
        mVehicleRequest.setVehicleId(data);
        mVehicleRequest.OPERATION_CODE = operationCode("/vehicleApi/vehicle/delete");
        return mVehicleRequest;
    }

    /**
     * 更新司机
     */
    public static VehicleRequest vehicleUpdateRequest(String vehicleId, String flag, String checkStatus, HashMap<String,
            Object> map) {
        VehicleRequest mVehicleRequest = new VehicleRequest();
        mVehicleRequest.setVehicleId(vehicleId);
        mVehicleRequest.setFlag(flag);
        // The keys read from map are "mobile", "name", "always", "type", "weight" and "lenght". A
        // missing key yields null, a value of the wrong type throws ClassCastException, and a null
        // map throws NullPointerException in every branch.
        if ("1".equals(flag)) {
            // With flag "1" and check status "1" or "3", only driver mobile, name and area list
            // are set. For example, status "3" leaves type, load and length unset even if the map
            // holds them. Any other status sets all six fields.
            if ("1".equals(checkStatus) || "3".equals(checkStatus)) {//只能修改司机和位置
                mVehicleRequest.setDriverMobile((String) map.get("mobile"));
                mVehicleRequest.setDriverRemarkName((String) map.get("name"));
                //位置
                mVehicleRequest.setAreaList((List<VehicleOperate>) map.get("always"));
            } else {//全部修改
                mVehicleRequest.setVehicleType((String) map.get("type"));
                //核定
                mVehicleRequest.setRatifyLoad((String) map.get("weight"));
                mVehicleRequest.setLength((String) map.get("lenght"));
                mVehicleRequest.setDriverMobile((String) map.get("mobile"));
                mVehicleRequest.setDriverRemarkName((String) map.get("name"));
                //位置
                mVehicleRequest.setAreaList((List<VehicleOperate>) map.get("always"));
            }
        } else {
            // Any flag other than "1" sets the Remark fields and the driver name, but never the
            // driver mobile.
            mVehicleRequest.setVehicleTypeRemark((String) map.get("type"));
            //核定
            mVehicleRequest.setRatifyLoadRemark((String) map.get("weight"));
            mVehicleRequest.setLengthRemark((String) map.get("lenght"));
            mVehicleRequest.setDriverRemarkName((String) map.get("name"));
            //位置
            mVehicleRequest.setAreaListRemarks((List<VehicleOperate>) map.get("always"));
        }
        mVehicleRequest.OPERATION_CODE = operationCode("/vehicleApi/vehicle/update");
        return mVehicleRequest;
    }

    /**
     * 车队列表
     */
    public static VehicleManagerPageRequest vehicleListRequest(int pageNum, String key) {
        VehicleManagerPageRequest mVehicleManagerPageRequest = new VehicleManagerPageRequest();
        // Page size is the fixed Configs.PAGESIZE; pageNum and key pass through unchanged, with no
        // check on range or emptiness.
        mVehicleManagerPageRequest.setPageSize(Configs.PAGESIZE);
        mVehicleManagerPageRequest.setPageNum(pageNum);
        mVehicleManagerPageRequest.setKey(key);
        mVehicleManagerPageRequest.OPERATION_CODE = operationCode("/vehicleApi/vehicle/page/ownVehicleTeam");
        return mVehicleManagerPageRequest;
    }

    /**
     * 向发送注册短信
     */
    public static RegisterInvitationRequest registerInvitationRequest(String vehicleId) {
        RegisterInvitationRequest mRegisterInvitationRequest = new RegisterInvitationRequest();
        mRegisterInvitationRequest.setVehicleId(vehicleId);
        mRegisterInvitationRequest.OPERATION_CODE = operationCode("/vehicleApi/message/registerInvitation");
        return mRegisterInvitationRequest;
    }

    public static MobilePositionRequest mobilePositionRequest(String phone) {
        MobilePositionRequest mMobilePositionRequest = new MobilePositionRequest();
        // Only the phone number is carried; no vehicle id is set.
        mMobilePositionRequest.setMobile(phone);
        mMobilePositionRequest.OPERATION_CODE = operationCode("/vehicleApi/message/sendMobilePosition");
        return mMobilePositionRequest;
    }

    /**
     * 向司机再次发送邀请
     */
    public static VehicleBindDriverInvitationRequest vehicleBindDriverInvitationRequest(String data) {
        VehicleBindDriverInvitationRequest mVehicleBindDriverInvitationRequest = new VehicleBindDriverInvitationRequest();
        // The argument is stored as the vehicle id.
        mVehicleBindDriverInvitationRequest.setVehicleId(data);
        mVehicleBindDriverInvitationRequest.OPERATION_CODE = operationCode("/vehicleApi/message/sendAgain");
        return mVehicleBindDriverInvitationRequest;
    }

    /**
     * Used by most builders here to turn an endpoint path into a fleet service address.
     */
    public static String operationCode(String urlSuffix) {
        return PLTPConfig.getInstance().loadPLTPFleetUrl(urlSuffix);
    }

}
