package com.pelmelix.oil.oil_deal_new.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

/**
 * 月度统计（Y900005）
 */
public class StatisticsRsp extends BaseBeanRsp {

    private static final long serialVersionUID = 1L;
    private String averageMoney;
    private String cardBalance;
    private String costTimes;
    private String costTotal;
    private String oilTotal;
    private String rebateTotal;
    private String rechargeTotal;

    public String getAverageMoney() {
        return averageMoney;
    }

    public void setAverageMoney(String averageMoney) {
        this.averageMoney = averageMoney;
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
