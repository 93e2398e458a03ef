package com.pelmelix.oil.oil_data.pay.rsp;

import java.io.Serializable;

/**
 * 安全验证结果（Z000012 / Z000017）；Z000017 的 result 为安全凭证
 */
public class SecurityCheckRsp implements Body, Serializable {

    private static final long serialVersionUID = 1L;
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
