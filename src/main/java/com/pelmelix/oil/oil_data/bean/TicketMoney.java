/*
 * Response extending BaseBeanRsp with one amount, held as a string rather than a number.
 */
package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanRsp;

public class TicketMoney extends BaseBeanRsp{
	private String ticketMoney;

	public String getTicketMoney() {
		return ticketMoney;
	}

	public void setTicketMoney(String ticketMoney) {
		this.ticketMoney = ticketMoney;
	}
	
}
