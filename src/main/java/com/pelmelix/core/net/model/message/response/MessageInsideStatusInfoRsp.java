/*
 * Response holding an update status and the id of the message it refers to, both kept as strings.
 */
package com.pelmelix.core.net.model.message.response;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

import java.io.Serializable;

public class MessageInsideStatusInfoRsp extends BaseBeanRsp implements Serializable{
	private static final long serialVersionUID = 8239224910593804156L;
	 /**
	  * Both fields start as empty strings, so the getters return empty rather than null until set,
	  * though the setters still accept null.
	  */
	 private String updateStatus="";
	 private String messageInsideId="";
	public String getUpdateStatus() {
		return updateStatus;
	}
	public void setUpdateStatus(String updateStatus) {
		this.updateStatus = updateStatus;
	}
	public String getMessageInsideId() {
		return messageInsideId;
	}
	public void setMessageInsideId(String messageInsideId) {
		this.messageInsideId = messageInsideId;
	}
	
	
	
	 
	 
}
