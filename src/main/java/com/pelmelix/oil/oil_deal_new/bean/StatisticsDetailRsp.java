package com.pelmelix.oil.oil_deal_new.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

import java.util.List;

/**
 * 按卡的月度统计列表（Y900006）
 */
public class StatisticsDetailRsp extends BaseBeanRsp {

    private static final long serialVersionUID = 1L;
    private int totalNum;
    private List<StatisticsDetailBean> list;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<StatisticsDetailBean> getList() {
        return list;
    }

    public void setList(List<StatisticsDetailBean> list) {
        this.list = list;
    }
}
