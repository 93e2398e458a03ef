/*
 * Request bean describing one vehicle: its number, type, load, length and id, driver contact
 * details, two image strings and two lists of VehicleOperate. Type, load, length and the area list
 * each have a matching Remark field. Every member is a plain string or list behind a getter and
 * setter with no validation, so any value, null included, passes through unchanged. Most fields
 * are declared below the accessors that use them, which Java permits.
 */
package com.pelmelix.core.net.model.user.request;

import java.util.List;

/**
 * 车辆相关Request请求参数Bean
 */
public class VehicleRequest extends BaseBeanRequest {
	/**
	 * Fixed serialization id; altering it breaks reading back instances serialized with the
	 * current value.
	 */
	private static final long serialVersionUID = 8311110144157039269L;

	/**
	 * Free-form string; nothing in this class restricts the values flag may take.
	 */
	private String flag;

	private String vehicleNo;
	private String vehicleType;
	private String ratifyLoad;
	private String length; // 车辆长度
	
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

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this request.
     */
    public List<VehicleOperate> getAreaList() {
        return areaList;
    }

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

    public void setAreaListRemarks(List<VehicleOperate> areaListRemarks) {
        this.areaListRemarks = areaListRemarks;
    }

    /**
     * Held as one String rather than a List; this class neither splits nor joins its content.
     */
    public String getVehicleImgList() {
        return vehicleImgList;
    }

    public void setVehicleImgList(String vehicleImgList) {
        this.vehicleImgList = vehicleImgList;
    }

    /**
     * Same single-String form as vehicleImgList, passed through unchanged.
     */
    public String getDrivingLicenseImgList() {
        return drivingLicenseImgList;
    }

    public void setDrivingLicenseImgList(String drivingLicenseImgList) {
        this.drivingLicenseImgList = drivingLicenseImgList;
    }

    /**
     * Fields from here on sit below their accessors; Java resolves them regardless of declaration
     * order.
     */
    private String lengthRemark;

	private List<VehicleOperate> areaList;

	private String vehicleId;

	/**
	 * Starts null like areaList, and the setter stores the caller's list reference as is.
	 */
	private List<VehicleOperate>areaListRemarks ;

	private String driverMobile;// 司机手机号
	private String driverRemarkName;// 司机昵称,备注,司机称呼
	private String vehicleTypeRemark;
	private String ratifyLoadRemark;

	private String vehicleImgList;

	private String drivingLicenseImgList;


 

}
