package com.pelmelix.oil.coupon.bean;

import java.io.Serializable;

/**
 * 优惠券（Y900007 列表项）；时间为毫秒数，ticketStatus "0" 可用、"1"/"2" 已使用、"3" 已过期
 */
public class OilTickeBeanRsp implements Serializable {

    private static final long serialVersionUID = 1L;
    private String ticketId;
    private String money;
    private String enoughMoney;
    private String beginTime;
    private String endTime;
    private String desc;
    private String ticketStatus;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getEnoughMoney() {
        return enoughMoney;
    }

    public void setEnoughMoney(String enoughMoney) {
        this.enoughMoney = enoughMoney;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }
}
