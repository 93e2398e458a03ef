package com.pelmelix.carloc.bean;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * 获取报警详情请求参数
 */
public class CarLocAlarmDetailsReq extends PLTPRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    String vehicleOwnerPhone;  // 车主手机号
    String servCode;  // 服务码
    private String alarmId;  // 报警记录id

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

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }
}
