package com.pelmelix.core.net.model.goods.response;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

public class GoodsDetailsResponse extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    private String origin;
    private String destination;
    private String cargoType;
    private Integer metricType;
    private Double cargoWeight;
    private Double cargoSize;
    private String vehicleType;
    private Double vehicleLength;
    private Double cargoFee;
    private String linkman;
    private String telephone;
    private String remark;
    private Integer publishScope;
    private Long sendBeginDate;
    private Long timestamp;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public Integer getMetricType() {
        return metricType;
    }

    public void setMetricType(Integer metricType) {
        this.metricType = metricType;
    }

    public Double getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(Double cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public Double getCargoSize() {
        return cargoSize;
    }

    public void setCargoSize(Double cargoSize) {
        this.cargoSize = cargoSize;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public Double getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(Double vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public Double getCargoFee() {
        return cargoFee;
    }

    public void setCargoFee(Double cargoFee) {
        this.cargoFee = cargoFee;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getPublishScope() {
        return publishScope;
    }

    public void setPublishScope(Integer publishScope) {
        this.publishScope = publishScope;
    }

    public Long getSendBeginDate() {
        return sendBeginDate;
    }

    public void setSendBeginDate(Long sendBeginDate) {
        this.sendBeginDate = sendBeginDate;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
