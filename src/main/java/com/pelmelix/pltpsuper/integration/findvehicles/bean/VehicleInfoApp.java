package com.pelmelix.pltpsuper.integration.findvehicles.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

//车辆信息类
public class VehicleInfoApp implements Serializable {

    private static final long serialVersionUID = 1L;

    private String vehicleId;   //车辆id
    private String linkPerson;  //联系人(司机)
    private String mobile;      //司机电话
    private String vehicleNo;   //车牌号
    private String vehicleType; //车型
    /**
     * BigDecimal keeps the exact value. The length and load may be null.
     */
    private BigDecimal length;  //车长
    private BigDecimal ratifyLoad; //核定载重
    private int[] areaCodes;
    private List<String> areas;
    /**
     * 0 means not verified, 1 means a person and 2 means a company, as the adapter reads it.
     */
    private int verifiedUser;   //此字段表示人的认证信息

    private int familarVehicle; //车辆熟悉度
    private String lat;         //纬度
    private String lon;         //经度
    private long utc;           //定位时间
    /**
     * The adapter treats only 1 as verified.
     */
    private int verifiedVehicle; //此字段表示车辆-相关的认证，而不是人的认证
    private String[] pic;
    private int locationType;          //位置方式
    private long contactTime;         //联系时间
    private String proxyGps;    //gps解析的位置
    private String roadGps;     //路名解析的位置
    /**
     * 0 means not called and 1 means called. The adapter sets it to 1 after a call record uploads.
     */
    private int called;        //是否拨打电话

    /**
     * The adapter shows only the values as tags. It ignores the keys, and empty values are
     * skipped.
     */
    private HashMap<String, String> label;

    /**
     * These flags are kept as strings, not ints.
     */
    private String isApp; // 是否安装APP
    private String isGps; // 是否有Gps
    private String isLbs; // 是否有LBS位置

    //车辆工作状态
    private int working;
    private int hasWaitDealOrder; //待处理的单子
    private int hasTransOrder;//正在运货的单
    private int selfDriverFlag;//自有车辆标识
    private int isOnline;

    /**
     * @return the working
     */
    public int getWorking() {
        return working;
    }

    /**
     * @param working the working to set
     */
    public void setWorking(int working) {
        this.working = working;
    }

    /**
     * @return the vehicleId
     */
    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * @param vehicleId the vehicleId to set
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * @return the linkPerson
     */
    public String getLinkPerson() {
        return linkPerson;
    }

    /**
     * @param linkPerson the linkPerson to set
     */
    public void setLinkPerson(String linkPerson) {
        this.linkPerson = linkPerson;
    }

    /**
     * @return the mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * @param mobile the mobile to set
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * @return the vehicleNo
     */
    public String getVehicleNo() {
        return vehicleNo;
    }

    /**
     * @param vehicleNo the vehicleNo to set
     */
    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    /**
     * @return the vehicleType
     */
    public String getVehicleType() {
        return vehicleType;
    }

    /**
     * @param vehicleType the vehicleType to set
     */
    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * @return the length
     */
    public BigDecimal getLength() {
        return length;
    }

    /**
     * @param length the length to set
     */
    public void setLength(BigDecimal length) {
        this.length = length;
    }

    /**
     * @return the ratifyLoad
     */
    public BigDecimal getRatifyLoad() {
        return ratifyLoad;
    }

    /**
     * @param ratifyLoad the ratifyLoad to set
     */
    public void setRatifyLoad(BigDecimal ratifyLoad) {
        this.ratifyLoad = ratifyLoad;
    }

    /**
     * @return the areaCodes
     */
    public int[] getAreaCodes() {
        return areaCodes;
    }

    /**
     * @param areaCodes the areaCodes to set
     */
    public void setAreaCodes(int[] areaCodes) {
        this.areaCodes = areaCodes;
    }

    /**
     * @return the areas
     */
    public List<String> getAreas() {
        return areas;
    }

    /**
     * @param areas the areas to set
     */
    public void setAreas(List<String> areas) {
        this.areas = areas;
    }

