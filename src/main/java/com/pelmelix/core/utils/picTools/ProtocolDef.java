/*
 * Collects the string codes that name server requests, plus three integer codes and lazily loaded
 * server addresses. Most entries are an S followed by digits, sometimes with a trailing A, and
 * several different names hold the same value, so code that compares on the value treats them as
 * one request. The address getters read keys from properties named "androidpn", loaded through
 * StringUtil.loadProperties with ApplicationCache's instance. Each getter keeps its result in a
 * private static field so that later calls skip the load. A public static LoginAlertDialog field
 * is also kept here for shared use.
 */
package com.pelmelix.core.utils.picTools;

import android.text.TextUtils;

import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.LoginAlertDialog;

import java.util.Properties;

/**
 * 返回协议码
 */
public class ProtocolDef {

	public static final String XMPP_PNID = "S100012"; // 绑定客户端IMEI和pnId
	 
	public static final String HB_USERCENTERINFO = "userInfo";// 获取用户资料
	
	//版本检测更新
	public static final String VERSIONCHECK = "S100000";
	/**
	 * Shares the value S100002 with ORDERMENU on the next line, so a code equal to one of them
	 * also equals the other.
	 */
	public static final String APP_ERROR = "S100002";// 获取站点和用户反馈项
	public static final String ORDERMENU = "S100002";

	/**
	 * A plain word rather than an S code, like HB_USERCENTERINFO above and METHOD_BUSSTATION_QUERY
	 * further down.
	 */
	public static final String METHOD_APPUPDATE = "appupdate";// 检测更新接口

	//我
	public static final String MYUSERINFO = "S200006";//获取个人信息
	public static final String MODIFYUSERINFO = "S100011";// 修改用户信息
	/**
	 * Holds the same value, S500005, as VERIFICATIONPAYPW, so a comparison on the value cannot
	 * tell these two apart.
	 */
	public static final String AUTH_CODE = "S500005";//实名认证短信验证码接口
	public static final String USERBID = "S310007";// 竞价
	public static final String ADDCONTACTS = "S330001";// 添加联系人
	public static final String CONTACTLIST = "S330000";// 获取联系人列表
	public static final String DELETECONTACTS = "S330003";// 删除联系人
	public static final String VEHILE_POSITION = "S330004";// 车辆位置
	public static final String VEHILE_TRAJECTORY = "S330005";// 车辆轨迹
	public static final String VERIFICATIONPAYPW = "S500005";// 验证支付密码
	public static final String VEHILE_POSITION_WAY = "S400008";// 车辆位置各种途径
	public static final String VEHICLES_APPROVE = "S400005";//车辆审批 接口号
	public static final String VEHILENOCHECK = "S420005";//校验车牌号
	public static final String UPDATE_UNREAD_STATUS = "S100020";//修改消息未读状态
	public static final String USER_MESSAGE = "S100016";//消息中心
	public static final String CHECKUSERSMSCODE = "S900001";//校验用户验证码接口
	
	//我的排名
	public static final String USER_SCORE = "S100023";
	
	// 获取消息未读个数
	public static final String GET_UNREAD_MESSAGE_COUNT = "S100019";
	
	//首页广告
	public static final String ADVERTISEMENT_INFO = "S920000";
	// 注册/登录
	public static final String SMSCODE = "S100004";// 发送验证码请求
	public static final String SMSCHECKCODE = "S100005";// 校验验证码请求
	public static final String USERPHONECHECK = "S200005";//校验用户手机号	
	public static final String QUICKREGISTER = "S100009";// 用户快速注册
	public static final String FORGETPWD = "S100008";// 忘记密码
	public static final String USERREGISTERYPE = "S200002"; //用户注册登录方式切换
	/**
	 * Holds the same value, S100007, as MODIFYPWD further down.
	 */
	public static final String RESETUSERPASSWORD = "S100007"; //用户登录密码重置	
	public static final String LOGINOUTSYSTEM = "S200001";
	public static final String REFRESH_PNID = "S200008";//辉并用户JPUSH的PNid
	public static final String MODIFYPASSWORD = "S200003";//修改密码
	public static final String MODIFYPAYPAYPASSWORD = "S500002";//修改支付密码
	public static final String COMPLETEREGISTER = "S200007";//完善注册资料
	/**
	 * Equal to USER_COMPANY further down, and USER_LIST_REQUEST on the next line equals
	 * USER_AUTHENTICATION.
	 */
	public static final String USER_REQUEST = "S1000111A";
	public static final String USER_LIST_REQUEST= "S100011A";

