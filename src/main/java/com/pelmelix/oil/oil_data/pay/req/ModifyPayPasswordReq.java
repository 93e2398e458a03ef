package com.pelmelix.oil.oil_data.pay.req;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 修改支付密码请求（Z000001）；密码为 MD5
 */
public class ModifyPayPasswordReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String accountNo;
    private String oldMD5;
    private String newMD5;
    private String smsCode;
    private String mobileNo;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getOldMD5() {
        return oldMD5;
    }

    public void setOldMD5(String oldMD5) {
        this.oldMD5 = oldMD5;
    }

    public String getNewMD5() {
        return newMD5;
    }

    public void setNewMD5(String newMD5) {
        this.newMD5 = newMD5;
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
}
