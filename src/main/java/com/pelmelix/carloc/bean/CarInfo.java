package com.pelmelix.carloc.bean;

import java.io.Serializable;

/**
 * 车辆位置信息列表项
 */
public class CarInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String vehicleNo;  // 车牌号
    private String lat;  // 纬度
    private String lng;  // 经度
    private String speed;  // 速度
    private String direction;  // 方向(度)
    private String status;  // 状态 1在线 2停运 3离线 4报警
    private String carAddress;  // 车辆地址
    private String mileage;  // 里程
    private String oilCurrent;  // 当前油量
    private String overSpeedCount;  // 超速报警数
    private String emAlarmCount;  // 紧急报警数
    private String fatigueDrivingCount;  // 疲劳报警数
    private String sysTime;  // 上报时间(毫秒)

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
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

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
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

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }
}
