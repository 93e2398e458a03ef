package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

import java.util.List;

/**
 * 邮寄地址列表（Y300031）
 */
public class PostAddressListRsp extends BaseBeanRsp {

	private static final long serialVersionUID = 1L;
	private List<AddressVo> list;

	public List<AddressVo> getList() {
		return list;
	}

	public void setList(List<AddressVo> list) {
		this.list = list;
	}
}
