package com.pelmelix.carloc.bean;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * 查询报警信息请求参数
 */
public class CarLocAlarmInfosReq extends PLTPRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    String vehicleOwnerPhone;  // 车主手机号
    String servCode;  // 服务码
    private String alarmCode;  // 报警类型,空为全部
    private String startIndex;  // 起始索引
    private String endIndex;  // 终止索引
    private String startTime;  // 开始时间(毫秒)
    private String endTime;  // 结束时间(毫秒)
    private String tokenId;  // 安全token
    private String vehicleNo;  // 车牌号,多车以|分隔
    private String vehiclePlateColor;  // 车牌颜色

    public String getVehicleOwnerPhone() {
        return vehicleOwnerPhone;
    }

    public void setVehicleOwnerPhone(String vehicleOwnerPhone) {
        this.vehicleOwnerPhone = vehicleOwnerPhone;
    }

    public String getServCode() {
        return servCode;
    }

    public void setServCode(String servCode) {
        this.servCode = servCode;
    }

    public String getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        this.alarmCode = alarmCode;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    public String getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(String endIndex) {
        this.endIndex = endIndex;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehiclePlateColor() {
        return vehiclePlateColor;
    }

    public void setVehiclePlateColor(String vehiclePlateColor) {
        this.vehiclePlateColor = vehiclePlateColor;
    }
}
