/*
 * Application-wide constants: broadcast action strings, preference and intent keys, numeric result
 * codes and password limits, plus a few mutable static fields that act as shared process state.
 * Other classes compare against these values, so a sender and a receiver match only when both use
 * the same constant. The non-final fields object, ERROR_CODE, upload_errormsg and uploadSuccsess
 * can be written from any class. Only the last two are volatile, so only their writes are
 * guaranteed to become visible to other threads.
 */
package com.pelmelix.core;

public class PltpCoreConst {

    public static final String ACTION_OIL_LOGIN_SUCCESS = "com.sinoivo.login.success";// 广播消息

    public static final String NOTIFY_SELECTED_MESSAGE_PAGE = "com.pelmelix.core.home.main.selectedMessagePage";

    /**
     * Untyped shared cache that starts null and can be replaced by any class, so readers must
     * check for null and cast.
     */
    public static Object object;// 缓存数据

    public static final String USER_PASSWORD = "USER_PASSWORD";// 用户密码

    public static final String USER_NAME = "USER_NAME";// 用户名

    public static final String MQTT_ACTION_NAME = "com.pelmelix.pltpsuper.driver.home";// 移动推送
    /**
     * Resolves to "com.pelmelix.pltpsuper.driver.home.MainActivity".
     */
    public static final String MQTT_NOTIFICATION = MQTT_ACTION_NAME+".MainActivity";// 移动推送消息在通知栏显示的界面

    public static final String DRIVER_STATUS_BAR_COVER_CLICK_ACTION = "driver_cancle_download";// 司机版点击通知栏取消下载

    public static final String INTEGERATION_STATUS_BAR_COVER_CLICK_ACTION = "integration_cancle_download";// 整车点击通知栏取消下载

    public static final String STATUS_BAR_COVER_CLICK_FROM = "status_bar_from";// 存储后期清理对应的通知栏信息

    public static final String SERROR_ERRORCODE = "E000222";

    /** 格式'E002201'用于判断服务端返回错误信息 */
    public static String ERROR_CODE = "";

    /** 提交数据失败时的提示信息 */
    public static volatile String upload_errormsg = "提交数据失败!";

    /** 数据是否提交成功 */
    public static volatile boolean uploadSuccsess = false;

    /**
     * Together with MIN_LENGTH_PASSWORD, this bounds password length to the range 6 through 14
     * characters.
     */
    public final static int MAX_LENGTH_PASSWORD = 14;// 密码最大长度

    public final static int MIN_LENGTH_PASSWORD = 6;// 密码最小长度

    public final static String APP_PREFIX = "pltp_core";// 项目前缀

    // 显示Log日志文件名称
    public static final String PLTP_LOGS = "pltp_log";

    public final static String INTENT_MAIN_TAG = "INTENT_MAIN_TAG";

    public static final String CURRENT_DATE_DAY = "CURRENT_DATE_DAY";// 当前日期

    public static final String UPLOAD_OPERATION_INFO = "com.sinvoiv.core.amin.upload";// 用户上传信息key

    /**
     * Stored as a long, so it compares against long counters without a widening cast.
     */
    public static final long UPLOAD_UNTILS_NUMS = 20L;// 用户上传信息次数

    public static final String FROM_NOTIFICATION = "FROM_NOTIFICATION";

    /**
     * 1000 * 3600L is evaluated in long arithmetic and gives 3,600,000 milliseconds, which is one
     * hour.
     */
    public static final long UPDATE_CITY_TIMER = 1000 * 3600L;

    public final static String CITY_UPDATE_DATE_KEY = "CITY_UPDATE_DATE_KEY";// 城市列表信息查询更新时间

    public final static String WEATHER_CITY_KEY = "city";

    public final static String CITY_KEY = "CITY_KEY";

    public final static String FILE_NAME = "pltp_file_name";// 公用文件存储名称

    public static final String SHARED_PREFERENCE_NAME = "client_preferences";// 用户首选项文件名

    public static final String PREFS_KEY_CLIENT_ID = "client_id";// 用户编号key

