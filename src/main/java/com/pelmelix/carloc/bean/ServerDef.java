/*
 * Service codes that name each server operation: login, real-time position, track history, alarm
 * queries and vehicle information.
 */
package com.pelmelix.carloc.bean;

public class ServerDef
{
    public final static String LOGIN = "F100001"; // 登录

    public final static String QUERYRTPOSITION = "F100002"; // 请求车辆实时位置

    public final static String QUERYTRACK = "F100003"; // 查询车辆历史轨迹

    public final static String QUERYALARM = "F100004"; // 查询报警情况
    public final static String QUERYVEHICLEINFO = "F100005"; // 查询车辆信息

    public final static String QUERYALARMDETAIL = "F100006"; // 请求报警详细信息

    public final static String QUERYCARINFO = "F100007"; // 请求单个车辆信息

}
