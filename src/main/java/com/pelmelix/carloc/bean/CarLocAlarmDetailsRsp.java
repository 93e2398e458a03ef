/*
 * Holds the details of one alarm as strings: a single position, the alarm's start and end points
 * and times, speed figures, an alarm code and a driver name. Each field has a plain getter and
 * setter. No value is parsed or checked, so numbers and coordinates must be converted by whoever
 * reads them.
 */
package com.pelmelix.carloc.bean;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

/**
 * 获取报警详情
 */
public class CarLocAlarmDetailsRsp extends BaseBeanRsp {
    /**
     * Explicit serial version, so serialized forms are matched by this number rather than by a
     * hash computed from the class.
     */
    private static final long serialVersionUID = 1L;
    private String overspeedTime;
    private String limitSpeed;
    /**
     * lon and lat give one position, separate from the start and end coordinates of the alarm
     * below.
     */
    private String lon;
    /**
     * Start and end positions are split into four text fields, a latitude and a longitude for each
     * end.
     */
    private String alarmStartLat;
    private String alarmStartTime;
    private String alarmEndTime;
    private String alarmEndLat;
    private String alarmStartLon;
    private String overSpeedProb;
    private String alarmEndLon;
    private String lat;
    private String alarmCode;
    /**
     * Duration, speed and rate are kept as text with no unit fixed by this class.
     */
    private String timeLength;
    private String speed;
    private String speedRate;
    //疲劳报警
    private String driverName;

    /**
     * The accessors that follow are not in field order; each only reads or writes its own field.
     */
    public String getOverspeedTime() {
        return overspeedTime;
    }

    public void setOverspeedTime(String overspeedTime) {
        this.overspeedTime = overspeedTime;
    }

    public String getLimitSpeed() {
        return limitSpeed;
    }

    public void setLimitSpeed(String limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getAlarmStartLat() {
        return alarmStartLat;
    }

    public void setAlarmStartLat(String alarmStartLat) {
        this.alarmStartLat = alarmStartLat;
    }

    public String getAlarmStartTime() {
        return alarmStartTime;
    }

    public void setAlarmStartTime(String alarmStartTime) {
        this.alarmStartTime = alarmStartTime;
    }

    public String getAlarmEndTime() {
        return alarmEndTime;
    }

    public void setAlarmEndTime(String alarmEndTime) {
        this.alarmEndTime = alarmEndTime;
    }

    public String getAlarmEndLat() {
        return alarmEndLat;
    }

    public void setAlarmEndLat(String alarmEndLat) {
        this.alarmEndLat = alarmEndLat;
    }

    public String getAlarmStartLon() {
        return alarmStartLon;
    }

    public void setAlarmStartLon(String alarmStartLon) {
        this.alarmStartLon = alarmStartLon;
    }

    public String getOverSpeedProb() {
        return overSpeedProb;
    }

    public void setOverSpeedProb(String overSpeedProb) {
        this.overSpeedProb = overSpeedProb;
    }

    public String getAlarmEndLon() {
        return alarmEndLon;
    }

    public void setAlarmEndLon(String alarmEndLon) {
        this.alarmEndLon = alarmEndLon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        this.alarmCode = alarmCode;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getSpeedRate() {
        return speedRate;
    }

    public void setSpeedRate(String speedRate) {
        this.speedRate = speedRate;
    }
}
