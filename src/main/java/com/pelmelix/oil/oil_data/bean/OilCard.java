package com.pelmelix.oil.oil_data.bean;

import java.io.Serializable;

/**
 * 油卡（Y300003 列表项）；cardState 0 审核中、1 正常、2 失败，chargeMoney 是充值页为该卡填的金额
 */
public class OilCard implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String cardNum;
	private int cardState;
	private String cardImg;
	private double balance;
	private String vehicleNum;
	private String createCardTime;
	private String failureDetails;
	private double chargeMoney;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public int getCardState() {
		return cardState;
	}

	public void setCardState(int cardState) {
		this.cardState = cardState;
	}

	public String getCardImg() {
		return cardImg;
	}

	public void setCardImg(String cardImg) {
		this.cardImg = cardImg;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getVehicleNum() {
		return vehicleNum;
	}

	public void setVehicleNum(String vehicleNum) {
		this.vehicleNum = vehicleNum;
	}

	public String getCreateCardTime() {
		return createCardTime;
	}

	public void setCreateCardTime(String createCardTime) {
		this.createCardTime = createCardTime;
	}

	public String getFailureDetails() {
		return failureDetails;
	}

	public void setFailureDetails(String failureDetails) {
		this.failureDetails = failureDetails;
	}

	public double getChargeMoney() {
		return chargeMoney;
	}

	public void setChargeMoney(double chargeMoney) {
		this.chargeMoney = chargeMoney;
	}
}
