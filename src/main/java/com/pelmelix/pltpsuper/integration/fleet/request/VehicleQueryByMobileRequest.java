/*
 * Request bean that adds one mutable driverMobile String to BaseBeanReq, with a plain getter and
 * setter and no validation, trimming or format check on the number.
 */
package com.pelmelix.pltpsuper.integration.fleet.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

/**
 * @Description:根据非主车手机号查找绑定该手机是车辆
 *
 */
public class VehicleQueryByMobileRequest extends BaseBeanReq{

	private static final long serialVersionUID = -8840424351652029208L;
	
	/** 手机号 **/
	private String driverMobile;

	public String getDriverMobile() {
		return driverMobile;
	}

	public void setDriverMobile(String driverMobile) {
		this.driverMobile = driverMobile;
	}

}
