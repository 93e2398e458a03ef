/*
 * Holds the full detail of one freight order as a mutable, serializable bean: owner identity and
 * check status, sender and receiver addresses, contacts and requested dates, goods description,
 * order numbers, company code and status. Each setter stores its argument unchanged and each
 * getter returns the stored field, with no validation or conversion. Dates, weights and volume
 * stay strings; orderStatus and IsDriverConfrim are boxed Integers, whereas the list beans in this
 * package carry orderStatus as a String, so code moving a status between them must convert it.
 */
package com.pelmelix.pltpsuper.order.netbean.rsp;

import java.io.Serializable;

/**
 * 货运订单详情
 */
public class OrderDriverViewResponse implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized forms compatible while field types stay the same;
	 * altering either breaks reading data written earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String createTime;
	private String ownerName;
	private String ownerMobile;
	private String ownerCheckStatus;
	private String sendAddr;
	/**
	 * sendCityAddr and sendAddr, like their receive counterparts, are separate fields set
	 * independently; nothing here keeps them consistent with each other.
	 */
	private String sendCityAddr;
	private String receiveCityAddr;
	private String receiveAddr;
	private String sendPerson;
	private String receivePerson;
	private String sendPhone;
	private String receivePhone;
	/**
	 * Requested dates are plain strings with no format enforced here, so ordering or comparing
	 * them relies on whatever format the producer writes.
	 */
	private String sendRequestDate;
	private String receiveRequestDate;
	private String goodName;
	private String goodType;
	private String goodWeight;
	/**
	 * Volume, like weight, is text; callers must parse it before any arithmetic.
	 */
	private String goodVolumn;
	/**
	 * orderNo and customerOrderNo are two independent identifiers; nothing in this bean links or
	 * checks them.
	 */
	private String orderNo;
	private String customerOrderNo;
	private String compCode;
	/**
	 * Boxed Integer, unlike the String status in the list beans; it may be null, and unboxing a
	 * null throws NullPointerException.
	 */
	private Integer orderStatus;
	private Integer IsDriverConfrim;
	public void setCreateTime(String createTime){
	  this.createTime=createTime;
	}
	public String getCreateTime(){
		return this.createTime;
	}
	public void setOwnerName(String ownerName){
	  this.ownerName=ownerName;
	}
	public String getOwnerName(){
		return this.ownerName;
	}
	public void setOwnerMobile(String ownerMobile){
	  this.ownerMobile=ownerMobile;
	}
	public String getOwnerMobile(){
		return this.ownerMobile;
	}
	public void setOwnerCheckStatus(String ownerCheckStatus){
	  this.ownerCheckStatus=ownerCheckStatus;
	}
	public String getOwnerCheckStatus(){
		return this.ownerCheckStatus;
	}
	public void setSendAddr(String sendAddr){
	  this.sendAddr=sendAddr;
	}
	public String getSendAddr(){
		return this.sendAddr;
	}
	public void setSendCityAddr(String sendCityAddr){
	  this.sendCityAddr=sendCityAddr;
	}
	public String getSendCityAddr(){
		return this.sendCityAddr;
	}
	public void setReceiveCityAddr(String receiveCityAddr){
	  this.receiveCityAddr=receiveCityAddr;
	}
	public String getReceiveCityAddr(){
		return this.receiveCityAddr;
	}
	public void setReceiveAddr(String receiveAddr){
	  this.receiveAddr=receiveAddr;
	}
	public String getReceiveAddr(){
		return this.receiveAddr;
	}
	public void setSendPerson(String sendPerson){
	  this.sendPerson=sendPerson;
	}
	public String getSendPerson(){
		return this.sendPerson;
	}
	public void setReceivePerson(String receivePerson){
	  this.receivePerson=receivePerson;
	}
	public String getReceivePerson(){
		return this.receivePerson;
	}
	public void setSendPhone(String sendPhone){
	  this.sendPhone=sendPhone;
	}
	public String getSendPhone(){
		return this.sendPhone;
	}
	public void setReceivePhone(String receivePhone){
	  this.receivePhone=receivePhone;
	}
	public String getReceivePhone(){
		return this.receivePhone;
	}
	public void setSendRequestDate(String sendRequestDate){
	  this.sendRequestDate=sendRequestDate;
	}
	public String getSendRequestDate(){
		return this.sendRequestDate;
	}
	public void setReceiveRequestDate(String receiveRequestDate){
	  this.receiveRequestDate=receiveRequestDate;
	}
	public String getReceiveRequestDate(){
		return this.receiveRequestDate;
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
	public void setGoodWeight(String goodWeight){
	  this.goodWeight=goodWeight;
	}
	public String getGoodWeight(){
		return this.goodWeight;
	}
	public void setGoodVolumn(String goodVolumn){
	  this.goodVolumn=goodVolumn;
	}
	public String getGoodVolumn(){
		return this.goodVolumn;
	}
	public void setOrderNo(String orderNo){
	  this.orderNo=orderNo;
	}
	public String getOrderNo(){
		return this.orderNo;
	}
	public void setCustomerOrderNo(String customerOrderNo){
	  this.customerOrderNo=customerOrderNo;
	}
	public String getCustomerOrderNo(){
		return this.customerOrderNo;
	}
	public void setCompCode(String compCode){
	  this.compCode=compCode;
	}
	public String getCompCode(){
		return this.compCode;
	}
	public void setOrderStatus(Integer orderStatus){
	  this.orderStatus=orderStatus;
	}
	public Integer getOrderStatus(){
		return this.orderStatus;
	}
	public void setIsDriverConfrim(Integer IsDriverConfrim){
	  this.IsDriverConfrim=IsDriverConfrim;
	}
	public Integer getIsDriverConfrim(){
		return this.IsDriverConfrim;
	}
	@Override
	public String toString() {
		// Builds one debug line naming every field in declaration order; unset fields print as
		// null.
		return "OrderDriverViewResponse [ createTime ="+createTime+", ownerName ="+ownerName+", ownerMobile ="+ownerMobile+", ownerCheckStatus ="+ownerCheckStatus+", sendAddr ="+sendAddr+", sendCityAddr ="+sendCityAddr+", receiveCityAddr ="+receiveCityAddr+", receiveAddr ="+receiveAddr+", sendPerson ="+sendPerson+", receivePerson ="+receivePerson+", sendPhone ="+sendPhone+", receivePhone ="+receivePhone+", sendRequestDate ="+sendRequestDate+", receiveRequestDate ="+receiveRequestDate+", goodName ="+goodName+", goodType ="+goodType+", goodWeight ="+goodWeight+", goodVolumn ="+goodVolumn+", orderNo ="+orderNo+", customerOrderNo ="+customerOrderNo+", compCode ="+compCode+", orderStatus ="+orderStatus+", IsDriverConfrim ="+IsDriverConfrim+",]";
	}

}
