package com.pelmelix.oil.oil_deal_new.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 取消待付款订单请求（Y900009）
 */
public class CancelOrderReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String transactionId;
    private String userName;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
