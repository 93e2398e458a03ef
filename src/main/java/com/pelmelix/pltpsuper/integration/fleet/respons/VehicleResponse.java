/*
 * Mutable, serializable bean describing one vehicle: its type, load and length with remarks,
 * main-driver binding, review and registration flags, dispatch-channel switches, position, order
 * counts and a selected-city list. Nearly every field is a String stored as given, including
 * coordinates, counts and yes/no flags, so callers compare text codes such as "2" and "3" rather
 * than booleans. registed, bindDriverTime and sysTime are the only primitive fields and read 0
 * when never set. Accessors are plain field reads and writes with no validation, conversion or
 * copying.
 */
package com.pelmelix.pltpsuper.integration.fleet.respons;

import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.net.model.user.request.VehicleOperate;

import java.io.Serializable;
import java.util.List;

public class VehicleResponse implements Serializable {
    /**
     * Same number as VehicleRequest's serialVersionUID; the classes are unrelated, so the match
     * has no effect, but changing this value breaks reading earlier serialized VehicleResponse
     * data.
     */
    private static final long serialVersionUID = 8311110144157039269L;
    /** 车牌号 **/
    private String vehicleNo;

    /** 车型 **/
    private String vehicleType;

    /** 核定载重 **/
    private String ratifyLoad;

    /** 车长 **/
    private String length;

    /** 主车手机号 **/
    private String driverMobile;

    /** 备注名 **/
    private String driverRemarkName;

    /** 车型备注 **/
    private String vehicleTypeRemark;

    /** 载重备注 **/
    private String ratifyLoadRemark;

    /** 车长备注 **/
    private String lengthRemark;

    /** 经营区域 **/
    private List<VehicleOperate> areaList;

    /** 经营区域备注 **/
    private List<VehicleOperate> areaListRemark;

    /** 车辆id **/
    private String vehicleId;

    /** 司机id **/
    private String driverId;

    /** 车辆信息图片 **/
    private String vehicleImgList;

    /** 行驶证图片 **/
    private String drivingLicenseImgList;

    /** 车辆位置更新时间 **/
    private String locationUploadTime;

    /** 代办GPS **/
    private String proxyGps;

    /** 路耗GPS **/
    private String roadGps;

    /** 纬度 **/
    private String lat;

    /** 经度 **/
    private String lng;

    /** 是否指定司机 2:是 3:否 **/
    private String selfDriver;

    /** 操作类型 **/
    private String type;

    /** 司机最终实际姓名 **/
    private String driverFinalName;

    /** 绑定司机状态,1=已绑定，0=未绑定 **/
    private String bindDriverStatus;

    /** 车辆审核状态2:审核通过 3:授权绑定 4:认证绑定**/
    private String checkStatus;

    /** 主车手机号号重(2:是 3:否) **/
    private String mobileRepeat;

    /**注册公安网 2：是 3：否**/
    private String isDriverRegisted;

    /**非主车企业审核状态 2：是 3：否**/
    private String driverComCheckStatus;

    /**非主车个人审核状态 2：是 3：否**/
    private String driverPerCheckStatus;

    /**上线车辆 2：是 3：否**/
    private String isOnline;

    /**位置来源**/
    private String pointResource;

    /**是否允许通过APP工单进行派单 2:是 3:否**/
    private String isApp;

    /**是否允许通过GPS工单进行派单 2:是 3:否**/
    private String isGps;

    /**是否允许通过LBS工单进行派单 2:是 3:否**/
    private String isLbs;

    /**是否允许通过电话工单进行派单 2:是 3:否**/
    private String isCall;

    /**未接来电日期**/
    private String callDate;

    /**再次绑定该司机时，未绑定司机已注册直接返回2，已注册未成轨返回3，未注册返回4**/
    private int registed;

    /** 绑定司机时间 **/
    private long bindDriverTime;

    /**
     * @Fields transOrderCount : 在运单数
     */
    private String transOrderCount;

    /**
     * @Fields dealsCount : 成交数
     */
    private String dealsCount;

    /**
     * @Fields waitDealCount : 待成交数
     */
    private String waitDealCount;

    /**
     * @Fields hasTransOrder : 是否有在运单 0 - 有, 1 - 无
     */
    private String hasTransOrder;

    /**
     * @Fields hasKongOrder : 是否有空单 0-有,1-无
     */
    private String hasKongOrder;

    /**
     * @Description: (车辆绑定司机标识，0-可以绑定司机，1-不能绑定)
     */
    private String bindDriverSign;