	//获取反馈意见
	public static final String IDEAR_BACK = "S940000";
	
	
	// 数据解密密钥
	public final static String STREAM_CIPHERING = "YOUR_STREAM_CIPHER_KEY";
	public static final String MODIFYPWD = "S100007";// 修改密码
	/**
	 * These three are ints rather than protocol strings, and their values 102, 103 and 100 are all
	 * different from one another.
	 */
	public static final int STARTSESULTCODE = 102;
	public static final int ENDSESULTCODE = 103;
	public static final int REQESTCODE = 100;

	public static final String STATIONS = "S990001A";
	/**
	 * USER_LIST_RESPONSE and USER_INFO both hold S100010A.
	 */
	public static final String USER_LIST_RESPONSE= "S100010A";
	public static final String USER_INFO= "S100010A";
	public static final String USER_COMPANY = "S1000111A";
	public static final String USER_AUTHENTICATION = "S100011A";
	
	// 登录
	public static final String LOGINSYSTEM = "S100014";
	/**
	 * Differs from LOGINSYSTEM only by the trailing A, so the two are separate string values.
	 * LOGINOUT_NEW and FEEDBACK_NEW follow the same pattern.
	 */
	public static final String LOGINSYSTEM_TOKENID = "S100014A";

	// 注销登录
	public static final String LOGINOUT = "S100015";
	public static final String LOGINOUT_NEW = "S100015A";

	public static final String DOWN_VEH = "S200012";// 下车查询运费
	public static final String UP_VEHICLE_INFO = "S200010";//上车币账户信息
	public static final String UP_DOWN_VEH = "S200011";//币司机上下车
	
	// 添加、修改车型
	public static final String VEHICLEMODEADD = "S410001";
	// 删除车型
	public static final String VEHICLEMODEDELETE = "S410002";
	// 获取车辆车型详细信息
	public static final String VEHICLEMODEINFO = "S410003";
	/**
	 * In the S410 range every value from S410000 to S410004 has two names. For example, S410000 is
	 * held by VEHICLEMODELIST and DRIVER_LIST, and S410004 by VEHICLESELECTBYCONDITIONS and
	 * DRIVER_POSITION_LOCAL.
	 */
	public static final String VEHICLEMODELIST = "S410000";//车辆车型
	// 按条件查询车型信息
	public static final String VEHICLESELECTBYCONDITIONS = "S410004";
	
	// 司机信息
	public static final String DRIVER_INFO = "S420011";
	// 更新司机经纬度
	public static final String UPDATE_POSITION = "S420004";
	// 绑定司机和车辆
	public static final String DRIVER_BIND_VEHILE = "S420010";
	// 司机列表信息
	public static final String DRIVER_LIST_INFO = "S410001";
	// 司机添加和修改
	public static final String DRIVER_UPDATEOR_INSERT_INFO = "S420008";
	// 司机更改状态
	public static final String DRIVER_UPDATE_STATUS = "S420009";
	// 获取司机绑定车辆数据
	public static final String VEHICLEDETAIL = "S400001";
	/**
	 * VEHICLEDETAIL above and VEHICLES_INFO below both hold S400001, while this list code is
	 * S400000.
	 */
	public static final String VEHICLESLIST = "S400000";
	// 司机的心跳坐标
	public static final String DRIVER_POSITION_LOCAL = "S410004";
	
	// 删除车辆
	public static final String VEHICLEDELETE = "S400003";
	// 车辆审核
	public static final String VEHICLECHECK = "S400004";
	// 车辆详情接口
	public static final String VEHICLES_INFO = "S400001";
	// 车辆添加和修改接口
	public static final String VEHICLES_OPER = "S400002";

	public static final String VEHICLES_LIST = "S400006";//车辆列表接口
	
	// 司机列表信息
	public static final String DRIVER_LIST = "S410000";
	// 司机删除信息
	public static final String DRIVER_DEL = "S410003";

	// 获取已绑定车辆状态的车辆列表数据
	public static final String BIND_VEHILE_LIST = "S400007";

	// 获取未绑定车辆数据
	public static final String DRIVER_BIND_VEHILE_LIST = "S400009";

	// 获取未绑定司机数据
	public static final String DRIVER_LIST_POSITION = "S800003";

	// 绑定司机
	public static final String DRIVER_BINDING = "S410005";

	// 添加司机和修改司机
	public static final String DRIVER_ADD_OR_UPDATEL = "S410002";

	// 司机修改密码
	public static final String DRIVERMODIFYPASSWORD = "S420006";

	// ///////////////////////////////
	// 非组合订单数据操作
	// ///////////////////////////////
	/* 下单按钮，写临时订单数据 */
	public static final String ORDER_APPLAY = "S310000";
	/* 竞价选择 */
	public static final String ORDER_PAY = "S310001";

