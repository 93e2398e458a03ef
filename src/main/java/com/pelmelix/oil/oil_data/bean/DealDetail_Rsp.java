package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanRsp;
import com.pelmelix.oil.oil_data.bean.DealInfo_Rsp.ChargeState;
import com.pelmelix.oil.oil_data.bean.DealInfo_Rsp.ChargeType;

/**
 * 交易详情；tradeType（0=加油，1=充值，2=其他）和 tradeState（0 处理中，1 成功，2 关闭，3 待付款）
 * 按 DealInfo_Rsp 的方式读成枚举和文字
 */
public class DealDetail_Rsp extends BaseBeanRsp {

	private static final long serialVersionUID = 1L;
	private String id;
	private String orderNo;
	private String cardNum;
	private String cardTypeName;
	private String cardTypeURL;
	private String tradeType;
	private int tradeState;
	private String tradeMoney;
	private String tradeTime;
	private String tradeplace;
	private String oil;
	private String price;
	private String count;
	private String balance;
	private String payMode;
	private String vehicleNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getCardTypeName() {
		return cardTypeName;
	}

	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}

	public String getCardTypeURL() {
		return cardTypeURL;
	}

	public void setCardTypeURL(String cardTypeURL) {
		this.cardTypeURL = cardTypeURL;
	}

	public ChargeType getTradeType() {
		return "0".equals(tradeType) ? ChargeType.Oil : "1".equals(tradeType) ? ChargeType.Charge : ChargeType.Other;
	}

	public String getTradeType_String() {
		return "0".equals(tradeType) ? "加油" : "1".equals(tradeType) ? "充值" : "其他";
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public ChargeState getTradeState() {
		switch (tradeState) {
		case 0:
			return ChargeState.Processing;
		case 1:
			return ChargeState.OK;
		case 3:
			return ChargeState.PendingPayment;
		default:
			return ChargeState.Failed;
		}
	}

	public String getTradeState_String() {
		switch (tradeState) {
		case 0:
			return "处理中";
		case 1:
			return "交易成功";
		case 3:
			return "等待付款";
		default:
			return "交易关闭";
		}
	}

	public void setTradeState(int tradeState) {
		this.tradeState = tradeState;
	}

	public String getTradeMoney() {
		return tradeMoney;
	}

	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public String getTradeplace() {
		return tradeplace;
	}

	public void setTradeplace(String tradeplace) {
		this.tradeplace = tradeplace;
	}

	public String getOil() {
		return oil;
	}

	public void setOil(String oil) {
		this.oil = oil;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getPayMode() {
		return payMode;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public String getVehicleNo() {
		return vehicleNo;
	}

	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}
}
