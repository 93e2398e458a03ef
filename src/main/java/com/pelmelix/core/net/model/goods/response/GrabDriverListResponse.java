package com.pelmelix.core.net.model.goods.response;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

public class GrabDriverListResponse extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    private String driverId;
    private String driverName;
    private String telephone;
    private String vehicleId;
    private String vehicleNo;
    private Double vehicleLength;
    private Double vehicleRatifyload;
    private String vehicleTypeName;
    private String vehicleLocation;
    private int vehicleSource;
    private int driverAuthState;
    private int vehicleAuthState;
    private int callCount;
    private String orderId;
    private int orderStatus;
    private int orderType;

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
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

    public Double getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(Double vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public Double getVehicleRatifyload() {
        return vehicleRatifyload;
    }

    public void setVehicleRatifyload(Double vehicleRatifyload) {
        this.vehicleRatifyload = vehicleRatifyload;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getVehicleLocation() {
        return vehicleLocation;
    }

    public void setVehicleLocation(String vehicleLocation) {
        this.vehicleLocation = vehicleLocation;
    }

    public int getVehicleSource() {
        return vehicleSource;
    }

    public void setVehicleSource(int vehicleSource) {
        this.vehicleSource = vehicleSource;
    }

    public int getDriverAuthState() {
        return driverAuthState;
    }

    public void setDriverAuthState(int driverAuthState) {
        this.driverAuthState = driverAuthState;
    }

    public int getVehicleAuthState() {
        return vehicleAuthState;
    }

    public void setVehicleAuthState(int vehicleAuthState) {
        this.vehicleAuthState = vehicleAuthState;
    }

    public int getCallCount() {
        return callCount;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