	// ///////////////////////////////
	// 异常申请数据
	// ///////////////////////////////
	/* 异常申请保存数据 */
	public static final String EX_APPLICATION = "S310002";
	/* 异常申请上报异常 */
	public static final String EX_HANDLER = "S310003";
	/* 异常申请取消异常 */
	public static final String EX_CANCEL = "S310004";
	public static final String EX_CALLCENTER = "S310006";

	// ///////////////////////////////
	// 拒绝派单
	// ///////////////////////////////
	/* 点击拒绝，我的订单提交拒绝 */
	public static final String REFUSE_ORDER = "S310009";
	/**
	 * Holds the same value, S310009, as REFUSE_ORDER. In the same way, ORDER_PAY and CONFIRM share
	 * S310001.
	 */
	public static final String ORDERREFUSE = "S310009";

	// ///////////////////////////////
	// 接单数据
	// ///////////////////////////////
	/* 点击”确认”按钮 */
	public static final String CONFIRM = "S310001";
	
	// ///////////////////////////////
	// 订单确认数据
	// ///////////////////////////////
	/* 订单确认数据 */
	public static final String OrderFinishPaymentConfirm = "S310014";

	// ///////////////////////////////
	// 三方通话
	// ///////////////////////////////
	/* 通话 */
	public static final String THREE_CALLING = "S310005";

	// ///////////////////////////////
	// 参与竞价
	// ///////////////////////////////
	/* 订单竞价过程子订单与父订单的号码关联 */
	public static final String ORDER_BIDNG_CHILD = "S310011";
	/* 取消订单 */
	public static final String CLOSE_ORDER = "S310008";

	// ///////////////////////////////
	// 获取带有条件的请求地址
	// ///////////////////////////////
	/* 站点查询 */
	public static final String METHOD_BUSSTATION_QUERY = "getstop";

	// ///////////////////////////////
	// 带有条件的查询公共方法
	// ///////////////////////////////
	/* 我的订单列表 */
	public static final String ORDER_SEARCH = "S300000";
	/* 司机的订单列表 */
	public static final String ORDER_SEARCH_DRIVER = "S300004";

	// ///////////////////////////////
	// 按钮跳转到对应界面
	// ///////////////////////////////
	public static final String JUMP_ORDERSTATUS_CODE = "S300013";

	// ////////////////////////////////////
	// 订单模版操作
	// ////////////////////////////////////
	public static final String ORDERMODELLIST = "S320000";
	public static final String ORDERMODELSAVE = "S320001";
	public static final String ORDERMODELDETLETE = "S320002";
	public static final String ORDERMODELINFO = "S320003";
	public static final String ORDERSAVE = "S300001";

	// ////////////////////////////////////
	// 订单数据操作
	// ////////////////////////////////////
	public static final String ORDERINFO = "S300003";
	/**
	 * Carries the trailing A, so it is a different string from ORDERSAVE's neighbour range S300001
	 * to S300003.
	 */
	public static final String ORDER_DEL ="S300002A";
	
	// ////////////////////////////////////
	// 订单流程
	// ////////////////////////////////////
	public static final String ORDERFOLLOW= "S310012";

	// ////////////////////////////////////
	// 订单评价
	// ////////////////////////////////////
	public static final String EVALUATION = "S310010";

	// //////////////////////////////////////
	// 获取铁笼子地址
	// //////////////////////////////////////
	private static String ABSOLUTEURI;

	/**
	 * Cache for getServerDomainURL; it stays null until a load finds the key.
	 */
	private static String SERVER_DOMAIN_URL;
	
	/**
	 * Returns the cached value when it is non-empty; otherwise it loads the properties again and
	 * stores whatever ABSOLUTEURI holds there. Properties.getProperty gives null for a missing
	 * key, so in that case the field stays null and every later call repeats the load.
	 */
	public static String getAbsoluteUri() {
		if (ABSOLUTEURI != null && !"".equals(ABSOLUTEURI)) {
			return ABSOLUTEURI;
		} else {
			Properties myPro = StringUtil.loadProperties(ApplicationCache.getInstance(),"androidpn");
			ABSOLUTEURI = myPro.getProperty("ABSOLUTEURI");
		}
		return ABSOLUTEURI;
	}
	
	/**
	 * Cache for getServerUploadURL, filled the same way as the other address fields.
	 */
	private static String SERVER_UPLOAD_URL;
	
