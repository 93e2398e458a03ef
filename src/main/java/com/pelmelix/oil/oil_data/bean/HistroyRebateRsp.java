/*
 * Response holding a total money string, a list of Rebeta entries and two separate counts. The
 * list starts as an empty ArrayList, so getList returns non-null unless setList is given null.
 * TotalCount and totalNum are independent fields with their own accessors.
 */
package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

import java.util.ArrayList;
import java.util.List;

public class HistroyRebateRsp extends BaseBeanRsp {
	private String totalMoney;
	private List<Rebeta> list=new ArrayList<Rebeta>();
	private int TotalCount;
	private int totalNum;
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public List<Rebeta> getList() {
		return list;
	}
	public void setList(List<Rebeta> list) {
		this.list = list;
	}
	public int getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
