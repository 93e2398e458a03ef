package com.pelmelix.core.net.model.user.response;

import java.io.Serializable;

/**
 * Base of the beans parsed from a response's returnData.
 */
public class BaseBeanRsp implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 记录编号(登录结果里是用户编号) */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
