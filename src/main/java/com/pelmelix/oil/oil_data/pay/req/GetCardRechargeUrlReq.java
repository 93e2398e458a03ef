package com.pelmelix.oil.oil_data.pay.req;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 油卡充值支付页地址请求（Z000005）
 */
public class GetCardRechargeUrlReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String accountNo;
    private String merchantOrderNo;
    private String merchantOrderRemark;
    private String merchantOrderAmount;
    private String callbackURL;
    private String fcallbackURL;
    private String productCatalog;
    private String productName;
    private String identityType;
    private String identityId;
    private String clentType;
    private String clentId;
    private String userUa;
    private String userLoginName;
    private String userIP;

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

    public String getMerchantOrderRemark() {
        return merchantOrderRemark;
    }

    public void setMerchantOrderRemark(String merchantOrderRemark) {
        this.merchantOrderRemark = merchantOrderRemark;
    }

    public String getMerchantOrderAmount() {
        return merchantOrderAmount;
    }

    public void setMerchantOrderAmount(String merchantOrderAmount) {
        this.merchantOrderAmount = merchantOrderAmount;
    }

    public String getCallbackURL() {
        return callbackURL;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public String getFcallbackURL() {
        return fcallbackURL;
    }

    public void setFcallbackURL(String fcallbackURL) {
        this.fcallbackURL = fcallbackURL;
    }

    public String getProductCatalog() {
        return productCatalog;
    }

    public void setProductCatalog(String productCatalog) {
        this.productCatalog = productCatalog;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getClentType() {
        return clentType;
    }

    public void setClentType(String clentType) {
        this.clentType = clentType;
    }

    public String getClentId() {
        return clentId;
    }

    public void setClentId(String clentId) {
        this.clentId = clentId;
    }

    public String getUserUa() {
        return userUa;
    }

    public void setUserUa(String userUa) {
        this.userUa = userUa;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public String getUserIP() {
        return userIP;
    }

    public void setUserIP(String userIP) {
        this.userIP = userIP;
    }
}
