package com.pelmelix.oil.coupon.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 优惠券列表请求（Y900007）；充值选券时 status 为 "1" 并带 rechargeMoney，否则为 "3"
 */
public class QueryOilTicketReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private int page;
    private int pageSize;
    private String rechargeMoney;
    private String status;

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

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
