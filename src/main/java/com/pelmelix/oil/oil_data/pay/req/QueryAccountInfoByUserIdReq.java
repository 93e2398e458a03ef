package com.pelmelix.oil.oil_data.pay.req;

import com.pelmelix.oil.base.BaseBeanReq;

/**
 * 查询账户信息请求（Z000006）
 */
public class QueryAccountInfoByUserIdReq extends BaseBeanReq {

    private static final long serialVersionUID = 1L;
    private String insideAccountNo;

    public String getInsideAccountNo() {
        return insideAccountNo;
    }

    public void setInsideAccountNo(String insideAccountNo) {
        this.insideAccountNo = insideAccountNo;
    }
}
