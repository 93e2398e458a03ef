/*
 * Holds one point of a vehicle track as a serializable bean whose setters store and whose getters
 * return values unchanged. Coordinates are kept as strings, so callers parse them before any
 * distance or map math, and the two Integer fields may be null.
 */
package com.pelmelix.pltpsuper.order.netbean.rsp;

import java.io.Serializable;

/**
 * 司机轨迹列表
 */
public class OrderDriverTrackResponse implements Serializable{

	private static final long serialVersionUID = 1L;
	private String lat;
	/**
	 * The field is named Lng, but the accessors are getLng and setLng, so bean introspection
	 * reports the property as lng.
	 */
	private String Lng;
	private Integer pointType;
	private Integer isLinked;
	private String vehicleNo;
	private String uploadDate;
	private String proxyRoad;
	public void setLat(String lat){
	  this.lat=lat;
	}
	public String getLat(){
		return this.lat;
	}
	public void setLng(String Lng){
	  this.Lng=Lng;
	}
	public String getLng(){
		return this.Lng;
	}
	public void setPointType(Integer pointType){
	  this.pointType=pointType;
	}
	public Integer getPointType(){
		return this.pointType;
	}
	public void setIsLinked(Integer isLinked){
	  this.isLinked=isLinked;
	}
	public Integer getIsLinked(){
		return this.isLinked;
	}
	public void setVehicleNo(String vehicleNo){
	  this.vehicleNo=vehicleNo;
	}
	public String getVehicleNo(){
		return this.vehicleNo;
	}
	public void setUploadDate(String uploadDate){
	  this.uploadDate=uploadDate;
	}
	public String getUploadDate(){
		return this.uploadDate;
	}
	public void setProxyRoad(String proxyRoad){
	  this.proxyRoad=proxyRoad;
	}
	public String getProxyRoad(){
		return this.proxyRoad;
	}
	@Override
	public String toString() {
		// An unset field prints as null in this line.
		return "OrderDriverTrackResponse [ lat ="+lat+", Lng ="+Lng+", pointType ="+pointType+", isLinked ="+isLinked+", vehicleNo ="+vehicleNo+", uploadDate ="+uploadDate+", proxyRoad ="+proxyRoad+",]";
	}

}
