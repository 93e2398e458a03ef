package com.pelmelix.pltpsuper.order.netbean.rsp;

import java.io.Serializable;

/**
 * 运单状态查询
 */
public class OrderQueryStatusResponse implements Serializable{

	private static final long serialVersionUID = 1L;
	private String id;
	private String orderStatus;
	private Integer orderType;
	public void setId(String id){
	  this.id=id;
	}
	public String getId(){
		return this.id;
	}
	public void setOrderStatus(String orderStatus){
	  this.orderStatus=orderStatus;
	}
	public String getOrderStatus(){
		return this.orderStatus;
	}
	public void setOrderType(Integer orderType){
	  this.orderType=orderType;
	}
	public Integer getOrderType(){
		return this.orderType;
	}

}
