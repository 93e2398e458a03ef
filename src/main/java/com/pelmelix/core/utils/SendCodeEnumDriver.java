/*
 * Maps integer codes to the fully qualified class name of the activity to open for each code,
 * grouped into order detail, goods detail, vehicle binding, user authentication and own vehicle
 * list. Two codes carry an empty class name. getByKey looks a constant up by its code, and get
 * looks one up by its declaration position.
 */
package com.pelmelix.core.utils;

/**
 * 类描述：跳转实名认证标识
 */
public enum SendCodeEnumDriver {
	DRIVER_ORDER_DETAIL0(70000, "com.pelmelix.pltpsuper.order.OrderDetailActivity"), 
	DRIVER_ORDER_DETAIL1(70001, "com.pelmelix.pltpsuper.order.OrderDetailActivity"), 
	DRIVER_ORDER_DETAIL2(70002, "com.pelmelix.pltpsuper.order.OrderDetailActivity"), 
	DRIVER_ORDER_DETAIL3(70003, "com.pelmelix.pltpsuper.order.OrderDetailActivity"), 
	DRIVER_ORDER_DETAIL4(70004, "com.pelmelix.pltpsuper.order.OrderDetailActivity"),
	DRIVER_ORDER_DETAIL5(70005, "com.pelmelix.pltpsuper.order.OrderDetailActivity"),	
	/**
	 * 50002 also belongs to DRIVER_FIND_GOOD3. getByKey scans in declaration order, so
	 * getByKey(50002) returns this constant.
	 */
	DRIVER_ORDER_DETAIL6(50002, "com.pelmelix.pltpsuper.order.OrderDetailActivity"),	
	
	DRIVER_FIND_GOOD0(30000, "com.pelmelix.pltpsuper.findgoods.FindGoodsDetailActivity"), 
	DRIVER_FIND_GOOD1(50000, "com.pelmelix.pltpsuper.findgoods.FindGoodsDetailActivity"),
	DRIVER_FIND_GOOD2(50001, "com.pelmelix.pltpsuper.findgoods.FindGoodsDetailActivity"),
	DRIVER_FIND_GOOD3(50002, "com.pelmelix.pltpsuper.findgoods.FindGoodsDetailActivity"),
	
	DRIVER_VEHICLE_BIND(60000, "com.pelmelix.core.activity.BoundVehicleActivity"), 
	
	DRIVER_USERAUTHINFO1(80001, "com.pelmelix.core.activity.UserInfoAuthenticationActivity"),
	DRIVER_USERAUTHINFO2(80002, "com.pelmelix.core.activity.UserInfoAuthenticationActivity"), 
	
	DRIVER_MYCARLIST1(90001, "com.pelmelix.pltpsuper.getjob.MyDrivedVehicleFragmentActivity"),
	DRIVER_MYCARLIST2(90002, "com.pelmelix.pltpsuper.getjob.MyDrivedVehicleFragmentActivity"), 
	
	/**
	 * The empty value means no activity class is given for this code.
	 */
	DRIVER_WAGNCOIN(110001, ""), 
	
	DRIVER_REGISTER(20000, ""); // 登录注册

	private int key;
	private String value;

	public String getValue() {
		return value;
	}

	public int getKey() {
		return key;
	}

	private SendCodeEnumDriver(int key, String value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * Matches on ordinal, so adding or reordering constants changes what each number returns. For
	 * example, get(0) is DRIVER_ORDER_DETAIL0 and get(7) is DRIVER_FIND_GOOD0. Numbers out of
	 * range throw IllegalArgumentException.
	 */
	public static SendCodeEnumDriver get(int oridal) {
		for (SendCodeEnumDriver dot : SendCodeEnumDriver.values()) {
			if (oridal == dot.ordinal()) {
				return dot;
			}
		}
		throw new IllegalArgumentException("error:Can't get enum with this oridal.");
	}

	/**
	 * Returns null when no constant has the key, unlike get, which throws.
	 */
	public static SendCodeEnumDriver getByKey(int key) {
		for (SendCodeEnumDriver dot : SendCodeEnumDriver.values()) {
			if (key == dot.getKey()) {
				return dot;
			}
		}
		return null;
	}

}
