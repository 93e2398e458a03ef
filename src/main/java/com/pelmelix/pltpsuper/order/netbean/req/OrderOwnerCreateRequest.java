/*
 * Holds the data a cargo owner submits to create a waybill: the cargo's name, type, weight and
 * volume, the sender and receiver contacts and street addresses, and code/name pairs for province,
 * city and county on each side. It also carries the customer order number, the company code, the
 * order source and the requested send and receive times. Every field is a String that is stored
 * and returned through plain accessors with no validation, trimming or conversion. Numbers and
 * dates therefore travel as text, and whoever reads the bean must parse them. The class extends
 * PLTPRequest, is Serializable, and toString prints every field for logging.
 */
package com.pelmelix.pltpsuper.order.netbean.req;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * Description:货主的运单下单工具方法请求
 */
public class OrderOwnerCreateRequest extends PLTPRequest implements Serializable {
    /**
     * The serialization id is fixed, so Java does not compute one from the class shape; compatible
     * field changes keep old streams readable while this stays 1.
     */
    private static final long serialVersionUID = 1L;
    /**
     *货物名称
     */
    private String goodName;
    /**
     *车辆id(非必填)
     */
    private String vehicleId;
    /**
     *货物类型id
     */
    private String goodsId;
    /**
     *货物类型code
     */
    private String goodType;
    /**
     *货物重量(单位:吨)
     */
    private String goodWeight;
    /**
     *货物体积(单位:方)
     */
    private String goodVolumn;
    /**
     *发货人姓名
     */
    private String sendPerson;
    /**
     *发货人联系方式
     */
    private String sendPhone;
    /**
     *发货地址
     */
    private String sendAddress;
    /**
     *收货人姓名
     */
    private String receivePerson;
    /**
     *收货人联系方式
     */
    private String receivePhone;
    /**
     *收货人收货地址
     */
    private String receiveAddress;
    /**
     *收货人地址省编码(非必填)
     */
    private String receiveProvinceCode;
    /**
     *收货人地址省名称(非必填)
     */
    private String receiveProvinceName;
    /**
     *收货人地址市编码(非必填)
     */
    private String receiveCityCode;
    /**
     *收货人地址市名称(非必填)
     */
    private String receiveCityName;
    /**
     *客户订单编号
     */
    private String customerOrderNo;
    /**
     *公司编码(非必填)
     */
    private String compCode;
    /**
     *发货方省份编码
     */
    private String sendProvinceCode;
    /**
     *发货方省份名称
     */
    private String sendProvinceName;
    /**
     *发货方城市编码
     */
    private String sendCityCode;
    /**
     *发货方城市名称
     */
    private String sendCityName;
    /**
     *发货方区县编码
     */
    private String sendCountyCode;
    /**
     *发货方区县名称
     */
    private String sendCountyName;
    /**
     *收货方区县编码
     */
    private String receiveCountyCode;
    /**
     *收货方区县名称
     */
    private String receiveCountyName;
    /**
     *订单来源(非必填)
     */
    private String orderSource;
    /**
     *发货时间
     */
    private String sendRequestDate;
    /**
     *收货时间
     */
    private String receiveRequestDate;

    /**
     * 设置货物名称
     * @param goodName
     */
    public void setGoodName(String goodName) {
        // Stores the argument as given, so null or an empty string is kept unchanged; nothing here
        // enforces that a cargo name is present.
        this.goodName = goodName;
    }

    /**
     * 获取货物名称
     * @return
     */
    public String getGoodName() {
        // Returns null until setGoodName has been called, because the field has no default.
        return goodName;
    }

    /**
     * 设置车辆id(非必填)
     * @param vehicleId
     */
    public void setVehicleId(String vehicleId) {
        // Optional. Leaving it unset keeps null, and setting it later simply overwrites it; it is
        // held apart from any other vehicle data in the request.
        this.vehicleId = vehicleId;
    }

    /**
     * 获取车辆id(非必填)
     * @return
     */
    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * 设置货物类型id
     * @param goodsId
     */
    public void setGoodsId(String goodsId) {
        // The type id kept here and the type code kept in goodType are separate fields. Setting
        // one never fills or checks the other, so a caller that sends both must keep them
        // consistent.
        this.goodsId = goodsId;
    }

    /**
     * 获取货物类型id
     * @return
     */
    public String getGoodsId() {
        return goodsId;
    }

    /**
     * 设置货物类型code
     * @param goodType
     */
    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    /**
     * 获取货物类型code
     * @return
     */
    public String getGoodType() {
        return goodType;
    }

    /**
     * 设置货物重量(单位:吨)
     * @param goodWeight
     */
    public void setGoodWeight(String goodWeight) {
        // The weight in tonnes is kept as text, so "12.5" is stored exactly as "12.5" and no
        // rounding or unit change happens. A non-numeric value such as "abc" is accepted here too
        // and only fails wherever it is later parsed.
        this.goodWeight = goodWeight;
    }

    /**
     * 获取货物重量(单位:吨)
     * @return
     */
    public String getGoodWeight() {
        return goodWeight;
    }

