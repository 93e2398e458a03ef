package com.pelmelix.pltpsuper.integration.fleet.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

/**
 * 我的车队分页查询
 */
public class VehicleManagerPageRequest extends BaseBeanReq {

    private static final long serialVersionUID = 1L;

    /** 页码 */
    private int pageNum;
    /** 每页条数 */
    private int pageSize;
    /** 搜索关键字 */
    private String key;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
