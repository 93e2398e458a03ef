package com.pelmelix.oil.oil_deal_new.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

import java.util.List;

/**
 * 充值订单中的油卡列表（Y900010）
 */
public class RechargeCardListBeanRsp extends BaseBeanRsp {

    private static final long serialVersionUID = 1L;
    private int totalNum;
    private List<RechargeCardBeanRsp> list;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<RechargeCardBeanRsp> getList() {
        return list;
    }

    public void setList(List<RechargeCardBeanRsp> list) {
        this.list = list;
    }
}
