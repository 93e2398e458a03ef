/*
 * Holds one order entry of a paged list as a mutable, serializable bean: each setter stores its
 * argument unchanged and each getter returns the stored value, with no validation, defaults or
 * conversion. Eleven fields are strings, so times, weights and status codes arrive as text and any
 * parsing falls to the caller; isDriverConfrim is the lone boxed Integer. toString joins every
 * field into one debug line.
 */
package com.pelmelix.pltpsuper.order.netbean.rsp;

import java.io.Serializable;

/**
 * 车主货运订单列表
 */
public class OrderDriverPageResponse implements Serializable{

	/**
	 * A fixed serialVersionUID keeps Java serialization compatible across recompiles while field
	 * types stay the same; changing a field's type or this value breaks reading streams written
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String createTime;
	private String driverMobile;
	private String goodName;
	private String goodType;
	private String goodWeight;
	/**
	 * Boxed Integer, so it may be null; unboxing it into an int without a null check throws
	 * NullPointerException.
	 */
	private Integer isDriverConfrim;
	private String orderId;
	private String orderStatus;
	private String orderType;
	private String ownerMobile;
	private String receiveAddr;
	private String sendAddr;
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
	public void setGoodName(String goodName){
	  this.goodName=goodName;
	}
	public String getGoodName(){
		return this.goodName;
	}
	public void setGoodType(String goodType){
	  this.goodType=goodType;
	}
	public String getGoodType(){
		return this.goodType;
	}
	public void setCreateTime(String createTime){
	  this.createTime=createTime;
	}
	public String getCreateTime(){
		return this.createTime;
	}
	public void setGoodWeight(String goodWeight){
	  this.goodWeight=goodWeight;
	}
	public String getGoodWeight(){
		return this.goodWeight;
	}
	public void setDriverMobile(String driverMobile){
	  this.driverMobile=driverMobile;
	}
	public String getDriverMobile(){
		return this.driverMobile;
	}
	public void setOrderStatus(String orderStatus){
	  this.orderStatus=orderStatus;
	}
	public String getOrderStatus(){
		return this.orderStatus;
	}
	public void setOrderType(String orderType){
	  this.orderType=orderType;
	}
	public String getOrderType(){
		return this.orderType;
	}
	public void setOrderId(String orderId){
	  this.orderId=orderId;
	}
	public String getOrderId(){
		return this.orderId;
	}
	public void setIsDriverConfrim(Integer isDriverConfrim){
	  this.isDriverConfrim=isDriverConfrim;
	}
	public Integer getIsDriverConfrim(){
		return this.isDriverConfrim;
	}
	public void setOwnerMobile(String ownerMobile){
	  this.ownerMobile=ownerMobile;
	}
	public String getOwnerMobile(){
		return this.ownerMobile;
	}
	@Override
	public String toString() {
		// Unset fields print as the word null, since string concatenation turns a null reference
		// into "null".
		return "OrderDriverPageResponse [ sendAddr ="+sendAddr+", receiveAddr ="+receiveAddr+", goodName ="+goodName+", goodType ="+goodType+", createTime ="+createTime+", goodWeight ="+goodWeight+", driverMobile ="+driverMobile+", orderStatus ="+orderStatus+", orderType ="+orderType+", orderId ="+orderId+", isDriverConfrim ="+isDriverConfrim+", ownerMobile ="+ownerMobile+",]";
	}

}
