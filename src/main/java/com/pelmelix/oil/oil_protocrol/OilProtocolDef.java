/*
 * Holds the string constants that name server operations and app-side events for the oil card
 * features. Most are seven-character service codes, grouped by prefix: Y3, Y9, Z0, one S1 code and
 * one all-digit login code. Callers send these codes to pick an operation. The rest are plain
 * action names and path suffixes. The class has no state or methods, so changing a value changes
 * which operation a request asks for.
 */
package com.pelmelix.oil.oil_protocrol;

/**
 * @Description: 中油服务-通信协议定义类
 */
public class OilProtocolDef {

    /**
     * Unlike every other code here, this one is seven digits with no letter prefix.
     */
    public static final String USER_LOGIN = "1000000";

    /**
     * 获取中油卡主页的数据
     */
    public static final String GET_MAINPAGE_DATA_SERVICE_CODE = "Y300001";

    /**
     * 获取历史返利列表
     */
    public static final String HISTORY_REBETA_LIST_SERVICE_CODE = "Y300002";

    /**
     * 获取城市编号
     */
    public static final String GET_CITY_CODE = "S100021";
    /**
     * An action name, not a service code; anything matching on it must use this exact string.
     */
    public static final String ACTION_OIL_CHARGE_REFRESH = "oil_charge_refresh_action";

    /**
     * Joins the code E000013 and a message with a colon, so only text in that combined form equals
     * it, not the bare code.
     */
    public static final String OIL_SINGLELOGIN_CODE = "E000013:\u83b7\u53d6\u7528\u6237\u767b\u5f55\u4fe1\u606f\u5f02\u5e38";

    public static final String ACTION_OIL_CARD_APPLY_SUCCESS = "oil_card_apply_success";

    /**
     * A Y9 code, distinct from the Y3 history list code above.
     */
    public static final String HITORY_REBETA_LIST_CODE = "Y900004";

    /**
     * 中油卡申请列表
     */
    public static final String CODE_SERVER_OIL_CARD_LIST = "Y300003";

    /**
     * 中油卡申请详情
     */
    public static final String CODE_SERVER_OIL_CARD_DETAIL_INFO = "Y300004";
    /**
     * The Y3000xx run continues here; numbers such as Y300010 and Y300017 are not defined in this
     * class.
     */
    public static final String CODE_SERVER_OIL_PROTOCOL_URL = "Y300000";
    public static final String CODE_SERVER_OIL_CARD_TRADES = "Y300005";
    public static final String CODE_SERVER_OIL_CARD_APPLY = "Y300006";
    public static final String CODE_SERVER_OIL_CARD_TYPES = "Y300007";
    public static final String CODE_SERVER_OIL_CARD_REGIONS = "Y300008";
    public static final String CODE_SERVER_OIL_CARD_INFO_MODITY = "Y300009";
    /**
     * Same value as the constant above, so a switch over these codes cannot use both as case
     * labels, and requests built from either look identical.
     */
    public static final String CODE_SERVER_UNBOUND_VEHICLES = "Y300009";
    public static final String CODE_SERVER_CAR_LICENSE_COLOR = "Y300019";
    public static final String OIL_ADD_NEW_INVOICE_CODE = "Y300020";
    public static final String OIL_SELECT_INVOICE_CODE = "Y300022";
    public static final String OIL_INVOICE_APPLY_DEL_CODE = "Y300023";
    public static final String OIL_INVOICE_LIMIT = "Y900003";

    public static final String OIL_SUBMIT_INVOICE_APPLY_CODE = "Y300034";

    /**
     * 删除邮寄地址
     */
    public static final String CODE_SERVER_DELETE_MAIL_ADDRESS = "Y300030";

    /**
     * 邮寄地址列表
     */
    public static final String CODE_SERVER_MAIL_ADDRESS_LIST = "Y300031";
    public static final String OIL_INVOICE_APPLY_LIST_CODE = "Y300027";

    /**
     * 新增邮寄地址
     */
    public static final String CODE_SERVER_NEW_MAIL_ADDRESS = "Y300028";

    /**
     * The Z0000xx codes are listed out of numeric order, so check the whole class before taking a
     * number.
     */
    public static final String CODE_GET_PAY_URL = "Z000005";
    public static final String CODE_GET_ACCOUNT_PAY_URL = "Z000011";
    public static final String CODE_QUERY_USER_ACCOUNT = "Z000006";
    public static final String CODE_IS_PAY_PASSWORD_EXIST = "Z000004";
    public static final String CODE_SECURITY_CHECK = "Z000017";
    public static final String CODE_VERIRY_PAY_PASSWORD = "Z000003";
    public static final String CODE_SET_PAY_PASSWORD = "Z000002";
    public static final String CODE_CHANGE_PHONE = "Z000012";
    public static final String CODE_MODIFY_PAY_PASSWORD = "Z000001";
    public static final String CODE_RESET_PASSWORD = "Z000018";

    public static final String CODE_GET_SMS_MESSAGE = "Z000008";

    public static final String CODE_CHARGE = "Z000007";

    public static final String CODE_CARD_CHARGE = "Y300011";

    public static final String CODE_CHARGE_LIST = "Y300014";

    public static final String CODE_CHARGEDETAIL = "Y300015";

    public static final String CODE_GET_TRADE_LIST = "Z000009";
    public static final String CODE_GET_TRADE_DETAIL = "Z000010";

    public static final String CODE_GET_ALL_SECRETQUESTIONS = "Z000019";
    public static final String CODE_SETTING_SECRETQUSTIONS = "Z000013";
    public static final String CODE_SETTED_SECRETQUESTIONS = "Z000016";

    public static final String CODE_UPDATE_SECRETQUESTIONS = "Z000014";

    public static final String GET_MYACCOUNT_BALANCE = "Y300012";
    public static final String GET_GOLDEN_COINS = "Y300013";

    public static final String CODE_GET_OIL_COUNT = "Y900005";
    public static final String CODE_GET_OIL_COUNT_DETAIL = "Y900006";
    public static final String GET_BUDGET_LIST = "Y300016";
    public static final String GET_BUDGET_DETAIL = "Y300018";

    public static final String CODE_GET_OIL_COUPON = "Y900007";
    public static final String CODE_QUERY_COUPON = "Y900008";
    public static final String CODE_QUERY_DEAIL_LIST = "Y900012";
    public static final String CODE_QUERY_DEAL_CARD_CHARGE_INFO = "Y900010";
    public static final String CODE_QUERY_DEAL_DETAIL_WAITING_PAMENT = "Y900011";
    public static final String CODE_CANCEL_DEAL = "Y900009";

    public static final String GET_PAYACCOUNT_LIST = "Z000020";
    public static final String CODE_CARD_CHARGE_BALANCE = "Z000021";

    /**
     * Path fragments beginning with "/", unlike the service codes above.
     */
    public static final String FIND_NOT_GOODS_SUFFIX = "/cargo/recomCargoSource";//没有货源时获取推荐列表
    public static final String FIND_SAVE_CALLING_SUFFIX = "/cargo/callLogs/save";
    /**
     * The trailing slash means a value appended to this forms its own path segment.
     */
    public static final String FIND_GOODS_SUFFIX = "/cargo/searchs/";

    /**
     * 上报操作记录
     */
    public static final String CODE_UPLOAD_OPERATION = "Y300035";
}
