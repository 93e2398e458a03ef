package com.pelmelix.oil.oil_deal_new.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 待付款交易详情请求（Y900011）
 */
public class QueryTradeRecordInfoReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String tradeId;

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
