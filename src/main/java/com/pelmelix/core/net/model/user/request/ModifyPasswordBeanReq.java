package com.pelmelix.core.net.model.user.request;

public class ModifyPasswordBeanReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    private String oldPassword;
    private String newPassword;
    private String pwdStrength;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getPwdStrength() {
        return pwdStrength;
    }

    public void setPwdStrength(String pwdStrength) {
        this.pwdStrength = pwdStrength;
    }
}
