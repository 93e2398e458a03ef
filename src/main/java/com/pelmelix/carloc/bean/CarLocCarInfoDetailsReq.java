/*
 * Carries the parameters of a vehicle details request: a token, a vehicle number, a service code
 * and an owner phone, all strings with plain accessors.
 */
package com.pelmelix.carloc.bean;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * 获取车辆信息详情请求参数
 */
public class CarLocCarInfoDetailsReq extends PLTPRequest implements Serializable {
    /**
     * Explicit serial version, used by Java serialization in place of one computed from the class.
     */
    private static final long serialVersionUID = 1L;

    private String tokenId;
    private String vehicleNo;
    /**
     * Unlike the other fields, servCode has package access, so classes in this package can read or
     * set it without the accessors.
     */
    String servCode;
    private String vehicleOwnerPhone;

    public String getVehicleOwnerPhone() {
        return vehicleOwnerPhone;
    }

    public void setVehicleOwnerPhone(String vehicleOwnerPhone) {
        this.vehicleOwnerPhone = vehicleOwnerPhone;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getServCode() {
        return servCode;
    }

    public void setServCode(String servCode) {
        this.servCode = servCode;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
