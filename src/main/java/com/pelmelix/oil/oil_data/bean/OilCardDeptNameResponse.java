package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

import java.util.List;

/**
 * 办卡地区列表（Y300008）
 */
public class OilCardDeptNameResponse extends BaseBeanRsp {

	private static final long serialVersionUID = 1L;
	private int totalNum;
	private List<OilCardDeptName> list;

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public List<OilCardDeptName> getList() {
		return list;
	}

	public void setList(List<OilCardDeptName> list) {
		this.list = list;
	}
}
