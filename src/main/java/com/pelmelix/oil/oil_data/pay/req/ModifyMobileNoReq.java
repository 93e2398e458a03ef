package com.pelmelix.oil.oil_data.pay.req;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 修改账户手机号请求（Z000012）
 */
public class ModifyMobileNoReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String accountNo;
    private String smsCode;
    private String mobileNo;
    private String securityTicket;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getSecurityTicket() {
        return securityTicket;
    }

    public void setSecurityTicket(String securityTicket) {
        this.securityTicket = securityTicket;
    }
}
