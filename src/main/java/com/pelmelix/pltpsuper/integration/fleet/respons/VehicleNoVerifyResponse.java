package com.pelmelix.pltpsuper.integration.fleet.respons;

import java.io.Serializable;

/**
 * 车牌号校验结果
 */
public class VehicleNoVerifyResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /** "1" 车牌号已存在 */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
