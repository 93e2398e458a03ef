package com.pelmelix.pltpsuper.integration.findvehicles.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 找车列表中的车辆
 */
public class VehicleApp implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 车辆id */
    private String vehicleId;
    /** 车牌号 */
    private String vehicleNo;
    /** 车型 */
    private String vehicleType;
    /** 车长 */
    private float length;
    /** 核定载重 */
    private float ratifyLoad;
    /** 司机电话 */
    private String mobile;
    /** 联系人(司机) */
    private String linkPerson;
    /** 车辆标签 */
    private HashMap<String, String> label;
    /** gps解析的位置 */
    private String proxyGps;
    /** 路名解析的位置 */
    private String roadGps;
    /** 0 未认证, 1 个人, 2 企业 */
    private int verifiedUser;
    /** 1 车辆已认证 */
    private int verifiedVehicle;
    /** 0 未拨打, 1 已拨打 */
    private int called;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public float getRatifyLoad() {
        return ratifyLoad;
    }

    public void setRatifyLoad(float ratifyLoad) {
        this.ratifyLoad = ratifyLoad;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLinkPerson() {
        return linkPerson;
    }

    public void setLinkPerson(String linkPerson) {
        this.linkPerson = linkPerson;
    }

    public HashMap<String, String> getLabel() {
        return label;
    }

    public void setLabel(HashMap<String, String> label) {
        this.label = label;
    }

    public String getProxyGps() {
        return proxyGps;
    }

    public void setProxyGps(String proxyGps) {
        this.proxyGps = proxyGps;
    }

    public String getRoadGps() {
        return roadGps;
    }

    public void setRoadGps(String roadGps) {
        this.roadGps = roadGps;
    }

    public int getVerifiedUser() {
        return verifiedUser;
    }

    public void setVerifiedUser(int verifiedUser) {
        this.verifiedUser = verifiedUser;
    }

    public int getVerifiedVehicle() {
        return verifiedVehicle;
    }

    public void setVerifiedVehicle(int verifiedVehicle) {
        this.verifiedVehicle = verifiedVehicle;
    }

    public int getCalled() {
        return called;
    }

    public void setCalled(int called) {
        this.called = called;
    }
}
