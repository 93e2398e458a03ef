package com.pelmelix.oil.oil_deal_new.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 月度统计请求（Y900005）；yearAndMonth 为毫秒数
 */
public class StatisticsReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String yearAndMonth;

    public String getYearAndMonth() {
        return yearAndMonth;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }
}
