package com.pelmelix.pltpsuper.integration.findvehicles.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 拨打记录
 */
public class CallVehicleRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 记录id */
    private String id;
    /** 车辆id */
    private String vehicleId;
    /** 车牌号 */
    private String vehicleNo;
    /** 车型 */
    private String vehicleType;
    /** 车辆来源: 0 平台, 1 车队 */
    private int vehicleKind;
    /** 车长 */
    private float length;
    /** 核定载重 */
    private float ratifyLoad;
    /** 联系人 */
    private String receiverName;
    /** 联系电话 */
    private String receiverMobile;
    /** 车辆标签 */
    private HashMap<String, String> label;
    /** gps解析的位置 */
    private String proxyGps;
    /** 路名解析的位置 */
    private String roadGps;
    /** 拨打时间(毫秒) */
    private long time;
    /** "1" 车辆存在, "0" 已删除 */
    private String deleteFlg;
    /** 1 熟车 */
    private int familarVehicle;
    /** 0 未认证, 1 个人, 2 企业 */
    private int verifiedUser;
    /** 1 车辆已认证 */
    private int verifiedVehicle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public int getVehicleKind() {
        return vehicleKind;
    }

    public void setVehicleKind(int vehicleKind) {
        this.vehicleKind = vehicleKind;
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

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDeleteFlg() {
        return deleteFlg;
    }

    public void setDeleteFlg(String deleteFlg) {
        this.deleteFlg = deleteFlg;
    }

    public int getFamilarVehicle() {
        return familarVehicle;
    }

    public void setFamilarVehicle(int familarVehicle) {
        this.familarVehicle = familarVehicle;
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
}
