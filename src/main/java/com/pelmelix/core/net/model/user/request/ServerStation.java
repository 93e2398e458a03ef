/*
 * Serializable holder of three strings, addressDiscri, phones and faxs, each starting empty rather
 * than null.
 */
package com.pelmelix.core.net.model.user.request;

import java.io.Serializable;

public class ServerStation  implements Serializable{

	/**
	 * The same value appears in ServerStations, but it only has to stay stable across versions of
	 * this one class.
	 */
	private static final long serialVersionUID = 7492110209741256694L;
	private String addressDiscri="";
	private String phones="";
	private String faxs="";
	public String getAddressDiscri() {
		return addressDiscri;
	}
	public void setAddressDiscri(String addressDiscri) {
		this.addressDiscri = addressDiscri;
	}
	public String getPhones() {
		return phones;
	}
	public void setPhones(String phones) {
		this.phones = phones;
	}
	public String getFaxs() {
		return faxs;
	}
	public void setFaxs(String faxs) {
		this.faxs = faxs;
	}
	
}
