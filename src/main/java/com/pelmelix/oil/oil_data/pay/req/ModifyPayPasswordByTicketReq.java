package com.pelmelix.oil.oil_data.pay.req;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 凭安全验证凭证重置支付密码请求（Z000018）
 */
public class ModifyPayPasswordByTicketReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String newMD5;
    private String accountNo;
    private String securityTicket;

    public String getNewMD5() {
        return newMD5;
    }

    public void setNewMD5(String newMD5) {
        this.newMD5 = newMD5;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getSecurityTicket() {
        return securityTicket;
    }

    public void setSecurityTicket(String securityTicket) {
        this.securityTicket = securityTicket;
    }
}
