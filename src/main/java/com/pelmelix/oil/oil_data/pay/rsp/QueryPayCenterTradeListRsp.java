package com.pelmelix.oil.oil_data.pay.rsp;

import com.pelmelix.oil.oil_deal_new.bean.PayCenterTradeVO;

import java.io.Serializable;
import java.util.List;

/**
 * 支付中心交易列表（Z000009）；total 为总条数文本
 */
public class QueryPayCenterTradeListRsp implements Body, Serializable {

    private static final long serialVersionUID = 1L;
    private String total;
    private List<PayCenterTradeVO> data;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<PayCenterTradeVO> getData() {
        return data;
    }

    public void setData(List<PayCenterTradeVO> data) {
        this.data = data;
    }
}
