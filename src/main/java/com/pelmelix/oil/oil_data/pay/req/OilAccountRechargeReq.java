package com.pelmelix.oil.oil_data.pay.req;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 用账户余额支付充值订单请求（Z000021）
 */
public class OilAccountRechargeReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String accountNo;
    private String merchantOrderNo;
    private String md5;
    private String smsCode;
    private String mobileNo;
    private String merchantOrderAmount;
    private String tradeExternalNo;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getMerchantOrderNo() {
        return merchantOrderNo;
    }

    public void setMerchantOrderNo(String merchantOrderNo) {
        this.merchantOrderNo = merchantOrderNo;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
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

    public String getMerchantOrderAmount() {
        return merchantOrderAmount;
    }

    public void setMerchantOrderAmount(String merchantOrderAmount) {
        this.merchantOrderAmount = merchantOrderAmount;
    }

    public String getTradeExternalNo() {
        return tradeExternalNo;
    }

    public void setTradeExternalNo(String tradeExternalNo) {
        this.tradeExternalNo = tradeExternalNo;
    }
}
