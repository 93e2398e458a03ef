package com.pelmelix.core.net.model.message.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

public class MessageShareDataReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    private String feed_id;

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }
}