    /**
     * 设置货物体积(单位:方)
     * @param goodVolumn
     */
    public void setGoodVolumn(String goodVolumn) {
        // The volume in cubic metres is stored as raw text, like the weight, with no numeric check
        // and no link to the weight value.
        this.goodVolumn = goodVolumn;
    }

    /**
     * 获取货物体积(单位:方)
     * @return
     */
    public String getGoodVolumn() {
        return goodVolumn;
    }

    /**
     * 设置发货人姓名
     * @param sendPerson
     */
    public void setSendPerson(String sendPerson) {
        this.sendPerson = sendPerson;
    }

    /**
     * 获取发货人姓名
     * @return
     */
    public String getSendPerson() {
        return sendPerson;
    }

    /**
     * 设置发货人联系方式
     * @param sendPhone
     */
    public void setSendPhone(String sendPhone) {
        // The contact number is stored verbatim; no format, length or digit check is applied.
        this.sendPhone = sendPhone;
    }

    /**
     * 获取发货人联系方式
     * @return
     */
    public String getSendPhone() {
        return sendPhone;
    }

    /**
     * 设置发货地址
     * @param sendAddress
     */
    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    /**
     * 获取发货地址
     * @return
     */
    public String getSendAddress() {
        return sendAddress;
    }

    /**
     * 设置收货人姓名
     * @param receivePerson
     */
    public void setReceivePerson(String receivePerson) {
        this.receivePerson = receivePerson;
    }

    /**
     * 获取收货人姓名
     * @return
     */
    public String getReceivePerson() {
        return receivePerson;
    }

    /**
     * 设置收货人联系方式
     * @param receivePhone
     */
    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    /**
     * 获取收货人联系方式
     * @return
     */
    public String getReceivePhone() {
        return receivePhone;
    }

    /**
     * 设置收货人收货地址
     * @param receiveAddress
     */
    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    /**
     * 获取收货人收货地址
     * @return
     */
    public String getReceiveAddress() {
        return receiveAddress;
    }

    /**
     * 设置收货人地址省编码(非必填)
     * @param receiveProvinceCode
     */
    public void setReceiveProvinceCode(String receiveProvinceCode) {
        // Optional. The province code and receiveProvinceName are independent fields, so changing
        // the code does not update the name; callers set both for the pair to agree.
        this.receiveProvinceCode = receiveProvinceCode;
    }

    /**
     * 获取收货人地址省编码(非必填)
     * @return
     */
    public String getReceiveProvinceCode() {
        return receiveProvinceCode;
    }

    /**
     * 设置收货人地址省名称(非必填)
     * @param receiveProvinceName
     */
    public void setReceiveProvinceName(String receiveProvinceName) {
        this.receiveProvinceName = receiveProvinceName;
    }

    /**
     * 获取收货人地址省名称(非必填)
     * @return
     */
    public String getReceiveProvinceName() {
        return receiveProvinceName;
    }

    /**
     * 设置收货人地址市编码(非必填)
     * @param receiveCityCode
     */
    public void setReceiveCityCode(String receiveCityCode) {
        this.receiveCityCode = receiveCityCode;
    }

    /**
     * 获取收货人地址市编码(非必填)
     * @return
     */
    public String getReceiveCityCode() {
        return receiveCityCode;
    }

    /**
     * 设置收货人地址市名称(非必填)
     * @param receiveCityName
     */
    public void setReceiveCityName(String receiveCityName) {
        this.receiveCityName = receiveCityName;
    }

    /**
     * 获取收货人地址市名称(非必填)
     * @return
     */
    public String getReceiveCityName() {
        return receiveCityName;
    }

    /**
     * 设置客户订单编号
     * @param customerOrderNo
     */
    public void setCustomerOrderNo(String customerOrderNo) {
        // The customer's own order number is stored as given; this bean does not check it for
        // uniqueness or duplicates.
        this.customerOrderNo = customerOrderNo;
    }

    /**
     * 获取客户订单编号
     * @return
     */
    public String getCustomerOrderNo() {
        return customerOrderNo;
    }

    /**
     * 设置公司编码(非必填)
     * @param compCode
     */
    public void setCompCode(String compCode) {
        // Optional company code, stored unchanged; null is the value when it is not supplied.
        this.compCode = compCode;
    }

    /**
     * 获取公司编码(非必填)
     * @return
     */
    public String getCompCode() {
        return compCode;
    }

    /**
     * 设置发货方省份编码
     * @param sendProvinceCode
     */
    public void setSendProvinceCode(String sendProvinceCode) {
        // The sender's province, city and county each come as a code plus a name. Every code and
        // name has its own setter, and no setter derives one from the other.
        this.sendProvinceCode = sendProvinceCode;
    }

    /**
     * 获取发货方省份编码
     * @return
     */
    public String getSendProvinceCode() {
        return sendProvinceCode;
    }

    /**
     * 设置发货方省份名称
     * @param sendProvinceName
     */
    public void setSendProvinceName(String sendProvinceName) {
        this.sendProvinceName = sendProvinceName;
    }

    /**
     * 获取发货方省份名称
     * @return
     */
    public String getSendProvinceName() {
        return sendProvinceName;
    }

