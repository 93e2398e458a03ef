package com.pelmelix.pltpsuper.integration.findvehicles.bean;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * 清空拨打记录请求
 */
public class ClearCallVehicleRecordReq extends PLTPRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 要清空的记录id, 以";"分隔 */
    private String ids;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
