/*
 * Shared constants for the vehicle-location screens: message keys, alarm, vehicle-count and status
 * codes, paging sizes and a separator.
 */
package com.pelmelix.carloc.bean;

public class CarlocConstants
{

    public static final String TOTAL = "TOTAL";// 发给地图的发送消息类型
    public static final String ALL_CAR_INFO = "all_car_info";// 所有车辆总状态
    public static final String CAR_INFO = "car_info";// 单个车辆状态
    public static final int LONLAT_DIVIDE = 600000; // 经纬度除数

    public static final String ALARM_INFO = "alarm_info";// 消息中心 报警数据
    public static final String ALARM_TYPE = "alarm_type";// 消息中心 报警类型
    public static final String ALARM_ID = "alarm_id";// 消息中心 报警记录id                                                        
    /**
     * Codes are strings and reuse the same digits across groups: "1" means overspeed here, and
     * also a single car and online below. Compare a value only against codes from its own group.
     */
    public static final String ALARM_EM = "0";// 紧急报警
    public static final String ALARM_OVERSPEED = "1";// 超速报警
    public static final String ALARM_FATIGUE = "2";// 疲劳报警

    /**
     * Pages are counted from 1, which matches the starting currentPage in CarlocPageManange.
     */
    public static final int START_PAGE_SIZE = 1;// 开始页数
    public static final int ONE_PAGE_SIZE = 10;// 多少个数据为一页

    public static final String NO_CAR = "0"; // 没有车辆
    public static final String SINGLE_CAR = "1"; // 单个车辆
    public static final String MUTILE_CARS = "2"; // 多个车辆
    
    public static final String ONLINE = "1"; // 在线
    
    public static final String STOP = "2"; // 停运
    public static final String OFFLINE = "3"; // 离线
    public static final String ALARM = "4"; // 报警
    

    public static final String ACC_CLOSE = "0"; // 点火关闭
    public static final String ACC_OPEN = "1"; // 点火打开
    
    /**
     * If this is passed to String.split, it must be escaped, because | is regex alternation.
     */
    public static final String DATA_SPLIT_STR = "|"; // 用的分割字符
}
