package com.pelmelix.core.net.model.user.response;

public class GetJobStatusResponse extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    private int jobStatus;

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }
}
