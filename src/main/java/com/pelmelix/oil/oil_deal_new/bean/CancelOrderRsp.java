package com.pelmelix.oil.oil_deal_new.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

/**
 * 取消订单结果（Y900009）；result "0" 为成功
 */
public class CancelOrderRsp extends BaseBeanRsp {

    private static final long serialVersionUID = 1L;
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
