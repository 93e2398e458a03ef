package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

import java.util.List;

/**
 * 油卡类型列表（Y300007）
 */
public class OilCardTypesResponse extends BaseBeanRsp {

	private static final long serialVersionUID = 1L;
	private int totalNum;
	private List<OilCardType> list;

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public List<OilCardType> getList() {
		return list;
	}

	public void setList(List<OilCardType> list) {
		this.list = list;
	}
}
