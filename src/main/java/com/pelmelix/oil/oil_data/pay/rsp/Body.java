package com.pelmelix.oil.oil_data.pay.rsp;

/**
 * 返回body数据的对象基类
 */
public interface Body {
    
}
