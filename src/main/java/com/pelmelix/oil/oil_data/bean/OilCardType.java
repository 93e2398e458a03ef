package com.pelmelix.oil.oil_data.bean;

import java.io.Serializable;

/**
 * 油卡类型（Y300007 列表项）
 */
public class OilCardType implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cardType;
	private String cardName;
	private String cardDesc;
	private String logo;

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardDesc() {
		return cardDesc;
	}

	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
