package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

import java.util.List;

/**
 * 发票信息列表（Y300022）
 */
public class BillListBeanRsp extends BaseBeanRsp {

	private static final long serialVersionUID = 1L;
	private List<BillInfoBeanRsp> list;

	public List<BillInfoBeanRsp> getList() {
		return list;
	}

	public void setList(List<BillInfoBeanRsp> list) {
		this.list = list;
	}
}
