package com.pelmelix.core.net.model.order.response;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

public class OrderSaveRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    private String orderId;
    private int orderStatus;
    private String orderType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