    public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
    public static final String SETTINGS_VIBRATE_ENABLED = "SETTINGS_VIBRATE_ENABLED";
    public static final String SETTINGS_NOTIFICATION_ENABLED = "SETTINGS_NOTIFICATION_ENABLED";
    public static final String SETTINGS_TOAST_ENABLED = "SETTINGS_TOAST_ENABLED";
    /**
     * The constant's name is spelled differently from its value, so anything stored under this key
     * uses the value "SETTINGS_WORDTOVOICE_ENABLED".
     */
    public static final String SETTINTS_WORDTOVOICE_ENABLED = "SETTINGS_WORDTOVOICE_ENABLED";

    public final static int DIALGO_CLOSE_VIEW = 11;// 动画结束后手动关闭

    /**
     * Its value is -1, distinct from DIALGO_CLOSE_VIEW's 11, so a handler can tell the two cases
     * apart by value alone.
     */
    public final static int DIALGO_GONE_CANLE = -1;// 关闭

    public final static String STREAM_CIPHERING = "YOUR_STREAM_CIPHER_KEY";

    public final static int S_DRIVER_POSITION_SUC = 1;// 获取指定用户编号发送位置信息返回成功

    /**
     * Derived as 1 + 1 = 2, so it always stays one above the success code it pairs with.
     */
    public final static int S_DRIVER_POSITION_ERR = S_DRIVER_POSITION_SUC + 1;// 获取指定用户编号发送位置信息返回失败

    public static final int ENTER = 0;

    public static final String NOTIFY_DOWNLOAD_SUCCESS = "NOTIFY_DOWNLOAD_SUCCESS";// 下载成功

    public final static int S_MSG_INFO_SUC = 320;// 获取消息详情返回成功

    /**
     * Derived as 320 + 1 = 321, so the message-detail success and failure codes form an adjacent
     * pair.
     */
    public final static int S_MSG_INFO_ERR = S_MSG_INFO_SUC + 1;// 获取消息详情返回失败

    public static final String REFRESH_LOCATION = "REFRESH_LOCATION";// BOOL

    public static final String NOTIFY_MESSAGE_DRIVER = "NOTIFY_MESSAGE_DRIVER";// 司机版消息通知

    public static final String NOTIFY_MESSAGE_INTEGRATION = "NOTIFY_MESSAGE_INTEGRATION";// 整车版消息通知

    public static final String UPDATE_UNREAD_NUM = "com.ctfo.pltpsuper.update.unread_num";// 更新未读消息数

    public static final String UNREAD_INCRESS = "com.ctfo.pltpsuper.unread_increase";// 未读消息数增加

    public static final String DRIVER_PACKAGE = "com.ctfo.pltpsuper";// 司机版的包名com.ctfo.pltpsuper

    public static final String INTEGRATION_PACKAGE = "com.pelmelix.pltpsuper.integration";// 整车版的包名com.pelmelix.pltpsuper.integration

    /**
     * Resolves to "com.ctfo.pltpsuper.home.quited" because it is built from DRIVER_PACKAGE.
     */
    public static final String LOGOIN_DRIVER_EXIT = DRIVER_PACKAGE + ".home.quited";// 退出登录司机版

    public static final String LOGIN_INTEGRATION_EXIT = "com.pelmelix.pltpsuper.home.quited";// 退出登录整车版

    /**
     * Resolves to "com.pelmelix.pltpsuper.integration.home.quited". This differs from
     * LOGIN_INTEGRATION_EXIT, so senders and receivers must use the same constant.
     */
    public static final String LOGIN_EXIT = INTEGRATION_PACKAGE + ".home.quited";// 退出登录

    public static final String NOTIFY_INIT_HOME_AMIN = "com.pelmelix.core.main.init_ami";// 初始化数据

    /**
     * A compile-time true, so any branch that tests it is always taken.
     */
    public static final boolean OPEN_OIL_TAG = true;// 是否开启油站服务

    public static final String VERSION_UPDATE_ACTION_NAME = "version_update_action_name";// 版本更新

    public static final String WEATHER_INTENT = "com.ctfo.pltpsuper.common.weather";

}
