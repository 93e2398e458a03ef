package com.pelmelix.oil.oil_data.pay.rsp;

import java.io.Serializable;

/**
 * 设置/重置支付密码结果（Z000002 / Z000018）
 */
public class SetPayPasswordRsp implements Body, Serializable {

    private static final long serialVersionUID = 1L;
    private String result;
    private String accountNo;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
}
