/*
 * Holds one order entry in a paged list together with vehicle and driver details, as a mutable,
 * serializable bean. Setters store and getters return values unchanged, with no validation or
 * conversion. Status, type, weight, volume and time are strings, while four flags are boxed
 * Integers that may be null. toString builds a debug line from the fields.
 */
package com.pelmelix.pltpsuper.order.netbean.rsp;

import java.io.Serializable;

/**
 * 货主货运订单列表
 */
public class OrderOwnerPageResponse implements Serializable{

	/**
	 * A fixed serialVersionUID keeps Java serialization compatible across recompiles while field
	 * types stay unchanged; changing a type or this value breaks reading older streams.
	 */
	private static final long serialVersionUID = 1L;
	private String vehicleNo;
	/**
	 * The flags isFamiliarCar, IsCheckedCar, isExistCar and isDriverConfrim are boxed, so each may
	 * be null; unboxing a null into an int throws NullPointerException.
	 */
	private Integer isFamiliarCar;
	/**
	 * The field begins with a capital I, but the accessors are getIsCheckedCar and
	 * setIsCheckedCar, so bean introspection reports the property as isCheckedCar.
	 */
	private Integer IsCheckedCar;
	private String proxyRoad;
	private String sendAddr;
	private String receiveAddr;
	private String goodType;
	private String goodName;
	private String createTime;
	/**
	 * Kept as a String here but as an Integer in OrderDriverViewResponse, so a status copied
	 * between the two needs conversion.
	 */
	private String orderStatus;
	private String goodWeight;
	private String goodVolumn;
	private Integer isExistCar;
	private String driverMobile;
	private String orderType;
	private Integer isDriverConfrim;
	private String orderId;
	public void setVehicleNo(String vehicleNo){
	  this.vehicleNo=vehicleNo;
	}
	public String getVehicleNo(){
		return this.vehicleNo;
	}
	public void setIsFamiliarCar(Integer isFamiliarCar){
	  this.isFamiliarCar=isFamiliarCar;
	}
	public Integer getIsFamiliarCar(){
		return this.isFamiliarCar;
	}
	public void setIsCheckedCar(Integer IsCheckedCar){
	  this.IsCheckedCar=IsCheckedCar;
	}
	public Integer getIsCheckedCar(){
		return this.IsCheckedCar;
	}
	public void setProxyRoad(String proxyRoad){
	  this.proxyRoad=proxyRoad;
	}
	public String getProxyRoad(){
		return this.proxyRoad;
	}
	public void setSendAddr(String sendAddr){
	  this.sendAddr=sendAddr;
	}
	public String getSendAddr(){
		return this.sendAddr;
	}
	public void setReceiveAddr(String receiveAddr){
	  this.receiveAddr=receiveAddr;
	}
	public String getReceiveAddr(){
		return this.receiveAddr;
	}
	public void setGoodType(String goodType){
	  this.goodType=goodType;
	}
	public String getGoodType(){
		return this.goodType;
	}
	public void setGoodName(String goodName){
	  this.goodName=goodName;
	}
	public String getGoodName(){
		return this.goodName;
	}
	public void setCreateTime(String createTime){
	  this.createTime=createTime;
	}
	public String getCreateTime(){
		return this.createTime;
	}
	public void setOrderStatus(String orderStatus){
	  this.orderStatus=orderStatus;
	}
	public String getOrderStatus(){
		return this.orderStatus;
	}
	public void setGoodWeight(String goodWeight){
	  this.goodWeight=goodWeight;
	}
	public String getGoodWeight(){
		return this.goodWeight;
	}
	/**
	 * Volume is stored and returned like the other fields but is not part of the toString line
	 * below.
	 */
	public String getGoodVolumn() {
		return goodVolumn;
	}
	public void setGoodVolumn(String goodVolumn) {
		this.goodVolumn = goodVolumn;
	}
	public void setIsExistCar(Integer isExistCar){
	  this.isExistCar=isExistCar;
	}
	public Integer getIsExistCar(){
		return this.isExistCar;
	}
	public void setDriverMobile(String driverMobile){
	  this.driverMobile=driverMobile;
	}
	public String getDriverMobile(){
		return this.driverMobile;
	}
	public void setOrderType(String orderType){
	  this.orderType=orderType;
	}
	public String getOrderType(){
		return this.orderType;
	}
	public void setIsDriverConfrim(Integer isDriverConfrim){
	  this.isDriverConfrim=isDriverConfrim;
	}
	public Integer getIsDriverConfrim(){
		return this.isDriverConfrim;
	}
	public void setOrderId(String orderId){
	  this.orderId=orderId;
	}
	public String getOrderId(){
		return this.orderId;
	}
	@Override
	public String toString() {
		// Unset fields print as null, since concatenation turns a null reference into "null".
		return "OrderOwnerPageResponse [ vehicleNo ="+vehicleNo+", isFamiliarCar ="+isFamiliarCar+", IsCheckedCar ="+IsCheckedCar+", proxyRoad ="+proxyRoad+", sendAddr ="+sendAddr+", receiveAddr ="+receiveAddr+", goodType ="+goodType+", goodName ="+goodName+", createTime ="+createTime+", orderStatus ="+orderStatus+", goodWeight ="+goodWeight+", isExistCar ="+isExistCar+", driverMobile ="+driverMobile+", orderType ="+orderType+", isDriverConfrim ="+isDriverConfrim+", orderId ="+orderId+",]";
	}

}
