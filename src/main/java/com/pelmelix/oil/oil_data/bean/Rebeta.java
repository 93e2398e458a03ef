/*
 * Serializable pair of strings for one rebate: a real rebate amount and a settlement time, both
 * stored and returned as set.
 */
package com.pelmelix.oil.oil_data.bean;

import java.io.Serializable;

public class Rebeta implements Serializable {

	private static final long serialVersionUID = 1L;
	private String realRebateMoney;
	private String settleTime;

	public String getRealRebateMoney() {
		return realRebateMoney;
	}

	public void setRealRebateMoney(String realRebateMoney) {
		this.realRebateMoney = realRebateMoney;
	}

	public String getSettleTime() {
		return settleTime;
	}

	public void setSettleTime(String settleTime) {
		this.settleTime = settleTime;
	}

}
