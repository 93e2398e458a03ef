package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanReq;
import com.pelmelix.oil.oil_data.bean.DealInfo_Rsp.ChargeType;

/**
 * 交易列表请求；type 按交易类型的代码发送（0=加油，1=充值，2=其他）
 */
public class DealInfoList_Req extends BaseBeanReq {

	private static final long serialVersionUID = 1L;
	private int page;
	private int pageSize;
	private String timeType;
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

	public String getTimeType() {
		return timeType;
	}

	public void setTimeType(String timeType) {
		this.timeType = timeType;
	}

	public String getType() {
		return type;
	}

	public ChargeType getType2() {
		return "0".equals(type) ? ChargeType.Oil : "1".equals(type) ? ChargeType.Charge : ChargeType.Other;
	}

	public void setType(ChargeType type) {
		this.type = type == ChargeType.Oil ? "0" : type == ChargeType.Charge ? "1" : "2";
	}
}
