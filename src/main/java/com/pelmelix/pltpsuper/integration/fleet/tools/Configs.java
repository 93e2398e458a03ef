/*
 * Holds the fleet module's shared compile-time constants: integer codes for where the add-vehicle
 * screen was entered from, request codes, message codes for result handling, and string keys and
 * status values. There is no state and no required call order. Several names share one value, such
 * as both entry-source pairs (111 and 222), MOBILE with KEY_MOBILE, and REFRESH with other codes
 * equal to 2, so a value alone cannot tell those names apart.
 */
package com.pelmelix.pltpsuper.integration.fleet.tools;

public class Configs {

	/** 
	 * 添加车辆时入口来源
	 */
	/** 在网才跑app添加车辆*/
	public static final int ADD_CAR_FROM_WCY = 111;
	/** 找车宝添加车辆*/
	public static final int ADD_CAR_FROM_ZP = 222;
	/** 在网才跑app添加车辆*/
	public static final int ACTIVITY_FROM_WCY = 111;
	/** 找车宝添加车辆*/
	public static final int ACTIVITY_FROM_ZP = 222;
	
	/** 添加车辆从哪里进去的表示 */
	public static final String ADD_CAR_FROM_KEY = "add_car_from";
	/** 添加车辆从哪里进去的表示 */
	public static final String ACTIVITY_FROM_KEY = "activity_add_car_from";
	
	
	/** 非空标识,即进入常跑城市界面*/
	public static final int ENTER=0;
	
	/** 非空标识,即进入添加车辆界面*/
	public static final int MORE=1;
	
	/** 添加常跑城市的标识码*/
	public static final int REQUESTCODE_ALWAYS_CITY=201;
	
	/** 修改车辆*/
	public static final int REQUESTCODE_ADD_CAR_MYSELF=202;
	
	
	/** 修改车辆*/
	public static final int REQUESTCODE_ADD_CAR_FAMILIAR=203;
	/**
	 * RESULTCODE_MOBILE_CHECK at the end also holds 200, so a result of 200 matches both it and
	 * RESPONSE_SUCCESS.
	 */
	public final static int RESPONSE_SUCCESS = 200;
	public final static int RESPONSE_FAIL = 404;
	/** 添加车辆*/
	public static final int ADD_FAMILIAR_CAR=0;
	/** 编辑车辆*/
	public static final int AMEND_FAMILIAR_CAR=1;
	/** 无车*/
	public static final int ADD_FAMILIAR_CAR_NO_CAR=2;
	
	/**校验车牌号，该车牌号已经存在*/
	public static final int  MSG_CHECK_VEHICLE_NUM_EXIT =1;
	/**校验车牌号，该车牌号不存在*/
	public static final int  MSG_CHECK_VEHICLE_NUM_NO_EXIT =2;
	/**校验该手机，该手机号已经存在*/
	public static final int  MSG_CHECK_MOBILE_EXIT =3;
	/**校验该手机，该手机号不存在*/
	public static final int  MSG_CHECK_MOBILE_NO_EXIT =4;
	/**绑定车辆车辆详情，该车辆登记未登记*/
	public static final int  MSG_CHECK_MOBILE_DETAIL_NO_VEHICLE =5;
	/**绑定车辆车辆详情，该车辆登记，更新数据*/
	public static final int  MSG_CHECK_MOBILE_DETAIL_VEHICLE =6;
	/**保存车辆,数据长传成功*/
	public static final int  MSG_SAVE_VEHICLE_OK =7;
	/**绑定车辆列表为空*/
	public static final int  MSG_VEHICLE_LIST_EMPTY =8;
	/**绑定车辆列表*/
	public static final int  MSG_VEHICLE_LIST =9;
	/**绑定车辆查询，返回为空*/
	public static final int  MSG_VEHICLE_LIST_NULL =10;
	/**车辆列表查询最后一页*/
	public static final int  MSG_VEHICLE_LIST_END =11;
	/**车辆删除成功*/
	public static final int  MSG_VEHICLE_DELATE_OK =12;
	/**邀请注册成功*/
	public static final int  MSG_REGISTER_INVATATION_OK =13;
	/**邀请注册失败*/
	public static final int  MSG_REGISTER_INVATATION_NO =14;
	/**保存车辆失败*/
	public static final int  MSG_SAVE_VEHICLE_NO =15;
	/**车辆行程，详情查询成功*/
	public static final int  MSG_MOBILE_POSITION_OK =16;
	/**车辆行程，详情查询失败*/
	public static final int  MSG_MOBILE_POSITION_NO =17;
	/**绑定司机成功*/
	public static final int  MSG_VEHICLE_BIND_DRIVER_OK =18;
	/**绑定司机失败*/
	public static final int  MSG_VEHICLE_BIND_DRIVER_NO =19;
	/**车辆删除失败*/
	public static final int  MSG_VEHICLE_DELATE_NO =20;
	/**车辆更新成功*/
	public static final int  MSG_VEHICLE_UPDATA_OK =21;
	/**车辆更新失败*/
	public static final int  MSG_VEHICLE_UPDATA_NO =22;
	/**车辆详情查询成功*/
	public static final int  MSG_VEHICLE_VIWE_DETAIL_OK =23;
	/**车辆详情查询失败*/
	public static final int  MSG_VEHICLE_VIEW_DETAIL_NO =24;
	