	/**
	 * Uses the same lazy pattern as getAbsoluteUri, keyed on SERVER_DOMAIN_URL.
	 */
	public static String getServerDomainURL() {
		if (SERVER_DOMAIN_URL != null && !"".equals(SERVER_DOMAIN_URL)) {
			return SERVER_DOMAIN_URL;
		} else {
			Properties myPro = StringUtil.loadProperties(ApplicationCache.getInstance(),"androidpn");
			SERVER_DOMAIN_URL = myPro.getProperty("SERVER_DOMAIN_URL");
		}
		return SERVER_DOMAIN_URL;
	}
	
	/**
	 * Uses the same lazy pattern as getAbsoluteUri, keyed on SERVER_UPLOAD_URL.
	 */
	public static String getServerUploadURL() {
		if (SERVER_UPLOAD_URL != null && !"".equals(SERVER_UPLOAD_URL)) {
			return SERVER_UPLOAD_URL;
		} else {
			Properties myPro = StringUtil.loadProperties(ApplicationCache.getInstance(),"androidpn");
			SERVER_UPLOAD_URL = myPro.getProperty("SERVER_UPLOAD_URL");
		}
		return SERVER_UPLOAD_URL;
	}

	/**
	 * Cache for getOilAbsoluteUri; it starts null, so the first call loads it.
	 */
	private static String OILHTTPURL = null;
	private static String OILHTTPSURL = null;
	
	/**
	 * The properties are loaded from "androidpn" and the OIL_ABSOLUTEURI_IP and OIL_ABSOLUTEURI_ITEM
	 * values are joined. The non-empty result is cached from then on.
	 */
	public static String getOilAbsoluteUri() {
		if (!TextUtils.isEmpty(OILHTTPURL)) {
			return OILHTTPURL;
		} else {
			Properties myPro = StringUtil.loadProperties(ApplicationCache.getInstance(),"androidpn");
			// If either key is absent, Java string concatenation inserts the text "null". For
			// example, a missing IP key with item "x" gives "nullx", which is non-empty and is
			// then cached.
			OILHTTPURL = myPro.getProperty("OIL_ABSOLUTEURI_IP")+myPro.getProperty("OIL_ABSOLUTEURI_ITEM");
		}
		return OILHTTPURL;
	}

	// 用户收藏列表
	public static final String COLLECTIONLIST = "S910000";
	// 用户收藏添加
	public static final String COLLECTIONADD = "S910001";
	// 用户收藏删除
	public static final String COLLECTIONDELETE = "S910002";
	// 实名认证
	public static final String CHECKREALNAME = "S500001";
	// 获取当前账户余额信息
	public static final String MY_ACCONUT_INFO = "S500000";
	// 充值请求
	public static final String RECHANGREQUST = "S500006";
	// 提现请求
	public static final String PUTCASHREQUST = "S500003";
	// 交易记录列表
	public static final String MY_ACCONUT_TRADE_LIST = "S600000";
	// 交易详情
	public static final String MY_ACCONUT_TRADE_INFO = "S600001";
	
	
	public static final String CHECKREALNAMEINFO = "S500007";

	// ////////////////////////////////////
	// 我的评价
	// ////////////////////////////////////
	public static final String MYEVALUTION = "S310010";
	/**
	 * MYEVALUTION above holds S310010, the same value as EVALUATION; only this add code differs
	 * from it.
	 */
	public static final String MYEVALUTION_ADD = "S210001";
	// ////////////////////////////////////
	// 新加信息反馈
	// ////////////////////////////////////
	public static final String FEEDBACK = "S100003";
	public static final String FEEDBACK_NEW = "S100003A";
	// ////////////////////////////////////
	// 我的系统消息
	// ////////////////////////////////////
	public static final String CARRIERSTYPE = "2";// 车辆
	/**
	 * User types are digit strings, so they must be compared with equals rather than against int
	 * values.
	 */
	public static final String CONSIGNORTYPE = "1";// 货主
	/**
	 * MYSYSTEM and MY both hold S100001.
	 */
	public static final String MYSYSTEM = "S100001";
	public static final String USER_MESSAGE_DETAIL = "S100017";
	public static final String MY = "S100001";// --我拥有的功能

	// ////////////////////////////////////
	// 确认订单完成支付接口
	// ////////////////////////////////////
	public static final String CONSIGNORCOMFIRMPAYACOUNT = "S310014";

	// //////////////////////////////////////////
	// 车辆位置................................................................................................
	// //////////////////////////////////////////
	public static final String VEHICLESELECT = "S420000";// 车型条件查询接口
	public static final String VEHICLEHISTORYEVALUATION = "S420003";

	// //////////////////////////////////////////
	// 弹弹框................................................................................................
	// //////////////////////////////////////////

	public static LoginAlertDialog loginAlertDialog;
}
