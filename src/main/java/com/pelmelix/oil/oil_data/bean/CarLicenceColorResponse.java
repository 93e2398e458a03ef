/*
 * Response type extending BaseBeanRsp with a single list of CarLicenceColor entries, exposed
 * through a plain getter and setter; the list stays null until set.
 */
package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

import java.util.List;

public class CarLicenceColorResponse extends BaseBeanRsp {

	private static final long serialVersionUID = 6895772229601254314L;
	
	private List<CarLicenceColor> list;

	public List<CarLicenceColor> getList() {
		return list;
	}

	public void setList(List<CarLicenceColor> list) {
		this.list = list;
	}
	
	

}
