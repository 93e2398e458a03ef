/*
 * Response body for a pay-center trade query; every trade field comes from PayCenterTradeVO and
 * the class adds none.
 */
package com.pelmelix.oil.oil_data.pay.rsp;

import com.pelmelix.oil.oil_deal_new.bean.PayCenterTradeVO;

import java.io.Serializable;

/**
 * 查询支付中心交易信息返回结果
 */
public class QueryPayCenterTradeInfoRsp extends PayCenterTradeVO implements Body, Serializable {

    private static final long serialVersionUID = 1027900458801710187L;
    
}
