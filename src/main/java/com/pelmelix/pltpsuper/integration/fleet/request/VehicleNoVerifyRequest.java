package com.pelmelix.pltpsuper.integration.fleet.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

/**
 * 车牌号是否已添加过
 */
public class VehicleNoVerifyRequest extends BaseBeanReq {

    private static final long serialVersionUID = 1L;

    /** 车牌号 */
    private String vehicleNo;

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
