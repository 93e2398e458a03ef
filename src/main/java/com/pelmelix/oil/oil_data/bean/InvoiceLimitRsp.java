package com.pelmelix.oil.oil_data.bean;

import java.io.Serializable;

/**
 * 可开票金额（Y900003）
 */
public class InvoiceLimitRsp implements Serializable {

	private static final long serialVersionUID = 1L;
	private String limitMoney;

	public String getLimitMoney() {
		return limitMoney;
	}

	public void setLimitMoney(String limitMoney) {
		this.limitMoney = limitMoney;
	}
}
