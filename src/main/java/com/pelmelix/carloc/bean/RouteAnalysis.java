package com.pelmelix.carloc.bean;

import java.io.Serializable;

/**
 * 行程轨迹点
 */
public class RouteAnalysis implements Serializable {
    private static final long serialVersionUID = 1L;

    private String lat;  // 纬度
    private String lon;  // 经度
    private String sysTime;  // 时间(毫秒)
    private String alarmCode;  // 报警类型,空为无报警
    private String alarmId;  // 报警记录id
    private String speed;  // 速度
    private int alarmFrom;  // 报警来源
    private boolean end;  // 是否终点(客户端绘制时标记)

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

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public String getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        this.alarmCode = alarmCode;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getAlarmFrom() {
        return alarmFrom;
    }

    public void setAlarmFrom(int alarmFrom) {
        this.alarmFrom = alarmFrom;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
