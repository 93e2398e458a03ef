/*
 * Carries the parameters of a vehicle-information query on top of PLTPRequest: service code, plate
 * number and colour, owner phone, a security token and a start/end index range. It has plain
 * getters and setters only and does no checking, so any field left unset stays null.
 */
package com.pelmelix.carloc.bean;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
* 功能 查询车辆信息Req
 */
public class CarLocCarInfosReq extends PLTPRequest implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Package-private, unlike the other fields, so classes in this package can set it without the
     * setter.
     */
    String servCode;      //服务码
    private String vehicleNo;     //车牌号
    private String vehiclePlateColor;  //车牌颜色
    /**
     * The index range is held as strings, the same form that CarlocPageManange.getStartIndex and
     * getEndIndex return.
     */
    private String startIndex;   //起始索引
    private String endIndex;    //终止索引
    private String tokenId;   //安全token
    private String vehicleOwnerPhone;    //车主手机号
    
    
    
    public String getServCode()
    {
        return servCode;
    }
    public void setServCode(String servCode)
    {
        this.servCode = servCode;
    }
    public String getVehicleOwnerPhone()
    {
        return vehicleOwnerPhone;
    }
    public void setVehicleOwnerPhone(String vehicleOwnerPhone)
    {
        this.vehicleOwnerPhone = vehicleOwnerPhone;
    }
    public String getTokenId()
    {
        return tokenId;
    }
    public void setTokenId(String tokenId)
    {
        this.tokenId = tokenId;
    }
    public String getStartIndex()
    {
        return startIndex;
    }
    public void setStartIndex(String startIndex)
    {
        this.startIndex = startIndex;
    }
    public String getEndIndex()
    {
        return endIndex;
    }
    public void setEndIndex(String endIndex)
    {
        this.endIndex = endIndex;
    }
    public String getVehicleNo()
    {
        return vehicleNo;
    }
    public void setVehicleNo(String vehicleNo)
    {
        this.vehicleNo = vehicleNo;
    }
    public String getVehiclePlateColor()
    {
        return vehiclePlateColor;
    }
    public void setVehiclePlateColor(String vehiclePlateColor)
    {
        this.vehiclePlateColor = vehiclePlateColor;
    }
    
    
    

}
