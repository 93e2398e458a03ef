package com.pelmelix.oil.oil_deal_new.bean;

import java.io.Serializable;

/**
 * 单卡月度统计（Y900006 列表项）
 */
public class StatisticsDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String cardNo;
    private String cardImg;
    private String vehicleNo;
    private String cardBalance;
    private String costTimes;
    private String costTotal;
    private String oilTotal;
    private String rebateTotal;
    private String rechargeTotal;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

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

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getCostTimes() {
        return costTimes;
    }

    public void setCostTimes(String costTimes) {
        this.costTimes = costTimes;
    }

    public String getCostTotal() {
        return costTotal;
    }

    public void setCostTotal(String costTotal) {
        this.costTotal = costTotal;
    }

    public String getOilTotal() {
        return oilTotal;
    }

    public void setOilTotal(String oilTotal) {
        this.oilTotal = oilTotal;
    }

    public String getRebateTotal() {
        return rebateTotal;
    }

    public void setRebateTotal(String rebateTotal) {
        this.rebateTotal = rebateTotal;
    }

    public String getRechargeTotal() {
        return rechargeTotal;
    }

    public void setRechargeTotal(String rechargeTotal) {
        this.rechargeTotal = rechargeTotal;
    }
}
