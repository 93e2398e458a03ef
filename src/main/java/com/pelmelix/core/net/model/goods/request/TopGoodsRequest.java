/*
 * Serializable request holding one cargo id beside the inherited operation code; the id is stored
 * and read back exactly as given.
 */
package com.pelmelix.core.net.model.goods.request;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

public class TopGoodsRequest extends PLTPRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	


	private String cargoId;

	public void setCargoId(String cargoId) {
		this.cargoId = cargoId;
	}

	public String getCargoId() {
		return cargoId;
	}
}
