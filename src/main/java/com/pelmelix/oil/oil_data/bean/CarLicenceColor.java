package com.pelmelix.oil.oil_data.bean;

import java.io.Serializable;

/**
 * 车牌颜色（Y300019 列表项）
 */
public class CarLicenceColor implements Serializable {

	private static final long serialVersionUID = 1L;
	private String colorId;
	private String colorName;

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}
}
