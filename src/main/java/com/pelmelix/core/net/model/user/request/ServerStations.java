/*
 * Groups a list of ServerStation entries under an addressName.
 */
package com.pelmelix.core.net.model.user.request;

import java.io.Serializable;
import java.util.List;

public class ServerStations  implements Serializable{

	private static final long serialVersionUID = 7492110209741256694L;
	private String addressName="";
	
	/**
	 * Starts null, not empty, so callers must check for null before iterating. The setter keeps
	 * the caller's list reference.
	 */
	private List< ServerStation> serverStationList=null;

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public List<ServerStation> getServerStationList() {
		return serverStationList;
	}

	public void setServerStationList(List<ServerStation> serverStationList) {
		this.serverStationList = serverStationList;
	}
	
	 
}
