package com.pelmelix.pltpsuper.map_highway.highway.data.bean;

/**
 * 货运站: 名称、地址、纬度、经度
 */
public class GoodsStationResponse {

	private String station;
	private String address;
	private double lat;
	private double lng;

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
