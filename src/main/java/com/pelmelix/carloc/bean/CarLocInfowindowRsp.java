package com.pelmelix.carloc.bean;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

/**
 * 车辆行驶信息(消息窗口)
 */
public class CarLocInfowindowRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    private String acc;  // 点火状态 0关 1开
    private String alarmCode;  // 报警类型,多个以|分隔
    private String alarmTotalCount;  // 报警总数
    private String direction;  // 方向(度)
    private String emAlarmCount;  // 紧急报警数
    private String fatigueDrivingCount;  // 疲劳报警数
    private String lat;  // 纬度
    private String lng;  // 经度
    private String mileage;  // 里程
    private String oilCurrent;  // 当前油量
    private String overSpeedCount;  // 超速报警数
    private String speed;  // 速度
    private String status;  // 车辆状态
    private String sysTime;  // 上报时间(毫秒)

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        this.alarmCode = alarmCode;
    }

    public String getAlarmTotalCount() {
        return alarmTotalCount;
    }

    public void setAlarmTotalCount(String alarmTotalCount) {
        this.alarmTotalCount = alarmTotalCount;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getEmAlarmCount() {
        return emAlarmCount;
    }

    public void setEmAlarmCount(String emAlarmCount) {
        this.emAlarmCount = emAlarmCount;
    }

    public String getFatigueDrivingCount() {
        return fatigueDrivingCount;
    }

    public void setFatigueDrivingCount(String fatigueDrivingCount) {
        this.fatigueDrivingCount = fatigueDrivingCount;
    }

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

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getOilCurrent() {
        return oilCurrent;
    }

    public void setOilCurrent(String oilCurrent) {
        this.oilCurrent = oilCurrent;
    }

    public String getOverSpeedCount() {
        return overSpeedCount;
    }

    public void setOverSpeedCount(String overSpeedCount) {
        this.overSpeedCount = overSpeedCount;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }
}
