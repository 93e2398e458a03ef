package com.pelmelix.core.net.model.message.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

public class MessageDeleteReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
