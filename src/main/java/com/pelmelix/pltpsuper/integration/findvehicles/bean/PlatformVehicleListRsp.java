/*
 * Serializable response wrapper for a list of VehicleApp entries, the same type the found-vehicle
 * adapter renders. getList returns the stored reference.
 */
package com.pelmelix.pltpsuper.integration.findvehicles.bean;

import java.io.Serializable;
import java.util.List;

public class PlatformVehicleListRsp implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<VehicleApp> list;

    public List<VehicleApp> getList() {
        return list;
    }

    public void setList(List<VehicleApp> list) {
        this.list = list;
    }

}
