/*
 * Request for saving a record of a called vehicle. It adds the vehicle id and two integer codes to
 * the shared PLTPRequest and is Serializable with a fixed serialVersionUID.
 */
package com.pelmelix.pltpsuper.integration.findvehicles.bean;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * 保存拨打电话的车辆记录
 *
 */
public class SaveCallVehicleRecordReq extends PLTPRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String vehicleId;

    /**
     * Both codes default to 0 until they are set, and no allowed range is checked here.
     */
    private int busiType;
    private int vehicleKind;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public int getBusiType() {
        return busiType;
    }

    public void setBusiType(int busiType) {
        this.busiType = busiType;
    }

    public int getVehicleKind() {
        return vehicleKind;
    }

    public void setVehicleKind(int vehicleKind) {
        this.vehicleKind = vehicleKind;
    }
}
