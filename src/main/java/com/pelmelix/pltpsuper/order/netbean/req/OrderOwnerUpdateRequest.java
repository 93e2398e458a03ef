/*
 * Carries the edit a cargo owner sends for an existing waybill. orderId names the waybill, and
 * orderType is an Integer. The rest are the same String fields as the create request: cargo name,
 * type, weight and volume, sender and receiver contacts and addresses, and province/city/county
 * code and name pairs on both sides. The customer order number, company code and requested send
 * and receive times come with them. Unlike the create request, it has no vehicleId, goodsId or
 * orderSource fields. Every accessor stores or returns its value unchanged, with no validation or
 * parsing, and toString prints all fields.
 */
package com.pelmelix.pltpsuper.order.netbean.req;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * Description:货主的运单修改工具方法请求
 */
public class OrderOwnerUpdateRequest extends PLTPRequest implements Serializable {
    /**
     * Set explicitly to 1 so serialized forms do not depend on a computed id.
     */
    private static final long serialVersionUID = 1L;
    /**
     *货物名称
     */
    private String goodName;
    /**
     *货物类型id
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
     *收货人地址省编码
     */
    private String receiveProvinceCode;
    /**
     *收货人地址省名称
     */
    private String receiveProvinceName;
    /**
     *收货人地址市编码
     */
    private String receiveCityCode;
    /**
     *收货人地址市名称
     */
    private String receiveCityName;
    /**
     *收货人地址区编码
     */
    private String receiveCountyCode;
    /**
     *收货人地址区名称
     */
    private String receiveCountyName;
    /**
     *客户订单编号
     */
    private String customerOrderNo;
    /**
     *公司编码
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
     *发货时间
     */
    private String sendRequestDate;
    /**
     *收货时间
     */
    private String receiveRequestDate;
    /**
     *运单id
     */
    private String orderId;
    /**
     *运单类型
     */
    private Integer orderType;

    /**
     * 设置货物名称
     * @param goodName
     */
    public void setGoodName(String goodName) {
        // Stored as given, and null is accepted; this bean does not tell an omitted value apart
        // from one cleared on purpose.
        this.goodName = goodName;
    }

    /**
     * 获取货物名称
     * @return
     */
    public String getGoodName() {
        return goodName;
    }

    /**
     * 设置货物类型id
     * @param goodType
     */
    public void setGoodType(String goodType) {
        // In this request goodType is the only cargo-type field, while the create request holds
        // both goodsId and goodType.
        this.goodType = goodType;
    }

    /**
     * 获取货物类型id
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
        // The weight in tonnes stays as text, so "8" and "8.0" are stored as two different
        // strings; nothing here normalizes or parses them.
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
        // Raw text for the volume in cubic metres, with no check against the weight.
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
     * 设置收货人地址省编码
     * @param receiveProvinceCode
     */
    public void setReceiveProvinceCode(String receiveProvinceCode) {
        // The receiver's province code is independent of receiveProvinceName; updating one leaves
        // the other as it was in this bean.
        this.receiveProvinceCode = receiveProvinceCode;
    }

    /**
     * 获取收货人地址省编码
     * @return
     */
    public String getReceiveProvinceCode() {
        return receiveProvinceCode;
    }

    /**
     * 设置收货人地址省名称
     * @param receiveProvinceName
     */
    public void setReceiveProvinceName(String receiveProvinceName) {
        this.receiveProvinceName = receiveProvinceName;
    }

    /**
     * 获取收货人地址省名称
     * @return
     */
    public String getReceiveProvinceName() {
        return receiveProvinceName;
    }

    /**
     * 设置收货人地址市编码
     * @param receiveCityCode
     */
    public void setReceiveCityCode(String receiveCityCode) {
        this.receiveCityCode = receiveCityCode;
    }

    /**
     * 获取收货人地址市编码
     * @return
     */
    public String getReceiveCityCode() {
        return receiveCityCode;
    }

