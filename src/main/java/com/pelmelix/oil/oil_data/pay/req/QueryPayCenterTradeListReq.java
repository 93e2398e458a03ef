package com.pelmelix.oil.oil_data.pay.req;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 查询支付中心交易列表请求（Z000009）；bookAccountType "" 全部、"recorded" 收入、"deduction" 支出
 */
public class QueryPayCenterTradeListReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String page;
    private String pagesize;
    private String accountNo;
    private String bookAccountType;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBookAccountType() {
        return bookAccountType;
    }

    public void setBookAccountType(String bookAccountType) {
        this.bookAccountType = bookAccountType;
    }
}
