/*
 * Login request adding a password, a pnId and a forceLogin value to the fields inherited from
 * BaseBeanReq.
 */
package com.pelmelix.core.net.model.user.request;

public class LoginBeanReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    private String userPwd;

    private String pnId;

    /**
     * Held as a String, not a boolean, so nothing here limits which values it takes.
     */
    private String forceLogin;

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getPnId() {
        return pnId;
    }

    public void setPnId(String pnId) {
        this.pnId = pnId;
    }

    public String getForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(String forceLogin) {
        this.forceLogin = forceLogin;
    }

}
