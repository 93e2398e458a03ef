package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 按 key 取办卡协议地址的请求（Y300000）
 */
public class OilCardProtocolUrlReq extends BaseBeanReq {

	private static final long serialVersionUID = 1L;
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
