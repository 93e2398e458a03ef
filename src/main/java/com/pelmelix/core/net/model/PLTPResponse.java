/*
 * Serializable response holder with the returned data as a string, a code and message, a service
 * time, server stations and a record total that defaults to 0.
 */
package com.pelmelix.core.net.model;

import java.io.Serializable;

public class PLTPResponse implements Serializable {

    public String returnData;
    /**
     * 返回code
     */
    public String code;
    public String message;
    /**
     * 服务时间
     */
    public long serviceTime;

    /**
     * 服务桩地址
     */
    public String serverStations;
    /**
     * 总记录条数
     */
    public int total = 0;
}
