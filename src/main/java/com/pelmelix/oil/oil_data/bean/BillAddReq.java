package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 新增发票信息请求（Y300020）；billType "01" 普通、"02" 增值税
 */
public class BillAddReq extends BaseBeanReq {

	private static final long serialVersionUID = 1L;
	private String billType;
	private String billTitle;
	private String imageClass;

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public String getBillTitle() {
		return billTitle;
	}

	public void setBillTitle(String billTitle) {
		this.billTitle = billTitle;
	}

	public String getImageClass() {
		return imageClass;
	}

	public void setImageClass(String imageClass) {
		this.imageClass = imageClass;
	}
}
