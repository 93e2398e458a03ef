/*
 * Request that adds no fields of its own to BaseBeanReq.
 */
package com.pelmelix.core.net.model.user.request;

import java.io.Serializable;

public class ServerStationsReq extends BaseBeanReq implements Serializable{

	private static final long serialVersionUID = 1L;
 
}
