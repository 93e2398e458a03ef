/*
 * Holds one timeline entry, a description and a date, both kept as unvalidated strings in a
 * serializable bean; setters store and getters return the values unchanged, and unset fields print
 * as null in toString.
 */
package com.pelmelix.pltpsuper.order.netbean.rsp;

import java.io.Serializable;

/**
 * 货运轨迹动态信息
 */
public class OrderDriverTrailResponse implements Serializable{

	private static final long serialVersionUID = 1L;
	private String operateDesc;
	private String operateDate;
	public void setOperateDesc(String operateDesc){
	  this.operateDesc=operateDesc;
	}
	public String getOperateDesc(){
		return this.operateDesc;
	}
	public void setOperateDate(String operateDate){
	  this.operateDate=operateDate;
	}
	public String getOperateDate(){
		return this.operateDate;
	}
	@Override
	public String toString() {
		return "OrderDriverTrailResponse [ operateDesc ="+operateDesc+", operateDate ="+operateDate+",]";
	}

}
