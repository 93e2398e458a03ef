package com.pelmelix.core.net.model.user.request;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * Base of the platform request beans (the envelope's "body"): the caller and device fields
 * shared by the requests.
 */
public class BaseBeanReq extends PLTPRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 用户名(手机号) */
    private String userName;

    /** 用户类型 */
    private String userType;

    /** 用户编号 */
    private String userId;

    /** 会话token */
    private String tokenId;

    /** 应用版本 */
    private String appVersion;

    /** 系统版本 */
    private String systemVersion;

    /** 机型 */
    private String phoneType;

    /** 设备标识 */
    private String deviceId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
