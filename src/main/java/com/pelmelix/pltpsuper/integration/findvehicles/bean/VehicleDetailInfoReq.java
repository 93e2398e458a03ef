package com.pelmelix.pltpsuper.integration.findvehicles.bean;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * 车辆详情请求
 */
public class VehicleDetailInfoReq extends PLTPRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 车辆id */
    private String vehicleId;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
