package com.pelmelix.core.net.model.user.request;

public class PointServiceReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    private String loginName;
    private Integer page;
    private Integer pageSize;
    private String currencyCode;
    private String isIncludeDetail;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getIsIncludeDetail() {
        return isIncludeDetail;
    }

    public void setIsIncludeDetail(String isIncludeDetail) {
        this.isIncludeDetail = isIncludeDetail;
    }
}
