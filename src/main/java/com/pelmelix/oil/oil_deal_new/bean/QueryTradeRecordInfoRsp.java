package com.pelmelix.oil.oil_deal_new.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

/**
 * 待付款交易详情（Y900011）
 */
public class QueryTradeRecordInfoRsp extends BaseBeanRsp {

    private static final long serialVersionUID = 1L;
    private String id;
    private String tradeTime;
    private String tradeMoney;
    private String paidAmount;
    private String payMode;
    private String cardNum;
    private String totalCardNum;
    private String couponInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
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

    public String getTotalCardNum() {
        return totalCardNum;
    }

    public void setTotalCardNum(String totalCardNum) {
        this.totalCardNum = totalCardNum;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }
}
