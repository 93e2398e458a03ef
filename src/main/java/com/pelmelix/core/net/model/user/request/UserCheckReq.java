package com.pelmelix.core.net.model.user.request;

public class UserCheckReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    private String loginName;
    private String phone;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
