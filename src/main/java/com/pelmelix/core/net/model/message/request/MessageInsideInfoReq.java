package com.pelmelix.core.net.model.message.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

public class MessageInsideInfoReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    private String id;
    private Integer page;
    private Integer pageSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