    /**
     * @Fields sysTime : 系统时间
     */
    private long sysTime;

    /**
     * Java serialization of a response with a non-null list requires both the list implementation
     * and each Element in it to be Serializable, or a NotSerializableException is thrown.
     */
    private List<Element> mSelectedCities;


    /**
     * Set independently of vehicleType; nothing here derives one from the other, so they can
     * disagree.
     */
    private String vehicleTypeDesc; //车型描述
    /**
     * Likewise set independently of vehicleTypeRemark.
     */
    private String vehicleTypeRemarkDesc;//车型备注描述

    /**
     * Returns 0 until setSysTime is called, because the field is a primitive long.
     */
    public long getSysTime() {
        return sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    /**
     * As a primitive long this reads 0 when unset, so a caller cannot tell "never set" from a
     * stored 0.
     */
    public long getBindDriverTime() {
        return bindDriverTime;
    }

    public void setBindDriverTime(long bindDriverTime) {
        this.bindDriverTime = bindDriverTime;
    }

    /**
     * Counts are Strings and may be null; parse them, for example with Integer.parseInt, before
     * doing arithmetic.
     */
    public String getDealsCount() {
        return dealsCount;
    }

    public void setDealsCount(String dealsCount) {
        this.dealsCount = dealsCount;
    }

    public String getWaitDealCount() {
        return waitDealCount;
    }

    public void setWaitDealCount(String waitDealCount) {
        this.waitDealCount = waitDealCount;
    }

    public String getTransOrderCount() {
        return transOrderCount;
    }

    public void setTransOrderCount(String transOrderCount) {
        this.transOrderCount = transOrderCount;
    }

    /**
     * Coded "0" = has an in-transit order and "1" = none, the reverse of the 2 = yes / 3 = no
     * scheme most flags in this class use.
     */
    public String getHasTransOrder() {
        return hasTransOrder;
    }

    public void setHasTransOrder(String hasTransOrder) {
        this.hasTransOrder = hasTransOrder;
    }

    /**
     * Same 0 = yes, 1 = no coding as hasTransOrder.
     */
    public String getHasKongOrder() {
        return hasKongOrder;
    }

    public void setHasKongOrder(String hasKongOrder) {
        this.hasKongOrder = hasKongOrder;
    }

    /**
     * "0" allows binding a driver and "1" forbids it, while in bindDriverStatus "1" means already
     * bound, so the same digit means different things in the two fields.
     */
    public String getBindDriverSign() {
        return bindDriverSign;
    }

    public void setBindDriverSign(String bindDriverSign) {
        this.bindDriverSign = bindDriverSign;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getRatifyLoad() {
        return ratifyLoad;
    }

    public void setRatifyLoad(String ratifyLoad) {
        this.ratifyLoad = ratifyLoad;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getDriverRemarkName() {
        return driverRemarkName;
    }

    public void setDriverRemarkName(String driverRemarkName) {
        this.driverRemarkName = driverRemarkName;
    }

    public String getVehicleTypeRemark() {
        return vehicleTypeRemark;
    }

    public void setVehicleTypeRemark(String vehicleTypeRemark) {
        this.vehicleTypeRemark = vehicleTypeRemark;
    }

    public String getRatifyLoadRemark() {
        return ratifyLoadRemark;
    }

    public void setRatifyLoadRemark(String ratifyLoadRemark) {
        this.ratifyLoadRemark = ratifyLoadRemark;
    }

    public String getLengthRemark() {
        return lengthRemark;
    }

    public void setLengthRemark(String lengthRemark) {
        this.lengthRemark = lengthRemark;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    /**
     * Returns the stored list itself; changes made through the returned list alter this response.
     */
    public List<VehicleOperate> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<VehicleOperate> areaList) {
        this.areaList = areaList;
    }

    /**
     * Singular name here, while VehicleRequest's matching property is areaListRemarks.
     */
    public List<VehicleOperate> getAreaListRemark() {
        return areaListRemark;
    }

    public void setAreaListRemark(List<VehicleOperate> areaListRemark) {
        this.areaListRemark = areaListRemark;
    }

    public String getVehicleImgList() {
        return vehicleImgList;
    }

    public void setVehicleImgList(String vehicleImgList) {
        this.vehicleImgList = vehicleImgList;
    }

    public String getDrivingLicenseImgList() {
        return drivingLicenseImgList;
    }

    public void setDrivingLicenseImgList(String drivingLicenseImgList) {
        this.drivingLicenseImgList = drivingLicenseImgList;
    }

    /**
     * Kept as a String in whatever form the producer writes; this class parses no dates.
     */
    public String getLocationUploadTime() {
        return locationUploadTime;
    }

    public void setLocationUploadTime(String locationUploadTime) {
        this.locationUploadTime = locationUploadTime;
    }

    public String getProxyGps() {
        return proxyGps;
    }

    public void setProxyGps(String proxyGps) {
        this.proxyGps = proxyGps;
    }

    public String getRoadGps() {
        return roadGps;
    }

    public void setRoadGps(String roadGps) {
        this.roadGps = roadGps;
    }

    /**
     * Latitude is text; convert with Double.parseDouble before any numeric use, and handle null
     * when unset.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * Longitude, held as text like lat.
     */
    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Coded 2 = yes, 3 = no, the same as isOnline, isApp and the other yes/no flags here.
     */
    public String getSelfDriver() {
        return selfDriver;
    }

    public void setSelfDriver(String selfDriver) {
        this.selfDriver = selfDriver;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDriverFinalName() {
        return driverFinalName;
    }

    public void setDriverFinalName(String driverFinalName) {
        this.driverFinalName = driverFinalName;
    }

    /**
     * Coded "1" = bound, "0" = not bound, unlike the 2/3 flags elsewhere in this class.
     */
    public String getBindDriverStatus() {
        return bindDriverStatus;
    }

    public void setBindDriverStatus(String bindDriverStatus) {
        this.bindDriverStatus = bindDriverStatus;
    }

    /**
     * One field holds several states (2 approved, 3 authorised binding, 4 certified binding), so
     * compare against each code rather than treating it as a yes/no flag.
     */
    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getMobileRepeat() {
        return mobileRepeat;
    }

    public void setMobileRepeat(String mobileRepeat) {
        this.mobileRepeat = mobileRepeat;
    }

    public String getIsDriverRegisted() {
        return isDriverRegisted;
    }

    public void setIsDriverRegisted(String isDriverRegisted) {
        this.isDriverRegisted = isDriverRegisted;
    }

    public String getDriverComCheckStatus() {
        return driverComCheckStatus;
    }

    public void setDriverComCheckStatus(String driverComCheckStatus) {
        this.driverComCheckStatus = driverComCheckStatus;
    }

    public String getDriverPerCheckStatus() {
        return driverPerCheckStatus;
    }

    public void setDriverPerCheckStatus(String driverPerCheckStatus) {
        this.driverPerCheckStatus = driverPerCheckStatus;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getPointResource() {
        return pointResource;
    }

    public void setPointResource(String pointResource) {
        this.pointResource = pointResource;
    }

    /**
     * isApp, isGps, isLbs and isCall are independent Strings, each coded 2 = allowed and 3 = not
     * allowed; nothing here requires any of them to be enabled.
     */
    public String getIsApp() {
        return isApp;
    }

    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    public String getIsGps() {
        return isGps;
    }

    public void setIsGps(String isGps) {
        this.isGps = isGps;
    }

    public String getIsLbs() {
        return isLbs;
    }

    public void setIsLbs(String isLbs) {
        this.isLbs = isLbs;
    }

    public String getIsCall() {
        return isCall;
    }

    public void setIsCall(String isCall) {
        this.isCall = isCall;
    }

    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    /**
     * Expected codes are 2, 3 and 4, but as a primitive int this reads 0 when never set, a value
     * outside those codes.
     */
    public int getRegisted() {
        return registed;
    }

    public void setRegisted(int registed) {
        this.registed = registed;
    }

    /**
     * The accessor pair is named getmSelectedCities / setmSelectedCities, so JavaBeans
     * introspection exposes the property as mSelectedCities.
     */
    public List<Element> getmSelectedCities() {
        return mSelectedCities;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setmSelectedCities(List<Element> mSelectedCities) {
        this.mSelectedCities = mSelectedCities;
    }

    public String getVehicleTypeDesc() {
        return vehicleTypeDesc;
    }

    public void setVehicleTypeDesc(String vehicleTypeDesc) {
        this.vehicleTypeDesc = vehicleTypeDesc;
    }

    public String getVehicleTypeRemarkDesc() {
        return vehicleTypeRemarkDesc;
    }

    public void setVehicleTypeRemarkDesc(String vehicleTypeRemarkDesc) {
        this.vehicleTypeRemarkDesc = vehicleTypeRemarkDesc;
    }
}
