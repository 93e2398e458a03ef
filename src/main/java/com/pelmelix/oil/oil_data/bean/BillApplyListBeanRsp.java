package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

import java.util.List;

/**
 * 开票申请记录列表（Y300027）
 */
public class BillApplyListBeanRsp extends BaseBeanRsp {

	private static final long serialVersionUID = 1L;
	private int totalNum;
	private List<BillApplyBeanRsp> list;

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public List<BillApplyBeanRsp> getList() {
		return list;
	}

	public void setList(List<BillApplyBeanRsp> list) {
		this.list = list;
	}
}
