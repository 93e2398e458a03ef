package com.pelmelix.oil.coupon.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 按充值金额查可用优惠券张数请求（Y900008）
 */
public class QueryOilTicketCountReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
