package com.pelmelix.oil.oil_data.pay.req;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 查询支付中心交易详情请求（Z000010）
 */
public class QueryPayCenterTradeInfoReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
