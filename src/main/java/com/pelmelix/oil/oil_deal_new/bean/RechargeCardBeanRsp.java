package com.pelmelix.oil.oil_deal_new.bean;

import java.io.Serializable;

/**
 * 充值订单中的一张油卡（Y900010 列表项）
 */
public class RechargeCardBeanRsp implements Serializable {

    private static final long serialVersionUID = 1L;
    private String cardNum;
    private String cardImageUrl;
    private String rechargeAmount;

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public void setCardImageUrl(String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }
}
