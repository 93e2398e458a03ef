package com.pelmelix.oil.oil_data.pay.rsp;

import java.io.Serializable;

/**
 * 查询账户信息返回结果（Z000006）：余额为数字文本，isSetPayPassword / isSetSecurityQuestion 为 "0" 表示已设置
 */
public class QueryAccountInfoByUserIdRsp implements Body, Serializable {

    private static final long serialVersionUID = 1L;

    private String accountNo;
    private String mobileNo;
    private String ownerUserId;
    private String totalBalance;
    private String usableBalance;
    private String incomeSumBalance;
    private String paySumBalance;
    private String isSetPayPassword;
    private String isSetSecurityQuestion;
    private String accountSafetyLevel;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(String usableBalance) {
        this.usableBalance = usableBalance;
    }

    public String getIncomeSumBalance() {
        return incomeSumBalance;
    }

    public void setIncomeSumBalance(String incomeSumBalance) {
        this.incomeSumBalance = incomeSumBalance;
    }

    public String getPaySumBalance() {
        return paySumBalance;
    }

    public void setPaySumBalance(String paySumBalance) {
        this.paySumBalance = paySumBalance;
    }

    public String getIsSetPayPassword() {
        return isSetPayPassword;
    }

    public void setIsSetPayPassword(String isSetPayPassword) {
        this.isSetPayPassword = isSetPayPassword;
    }

    public String getIsSetSecurityQuestion() {
        return isSetSecurityQuestion;
    }

    public void setIsSetSecurityQuestion(String isSetSecurityQuestion) {
        this.isSetSecurityQuestion = isSetSecurityQuestion;
    }

    public String getAccountSafetyLevel() {
        return accountSafetyLevel;
    }

    public void setAccountSafetyLevel(String accountSafetyLevel) {
        this.accountSafetyLevel = accountSafetyLevel;
    }
}
