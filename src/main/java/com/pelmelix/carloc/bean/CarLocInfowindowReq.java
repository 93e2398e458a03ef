/*
 * Wraps the request for one vehicle's information window on top of PLTPRequest: owner phone,
 * service code, plate number and colour, security token and a time value. The fields are plain
 * holders with no validation, and unset ones stay null.
 */
package com.pelmelix.carloc.bean;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
* 功能 车位置消息窗口请求数据封装
 */

public class CarLocInfowindowReq extends PLTPRequest implements  Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * This field and servCode are package-private, so code in this package can reach them without
     * their accessors.
     */
    String vehicleOwnerPhone;  //用户手机号
    String servCode;    //服务码
    private String vehicleNo;     //车牌号
    private String tokenId;//安全值
    /**
     * Kept as free-form text, with no format enforced here.
     */
    private String time;//最近上报时间
    private String vehiclePlateColor;//车牌颜色
    
    public String getVehicleOwnerPhone()
    {
        return vehicleOwnerPhone;
    }

    public void setVehicleOwnerPhone(String vehicleOwnerPhone)
    {
        this.vehicleOwnerPhone = vehicleOwnerPhone;
    }

    public String getServCode()
    {
        return servCode;
    }

    public void setServCode(String servCode)
    {
        this.servCode = servCode;
    }

  


    public String getVehicleNo()
    {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo)
    {
        this.vehicleNo = vehicleNo;
    }

    public String getTokenId()
    {
        return tokenId;
    }

    public void setTokenId(String tokenId)
    {
        this.tokenId = tokenId;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getVehiclePlateColor()
    {
        return vehiclePlateColor;
    }

    public void setVehiclePlateColor(String vehiclePlateColor)
    {
        this.vehiclePlateColor = vehiclePlateColor;
    }

    /**
     * Static accessor that returns the constant serialization version, 1.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }
    
    
}
