package com.pelmelix.oil.coupon.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

import java.util.List;

/**
 * 优惠券列表（Y900007）
 */
public class OilTicketListBeanRsp extends BaseBeanRsp {

    private static final long serialVersionUID = 1L;
    private int totalNum;
    private List<OilTickeBeanRsp> list;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<OilTickeBeanRsp> getList() {
        return list;
    }

    public void setList(List<OilTickeBeanRsp> list) {
        this.list = list;
    }
}
