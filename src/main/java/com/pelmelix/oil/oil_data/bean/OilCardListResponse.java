package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

import java.util.List;

/**
 * 油卡列表（Y300003）
 */
public class OilCardListResponse extends BaseBeanRsp {

	private static final long serialVersionUID = 1L;
	private int totalNum;
	private List<OilCard> list;

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public List<OilCard> getList() {
		return list;
	}

	public void setList(List<OilCard> list) {
		this.list = list;
	}
}
