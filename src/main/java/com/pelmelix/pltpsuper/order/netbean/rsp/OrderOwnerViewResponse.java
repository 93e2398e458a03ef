/*
 * Holds the data of one order as a Serializable bean of plain String and Integer fields: vehicle,
 * goods, driver, sender and receiver details. Each order field has a getter and a setter. Nothing
 * is computed or validated. Setters store whatever they are given, null included, and getters
 * return it unchanged, so formats for dates, weights and region codes are decided by the code that
 * fills the bean. toString turns the stored values into a single text line.
 */
package com.pelmelix.pltpsuper.order.netbean.rsp;

import java.io.Serializable;

/**
 * 司机下的托运端订单列表 响应参数
 */
public class OrderOwnerViewResponse implements Serializable {

	/**
	 * The fixed value keeps Java serialization from deriving an id from the class shape, so a
	 * field added later deserializes as null instead of failing; change it only to deliberately
	 * reject older serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 创建日期
	 */
	private String createTime;

	/**
	 * 车牌号码
	 */
	private String vehicleNo;

	/**
	 * 司机是否收藏
	 */
	private Integer isFamiliarCar;

	/**
	 * 是司机点检
	 */
	private Integer isCheckedCar;

	/**
	 * 车辆类型
	 */
	private String vehicleType;

	/**
	 * 车辆长度
	 */
	private String vehicleLength;

	/**
	 * 车辆核定载重
	 */
	private String vehicleRatifyLoad;

	/**
	 * 车辆准营区域
	 */
	private String vehicleProxyRoad;

	/**
	 * 货品名称
	 */
	private String goodName;

	/**
	 * 货物类型
	 */
	private String goodType;

	/**
	 * 货物重量
	 */
	private String goodWeight;

	/**
	 * 货物体积
	 */
	private String goodVolumn;

	/**
	 * 订单号 *
	 */
	private String orderNo;

	/**
	 * 托运客户订单号
	 */
	private String customerOrderNo;

	/**
	 * 担保公司 *
	 */
	private String compCode;

	/**
	 * 接单司机手机号 *
	 */
	private String driverMobile;

	/**
	 * 接单司机名称 *
	 */
	private String driverName;

	/**
	 * 订单状态 *
	 */
	private Integer orderStatus;

	/**
	 * 司机是否确认 *
	 */
	private Integer isDriverConfrim;

	/**
	 * 发货日期 *
	 */
	private String sendRequestDate;

	/**
	 * 卸货日期 *
	 */
	private String receiveRequestDate;

	/**
	 * 收货人名称 *
	 */
	private String receivePerson;

	/**
	 * 收货人手机号码
	 */
	private String receivePhone;

	/**
	 * 收货人地址
	 */
	private String receiveAddress;

	/**
	 * 收货人省编码 *
	 */
	private String receiveProvinceCode;

	/**
	 * 收货人省名称 *
	 */
	private String receiveProvinceName;

	/**
	 * 收货人城市编码
	 */
	private String receiveCityCode;

	/**
	 * 收货人城市名称
	 */
	private String receiveCityName;

	/**
	 * 收货人区编码
	 */
	private String receiveCountyCode;

	/**
	 * 收货人区名称
	 */
	private String receiveCountyName;

	/**
	 * 订单类型 *
	 */
	private Integer orderType;

	/**
	 * 发货点省编码 *
	 */
	private String sendProvinceCode;

	/**
	 * 发货点省名称 *
	 */
	private String sendProvinceName;

	/**
	 * 发货点市编码
	 */
	private String sendCityCode;

	/**
	 * 发货点市名称
	 */
	private String sendCityName;

	/**
	 * 发货点区编码
	 */
	private String sendCountyCode;

	/**
	 * 发货点区名称
	 */
	private String sendCountyName;

	/**
	 * 发货点联系人
	 */
	private String sendPerson;

	/**
	 * 发货人电话
	 */
	private String sendPhone;

	/**
	 * 发货点地址
	 */
	private String sendAddress;

	/**
	 * 订单id
	 */
	private String orderId;

	/**
	 * Accessor pairs need not follow field order: driverName's pair comes first, while the others
	 * follow the field order from createTime on.
	 */
	public String getDriverName() {
		return driverName;
	}

	/**
	 * No trimming or length check happens here, so a blank name is stored exactly as passed.
	 */
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	/**
	 * The creation time is kept as text, so sorting or comparing these values is string comparison
	 * unless a caller parses them.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}

	public String getVehicleNo() {
		return vehicleNo;
	}

	/**
	 * The flag fields are Integer rather than int, so null can mean "not set" and stays distinct
	 * from 0; callers unboxing them to int get a NullPointerException on null.
	 */
	public void setIsFamiliarCar(Integer isFamiliarCar) {
		this.isFamiliarCar = isFamiliarCar;
	}

