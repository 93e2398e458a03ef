package com.pelmelix.core.net.model.message.request;

import java.io.Serializable;

public class UserVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String loginName;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
