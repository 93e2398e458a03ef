/*
 * Request type with no fields of its own; everything it carries comes from BaseBeanReq.
 */
package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 获取车牌颜色列表
 */
public class CarLicenceColorRequest extends BaseBeanReq{

	private static final long serialVersionUID = -8778591798706826116L;

}
