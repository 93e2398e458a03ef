/*
 * Serializable request holding a single origin code beside the inherited operation code.
 */
package com.pelmelix.core.net.model.goods.request;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

public class RecommendGoodsListRequest extends PLTPRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 定位的城市编号   根据定位城市编号  获取相关货源
	 * */
	private String originCode;

	/**
	 * Stored exactly as passed, null included; no format check is made on the code.
	 */
	public void setOriginCode(String originCode) {
		this.originCode = originCode;
	}

	public String getOriginCode() {
		return originCode;
	}


}
