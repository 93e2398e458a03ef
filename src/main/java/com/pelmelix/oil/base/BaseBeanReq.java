package com.pelmelix.oil.base;

/**
 * 油卡/支付请求 bean 的基类
 */
public class BaseBeanReq extends BaseObject {

    private static final long serialVersionUID = 1L;
}
