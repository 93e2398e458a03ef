package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 开票申请记录分页请求（Y300027）
 */
public class BillListReq extends BaseBeanReq {

	private static final long serialVersionUID = 1L;
	private int page;
	private int pageSize;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
