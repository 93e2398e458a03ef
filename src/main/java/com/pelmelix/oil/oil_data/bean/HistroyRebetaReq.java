package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 返利记录请求（Y900004）；type "0" 只查本月
 */
public class HistroyRebetaReq extends BaseBeanReq {

	private static final long serialVersionUID = 1L;
	private int page;
	private int pageSize;
	private String type;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
