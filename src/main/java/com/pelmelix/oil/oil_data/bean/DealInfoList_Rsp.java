/*
 * Holds a list of DealInfo_Rsp records together with a total amount, a count and a time type
 * string. The list stays null until set. getTotal returns the raw double, while getTotal2 gives
 * the same total as text formatted by NumberUtils.showDouble2.
 */
package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.core.utils.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class DealInfoList_Rsp implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<DealInfo_Rsp> list;
	private double total;
	private int totalNum;
	private String timeType;

	public double getTotal() {
		return total;
	}
	public String getTotal2() {
		return NumberUtils.showDouble2(total);
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public ArrayList<DealInfo_Rsp> getList() {
		return list;
	}

	public void setList(ArrayList<DealInfo_Rsp> list) {
		this.list = list;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public String getTimeType() {
		return timeType;
	}

	public void setTimeType(String timeType) {
		this.timeType = timeType;
	}

}
