package com.pelmelix.core.net.model.user.request;

public class GetJobStatusRequest extends BaseBeanReq {
    private static final long serialVersionUID = 1L;
}
