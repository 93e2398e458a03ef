/*
 * Carries a list of AlarmInfo entries together with three alarm counts by type, each count kept as
 * a string.
 */
package com.pelmelix.carloc.bean;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

import java.util.List;

/**
 * 获取报警信息总数
 */
public class CarLocAlarmInfosRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until a setter assigns it, so callers should check before iterating.
     */
    private List<AlarmInfo> returnList;
    /**
     * The counts are strings, so they must be parsed before being summed or compared numerically.
     */
    private String overSpeedCount;
    private String emAlarmCount;
    private String fatigueDrivingCount;

    public List<AlarmInfo> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<AlarmInfo> returnList) {
        this.returnList = returnList;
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
}
