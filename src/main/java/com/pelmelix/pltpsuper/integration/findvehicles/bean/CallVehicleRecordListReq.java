package com.pelmelix.pltpsuper.integration.findvehicles.bean;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * 拨打记录列表请求
 */
public class CallVehicleRecordListReq extends PLTPRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 页码 */
    private int page;
    /** 每页条数 */
    private int limit;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
