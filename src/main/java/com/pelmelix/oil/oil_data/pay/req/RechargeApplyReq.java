package com.pelmelix.oil.oil_data.pay.req;

import com.pelmelix.oil.base.BaseBeanReq;

import java.util.List;

/**
 * 油卡充值申请（Y300011）
 */
public class RechargeApplyReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String cardNum;
    private String money;
    private String totalMoney;
    private String coinCount;
    private String userLogin;
    private String mobile;
    private String userName;
    private String checkStatus;
    private String ticketId;
    private List<ICRechargeApplyDetail> rechargeApplyDetails;

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(String coinCount) {
        this.coinCount = coinCount;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public List<ICRechargeApplyDetail> getRechargeApplyDetails() {
        return rechargeApplyDetails;
    }

    public void setRechargeApplyDetails(List<ICRechargeApplyDetail> rechargeApplyDetails) {
        this.rechargeApplyDetails = rechargeApplyDetails;
    }
}
