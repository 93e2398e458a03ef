/*
 * Gathers string constants for the server API: two broadcast action names for refreshing waybill
 * detail and waybill list, then relative endpoint paths grouped by area, such as member and
 * messages, goods, fleet vehicles, waybills, pickup jobs and vehicle search. Every path starts
 * with "/". That slash matters because PLTPConfig joins a base and a suffix with no separator.
 * Paths that also end in "/", such as ORDER_LIST and DRIVER_ORDER_DETAIL, turn anything appended
 * to them into a further path segment. The class has only static final fields and holds no state.
 */
package com.pelmelix.core;

/**
 * Several names share one value: VEHICLE_SAVE and FLEET_SAVE, FLEET_UPDATE and DRIVED_UPDATE,
 * FINDGOODS_GOODSDETAILS and goodsDetails, FLEET_QUERY and URL_FIND_TEAM_VEHICLE_INFO. Code that
 * dispatches on the path string cannot tell the two names of a pair apart, and a switch that uses
 * both as case labels does not compile.
 */
public final class PltpOpCode {
	/** 运单详情刷新广播 */
	public final static String ACTION_ORDER_DETAIL_REFRESH = "action_order_detail_refresh_action";
	/** 运单列表刷新广播 */
	public final static String ACTION_ORDER_REFRESH = "action_order_refresh_action";

	/** 获取验证码 */
	public final static String CREATE_VERIFICATION_CODE = "/noAuth/appweb/member/common/createVerificationCode.json";
	/** 验证手机号 */
	public final static String USER_CHECK = "/appweb/member/member/userCheck.json";
	/** 注册用户信息提交 */
	public final static String USER_REGISTER_INFO = "/noAuth/appweb/member/register/userRegisterInfo.json";
	/** 用户登录 */
	public final static String USER_LOGIN = "/noAuth/appweb/member/login/userLogin.json";

	/** 找回密码 */
	public final static String USER_FORGETPWD = "/appweb/member/member/userForGetPwd.json";
	/** 用户认证信息查询 */
	public final static String USERINFO_AUTH = "/appweb/member/member/userInfoAuth.json";
	/** 企业认证名 */
	public final static String COMPANY_APPROVE = "/appweb/member/member/verifyCompanyName.json";
	/** 车辆认证 */
	public final static String VEHICLE_APPROVE = "/vehicleApi/vehicle/applyAuthentication";
	/** 用户详细信息查询 */
	public final static String QUARY_USER_INFO = "/appweb/member/member/userInfoDetail.json";
	/** 用户修改信息提交 */
	public final static String MODIFY_USER_INFO = "/appweb/member/member/modifyUserInfo.json";
	/** 用户修改密码 */
	public final static String MODIFY_PASSWORD = "/appweb/member/member/userModifyPwd.json";
	/** 查询积分 */
	public final static String QUARY_POINT = "/appweb/member/point/userQueryPoint.json";
	/** 用户信息同步 */
	public final static String uploadUserFlushPnId = "/pushWebsite/push/savePushInfo";
	/** 意见反馈 */
	public final static String FEED_BACK = "/appweb/member/advice/suggestAdvice.json";

	/** 消息列表 */
	public final static String MESSAGE = "/appweb/member/message/messageInsideList_v1.json";
	/** 消息删除 */
	public final static String MESSAGE_DELETE = "/appweb/member/message/messageInsideDel.json";
	/** 查询消息详情 */
	public final static String MESSAGE_INFO = "/appweb/member/message/messageInsideInfo.json";
	/** 未读消息数量 */
	public final static String MESSAGE_UNREADE_NUMBER = "/appweb/member/message/messageInsideNum.json";
	/** 消息变为已读 */
	public final static String MESSAGE_UNREADE = "/appweb/member/message/messageInsideUpdateStatus.json";
	/** 车辆安装提醒 */
	public final static String CAR_LOC = "/yyapp/api/zjyypt/carEnginefix";
	/** 获取分享URL */
	public final static String MESSAGE_SHARE_DATA = "/weibo/news/Index/shareData.json";
	/** 车辆定位说明 */
	public final static String CAR_LOC_INTRUDUCE = "/yyapp//location_pages.html";
	/** 优惠券 */
	public final static String queryCoupon = "/appweb/member/message/messageInsideList4Yyzc.json";
	/** 退出登录 */
	public final static String LOGIN_OUT = "/noAuth/appweb/member/login/userLogout.json";

