package com.pelmelix.oil.oil_deal_new.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 按卡的月度统计请求（Y900006）；yearAndMonth 为毫秒数
 */
public class StatisticsDetailReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String yearAndMonth;
    private int page;
    private int pageSize;

    public String getYearAndMonth() {
        return yearAndMonth;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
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
