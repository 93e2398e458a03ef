package com.pelmelix.oil.oil_deal_new.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 一笔充值订单所含油卡的请求（Y900010）
 */
public class QueryRechargeCardListReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String transactionId;
    private int page;
    private int pageSize;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