	/** 货源 */
	/** 发布新货源 */
	public final static String FINDGOODS_GOODSSAVE = "/goods/save";
	/** 我的货源 */
	public final static String GOODS_MYGOODSLIST = "/goods/myGoodsList";
	/** 重新发布 */
	public final static String GOODS_REPB = "/goods/repb";
	/** 刷新 */
	public final static String GOODS_TOP = "/goods/top";
	/** 货主关闭货源 */
	public final static String GOODS_CLOSE = "/goods/close";
	/** 货主删除货源 */
	public final static String GOODS_DEL = "/goods/del";
	/** 查看可接单司机 */
	public final static String GOODS_DRIVERLIST = "/goods/grab/driverList";
	/** 一键清空接单队伍 */
	public final static String GOODS_CLENADRIVERLIST = "/goods/grab/cleanDriverList";
	/** 获取货源详情 */
	public final static String FINDGOODS_GOODSDETAILS = "/findGoods/goodsDetails";
	/** 司机查询货源列表 */
	public final static String FINDGOODS_GOODSLIST = "/findGoods/goodsList";
	/** 抢单列表 */
	public final static String STORE_LIST = "/goods/grabbed";
	/** 清理抢单 */
	public final static String CLEAR_STORE_LIST = "/goods/cleangrabbed";
	/** 抢单 */
	public final static String grab = "/goods/grab";
	/** 保存通话记录 */
	public final static String callLogs_save = "/goods/callLogs/save";
	/** 推荐货源列表 */
	public final static String recommendGoodsList = "/findGoods/recommendGoodsList";
	/** 货源轮播图 */
	public final static String bannerImgType = "/bannerImg/bannerImgApi/bannerImgType";
	/** 天气预测 */
	public final static String weatherForecast = "/weather/weatherApi/weatherForecast";
	/** 检测更新 */
	public final static String queryUpdateInfoByVersion = "/version/versionApi/queryUpdateInfoByVersion";
	/** 绑定 */
	public final static String BOUND = "/appweb/member/message/positionLocation.json";
	/** 司机查询货源详情货源列表 */
	public final static String goodsDetails = "/findGoods/goodsDetails";
	/** 发货站列表 */
	public final static String queryGoodStationAround = "/logistics/logisticsApi/queryLogistics";
	/** 收藏列表 */
	public final static String queryCollectServerStation = "/stations/stationsApi/queryCollectServerStation";
	/** 上传位置 */
	public static final String uploadLocation = "/noAuth/appweb/member/location/uploadLocation.json";
	/** 车队 */
	/** 编辑车辆 */
	public final static String VEHICLE_SAVE = "/vehicleApi/vehicle/save";
	/** 认证 */
	public final static String FLEET_SAVE = "/vehicleApi/vehicle/save";
	/** 车队信息列表查询 */
	public final static String FLEET_LIST = "/vehicleApi/vehicle/page/ownVehicleTeam";
	/** ownVehicleNo是否存在 */
	public final static String FLEET_VEHICLE_NO_CHECK = "/vehicleApi/vehicle/ownVehicleNo/verify";
	/** 车队信息修改 */
	public final static String FLEET_UPDATE = "/vehicleApi/vehicle/update";
	/** 司机关联车信息接口 */
	public final static String DRIVED_UPDATE = "/vehicleApi/vehicle/update";
	/** 查询是否已经绑定车 */
	public final static String DRIVED_VEHICLEINFO = "/vehicleApi/vehicle/drived/vehicleInfo";
	/** 车辆详情 */
	public final static String FLEET_QUERY = "/vehicleApi/vehicle/view";
	/** 根据司机手机号查询车辆数量 */
	public final static String FLEET_MOBILE_QUERY = "/vehicleApi/vehicle/findByDriverMobile";
	/** 发送车辆认证 */
	public final static String FLEET_SEND_AGAIN = "/vehicleApi/message/sendAgain";
	/** 发送车辆位置信息 */
	public final static String FLEET_SEND_MOBILE_POSITION = "/vehicleApi/message/sendMobilePosition";
	/** 车队邀请 */
	public final static String FLEET_REGISTER_INVITATION = "/vehicleApi/message/registerInvitation";
	/** 车队删除 */
	public final static String FLEET_DELETE = "/vehicleApi/vehicle/delete";