	/**
	 * Same text as KEY_MOBILE, so an entry stored under one name is read back under the other.
	 */
	public static final String MOBILE = "mobile";
	/** 车辆*/
	public static final String VEHICLE = "vehicle";
	/**
	 * The two cache keys differ in text, so entries stored under one are never found under the
	 * other.
	 */
	public static final String CACHE_MYSELF_VEHICLE = "myself_cache";
	public static final String CACHE_FAMILIAR_VEHICLE = "familiar_cache";
	/**
	 * Vehicle kinds are strings ("1" for MYSELF_CAR, "2" for FAMILIAR_CAR), so comparisons need
	 * equals rather than ==.
	 */
	public static final String FAMILIAR_CAR = "2";
	public static final String FAMILIAR_KAY = "familiar_key";
	public static final String MYSELF_CAR = "1";
	public static final String VEHICLE_NUM = "车牌号";
	/**
	 * Only "1" and "3" are named here, so any other value, such as "2", matches neither constant.
	 */
	public static final String CAR_AUTHED = "1";
	public static final String CAR_AUTHING = "3";
	/**
	 * The "0" case stands apart from "1" and "2", so a value of "0" fails a check against either
	 * of those two.
	 */
	public static final String IS_LOCATION_ONLINE_OK = "1";
	public static final String IS_LOCATION_ONLINE_NO = "2";
	public static final String IS_LOCATION_ONLINE_NULL = "0";
	/** 绑定车辆,手机号*/
	public static final String KEY_MOBILE="mobile";
	/** 绑定车辆,姓名*/
	public static final String KEY_NAME="name";
	public static final String kEY_ALWAYS="always";
	/** 绑定车辆,车型*/
	public static final String kEY_CAR_TYPE="type";
	/** 绑定车辆,载重*/
	public static final String kEY_WEIGHT="weight";
	/** 绑定车辆,车长*/
	public static final String kEY_LENGHT="lenght";
	/** 指定司机,已经指定*/
	public static final String BIND_DRIVER_SIGN_NOT_AGREE = "3";
	/** 指定司机,待同意*/
	public static final String BIND_DRIVER_SIGN_WAIT_AGREE = "2";
	/** 指定司机，未指定*/
	public static final String BIND_DRIVER_SIGN_NOT = "1";
	/**自动接单，自主接单 */
	public static final String SELF_DRIVER_YES = "1";
	/**自动接单，绑定司机*/
	public static final String SELF_DRIVER_NO = "2";
	/** 轨迹进行中 */
	public static final String ORDER_STATUS_WATTING = "4";
	/** 轨迹已接 */
	public static final String ORDER_STATUS_TRANS = "5";
	/** 轨迹已完成 */
	public static final String ORDER_STATUS_COMPLETE = "6";
	/** 轨迹已取消 */
	public static final String ORDER_STATUS_CANCEL = "7";
	/**拒绝指定司机状态标志位   2代表拒绝*/
	public static final String BIND_DRIVER_STATUS_REJECT = "2";
	/**同意指定司机状态标志位   1代表同意*/
	public static final String BIND_DRIVER_STATUS_AGREE = "1";
	/**等待指定司机状态标志位   0代表等待*/
	public static final String BIND_DRIVER_STATUS_WATTING = "0";
	/**
	 * Holds "5", the same text as ORDER_STATUS_TRANS, so a string comparison cannot tell the two
	 * apart.
	 */
	public static final String BIND_DRIVER_SIGN_NOT_AGREE_MSG_LOCATION = "5"; 
	/**
	 * Equals MSG_CHECK_VEHICLE_NUM_NO_EXIT and ADD_FAMILIAR_CAR_NO_CAR, so one switch using
	 * REFRESH with either of them as case labels would not compile.
	 */
	public static final int    REFRESH=2;
	/** 分页 */
	public static final int PAGESIZE = 8;
	public static final String BE_REGISTE = "register";
	public static final int RESULTCODE_MOBILE_CHECK=200;
	
}
