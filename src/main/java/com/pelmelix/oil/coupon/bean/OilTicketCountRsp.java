package com.pelmelix.oil.coupon.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

/**
 * 可用优惠券张数（Y900008）
 */
public class OilTicketCountRsp extends BaseBeanRsp {

    private static final long serialVersionUID = 1L;
    private String couponCount;

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }
}
