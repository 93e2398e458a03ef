/*
 * Holds the fields of one vehicle reply on top of BaseBeanRsp: plate, type, load and length values
 * with their description texts, the bound driver's id, mobile and names, review and binding
 * states, operating areas, image references, online flags, position and order counts. Every member
 * is a private field with a plain getter and setter, so nothing is validated or converted here. No
 * field has an initializer, so each getter returns null until its setter is called, unlike
 * LoginBeanRsp whose text fields default to "". Flags and counts are all kept as Strings and need
 * parsing for any numeric or boolean use.
 */
package com.pelmelix.core.net.model.user.response;

import com.pelmelix.core.net.model.user.request.VehicleOperate;

import java.util.List;

public class VehicleResponse extends BaseBeanRsp {

    private static final long serialVersionUID = 8311110144157039269L;

    private String type; // 类型
    private String driverFinalName; // 姓名
    private String bindDriverStatus; // 绑定状态
    private String checkStatus; // 车辆认证状态

    /**
     * Both area fields hold lists of VehicleOperate from the request package; the setters keep the
     * passed list itself, so changes made to it later show through the getters.
     */
    private List<VehicleOperate> areaList; // 营运区域
    private List<VehicleOperate> areaListRemark; // 营运区域描述

    /**
     * Stored as one String, as is vehicleImgList; no splitting or parsing happens in this class.
     */
    private String drivingLicenseImgList; // 行驶证照片

    private String vehicleImgList; // 车辆照片

    /**
     * Length, load and vehicle type each come with a matching Remark text field; the two are set
     * independently, so nothing keeps a value and its description in step.
     */
    private String length; // 车长
    /**
     * Kept as text rather than boolean, so a null from an unset field and any unexpected string
     * both pass through unchanged.
     */
    private String selfDriver; // 是否自驾
    private String vehicleNo; // 车牌号
    private String vehicleType; // 车辆类型
    private String ratifyLoad; // 核定载重
    /**
     * Driver id, mobile, remark name and driverFinalName are independent fields; none is derived
     * from another here.
     */
    private String driverId; // 司机ID
    private String driverMobile; // 司机手机号
    private String driverRemarkName; // 司机备注名
    private String vehicleTypeRemark; // 车辆类型描述
    private String ratifyLoadRemark; // 核定载重描述
    private String lengthRemark; // 车长描述
    private String vehicleId; // 车辆id

    /**
     * 是否应用在线
     */
    private String isAppOnline;
    /**
     * 是否GPS在线
     */
    private String isGpsOnline;
    /**
     * 是否LBS在线
     */
    private String isLbsOnline;

    /**
     * 定位上传时间
     */
    private String locationUploadTime;

    /**
     * 代理GPS
     */
    private String proxyGps;
    /**
     * Paired with proxyGps in accessor style; both are plain Strings with no default.
     */
    private String roadGps;

    /**
     * 纬度
     */
    private String lat;
    /**
     * 经度
     */
    private String lng;
    /**
     * The order flags and counts below are Strings with no default, so an instance where these
     * were never set reads null rather than the "0" default LoginBeanRsp uses.
     */
    private String bindDriverSign;
    private String hasTransOrder;
    private String hasKongOrder;
    /**
     * Counts such as transOrderCount, waitDealCount and dealsCount need parsing before arithmetic,
     * and a null must be handled first because Integer.parseInt rejects it.
     */
    private String transOrderCount;
    private String waitDealCount;
    private String dealsCount;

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

    public String getHasTransOrder() {
        return hasTransOrder;
    }

    public void setHasTransOrder(String hasTransOrder) {
        this.hasTransOrder = hasTransOrder;
    }

    public String getHasKongOrder() {
        return hasKongOrder;
    }

    public void setHasKongOrder(String hasKongOrder) {
        this.hasKongOrder = hasKongOrder;
    }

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
     * Returns the stored reference, so callers that modify the list change this response's state.
     */
    public List<VehicleOperate> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<VehicleOperate> areaList) {
        this.areaList = areaList;
    }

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
     * The three online flags are separate Strings; no method combines them into one online state.
     */
    public String getIsAppOnline() {
        return isAppOnline;
    }

    public void setIsAppOnline(String isAppOnline) {
        this.isAppOnline = isAppOnline;
    }

    public String getIsGpsOnline() {
        return isGpsOnline;
    }

    public void setIsGpsOnline(String isGpsOnline) {
        this.isGpsOnline = isGpsOnline;
    }

    public String getIsLbsOnline() {
        return isLbsOnline;
    }

    public void setIsLbsOnline(String isLbsOnline) {
        this.isLbsOnline = isLbsOnline;
    }

    /**
     * The upload time is text in whatever format it was set in; no parsing to a date happens here.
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
     * Latitude and longitude are Strings, as in LatLngBean, so both need parsing before any
     * distance or map use, and each may be null independently.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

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

    public String getBindDriverStatus() {
        return bindDriverStatus;
    }

    public void setBindDriverStatus(String bindDriverStatus) {
        this.bindDriverStatus = bindDriverStatus;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

}
