package com.pelmelix.pltpsuper.integration.fleet.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

/**
 * 再次邀请司机绑定车辆
 */
public class VehicleBindDriverInvitationRequest extends BaseBeanReq {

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
