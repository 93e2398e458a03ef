/*
 * Carries one located point as plain values: latitude and longitude as strings, a time string, an
 * int sequence value, place and road text, and a plate string, each read and written through its
 * own getter and setter with no checks or conversion.
 */
package com.pelmelix.core.net.model.user.response;

import java.io.Serializable;

public class LatLngBean implements Serializable {
	private static final long serialVersionUID = 2680295203352676187L;

	private String lat;// 否 纬度
	private String lng;// 否 经度
	private String currTime; // 是 时间
	/**
	 * Primitive int, so it reads 0 until set, while every String field here starts as null.
	 */
	private int no;// 是 No
	private String poi; // 否 地名/兴趣点
	private String roadPoi;// 否 详细地址
	private String vehicleNo;//车牌号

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

	public String getCurrTime() {
		return currTime;
	}

	public void setCurrTime(String currTime) {
		this.currTime = currTime;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public String getPoi() {
		return poi;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

	public String getRoadPoi() {
		return roadPoi;
	}

	public void setRoadPoi(String roadPoi) {
		this.roadPoi = roadPoi;
	}

	public String getVehicleNo() {
		return vehicleNo;
	}

	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}

}
