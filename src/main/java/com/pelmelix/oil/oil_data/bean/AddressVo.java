package com.pelmelix.oil.oil_data.bean;

import java.io.Serializable;

/**
 * 邮寄地址（Y300031 列表项）；province/city/county 为地区代码
 */
public class AddressVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String addressId;
	private String name;
	private String telNum;
	private String province;
	private String city;
	private String county;
	private String address;
	private String post;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}
}
