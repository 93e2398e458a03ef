package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 交易详情请求（Y300015）
 */
public class DealDetail_Req extends BaseBeanReq {

	private static final long serialVersionUID = 1L;
	private String tradeId;
	private int tradeType;

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public int getTradeType() {
		return tradeType;
	}

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}
}
