/*
 * Declares a registration reply that adds no fields to BaseBeanRsp.
 */
package com.pelmelix.core.net.model.user.response;

public class UserRegisterRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

}
