/*
 * Constants for input limits (password length, phone and vehicle number length, a charge cap),
 * error code strings, and the key names for SMS send timestamps.
 */
package com.pelmelix.oil.constants;

public class AppConst
{
	public final static boolean OPEN_OIL_TAG = true;
	
	public final static int MAX_LENGTH_PASSWORD = 8;
	/**
	 * Together with MAX_LENGTH_PASSWORD above, this bounds password length to between 6 and 8
	 * characters.
	 */
	public final static int MIN_LENGTH_PASSWORD = 6;

	public final static int LENGTH_PHONE_NUMBER = 11;

	public final static int LENGTH_VEHICLE_NUMBER = 7;
	public final static long MAX_CHARGE = 950000L;

	/**
	 * This field is not final, so any code can overwrite it. It is shared mutable state, unlike
	 * the constants around it.
	 */
	public static String ERROR_CODE = "";
	public final static String SERROR_ERRORCODE = "E000222";
	public final static String OIL_SERROR_ERRORCODE_SINGLE = "E000013";
	
//	客户端注册获取短信时间戳
	public static final String REGISTER_SMS_TIME = "REGISTER_PHONE_TIME";
	
	public static final String REGISTER_PHONE = "REGISTER_PHONE";
	
//	修改登录密码发送短信时间戳
	public static final String CHECK_PWD_SMS_TIME = "CHECK_PWD_SMS_TIME";
	//修改手机发送短信时间戳
	public static final String CHANGE_PHONE_SMS_TIME = "CHANGE_PHONE_SMS_TIME";
	//完成银行卡认证获取短信验证码时间戳
	public static final String SECURITY_CHECK_SMS_TIME = "SECURITY_CHECK_SMS_TIME";
}
