/*
 * Response type extending PLTPResponse, holding three private string parts, head, body and sign,
 * with no accessors in this class.
 */
package com.pelmelix.carloc.bean;

import com.pelmelix.core.net.model.PLTPResponse;

/**
 * 返回通用实体
 */
public class CalocResponseResult extends PLTPResponse {
    private static final long serialVersionUID = -4417810805333425604L;

    private String head;
    private String body;
    private String sign;
}
