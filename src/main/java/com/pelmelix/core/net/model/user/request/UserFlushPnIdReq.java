/*
 * Request that adds a single pnId string to BaseBeanReq's fields; it stays null until setPnId is
 * called.
 */
package com.pelmelix.core.net.model.user.request;

public class UserFlushPnIdReq extends BaseBeanReq {
	private static final long serialVersionUID = 1L;
	
	private String pnId;

	public String getPnId() {
		return pnId;
	}

	public void setPnId(String pnId) {
		this.pnId = pnId;
	}
		
}
