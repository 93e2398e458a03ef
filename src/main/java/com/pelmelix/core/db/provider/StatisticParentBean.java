/*
 * Holds one statistics event record as a mutable bean with an int id and String fields for event,
 * channel, user, token, app version and device details. Setters store values exactly as given,
 * with no checks, and getters return them unchanged. Until a setter is called, each String field
 * reads null and id reads 0.
 */
package com.pelmelix.core.db.provider;

public class StatisticParentBean {

    /**
     * A primitive int, so a bean whose setId was never called reads back 0 rather than null;
     * StatisticParentBean2 keeps this field as a String instead.
     */
    private int id;

    ////事件日期
    private String eventDate;

    private String openFrom;

    private String openCampaign;

    private String channelCode;

    ////不同的事件
    private String event;

    private String phone;

    private String callSource;

    private String tokenId;

    private String userId;

    private String uaaId;

    private String clientnativeId;

    ///用户当前版本，如1.0.0
    private String appVersionNo;

    /**
     * Stored separately from appVersionNo; nothing here links the two or checks that they agree.
     */
    private String appVersion;

    private String mobileStandard;

    /////对应的相关手机型号
    private String mobileType;

    private String callTypeNo;


    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getOpenFrom() {
        return openFrom;
    }

    public void setOpenFrom(String openFrom) {
        this.openFrom = openFrom;
    }

    public String getOpenCampaign() {
        return openCampaign;
    }

    public void setOpenCampaign(String openCampaign) {
        this.openCampaign = openCampaign;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCallSource() {
        return callSource;
    }

    public void setCallSource(String callSource) {
        this.callSource = callSource;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUaaId() {
        return uaaId;
    }

    public void setUaaId(String uaaId) {
        this.uaaId = uaaId;
    }

    public String getClientnativeId() {
        return clientnativeId;
    }

    public void setClientnativeId(String clientnativeId) {
        this.clientnativeId = clientnativeId;
    }

    public String getAppVersionNo() {
        return appVersionNo;
    }

    public void setAppVersionNo(String appVersionNo) {
        this.appVersionNo = appVersionNo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * The mobileStandard getter and setter are split apart by the callTypeNo pair, but each pair
     * reads and writes only its own field.
     */
    public String getMobileStandard() {
        return mobileStandard;
    }

    public String getCallTypeNo() {
        return callTypeNo;
    }

    public void setCallTypeNo(String callTypeNo) {
        this.callTypeNo = callTypeNo;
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

    public int getId() {
        return id;
    }

    /**
     * Takes any int, including zero and negatives; nothing here enforces uniqueness.
     */
    public void setId(int id) {
        this.id = id;
    }
}
