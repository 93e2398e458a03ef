/*
 * Serializable response wrapper holding a list of fleet VehicleResponse entries. The list stays
 * null until setList is called, so callers must check it before iterating.
 */
package com.pelmelix.pltpsuper.integration.findvehicles.bean;

import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 车队车辆
 */
public class TeamVehicleListRsp implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<VehicleResponse> list;

    public List<VehicleResponse> getList() {
        return list;
    }

    public void setList(List<VehicleResponse> list) {
        this.list = list;
    }
}
