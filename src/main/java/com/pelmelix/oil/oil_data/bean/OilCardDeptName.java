package com.pelmelix.oil.oil_data.bean;

import java.io.Serializable;

/**
 * 办卡地区（Y300008 列表项）
 */
public class OilCardDeptName implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
