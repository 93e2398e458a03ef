package com.pelmelix.oil.oil_data.pay.req;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 充值申请中的一张卡及其充值金额（Y300011）
 */
public class ICRechargeApplyDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    private String cardId;
    private String cardNo;
    private String vehicleNo;
    private BigDecimal money;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
