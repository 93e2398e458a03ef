package com.pelmelix.pltpsuper.order.netbean.req;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * Description:司机的运单操作请求
 */
public class OrderDriverOperateRequest extends PLTPRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     *运单id
     */
    private String orderId;
    /**
     *运单类型
     */
    private Integer orderType;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getOrderType() {
        return orderType;
    }
}
