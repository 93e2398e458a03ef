package com.pelmelix.core.net.model.order.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

public class QueryCountReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    private String vehicleId;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
