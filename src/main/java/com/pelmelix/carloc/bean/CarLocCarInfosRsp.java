/*
 * Holds the answer to a vehicle-information query on top of BaseBeanRsp: a list of CarInfo records
 * plus per-status totals. There are only getters and setters, so nothing here ties the totals to
 * the size of the list.
 */
package com.pelmelix.carloc.bean;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

import java.util.List;

public class CarLocCarInfosRsp extends BaseBeanRsp{
	
    private static final long serialVersionUID = 1L;
	
	/**
	 * Null until set, so callers must check it before iterating.
	 */
	private List<CarInfo> returnList; //车辆信息列表
	/**
	 * Each total is a string, so a caller that wants a number has to parse it and handle null or
	 * non-numeric text itself.
	 */
	private String offlineCount; //车辆离线总数
	private String overSpeedCount; //车辆超速总数
	private String stoplineCount; //停运总数
	private String onlineCount; //在线总数
	private String emAlarmCount; //紧急报警总数	
	private String fatigueDrivingCount; //疲劳报警总数	
	
	
	public List<CarInfo> getReturnList() {
		return returnList;
	}
	public void setReturnList(List<CarInfo> returnList) {
		this.returnList = returnList;
	}
	public String getOfflineCount() {
		return offlineCount;
	}
	public void setOfflineCount(String offlineCount) {
		this.offlineCount = offlineCount;
	}
	public String getOverSpeedCount() {
		return overSpeedCount;
	}
	public void setOverSpeedCount(String overSpeedCount) {
		this.overSpeedCount = overSpeedCount;
	}
	public String getStoplineCount() {
		return stoplineCount;
	}
	public void setStoplineCount(String stoplineCount) {
		this.stoplineCount = stoplineCount;
	}
	public String getOnlineCount() {
		return onlineCount;
	}
	public void setOnlineCount(String onlineCount) {
		this.onlineCount = onlineCount;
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
