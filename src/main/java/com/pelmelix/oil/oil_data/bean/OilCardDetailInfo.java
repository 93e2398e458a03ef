package com.pelmelix.oil.oil_data.bean;

import java.io.Serializable;

/**
 * 油卡详情（Y300004）
 */
public class OilCardDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cardNum;
	private String cardType;
	private String cardState;
	private String balance;
	private String telNum;
	private String vehicleNum;
	private String totalOilingY;
	private String totalRecharge;

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardState() {
		return cardState;
	}

	public void setCardState(String cardState) {
		this.cardState = cardState;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public String getVehicleNum() {
		return vehicleNum;
	}

	public void setVehicleNum(String vehicleNum) {
		this.vehicleNum = vehicleNum;
	}

	public String getTotalOilingY() {
		return totalOilingY;
	}

	public void setTotalOilingY(String totalOilingY) {
		this.totalOilingY = totalOilingY;
	}

	public String getTotalRecharge() {
		return totalRecharge;
	}

	public void setTotalRecharge(String totalRecharge) {
		this.totalRecharge = totalRecharge;
	}
}
