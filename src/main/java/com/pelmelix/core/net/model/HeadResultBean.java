package com.pelmelix.core.net.model;

/**
 * The "head" of every request envelope: who calls, from which app and device.
 */
public class HeadResultBean {

    /** 应用版本: "full" 整车版, "driver" 司机版 */
    private String appVersion;

    /** 版本名 */
    private String appVersionNo;

    /** 调用时间(毫秒) */
    private long callTime;

    /** 调用源类型 */
    private String callType;

    /** 操作系统版本 */
    private String callTypeNo;

    /** 渠道号 */
    private String channelCode;

    /** 网络制式 */
    private String mobileStandard;

    /** 手机型号 */
    private String mobileType;

    /** 调用源 */
    private String callSource;

    /** 序列号 */
    private long sequenceNum;

    /** 设备标识 */
    private String clientNativeId;

    /** 会话token, 未登录为空串 */
    private String tokenId;

    private String uaaId;

    private String userId;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersionNo() {
        return appVersionNo;
    }

    public void setAppVersionNo(String appVersionNo) {
        this.appVersionNo = appVersionNo;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getCallTypeNo() {
        return callTypeNo;
    }

    public void setCallTypeNo(String callTypeNo) {
        this.callTypeNo = callTypeNo;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getMobileStandard() {
        return mobileStandard;
    }

    public void setMobileStandard(String mobileStandard) {
        this.mobileStandard = mobileStandard;
    }

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public String getCallSource() {
        return callSource;
    }

    public void setCallSource(String callSource) {
        this.callSource = callSource;
    }

    public long getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(long sequenceNum) {
        this.sequenceNum = sequenceNum;
    }

    public String getClientNativeId() {
        return clientNativeId;
    }

    public void setClientNativeId(String clientNativeId) {
        this.clientNativeId = clientNativeId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getUaaId() {
        return uaaId;
    }

    public void setUaaId(String uaaId) {
        this.uaaId = uaaId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
