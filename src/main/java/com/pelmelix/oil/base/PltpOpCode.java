/*
 * Holds string constants for platform requests: path suffixes for cargo searches, recommendations
 * and call logs, and short operation codes for city codes, balances, payout accounts, coins and
 * budgets. The class has no state or methods, and callers read the fields directly.
 */
package com.pelmelix.oil.base;

public class PltpOpCode {
	
	/**
	 * 获取货源
	 */
	public static final String FIND_GOODS_SUFFIX="/cargo/searchs/";
	/**
	 * 获取相关货源
	 */
	public static final String FIND_NOT_GOODS_SUFFIX="/cargo/recomCargoSource";
	
	/**
	 * 保存司机接单或查看联系方式的操作
	 */
	public static final String FIND_SAVE_CALLING_SUFFIX="/cargo/callLogs/save";
	/**
	 * The value is all digits, unlike the letter-prefixed codes below. As a compile-time constant
	 * it is inlined into any class that uses it, so a change here needs those classes recompiled.
	 */
	public static final String USER_LOGIN = "1000000";
	/**
	 * 获取平台城市编码
	 */
	public static final String GET_CITY_CODE="S100021";
	/**
	 * 充值账户余额查询
	 */
	public static final String GET_MYACCOUNT_BALANCE="Y300012";
	/**
	 * 查询套现帐户列表
	 */
	public static final String GET_PAYACCOUNT_LIST="Y300010";
	
	/**
	 * 获取金币接口
	 */

	public static final String GET_GOLDEN_COINS = "Y300013";


	
	
	/**
	 * 查询网上预算列表
	 */
	public static final String GET_BUDGET_LIST="Y300016";
	
	/**
	 * 查询网上预算详情
	 */
	public static final String GET_BUDGET_DETAIL="Y300018";
}
