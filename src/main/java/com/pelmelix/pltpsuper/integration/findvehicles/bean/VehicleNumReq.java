/*
 * Serializable request that adds a single vehicle number string to the shared PLTPRequest fields.
 * The value stays null until setVehicleNumReq is called.
 */
package com.pelmelix.pltpsuper.integration.findvehicles.bean;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

public class VehicleNumReq extends PLTPRequest implements Serializable {

    private static final long serialVersionUID = 1L;
    // 车牌号码
    private String vehicleNumReq;

    public String getVehicleNumReq() {
        return vehicleNumReq;
    }

    public void setVehicleNumReq(String vehicleNumReq) {
        this.vehicleNumReq = vehicleNumReq;
    }
}
