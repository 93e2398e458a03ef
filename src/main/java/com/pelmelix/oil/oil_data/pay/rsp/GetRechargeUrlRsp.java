package com.pelmelix.oil.oil_data.pay.rsp;

import java.io.Serializable;

/**
 * 支付页地址（Z000005 / Z000011）
 */
public class GetRechargeUrlRsp implements Body, Serializable {

    private static final long serialVersionUID = 1L;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
