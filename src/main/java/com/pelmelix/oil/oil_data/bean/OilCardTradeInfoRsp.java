package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

import java.util.List;

/**
 * 油卡交易记录列表（Y300005）
 */
public class OilCardTradeInfoRsp extends BaseBeanRsp {

	private static final long serialVersionUID = 1L;
	private int totalNum;
	private List<OilCardTradeInfo> list;

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public List<OilCardTradeInfo> getList() {
		return list;
	}

	public void setList(List<OilCardTradeInfo> list) {
		this.list = list;
	}
}
