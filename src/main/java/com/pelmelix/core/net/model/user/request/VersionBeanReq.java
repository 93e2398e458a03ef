package com.pelmelix.core.net.model.user.request;

public class VersionBeanReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    private String versionCode;
    private String versionTime;
    private String appType;
    private String type;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionTime() {
        return versionTime;
    }

    public void setVersionTime(String versionTime) {
        this.versionTime = versionTime;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
