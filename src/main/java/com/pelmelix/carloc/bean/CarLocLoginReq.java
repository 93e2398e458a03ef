/*
 * Login request that carries only the owner's phone number and a service code on top of
 * PLTPRequest, with plain accessors and no validation.
 */
package com.pelmelix.carloc.bean;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * 功能 登录请求报文bean
 */
public class CarLocLoginReq extends PLTPRequest implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Both fields are package-private and stay null until set.
     */
    String vehicleOwnerPhone; // 车主手机号
    String servCode; // 服务码

    public String getVehicleOwnerPhone()
    {
        return vehicleOwnerPhone;
    }

    public String getServCode()
    {
        return servCode;
    }

    public void setServCode(String servCode)
    {
        this.servCode = servCode;
    }

    public void setVehicleOwnerPhone(String vehicleOwnerPhone)
    {
        this.vehicleOwnerPhone = vehicleOwnerPhone;
    }

}
