package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

/**
 * 油卡首页数据（Y300001）；cardCount 决定显示有卡页还是无卡页
 */
public class OilMainInfoDataRsp extends BaseBeanRsp {

	private static final long serialVersionUID = 1L;
	private int cardCount;
	private String cardBalance;
	private String lastMonthOilingY;
	private String totalBackCoinCount;
	private String coinIntroduceUrl;

	public int getCardCount() {
		return cardCount;
	}

	public void setCardCount(int cardCount) {
		this.cardCount = cardCount;
	}

	public String getCardBalance() {
		return cardBalance;
	}

	public void setCardBalance(String cardBalance) {
		this.cardBalance = cardBalance;
	}

	public String getLastMonthOilingY() {
		return lastMonthOilingY;
	}

	public void setLastMonthOilingY(String lastMonthOilingY) {
		this.lastMonthOilingY = lastMonthOilingY;
	}

	public String getTotalBackCoinCount() {
		return totalBackCoinCount;
	}

	public void setTotalBackCoinCount(String totalBackCoinCount) {
		this.totalBackCoinCount = totalBackCoinCount;
	}

	public String getCoinIntroduceUrl() {
		return coinIntroduceUrl;
	}

	public void setCoinIntroduceUrl(String coinIntroduceUrl) {
		this.coinIntroduceUrl = coinIntroduceUrl;
	}
}
