/*
 * Mixes fixed identifiers with mutable static fields. The identifiers are member type codes,
 * intent extra keys, the preference file name and SQLite table names. The mutable fields act as
 * process-wide shared state for the current user, the upload outcome and UI flags, and anything
 * that writes them affects every reader in the process.
 */
package com.pelmelix.oil.constants;

public class Constants {


    public static final String PERSONAL_MEMBER = "2";       // 个人会员
    public static final String COMPANY_MEMBER = "1";      // 企业会员
    /**
     * These non-final statics start as null until some code assigns them.
     */
    public static String userid;
    public static Object object;
    public static String SOURCE = "androidBx";
    /**
     * Unlike userid and object, muid and status start as empty strings, so readers never see null
     * here before the first assignment.
     */
    public static String muid = new String();
    public static String status = new String();
    public static String EXTRA_FILESIZE = "filesize";
    public static String PARAMS_SIGN = "params_sign";
    public static String EXTRA_APPURL = "appurl";
    /**
     * Only this message and uploadSuccsess are volatile, so only their writes are guaranteed
     * visible across threads; uploadBody and uploadErrorCode carry no such guarantee.
     */
    public static volatile String upload_errormsg = "提交数据失败!";

    public static volatile boolean uploadSuccsess = false;

    public static String uploadBody = "";
    public static String uploadErrorCode = "";
    public static boolean isMainTabOrderShow = false;
    public static String PhoneIME = "";

    public static String UserName = "";

    public static final String SHARED_PREFERENCE_NAME = "client_preferences";// 参数库

    /**
     * SQLite的数据表
     */
    public static final String TABLE_DEMO = "table_demo";
    /**
     * 新车源列表
     */
    public static final String HISTORY_NEW_VEHILE_TABLE = "new_vehile_table";

    /**
     * 地图的Key
     */
    public static final String MAP_KEY = "YOUR_MAP_KEY";


}
