/*
 * Mutable request bean, extending BaseBeanReq, that carries a vehicle's number, type, rated load,
 * length and main-driver mobile, the remark variant of several of these, two operating-area lists
 * and an optional vehicle id. Every field is a String or a List stored exactly as the setter
 * receives it, with no parsing, validation or defaults. Load and length therefore stay as text,
 * and any field never set stays null.
 */
package com.pelmelix.pltpsuper.integration.fleet.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;
import com.pelmelix.core.net.model.user.request.VehicleOperate;

import java.util.List;

public class VehicleRequest extends BaseBeanReq {

	/**
	 * Same value as VehicleResponse's serialVersionUID; changing it here stops previously
	 * serialized VehicleRequest data from being read back.
	 */
	private static final long serialVersionUID = 8311110144157039269L;

	/** 新增车辆标识 **/
	private String flag;

	/** 车牌号 **/
	private String vehicleNo;

	/** 车型 **/
	private String vehicleType;

	/** 核定载重 **/
	private String ratifyLoad;

	/** 车长 **/
	private String length;

	/** 主车手机号 **/
	private String driverMobile;

	/** 备注名 **/
	private String driverRemarkName;

	/** 车型备注 **/
	private String vehicleTypeRemark;

	/** 载重备注 **/
	private String ratifyLoadRemark;

	/** 车长备注 **/
	private String lengthRemark;

	/** 经营区域 **/
	private List<VehicleOperate> areaList;

	/** 经营区域备注 **/
	private List<VehicleOperate> areaListRemarks;

	/** 车辆id **/
	private String vehicleId;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getVehicleNo() {
		return vehicleNo;
	}

	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public String getRatifyLoad() {
		return ratifyLoad;
	}

	public void setRatifyLoad(String ratifyLoad) {
		this.ratifyLoad = ratifyLoad;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getDriverMobile() {
		return driverMobile;
	}

	public void setDriverMobile(String driverMobile) {
		this.driverMobile = driverMobile;
	}

	public String getDriverRemarkName() {
		return driverRemarkName;
	}

	public void setDriverRemarkName(String driverRemarkName) {
		this.driverRemarkName = driverRemarkName;
	}

	public String getVehicleTypeRemark() {
		return vehicleTypeRemark;
	}

	public void setVehicleTypeRemark(String vehicleTypeRemark) {
		this.vehicleTypeRemark = vehicleTypeRemark;
	}

	public String getRatifyLoadRemark() {
		return ratifyLoadRemark;
	}

	public void setRatifyLoadRemark(String ratifyLoadRemark) {
		this.ratifyLoadRemark = ratifyLoadRemark;
	}

	public String getLengthRemark() {
		return lengthRemark;
	}

	public void setLengthRemark(String lengthRemark) {
		this.lengthRemark = lengthRemark;
	}

	public List<VehicleOperate> getAreaList() {
		return areaList;
	}

	/**
	 * Stores the caller's list reference rather than a copy, so later changes to that list show
	 * through getAreaList.
	 */
	public void setAreaList(List<VehicleOperate> areaList) {
		this.areaList = areaList;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public List<VehicleOperate> getAreaListRemarks() {
		return areaListRemarks;
	}

	/**
	 * The property is plural here (areaListRemarks), while VehicleResponse names its matching
	 * field areaListRemark, so name-based copying between the two will not pair them.
	 */
	public void setAreaListRemarks(List<VehicleOperate> areaListRemarks) {
		this.areaListRemarks = areaListRemarks;
	}

}
