package com.pelmelix.oil.oil_main;

import java.io.Serializable;

/**
 * 一键支付参数, 由充值页传给 OilYeepayActivity
 */
public class YeepayParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accountNo;
    private String merchantOrderNo;
    private String merchantOrderAmount;
    private String merchantOrderRemark;
    private String productCatalog;
    private String productName;
    private String identityType;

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

    public String getMerchantOrderAmount() {
        return merchantOrderAmount;
    }

    public void setMerchantOrderAmount(String merchantOrderAmount) {
        this.merchantOrderAmount = merchantOrderAmount;
    }

    public String getMerchantOrderRemark() {
        return merchantOrderRemark;
    }

    public void setMerchantOrderRemark(String merchantOrderRemark) {
        this.merchantOrderRemark = merchantOrderRemark;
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
}
