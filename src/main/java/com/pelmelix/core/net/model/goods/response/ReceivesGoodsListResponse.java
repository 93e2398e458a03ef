package com.pelmelix.core.net.model.goods.response;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

public class ReceivesGoodsListResponse extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    private Long timestamp;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
