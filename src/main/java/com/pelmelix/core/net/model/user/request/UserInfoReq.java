/*
 * Request that adds no fields to BaseBeanReq and sends only inherited ones.
 */
package com.pelmelix.core.net.model.user.request;

public class UserInfoReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

}
