/*
 * Carries the fields of a goods posting: origin and destination area, city and province names with
 * their codes, cargo type, weight and size, vehicle type and length, send date, metric type, fee,
 * contact person and phone, publish scope and remark, on top of the inherited operation code.
 * Origin fields take the o prefix and destination fields the d prefix, each level paired as name
 * and code. Every field is a String or boxed number starting at null, and each setter stores its
 * argument unchanged, so callers fill only what applies.
 */
package com.pelmelix.core.net.model.goods.request;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

public class SaveGoodsRequest extends PLTPRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Origin names oa, oc, op pair with codes oac, occ, opc at area, city and province level.
     */
    private String oa, oc, op, occ, opc, oac;
    /**
     * Destination counterparts using the same pairing: da, dc, dp with dac, dcc, dpc.
     */
    private String da, dc, dcc, dp, dac, dpc;
    private String cargoType;
    private String vehicleType;
    /**
     * Held as a String, whereas the list request keeps length bounds as Double, so moving a value
     * between them needs parsing.
     */
    private String vehicleLength;
    /**
     * Boxed Double, so an unset weight is null and unboxing it throws a NullPointerException.
     */
    private Double cargoWeight;
    private Double cargoSize;
    private Long sendBeginDate;
    /**
     * Boxed Integer left null until set; this class gives its values no meaning.
     */
    private Integer metricType;
    /**
     * Double, so amounts carry binary rounding: adding 0.1 and 0.2 gives 0.30000000000000004, not
     * exactly 0.3.
     */
    private Double cargoFee;
    private String linkman;
    private String telephone;
    /**
     * Boxed Integer with no default, so an unset scope reads as null.
     */
    private Integer publishScope;
    private String remark;

    /**
     * 经端点起始地 省份编号
     */
    public void setOpc(String opc) {
        this.opc = opc;
    }

    public String getOpc() {
        return opc;
    }

    /**
     * 经端点起始地 省份
     */
    public void setOp(String op) {
        this.op = op;
    }

    public String getOp() {
        return op;
    }

    /**
     * 经端点起始地 城市编号
     */
    public void setOcc(String occ) {
        this.occ = occ;
    }

    public String getOcc() {
        return occ;
    }

    /**
     * 起始地城市
     */
    public void setOc(String oc) {
        this.oc = oc;
    }

    public String getOc() {
        return oc;
    }

    /**
     * 经端点起始地 区县编号
     */
    public void setOac(String oac) {
        this.oac = oac;
    }

    public String getOac() {
        return oac;
    }

    /**
     * 经端点起始地 区县
     */
    public void setOa(String oa) {
        this.oa = oa;
    }

    public String getOa() {
        return oa;
    }

    /**
     * 经端点目的地 省份编号
     */
    public void setDpc(String dpc) {
        this.dpc = dpc;
    }

    public String getDpc() {
        return dpc;
    }

    /**
     * 经端点目的地 省份
     */
    public void setDp(String dp) {
        this.dp = dp;
    }

    public String getDp() {
        return dp;
    }

    /**
     * 经端点目的地 城市编号
     */
    public void setDcc(String dcc) {
        this.dcc = dcc;
    }

    public String getDcc() {
        return dcc;
    }

    /**
     * 经端点目的地 城市
     */
    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getDc() {
        return dc;
    }

    /**
     * 经端点目的地 区县编号
     */
    public void setDac(String dac) {
        this.dac = dac;
    }

    public String getDac() {
        return dac;
    }

    /**
     * 经端点目的地 区县
     */
    public void setDa(String da) {
        this.da = da;
    }

    public String getDa() {
        return da;
    }

    /**
     * Accepts a boxed Long; passing a primitive long autoboxes it, and null clears the date.
     */
    public void setSendBeginDate(Long sendBeginDate) {
        this.sendBeginDate = sendBeginDate;
    }

    public Long getSendBeginDate() {
        return sendBeginDate;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setMetricType(Integer metricType) {
        this.metricType = metricType;
    }

    public Integer getMetricType() {
        return metricType;
    }

    public void setCargoWeight(Double cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public Double getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoSize(Double cargoSize) {
        this.cargoSize = cargoSize;
    }

    public Double getCargoSize() {
        return cargoSize;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    /**
     * Stored unchanged; no sign or range check applies, so a negative fee is kept.
     */
    public void setCargoFee(Double cargoFee) {
        this.cargoFee = cargoFee;
    }

    public Double getCargoFee() {
        return cargoFee;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setPublishScope(Integer publishScope) {
        this.publishScope = publishScope;
    }

    public Integer getPublishScope() {
        return publishScope;
    }

}