    /**
     * 设置发货方城市编码
     * @param sendCityCode
     */
    public void setSendCityCode(String sendCityCode) {
        this.sendCityCode = sendCityCode;
    }

    /**
     * 获取发货方城市编码
     * @return
     */
    public String getSendCityCode() {
        return sendCityCode;
    }

    /**
     * 设置发货方城市名称
     * @param sendCityName
     */
    public void setSendCityName(String sendCityName) {
        this.sendCityName = sendCityName;
    }

    /**
     * 获取发货方城市名称
     * @return
     */
    public String getSendCityName() {
        return sendCityName;
    }

    /**
     * 设置发货方区县编码
     * @param sendCountyCode
     */
    public void setSendCountyCode(String sendCountyCode) {
        // The county code completes the sender's province → city → county chain; nothing checks
        // that it lies within the chosen city.
        this.sendCountyCode = sendCountyCode;
    }

    /**
     * 获取发货方区县编码
     * @return
     */
    public String getSendCountyCode() {
        return sendCountyCode;
    }

    /**
     * 设置发货方区县名称
     * @param sendCountyName
     */
    public void setSendCountyName(String sendCountyName) {
        this.sendCountyName = sendCountyName;
    }

    /**
     * 获取发货方区县名称
     * @return
     */
    public String getSendCountyName() {
        return sendCountyName;
    }

    /**
     * 设置收货方区县编码
     * @param receiveCountyCode
     */
    public void setReceiveCountyCode(String receiveCountyCode) {
        this.receiveCountyCode = receiveCountyCode;
    }

    /**
     * 获取收货方区县编码
     * @return
     */
    public String getReceiveCountyCode() {
        return receiveCountyCode;
    }

    /**
     * 设置收货方区县名称
     * @param receiveCountyName
     */
    public void setReceiveCountyName(String receiveCountyName) {
        this.receiveCountyName = receiveCountyName;
    }

    /**
     * 获取收货方区县名称
     * @return
     */
    public String getReceiveCountyName() {
        return receiveCountyName;
    }

    /**
     * 设置订单来源(非必填)
     * @param orderSource
     */
    public void setOrderSource(String orderSource) {
        // Optional order source, kept as free text, so any value the caller picks passes through.
        this.orderSource = orderSource;
    }

    /**
     * 获取订单来源(非必填)
     * @return
     */
    public String getOrderSource() {
        return orderSource;
    }

    /**
     * 设置发货时间
     * @param sendRequestDate
     */
    public void setSendRequestDate(String sendRequestDate) {
        // The requested send time is a String with no format applied or checked. Any ordering
        // against receiveRequestDate must be checked by the consumer, since this bean compares
        // nothing.
        this.sendRequestDate = sendRequestDate;
    }

    /**
     * 获取发货时间
     * @return
     */
    public String getSendRequestDate() {
        return sendRequestDate;
    }

    /**
     * 设置收货时间
     * @param receiveRequestDate
     */
    public void setReceiveRequestDate(String receiveRequestDate) {
        // The requested receive time is stored as raw text, symmetric with sendRequestDate.
        this.receiveRequestDate = receiveRequestDate;
    }

    /**
     * 获取收货时间
     * @return
     */
    public String getReceiveRequestDate() {
        // Returns exactly what was last set, or null if it was never set.
        return receiveRequestDate;
    }

    /**
     * Replaces the inherited toString so that logs show this request's field values and not just
     * an object identity.
     */
    @Override
    public String toString() {
        // Fields are appended in declaration order as "name =value" segments. String concatenation
        // turns a null field into the literal text "null", so an unset vehicleId prints as
        // "vehicleId =null".
        return "OrderOwnerCreateRequest [" +
                " goodName =" + goodName+
                ", vehicleId =" + vehicleId+
                ", goodsId =" + goodsId+
                ", goodType =" + goodType+
                ", goodWeight =" + goodWeight+
                ", goodVolumn =" + goodVolumn+
                ", sendPerson =" + sendPerson+
                ", sendPhone =" + sendPhone+
                ", sendAddress =" + sendAddress+
                ", receivePerson =" + receivePerson+
                ", receivePhone =" + receivePhone+
                ", receiveAddress =" + receiveAddress+
                ", receiveProvinceCode =" + receiveProvinceCode+
                ", receiveProvinceName =" + receiveProvinceName+
                ", receiveCityCode =" + receiveCityCode+
                ", receiveCityName =" + receiveCityName+
                ", customerOrderNo =" + customerOrderNo+
                ", compCode =" + compCode+
                ", sendProvinceCode =" + sendProvinceCode+
                ", sendProvinceName =" + sendProvinceName+
                ", sendCityCode =" + sendCityCode+
                ", sendCityName =" + sendCityName+
                ", sendCountyCode =" + sendCountyCode+
                ", sendCountyName =" + sendCountyName+
                ", receiveCountyCode =" + receiveCountyCode+
                ", receiveCountyName =" + receiveCountyName+
                ", orderSource =" + orderSource+
                ", sendRequestDate =" + sendRequestDate+
                ", receiveRequestDate =" + receiveRequestDate+
                "," +"]";
    }
}
