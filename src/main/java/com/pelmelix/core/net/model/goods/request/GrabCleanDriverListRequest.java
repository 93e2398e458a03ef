/*
 * Serializable holder for one cargo id; unlike its siblings it does not extend PLTPRequest, so it
 * has no operation code field.
 */
package com.pelmelix.core.net.model.goods.request;

import java.io.Serializable;

public class GrabCleanDriverListRequest  implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String cargoId;

	public void setCargoId(String cargoId) {
		this.cargoId = cargoId;
	}

	public String getCargoId() {
		return cargoId;
	}
}
