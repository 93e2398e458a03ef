package com.pelmelix.oil.oil_data.pay.req;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 账户充值支付页地址请求（Z000011）
 */
public class GetAccountRechargeUrlReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String accountNo;
    private String amount;
    private String clentType;
    private String payChannel;
    private String remarks;
    private String productCatalog;
    private String productName;
    private String userIp;
    private String identityType;
    private String identityId;
    private String workOrderNo;
    private String fcallbackUrl;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getClentType() {
        return clentType;
    }

    public void setClentType(String clentType) {
        this.clentType = clentType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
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

    public String getWorkOrderNo() {
        return workOrderNo;
    }

    public void setWorkOrderNo(String workOrderNo) {
        this.workOrderNo = workOrderNo;
    }

    public String getFcallbackUrl() {
        return fcallbackUrl;
    }

    public void setFcallbackUrl(String fcallbackUrl) {
        this.fcallbackUrl = fcallbackUrl;
    }
}
