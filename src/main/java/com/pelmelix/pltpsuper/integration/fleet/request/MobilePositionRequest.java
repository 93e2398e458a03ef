package com.pelmelix.pltpsuper.integration.fleet.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

/**
 * 请求司机手机定位
 */
public class MobilePositionRequest extends BaseBeanReq {

    private static final long serialVersionUID = 1L;

    /** 司机手机号 */
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
