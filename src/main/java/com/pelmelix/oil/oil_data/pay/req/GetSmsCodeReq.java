package com.pelmelix.oil.oil_data.pay.req;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 发送短信验证码请求（Z000008）
 */
public class GetSmsCodeReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String mobileNo;
    private String accountNo;
    private String isCreateAccount;
    private String isModifyMobileNo;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getIsCreateAccount() {
        return isCreateAccount;
    }

    public void setIsCreateAccount(String isCreateAccount) {
        this.isCreateAccount = isCreateAccount;
    }

    public String getIsModifyMobileNo() {
        return isModifyMobileNo;
    }

    public void setIsModifyMobileNo(String isModifyMobileNo) {
        this.isModifyMobileNo = isModifyMobileNo;
    }
}