    /**
     * @return the verifiedUser
     */
    public int getVerifiedUser() {
        return verifiedUser;
    }

    /**
     * @param verifiedUser the verifiedUser to set
     */
    public void setVerifiedUser(int verifiedUser) {
        this.verifiedUser = verifiedUser;
    }

    /**
     * @return the familarVehicle
     */
    public int getFamilarVehicle() {
        return familarVehicle;
    }

    /**
     * @param familarVehicle the familarVehicle to set
     */
    public void setFamilarVehicle(int familarVehicle) {
        this.familarVehicle = familarVehicle;
    }

    /**
     * @return the lat
     */
    public String getLat() {
        return lat;
    }

    /**
     * @param lat the lat to set
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * @return the lon
     */
    public String getLon() {
        return lon;
    }

    /**
     * @param lon the lon to set
     */
    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * @return the utc
     */
    public long getUtc() {
        return utc;
    }

    /**
     * @param utc the utc to set
     */
    public void setUtc(long utc) {
        this.utc = utc;
    }

    /**
     * @return the verifiedVehicle
     */
    public int getVerifiedVehicle() {
        return verifiedVehicle;
    }

    /**
     * @param verifiedVehicle the verifiedVehicle to set
     */
    public void setVerifiedVehicle(int verifiedVehicle) {
        this.verifiedVehicle = verifiedVehicle;
    }

    /**
     * @return the pic
     */
    public String[] getPic() {
        return pic;
    }

    /**
     * @param pic the pic to set
     */
    public void setPic(String[] pic) {
        this.pic = pic;
    }

    /**
     * @return the locationType
     */
    public int getLocationType() {
        return locationType;
    }

    /**
     * @param locationType the locationType to set
     */
    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    /**
     * @return the contactTime
     */
    public long getContactTime() {
        return contactTime;
    }

    /**
     * @param contactTime the contactTime to set
     */
    public void setContactTime(long contactTime) {
        this.contactTime = contactTime;
    }

    /**
     * @return the proxyGps
     */
    public String getProxyGps() {
        return proxyGps;
    }

    /**
     * @param proxyGps the proxyGps to set
     */
    public void setProxyGps(String proxyGps) {
        this.proxyGps = proxyGps;
    }

    /**
     * @return the roadGps
     */
    public String getRoadGps() {
        return roadGps;
    }

    /**
     * @param roadGps the roadGps to set
     */
    public void setRoadGps(String roadGps) {
        this.roadGps = roadGps;
    }

    /**
     * @return the label
     */
    public HashMap<String, String> getLabel() {
        return label;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(HashMap<String, String> label) {
        this.label = label;
    }

    /**
     * @return the isApp
     */
    public String getIsApp() {
        return isApp;
    }

    /**
     * @param isApp the isApp to set
     */
    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    /**
     * @return the isGps
     */
    public String getIsGps() {
        return isGps;
    }

    /**
     * @param isGps the isGps to set
     */
    public void setIsGps(String isGps) {
        this.isGps = isGps;
    }

    /**
     * @return the isLbs
     */
    public String getIsLbs() {
        return isLbs;
    }

    /**
     * @param isLbs the isLbs to set
     */
    public void setIsLbs(String isLbs) {
        this.isLbs = isLbs;
    }

    /**
     * @return the hasWaitDealOrder
     */
    public int getHasWaitDealOrder() {
        return hasWaitDealOrder;
    }

    /**
     * @param hasWaitDealOrder the hasWaitDealOrder to set
     */
    public void setHasWaitDealOrder(int hasWaitDealOrder) {
        this.hasWaitDealOrder = hasWaitDealOrder;
    }

    public int getHasTransOrder() {
        return hasTransOrder;
    }

    public void setHasTransOrder(int hasTransOrder) {
        this.hasTransOrder = hasTransOrder;
    }

    public int getSelfDriverFlag() {
        return selfDriverFlag;
    }

    public void setSelfDriverFlag(int selfDriverFlag) {
        this.selfDriverFlag = selfDriverFlag;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getCalled() {
        return called;
    }

    public void setCalled(int called) {
        this.called = called;
    }
}
