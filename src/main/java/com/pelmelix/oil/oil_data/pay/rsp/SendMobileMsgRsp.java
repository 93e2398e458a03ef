/*
 * Body type for a send-SMS-code response; it declares no fields of its own.
 */
package com.pelmelix.oil.oil_data.pay.rsp;

import java.io.Serializable;

/**
 * 请求发送短信验证码返回结果
 */
public class SendMobileMsgRsp implements Body, Serializable {

    private static final long serialVersionUID = -7900425944296286986L;
    
}
