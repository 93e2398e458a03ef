/*
 * Holds one trade record and turns its raw codes into enums and display text. The trade type maps
 * "0" to Oil and "1" to Charge, while "2", null and any unknown code all map to Other. The integer
 * state maps 0 to 3 onto Processing, OK, Failed and PendingPayment, and any other value is treated
 * as Failed.
 */
package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.core.utils.NumberUtils;
import com.pelmelix.oil.base.BaseBeanReq;

public class DealInfo_Rsp extends BaseBeanReq {

	private static final long serialVersionUID = 1L;
	private String tradeID;
	private String tradeType;// 交易类型(0=加油，1=充值)
	private String vehicleColor;
	private String payMode;
	private String cardNum;
	private double tradeMoney;
	private int tradeState;
	private String vehicleNo;
	private String resultMsg;
	private String tradeTime;
	private String cardImg;
	
	public String getCardImg() {
		return cardImg;
	}

	public void setCardImg(String cardImg) {
		this.cardImg = cardImg;
	}

	public String getVehicleNo() {
		return vehicleNo;
	}

	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}


	public String getPayMode() {
		return payMode;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getTradeID() {
		return tradeID;
	}

	public void setTradeID(String tradeID) {
		this.tradeID = tradeID;
	}

	public int getTradeType2() {
		// Numeric form of the same type code, parsed by NumberUtils rather than mapped to the
		// enum.
		return NumberUtils.parseInt(tradeType);
	}
	public ChargeType getTradeType() {
		return "0".equals(tradeType)?ChargeType.Oil:"1".equals(tradeType)?ChargeType.Charge:"2".equals(tradeType)?ChargeType.Other:ChargeType.Other;
	}
	public String getTradeType_String() {
		return "0".equals(tradeType)?"加油":"1".equals(tradeType)?"充值":"2".equals(tradeType)?"其他":"其他";
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getVehicleColor() {
		return vehicleColor;
	}

	public void setVehicleColor(String vehicleColor) {
		this.vehicleColor = vehicleColor;
	}

	public double getTradeMoney() {
		return tradeMoney;
	}
	public String getTradeMoney2() {
		// Oil and Other amounts get a leading minus and Charge amounts a plus, added only when the
		// formatted text lacks that sign; with type "0", a formatted "12.50" becomes "-12.50元".
		String ss = NumberUtils.showDouble2(tradeMoney);
		if(getTradeType()==ChargeType.Oil||getTradeType()==ChargeType.Other){
			if(!ss.contains("-")){
				ss = "-"+ss;
			}
		}else{
			if(!ss.contains("+")){
				ss = "+"+ss;
			}
		}
		return ss+"元";
	}
	public void setTradeMoney(double tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public ChargeState getTradeState() {
		ChargeState state ;
		// Code 2 and any unknown code both give Failed, so an unexpected state shows as a closed
		// trade.
		switch (tradeState) {
		case 0:
			state = ChargeState.Processing;
			break;
		
		case 1:
			state = ChargeState.OK;
			break;
		case 2:
			state = ChargeState.Failed;
			break;
		case 3:
			state = ChargeState.PendingPayment;
			break;
		default:
			state = ChargeState.Failed;
			break;
		}
		return state;
	}
	public String getTradeState_String() {
		String s;
		// Labels follow the same mapping as getTradeState, with the default matching code 2's
		// "交易关闭".
		switch (tradeState) {
		case 0:
			s = "处理中";
			break;
		
		case 1:
			s = "交易成功";
			break;
		case 2:
			s = "交易关闭";
			break;
		case 3:
			s = "等待付款";
			break;
		default:
			s = "交易关闭";
			break;
		}
		return s;
	}

	public void setTradeState(int tradeState) {
		this.tradeState = tradeState;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public enum ChargeType {
		Oil,// 加油
		Charge,// 充值
		Other;// 其他
	}
	
	/**
	 * Enum values returned by getTradeState; their order does not follow the numeric codes.
	 */
	public enum ChargeState{
		OK,	Failed,Processing,PendingPayment
	}
}
