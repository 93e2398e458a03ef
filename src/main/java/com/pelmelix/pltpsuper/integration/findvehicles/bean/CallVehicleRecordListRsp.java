/*
 * Serializable response wrapper around a list of CallVehicleRecord entries. The list is null until
 * it is set, and it is returned as the same reference.
 */
package com.pelmelix.pltpsuper.integration.findvehicles.bean;

import java.io.Serializable;
import java.util.List;

public class CallVehicleRecordListRsp implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<CallVehicleRecord> list;

    public List<CallVehicleRecord> getList() {
        return list;
    }

    public void setList(List<CallVehicleRecord> list) {
        this.list = list;
    }
}