    /**
     * 设置收货人地址市名称
     * @param receiveCityName
     */
    public void setReceiveCityName(String receiveCityName) {
        this.receiveCityName = receiveCityName;
    }

    /**
     * 获取收货人地址市名称
     * @return
     */
    public String getReceiveCityName() {
        return receiveCityName;
    }

    /**
     * 设置收货人地址区编码
     * @param receiveCountyCode
     */
    public void setReceiveCountyCode(String receiveCountyCode) {
        // The receiver's county code pairs with receiveCountyName below. Both are plain fields
        // with no cross-check against the city.
        this.receiveCountyCode = receiveCountyCode;
    }

    /**
     * 获取收货人地址区编码
     * @return
     */
    public String getReceiveCountyCode() {
        return receiveCountyCode;
    }

    /**
     * 设置收货人地址区名称
     * @param receiveCountyName
     */
    public void setReceiveCountyName(String receiveCountyName) {
        this.receiveCountyName = receiveCountyName;
    }

    /**
     * 获取收货人地址区名称
     * @return
     */
    public String getReceiveCountyName() {
        return receiveCountyName;
    }

    /**
     * 设置客户订单编号
     * @param customerOrderNo
     */
    public void setCustomerOrderNo(String customerOrderNo) {
        // The customer's order number is stored verbatim; no uniqueness or duplicate check is done
        // here.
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
     * 设置公司编码
     * @param compCode
     */
    public void setCompCode(String compCode) {
        // The company code is stored unchanged; null if never set.
        this.compCode = compCode;
    }

    /**
     * 获取公司编码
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
        // Each of the sender's province, city and county values is a code/name pair, and every
        // half is set separately.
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
     * 设置发货时间
     * @param sendRequestDate
     */
    public void setSendRequestDate(String sendRequestDate) {
        // The requested send time is free-form text. This bean neither checks its format nor
        // compares it with receiveRequestDate.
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
        // The receive time is kept as text, mirroring the send time.
        this.receiveRequestDate = receiveRequestDate;
    }

    /**
     * 获取收货时间
     * @return
     */
    public String getReceiveRequestDate() {
        return receiveRequestDate;
    }

    /**
     * 设置运单id
     * @param orderId
     */
    public void setOrderId(String orderId) {
        // Identifies which waybill the other fields apply to. It is stored like any other field,
        // so a missing or null id is not rejected here.
        this.orderId = orderId;
    }

    /**
     * 获取运单id
     * @return
     */
    public String getOrderId() {
        // Returns null when no id was set.
        return orderId;
    }

    /**
     * 设置运单类型
     * @param orderType
     */
    public void setOrderType(Integer orderType) {
        // A wrapper Integer, so null stays distinct from 0; unboxing a null value throws
        // NullPointerException.
        this.orderType = orderType;
    }

    /**
     * 获取运单类型
     * @return
     */
    public Integer getOrderType() {
        // Returns the stored wrapper as is, including null.
        return orderType;
    }

    /**
     * Overrides the inherited toString so that field values appear in logs.
     */
    @Override
    public String toString() {
        // The output runs in declaration order and ends with orderId and orderType. Concatenation
        // renders each null field as "null", so an unset orderType prints "orderType =null".
        return "OrderOwnerUpdateRequest [" +
                " goodName =" + goodName+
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
                ", receiveCountyCode =" + receiveCountyCode+
                ", receiveCountyName =" + receiveCountyName+
                ", customerOrderNo =" + customerOrderNo+
                ", compCode =" + compCode+
                ", sendProvinceCode =" + sendProvinceCode+
                ", sendProvinceName =" + sendProvinceName+
                ", sendCityCode =" + sendCityCode+
                ", sendCityName =" + sendCityName+
                ", sendCountyCode =" + sendCountyCode+
                ", sendCountyName =" + sendCountyName+
                ", sendRequestDate =" + sendRequestDate+
                ", receiveRequestDate =" + receiveRequestDate+
                ", orderId =" + orderId+
                ", orderType =" + orderType+
                "," +"]";
    }
}
