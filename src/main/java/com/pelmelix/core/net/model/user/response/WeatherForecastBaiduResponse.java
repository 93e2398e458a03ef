/*
 * Holds one weather summary as five text fields: cityName, week, weaInfo, tem and rspTime. It
 * implements Serializable directly rather than extending a reply base class, and every field
 * starts as an empty string, so getters return null only if a setter stored null.
 */
package com.pelmelix.core.net.model.user.response;

import java.io.Serializable;

public class WeatherForecastBaiduResponse implements Serializable {

    private static final long serialVersionUID = 5134650280882714703L;

    private String cityName = "";
    private String week = "";
    private String weaInfo = "";
    private String tem = "";
    private String rspTime = "";

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeaInfo() {
        return weaInfo;
    }

    public void setWeaInfo(String weaInfo) {
        this.weaInfo = weaInfo;
    }

    public String getRspTime() {
        return rspTime;
    }

    public void setRspTime(String rspTime) {
        this.rspTime = rspTime;
    }

    public String getTem() {
        return tem;
    }

    public void setTem(String tem) {
        this.tem = tem;
    }
}
