/*
 * Shared constants for the find-vehicle module: intent extra keys for passing a vehicle between
 * screens, broadcast action names, integer status flags, and codes for business kind, load mode
 * and position source.
 */
package com.pelmelix.pltpsuper.integration.findvehicles.utils;

public final class Consts{

	// vehicle from
	public static final String KEY_VEHICLE_ID = "vehicle_id";
	public static final String KEY_VEHICLE_FROM = "vehicle_from";
	public static final String KEY_POSITION_VEHICLE_IN_LIST = "vehicle_position_in_list";
	public static final String KEY_VEHICLE_IN_LIST = "vehicle_from_list";
	public static final String KEY_MODULE_VEHICLE_FROM = "module_vehicle_from";

	// 广播 action
	public static final String ACTION_LOGIN = "action_login";

	public static final String ACTION_CALL_RECORD_STATUS_CHANGED = "action_call_record_status_changed";

	// 车辆、用户状态标识
	public static final int FLAG_VEHICLE_CERTIFIED = 1;
	/**
	 * Flag values repeat across groups (FLAG_VEHICLE_CERTIFIED and FLAG_VEHICLE_FAMILAR are both
	 * 1), so a value only means something together with the field it was read from.
	 */
	public static final int FLAG_VEHICLE_UNFAMILAR = 0;
	public static final int FLAG_VEHICLE_FAMILAR = 1;
	public static final int FLAG_CALLED = 1;
	public static final int FLAG_NO_CALL = 0;
	public static final int FLAG_USER_NO_CERTIFIED = 0;
	/**
	 * User certification codes: 0 for none, 1 for a person, 2 for an enterprise.
	 */
	public static final int FALG_USER_CERTIFIED_PERSON = 1;
	public static final int FALG_VEHICLE_NO_CERTIFIED = 0;
	public static final int FALG_USER_CERTIFIED_ENTERPRISE = 2;

	// 经营属性
	public static final int TYPE_VEHICLE_PLATFORM = 0;
	public static final int TYPE_VEHICLE_TEAM = 1;
	public static final int TYPE_VEHICLE_DELIVERY_GOODS = 2;// 配货车

	// 获取数据类型
	public static final int TYPE_LOAD_NORMAL = 0;
	public static final int TYPE_LOAD_REFRESH = 1;
	public static final int TYPE_LOAD_MORE = 2;

	// 车辆车台位置类型
	public static final int TYPE_LOCATION_BASE_STATION = 1;//基站
	public static final int TYPE_LOCATION_CAR_ENGINE = 2;//车机位置
	public static final int TYPE_LOCATION_APP = 3;//APP位置
	
	//由配货来的车标识
	public static final int MODULE_VEHICLE_FROM_DELIVERY_GOOGS = 3;

	// 业务类型
	public static final int TYPE_BUSINESS_FIND_VEHICLE = 0;
	/**
	 * These match FindVehicleUtils.TYPE_BUSINESS_FIND_VEHICLE and TYPE_BUSINESS_FIND_GOODS, so
	 * either pair can be passed as busiType.
	 */
	public static final int TYPE_BUSINESS_FIND_GOODS = 1;

}