	/** 单据 */
	/** 运单查询 */
	public final static String ORDER_LIST = "/order/ownerApi/page/";
	/** 货主运单详情 */
	public final static String ORDER_DETAIL = "/order/ownerApi/view";
	/** 司机运单查询 */
	public final static String DRIVER_ORDER_LIST = "/order/driverApi/page/";
	/** 运单详情 */
	public final static String DRIVER_ORDER_DETAIL = "/order/driverApi/view/";
	/** 新建运单 */
	public final static String ORDER_CREATE_NEW = "/order/ownerApi/save";
	/** 完成 */
	public final static String DRIVER_ORDER_DONE = "/order/driverApi/confirm";
	/** 运单完成（提交） */
	public final static String DRIVER_ORDER_FINISH = "/order/driverApi/receive/";
	/** 司机主动取消运单 */
	public final static String DRIVER_ORDER_CANCEL = "/order/driverApi/cancle";
	/** 司机删除运单 */
	public final static String DRIVER_ORDER_DEL = "/order/driverApi/delete";

	/** 货主修改运单 */
	public final static String ORDER_MODIFY = "/order/ownerApi/update/";
	/** 货主删除运单 */
	public final static String ORDER_OWNER_DELETE = "/order/ownerApi/delete/";
	/** 货主手动完成 */
	public final static String ORDER_OWNER_RECEIVE = "/order/ownerApi/receive/";
	/** 货主取消 */
	public final static String ORDER_OWNER_CANCEL = "/order/ownerApi/cancle/";
	/** 运单轨迹(看历史轨迹) */
	public final static String ORDER_TRAIL = "/order/ownerApi/trail/";
	/** 运单轨迹(立即定位) */
	public final static String ORDER_TRACK = "/order/ownerApi/track";
	/** 运单状态 */
	public final static String ORDER_STATUS = "/order/ownerApi/queryStatus/";
	/** 运单统计 */
	public final static String ORDER_WUERYCOUNT = "/order/ownerApi/queryCount";

	/** 揽件 */
	/** **************查询揽货信息列表 */
	public final static String GET_JOB_LIST = "/findGoods/receivesGoodsList";
	/** **************查询揽车状态 */
	public final static String GET_JOB_STATUS = "/jobStatus/getStatus";
	/** **************修改揽车状态 */
	public final static String UPDATE_GET_JOB_STATUS = "/jobStatus/updateStatus";
	/** **************查询揽件条件 */
	public final static String GET_JOB_SETTING = "/vehiclesource/get";
	/** **************修改揽件条件 */
	public final static String GET_JOB_UPSET = "/vehiclesource/upset";

	/** ******************** 找车 */
	/** 收藏已经预定服务站列表 */
	public final static String URL_CALL_RECORD_LIST = "/find-vehicle-website/noAuth/bookingHistory";
	/** 删除收藏 */
	public final static String URL_CLEAR_CALL_RECORD = "/find-vehicle-website/noAuth/deleteCallHistory";
	/** 获取指定半径内的服务站车辆数量 */
	public final static String URL_FIND_NUM_OF_VEHICLE = "/find-vehicle-website/noAuth/vehiclenum";
	/** 停车查询服务站车辆列表 */
	public final static String URL_FIND_PARK_VEHICLE_LIST = "/find-vehicle-website/noAuth/vehicle";
	/** 停车查询服务站车辆信息 */
	public final static String URL_PARK_VEHICLE_INFO = "/find-vehicle-website/noAuth/vehicleInfo";
	/** 保存预定 */
	public final static String URL_SAVE_CALL_RECORD = "/find-vehicle-website/noAuth/saveCallHistory";
	/** 车队查询服务站车辆列表 */
	public final static String URL_FIND_TEAM_VEHICLE_LIST = "/vehicleApi/vehicle/page/findVehicle";
	/** 车队查询指定车辆信息 */
	public final static String URL_FIND_TEAM_VEHICLE_INFO = "/vehicleApi/vehicle/view";

}
