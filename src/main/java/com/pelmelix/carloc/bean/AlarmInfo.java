package com.pelmelix.carloc.bean;

import java.io.Serializable;

/**
 * 报警信息列表项
 */
public class AlarmInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String alarmId;  // 报警记录id
    private String alarmCode;  // 报警类型 0紧急 1超速 2疲劳
    private int alarmFrom;  // 报警来源
    private String alarmTime;  // 报警时间(毫秒)
    private String carAddress;  // 报警地址
    private String lat;  // 纬度
    private String lon;  // 经度
    private String speed;  // 速度
    private String speedRate;  // 超速比例
    private int timeLength;  // 疲劳时长(毫秒)
    private String vehicleNo;  // 车牌号

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        this.alarmCode = alarmCode;
    }

    public int getAlarmFrom() {
        return alarmFrom;
    }

    public void setAlarmFrom(int alarmFrom) {
        this.alarmFrom = alarmFrom;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSpeedRate() {
        return speedRate;
    }

    public void setSpeedRate(String speedRate) {
        this.speedRate = speedRate;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
