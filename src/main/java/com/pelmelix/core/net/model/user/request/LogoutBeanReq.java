/*
 * Logout request that adds only a pnId string to BaseBeanReq's fields; it is null until set.
 */
package com.pelmelix.core.net.model.user.request;

public class LogoutBeanReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;
    private String            pnId;

    public String getPnId() {
        return pnId;
    }

    public void setPnId(String pnId) {
        this.pnId = pnId;
    }

}
