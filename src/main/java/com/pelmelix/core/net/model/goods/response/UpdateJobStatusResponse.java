package com.pelmelix.core.net.model.goods.response;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

public class UpdateJobStatusResponse extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;
}
