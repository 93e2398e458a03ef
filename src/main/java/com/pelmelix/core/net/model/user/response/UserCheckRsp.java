package com.pelmelix.core.net.model.user.response;

public class UserCheckRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    private String isExist;
    private String remark;

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
