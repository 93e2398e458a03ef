package com.pelmelix.oil.oil_data.pay.rsp;

import java.io.Serializable;

/**
 * 充值申请结果（Y300011）；msg 为商户订单号
 */
public class CreateChargeOrderRsp implements Body, Serializable {

    private static final long serialVersionUID = 1L;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
