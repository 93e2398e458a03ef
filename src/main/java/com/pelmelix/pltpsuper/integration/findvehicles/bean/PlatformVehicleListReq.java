package com.pelmelix.pltpsuper.integration.findvehicles.bean;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * 按线路和车辆条件找车的请求
 */
public class PlatformVehicleListReq extends PLTPRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 出发地省编码 */
    private String sendProvinceCode;
    /** 出发地省名 */
    private String sendProvinceName;
    /** 出发地市编码 */
    private String sendCityCode;
    /** 出发地市名 */
    private String sendCityName;
    /** 目的地省编码 */
    private String receiveProvinceCode;
    /** 目的地省名 */
    private String receiveProvinceName;
    /** 目的地市编码 */
    private String receiveCityCode;
    /** 目的地市名 */
    private String receiveCityName;
    /** 车型 */
    private String vehicleType;
    /** 最小车长 */
    private String vehicleLongMin;
    /** 最大车长 */
    private String vehicleLongMax;
    /** 最小载重 */
    private String loadMin;
    /** 最大载重 */
    private String loadMax;
    /** 页码 */
    private int pageNum;
    /** 每页条数 */
    private int pageSize;

    public String getSendProvinceCode() {
        return sendProvinceCode;
    }

    public void setSendProvinceCode(String sendProvinceCode) {
        this.sendProvinceCode = sendProvinceCode;
    }

    public String getSendProvinceName() {
        return sendProvinceName;
    }

    public void setSendProvinceName(String sendProvinceName) {
        this.sendProvinceName = sendProvinceName;
    }

    public String getSendCityCode() {
        return sendCityCode;
    }

    public void setSendCityCode(String sendCityCode) {
        this.sendCityCode = sendCityCode;
    }

    public String getSendCityName() {
        return sendCityName;
    }

    public void setSendCityName(String sendCityName) {
        this.sendCityName = sendCityName;
    }

    public String getReceiveProvinceCode() {
        return receiveProvinceCode;
    }

    public void setReceiveProvinceCode(String receiveProvinceCode) {
        this.receiveProvinceCode = receiveProvinceCode;
    }

    public String getReceiveProvinceName() {
        return receiveProvinceName;
    }

    public void setReceiveProvinceName(String receiveProvinceName) {
        this.receiveProvinceName = receiveProvinceName;
    }

    public String getReceiveCityCode() {
        return receiveCityCode;
    }

    public void setReceiveCityCode(String receiveCityCode) {
        this.receiveCityCode = receiveCityCode;
    }

    public String getReceiveCityName() {
        return receiveCityName;
    }

    public void setReceiveCityName(String receiveCityName) {
        this.receiveCityName = receiveCityName;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleLongMin() {
        return vehicleLongMin;
    }

    public void setVehicleLongMin(String vehicleLongMin) {
        this.vehicleLongMin = vehicleLongMin;
    }

    public String getVehicleLongMax() {
        return vehicleLongMax;
    }

    public void setVehicleLongMax(String vehicleLongMax) {
        this.vehicleLongMax = vehicleLongMax;
    }

    public String getLoadMin() {
        return loadMin;
    }

    public void setLoadMin(String loadMin) {
        this.loadMin = loadMin;
    }

    public String getLoadMax() {
        return loadMax;
    }

    public void setLoadMax(String loadMax) {
        this.loadMax = loadMax;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
