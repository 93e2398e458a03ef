package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 油卡首页数据请求（Y300001）；带 accountNo 时也用于查本账户的安全问题（Z000016）
 */
public class OilMainInfoDataReq extends BaseBeanReq {

	private static final long serialVersionUID = 1L;
	private String accountNo;

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
}
