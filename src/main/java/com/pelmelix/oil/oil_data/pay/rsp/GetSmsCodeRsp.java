package com.pelmelix.oil.oil_data.pay.rsp;

import java.io.Serializable;

/**
 * 发送短信验证码结果（Z000008）；result "0" 为成功
 */
public class GetSmsCodeRsp implements Body, Serializable {

    private static final long serialVersionUID = 1L;
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