	public Integer getIsFamiliarCar() {
		return isFamiliarCar;
	}

	public void setIsCheckedCar(Integer isCheckedCar) {
		this.isCheckedCar = isCheckedCar;
	}

	public Integer getIsCheckedCar() {
		return isCheckedCar;
	}

	/**
	 * Vehicle type, length and load are free text here; a length such as "9.6" is never parsed, so
	 * unit handling belongs to the producer and consumer.
	 */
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

	public void setVehicleRatifyLoad(String vehicleRatifyLoad) {
		this.vehicleRatifyLoad = vehicleRatifyLoad;
	}

	public String getVehicleRatifyLoad() {
		return vehicleRatifyLoad;
	}

	public void setVehicleProxyRoad(String vehicleProxyRoad) {
		this.vehicleProxyRoad = vehicleProxyRoad;
	}

	public String getVehicleProxyRoad() {
		return vehicleProxyRoad;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodType(String goodType) {
		this.goodType = goodType;
	}

	public String getGoodType() {
		return goodType;
	}

	/**
	 * Weight and volume stay strings, so "12.5" and "12.50" are different values if compared with
	 * equals.
	 */
	public void setGoodWeight(String goodWeight) {
		this.goodWeight = goodWeight;
	}

	public String getGoodWeight() {
		return goodWeight;
	}

	public void setGoodVolumn(String goodVolumn) {
		this.goodVolumn = goodVolumn;
	}

	public String getGoodVolumn() {
		return goodVolumn;
	}

	/**
	 * orderNo, customerOrderNo and orderId are three separate identifiers with no link enforced
	 * between them; setting one never updates another.
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setCustomerOrderNo(String customerOrderNo) {
		this.customerOrderNo = customerOrderNo;
	}

	public String getCustomerOrderNo() {
		return customerOrderNo;
	}

	public void setCompCode(String compCode) {
		this.compCode = compCode;
	}

	public String getCompCode() {
		return compCode;
	}

	public void setDriverMobile(String driverMobile) {
		this.driverMobile = driverMobile;
	}

	public String getDriverMobile() {
		return driverMobile;
	}

	/**
	 * orderStatus is a raw Integer with no enum or range check, so any number, or null, is stored
	 * as given.
	 */
	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	/**
	 * The accessor names keep the field's spelling, so serializers that derive property names from
	 * getters use it too; renaming either side changes the external property name.
	 */
	public void setIsDriverConfrim(Integer isDriverConfrim) {
		this.isDriverConfrim = isDriverConfrim;
	}

	public Integer getIsDriverConfrim() {
		return isDriverConfrim;
	}

	/**
	 * Send and receive dates are plain strings; nothing checks that the receive date is after the
	 * send date.
	 */
	public void setSendRequestDate(String sendRequestDate) {
		this.sendRequestDate = sendRequestDate;
	}

	public String getSendRequestDate() {
		return sendRequestDate;
	}

	public void setReceiveRequestDate(String receiveRequestDate) {
		this.receiveRequestDate = receiveRequestDate;
	}

	public String getReceiveRequestDate() {
		return receiveRequestDate;
	}

	public void setReceivePerson(String receivePerson) {
		this.receivePerson = receivePerson;
	}

	public String getReceivePerson() {
		return receivePerson;
	}

	public void setReceivePhone(String receivePhone) {
		this.receivePhone = receivePhone;
	}

	public String getReceivePhone() {
		return receivePhone;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	/**
	 * Each region is stored as a separate code and name; setting a code does not look up or change
	 * the matching name, so both must be set together to stay consistent.
	 */
	public void setReceiveProvinceCode(String receiveProvinceCode) {
		this.receiveProvinceCode = receiveProvinceCode;
	}

	public String getReceiveProvinceCode() {
		return receiveProvinceCode;
	}

	public void setReceiveProvinceName(String receiveProvinceName) {
		this.receiveProvinceName = receiveProvinceName;
	}

	public String getReceiveProvinceName() {
		return receiveProvinceName;
	}

	/**
	 * City and county on the receive side are optional in the same way as the province: absent
	 * values simply remain null.
	 */
	public void setReceiveCityCode(String receiveCityCode) {
		this.receiveCityCode = receiveCityCode;
	}

	public String getReceiveCityCode() {
		return receiveCityCode;
	}

	public void setReceiveCityName(String receiveCityName) {
		this.receiveCityName = receiveCityName;
	}

	public String getReceiveCityName() {
		return receiveCityName;
	}

	public void setReceiveCountyCode(String receiveCountyCode) {
		this.receiveCountyCode = receiveCountyCode;
	}

	public String getReceiveCountyCode() {
		return receiveCountyCode;
	}

	public void setReceiveCountyName(String receiveCountyName) {
		this.receiveCountyName = receiveCountyName;
	}

	public String getReceiveCountyName() {
		return receiveCountyName;
	}

	/**
	 * orderType, like orderStatus, is an unchecked Integer whose meaning is defined outside this
	 * bean.
	 */
	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public Integer getOrderType() {
		return orderType;
	}

	/**
	 * The sending side mirrors the receive side, with province, city and county kept as separate
	 * code and name pairs plus person, phone and address.
	 */
	public void setSendProvinceCode(String sendProvinceCode) {
		this.sendProvinceCode = sendProvinceCode;
	}

	public String getSendProvinceCode() {
		return sendProvinceCode;
	}

	public void setSendProvinceName(String sendProvinceName) {
		this.sendProvinceName = sendProvinceName;
	}

	public String getSendProvinceName() {
		return sendProvinceName;
	}

	public void setSendCityCode(String sendCityCode) {
		this.sendCityCode = sendCityCode;
	}

	public String getSendCityCode() {
		return sendCityCode;
	}

	public void setSendCityName(String sendCityName) {
		this.sendCityName = sendCityName;
	}

	public String getSendCityName() {
		return sendCityName;
	}

	public void setSendCountyCode(String sendCountyCode) {
		this.sendCountyCode = sendCountyCode;
	}

	public String getSendCountyCode() {
		return sendCountyCode;
	}

	public void setSendCountyName(String sendCountyName) {
		this.sendCountyName = sendCountyName;
	}

	public String getSendCountyName() {
		return sendCountyName;
	}

	public void setSendPerson(String sendPerson) {
		this.sendPerson = sendPerson;
	}

	public String getSendPerson() {
		return sendPerson;
	}

	public void setSendPhone(String sendPhone) {
		this.sendPhone = sendPhone;
	}

	public String getSendPhone() {
		return sendPhone;
	}

	/**
	 * The full address is kept apart from the region parts, so it may or may not repeat the
	 * province, city and county text.
	 */
	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	/**
	 * orderId is a String, so an id produced as a number must be converted before it is set.
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	@Override
	public String toString() {
		// Plain string concatenation writes a null field as the text "null", so a missing value
		// prints as "null" rather than failing.
		return "OrderOwnerViewResponse [ " +

				"createTime =" + createTime + 

				", vehicleNo =" + vehicleNo + 

				", isFamiliarCar =" + isFamiliarCar + 

				", isCheckedCar =" + isCheckedCar + 

				", vehicleType =" + vehicleType + 

				", vehicleLength =" + vehicleLength + 

				", vehicleRatifyLoad =" + vehicleRatifyLoad + 

				", vehicleProxyRoad =" + vehicleProxyRoad + 

				", goodName =" + goodName + 

				", goodType =" + goodType + 

				", goodWeight =" + goodWeight + 

				", goodVolumn =" + goodVolumn + 

				", orderNo =" + orderNo + 

				", customerOrderNo =" + customerOrderNo + 

				", compCode =" + compCode + 

				", driverMobile =" + driverMobile + 

				", orderStatus =" + orderStatus + 

				", isDriverConfrim =" + isDriverConfrim + 

				", sendRequestDate =" + sendRequestDate + 

				", receiveRequestDate =" + receiveRequestDate + 

				", receivePerson =" + receivePerson + 

				", receivePhone =" + receivePhone + 

				", receiveAddress =" + receiveAddress + 

				", receiveProvinceCode =" + receiveProvinceCode + 

				", receiveProvinceName =" + receiveProvinceName + 

				", receiveCityCode =" + receiveCityCode + 

				", receiveCityName =" + receiveCityName + 

				", receiveCountyCode =" + receiveCountyCode + 

				", receiveCountyName =" + receiveCountyName + 

				", orderType  =" + orderType + 

				", sendProvinceCode =" + sendProvinceCode + 

				", sendProvinceName =" + sendProvinceName + 

				", sendCityCode =" + sendCityCode + 

				", sendCityName =" + sendCityName + 

				", sendCountyCode =" + sendCountyCode + 

				", sendCountyName =" + sendCountyName + 

				", sendPerson =" + sendPerson + 

				", sendPhone =" + sendPhone + 

				", sendAddress =" + sendAddress + 

				", orderId =" + orderId + 

				",]";
	}

}
