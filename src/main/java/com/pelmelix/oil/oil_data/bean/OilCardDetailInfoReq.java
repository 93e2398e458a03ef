package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 油卡详情请求（Y300004）
 */
public class OilCardDetailInfoReq extends BaseBeanReq {

	private static final long serialVersionUID = 1L;
	private String cardId;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
}
