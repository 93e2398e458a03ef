/*
 * Serializable request carrying a cargo id, a free-text remark and a send begin date, on top of
 * the inherited operation code; each accessor stores or returns its field unchanged.
 */
package com.pelmelix.core.net.model.goods.request;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

public class RepbGoodsRequest extends PLTPRequest implements Serializable{
	

	private static final long serialVersionUID = 1L;

	private String cargoId;
	
	private String remark;
	
	/**
	 * Boxed Long, so an unset date is null rather than 0 and must be checked before unboxing.
	 */
	private Long  sendBeginDate;
	
	public Long getSendBeginDate() {
		return sendBeginDate;
	}

	public void setSendBeginDate(Long sendBeginDate) {
		this.sendBeginDate = sendBeginDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCargoId(String cargoId) {
		this.cargoId = cargoId;
	}

	public String getCargoId() {
		return cargoId;
	}
}
