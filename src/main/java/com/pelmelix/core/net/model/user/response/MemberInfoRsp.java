package com.pelmelix.core.net.model.user.response;

public class MemberInfoRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    private String infoId;
    private String name;
    private String loginName;
    private String mobile;
    private String headImgUrl;
    private String memberType;
    private String status;
    private String perCheckStatus;
    private String comCheckStatus;
    private String personName;
    private String idcardNo;
    private String drivingImgUrl;
    private String companyName;
    private String provinceName;
    private String cityName;
    private String address;
    private String linkName;
    private String linkMobile;
    private String licenseImgUrl;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getDrivingImgUrl() {
        return drivingImgUrl;
    }

    public void setDrivingImgUrl(String drivingImgUrl) {
        this.drivingImgUrl = drivingImgUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getLinkMobile() {
        return linkMobile;
    }

    public void setLinkMobile(String linkMobile) {
        this.linkMobile = linkMobile;
    }

    public String getLicenseImgUrl() {
        return licenseImgUrl;
    }

    public void setLicenseImgUrl(String licenseImgUrl) {
        this.licenseImgUrl = licenseImgUrl;
    }
}
