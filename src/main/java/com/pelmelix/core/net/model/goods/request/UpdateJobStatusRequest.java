package com.pelmelix.core.net.model.goods.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

public class UpdateJobStatusRequest extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    private Integer jobStatus;

    public Integer getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(Integer jobStatus) {
        this.jobStatus = jobStatus;
    }
}
