package com.pelmelix.core.net.model.user.response;

public class UserInfoRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;
}
