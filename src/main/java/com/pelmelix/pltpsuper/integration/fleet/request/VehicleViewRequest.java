package com.pelmelix.pltpsuper.integration.fleet.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

/**
 * 按车辆id查看或删除车辆
 */
public class VehicleViewRequest extends BaseBeanReq {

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
