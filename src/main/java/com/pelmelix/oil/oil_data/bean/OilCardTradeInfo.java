package com.pelmelix.oil.oil_data.bean;

import java.io.Serializable;

/**
 * 油卡交易记录（Y300005 列表项）；tradeTime 为毫秒数
 */
public class OilCardTradeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tradeId;
	private long tradeTime;
	private String tradeType;
	private String oilCost;
	private int rechargeState;
	private String rechargeStateMsg;
	private String cardTypeURL;

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public long getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(long tradeTime) {
		this.tradeTime = tradeTime;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getOilCost() {
		return oilCost;
	}

	public void setOilCost(String oilCost) {
		this.oilCost = oilCost;
	}

	public int getRechargeState() {
		return rechargeState;
	}

	public void setRechargeState(int rechargeState) {
		this.rechargeState = rechargeState;
	}

	public String getRechargeStateMsg() {
		return rechargeStateMsg;
	}

	public void setRechargeStateMsg(String rechargeStateMsg) {
		this.rechargeStateMsg = rechargeStateMsg;
	}

	public String getCardTypeURL() {
		return cardTypeURL;
	}

	public void setCardTypeURL(String cardTypeURL) {
		this.cardTypeURL = cardTypeURL;
	}
}
