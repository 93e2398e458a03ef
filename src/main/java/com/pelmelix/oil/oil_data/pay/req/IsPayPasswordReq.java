package com.pelmelix.oil.oil_data.pay.req;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 是否已设置支付密码的请求
 */
public class IsPayPasswordReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
}
