package com.pelmelix.carloc.bean;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

/**
 * 登录返回
 */
public class CarLocLoginRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    private String status;  // 0未安装 1单车 2多车

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
