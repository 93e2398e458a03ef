package com.pelmelix.oil.base;

import java.io.Serializable;

/**
 * 油卡/支付响应 bean 的基类
 */
public class BaseBeanRsp implements Serializable {

    private static final long serialVersionUID = 1L;
}
