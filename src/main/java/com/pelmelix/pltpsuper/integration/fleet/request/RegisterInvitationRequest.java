package com.pelmelix.pltpsuper.integration.fleet.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

/**
 * 邀请司机注册
 */
public class RegisterInvitationRequest extends BaseBeanReq {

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
