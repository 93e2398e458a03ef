/*
 * Holds the fields of a login reply on top of BaseBeanRsp: session and account identifiers, login
 * outcome, user and review states, per-status order counts, a score and a list of plate strings.
 * Every field is a private value with a plain getter and setter, so nothing is checked, parsed or
 * derived here. Most String fields start as an empty string and a few start as "0", so an instance
 * whose setters were never called still returns non-null text; vehicleNoList is the one field left
 * null.
 */
package com.pelmelix.core.net.model.user.response;

import java.util.List;

public class LoginBeanRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    private String uaaId = ""; // uaaId

    private String tokenId = ""; // 会话token

    /**
     * Held as text defaulting to "0" rather than as a boolean; setHaveMyCar stores whatever string
     * it gets, null included.
     */
    private String haveMyCar = "0"; // 是否挂靠
    /**
     * Text defaulting to "0", stored and returned as given; no mapping to an outcome happens in
     * this class.
     */
    private String loginStatus = "0"; // 登录状态
    private String loginMsg = ""; // 登录结果消息

    private String lastLoginTime = ""; // 时间

    private String creatorId = "";
    private String loginName = ""; // 用户名

    private String userType = ""; // 用户类型
    private String isDriver = "";

    private String status = "";
    private String memberType = ""; // 是否是会员
    /**
     * The six order counters are primitive long fields starting at 0, so unlike orderCount, which
     * is a String defaulting to "0", they need no parsing before arithmetic.
     */
    private long countFordeal = 0;

    private long countDealing = 0;

    /**
     * Named with a capital C while its accessors use countSending, so mapping done by field name
     * and mapping done by accessor name see different keys.
     */
    private long CountSending = 0;

    private long countFinish = 0;

    private long countExceptionFinish = 0;

    private long countDealFail = 0;

    /**
     * Unlike the long counters, this total and messageUnreadCount are Strings defaulting to "0",
     * so numeric use needs parsing by the caller.
     */
    private String orderCount = "0";

    private String uploadPositionTime = "";

    private String phone = ""; // 登录手机号

    private String headPicId = "";
    private String perCheckStatus = "";
    private String comCheckStatus = "";
    private String name = "";
    private String messageUnreadCount = "0";

    /**
     * Primitive long with no initializer, so it reads 0 until set; PointServiceRsp stores its own
     * total score as a String instead.
     */
    private long totalScore;
    /**
     * The only field with no default: getVehicleNoList returns null until setVehicleNoList is
     * called, and afterwards returns the very list passed in, not a copy.
     */
    private List<String> vehicleNoList;

    public String getUploadPositionTime() {
        return uploadPositionTime;
    }

    public void setUploadPositionTime(String uploadPositionTime) {
        this.uploadPositionTime = uploadPositionTime;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIsDriver() {
        return isDriver;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setIsDriver(String isDriver) {
        this.isDriver = isDriver;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCountFordeal() {
        return countFordeal;
    }

    public void setCountFordeal(long countFordeal) {
        this.countFordeal = countFordeal;
    }

    public long getCountDealing() {
        return countDealing;
    }

    public void setCountDealing(long countDealing) {
        this.countDealing = countDealing;
    }

    public long getCountSending() {
        return CountSending;
    }

    public void setCountSending(long countSending) {
        // Writes the capitalized CountSending field; no this is needed because the parameter name
        // differs in case and so does not shadow it.
        CountSending = countSending;
    }

    public long getCountFinish() {
        return countFinish;
    }

    public void setCountFinish(long countFinish) {
        this.countFinish = countFinish;
    }

    public long getCountExceptionFinish() {
        return countExceptionFinish;
    }

    public void setCountExceptionFinish(long countExceptionFinish) {
        this.countExceptionFinish = countExceptionFinish;
    }

    public long getCountDealFail() {
        return countDealFail;
    }

    public void setCountDealFail(long countDealFail) {
        this.countDealFail = countDealFail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public List<String> getVehicleNoList() {
        return vehicleNoList;
    }

    public void setVehicleNoList(List<String> vehicleNoList) {
        this.vehicleNoList = vehicleNoList;
    }

    public String getHeadPicId() {
        return headPicId;
    }

    public void setHeadPicId(String headPicId) {
        this.headPicId = headPicId;
    }

    public String getPerCheckStatus() {
        return perCheckStatus;
    }

    public void setPerCheckStatus(String perCheckStatus) {
        this.perCheckStatus = perCheckStatus;
    }

    public String getComCheckStatus() {
        return comCheckStatus;
    }

    public void setComCheckStatus(String comCheckStatus) {
        this.comCheckStatus = comCheckStatus;
    }

    public String getMessageUnreadCount() {
        return messageUnreadCount;
    }

    public void setMessageUnreadCount(String messageUnreadCount) {
        this.messageUnreadCount = messageUnreadCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(long totalScore) {
        this.totalScore = totalScore;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public void setLoginMsg(String loginMsg) {
        this.loginMsg = loginMsg;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getUaaId() {
        return uaaId;
    }

    public void setUaaId(String uaaId) {
        this.uaaId = uaaId;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getHaveMyCar() {
        return haveMyCar;
    }

    public void setHaveMyCar(String haveMyCar) {
        this.haveMyCar = haveMyCar;
    }

}
