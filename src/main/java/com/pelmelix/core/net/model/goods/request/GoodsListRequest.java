/*
 * Holds the filters and paging for a goods list query: origin and destination codes, a vehicle
 * type, vehicle length and cargo weight bounds as min/max pairs, and a page number with a
 * rows-per-page size, on top of the inherited operation code. Every field is a String or boxed
 * number that starts null, so an unset filter stays distinguishable from a zero bound. Setters
 * store values as given.
 */
package com.pelmelix.core.net.model.goods.request;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

public class GoodsListRequest extends PLTPRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String originCode;

	private String destinationCode;

	private String vehicleType;

	/**
	 * Min and max lengths are separate fields; nothing here keeps min at or below max, so a pair
	 * such as 9.6 and 4.2 is stored as is.
	 */
	private Double vehicleMinLength;

	private Double vehicleMaxLength;

	/**
	 * Weight bounds follow the same rule: each is set on its own and either may be left null for
	 * an open-ended range.
	 */
	private Double cargoWeightMin;

	private Double cargoWeightMax;

	/**
	 * 页数
	 * */
	private Integer page;

	/**
	 * 分页最大值
	 * */
	private Integer rows;
	public void setOriginCode(String originCode) {
		this.originCode = originCode;
	}

	public String getOriginCode() {
		return originCode;
	}

	public void setDestinationCode(String destinationCode) {
		this.destinationCode = destinationCode;
	}

	public String getDestinationCode() {
		return destinationCode;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleMinLength(Double vehicleMinLength) {
		this.vehicleMinLength = vehicleMinLength;
	}

	public Double getVehicleMinLength() {
		return vehicleMinLength;
	}

	public void setVehicleMaxLength(Double vehicleMaxLength) {
		this.vehicleMaxLength = vehicleMaxLength;
	}

	public Double getVehicleMaxLength() {
		return vehicleMaxLength;
	}

	public void setCargoWeightMin(Double cargoWeightMin) {
		this.cargoWeightMin = cargoWeightMin;
	}

	public Double getCargoWeightMin() {
		return cargoWeightMin;
	}

	public void setCargoWeightMax(Double cargoWeightMax) {
		this.cargoWeightMax = cargoWeightMax;
	}

	public Double getCargoWeightMax() {
		return cargoWeightMax;
	}

	/**
	 * No default or lower bound is applied, so null, 0 or a negative page passes through
	 * unchanged.
	 */
	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getPage() {
		return page;
	}

	/**
	 * Stored as given; a null rows value leaves the page size unset rather than 0.
	 */
	public void setRows(Integer rows) {
		this.rows = rows;
	}

	public Integer getRows() {
		return rows;
	}

}
