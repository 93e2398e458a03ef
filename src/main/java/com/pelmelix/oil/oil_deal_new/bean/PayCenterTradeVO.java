package com.pelmelix.oil.oil_deal_new.bean;

import java.io.Serializable;

/**
 * 支付中心交易（Z000009 列表项 / Z000010）
 */
public class PayCenterTradeVO implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String orderNo;
    private String orderRemarks;
    private String bookAccountMoney;
    private String bookCurrentMoney;
    private String bookAccountTime;
    private String bookAccountType;
    private String orderType;
    private String orderTypeLuc;
    private String productName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderRemarks() {
        return orderRemarks;
    }

    public void setOrderRemarks(String orderRemarks) {
        this.orderRemarks = orderRemarks;
    }

    public String getBookAccountMoney() {
        return bookAccountMoney;
    }

    public void setBookAccountMoney(String bookAccountMoney) {
        this.bookAccountMoney = bookAccountMoney;
    }

    public String getBookCurrentMoney() {
        return bookCurrentMoney;
    }

    public void setBookCurrentMoney(String bookCurrentMoney) {
        this.bookCurrentMoney = bookCurrentMoney;
    }

    public String getBookAccountTime() {
        return bookAccountTime;
    }

    public void setBookAccountTime(String bookAccountTime) {
        this.bookAccountTime = bookAccountTime;
    }

    public String getBookAccountType() {
        return bookAccountType;
    }

    public void setBookAccountType(String bookAccountType) {
        this.bookAccountType = bookAccountType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeLuc() {
        return orderTypeLuc;
    }

    public void setOrderTypeLuc(String orderTypeLuc) {
        this.orderTypeLuc = orderTypeLuc;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
